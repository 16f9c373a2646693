/*
 * Tilt controller with no layout of its own; its accelerometer handler only forwards to
 * GameController's empty handler.
 */
package com.pelvilia.game.citymotoxbeifeng.controller;

import org.cocos2d.layers.CCLayer;

public class TiltAccelerometerController extends TiltController {

    public TiltAccelerometerController(final CCLayer layer) {
        super(layer);
    }

    @Override
    public void onAccelerometerChanged(float sx, float sy, float sz) {
        super.onAccelerometerChanged(sx, sy, sz);
    }

}
