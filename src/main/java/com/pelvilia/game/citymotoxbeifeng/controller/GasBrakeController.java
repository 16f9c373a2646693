/*
 * Abstract gas/brake controller. speedUp, brake and idle are empty hooks for subclasses, and input
 * handling is inherited from GameController.
 */
package com.pelvilia.game.citymotoxbeifeng.controller;

import org.cocos2d.layers.CCLayer;

public abstract class GasBrakeController extends GameController {

    private static final String TAG = "GasBrakeController";

    public GasBrakeController(CCLayer layer) {
        super(layer);
    }

    protected void speedUp() {
    }

    protected void brake() {
    }

    protected void idle() {
    }

}
