// Stand-in for cocos2d-android's CCSpriteFrameCache (the engine is not served by any registry). The .plist
// sprite sheets are not shipped: a frame asked by name is the image of that name in assets, made once.
package org.cocos2d.nodes;

import java.util.HashMap;
import java.util.Map;

public class CCSpriteFrameCache {
    private static CCSpriteFrameCache sharedCache;
    private final Map<String, CCSpriteFrame> frames = new HashMap<>();

    public static CCSpriteFrameCache sharedSpriteFrameCache() {
        if (sharedCache == null) {
            sharedCache = new CCSpriteFrameCache();
        }
        return sharedCache;
    }

    /** Sheets are not shipped; frames come from their own images. */
    public void addSpriteFrames(String plist) {
    }

    public void removePlistFrame(String plist) {
    }

    /**
     * An unknown name gives a frame built from the asset of that name here, or an exception if
     * there is none, where cocos2d-android's cache returns null.
     */
    public CCSpriteFrame getSpriteFrame(String name) {
        CCSpriteFrame frame = frames.get(name);
        if (frame == null) {
            frame = new CCSpriteFrame(name);
            frames.put(name, frame);
        }
        return frame;
    }
}
