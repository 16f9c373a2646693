// Stand-in for cocos2d-android's CCCallFuncND (the engine is not served by any registry): calls the
// target's public method of that name with the node that runs the action and the data.
package org.cocos2d.actions.instant;

public class CCCallFuncND extends CCCallFuncN {
    private final Object data;

    private CCCallFuncND(Object callbackTarget, String selector, Object data) {
        super(callbackTarget, selector);
        this.data = data;
    }

    public static CCCallFuncND action(Object callbackTarget, String selector, Object data) {
        return new CCCallFuncND(callbackTarget, selector, data);
    }

    @Override
    public void update(float time) {
        call(new Class<?>[] {Object.class, Object.class}, target, data);
    }
}
