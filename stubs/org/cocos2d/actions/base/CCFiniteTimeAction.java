// Stand-in for cocos2d-android's CCFiniteTimeAction (the engine is not served by any registry): an
// action that lasts a duration; one of no duration is done after its first step.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCFiniteTimeAction extends CCAction {
    private final float duration;
    private float elapsed;

    protected CCFiniteTimeAction(float duration) {
        this.duration = duration;
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        elapsed = 0;
    }

    @Override
    public boolean isDone() {
        return elapsed >= duration;
    }

    @Override
    public void step(float dt) {
        elapsed += dt;
        update(duration == 0 ? 1 : Math.min(1, elapsed / duration));
    }
}
