// Stand-in for cocos2d-android's CCTextureCache (the engine is not served by any registry). The renderer
// is not rebuilt, so no texture is loaded and a release has nothing to free.
package org.cocos2d.nodes;

public class CCTextureCache {
    private static CCTextureCache sharedCache;

    public static CCTextureCache sharedTextureCache() {
        if (sharedCache == null) {
            sharedCache = new CCTextureCache();
        }
        return sharedCache;
    }

    public void releaseTexture(String name) {
    }
}
