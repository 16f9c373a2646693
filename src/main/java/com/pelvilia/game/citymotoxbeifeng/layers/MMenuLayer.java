/*
 * Main menu layer. The constructor loads the citymain sprite frames and starts the menu music. The
 * ccs-prefixed handlers each play a click effect, then either switch scenes through the scene
 * manager or open an external link. Play and practice both lead to the island-selection scene. The
 * frames and texture loaded on construction are dropped again in onExit, so the atlas stays loaded
 * only while this layer is on stage.
 */
package com.pelvilia.game.citymotoxbeifeng.layers;

import android.content.Intent;
import android.net.Uri;

import com.pelvilia.game.citymotoxbeifeng.common.Game;
import com.pelvilia.game.citymotoxbeifeng.common.Logger;
import com.pelvilia.game.citymotoxbeifeng.manager.SceneManager;
import com.pelvilia.game.citymotoxbeifeng.manager.SoundManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;

public class MMenuLayer extends CCLayer{

	public MMenuLayer( ) {
		
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("citymain.plist");
		
		SoundManager.sharedSoundManager().playSound(SoundManager.MUSIC_MENU_MUSIC, true);
	}
	
	public void ccsplay(Object object){
		
		Logger.e("game","play");
		
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
		SceneManager.sharedSceneManager().changeScene(SceneManager.SCENE_SelectIsland);
	}
	public void ccspractice(Object object){
		Logger.e("game","practice");
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
		SceneManager.sharedSceneManager().changeScene(SceneManager.SCENE_SelectIsland);
	}
	public void ccshowToPlay(Object object){
		Logger.e("game","howToPlay");
		SceneManager.sharedSceneManager().changeScene(SceneManager.SCENE_Howplay);
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
	}
	public void ccsoptions(Object object){
		Logger.e("game","options");
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
		SceneManager.sharedSceneManager().changeScene(SceneManager.SCENE_Option);
	}
	public void ccsmoregame(Object object){
		Logger.e("game","more");
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
		
		// The link is opened with a view intent. When the director has no activity, the intent is
		// built but never started, so the tap only sounds the click.
		Intent it = new Intent("android.intent.action.VIEW", Uri.parse(Game.more_url));   
		if (CCDirector.sharedDirector().getActivity() != null) {
			CCDirector.sharedDirector().getActivity().startActivity(it);
		}
	}
	
	public void onExit(){
		super.onExit();
	
		CCSpriteFrameCache.sharedSpriteFrameCache().removePlistFrame("citymain.plist");
		CCTextureCache.sharedTextureCache().releaseTexture( "citymain.png" );
	}	
}
