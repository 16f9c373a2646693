// Stand-in for cocos2d-android's CCAnimation (the engine is not served by any registry): frames shown
// one after another, each for the delay.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

public class CCAnimation {
    private final List<CCSpriteFrame> frames;
    private final float delay;

    private CCAnimation(float delay, List<CCSpriteFrame> frames) {
        this.delay = delay;
        this.frames = frames;
    }

    /**
     * The name is dropped here, while cocos2d-android's animation keeps its name.
     */
    public static CCAnimation animation(String name, float delay) {
        return new CCAnimation(delay, new ArrayList<CCSpriteFrame>());
    }

    public static CCAnimation animation(String name, ArrayList<CCSpriteFrame> frames) {
        return new CCAnimation(0, new ArrayList<>(frames));
    }

    public void addFrame(CCSpriteFrame frame) {
        frames.add(frame);
    }

    public List<CCSpriteFrame> frames() {
        return frames;
    }

    public float getDelay() {
        return delay;
    }
}
