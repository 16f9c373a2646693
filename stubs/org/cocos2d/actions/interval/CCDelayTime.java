// Stand-in for cocos2d-android's CCDelayTime (the engine is not served by any registry): does nothing for
// its duration.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCDelayTime extends CCFiniteTimeAction {
    private CCDelayTime(float duration) {
        super(duration);
    }

    public static CCDelayTime action_3(float duration) {
        return new CCDelayTime(duration);
    }

    @Override
    public void update(float time) {
    }
}
