// Stand-in for cocos2d-android's GB2ShapeCache (the engine is not served by any registry): an empty shape
// cache, as no shape file is shipped.
package org.cocos2d.utils;

public class GB2ShapeCache {
    private static GB2ShapeCache sharedShapeCache;

    public static GB2ShapeCache sharedShapeCache() {
        if (sharedShapeCache == null) {
            sharedShapeCache = new GB2ShapeCache();
        }
        return sharedShapeCache;
    }

    public void dispose() {
    }
}
