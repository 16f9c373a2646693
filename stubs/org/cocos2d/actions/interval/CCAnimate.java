// Stand-in for cocos2d-android's CCAnimate (the engine is not served by any registry): steps a sprite
// through the animation's frames over their total time.
package org.cocos2d.actions.interval;

import java.util.List;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

/**
 * Shows a sprite's frames in turn over frame count times delay, picking index time times count,
 * clamped to the last; with 4 frames, time 0.6 shows frame 2.
 */
public class CCAnimate extends CCFiniteTimeAction {
    private final List<CCSpriteFrame> frames;
    private final boolean restoreOriginalFrame;
    private CCSpriteFrame originalFrame;

    private CCAnimate(CCAnimation animation, boolean restoreOriginalFrame) {
        super(animation.frames().size() * animation.getDelay());
        frames = animation.frames();
        this.restoreOriginalFrame = restoreOriginalFrame;
    }

    public static CCAnimate action(CCAnimation animation, boolean restoreOriginalFrame) {
        return new CCAnimate(animation, restoreOriginalFrame);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        originalFrame = ((CCSprite) node).displayedFrame();
    }

    @Override
    public void update(float time) {
        if (!frames.isEmpty()) {
            int index = Math.min(frames.size() - 1, (int) (time * frames.size()));
            ((CCSprite) target).setDisplayFrame(frames.get(index));
        }
    }

    @Override
    public void stop() {
        if (restoreOriginalFrame && originalFrame != null) {
            ((CCSprite) target).setDisplayFrame(originalFrame);
        }
        super.stop();
    }
}
