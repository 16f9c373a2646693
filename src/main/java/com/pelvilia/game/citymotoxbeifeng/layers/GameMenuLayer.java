/*
 * Heads-up layer with an elapsed-time label at the top left, a life icon and try counter at the
 * bottom left, and a pause button to their right. startTimer schedules this layer so update runs
 * each frame and adds dt to the running time, and stopTimer halts it. The pause button pauses the
 * game through the delegate, adds a PauseLayer bound to the game layer and pauses the director.
 */
package com.pelvilia.game.citymotoxbeifeng.layers;

import com.pelvilia.game.citymotoxbeifeng.common.Game;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;

public class GameMenuLayer extends CCLayer implements UpdateCallback {
	
	private float time;
	
	private CCBitmapFontAtlas timerUi;
	private CCMenuItemToggle pauseToggle;
	
	public static GameMenuLayer layer(GameLayer layer) {
		return new GameMenuLayer(layer);
	}
	
	private GameLayer _layer;
	
	private GameMenuLayer(GameLayer layer) {
		timerUi = CCBitmapFontAtlas.bitmapFontAtlas("00:00.00", "font1.fnt");
		timerUi.setAnchorPoint(0, 1);
		timerUi.setPosition(0, CCDirector.sharedDirector().winSize().height);
		addChild(timerUi);
		
		//生命
		CCSprite livesUi = CCSprite.sprite("life.png", true);
		livesUi.setAnchorPoint(0, 0);
		livesUi.setPosition(0, 0);
		addChild(livesUi);
		// pointX advances by each element's width so the next element sits to its right.
		float pointX = livesUi.getBoundingBox().size.width;
		//试玩次数
		float pointY = livesUi.getBoundingBox().size.height / 2;
		CCBitmapFontAtlas tryTimes = CCBitmapFontAtlas.bitmapFontAtlas("0", "font1.fnt");
		tryTimes.setAnchorPoint(0, 0.5f);
		tryTimes.setPosition(pointX, pointY);
		addChild(tryTimes);
		pointX += tryTimes.getBoundingBox().size.width;
		//暂停按钮
		CCSprite pause_1 = CCSprite.sprite("pause_1.png", true);
		CCSprite pause_2 = CCSprite.sprite("pause_2.png", true);
		CCSprite pause_3 = CCSprite.sprite("pause_1.png", true);
		CCSprite pause_4 = CCSprite.sprite("pause_2.png", true);
		pause_1.setScale(1.0f);
		pause_3.setScale(1.0f);
		CCMenuItemSprite pause = CCMenuItemSprite.item(pause_1, pause_2);
		CCMenuItemSprite resume = CCMenuItemSprite.item(pause_3, pause_4);
		pauseToggle = CCMenuItemToggle.item(this, "onPauseOrReset", pause, resume);
		pauseToggle.setPosition(25, 25);

		CCMenuItemSprite item_pause = CCMenuItemSprite.item(pause_1, pause_2, this, "onPauseOrReset");
		item_pause.setPosition(30, 30);
		
		CCMenu menu = CCMenu.menu(item_pause);
		menu.setAnchorPoint(0, 0);
		menu.setPosition(pointX, 0);
		addChild(menu);
		
		_layer = layer;
	}
	
	public void startTimer() {
		// time is not reset here, so starting again continues from the accumulated value.
		schedule(this);
	}
	
	public void stopTimer() {
		unschedule(this);
	}

	@Override
	public void update(float dt) {
		time = time + dt;
		// Past one hour the label shows "> 1h" and the timer unschedules itself.
		if (time > 3600) {
			timerUi.setString("> 1h");
			stopTimer();
		} else {
			// time = 75.456 gives minutes 1, seconds 15 and hundredths 45, shown as 01:15.45; the
			// fraction is truncated, not rounded.
			timerUi.setString(String.format("%02d:%02d.%02d", (int)time / 60, (int)time % 60, (int)((time - (int)time) * 100)));
		}
	}
	
	public void onPauseOrReset(Object sender) {
		// This is skipped when the game layer already reports paused, so a second tap adds no
		// second PauseLayer.
		if (! _layer.isPause()) {
			Game.delegate.pauseGame();
			PauseLayer pauseLayer = PauseLayer.layer(_layer);
			addChild(pauseLayer);
			CCDirector.sharedDirector().pause();
		}
	}
}
