/*
 * Loads the foreground level file for the current map and stage into the given Box2D world and
 * layer during construction.
 */
package com.pelvilia.game.citymotoxbeifeng.sprites;

import com.badlogic.gdx.physics.box2d.World;
import com.pelvilia.game.citymotoxbeifeng.manager.SceneManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.levelhelper.LevelHelperLoader;

/**
 * 			前景地
 */
public class ForeGround extends MXSprite {

	/**
	 * Created with the object, so it is ready when the constructor body loads the level.
	 */
	private LevelHelperLoader lhLoader = new LevelHelperLoader();

	
	public ForeGround(World world,CCLayer l) {

		//获取地图
		String forwardStage=getStageId();
		//加载关卡
    	lhLoader.load(forwardStage);
    	//添加到world
    	lhLoader.addObjectsToWorld(world, l);
    	
	}
	
	/**
	 * Picks the file from SceneManager.map_index and stage_index: map 2 uses citymotosecondward,
	 * while map 1 and any other value use citymotoforward. For example, map 2 at stage 3 gives
	 * citymotosecondward_3.plhs.
	 */
	private String getStageId() {

        // 地图
        String strBackward = "";
        // 关卡
        int temp = SceneManager.stage_index;

        //判断需要加载哪个地图
        int mapIdex = SceneManager.map_index;
        switch (mapIdex) {
            case 1:
                strBackward = String.format("citymotoforward_%d.plhs", temp);
                break;
            case 2:
                strBackward = String.format("citymotosecondward_%d.plhs", temp);
                break;
            default:
                strBackward = String.format("citymotoforward_%d.plhs", temp);
                break;
        }
		return strBackward;
	}

}
