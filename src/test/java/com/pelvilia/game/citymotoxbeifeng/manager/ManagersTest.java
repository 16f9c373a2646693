/*
 * Tests the sound and scene managers and the settings store against a launched game. Sounds are
 * checked through the names the sound engine logs, and settings by reading back what was written.
 * Stage progress is checked through the motor_stagepassed_ keys that nextStage updates.
 */
package com.pelvilia.game.citymotoxbeifeng.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bralalio.game.cartooncross.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManagersTest {

	/**
	 * The names are looked up by the sound id itself, so each id must equal its position in this
	 * array.
	 */
	private static final String[] SOUNDS = {"bike_brake_1", "bike_crash_1", "bike_crash_2", "body_fall_1",
			"body_fall_2", "body_fall_3", "bones_break_2", "click1", "constant_speed1_2", "menu_keyboard",
			"menu_music", "pain_1", "pain_2", "pain_3"};

	@Before
	public void launch() {
		Host.launch();
	}

	@Test
	public void eachSoundIdPlaysItsOwnSound() {
		for (int id = SoundManager.MUSIC_BIKE_BRAKE_1; id <= SoundManager.MUSIC_PAIN_3; id++) {
			SoundManager.sharedSoundManager().playEffect(id);
			// The trailing space makes the name match whole.
			assertTrue(Host.lastSound().startsWith("playEffect " + SOUNDS[id] + " "));
		}
		SoundManager.sharedSoundManager().playSound(SoundManager.MUSIC_MENU_MUSIC, false);
		assertTrue(Host.lastSound().startsWith("playSound menu_music [music=menu_music, "));
		int requests = Host.sounds().size();
		// 14 is one past the last name in SOUNDS; playing it logs nothing.
		SoundManager.sharedSoundManager().playEffect(14);
		assertEquals(requests, Host.sounds().size());
	}

	@Test
	public void volumesGoToTheirOwnChannels() {
		SoundManager.sharedSoundManager().setMusicVolume(0.2f);
		SoundManager.sharedSoundManager().setSoundVolume(0.6f);
		// The music volume is logged as the sound volume, and the sound volume as the effects
		// volume.
		assertTrue(Host.lastSound().endsWith("sound volume=0.2, effects volume=0.6]"));
	}

	@Test
	public void settingsKeepTheirTypeAndUnsetKeysGiveTheDefault() {
		LocalDataManager settings = LocalDataManager.getInstance();
		settings.writeSetting("motor_conftrol", 2);
		settings.writeSetting("soundBarX", 123.5f);
		assertEquals(Integer.valueOf(2), settings.readSetting("motor_conftrol", 0));
		assertEquals(Float.valueOf(123.5f), settings.readSetting("soundBarX", 0f));
		// An unset key gives the default back in its own type, so a Float default stays a Float.
		assertEquals(Float.valueOf(0.5f), settings.readSetting("musicVolume", 0.5f));
		assertEquals(Integer.valueOf(1), settings.readSetting("motor_stagepassed_2", 1));
	}

	@Test
	public void eachIslandKeepsItsOwnProgressKey() {
		SceneManager scenes = SceneManager.sharedSceneManager();
		assertEquals("motor_stagepassed_1", scenes.getPassedMap(1));
		assertEquals("motor_stagepassed_2", scenes.getPassedMap(2));
		assertEquals("motor_stagepassed_3", scenes.getPassedMap(3));
		// Map 4 uses map 1's key, so the keys repeat after three maps.
		assertEquals("motor_stagepassed_1", scenes.getPassedMap(4));
	}

	@Test
	public void nextStageSavesRisingProgressAndEndsAfterStageNine() {
		SceneManager.map_index = 2;
		LocalDataManager.getInstance().writeSetting("motor_stagepassed_2", 5);
		SceneManager.stage_index = 2;
		// Finishing stage 2 moves to stage 3, but progress already at 5 stays 5: the saved
		// progress is not lowered.
		SceneManager.sharedSceneManager().nextStage();
		assertEquals(3, SceneManager.stage_index);
		assertEquals(5, LocalDataManager.getInstance().readSetting("motor_stagepassed_2", 1));
		assertEquals(SceneManager.SCENE_GameScene, SceneManager.curSceneTag);

		SceneManager.stage_index = 8;
		// From stage 8, map 2's progress rises to 9. Map 1's key stays unset and gives its
		// default.
		SceneManager.sharedSceneManager().nextStage();
		assertEquals(9, LocalDataManager.getInstance().readSetting("motor_stagepassed_2", 1));
		assertEquals(1, LocalDataManager.getInstance().readSetting("motor_stagepassed_1", 1));

		// Stage 9 is the last one: nextStage keeps stage_index at 9 and goes to island selection.
		SceneManager.sharedSceneManager().nextStage();
		assertEquals(9, SceneManager.stage_index);
		assertEquals(SceneManager.SCENE_SelectIsland, SceneManager.curSceneTag);
	}
}
