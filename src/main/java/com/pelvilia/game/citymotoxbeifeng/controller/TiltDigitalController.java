/*
 * Turns touches on a strip at the right screen edge into digital tilt presses. Two copies of one
 * button image are stacked there, with a lean-forward label on the top copy and a lean-back label
 * on the bottom copy. A touch that begins inside the strip presses TiltBack or TiltFore at degree
 * 10 and stores its pointer id. Only that pointer lifting releases the press, and every other
 * touch goes to the parent TiltController.
 */
package com.pelvilia.game.citymotoxbeifeng.controller;

import android.view.MotionEvent;

import com.pelvilia.game.citymotoxbeifeng.common.Game;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class TiltDigitalController extends TiltController {

	private CGRect touch_rect;
	/**
	 * -1 means no pointer holds a tilt press; otherwise it is the id of the pointer that started
	 * one.
	 */
	private int lastPointerId = -1;

	public TiltDigitalController(CCLayer layer) {
		super(layer);

		CGSize winSize = CCDirector.sharedDirector().winSize();

		CCSprite digital_rect1 = CCSprite.sprite("digital_rect.png");
		digital_rect1.setAnchorPoint(1, 0);
		digital_rect1.setPosition(winSize.width, winSize.height/2+2);
		// Each image fills half the height less 2, which leaves a 4-unit gap at the centre; e.g.
		// height 480 and a 119-high texture give (240-2)/119 = 2.
		float scale_radio = (winSize.height/2-2)/digital_rect1.getBoundingBox().size.height;
		digital_rect1.setScale(scale_radio);
		layer.addChild(digital_rect1);

		CCSprite digital_rect2 = CCSprite.sprite("digital_rect.png");
		digital_rect2.setAnchorPoint(1, 1);
		digital_rect2.setPosition(winSize.width, winSize.height/2-2);
		digital_rect2.setScale(scale_radio);
		layer.addChild(digital_rect2);

		float width = digital_rect1.getBoundingBox().size.width;

		// The strip uses the width read after scaling and covers the whole height, gap included.
		touch_rect = CGRect.make(winSize.width-width, 0, width, winSize.height);

		CCSprite font1 = CCSprite.sprite("holdtoleanforeward.png");
		font1.setAnchorPoint(digital_rect1.getAnchorPoint());
		font1.setPosition(digital_rect1.getPosition().x, digital_rect1.getPosition().y);
		font1.setScale(digital_rect1.getScale());
		layer.addChild(font1);

		CCSprite font2 = CCSprite.sprite("holdtoleanback.png");
		font2.setAnchorPoint(digital_rect2.getAnchorPoint());
		font2.setPosition(digital_rect2.getPosition().x, digital_rect2.getPosition().y);
		font2.setScale(digital_rect2.getScale());
		layer.addChild(font2);
	}
	
	@Override
	public boolean onTouchesBegan(MotionEvent event) {
		boolean _ret = false;
		int actionIndex = event.getActionIndex();
		float x = event.getX(actionIndex) * Game.touchScaleX;
		float y = event.getY(actionIndex) * Game.touchScaleY;

		if (touch_rect.contains(x, y)) {
			// y is only scaled, not flipped, so with Android's top-down y a value past half the
			// height lands on the lower, lean-back image.
			if (y > CCDirector.sharedDirector().winSize().height/2) {
				onControlPress(GameController.ControlAction.TiltBack, 10);
			} else {
				onControlPress(GameController.ControlAction.TiltFore, 10);
			}
			lastPointerId = event.getPointerId(actionIndex);
			_ret = true;
		} else {
			_ret = super.onTouchesBegan(event);
		}
		return _ret;
	}

	@Override
	public boolean onTouchesEnded(MotionEvent event) {
		boolean _ret = false;

		if (lastPointerId != -1) {
			int actionIndex = event.getActionIndex();
			// Only the lift of the stored pointer releases the tilt; any other pointer's end goes
			// to the superclass.
			if (lastPointerId == event.getPointerId(actionIndex)) {
				onControlRelease();
				lastPointerId = -1;
				_ret = true;
			}
		}

		if (!_ret) {
			_ret = super.onTouchesEnded(event);
		}
		return _ret;
	}
}
