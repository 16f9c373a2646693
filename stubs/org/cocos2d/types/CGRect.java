// Stand-in for cocos2d-android's CGRect (the engine is not served by any registry): origin and size, y up.
package org.cocos2d.types;

public class CGRect {
    public CGPoint origin;
    public CGSize size;

    private CGRect(float x, float y, float w, float h) {
        origin = CGPoint.make(x, y);
        size = CGSize.make(w, h);
    }

    public static CGRect make(float x, float y, float w, float h) {
        return new CGRect(x, y, w, h);
    }

    public boolean contains(float x, float y) {
        return x >= origin.x && x < origin.x + size.width && y >= origin.y && y < origin.y + size.height;
    }

    public static boolean containsPoint(CGRect rect, CGPoint point) {
        return rect.contains(point.x, point.y);
    }
}
