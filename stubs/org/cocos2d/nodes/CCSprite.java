// Stand-in for cocos2d-android's CCSprite (the engine is not served by any registry): a node showing a
// sprite frame, whose content size is the frame's image size. Nothing is drawn.
package org.cocos2d.nodes;

public class CCSprite extends CCNode {
    private CCSpriteFrame displayedFrame;
    private int opacity = 255;

    public CCSprite() {
        setAnchorPoint(0.5f, 0.5f);
    }

    /** From the image of that name in assets. */
    public CCSprite(String filename) {
        this();
        setDisplayFrame(new CCSpriteFrame(filename));
    }

    /** From the sprite frame of that name, or else from the image file of that name. */
    public CCSprite(String name, boolean isFrame) {
        this();
        setDisplayFrame(isFrame ? CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(name) : new CCSpriteFrame(name));
    }

    public static CCSprite sprite(String filename) {
        return new CCSprite(filename);
    }

    public static CCSprite sprite(String name, boolean isFrame) {
        return new CCSprite(name, isFrame);
    }

    public static CCSprite sprite(CCSpriteFrame frame) {
        CCSprite sprite = new CCSprite();
        sprite.setDisplayFrame(frame);
        return sprite;
    }

    public void setDisplayFrame(CCSpriteFrame frame) {
        displayedFrame = frame;
        setContentSize(frame.size);
    }

    public CCSpriteFrame displayedFrame() {
        return displayedFrame;
    }

    /**
     * The opacity is only kept for toString and has no getter here, unlike cocos2d-android's
     * getOpacity.
     */
    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    @Override
    public String toString() {
        return super.toString() + (displayedFrame == null ? "" : " showing " + displayedFrame) + (opacity == 255 ? "" : " opacity " + opacity);
    }
}
