// Stand-in for cocos2d-android's CCMenuItemSprite (the engine is not served by any registry): a menu
// item with a normal and a selected sprite, the size of the normal one.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemSprite extends CCMenuItem {
    private final CCSprite normalImage;
    /**
     * The selected image is only shown in toString: there is no selected state here, while
     * cocos2d-android shows this image while the item is pressed.
     */
    private final CCSprite selectedImage;

    protected CCMenuItemSprite(CCSprite normalImage, CCSprite selectedImage, Object target, String selector) {
        super(target, selector);
        this.normalImage = normalImage;
        this.selectedImage = selectedImage;
        setContentSize(normalImage.getContentSize());
    }

    public static CCMenuItemSprite item(CCSprite normalImage, CCSprite selectedImage) {
        return new CCMenuItemSprite(normalImage, selectedImage, null, null);
    }

    public static CCMenuItemSprite item(CCSprite normalImage, CCSprite selectedImage, Object target, String selector) {
        return new CCMenuItemSprite(normalImage, selectedImage, target, selector);
    }

    @Override
    public String toString() {
        return super.toString() + " showing " + normalImage.displayedFrame() + " / " + selectedImage.displayedFrame();
    }
}
