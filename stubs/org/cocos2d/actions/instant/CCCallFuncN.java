// Stand-in for cocos2d-android's CCCallFuncN (the engine is not served by any registry): calls the
// target's public method of that name with the node that runs the action.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCCallFuncN extends CCFiniteTimeAction {
    private final Object callbackTarget;
    private final String selector;

    protected CCCallFuncN(Object callbackTarget, String selector) {
        super(0);
        this.callbackTarget = callbackTarget;
        this.selector = selector;
    }

    public static CCCallFuncN action_2(Object callbackTarget, String selector) {
        return new CCCallFuncN(callbackTarget, selector);
    }

    @Override
    public void update(float time) {
        call(new Class<?>[] {Object.class}, target);
    }

    protected void call(Class<?>[] types, Object... args) {
        try {
            callbackTarget.getClass().getMethod(selector, types).invoke(callbackTarget, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(selector, e);
        }
    }
}
