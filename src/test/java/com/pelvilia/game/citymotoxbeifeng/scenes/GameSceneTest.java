/*
 * Rides a stage under each control mode and checks how touches and tilts reach the bike and the
 * HUD. It also checks how pausing, crashing, falling and finishing end or restart the ride. ride
 * sets the control setting, map and stage, switches to the game scene and runs one short step. It
 * then keeps the scene and its game layer for the helpers, which reach bodies, the rider sprite
 * and the timer by child index. Touches built by touchFrom go through the GL view as a user's
 * would. endlessLevel and ground change the level, so a test can keep riding or make contact where
 * it needs to.
 */
package com.pelvilia.game.citymotoxbeifeng.scenes;

import static com.bralalio.game.cartooncross.Host.child;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.utils.Array;
import com.bralalio.game.cartooncross.Host;
import com.pelvilia.game.citymotoxbeifeng.controller.GameController.ControlAction;
import com.pelvilia.game.citymotoxbeifeng.layers.GameControlLayer;
import com.pelvilia.game.citymotoxbeifeng.layers.GameLayer;
import com.pelvilia.game.citymotoxbeifeng.layers.GameMenuLayer;
import com.pelvilia.game.citymotoxbeifeng.layers.PauseLayer;
import com.pelvilia.game.citymotoxbeifeng.manager.LocalDataManager;
import com.pelvilia.game.citymotoxbeifeng.manager.SceneManager;

