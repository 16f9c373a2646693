// Stand-in for cocos2d-android's CCMenuItemToggle (the engine is not served by any registry): a menu
// item that calls its target like any other; nothing is drawn, so the items it toggles between are not kept.
package org.cocos2d.menus;

public class CCMenuItemToggle extends CCMenuItem {
    private CCMenuItemToggle(Object target, String selector) {
        super(target, selector);
    }

    /**
     * Unlike cocos2d-android, activating this item never moves to the next of the given items.
     */
    public static CCMenuItemToggle item(Object target, String selector, CCMenuItem... items) {
        return new CCMenuItemToggle(target, selector);
    }
}
