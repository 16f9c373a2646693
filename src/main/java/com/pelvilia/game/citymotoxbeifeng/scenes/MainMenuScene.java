/*
 * Builds the main menu scene on each call by reading the node graph in mmenu.ccb.
 */
package com.pelvilia.game.citymotoxbeifeng.scenes;

import org.cocos2d.layers.CCScene;
import org.cocos2d.utils.CCBReader;

public class MainMenuScene {
	
    public static CCScene scene() {
    	CCScene scene = CCBReader.sceneWithNodeGraphFromFile("mmenu.ccb");
    	return scene;
    }
    
    
}
