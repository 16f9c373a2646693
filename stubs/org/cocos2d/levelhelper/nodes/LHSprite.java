// Stand-in for LevelHelper's LHSprite (not served by any registry): a sprite with its Box2D body, whose
// user data is the sprite.
package org.cocos2d.levelhelper.nodes;

import com.badlogic.gdx.physics.box2d.Body;

import org.cocos2d.nodes.CCSprite;

public class LHSprite extends CCSprite {
    private final Body body;

    public LHSprite(Body body) {
        this.body = body;
        body.setUserData(this);
    }

    public Body getBody() {
        return body;
    }
}
