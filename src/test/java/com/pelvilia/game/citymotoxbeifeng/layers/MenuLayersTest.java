/*
 * Drives the CocosBuilder screens without their .ccb files by standing in for the reader. Each
 * test builds a layer, assigns its member nodes by field name through Host.set using plain
 * sprites, layers and menus, and then adds the layer to the running scene with show. The layers
 * are driven by their button callbacks and by ccTouchesBegan with events from touchAt. They are
 * checked through SceneManager's scene tag, the saved settings and the sound log. The @Before
 * launch gives every test a running activity and scene to add layers to.
 */
package com.pelvilia.game.citymotoxbeifeng.layers;

import static com.bralalio.game.cartooncross.Host.get;
import static com.bralalio.game.cartooncross.Host.lastSound;
import static com.bralalio.game.cartooncross.Host.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.bralalio.game.cartooncross.Host;
import com.bralalio.game.cartooncross.MXMayhemLiteActivity;
import com.pelvilia.game.citymotoxbeifeng.common.Game;
import com.pelvilia.game.citymotoxbeifeng.manager.LocalDataManager;
import com.pelvilia.game.citymotoxbeifeng.manager.SceneManager;
import com.pelvilia.game.citymotoxbeifeng.scenes.GameScene;
import com.pelvilia.game.citymotoxbeifeng.scenes.ResultScene;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The CocosBuilder screens. Their .ccb files are not shipped, so each test does the engine's part:
 * it makes the layer, assigns the member nodes it reads and puts it in the running scene.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuLayersTest {

	private MXMayhemLiteActivity activity;

	@Before
	public void launch() {
		activity = Host.launch().get();
	}

	private static <T extends CCNode> T show(T layer) {
		// Every test assigns the members before calling this, because adding a layer to the
		// running scene starts it.
		CCDirector.sharedDirector().getRunningScene().addChild(layer);
		return layer;
	}

	private static CCSprite sprite(float x, float y, boolean visible) {
		// Every placeholder uses the same image; the tests set and check only position and
		// visibility.
		CCSprite sprite = CCSprite.sprite("life.png");
		sprite.setPosition(x, y);
		sprite.setVisible(visible);
		return sprite;
	}

	private static CCSprite node(Object layer, String field) {
		return get(layer, field);
	}

	/** A touch at a design point, as the view gets it on this 960x640 screen. */
	private static MotionEvent touchAt(float x, float y) {
		// Design points map to view pixels by doubling and by flipping y against the 320-point
		// height. For example, design (265, 250) becomes view (530, 140).
		return Host.touch(MotionEvent.ACTION_DOWN, x * 2, (320 - y) * 2);
	}

	private static void assertScene(int tag) {
		assertEquals(tag, SceneManager.curSceneTag);
		// Every scene change made from a menu button comes with a click1 effect.
		assertTrue(lastSound().startsWith("playEffect click1"));
	}

	@Test
	public void mainMenuLoopsMusicAndOpensEachScreen() {
		MMenuLayer menu = show(new MMenuLayer());
		// Showing the menu starts its music looping.
		assertTrue(lastSound().startsWith("playSound menu_music [music=menu_music looping"));

		menu.ccsplay(null);
		assertScene(SceneManager.SCENE_SelectIsland);
		menu.ccshowToPlay(null);
		assertScene(SceneManager.SCENE_Howplay);
		menu.ccspractice(null);
		assertScene(SceneManager.SCENE_SelectIsland);
		menu.ccsoptions(null);
		assertScene(SceneManager.SCENE_Option);
		menu.ccsmoregame(null);
		assertTrue(lastSound().startsWith("playEffect click1"));
		// More games opens an ACTION_VIEW intent on Game.more_url instead of changing scene.
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Game.more_url, market.getData().toString());
	}

	@Test
	public void howToPlayFlipsThePagesAndCloses() {
		// Starting on the Howplay scene makes the later switch to the main menu visible in
		// curSceneTag.
		SceneManager.sharedSceneManager().changeScene(SceneManager.SCENE_Howplay);
		HplayLayer howTo = new HplayLayer();
		CCLayer[] pages = {new CCLayer(), new CCLayer(), new CCLayer()};
		CCMenu[] menus = {CCMenu.menu(), CCMenu.menu(), CCMenu.menu()};
		set(howTo, "howToPlayLayer", pages[0]);
		set(howTo, "howToPlayLayerMenu", menus[0]);
		set(howTo, "howToPlaySecondLayer", pages[1]);
		set(howTo, "howToPlayLayerSecondMenu", menus[1]);
		set(howTo, "howToPlayThreeLayer", pages[2]);
		set(howTo, "howToPlayLayerThreeMenu", menus[2]);
		// Pages two and three start hidden with their menus off, since the first page is the one
		// shown.
		for (int i = 1; i < 3; i++) {
			pages[i].setVisible(false);
			menus[i].setIsTouchEnabled(false);
		}
		show(howTo);

		howTo.ccsHplayNextButtom(null);
		assertPage(pages, menus, 1);
		howTo.ccsHplaySecondMenuNextButton(null);
		assertPage(pages, menus, 2);
		howTo.ccsHplayThreeMenuPreviowsButton(null);
		assertPage(pages, menus, 1);
		howTo.ccsHplaySecondMenuPreviowsButton(null);
		assertPage(pages, menus, 0);
		howTo.ccsHplayCloseButton(null);
		assertScene(SceneManager.SCENE_Mainmenu);

		// The scene goes back to Howplay so that Done, on the third page, again has a scene change
		// to show.
		SceneManager.sharedSceneManager().changeScene(SceneManager.SCENE_Howplay);
		howTo.ccsHplayThreeMenuDoneButton(null);
		assertFalse(pages[2].getVisible());
		assertScene(SceneManager.SCENE_Mainmenu);
	}

	private static void assertPage(CCLayer[] pages, CCMenu[] menus, int shown) {
		for (int i = 0; i < pages.length; i++) {
			assertEquals(i == shown, pages[i].getVisible());
			// The shown page's menu takes touches; the menus of hidden pages do not.
			assertEquals(i == shown, menus[i].isTouchEnabled());
		}
		assertTrue(lastSound().startsWith("playEffect click1"));
	}

	private static OptionLayer options() {
		OptionLayer options = new OptionLayer();
		for (String layer : new String[] {"optionLayer", "optionTiltControlsLayer", "optionSetCenterLayer"}) {
			set(options, layer, new CCLayer());
		}
		for (String menu : new String[] {"optionLayerFirstMenu", "optionLayerSecondMenu", "optionSetCenterMenu"}) {
			set(options, menu, CCMenu.menu());
		}
		// The three bars are centred at x 240, on rows y 250, 160 and 70 (250 - 90 * i). The
		// touches in optionBarsSaveAndApplyTheirValues aim at those rows.
		String[] bars = {"soundScrollbar", "musicScrollbar", "sensitivityScrollbar"};
		for (int i = 0; i < bars.length; i++) {
			CCSprite background = CCSprite.sprite("digital_rect.png");
			background.setPosition(240, 250 - 90 * i);
			background.setScaleY(0.2f);
			set(options, bars[i] + "Bg", background);
			set(options, bars[i], sprite(240, 250 - 90 * i, true));
			set(options, "chooseTiltControl_" + (i + 1), sprite(100, 100, false));
		}
		set(options, "slider", sprite(240, 100, true));
		return show(options);
	}

	@Test
	public void optionBarsSaveAndApplyTheirValues() {
		OptionLayer options = options();

		// Design y 250 is the sound bar's row. A touch at x 265 moves its knob there and saves
		// 0.75 as the sound volume, which reaches the engine as the effects volume.
		options.ccTouchesBegan(touchAt(265, 250));
		assertEquals(265, node(options, "soundScrollbar").getPosition().x, 0.01);
		assertEquals(0.75f, (Float) LocalDataManager.getInstance().readSetting("soundVolume", 0f), 0.01);
		assertTrue(lastSound().contains("effects volume=0.75"));
		// Row 160 is the music bar. x 215 saves 0.25, which is logged as the sound volume.
		options.ccTouchesBegan(touchAt(215, 160));
		assertEquals(0.25f, (Float) LocalDataManager.getInstance().readSetting("musicVolume", 0f), 0.01);
		assertTrue(lastSound().contains("sound volume=0.25"));
		// On the sensitivity row, x 290 leaves the knob at its starting 240, while x 280 moves it
		// and saves 0.9.
		options.ccTouchesBegan(touchAt(290, 70));
		assertEquals(240, node(options, "sensitivityScrollbar").getPosition().x, 0.01);
		options.ccTouchesBegan(touchAt(280, 70));
		assertEquals(0.9f, (Float) LocalDataManager.getInstance().readSetting("sensitivity", 0f), 0.01);

		// A second layer, built the same way, places each knob from the saved values. It still
		// shows them at 265, 215 and 280 after calibrate and close run on it.
		OptionLayer reopened = options();
		reopened.ccsoptionCalibrateButton(null);
		reopened.ccsoptionSetCenterCloseButton(null);
		assertEquals(265, node(reopened, "soundScrollbar").getPosition().x, 0.01);
		assertEquals(215, node(reopened, "musicScrollbar").getPosition().x, 0.01);
		assertEquals(280, node(reopened, "sensitivityScrollbar").getPosition().x, 0.01);
	}

	@Test
	public void tiltChoiceIsMarkedAndSaved() {
		OptionLayer options = options();
		// Continue opens the tilt choice, where marker 1 shows before any choice has been saved.
		options.ccsoptionContinuesButton(null);
		assertTrue(node(options, "chooseTiltControl_1").getVisible());

		options.ccschooseTiltControlDIGITAL(null);
		// DIGITAL is stored as 2 under motor_conftrol and ANALOG as 1. GameSceneTest rides with
		// the same numbers.
		assertEquals(2, LocalDataManager.getInstance().readSetting("motor_conftrol", 0));
		assertFalse(node(options, "chooseTiltControl_1").getVisible());
		options.ccschooseTiltControlCloseButton(null);
		assertScene(SceneManager.SCENE_Mainmenu);

		OptionLayer reopened = options();
		reopened.ccsoptionContinuesButton(null);
		assertFalse(node(reopened, "chooseTiltControl_1").getVisible());
		// A saved 2 shows marker 3 and hides marker 1.
		assertTrue(node(reopened, "chooseTiltControl_3").getVisible());
		reopened.ccschooseTiltControlANALOG(null);
		assertEquals(1, LocalDataManager.getInstance().readSetting("motor_conftrol", 0));
	}

	@Test
	public void calibrationFollowsTheAccelerometer() {
		OptionLayer options = options();
		options.ccsoptionCalibrateButton(null);

		// Each reading is sent twice before the slider is read. Starting from 240, a y of -5 puts
		// the slider at 155 and a y of -20 puts it at 70.
		Host.tilt(-5);
		Host.tilt(-5);
		assertEquals(155, node(options, "slider").getPosition().x, 0.01);
		Host.tilt(-20);
		Host.tilt(-20);
		assertEquals(70, node(options, "slider").getPosition().x, 0.01);

		// Done ends calibration. After the scene change and a short run, further readings leave
		// the slider where it was.
		options.ccsoptionSetCenterDoneButton(null);
		assertScene(SceneManager.SCENE_Mainmenu);
		Host.run(0.05);
		Host.tilt(5);
		Host.tilt(5);
		assertEquals(70, node(options, "slider").getPosition().x, 0.01);
	}

	private static SelectIslandLayer islands() {
		SelectIslandLayer islands = new SelectIslandLayer();
		// Both islands start hidden at x 400 as children of the layer; the layer decides which one
		// shows.
		for (int i = 1; i <= 2; i++) {
			CCSprite island = sprite(400, 240, false);
			islands.addChild(island);
			set(islands, "mapisland" + i, island);
		}
		set(islands, "playLeftMenuImage", CCMenuItemSprite.item(sprite(0, 0, true), sprite(0, 0, true)));
		set(islands, "playRightMenuImage", CCMenuItemSprite.item(sprite(0, 0, true), sprite(0, 0, true)));
		return show(islands);
	}

	@Test
	public void islandsSlideAndTheChoiceIsKept() {
		SelectIslandLayer islands = islands();
		CCSprite first = get(islands, "mapisland1");
		CCSprite second = get(islands, "mapisland2");
		CCMenuItemSprite left = get(islands, "playLeftMenuImage");
		CCMenuItemSprite right = get(islands, "playRightMenuImage");
		assertTrue(first.getVisible());
		assertFalse(left.getVisible());
		assertTrue(right.getVisible());

		// Pressing right disables that button at once and starts the slide. At 0.25 s the second
		// island is still right of 400, and the left arrow stays disabled.
		islands.ccsplayRightButton(null);
		assertFalse(right.isEnabled());
		Host.run(0.25);
		assertTrue(second.getPosition().x > 400);
		assertFalse(left.isEnabled());
		// By 0.6 s the slide is over: the second island is shown at 400, the first is hidden, the
		// arrows have swapped and map 2 is saved.
		Host.run(0.35);
		assertFalse(first.getVisible());
		assertEquals(400, first.getPosition().x, 0.01);
		assertTrue(second.getVisible());
		assertEquals(400, second.getPosition().x, 0.01);
		assertTrue(left.isEnabled() && left.getVisible());
		assertFalse(right.getVisible());
		assertEquals(2, LocalDataManager.getInstance().readSetting("map", 1));
		assertTrue(lastSound().startsWith("playEffect click1"));

		SelectIslandLayer reopened = islands();
		// A new layer shows the saved island.
		assertTrue(node(reopened, "mapisland2").getVisible());
		assertFalse(node(reopened, "mapisland1").getVisible());
		reopened.ccsplayGame(null);
		// Play opens the island screen, with map_index taken from the island shown.
		assertEquals(2, SceneManager.map_index);
		assertEquals(SceneManager.SCENE_PlayIsland, SceneManager.curSceneTag);

		reopened.ccsplayLeftButton(null);
		Host.run(0.6);
		assertTrue(node(reopened, "mapisland1").getVisible());
		assertEquals(1, LocalDataManager.getInstance().readSetting("map", 2));
		reopened.ccsplayLayerCloseButton(null);
		assertScene(SceneManager.SCENE_Mainmenu);
	}

	@Test
	public void stageSelectLocksAndStartsTheChosenStage() {
		// Map 1's stage progress is 3, so stages 1 to 3 are open.
		SceneManager.map_index = 1;
		LocalDataManager.getInstance().writeSetting("motor_stagepassed_1", 3);
		CCScene scene = ResultScene.scene();
		// The result scene's background follows map_index: map 1 gives playisland_1.jpg.
		assertEquals("playisland_1.jpg", Host.<CCSprite>child(scene, 1).displayedFrame().toString());

		ResultShowLayer stages = new ResultShowLayer();
		for (int i = 1; i <= 9; i++) {
			set(stages, "map10" + i, sprite(50 * i, 160, false));
		}
		set(stages, "selectnumber", sprite(0, 0, true));
		set(stages, "loading", sprite(240, 160, false));
		show(stages);
		for (int i = 1; i <= 9; i++) {
			// The sprites of stages 4 to 9 show, while those of the open stages 1 to 3 stay
			// hidden.
			assertEquals(i > 3, node(stages, "map10" + i).getVisible());
		}
		CCSprite selected = get(stages, "selectnumber");
		// The marker starts on the highest open stage: stage 3, at x 150 (50 * 3).
		assertEquals(150, selected.getPosition().x, 0.01);

		// Design (100, 165) is near stage 2 at (100, 160), so the marker moves there. Stage 4 at
		// (200, 160) is beyond the saved progress, so that touch is ignored.
		stages.ccTouchesBegan(touchAt(100, 165));
		assertEquals(100, selected.getPosition().x, 0.01);
		stages.ccTouchesBegan(touchAt(200, 160));
		assertEquals(100, selected.getPosition().x, 0.01);

		// Start shows the loading sprite and turns touches off. The game scene replaces the stage
		// screen only between 0.05 and 0.2 s later.
		stages.ccsstartGame(null);
		assertTrue(node(stages, "loading").getVisible());
		assertFalse(stages.isTouchEnabled());
		Host.run(0.05);
		assertFalse(CCDirector.sharedDirector().getRunningScene() instanceof GameScene);
		Host.run(0.15);
		assertTrue(CCDirector.sharedDirector().getRunningScene() instanceof GameScene);
		// The stage started is the one marked, stage 2, on map 1.
		assertEquals(2, SceneManager.stage_index);
		assertEquals(1, SceneManager.map_index);
	}

	@Test
	public void stageSelectCloses() {
		SceneManager.sharedSceneManager().changeScene(SceneManager.SCENE_PlayIsland);
		// A layer never added to any scene still handles close.
		new ResultShowLayer().ccscloseBg(null);
		assertEquals(SceneManager.SCENE_Mainmenu, SceneManager.curSceneTag);
	}
}
