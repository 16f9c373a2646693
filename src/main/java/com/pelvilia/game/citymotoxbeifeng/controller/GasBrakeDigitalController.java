/*
 * Touch gas/brake controller with two layouts, chosen once at construction. In tilt mode, a
 * quarter-width rectangle on the left brakes and one on the right throttles. Otherwise, the left
 * column is split at mid-height, throttle on top and brake below. A touch that starts in a zone
 * presses Brake at degree 0 or SpeedUp at degree 10 and records its pointer id. Lifting that same
 * pointer releases the control. The first press fades out every child of the layer, just once.
 */
package com.pelvilia.game.citymotoxbeifeng.controller;

import android.view.MotionEvent;

import com.pelvilia.game.citymotoxbeifeng.common.Game;

import java.util.List;

import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class GasBrakeDigitalController extends GasBrakeController {

    private CGRect touch_rect;
    private CGRect touch_rect1;
    /**
     * Picks both the sprite layout and how onTouchesBegan maps a touch to an action.
     */
    private boolean isAccelerometerTilt;
    /**
     * Once true, fadeout does nothing, so the fade runs at most once per controller.
     */
    private boolean fadeouted;
    /**
     * -1 means no pointer holds a control.
     */
    private int lastPointerId = -1;

    public GasBrakeDigitalController(final CCLayer layer, final boolean _isAccelerometerTilt) {
        super(layer);

        isAccelerometerTilt = _isAccelerometerTilt;

        CGSize winSize = CCDirector.sharedDirector().winSize();

        if (isAccelerometerTilt) {

            CCSprite digital_rect1 = CCSprite.sprite("digital_rect.png");
            digital_rect1.setAnchorPoint(0.0f, 0);
            digital_rect1.setPosition(0, 0);
            // Stretches the rectangle to full height and a quarter of the width, scaling each axis
            // separately.
            float scale_radio_y = winSize.height / digital_rect1.getBoundingBox().size.height;
            float scale_radio_x = winSize.width / 4 / digital_rect1.getBoundingBox().size.width;
            digital_rect1.setScaleX(scale_radio_x);
            digital_rect1.setScaleY(scale_radio_y);
            layer.addChild(digital_rect1);

            CCSprite digital_rect2 = CCSprite.sprite("digital_rect.png");
            digital_rect2.setAnchorPoint(1.0f, 0);
            digital_rect2.setPosition(winSize.width, 0);
            digital_rect2.setScaleX(scale_radio_x);
            digital_rect2.setScaleY(scale_radio_y);
            layer.addChild(digital_rect2);

            float width = digital_rect1.getBoundingBox().size.width;
            // On an 800x480 screen this gives a brake zone of x 0..200 and a throttle zone of x
            // 600..800, both full height.
            touch_rect = CGRect.make(0, 0, width, winSize.height);
            touch_rect1 = CGRect.make(winSize.width - width, 0, width, winSize.height);

            CCSprite font2 = CCSprite.sprite("holdtobrake.png");
            font2.setAnchorPoint(0, 0.5f);
            // Labels take the rectangle's scale; the brake label sits against the left edge and
            // the throttle label against the right.
            font2.setScaleX(digital_rect1.getScaleX());
            font2.setScaleY(digital_rect1.getScaleY());
            font2.setPosition(digital_rect1.getPosition().x, winSize.height / 2);
            layer.addChild(font2);

            CCSprite font1 = CCSprite.sprite("holdforthrottle.png");
            font1.setAnchorPoint(1, 0.5f);
            font1.setScaleX(digital_rect1.getScaleX());
            font1.setScaleY(digital_rect1.getScaleY());
            font1.setPosition(digital_rect2.getPosition().x, winSize.height / 2);
            layer.addChild(font1);

        }

        else {

            CCSprite digital_rect1 = CCSprite.sprite("digital_rect.png");
            digital_rect1.setAnchorPoint(0.0f, 0);
            digital_rect1.setPosition(0, winSize.height / 2 + 2);
            // Uniform scale so each rectangle is 2 units short of half height, leaving a 4-unit
            // gap at the middle. At height 480, each is 238 tall.
            float scale_radio = (winSize.height / 2 - 2) / digital_rect1.getBoundingBox().size.height;
            digital_rect1.setScale(scale_radio);
            layer.addChild(digital_rect1);

            CCSprite digital_rect2 = CCSprite.sprite("digital_rect.png");
            digital_rect2.setAnchorPoint(0.0f, 1);
            digital_rect2.setPosition(0, winSize.height / 2 - 2);
            digital_rect2.setScale(scale_radio);
            layer.addChild(digital_rect2);

            // One full-height zone over the whole left column; onTouchesBegan splits it by y.
            touch_rect = CGRect.make(0, 0, digital_rect1.getBoundingBox().size.width, winSize.height);

            CCSprite font1 = CCSprite.sprite("holdforthrottle.png");
            // Each label copies its rectangle's anchor, position and scale, so it overlays that
            // rectangle exactly.
            font1.setAnchorPoint(digital_rect1.getAnchorPoint());
            font1.setPosition(digital_rect1.getPosition().x, digital_rect1.getPosition().y);
            font1.setScale(digital_rect1.getScale());
            layer.addChild(font1);

            CCSprite font2 = CCSprite.sprite("holdtobrake.png");
            font2.setAnchorPoint(digital_rect2.getAnchorPoint());
            font2.setPosition(digital_rect2.getPosition().x, digital_rect2.getPosition().y);
            font2.setScale(digital_rect2.getScale());
            layer.addChild(font2);
        }

    }

    @Override
    public boolean onTouchesBegan(MotionEvent event) {

        boolean result = false;

        // Only the pointer that just went down is hit-tested, not the other pointers still held.
        int actionIndex = event.getActionIndex();

        float x = event.getX(actionIndex) * Game.touchScaleX;
        float y = event.getY(actionIndex) * Game.touchScaleY;

        if (isAccelerometerTilt) {

            if (touch_rect.contains(x, y)) {
                // onControlPress ignores this if another action is already held, but lastPointerId
                // is still overwritten.
                onControlPress(GameController.ControlAction.Brake, 0);
                fadeout();
                lastPointerId = event.getPointerId(actionIndex);
            }

            else if (touch_rect1.contains(x, y)) {
                onControlPress(GameController.ControlAction.SpeedUp, 10);
                fadeout();
                lastPointerId = event.getPointerId(actionIndex);
                // Only the throttle branch sets result here; a brake touch leaves the return to
                // the base handler.
                result = true;
            }

        }

        else {

            if (touch_rect.contains(x, y)) {
                // Touch y grows downward, so y past half height is the lower half, where the brake
                // label is drawn.
                if (y > CCDirector.sharedDirector().winSize().height / 2) {
                    onControlPress(GameController.ControlAction.Brake, 0);
                    fadeout();
                }
                else {
                    onControlPress(GameController.ControlAction.SpeedUp, 10);
                    fadeout();
                }
                // Remembered so that lifting the same pointer releases the control.
                lastPointerId = event.getPointerId(actionIndex);
                result = true;
            }

        }

        if (!result) {
            // The base handler returns false.
            result = super.onTouchesBegan(event);
        }

        return result;
    }

    @Override
    public boolean onTouchesEnded(MotionEvent event) {

        // Matched by pointer id, which stays while other pointers lift; any other lift falls
        // through to the base handler.
        if (lastPointerId != -1) {
            int actionIndex = event.getActionIndex();
            if (lastPointerId == event.getPointerId(actionIndex)) {
                onControlRelease();
                lastPointerId = -1;
                return true;
            }
        }
        return super.onTouchesEnded(event);
    }

    private void fadeout() {
        if (!fadeouted) {
            // Fades every child of the layer, not only the sprites added by this controller.
            List<CCNode> children = getLayer().getChildren();
            for (CCNode c : children) {
                c.runAction(CCFadeOut.action_3(1));
            }
            fadeouted = true;
        }
    }
}
