// Stand-in for cocos2d-android's CCAction (the engine is not served by any registry): an action that a
// node runs; the node steps it every frame by the frame's time until it is done, then stops it.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction implements Cloneable {
    protected CCNode target;
    private int tag = -1;

    public void startWithTarget(CCNode node) {
        target = node;
    }

    public void stop() {
        target = null;
    }

    public abstract boolean isDone();

    public abstract void step(float dt);

    /** time runs from 0 to 1 over the action's duration. */
    public abstract void update(float time);

    public CCAction copy() {
        try {
            return (CCAction) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
