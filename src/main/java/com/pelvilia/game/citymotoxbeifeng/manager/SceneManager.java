/*
 * Switches between game scenes and tracks stage progress. changeScene records the previous and
 * current scene tags, replaces the director's scene, and broadcasts whether ads should show. The
 * static map_index and stage_index carry the player's selection between scenes. nextStage advances
 * the stage up to 9 and keeps the highest stage reached per map in LocalDataManager, under a key
 * chosen by getPassedMap.
 */
package com.pelvilia.game.citymotoxbeifeng.manager;

import android.content.Intent;

import com.pelvilia.game.citymotoxbeifeng.scenes.GameScene;
import com.pelvilia.game.citymotoxbeifeng.scenes.HPlayScene;
import com.pelvilia.game.citymotoxbeifeng.scenes.MainMenuScene;
import com.pelvilia.game.citymotoxbeifeng.scenes.OptionScene;
import com.pelvilia.game.citymotoxbeifeng.scenes.ResultScene;
import com.pelvilia.game.citymotoxbeifeng.scenes.SelectIslandScene;

import org.cocos2d.nodes.CCDirector;

public class SceneManager {
    public static final int SCENE_Mainmenu = 0;
    public static final int SCENE_PlayIsland = 1;
    public static final int SCENE_GameScene = 2;
    public static final int SCENE_Howplay = 3;
    public static final int SCENE_Option = 4;
    public static final int SCENE_SelectIsland = 5;

    private static SceneManager _instance;
    /**
     * Defaults to map 1 and is set by the island selection layer before play starts.
     */
    public static int map_index = 1;
    public static int stage_index = 1;

    /**
     * Changed only by changeScene; the first sharedSceneManager call sets both to the main menu.
     */
    public static int preSceneTag, curSceneTag;

    public static SceneManager sharedSceneManager() {
        if (_instance == null) {
            _instance = new SceneManager();
            curSceneTag = SCENE_Mainmenu;
            preSceneTag = SCENE_Mainmenu;
        }

        return _instance;
    }

    public void nextStage() {
        // stage_index runs from 1 to 9: at 8 it becomes 9, is saved, and GameScene loads; at 9 the
        // island selection opens and the index stays 9.
        if (stage_index < 9) {
            stage_index++;
            savepassedStage(stage_index);
            changeScene(SCENE_GameScene);
        } else {
            changeScene(SCENE_SelectIsland);
        }
    }

    /**
     * Stores a maximum: the saved value (default 1) is overwritten only when index is higher, so
     * replaying an earlier stage never lowers progress.
     */
    private void savepassedStage(int index) {
        String currentMap = getPassedMap(map_index);
        int passedStage = (Integer) LocalDataManager.getInstance().readSetting(currentMap, 1);
        if (passedStage < index) {
            LocalDataManager.getInstance().writeSetting(currentMap, index);
        }
    }
    /**
     * Indexes 1 to 3 get their own keys; any other value falls back to map 1's key, so 5 gives
     * "motor_stagepassed_1".
     */
    public String getPassedMap(int mapindex) {
        String resultMap = "motor_stagepassed_1";
        switch (mapindex) {
            case 1:
                resultMap = "motor_stagepassed_1";
                break;
            case 2:
                resultMap = "motor_stagepassed_2";
                break;
            case 3:
                resultMap = "motor_stagepassed_3";
                break;

            default:
                break;
        }
        return resultMap;
    }
    public void restartGame() {
        changeScene(SCENE_GameScene);
    }

    public void changeScene(int sceneTag) {

        // The previous tag must be copied before curSceneTag is overwritten.
        preSceneTag = curSceneTag;
        curSceneTag = sceneTag;
        switch (curSceneTag) {
            case SCENE_Mainmenu:
                CCDirector.sharedDirector().replaceScene(MainMenuScene.scene());
                setAds(true, "1");
                break;
            case SCENE_GameScene:
                CCDirector.sharedDirector().replaceScene(GameScene.scene());
                setAds(true, "0");
                break;
            case SCENE_Howplay:
                CCDirector.sharedDirector().replaceScene(HPlayScene.scene());
                setAds(false, "1");
                break;
            // The SCENE_PlayIsland tag loads ResultScene.
            case SCENE_PlayIsland:
                CCDirector.sharedDirector().replaceScene(ResultScene.scene());
                setAds(true, "0");
                break;
            case SCENE_Option:
                CCDirector.sharedDirector().replaceScene(OptionScene.scene());
                setAds(false, "0");
                break;
            case SCENE_SelectIsland:
                CCDirector.sharedDirector().replaceScene(SelectIslandScene.scene());
                setAds(true, "0");
                break;
            // An unknown tag changes no scene, but both tags have already been updated.
            default:
                break;
        }
    }

    /**
     * Ad state is sent as a broadcast Intent through the director's activity, with string extras
     * isShow ("1" or "0") and gravity passed through unchanged.
     */
    public void setAds(boolean flag, String gravity) {
        Intent mIntent = new Intent("com.ebrothers.pelvilia.ads");
        if (flag) {
            mIntent.putExtra("isShow", "1");
        } else {
            mIntent.putExtra("isShow", "0");
        }
        mIntent.putExtra("gravity", gravity);
        CCDirector.sharedDirector().getActivity().sendBroadcast(mIntent);
    }

    public boolean backTo() {
        return false;
    }
}
