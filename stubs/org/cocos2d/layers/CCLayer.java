// Stand-in for cocos2d-android's CCLayer (the engine is not served by any registry): a node that takes
// touches while touch-enabled, and the activity's accelerometer readings while accelerometer-enabled
// and running.
package org.cocos2d.layers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
    private boolean isTouchEnabled;
    private boolean isAccelerometerEnabled;
    private final SensorEventListener accelerometerListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            ccAccelerometerChanged(event.values[0], event.values[1], event.values[2]);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Only records the flag, unlike cocos2d-android, which also registers the layer with the touch
     * dispatcher while running.
     */
    public void setIsTouchEnabled(boolean enabled) {
        isTouchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return isTouchEnabled;
    }

    public void setIsAccelerometerEnabled(boolean enabled) {
        if (isRunning() && enabled != isAccelerometerEnabled) {
            listenToAccelerometer(enabled);
        }
        isAccelerometerEnabled = enabled;
    }

    @Override
    public void onEnter() {
        super.onEnter();
        if (isAccelerometerEnabled) {
            listenToAccelerometer(true);
        }
    }

    @Override
    public void onExit() {
        if (isAccelerometerEnabled) {
            listenToAccelerometer(false);
        }
        super.onExit();
    }

    private void listenToAccelerometer(boolean listen) {
        SensorManager sensors = (SensorManager) CCDirector.sharedDirector().getActivity().getSystemService(Context.SENSOR_SERVICE);
        if (listen) {
            sensors.registerListener(accelerometerListener, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        } else {
            sensors.unregisterListener(accelerometerListener);
        }
    }

    public boolean ccTouchesBegan(MotionEvent event) {
        return false;
    }

    public boolean ccTouchesMoved(MotionEvent event) {
        return false;
    }

    public boolean ccTouchesEnded(MotionEvent event) {
        return false;
    }

    public void ccAccelerometerChanged(float x, float y, float z) {
    }
}
