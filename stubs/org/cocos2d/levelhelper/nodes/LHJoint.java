// Stand-in for LevelHelper's LHJoint (not served by any registry): holds a Box2D joint.
package org.cocos2d.levelhelper.nodes;

import com.badlogic.gdx.physics.box2d.Joint;

public class LHJoint {
    private final Joint joint;

    public LHJoint(Joint joint) {
        this.joint = joint;
    }

    public Joint getJoint() {
        return joint;
    }
}
