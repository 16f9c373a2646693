/*
 * Static settings shared across the game: touch-scale factors, a meters-to-pixels ratio, an
 * 800x480 reference size, a link string and the delegate.
 */
package com.pelvilia.game.citymotoxbeifeng.common;

public class Game {

    /**
     * Controllers multiply raw touch coordinates by these before hit-testing.
     */
    public static float touchScaleX = 1.0f;
    public static float touchScaleY = 1.0f;

    //Meters to Pixels
    public static final float PTM_RATIO = 300;

    public static boolean bezierLine = false;

    public static final float STANDARD_DISPLAY_WIDTH = 800.0f;
    public static final float STANDARD_DISPLAY_HEIGHT = 480.0f;

    public static String more_url = "market://search?q=pub:Sample Games Studio";

    public static GameDelegate delegate;

}
