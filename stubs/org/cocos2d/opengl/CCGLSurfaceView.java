// Stand-in for cocos2d-android's CCGLSurfaceView (the engine is not served by any registry). The renderer
// is not rebuilt: this is a plain view that hands its touch events to the director.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.nodes.CCDirector;

public class CCGLSurfaceView extends View {
    public CCGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CCDirector.sharedDirector().onTouchEvent(event);
        return true;
    }
}
