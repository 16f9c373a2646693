// Stand-in for LevelHelper's LHSettings (not served by any registry): keeps the points-to-metre ratio.
package org.cocos2d.levelhelper.nodes;

public class LHSettings {
    private static LHSettings sharedInstance;
    private float lhPtmRatio = 32;

    public static LHSettings sharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new LHSettings();
        }
        return sharedInstance;
    }

    public void setLhPtmRatio(float ratio) {
        lhPtmRatio = ratio;
    }
}
