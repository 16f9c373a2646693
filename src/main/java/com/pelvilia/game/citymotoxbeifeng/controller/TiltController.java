/*
 * Abstract base for tilt controllers. forerake, backrake and resetPosition are hooks that here
 * only log the call and degree, and subclasses may override them.
 */
package com.pelvilia.game.citymotoxbeifeng.controller;

import com.pelvilia.game.citymotoxbeifeng.common.Logger;

import org.cocos2d.layers.CCLayer;

public abstract class TiltController extends GameController {

    private static final String TAG = "TiltController";

    public TiltController(final CCLayer layer) {
        super(layer);
    }

    protected void forerake(int degree) {
        Logger.d(TAG, "forerake. degree=" + degree);
    }

    protected void backrake(int degree) {
        Logger.d(TAG, "backrake. degree=" + degree);
    }

    protected void resetPosition() {
        Logger.d(TAG, "resetPosition.");
    }

}
