/*
 * Loads the ground level into the Box2D world and layer during construction, keeps the level's
 * world size as world_Rect, and disposes the loader when the node exits. The level file returned
 * by getStageId is moto_2.plhs whatever map_index and stage_index hold.
 */
package com.pelvilia.game.citymotoxbeifeng.sprites;

import com.badlogic.gdx.physics.box2d.World;
import com.pelvilia.game.citymotoxbeifeng.manager.SceneManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.levelhelper.LevelHelperLoader;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class Ground extends MXSprite {
	//物理世界
	private World _world;
	private LevelHelperLoader loader;
	/**
	 * Filled in by loadGround during construction, from the level's gameWorldSize.
	 */
	private CGRect world_Rect;
	private CCLayer _layer;
	private CGPoint startPoint;

	public Ground(World world, CCLayer layer) {
		_world = world;
		_layer = layer;
		loadGround(world, layer);
	}

	@Override
	public void onEnter() {
		// super resolves to MXSprite.onEnter, whose body is empty.
		super.onEnter();
	}

	/**
	 * 加载地面
	 */
	private void loadGround(World world, CCLayer layer) {
		// 地面
		loader = new LevelHelperLoader();
		String stage = getStageId();
		// 加载plhs
		loader.load(stage);
		loader.addObjectsToWorld(world, layer);
		// The size is read after load and addObjectsToWorld, so it reflects the loaded level.
		setWorld_Rect(loader.gameWorldSize());
	}

	
	private String getStageId() {
		String strBackward = "";
		// 关卡
		int temp = SceneManager.stage_index;
		// 判断需要加载哪个地图
		int mapIdex = SceneManager.map_index;
		switch (mapIdex) {
		case 1:
			strBackward = String.format("citymoto1_%d.plhs", temp);
			break;
		case 2:
			strBackward = String.format("citymotosecond_%d.plhs", temp);
			break;
		default:
			strBackward = String.format("citymoto1_%d.plhs", temp);
			break;
		}
		// 实际固定加载此地面
		strBackward =String.format("moto_2.plhs");
		return strBackward;
	}

	public CGRect getWorld_Rect() {
		return world_Rect;
	}

	public void setWorld_Rect(CGRect world_Rect) {
		this.world_Rect = world_Rect;
	}

	@Override
	public void onExit() {
		super.onExit();
		// Releases the loader built in loadGround, which is created only once, in the constructor.
		loader.dispose();
	}

}
