// Stand-in for cocos2d-android's CCMenuItem (the engine is not served by any registry): keeps its target
// and method name; activating an enabled item calls that public method with the item.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
    private final Object target;
    private final String selector;
    private boolean isEnabled = true;

    protected CCMenuItem(Object target, String selector) {
        this.target = target;
        this.selector = selector;
        setAnchorPoint(0.5f, 0.5f);
    }

    public void setIsEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void activate() {
        if (isEnabled && target != null) {
            try {
                target.getClass().getMethod(selector, Object.class).invoke(target, this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(selector, e);
            }
        }
    }
}
