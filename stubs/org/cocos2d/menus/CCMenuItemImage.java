// Stand-in for cocos2d-android's CCMenuItemImage (the engine is not served by any registry): a sprite
// menu item made from two sprites.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItemSprite {
    private CCMenuItemImage(CCSprite normalImage, CCSprite selectedImage, Object target, String selector) {
        super(normalImage, selectedImage, target, selector);
    }

    public static CCMenuItemImage item(CCSprite normalImage, CCSprite selectedImage, Object target, String selector) {
        return new CCMenuItemImage(normalImage, selectedImage, target, selector);
    }
}
