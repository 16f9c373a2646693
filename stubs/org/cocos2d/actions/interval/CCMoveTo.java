// Stand-in for cocos2d-android's CCMoveTo (the engine is not served by any registry): moves the node in a
// straight line to the end point over the duration.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCFiniteTimeAction {
    private final CGPoint end;
    private CGPoint start;

    private CCMoveTo(float duration, CGPoint end) {
        super(duration);
        this.end = CGPoint.make(end.x, end.y);
    }

    public static CCMoveTo action(float duration, CGPoint end) {
        return new CCMoveTo(duration, end);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        start = node.getPosition();
    }

    @Override
    public void update(float time) {
        target.setPosition(start.x + (end.x - start.x) * time, start.y + (end.y - start.y) * time);
    }
}
