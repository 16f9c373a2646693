/*
 * Test helpers that launch the game activity under Robolectric and then drive it. They advance the
 * main looper so frames run, feed accelerometer readings and touches, read the sound engine's log,
 * and reach into nodes and CocosBuilder member fields. launch must come first, because tilt and
 * the sensor lookup find the activity through the cocos2d director that launch sets up. The class
 * holds no state of its own; all state lives in the framework and its shadows.
 */
package com.bralalio.game.cartooncross;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

/**
 * What the tests share: the launched game, the frame clock, the device's inputs and the sound log.
 */
public final class Host {

	private Host() {
	}

	/** Launches the activity on a phone with an accelerometer. */
	public static ActivityController<MXMayhemLiteActivity> launch() {
		// setup() takes the activity through create, start and resume, so the director and the
		// first scene exist when it returns.
		ActivityController<MXMayhemLiteActivity> controller = Robolectric.buildActivity(MXMayhemLiteActivity.class).setup();
		// The sensor is added after setup, on the sensor manager of the activity the director
		// holds. tilt later looks it up as the default accelerometer.
		shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		return controller;
	}

	/** Lets the game's frames run for that long. */
	public static void run(double seconds) {
		// Advances the looper's clock and runs everything due within that span. Seconds are
		// rounded to whole milliseconds, so 0.05 becomes 50 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
	}

	/** Tilts the phone: an accelerometer reading to every listener. */
	public static void tilt(float y) {
		Sensor sensor = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Only the y axis carries the value; x and z are zero. Every listener registered on the
		// manager gets the event at once, without the looper running.
		shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {0, y, 0}).build());
	}

	private static SensorManager sensors() {
		// Depends on launch having run, because the activity comes from the director.
		return (SensorManager) CCDirector.sharedDirector().getActivity().getSystemService(Context.SENSOR_SERVICE);
	}

	public static MotionEvent touch(int action, float x, float y) {
		// downTime, eventTime and meta state are all 0. The event is returned to the caller, not
		// dispatched.
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	/** The requests the sound engine has logged so far. */
	public static List<String> sounds() {
		List<String> sounds = new ArrayList<>();
		// ShadowLog keeps every message logged under the tag during the test, in order.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SoundEngine")) {
			sounds.add(item.msg);
		}
		return sounds;
	}

	public static String lastSound() {
		List<String> sounds = sounds();
		// Throws when nothing has been logged yet, because size() - 1 is then -1.
		return sounds.get(sounds.size() - 1);
	}

	/** The child at that path of indices below the node. */
	@SuppressWarnings("unchecked")
	public static <T extends CCNode> T child(CCNode node, int... path) {
		// An empty path returns the node itself. Each index must be in range at its own level.
		for (int index : path) {
			node = node.getChildren().get(index);
		}
		// The cast is unchecked, so a wrong T only fails where the caller stores the result.
		return (T) node;
	}

	/** Assigns a member node by field name, as the CocosBuilder reader does. */
	public static void set(Object layer, String field, Object value) {
		try {
			member(layer, field).set(layer, value);
		} catch (ReflectiveOperationException e) {
			// A missing or inaccessible field fails the test as an AssertionError instead of a
			// checked exception.
			throw new AssertionError(e);
		}
	}

	/** The member node of that field name, as the CocosBuilder reader assigned it. */
	@SuppressWarnings("unchecked")
	public static <T> T get(Object layer, String field) {
		try {
			return (T) member(layer, field).get(layer);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Field member(Object layer, String field) throws NoSuchFieldException {
		// getDeclaredField looks only at the object's own class, so a field inherited from a
		// superclass is not found.
		Field f = layer.getClass().getDeclaredField(field);
		f.setAccessible(true);
		return f;
	}
}
