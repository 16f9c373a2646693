/*
 * Maps the game's sound constants to raw resource ids and plays them through the cocos2d
 * SoundEngine singleton. The private constructor fills the lookup map when sharedSoundManager is
 * first called. preload then applies the saved volumes. playSound uses the engine's sound channel
 * with an optional loop, and playEffect plays one-shot effects; ids missing from the map are
 * logged. The "musicVolume" setting drives the engine's sound volume and "soundVolume" drives the
 * effects volume, and setMusicVolume and setSoundVolume follow the same pairing.
 */
package com.pelvilia.game.citymotoxbeifeng.manager;

import android.content.Context;

import com.pelvilia.game.citymotoxbeifeng.common.Logger;
import com.bralalio.game.cartooncross.R;

import java.util.HashMap;
import java.util.Map;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;

public class SoundManager {
    private static final String TAG = "SoundManager";

    /**
     * These constants, 0 to 13, are keys into sourceSound, not resource ids.
     */
    public static final int MUSIC_BIKE_BRAKE_1 = 0;
    public static final int MUSIC_BIKE_CRASH_1 = 1;
    public static final int MUSIC_BIKE_CRASH_2 = 2;
    public static final int MUSIC_BODY_FALL_1 = 3;
    public static final int MUSIC_BODY_FALL_2 = 4;
    public static final int MUSIC_BODY_FALL_3 = 5;
    public static final int MUSIC_BONES_BREAK_2 = 6;
    public static final int MUSIC_CLICK1 = 7;
    public static final int MUSIC_CONSTANT_SPEED1_2 = 8;
    public static final int MUSIC_MENU_KEYBOARD = 9;
    public static final int MUSIC_MENU_MUSIC = 10;
    public static final int MUSIC_PAIN_1 = 11;
    public static final int MUSIC_PAIN_2 = 12;
    public static final int MUSIC_PAIN_3 = 13;

    private static SoundManager _instance;
    /**
     * Static map filled once in the constructor, with exactly one entry for each MUSIC_ constant.
     */
    private static Map<Integer, Integer> sourceSound;

    public static SoundManager sharedSoundManager() {
        if (_instance == null) {
            _instance = new SoundManager();
        }
        return _instance;
    }

    private SoundManager() {
        sourceSound = new HashMap<>();
        sourceSound.put(MUSIC_BIKE_BRAKE_1, R.raw.bike_brake_1);
        sourceSound.put(MUSIC_BIKE_CRASH_1, R.raw.bike_crash_1);
        sourceSound.put(MUSIC_BIKE_CRASH_2, R.raw.bike_crash_2);
        sourceSound.put(MUSIC_BODY_FALL_1, R.raw.body_fall_1);
        sourceSound.put(MUSIC_BODY_FALL_2, R.raw.body_fall_2);
        sourceSound.put(MUSIC_BODY_FALL_3, R.raw.body_fall_3);
        sourceSound.put(MUSIC_BONES_BREAK_2, R.raw.bones_break_2);
        sourceSound.put(MUSIC_CLICK1, R.raw.click1);
        sourceSound.put(MUSIC_CONSTANT_SPEED1_2, R.raw.constant_speed1_2);

        sourceSound.put(MUSIC_MENU_KEYBOARD, R.raw.menu_keyboard);
        sourceSound.put(MUSIC_MENU_MUSIC, R.raw.menu_music);

        sourceSound.put(MUSIC_PAIN_1, R.raw.pain_1);
        sourceSound.put(MUSIC_PAIN_2, R.raw.pain_2);
        sourceSound.put(MUSIC_PAIN_3, R.raw.pain_3);
    }

    public void preload(Context context) {
        initVolume();
    }

    private void initVolume() {
        SoundEngine soundEngine = SoundEngine.sharedEngine();
        // Both settings default to 0.5f, and the Float cast needs any stored value to be a Float.
        float value = (Float) LocalDataManager.getInstance().readSetting("musicVolume", 0.5f);
        soundEngine.setSoundVolume(value);
        value = (Float) LocalDataManager.getInstance().readSetting("soundVolume", 0.5f);
        soundEngine.setEffectsVolume(value);
    }

    /**
     * Sets the effects volume, matching the "soundVolume" setting read in initVolume.
     */
    public void setSoundVolume(Float value) {
        SoundEngine soundEngine = SoundEngine.sharedEngine();
        soundEngine.setEffectsVolume(value);
    }

    public void setMusicVolume(Float value) {
        SoundEngine soundEngine = SoundEngine.sharedEngine();
        soundEngine.setSoundVolume(value);
    }

    /**
     * Passes the director's activity as the Android context and the mapped resource id; loop is
     * forwarded to the engine unchanged.
     */
    public void playSound(int which, boolean loop) {
        if (sourceSound.containsKey(which)) {
            SoundEngine.sharedEngine().playSound(CCDirector.sharedDirector().getActivity(), sourceSound.get(which), loop);
        } else {
            Logger.e("game", "sound source null");
        }
    }

    public void pauseSound() {
        SoundEngine.sharedEngine().pauseSound();
    }

    public void resumeSound() {
        SoundEngine.sharedEngine().resumeSound();
    }

    /**
     * Errors are logged instead of thrown, so a failed click sound does not abort callers such as
     * the arrow handlers.
     */
    public void playEffect(int which) {
        try {
            if (sourceSound.containsKey(which)) {
                // The map value is unboxed to the int resource id the engine expects.
                int assetId = sourceSound.get(which);

                SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), assetId);
            } else {
                Logger.e("game", "sound source null");
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

}
