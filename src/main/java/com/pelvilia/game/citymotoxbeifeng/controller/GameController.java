/*
 * Abstract base for input controllers tied to a cocos2d layer. Subclasses get accelerometer and
 * touch callbacks and reduce them to at most one held ControlAction with an integer degree, by
 * calling onControlPress and onControlRelease. The game reads that state through isControlPressed
 * and getControlDegree. The default touch handlers consume nothing and return false.
 */
package com.pelvilia.game.citymotoxbeifeng.controller;

import android.view.MotionEvent;

import com.pelvilia.game.citymotoxbeifeng.common.Logger;

import org.cocos2d.layers.CCLayer;

public abstract class GameController {

    private static final String TAG = "GameController";

    public static final int TYPE_ACCELEROMETER = 0;
    public static final int TYPE_ANALOG = 1;
    public static final int TYPE_DIGITAL = 2;

    // MULTI CONTROL
    public static final int MAX_POINTER_COUNT = 2;

    private ControlAction controlAction;
    private int controlDegree;

    protected CCLayer _layer;

    public enum ControlAction {
        SpeedUp,
        Brake,
        TiltFore,
        TiltBack,
    }

    public GameController(final CCLayer layer) {
        _layer = layer;
    }

    public CCLayer getLayer() {
        return _layer;
    }

    public void onAccelerometerChanged(float sx, float sy, float sz) {
    }

    public boolean onTouchesBegan(MotionEvent event) {
        return false;
    }

    public boolean onTouchesMoved(MotionEvent event) {
        return false;
    }

    public boolean onTouchesEnded(MotionEvent event) {
        return false;
    }

    /**
     * Only the first press counts: while an action is held, later presses are ignored until
     * onControlRelease clears it. This keeps a second pointer from overwriting the first one's
     * action.
     */
    protected void onControlPress(final ControlAction action, final int degree) {
        if (controlAction == null) {
            Logger.d(TAG, "onControlPress. action=" + action + ", degree=" + degree);
            controlAction = action;
            controlDegree = degree;
        }
    }

    protected void onControlRelease() {
        Logger.d(TAG, "onControlRelease.");
        controlAction = null;
        controlDegree = 0;
    }

    public boolean isControlPressed(final ControlAction action) {
        // With nothing held, controlAction is null and equals returns false.
        return action.equals(controlAction);
    }

    /**
     * The argument is ignored, so this returns the degree of whatever action is held, or 0 after a
     * release.
     */
    public int getControlDegree(final ControlAction action) {
        return controlDegree;
    }

}
