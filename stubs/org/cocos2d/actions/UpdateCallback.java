// Stand-in for cocos2d-android's UpdateCallback (the engine is not served by any registry): called every
// frame with the frame's time while scheduled on a running node.
package org.cocos2d.actions;

public interface UpdateCallback {
    void update(float d);
}
