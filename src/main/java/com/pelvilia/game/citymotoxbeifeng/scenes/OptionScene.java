/*
 * Builds a new scene on each call by reading the node graph in option.ccb.
 */
package com.pelvilia.game.citymotoxbeifeng.scenes;

import org.cocos2d.layers.CCScene;
import org.cocos2d.utils.CCBReader;

public class OptionScene {
	
    public static CCScene scene() {
    	CCScene scene = CCBReader.sceneWithNodeGraphFromFile("option.ccb");
    	return scene;
    }
    
    
}
