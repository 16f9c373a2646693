/*
 * Lets the player page through island maps with left and right arrow buttons and start play on the
 * chosen one. The constructor loads the screen's sprite frames and reads the saved map index.
 * onEnter then shows that map's sprite and sets which arrows are visible. Each arrow press
 * disables both buttons and slides the current sprite off one edge while its neighbour slides in
 * from the other. It then updates and saves the index, and the slide-in callback re-enables the
 * buttons. Sprites are found by index through reflection on the mapislandN fields, so those field
 * names must match the index values.
 */
package com.pelvilia.game.citymotoxbeifeng.layers;

import com.pelvilia.game.citymotoxbeifeng.common.Game;
import com.pelvilia.game.citymotoxbeifeng.common.Logger;
import com.pelvilia.game.citymotoxbeifeng.manager.LocalDataManager;
import com.pelvilia.game.citymotoxbeifeng.manager.SceneManager;
import com.pelvilia.game.citymotoxbeifeng.manager.SoundManager;

import java.lang.reflect.Field;

import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class SelectIslandLayer extends CCLayer {

    /**
     * MapIndex_1 is the lowest valid index and also the step of one used by the arrow handlers to
     * reach the neighbouring map.
     */
    public static final int MapIndex_1 = 1;
    public static final int MapIndex_2 = 2;
    public static final int MapIndex_3 = 3;
    /**
     * Current 1-based map index, saved under the "map" setting and read by ccsplayGame when play
     * starts.
     */
    public int map;
    /**
     * Highest reachable index; setShowMap and setMenuImageButton treat it as the upper bound.
     */
    private int mapCount;

    private CCSprite mapisland1;
    private CCSprite mapisland2;
    private CCSprite mapisland3;

    private CCMenuItemSprite playLeftMenuImage, playRightMenuImage;
    private float speed;//giay

    /**
     * Used as the right screen edge when placing sprites just off-screen.
     */
    private float screenWidth;


    public SelectIslandLayer() {
        Logger.e("SelectIslandLayer", "SelectIslandLayer");
        CCSpriteFrameCache instance = CCSpriteFrameCache.sharedSpriteFrameCache();
        instance.addSpriteFrames("selectisland.plist");
        initData();
    }

    private void initData() {
        // readSetting returns an Object, so the cast needs "map" to have been stored as an
        // Integer, as the writes in this class do; on first run the default is map 1.
        map = (Integer) LocalDataManager.getInstance().readSetting("map", MapIndex_1);
        mapCount = 2;
        speed = 0.5f;
        screenWidth = Game.STANDARD_DISPLAY_WIDTH;
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // Showing the saved map is done here, after super.onEnter, rather than in the constructor.
        setShowMap();
    }

    public void setShowMap() {
        Logger.e("setShowMap", "setShowMap");
        // A saved index outside 1..mapCount (for example 3 while mapCount is 2) is reset to 1 and
        // written back; that branch makes no sprite visible and leaves the arrows unchanged.
        if (map >= MapIndex_1 && map <= mapCount) {
            try {
                CCSprite cp = getSprite(map);
                if (cp == null) {
                    Logger.e("setShowMap", "####" + map);
                }
                cp.setVisible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            setMenuImageButton(map);
        } else {
            LocalDataManager.getInstance().writeSetting("map", MapIndex_1);
            map = MapIndex_1;
        }
    }

    /**
     * At the first map only the right arrow shows, at the last only the left, and both in between:
     * map 1 hides left, map 2 (equal to mapCount) hides right.
     */
    private void setMenuImageButton(int map) {
        if (map == MapIndex_1) {
            playLeftMenuImage.setVisible(false);
            playRightMenuImage.setVisible(true);
        } else if (map == mapCount) {
            playLeftMenuImage.setVisible(true);
            playRightMenuImage.setVisible(false);
        } else {
            playLeftMenuImage.setVisible(true);
            playRightMenuImage.setVisible(true);
        }
    }

    // Looks up the "mapislandN" field by name
    private CCSprite getSprite(int currentMap) {
        CCSprite sprite = null;
        try {
            Field field = getClass().getDeclaredField("mapisland" + currentMap);
            sprite = (CCSprite) field.get(SelectIslandLayer.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sprite;
    }

    public void ccsplayLeftButton(Object sender) {
        Logger.e("game", "playLeftButton");
        // Both buttons stay disabled until ccscallbackIn runs, so a second press cannot start
        // another slide while one is in progress.
        setEnableButton(false);
        actionMoveRightHorizontalOut(getSprite(map));
        // map + MapIndex_1 * -1 is map - 1; with map 2, mapisland1 slides in from the left.
        actionMoveRightHorizontalIn(getSprite(map + MapIndex_1 * -1));
        // The index changes at once rather than when the animation ends, so the saved value and
        // the arrows already reflect the new map during the slide.
        map--;
        LocalDataManager.getInstance().writeSetting("map", map);
        setMenuImageButton(map);
        SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
    }

    public void actionMoveRightHorizontalOut(CCSprite sprite) {
        CGPoint pa_g = sprite.getPosition();
        CGSize pa_w = sprite.getContentSize();
        // The centre ends half a width past the right edge, so the sprite is fully off-screen;
        // with screenWidth 800 and width 400 it moves to x = 1000.
        CCMoveTo a_move_to = CCMoveTo.action(speed, CGPoint.ccp(screenWidth + pa_w.width / 2, pa_g.y));

        // CCCallFuncND finds the callback by its method name string, and the sprite's starting
        // position is passed as data so it can be restored.
        CCSequence a_ccs =
                CCSequence
                        .actions(a_move_to, CCCallFuncND
                                .action(this, "ccscallbackOut", pa_g));
        sprite.runAction(a_ccs);
    }

    /**
     * Runs only at the end of a slide-in: it snaps the sprite to its home point and is the one
     * place that re-enables the arrows.
     */
    public void ccscallbackIn(Object sender, Object data) {
        CCSprite sprite = (CCSprite) sender;
        CGPoint p = (CGPoint) data;
        sprite.setPosition(p);
        setEnableButton(true);
    }

    /**
     * Hides the sprite and puts it back at its home point, because the next slide-in reads
     * getPosition as its target.
     */
    public void ccscallbackOut(Object sender, Object data) {
        CCSprite sprite = (CCSprite) sender;
        CGPoint p = (CGPoint) data;
        sprite.setVisible(false);
        sprite.setPosition(p);
    }

    public void actionMoveRightHorizontalIn(CCSprite sprite) {
        // The home position is read before the jump below, because it is the target of the move.
        CGPoint pb_g = sprite.getPosition();
        CGSize pa_w = sprite.getContentSize();
        // Start half a width left of x = 0; with home x 400 and width 400 the sprite goes from
        // -200 to 400.
        sprite.setPosition(-(pa_w.width / 2), pb_g.y);
        sprite.setVisible(true);
        CCMoveTo b_move_to = CCMoveTo.action(speed, CGPoint.ccp(pb_g.x, pb_g.y));

        CCSequence b_ccs =
                CCSequence.actions(b_move_to, CCCallFuncND
                        .action(this, "ccscallbackIn", pb_g));
        sprite.runAction(b_ccs);
    }

    public void setEnableButton(boolean flag) {
        playLeftMenuImage.setIsEnabled(flag);
        playRightMenuImage.setIsEnabled(flag);
    }

    public void ccsplayRightButton(Object sender) {
        Logger.e("game", "playRightButton");
        setEnableButton(false);
        actionMoveLeftHorizontalOut(getSprite(map));
        // map + MapIndex_1 is the next map, which enters from the right edge.
        actionMoveLeftHorizontalIn(getSprite(map + MapIndex_1));
        map++;
        LocalDataManager.getInstance().writeSetting("map", map);
        setMenuImageButton(map);
        SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
    }

    public void actionMoveLeftHorizontalOut(CCSprite sprite) {
        CGPoint pa_g = sprite.getPosition();
        CGSize pa_w = sprite.getContentSize();

        // -(width / 2) puts the sprite's right edge at x = 0, just off the left of the screen.
        CCMoveTo a_move_to = CCMoveTo.action(speed, CGPoint.ccp(-(pa_w.width / 2), pa_g.y));

        CCSequence a_ccs =
                CCSequence
                        .actions(a_move_to, CCCallFuncND
                                .action(this, "ccscallbackOut", pa_g));
        sprite.runAction(a_ccs);
    }

    public void actionMoveLeftHorizontalIn(CCSprite sprite) {
        CGPoint pb_g = sprite.getPosition();
        CGSize pa_w = sprite.getContentSize();
        sprite.setPosition(screenWidth + pa_w.width / 2, pb_g.y);
        sprite.setVisible(true);
        CCMoveTo b_move_to = CCMoveTo.action(speed, CGPoint.ccp(pb_g.x, pb_g.y));
        CCSequence b_ccs =
                CCSequence.actions(b_move_to, CCCallFuncND
                        .action(this, "ccscallbackIn", pb_g));

        sprite.runAction(b_ccs);
    }

    public void ccsplayLayerCloseButton(Object sender) {
        Logger.e("game", "playLayerCloseButton");
        SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
        SceneManager.sharedSceneManager().changeScene(SceneManager.SCENE_Mainmenu);
    }

    public void ccsplayGame(Object sender) {
        // The chosen index is handed over through SceneManager's static field, not passed to the
        // scene.
        SceneManager.map_index = map;
        SceneManager.sharedSceneManager().changeScene(SceneManager.SCENE_PlayIsland);
    }
}
