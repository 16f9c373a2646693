/*
 * How-to-play screen of three pages, each a layer with its own menu. The constructor loads the
 * cityhplay sprite frames, and onExit removes them and releases the texture. The ccs-prefixed
 * button handlers page forward and back by hiding one page and showing the next, and each plays a
 * click sound. The close and done buttons return to the main menu.
 */
package com.pelvilia.game.citymotoxbeifeng.layers;

import com.pelvilia.game.citymotoxbeifeng.common.Logger;
import com.pelvilia.game.citymotoxbeifeng.manager.SceneManager;
import com.pelvilia.game.citymotoxbeifeng.manager.SoundManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;

public class HplayLayer extends CCLayer {

	private CCLayer howToPlayLayer;
	private CCMenu howToPlayLayerMenu;

	private CCLayer howToPlaySecondLayer;
	private CCMenu howToPlayLayerSecondMenu;

	private CCLayer howToPlayThreeLayer;
	private CCMenu howToPlayLayerThreeMenu;

	public HplayLayer() {

		// The frames are loaded at construction and kept until onExit.
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(
				"cityhplay.plist");
	}

	/**
	 * Goes straight to the main menu from any page, then plays the click.
	 */
	public void ccsHplayCloseButton(Object sender) {
		Logger.e("game", "howToPlayLayerCloseButton");
		SceneManager.sharedSceneManager().changeScene(SceneManager.SCENE_Mainmenu);
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
	}

	public void ccsHplayNextButtom(Object sender) {
		Logger.e("game", "howToPlayLayerNextButton");
		isShowHowToPlaySecondLayer(true);
		isShowHowToPlayLayer(false);
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
	}

	/**
	 * Visibility and menu touch are switched together so a hidden page's buttons cannot be
	 * pressed; a null page or menu is skipped.
	 */
	private void isShowHowToPlayLayer(boolean isShow) {
		if (null != howToPlayLayer)
			howToPlayLayer.setVisible(isShow);
		if (null != howToPlayLayerMenu)
			howToPlayLayerMenu.setIsTouchEnabled(isShow);
	}

	private void isShowHowToPlaySecondLayer(boolean isShow) {
		if (null != howToPlayLayerSecondMenu)
			howToPlayLayerSecondMenu.setIsTouchEnabled(isShow);
		if (null != howToPlaySecondLayer)
			howToPlaySecondLayer.setVisible(isShow);

	}

	/**
	 * The back buttons mirror the next buttons: they hide the current page and show the previous
	 * one.
	 */
	public void ccsHplaySecondMenuPreviowsButton(Object sender) {
		Logger.e("game", "howToPlaySecondMenuPreviowsButton");
		isShowHowToPlaySecondLayer(false);
		isShowHowToPlayLayer(true);
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
	}

	public void ccsHplaySecondMenuNextButton(Object sender) {
		Logger.e("game", "howToPlaySecondMenuNextButton");
		isShowHowToPlaySecondLayer(false);
		isShowHowToPlayThreeLayer(true);
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
	}

	private void isShowHowToPlayThreeLayer(boolean isShow) {
		if (null != howToPlayThreeLayer)
			howToPlayThreeLayer.setVisible(isShow);
		if (null != howToPlayLayerThreeMenu)
			howToPlayLayerThreeMenu.setIsTouchEnabled(isShow);

	}

	public void ccsHplayThreeMenuPreviowsButton(Object sender) {
		Logger.e("game", "howToPlayThreeMenuPreviowsButton");
		isShowHowToPlayThreeLayer(false);
		isShowHowToPlaySecondLayer(true);
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
	}

	public void ccsHplayThreeMenuDoneButton(Object sender) {
		Logger.e("game", "howToPlayThreeMenuDoneButton");
		isShowHowToPlayThreeLayer(false);
		SceneManager.sharedSceneManager().changeScene(SceneManager.SCENE_Mainmenu);
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
	}

	@Override
	public void onExit() {
		super.onExit();
		// Runs after super.onExit and frees the frames and the texture loaded for this screen.
		CCSpriteFrameCache.sharedSpriteFrameCache().removePlistFrame(
				"cityhplay.plist");
		CCTextureCache.sharedTextureCache().releaseTexture(
				"cityhplay.png");

	}
}
