// Stand-in for cocos2d-android's CCSequence (the engine is not served by any registry): runs its actions
// one after another; the next one starts in the step where the one before ends.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCFiniteTimeAction {
    private final CCFiniteTimeAction[] actions;
    private int current;

    private CCSequence(CCFiniteTimeAction[] actions) {
        super(0);
        this.actions = actions;
    }

    public static CCSequence actions(CCFiniteTimeAction... actions) {
        return new CCSequence(actions);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        current = 0;
        actions[0].startWithTarget(node);
    }

    @Override
    public boolean isDone() {
        return current == actions.length;
    }

    @Override
    public void step(float dt) {
        CCNode node = target;
        actions[current].step(dt);
        while (actions[current].isDone()) {
            actions[current].stop();
            if (++current == actions.length) {
                return;
            }
            actions[current].startWithTarget(node);
            actions[current].step(0);
        }
    }

    @Override
    public void update(float time) {
    }
}
