/*
 * Assembles the island scene for the map chosen in SceneManager.map_index: a node graph from
 * playIsland.ccb drawn over that map's background image.
 */
package com.pelvilia.game.citymotoxbeifeng.scenes;

import com.pelvilia.game.citymotoxbeifeng.manager.SceneManager;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.utils.CCBReader;

public class ResultScene {
    /*地图数字标识*/
    public static int MAP_ONE   = 1;
    public static int MAP_TWO   = 2;
    public static int MAP_THREE = 3;

    public static CCScene scene() {

        int map = SceneManager.map_index;

        CCScene scene = CCScene.node();
        CCNode node   = CCBReader.nodeGraphFromFile("playIsland.ccb");
        // For map_index 2 this loads playisland_2.jpg, centred at (400, 240).
        CCNode play   = getMapbg("playisland_" + map + ".jpg", 400, 240);

        // Z-order 1 keeps the ccb nodes above the background at 0, whatever order they are added
        // in.
        scene.addChild(node, 1);
        scene.addChild(play, 0);

        return scene;
    }
    /**
     * 加载地图背景图片
     */
    protected static CCSprite getMapbg(String name, float x, float y) {
        CCSprite mp = CCSprite.sprite(name);
        mp.setPosition(x, y);
        return mp;
    }
}
