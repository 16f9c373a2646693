/*
 * Builds a new scene from the node graph in selectisland.ccb each time scene() is called, first
 * writing a log entry tagged with the class name.
 */
package com.pelvilia.game.citymotoxbeifeng.scenes;

import com.pelvilia.game.citymotoxbeifeng.common.Logger;

import org.cocos2d.layers.CCScene;
import org.cocos2d.utils.CCBReader;

public class SelectIslandScene {

    public static CCScene scene() {

        Logger.e("SelectIslandScene", "SelectIslandScene");

        CCScene scene = CCBReader.sceneWithNodeGraphFromFile("selectisland.ccb");

        return scene;
    }
}
