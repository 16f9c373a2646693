/*
 * Robolectric tests of the game activity as a whole. They cover its window and view layout, the
 * banner's place in each scene, the interstitial, the Back confirmation, pause and resume, and
 * settings kept across launches. Each test launches through Host and then reads state back from
 * Robolectric's shadows: ShadowLog for ad, tracker and sound requests, ShadowAlertDialog for the
 * dialog, and the view tree under android.R.id.content.
 */
package com.bralalio.game.cartooncross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.pelvilia.game.citymotoxbeifeng.manager.LocalDataManager;
import com.pelvilia.game.citymotoxbeifeng.manager.SceneManager;
import com.pelvilia.game.citymotoxbeifeng.scenes.GameScene;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MXMayhemLiteActivityTest {

	/**
	 * Joins every message under the tag, each followed by a newline, so endsWith can check the
	 * order of the last requests.
	 */
	private static String logs(String tag) {
		StringBuilder all = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			all.append(item.msg).append('\n');
		}
		return all.toString();
	}

	private static View bannerLayout(MXMayhemLiteActivity activity) {
		// The content view's first child holds the GL surface at index 0 and the banner's layout
		// at index 1.
		return ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
	}

	@Test
	public void launchShowsTheMainMenuUnderTheBanner() {
		MXMayhemLiteActivity activity = Host.launch().get();

		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		ViewGroup root = (ViewGroup) bannerLayout(activity).getParent();
		assertTrue(root.getChildAt(0) instanceof CCGLSurfaceView);
		assertTrue(((ViewGroup) root.getChildAt(1)).getChildAt(0) instanceof AdView);
		assertTrue(logs("InterstitialAd").contains("loadAd"));
		assertTrue(logs("Tracker").contains("screen=CarToonMotoCross {category=CarToonMotoCross, action=Enter, label=Enter}"));
		// An unset key returning its default shows that launch has already initialized the
		// settings store.
		assertEquals(7, LocalDataManager.getInstance().readSetting("unset", 7));
		assertSame(activity, CCDirector.sharedDirector().getActivity());
		assertTrue(CCDirector.sharedDirector().getRunningScene().isRunning());
	}

	@Test
	public void storedVolumesAndSettingsSurviveANewLaunch() {
		ActivityController<MXMayhemLiteActivity> first = Host.launch();
		LocalDataManager.getInstance().writeSetting("musicVolume", 0.25f);
		LocalDataManager.getInstance().writeSetting("soundVolume", 0.75f);
		LocalDataManager.getInstance().writeSetting("map", 2);
		// The first activity goes through pause, stop and destroy before the relaunch, so the
		// values must come from storage and not from the live activity.
		first.pause().stop().destroy();

		Host.launch();

		// The stored music volume shows up in the log as the sound volume, and the stored sound
		// volume as the effects volume.
		assertTrue(Host.lastSound().contains("sound volume=0.25, effects volume=0.75"));
		assertEquals(2, LocalDataManager.getInstance().readSetting("map", 1));
		assertEquals(0.75f, LocalDataManager.getInstance().readSetting("soundVolume", 0.5f));
	}

	@Test
	public void sceneChangesShowHideAndPlaceTheBanner() {
		MXMayhemLiteActivity activity = Host.launch().get();
		View layout = bannerLayout(activity);

		SceneManager.sharedSceneManager().changeScene(SceneManager.SCENE_Howplay);
		// After each scene change the looper runs for 0.1 s before the banner's visibility or
		// layout rules are read.
		Host.run(0.1);
		assertEquals(View.GONE, layout.getVisibility());

		SceneManager.sharedSceneManager().changeScene(SceneManager.SCENE_Mainmenu);
		Host.run(0.1);
		assertEquals(View.VISIBLE, layout.getVisibility());
		int[] rules = ((RelativeLayout.LayoutParams) layout.getLayoutParams()).getRules();
		// In RelativeLayout's rules array, TRUE marks a rule that is set and 0 one that is not, so
		// each placement clears the other.
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_TOP]);

		SceneManager.sharedSceneManager().changeScene(SceneManager.SCENE_SelectIsland);
		Host.run(0.1);
		rules = ((RelativeLayout.LayoutParams) layout.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(0, rules[RelativeLayout.CENTER_IN_PARENT]);
	}

	@Test
	public void interstitialShowsWhenLoadedElseLoadsAgain() {
		MXMayhemLiteActivity activity = Host.launch().get();

		// The first request shows the interstitial that was loaded at launch.
		activity.sendBroadcast(new Intent("com.ebrothers.pelvilia.inads"));
		Host.run(0.1);
		assertTrue(logs("InterstitialAd").endsWith("show YOUR_INTERSTITIAL_AD_UNIT_ID\n"));

		// With that ad already shown, a second request only loads a new one. The log then ends
		// with the show followed by loadAd.
		activity.sendBroadcast(new Intent("com.ebrothers.pelvilia.inads"));
		Host.run(0.1);
		assertTrue(logs("InterstitialAd").endsWith("show YOUR_INTERSTITIAL_AD_UNIT_ID\nloadAd YOUR_INTERSTITIAL_AD_UNIT_ID\n"));
	}

	/** A press and release of the Back key, as the window hands them to the activity. */
	private static void pressBack(MXMayhemLiteActivity activity) {
		// Down and up are both sent, so the activity sees a whole press. The looper then runs so
		// the dialog can appear.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Host.run(0.1);
	}

	@Test
	public void backAsksBeforeLeaving() {
		MXMayhemLiteActivity activity = Host.launch().get();

		pressBack(activity);
		assertFalse(activity.isFinishing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.exit_message), shadowOf(dialog).getMessage());
		// The negative button only dismisses the dialog; the activity keeps running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.run(0.1);
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		pressBack(activity);
		// The latest dialog is looked up again after the second press, because the first one was
		// dismissed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.run(0.1);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseStopsSoundAndFramesUntilResume() {
		ActivityController<MXMayhemLiteActivity> controller = Host.launch();
		SceneManager.sharedSceneManager().changeScene(SceneManager.SCENE_GameScene);
		Host.run(0.2);
		// Child 2 of the game scene holds the timer label as its first child, the same label
		// GameSceneTest reads.
		CCBitmapFontAtlas timer = Host.child(CCDirector.sharedDirector().getRunningScene(), 2, 0);
		assertTrue(CCDirector.sharedDirector().getRunningScene() instanceof GameScene);

		controller.pause();
		// The label's text is sampled once paused. It must be unchanged half a second later, which
		// shows the frames have stopped.
		String shown = timer.getString();
		Host.run(0.5);
		assertEquals(shown, timer.getString());
		assertTrue(Host.lastSound().startsWith("pauseSound"));

		controller.resume();
		Host.run(0.2);
		// After resume the timer moves again within 0.2 s, and the sound engine logs resumeSound.
		assertNotEquals(shown, timer.getString());
		assertTrue(Host.lastSound().startsWith("resumeSound"));
	}
}
