// Stand-in for cocos2d-android's CCDirector (the engine is not served by any registry). It keeps the
// activity, the design size and the running scene, and runs the frame loop on the main looper: every
// animation interval it swaps in a replaced scene and advances the running scene by that interval.
// Touches from the GL view go, as they are, to the touch-enabled layers of the running scene.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
    private static CCDirector sharedDirector;

    private View view;
    private Activity activity;
    private final CGSize winSize = CGSize.make(0, 0);
    private double animationInterval = 1.0 / 60;
    private CCScene runningScene;
    private CCScene nextScene;
    private boolean paused;
    private Handler handler;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            mainLoop();
        }
    };

    public static CCDirector sharedDirector() {
        if (sharedDirector == null) {
            sharedDirector = new CCDirector();
        }
        return sharedDirector;
    }

    /** Starts afresh on the view's activity, with no scene, and starts the frames. */
    public void attachInView(View glView) {
        onPause();
        runningScene = null;
        nextScene = null;
        view = glView;
        activity = (Activity) glView.getContext();
        paused = false;
        // Frames run on the main thread here, while cocos2d-android steps its scene from the GL
        // render thread.
        handler = new Handler(Looper.getMainLooper());
        startFrames();
    }

    public Activity getActivity() {
        return activity;
    }

    public void setScreenSize(float width, float height) {
        winSize.width = width;
        winSize.height = height;
    }

    public CGSize winSize() {
        return CGSize.make(winSize.width, winSize.height);
    }

    /** The manifest fixes the orientation. */
    public void setLandscape(boolean landscape) {
    }

    /** Nothing is drawn, so there is no frame-rate display. */
    public void setDisplayFPS(boolean show) {
    }

    public void setAnimationInterval(double interval) {
        animationInterval = interval;
    }

    public double getAnimationInterval() {
        return animationInterval;
    }

    public void runWithScene(CCScene scene) {
        runningScene = scene;
        scene.onEnter();
    }

    /** The scene is swapped in at the start of the next frame. */
    public void replaceScene(CCScene scene) {
        nextScene = scene;
    }

    public CCScene getRunningScene() {
        return runningScene;
    }

    /** Frames go on, but nothing advances. */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void onPause() {
        if (handler != null) {
            handler.removeCallbacks(frame);
        }
    }

    public void onResume() {
        startFrames();
    }

    public void end() {
        onPause();
        handler = null;
        if (runningScene != null) {
            runningScene.onExit();
            runningScene.cleanup();
        }
        runningScene = null;
        nextScene = null;
    }

    /** A view point (y down) to the design space (y up). */
    public CGPoint convertToGL(CGPoint p) {
        float w = view.getWidth() > 0 ? view.getWidth() : winSize.width;
        float h = view.getHeight() > 0 ? view.getHeight() : winSize.height;
        return CGPoint.make(p.x * winSize.width / w, winSize.height - p.y * winSize.height / h);
    }

    /** Called by the GL view for each touch event. */
    public void onTouchEvent(MotionEvent event) {
        // Every touch-enabled layer of the running scene gets each event, in tree order with
        // parents first. cocos2d-android instead passes touches through its touch dispatcher,
        // which orders handlers by priority.
        List<CCLayer> layers = new ArrayList<>();
        if (runningScene != null) {
            collectTouchLayers(runningScene, layers);
        }
        for (CCLayer layer : layers) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    layer.ccTouchesBegan(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    layer.ccTouchesMoved(event);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL:
                    layer.ccTouchesEnded(event);
                    break;
                default:
                    break;
            }
        }
    }

    private void collectTouchLayers(CCNode node, List<CCLayer> layers) {
        if (node instanceof CCLayer && ((CCLayer) node).isTouchEnabled()) {
            layers.add((CCLayer) node);
        }
        for (CCNode child : node.getChildren()) {
            collectTouchLayers(child, layers);
        }
    }

    private void startFrames() {
        if (handler != null) {
            handler.removeCallbacks(frame);
            handler.postDelayed(frame, Math.max(1, Math.round(animationInterval * 1000)));
        }
    }

    private void mainLoop() {
        if (nextScene != null) {
            if (runningScene != null) {
                runningScene.onExit();
                runningScene.cleanup();
            }
            runningScene = nextScene;
            nextScene = null;
            runningScene.onEnter();
        }
        if (!paused && runningScene != null) {
            ((CCNode) runningScene).advance((float) animationInterval);
        }
        startFrames();
    }
}
