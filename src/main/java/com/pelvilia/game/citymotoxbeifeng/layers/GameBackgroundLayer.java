/*
 * Builds a layer holding one background image picked by SceneManager.map_index, read once at
 * construction, so index 2 loads gamebg_2.jpg, centred at (400,240).
 */
package com.pelvilia.game.citymotoxbeifeng.layers;

import com.pelvilia.game.citymotoxbeifeng.manager.SceneManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;

public class GameBackgroundLayer extends CCLayer {

	public static GameBackgroundLayer layer() {
		return new GameBackgroundLayer();
	}

	private GameBackgroundLayer() {
		int mapIndex = SceneManager.map_index;

		CCSprite background1 = CCSprite.sprite(String.format("gamebg_%d.jpg", mapIndex));
		background1.setPosition(400, 240);
		addChild(background1);
	}

	@Override
	public void onExit() {
		super.onExit();
	}
}
