/*
 * Stage-selection screen for one map. On entering, it reads how many stages of the current map
 * have been passed, shows the stage sprites beyond that count, and puts the selection marker on
 * the last passed stage. Touching a passed stage moves the marker and records it as grade. The
 * start handler copies map and grade into SceneManager and, after a short delay, replaces the
 * scene with a new GameScene. Stage sprites are reached by reflection on fields named from the map
 * and stage numbers.
 */
package com.pelvilia.game.citymotoxbeifeng.layers;

import android.view.MotionEvent;

import com.pelvilia.game.citymotoxbeifeng.common.Logger;
import com.pelvilia.game.citymotoxbeifeng.manager.LocalDataManager;
import com.pelvilia.game.citymotoxbeifeng.manager.SceneManager;
import com.pelvilia.game.citymotoxbeifeng.scenes.GameScene;

import java.lang.reflect.Field;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class ResultShowLayer extends CCLayer {

	// looked up by name via reflection: "map" + map + "0" + stage
	private CCSprite map101;
	private CCSprite map102;
	private CCSprite map103;
	private CCSprite map104;
	private CCSprite map105;
	private CCSprite map106;
	private CCSprite map107;
	private CCSprite map108;
	private CCSprite map109;
	
	

	private CCSprite selectnumber;
	
	private CCSprite loading;
	/**
	 * These are static, so every instance shares them and they persist between visits; grade is
	 * the stage that will be started.
	 */
	private static int passedStage = 1;
	private static int map = 1;
	private static int grade = 1;
	public ResultShowLayer() {
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("playisland.plist");
				
		// The map index is read from SceneManager once, at construction.
		map = SceneManager.map_index;
		
		
		
	}
	public void onEnter(){
		super.onEnter();
		
		String currentmap = SceneManager.sharedSceneManager().getPassedMap(map);
		
		// The passed count is stored under the map's key and defaults to 1 when nothing is saved;
		// the preselected grade starts equal to it.
		passedStage = ((Integer)LocalDataManager.getInstance().readSetting(currentmap,1)).intValue();
		grade = passedStage;
		setLockVisible(passedStage);
		setSelectNumber(passedStage);
		setIsTouchEnabled(true);
	}
	private void setSelectNumber(int stage)
	{
		try {
			Field map_ = getClass().getDeclaredField("map" + map +  "0"+stage);
				CCSprite sprite = (CCSprite)map_.get(this);
				CGPoint ccpoint = sprite.getPosition();
				selectnumber.setPosition(ccpoint);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void setLockVisible(int passedStage)
	{
		// Walks down from stage 9 to passedStage+1, making each sprite visible; for example, map 1
		// with passedStage 3 shows map109 down to map104. The first lookup that fails ends the
		// loop.
		for (int i = 9; i>passedStage;i--) {
			try {
				Field map_ = getClass().getDeclaredField("map" + map +  "0"+i);
				CCSprite sprite = (CCSprite)map_.get(this);
				sprite.setVisible(true);
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
	}
	public boolean ccTouchesBegan( MotionEvent event ) {
		CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
		CGPoint point = getSelectPoint(location);
		if (point != null) {
			selectnumber.setPosition(point);
		}
		
		return true;
	}
	private CGPoint getSelectPoint(CGPoint location)
	{
		try {
			// Only stages 1 to passedStage are hit-tested. The first sprite whose bounding box
			// contains the touch wins and sets grade as a side effect; a miss returns null and
			// leaves the marker unmoved.
			for (int i = 1; i <= passedStage; i++) {
				Field map_ = getClass().getDeclaredField("map" + map +  "0"+i);
				CCSprite sprite = (CCSprite)map_.get(this);
				CGRect spriteRect = sprite.getBoundingBox();
				if(CGRect.containsPoint(spriteRect,location))
				{
					CGPoint ccpoint = sprite.getPosition();
					grade = i;
					return ccpoint;
				}
			}
		}catch (Exception e) {
					e.printStackTrace();
			}
			return null;
	}
	
	
	
	
	public void ccscloseBg(Object object){
		Logger.e("game","closeBg");
		SceneManager.sharedSceneManager().changeScene( SceneManager.SCENE_Mainmenu );
	}

	public void ccsstartGame(Object object){
		

		SceneManager.map_index = map;
		SceneManager.stage_index = grade;
		
		loading.setVisible(true);
		setIsTouchEnabled(false);
		
		 // The 0.1 s delay lets the loading sprite and the disabled touch take effect before
		 // ccsdelaySometime, invoked by name, replaces the scene.
		 CCSequence actions = CCSequence.actions( CCDelayTime.action_3(0.1f), CCCallFuncN.action_2( this, "ccsdelaySometime" ) );
		 runAction( actions );
		
	}
	
	public void ccsdelaySometime(Object sender){
		// 替换场景
		CCDirector.sharedDirector().replaceScene( GameScene.scene() );
	}
	
	
	public void onExit(){
		super.onExit();
		
		CCSpriteFrameCache.sharedSpriteFrameCache().removePlistFrame("playisland.plist");
		CCTextureCache.sharedTextureCache().releaseTexture( "playisland.png" );
	}
	
	
}
