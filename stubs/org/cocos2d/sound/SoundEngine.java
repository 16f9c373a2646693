// Stand-in for cocos2d-android's SoundEngine (the engine is not served by any registry). No sound device
// is rebuilt: it keeps what it is asked (music, looping, paused, volumes), plays nothing, and logs each
// request under its own tag.
package org.cocos2d.sound;

import android.content.Context;
import android.util.Log;

public class SoundEngine {
    private static final String TAG = "SoundEngine";
    private static SoundEngine sharedEngine;

    private String music;
    private boolean looping;
    private boolean paused;
    private Float soundVolume = 1f;
    private Float effectsVolume = 1f;

    public static SoundEngine sharedEngine() {
        if (sharedEngine == null) {
            sharedEngine = new SoundEngine();
        }
        return sharedEngine;
    }

    public void playSound(Context context, int resId, boolean loop) {
        music = context.getResources().getResourceEntryName(resId);
        looping = loop;
        paused = false;
        log("playSound " + music);
    }

    public void playEffect(Context context, int resId) {
        log("playEffect " + context.getResources().getResourceEntryName(resId));
    }

    public void pauseSound() {
        paused = true;
        log("pauseSound");
    }

    public void resumeSound() {
        paused = false;
        log("resumeSound");
    }

    public void setSoundVolume(Float volume) {
        soundVolume = volume;
        log("setSoundVolume");
    }

    public void setEffectsVolume(Float volume) {
        effectsVolume = volume;
        log("setEffectsVolume");
    }

    private void log(String request) {
        Log.d(TAG, request + " [music=" + music + (looping ? " looping" : "") + (paused ? " paused" : "")
                + ", sound volume=" + soundVolume + ", effects volume=" + effectsVolume + "]");
    }
}
