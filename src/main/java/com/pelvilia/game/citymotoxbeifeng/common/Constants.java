/*
 * Shared string constants: two gravity codes and one action string.
 */
package com.pelvilia.game.citymotoxbeifeng.common;

public interface Constants {

    String GRAVITY_TOP = "0";
    String GRAVITY_BOTTOM = "1";
    String ACTION_AD_CONTROL = "com.ebrothers.pelvilia.ads";

}
