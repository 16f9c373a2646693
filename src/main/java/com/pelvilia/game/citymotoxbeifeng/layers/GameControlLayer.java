/*
 * Sets up the on-screen controls and routes input to them. The tilt controller is chosen by the
 * saved motor_conftrol setting, with the accelerometer as the default. The gas/brake controller is
 * always the digital one, because its type field is never reassigned. Touches go to the tilt
 * controller first and reach gas/brake only when tilt does not handle them, and queries about a
 * control also check tilt first.
 */
package com.pelvilia.game.citymotoxbeifeng.layers;

import android.view.MotionEvent;

import com.pelvilia.game.citymotoxbeifeng.controller.GameController;
import com.pelvilia.game.citymotoxbeifeng.controller.GasBrakeAnalogController;
import com.pelvilia.game.citymotoxbeifeng.controller.GasBrakeDigitalController;
import com.pelvilia.game.citymotoxbeifeng.controller.TiltAccelerometerController;
import com.pelvilia.game.citymotoxbeifeng.controller.TiltAnalogController;
import com.pelvilia.game.citymotoxbeifeng.controller.TiltDigitalController;
import com.pelvilia.game.citymotoxbeifeng.manager.LocalDataManager;

import org.cocos2d.layers.CCLayer;

public class GameControlLayer extends CCLayer {

	private static final String TAG = GameControlLayer.class.getSimpleName();
	
	private int tiltControllerType = 0;
	private int gasBrakeControllerType = GameController.TYPE_DIGITAL;

	private GameController tiltController;
	private GameController gasBrakeController;

	public static GameControlLayer layer() {
		return new GameControlLayer();
	}

	private GameControlLayer() {
		// GameLayer reads the same key into control_type, so both layers agree on the tilt mode;
		// the stored value is cast to Integer.
		tiltControllerType = (Integer) LocalDataManager.getInstance().readSetting("motor_conftrol", GameController.TYPE_ACCELEROMETER);

		
		switch (tiltControllerType) {
		case GameController.TYPE_ACCELEROMETER:
			setIsAccelerometerEnabled(true);
			tiltController = new TiltAccelerometerController(this);
			break;
		case GameController.TYPE_ANALOG:
			setIsTouchEnabled(true);
			tiltController = new TiltAnalogController(this);
			break;
		case GameController.TYPE_DIGITAL:
			setIsTouchEnabled(true);
			tiltController = new TiltDigitalController(this);
			break;
		}

		//set gas/brake controller
		switch (gasBrakeControllerType) {
		case GameController.TYPE_ANALOG:
			setIsTouchEnabled(true);
			gasBrakeController = new GasBrakeAnalogController(this);
			break;
		case GameController.TYPE_DIGITAL:
			setIsTouchEnabled(true);
			// Tells the gas/brake controller whether tilt comes from the accelerometer rather than
			// from touch.
			gasBrakeController = new GasBrakeDigitalController(this, tiltControllerType == GameController.TYPE_ACCELEROMETER);
			break;
		}
	}

	@Override
	public void ccAccelerometerChanged(float x, float y, float z) {
		if (tiltControllerType == GameController.TYPE_ACCELEROMETER) {
			tiltController.onAccelerometerChanged(x, y, z);			
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Pointers whose action index is at or above MAX_POINTER_COUNT are ignored; returning true
		// keeps this layer claiming the touch.
		if (event.getActionIndex() < GameController.MAX_POINTER_COUNT) {
			if (!tiltController.onTouchesBegan(event)) {
				gasBrakeController.onTouchesBegan(event);
			}			
		}
		return true;
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		if (event.getActionIndex() < GameController.MAX_POINTER_COUNT) {
			if (!tiltController.onTouchesMoved(event)) {
				gasBrakeController.onTouchesMoved(event);
			}			
		}
		return true;
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if (event.getActionIndex() < GameController.MAX_POINTER_COUNT) {
			if (!tiltController.onTouchesEnded(event)) {
				gasBrakeController.onTouchesEnded(event);
			}			
		}
		return true;
	}

	public boolean isControlPressed(GameController.ControlAction action) {
		return tiltController.isControlPressed(action) || gasBrakeController.isControlPressed(action);
	}
	
	public int getControlDegree(GameController.ControlAction action) {
		// The degree comes from whichever controller reports the action pressed, tilt first, and
		// is 0 when neither does.
		return tiltController.isControlPressed(action) ? tiltController.getControlDegree(action) : (gasBrakeController.isControlPressed(action) ? gasBrakeController.getControlDegree(action) : 0);
	}
}
