// Stand-in for cocos2d-android's CocosBuilder reader (the engine is not served by any registry). The .ccb
// scenes are not shipped, so it gives an empty scene or node.
package org.cocos2d.utils;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCNode;

public class CCBReader {
    public static CCScene sceneWithNodeGraphFromFile(String file) {
        return CCScene.node();
    }

    public static CCNode nodeGraphFromFile(String file) {
        return new CCNode();
    }
}
