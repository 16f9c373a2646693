// Stand-in for cocos2d-android's CCFadeOut (the engine is not served by any registry): takes a sprite's
// opacity from full to none over the duration.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCSprite;

public class CCFadeOut extends CCFiniteTimeAction {
    private CCFadeOut(float duration) {
        super(duration);
    }

    public static CCFadeOut action_3(float duration) {
        return new CCFadeOut(duration);
    }

    @Override
    public void update(float time) {
        // Only sprites fade here; cocos2d-android fades any target with opacity.
        if (target instanceof CCSprite) {
            ((CCSprite) target).setOpacity(Math.round(255 * (1 - time)));
        }
    }
}
