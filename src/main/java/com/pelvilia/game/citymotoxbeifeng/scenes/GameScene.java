/*
 * Runs a play session as a cocos2d scene that stacks background, game, menu and control layers and
 * serves as the global GameDelegate. The constructor caches the pause and rider sprite frames,
 * installs the scene as Game.delegate, builds the layers and starts the menu's timer. Sprites ask
 * Game.delegate about input, and this scene answers from the control layer. Pause, resume and
 * timer calls go to the game or menu layer.
 */
package com.pelvilia.game.citymotoxbeifeng.scenes;

import com.pelvilia.game.citymotoxbeifeng.common.Game;
import com.pelvilia.game.citymotoxbeifeng.common.GameDelegate;
import com.pelvilia.game.citymotoxbeifeng.common.Logger;
import com.pelvilia.game.citymotoxbeifeng.controller.GameController;
import com.pelvilia.game.citymotoxbeifeng.layers.GameBackgroundLayer;
import com.pelvilia.game.citymotoxbeifeng.layers.GameControlLayer;
import com.pelvilia.game.citymotoxbeifeng.layers.GameLayer;
import com.pelvilia.game.citymotoxbeifeng.layers.GameMenuLayer;
import com.pelvilia.game.citymotoxbeifeng.manager.SceneManager;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGSize;

public class GameScene extends CCScene implements GameDelegate {
	
	private GameLayer game;
	private GameControlLayer control;
	private GameMenuLayer menu;

	public static GameScene scene() {
		return new GameScene();
	}

    /**
     * Private, so instances come only from scene().
     */
    private GameScene() {
    	// init game sprite frames
    	CCSpriteFrameCache fc = CCSpriteFrameCache.sharedSpriteFrameCache();
    	fc.addSpriteFrames("citypause.plist");
    	fc.addSpriteFrames("rider.plist");
        // Set before any layer is built, so the delegate is already in place while the layers are
        // constructed.
        Game.delegate = this; // set game delegate
        // add background
        addChild(GameBackgroundLayer.layer());
        // add game
        game = GameLayer.layer();
        addChild(game);

        // add menu
        menu = GameMenuLayer.layer(game);
        addChild(menu);

        // add control
        control = GameControlLayer.layer();
        addChild(control);
        
        // Must come after the menu is created, since startTimer forwards to the menu layer.
        startTimer();
    }
    
    @Override
    public void startTimer() {
    	menu.startTimer();
    }

    @Override
	public void  stopTimer() {
    	menu.stopTimer();
    }


	@Override
	public void pauseGame() {
		game.pauseGame();
	}

	@Override
	public void resumeGame() {
		game.startFollow();
	}

	@Override
	public void restartGame() {
		SceneManager.sharedSceneManager().restartGame();
	}

	@Override
	public void gameWin() {
		Logger.e("GameScene", "###########gameWin!!!!");
		CGSize s = CCDirector.sharedDirector().winSize();
		CCSprite sprite = CCSprite.sprite("menu_map_practive.png", true);
		menu.addChild(sprite);
		// Centred in the window: on an 800x480 window the sprite sits at (400, 240).
		sprite.setPosition(s.width / 2, s.height / 2);
	}

	@Override
	public boolean isControlPressed(GameController.ControlAction action) {
		return control.isControlPressed(action);
	}

	@Override
	public int getControlDegree(GameController.ControlAction action) {
		return control.getControlDegree(action);
	}
	

	@Override
	public void onExit() {
		super.onExit();
		//释放资源
		if (SceneManager.sharedSceneManager().curSceneTag != SceneManager.SCENE_GameScene) {
			
			CCSpriteFrameCache fc = CCSpriteFrameCache.sharedSpriteFrameCache();
	    	fc.removePlistFrame("citypause.plist");
			CCTextureCache.sharedTextureCache().releaseTexture("citypause.png");
	    	fc.removePlistFrame("rider.plist");
			CCTextureCache.sharedTextureCache().releaseTexture("rider.png");
		}
	}
   	
    
}