import org.cocos2d.levelhelper.nodes.LHSprite;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ride, from the stage screen's start on a 960x640 screen. The levels are not shipped, so the
 * bodies are blank placeholders: where a ride needs the level's shapes, the test adds them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSceneTest {

	private GameScene scene;
	private GameLayer game;

	/**
	 * control is stored as motor_conftrol: 0 for the accelerometer, 1 for the analog bar, 2 for
	 * digital buttons.
	 */
	private void ride(int control) {
		Host.launch();
		LocalDataManager.getInstance().writeSetting("motor_conftrol", control);
		SceneManager.map_index = 1;
		SceneManager.stage_index = 1;
		SceneManager.sharedSceneManager().changeScene(SceneManager.SCENE_GameScene);
		// One 20 ms step lets the scene change finish before the running scene is read.
		Host.run(0.02);
		scene = (GameScene) CCDirector.sharedDirector().getRunningScene();
		game = child(scene, 1);
	}

	private void endlessLevel() {
		// Widening the ground's world rect keeps the rider from reaching the level end. Otherwise
		// the ride wins within about a second, as passingTheLevelEndWinsThenOpensTheNextStage
		// shows.
		game.getGround().getWorld_Rect().size.width = 1e6f;
	}

	private Body body(int child) {
		// Children 1 and 2 of the game layer are LevelHelper sprites whose Box2D bodies the tests
		// read.
		return ((LHSprite) child(game, child)).getBody();
	}

	private CCSprite rider() {
		// Child 3 is the rider, whose frame shows the tilt state.
		return child(game, 3);
	}

	private String timer() {
		return Host.<CCBitmapFontAtlas>child(scene, 2, 0).getString();
	}

	/** Pointers at view pixels x0, y0, x1, y1, ... given to the GL view as a user gives them. */
	private static void touch(int action, float... xy) {
		touchFrom(action, 0, xy);
	}

	/** As touch, with the pointer ids counting up from firstId. */
	private static void touchFrom(int action, int firstId, float... xy) {
		// xy holds x, y pairs, so a trailing odd value is ignored.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = firstId + i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Builds one event holding every pointer, with pressure and size 1 and no flags; only the
		// action and the pointers vary.
		MotionEvent event = MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		ViewGroup root = (ViewGroup) ((ViewGroup) CCDirector.sharedDirector().getActivity().findViewById(android.R.id.content)).getChildAt(0);
		// The event goes to the CCGLSurfaceView at index 0, so the view's own dispatch carries the
		// touch to the layers.
		root.getChildAt(0).dispatchTouchEvent(event);
	}

	private static int pointer(int action, int index) {
		// Puts the pointer index into the action's index bits. For example,
		// pointer(ACTION_POINTER_DOWN, 1) is 5 | 1 << 8 = 261.
		return action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
	}

	private void assertFrame(String name) {
		// Compares frame objects from the shared cache, so the rider must be showing the cached
		// frame for that name.
		assertSame(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(name), rider().displayedFrame());
	}

	private static boolean backMotor(World world) {
		Array<Joint> joints = new Array<>();
		world.getJoints(joints);
		boolean enabled = false;
		for (Joint joint : joints) {
			// Returns true when any revolute joint in the world has its motor on; the digital gas
			// turns one on.
			enabled |= joint instanceof RevoluteJoint && ((RevoluteJoint) joint).isMotorEnabled();
		}
		return enabled;
	}

	/** A static box of half-size hx, hy centred at (0, y), in the given collision category. */
	private static void ground(World world, float hx, float hy, float y, short category) {
		BodyDef def = new BodyDef();
		def.position.set(0, y);
		PolygonShape box = new PolygonShape();
		box.setAsBox(hx, hy);
		Fixture fixture = world.createBody(def).createFixture(box, 0);
		setCategory(fixture, category);
	}

	private static void setCategory(Fixture fixture, short category) {
		com.badlogic.gdx.physics.box2d.Filter filter = fixture.getFilterData();
		filter.categoryBits = category;
		// Category and mask are the same bit, so the fixture collides only with fixtures whose
		// category and mask both include that bit. Category 2 pairs the test's wheel and ground,
		// and category 1 is used for the crash box.
		filter.maskBits = category;
		fixture.setFilterData(filter);
	}

	@Test
	public void rideWithDigitalButtons() {
		ride(2);
		// Map 1's background is gamebg_1.jpg, and the rider starts on the plain frame.
		assertEquals("gamebg_1.jpg", Host.<CCSprite>child(scene, 0, 0).displayedFrame().toString());
		assertFrame("rider.png");

		// View (100, 100) is the top-left of the 960x640 screen. In digital mode it is the gas,
		// which spins bodies 1 and 2 at -80 and turns a revolute motor on.
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		Host.run(0.05);
		assertEquals(-80, body(1).getAngularVelocity(), 0.01);
		assertEquals(-80, body(2).getAngularVelocity(), 0.01);
		assertTrue(backMotor(body(1).getWorld()));
		touch(MotionEvent.ACTION_UP, 100, 100);
		Host.run(0.05);
		// Releasing the gas turns the motor off.
		assertFalse(backMotor(body(1).getWorld()));

		// Bottom-left is the brake: both bodies stop turning.
		touch(MotionEvent.ACTION_DOWN, 100, 500);
		Host.run(0.05);
		assertEquals(0, body(1).getAngularVelocity(), 0.01);
		assertEquals(0, body(2).getAngularVelocity(), 0.01);
		touch(MotionEvent.ACTION_UP, 100, 500);

		// Bottom-right tilts back. The rider shows rider_back_10 while it is held and rider_back_1
		// after release.
		touch(MotionEvent.ACTION_DOWN, 900, 500);
		Host.run(0.05);
		assertFrame("rider_back_10.png");
		touch(MotionEvent.ACTION_UP, 900, 500);
		Host.run(0.05);
		assertFrame("rider_back_1.png");
		// Top-right tilts forward.
		touch(MotionEvent.ACTION_DOWN, 900, 100);
		Host.run(0.05);
		assertFrame("rider_front_10.png");
		// After these few frames the timer reads under one second, in the form mm:ss.cc.
		assertTrue(timer().matches("00:00\\.\\d\\d"));
	}

	@Test
	public void rideWithTheAccelerometerOnceTheBackWheelLands() {
		ride(0);
		World world = body(1).getWorld();
		CircleShape wheel = new CircleShape();
		wheel.setRadius(0.1f);
		// A small category-2 fixture on body 1 lets it touch the category-2 ground added below.
		// Until it does, isCanGo stays false and tilting has no effect.
		setCategory(body(1).createFixture(wheel, 1), (short) 2);
		Host.tilt(-5);
		Host.run(0.05);
		assertFrame("rider.png");
		assertFalse(game.isCanGo());

		// A flat category-2 box at y 0 gives the wheel contact, and one run later the ride may
		// start.
		ground(world, 1, 0.05f, 0, (short) 2);
		Host.run(0.05);
		assertTrue(game.isCanGo());
		Host.tilt(-5);
		Host.run(0.05);
		assertFrame("rider_back_10.png");
		Host.tilt(0);
		Host.tilt(5);
		Host.run(0.05);
		assertFrame("rider_front_10.png");
	}

	@Test
	public void rideWithTheAnalogBar() {
		ride(1);
		// The analog bar is at the right edge, x 940. View y 100 gives flag 1 and a forward tilt,
		// y 340 gives 0, and y 600 gives -1.
		touch(MotionEvent.ACTION_DOWN, 940, 100);
		touch(MotionEvent.ACTION_MOVE, 940, 100);
		Host.run(0.05);
		assertEquals(1, GameLayer.ControlBar_flag);
		assertFrame("rider_front_10.png");
		touch(MotionEvent.ACTION_MOVE, 940, 340);
		assertEquals(0, GameLayer.ControlBar_flag);
		touch(MotionEvent.ACTION_MOVE, 940, 600);
		assertEquals(-1, GameLayer.ControlBar_flag);
		// Lifting the finger puts the bar back to 0.
		touch(MotionEvent.ACTION_UP, 940, 600);
		assertEquals(0, GameLayer.ControlBar_flag);

		touch(MotionEvent.ACTION_DOWN, 940, 600);
		touch(MotionEvent.ACTION_MOVE, 940, 600);
		assertEquals(-1, GameLayer.ControlBar_flag);
		// A second finger pressing and lifting elsewhere leaves the bar's value from the first
		// finger unchanged.
		touch(pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 940, 600, 100, 100);
		touch(pointer(MotionEvent.ACTION_POINTER_UP, 1), 940, 600, 100, 100);
		assertEquals(-1, GameLayer.ControlBar_flag);
	}

	@Test
	public void touchesPressAndReleaseByPointer() {
		ride(2);
		GameControlLayer control = child(scene, 3);
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		// Pointer 1 at bottom-right adds tilt-back to the held gas, with degree 10, the full
		// digital press.
		touch(pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 100, 100, 900, 500);
		assertTrue(control.isControlPressed(ControlAction.SpeedUp));
		assertTrue(control.isControlPressed(ControlAction.TiltBack));
		assertEquals(10, control.getControlDegree(ControlAction.TiltBack));

		// A third finger on the brake does not show as pressed while the gas is held.
		touch(pointer(MotionEvent.ACTION_POINTER_DOWN, 2), 100, 100, 900, 500, 100, 500);
		assertFalse(control.isControlPressed(ControlAction.Brake));
		// Lifting pointer 1 releases only tilt-back; the gas keeps degree 10.
		touch(pointer(MotionEvent.ACTION_POINTER_UP, 1), 100, 100, 900, 500);
		assertFalse(control.isControlPressed(ControlAction.TiltBack));
		assertTrue(control.isControlPressed(ControlAction.SpeedUp));
		assertEquals(10, control.getControlDegree(ControlAction.SpeedUp));

		touch(MotionEvent.ACTION_UP, 100, 100);
		assertFalse(control.isControlPressed(ControlAction.SpeedUp));
		// Release sets the degree back to 0.
		assertEquals(0, control.getControlDegree(ControlAction.SpeedUp));

		// The centre, and the spaces between the corner buttons, press nothing.
		touch(MotionEvent.ACTION_DOWN, 500, 300);
		assertFalse(control.isControlPressed(ControlAction.SpeedUp) || control.isControlPressed(ControlAction.Brake));
		touch(MotionEvent.ACTION_DOWN, 300, 100);
		touch(MotionEvent.ACTION_DOWN, 640, 100);
		assertFalse(control.isControlPressed(ControlAction.SpeedUp) || control.isControlPressed(ControlAction.TiltFore));
	}

	@Test
	public void aFingerLiftedFirstLeavesTheOtherFingersRelease() {
		ride(2);
		GameControlLayer control = child(scene, 3);
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 100, 100, 900, 500);
		// The first finger lifts first and its own control is released. The remaining finger is
		// then sent by touchFrom with id 1, its original id, and releases the other control. The
		// test checks this in both finger orders.
		touch(pointer(MotionEvent.ACTION_POINTER_UP, 0), 100, 100, 900, 500);
		assertFalse(control.isControlPressed(ControlAction.SpeedUp));
		touchFrom(MotionEvent.ACTION_UP, 1, 900, 500);
		assertFalse(control.isControlPressed(ControlAction.TiltBack));

		touch(MotionEvent.ACTION_DOWN, 900, 500);
		touch(pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 900, 500, 100, 100);
		touch(pointer(MotionEvent.ACTION_POINTER_UP, 0), 900, 500, 100, 100);
		assertFalse(control.isControlPressed(ControlAction.TiltBack));
		touchFrom(MotionEvent.ACTION_UP, 1, 100, 100);
		assertFalse(control.isControlPressed(ControlAction.SpeedUp));
	}

	@Test
	public void accelerometerModeHasBrakeLeftAndGasRight() {
		ride(0);
		GameControlLayer control = child(scene, 3);
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		// In tilt mode the left side brakes, with degree 0, and the right side is the gas.
		assertTrue(control.isControlPressed(ControlAction.Brake));
		assertEquals(0, control.getControlDegree(ControlAction.Brake));
		touch(MotionEvent.ACTION_UP, 100, 100);
		touch(MotionEvent.ACTION_DOWN, 900, 600);
		assertTrue(control.isControlPressed(ControlAction.SpeedUp));
	}

	@Test
	public void hudTimerShowsMinutesAndStopsAfterAnHour() {
		ride(2);
		GameMenuLayer hud = GameMenuLayer.layer(game);
		// update adds to the elapsed time: 75.5 s shows as 01:15.50.
		hud.update(75.5f);
		assertEquals("01:15.50", Host.<CCBitmapFontAtlas>child(hud, 0).getString());
		// 75.5 + 3524.5 = 3600 s, exactly one hour, which still shows as 60:00.00.
		hud.update(3524.5f);
		assertEquals("60:00.00", Host.<CCBitmapFontAtlas>child(hud, 0).getString());
		hud.update(0.01f);
		// Any time past the hour shows as > 1h.
		assertEquals("> 1h", Host.<CCBitmapFontAtlas>child(hud, 0).getString());
	}

	@Test
	public void pauseStopsTheGameUntilContinue() {
		ride(2);
		endlessLevel();
		GameMenuLayer hud = child(scene, 2);
		// The HUD's child 3 holds the pause button. The pause layer it opens is added as the HUD's
		// last child.
		Host.<CCMenuItem>child(hud, 3, 0).activate();
		PauseLayer pause = child(hud, hud.getChildren().size() - 1);
		assertTrue(game.isPause());
		String shown = timer();
		Host.run(0.3);
		assertEquals(shown, timer());

		// Continue, the first item of the pause layer's child 1, removes the pause layer and
		// resumes the game.
		Host.<CCMenuItem>child(pause, 1, 0).activate();
		assertFalse(pause.isRunning());
		assertFalse(game.isPause());
		Host.run(0.1);
		assertFalse(shown.equals(timer()));
		float riderX = rider().getPosition().x;
		// The camera keeps the rider at design x 240 by moving the game layer.
		assertEquals(240 - riderX, game.getPosition().x, 0.01);

		Host.<CCMenuItem>child(hud, 3, 0).activate();
		// The game is paused again, and the pause layer's quit item returns to the main menu.
		// After a run the game scene is gone.
		Host.<CCMenuItem>child(hud, hud.getChildren().size() - 1, 1, 1).activate();
		assertEquals(SceneManager.SCENE_Mainmenu, SceneManager.curSceneTag);
		Host.run(0.1);
		assertFalse(CCDirector.sharedDirector().getRunningScene() instanceof GameScene);
	}

	@Test
	public void crashBreaksTheRiderOffAndRestarts() {
		ride(2);
		endlessLevel();
		World world = body(1).getWorld();
		int joints = world.getJointCount();
		// The box's top reaches y -0.04 (-0.54 + 0.5) in category 1, so the rider is hit within
		// one frame. pain_3 plays, one joint breaks and the rider shows a die frame.
		ground(world, 1, 0.5f, -0.54f, (short) 1);
		Host.run(0.05);
		assertTrue(Host.sounds().toString().contains("playEffect pain_3"));
		assertEquals(joints - 1, world.getJointCount());
		assertTrue(rider().displayedFrame().toString().startsWith("rider_die_"));

		// The stage restarts between 1.85 and 2.15 s after the ride began, as a new GameScene of
		// the same stage.
		Host.run(1.8);
		assertSame(scene, CCDirector.sharedDirector().getRunningScene());
		Host.run(0.3);
		assertNotSame(scene, CCDirector.sharedDirector().getRunningScene());
		assertTrue(CCDirector.sharedDirector().getRunningScene() instanceof GameScene);
		assertEquals(1, SceneManager.stage_index);
	}

	@Test
	public void cameraFollowsTheRiderAndAFallRestarts() {
		ride(2);
		endlessLevel();
		Host.run(0.5);
		CCNode rider = rider();
		// The game layer is offset so the rider sits at design (240, 160), the middle of the
		// 480x320 design screen.
		assertEquals(240 - rider.getPosition().x, game.getPosition().x, 0.01);
		assertEquals(160 - rider.getPosition().y, game.getPosition().y, 0.01);
		assertSame(scene, CCDirector.sharedDirector().getRunningScene());

		// With no ground the rider falls, and by 1.5 s the stage has restarted as a new scene.
		Host.run(1.0);
		assertNotSame(scene, CCDirector.sharedDirector().getRunningScene());
		assertEquals(1, SceneManager.stage_index);
	}

	@Test
	public void passingTheLevelEndWinsThenOpensTheNextStage() {
		ride(2);
		GameMenuLayer hud = child(scene, 2);
		// Without endlessLevel the blank level's end is reached within a second. One
		// menu_map_practive.png sign is added to the HUD while the stage is still 1.
		Host.run(1.0);
		int signs = 0;
		for (CCNode node : hud.getChildren()) {
			if (node instanceof CCSprite && "menu_map_practive.png".equals(String.valueOf(((CCSprite) node).displayedFrame()))) {
				signs++;
			}
		}
		assertEquals(1, signs);
		assertEquals(1, SceneManager.stage_index);

		// By 1.8 s the next stage has opened, and map 1's saved progress has risen to 2.
		Host.run(0.8);
		assertEquals(2, SceneManager.stage_index);
		assertEquals(2, LocalDataManager.getInstance().readSetting("motor_stagepassed_1", 1));
		assertNotSame(scene, CCDirector.sharedDirector().getRunningScene());
	}
}
