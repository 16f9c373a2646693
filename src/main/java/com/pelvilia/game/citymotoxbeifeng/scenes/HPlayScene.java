/*
 * Builds a fresh scene on each call from the node graph stored in hplay.ccb.
 */
package com.pelvilia.game.citymotoxbeifeng.scenes;

import org.cocos2d.layers.CCScene;
import org.cocos2d.utils.CCBReader;

public class HPlayScene {
	
    public static CCScene scene() {
    	CCScene scene = CCBReader.sceneWithNodeGraphFromFile("hplay.ccb");
    	return scene;
    }
    
    
}
