// Stand-in for cocos2d-android's CCMenu (the engine is not served by any registry): a touch-enabled layer
// holding its items as children.
package org.cocos2d.menus;

import org.cocos2d.layers.CCLayer;

public class CCMenu extends CCLayer {
    private CCMenu(CCMenuItem[] items) {
        setIsTouchEnabled(true);
        for (CCMenuItem item : items) {
            addChild(item);
        }
    }

    public static CCMenu menu(CCMenuItem... items) {
        return new CCMenu(items);
    }
}
