// Stand-in for cocos2d-android's CCPhysicsLayer (the engine is not served by any registry): a layer that
// owns a Box2D world (libGDX's gdx-box2d, gravity 0,-10). While running it is ticked every frame: the
// world steps and each body's user-data node moves to the body, in points (metres times the ratio).
package org.cocos2d.layers;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.nodes.CCNode;

public class CCPhysicsLayer extends CCLayer {
    static {
        GdxNativesLoader.load();
    }

    protected World world;
    private final float ptmRatio;
    private final Array<Body> bodies = new Array<>();
    private final UpdateCallback ticker = new UpdateCallback() {
        @Override
        public void update(float d) {
            tick(d);
        }
    };

    public CCPhysicsLayer(float ptmRatio) {
        this.ptmRatio = ptmRatio;
        world = new World(new Vector2(0, -10), true);
    }

    @Override
    public void onEnter() {
        super.onEnter();
        schedule(ticker);
    }

    @Override
    public void onExit() {
        unschedule(ticker);
        super.onExit();
    }

    public void tick(float delta) {
        world.step(delta, 8, 3);
        world.getBodies(bodies);
        for (Body body : bodies) {
            if (body.getUserData() instanceof CCNode) {
                CCNode node = (CCNode) body.getUserData();
                node.setPosition(body.getPosition().x * ptmRatio, body.getPosition().y * ptmRatio);
                node.setRotation(-body.getAngle() * MathUtils.radiansToDegrees);
            }
        }
    }
}
