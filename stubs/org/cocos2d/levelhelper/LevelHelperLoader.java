// Stand-in for LevelHelper's loader (not served by any registry). The .plhs levels are not shipped, so no
// level is loaded: for each unique name asked it makes, once, a placeholder sprite on the layer with a
// dynamic body at the origin and no fixtures, and for each joint name a revolute joint between two
// placeholder bodies of its own. dispose removes all it made.
package org.cocos2d.levelhelper;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.levelhelper.nodes.LHJoint;
import org.cocos2d.levelhelper.nodes.LHSprite;
import org.cocos2d.types.CGRect;

public class LevelHelperLoader {
    private World world;
    private CCLayer layer;
    private final Map<String, LHSprite> sprites = new LinkedHashMap<>();
    private final Map<String, LHJoint> joints = new LinkedHashMap<>();
    private final List<Body> bodies = new ArrayList<>();

    /** The level file is not shipped, so nothing is read. */
    public void load(String levelFile) {
    }

    /**
     * Creates nothing here; LevelHelper adds the level's sprites and bodies at this call.
     */
    public void addObjectsToWorld(World world, CCLayer layer) {
        this.world = world;
        this.layer = layer;
    }

    /**
     * An unknown name gives a new placeholder here, where LevelHelper gives null.
     */
    public LHSprite spriteWithUniqueName(String name) {
        LHSprite sprite = sprites.get(name);
        if (sprite == null) {
            sprite = new LHSprite(placeholderBody());
            layer.addChild(sprite);
            sprites.put(name, sprite);
        }
        return sprite;
    }

    /**
     * Likewise, an unknown joint name makes a new joint instead of null.
     */
    public LHJoint jointWithUniqueName(String name) {
        LHJoint joint = joints.get(name);
        if (joint == null) {
            RevoluteJointDef def = new RevoluteJointDef();
            def.initialize(placeholderBody(), placeholderBody(), new Vector2());
            joint = new LHJoint(world.createJoint(def));
            joints.put(name, joint);
        }
        return joint;
    }

    private Body placeholderBody() {
        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.DynamicBody;
        Body body = world.createBody(def);
        bodies.add(body);
        return body;
    }

    public Collection<LHSprite> getSprites() {
        return sprites.values();
    }

    /** The loaded level's size: none is loaded. */
    public CGRect gameWorldSize() {
        return CGRect.make(0, 0, 0, 0);
    }

    public void dispose() {
        for (LHSprite sprite : sprites.values()) {
            sprite.removeFromParentAndCleanup(true);
        }
        for (Body body : bodies) {
            world.destroyBody(body);
        }
        sprites.clear();
        joints.clear();
        bodies.clear();
    }
}
