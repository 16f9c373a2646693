/*
 * Pause overlay created through the layer factory: a centred background plus a menu with Continue
 * and Exit-to-menu image buttons, whose taps call ccstoContinue and ccsexitToMenu by name. Both
 * handlers resume the director. Continue then removes the overlay and asks the game delegate to
 * resume, while Exit switches to the main menu scene.
 */
package com.pelvilia.game.citymotoxbeifeng.layers;

import com.pelvilia.game.citymotoxbeifeng.common.Game;
import com.pelvilia.game.citymotoxbeifeng.common.Logger;
import com.pelvilia.game.citymotoxbeifeng.manager.SceneManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class PauseLayer extends CCLayer {
	private GameLayer _layer;
	public static PauseLayer layer(GameLayer _LayerGame) {

		return new PauseLayer(_LayerGame);
	}

	private PauseLayer(GameLayer _LayerGame) {
		CGSize size = CCDirector.sharedDirector().winSize();
		
		CCSprite pauseBg = CCSprite.sprite("pausebg.png", true);
		pauseBg.setPosition(size.width / 2, size.height / 2);
		this.addChild(pauseBg);
		
		CCSprite con_1 = CCSprite.sprite("continue_1.png", true);
		CCSprite con_2 = CCSprite.sprite("continue_2.png", true);
		
		CCSprite exit_1 = CCSprite.sprite("exittomenu_1.png", true);
		CCSprite exit_2 = CCSprite.sprite("exittomenu_2.png", true);
		
		// The selector strings must match the public handler names exactly, because the menu item
		// invokes them by name.
		CCMenuItem item_continue = CCMenuItemImage.item(con_1, con_2, this,
				"ccstoContinue");
		CCMenuItem item_ToMenu = CCMenuItemImage.item(exit_1, exit_2, this,
				"ccsexitToMenu");

		item_continue
				.setPosition(size.width / 2, size.height / 2);
		item_ToMenu.setPosition(size.width / 2, size.height / 2
				- 67);

		CCMenu menu = CCMenu.menu(item_continue, item_ToMenu);

		
		// The menu is placed at the origin with a zero anchor, so the item positions above are in
		// this layer's coordinates; Exit sits 67 points below Continue.
		menu.setPosition(CGPoint.ccp(0,0));
		menu.setAnchorPoint(0,0);
		this.addChild(menu);
		_layer = _LayerGame;
		Logger.e("Pause","PauseLayer");
	}

	public void ccsexitToMenu(Object object) {
		CCDirector.sharedDirector().resume();
		SceneManager.sharedSceneManager().changeScene( SceneManager.SCENE_Mainmenu );
	}

	public void ccstoContinue(Object object) {
		Logger.e("Pause","toContinue");
		CCDirector.sharedDirector().resume();
		// Cleanup is true, so this overlay's scheduled actions stop as it is removed, before the
		// game resumes.
		this.removeFromParentAndCleanup(true);
		Game.delegate.resumeGame();
	}

}
