/*
 * Right-edge version of the analog gauge. It has a middle block, bar sprites and eight hidden
 * blocks above and below, all anchored to the right side. A move inside the right touch strip
 * gives a signed degree in block heights from the screen's vertical middle, and the matching
 * number of blocks is shown. It also writes a three-state tilt signal to
 * GameLayer.ControlBar_flag. Lifting the tracked pointer hides all blocks and zeroes the flag.
 */
package com.pelvilia.game.citymotoxbeifeng.controller;

import android.view.MotionEvent;

import com.pelvilia.game.citymotoxbeifeng.common.Game;
import com.pelvilia.game.citymotoxbeifeng.layers.GameLayer;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class TiltAnalogController extends TiltController {

    private static final String TAG = "TiltAnalogController";

    private CCSprite[] up_block;
    private CCSprite[] down_block;
    private CCSprite controlBar_up;
    private CCSprite controlBar_down;
    private CGRect touch_rect;
    private float scaledBlockHeight;
    /**
     * -1 means no pointer is tracked. A move inside touch_rect sets it, and lifting that pointer
     * clears it.
     */
    private int lastPointerId = -1;
    /**
     * Degree currently drawn; 0 means no blocks are shown.
     */
    private int lastDegree;

    public TiltAnalogController(final CCLayer layer) {
        super(layer);

        CGSize winSize = CCDirector.sharedDirector().winSize();

        CCSprite middle_block = CCSprite.sprite("ui_analog_block.png");
        CGSize middle_block_size = middle_block.getBoundingBox().size;
        // Right-anchored at w - width/2, so on an 800-wide screen a 40-wide block spans 740..780.
        middle_block.setPosition(winSize.width - middle_block_size.width / 2, winSize.height / 2);
        middle_block.setAnchorPoint(1, 0.5f);
        layer.addChild(middle_block);

        final float width = middle_block_size.width;
        final float height = scaledBlockHeight = middle_block_size.height;

        // add controller
        controlBar_up = CCSprite.sprite("ui_howto_bars.png");
        controlBar_up.setAnchorPoint(1, 0);
        controlBar_up.setPosition(middle_block.getPosition().x, middle_block.getPosition().y + height / 2);
        layer.addChild(controlBar_up);

        controlBar_down = CCSprite.sprite("ui_howto_bars.png");
        controlBar_down.setAnchorPoint(1, 1);
        controlBar_down.setPosition(middle_block.getPosition().x, middle_block.getPosition().y - height / 2);
        layer.addChild(controlBar_down);


        // Strip two block widths wide against the right edge (x 720..800 in that example), full
        // height.
        touch_rect = CGRect.make(winSize.width - middle_block_size.width - width, 0, middle_block_size.width + width, winSize.height);

        up_block = new CCSprite[8];
        for (int i = 0; i < up_block.length; i++) {
            up_block[i] = CCSprite.sprite("ui_analog_block.png");
            up_block[i].setAnchorPoint(1, 0);
            // Block i starts i heights above the middle block's top edge, aligned on the same
            // right edge.
            up_block[i].setPosition(middle_block.getPosition().x, middle_block.getPosition().y + i * height + height / 2);
            up_block[i].setVisible(false);
            layer.addChild(up_block[i]);
        }

        down_block = new CCSprite[8];
        for (int i = 0; i < down_block.length; i++) {
            down_block[i] = CCSprite.sprite("ui_analog_block.png");
            down_block[i].setAnchorPoint(1, 1);
            // Block i hangs i heights below the middle block's bottom edge.
            down_block[i].setPosition(middle_block.getPosition().x, middle_block.getPosition().y - i * height - height / 2);
            down_block[i].setVisible(false);
            layer.addChild(down_block[i]);
        }

    }

    @Override
    public boolean onTouchesBegan(MotionEvent event) {
        return super.onTouchesBegan(event);
    }

    @Override
    public boolean onTouchesMoved(MotionEvent event) {

        int pointerCount = event.getPointerCount();
        // The first pointer found inside the strip wins; other pointers in this event are ignored.
        for (int i = 0; i < pointerCount; i++) {
            float x = event.getX(i) * Game.touchScaleX;
            float y = event.getY(i) * Game.touchScaleY;

            if (touch_rect.contains(x, y)) {
                lastPointerId = event.getPointerId(i);

                // number of blocks between the touch and the screen's vertical middle
                int degree = (int) ((CCDirector.sharedDirector().winSize().height / 2 - y) / scaledBlockHeight);

                // Example: height 480 and block 40, a touch at y=380 gives (240-380)/40=-3.5,
                // truncated to -3, so three blocks show below the middle.
                setControlBarDegree(degree);
                break;
            }
        }

        return super.onTouchesMoved(event);
    }

    @Override
    public boolean onTouchesEnded(MotionEvent event) {

        if (lastPointerId != -1) {
            int pointerCount = event.getPointerCount();
            for (int i = 0; i < pointerCount; i++) {
                // Only the pointer that is actually lifting (the action index) is compared, so
                // other fingers lifting leave the gauge as it is.
                if (i == event.getActionIndex() && lastPointerId == event.getPointerId(i)) {
                    resetControlBar();
                    lastPointerId = -1;
                    break;
                }
            }
        }

        return super.onTouchesEnded(event);
    }

    private void setControlBarDegree(final int degree) {
        // An unchanged degree skips both the redraw and the flag update.
        if (degree != lastDegree) {
            CCSprite[] blocks;
            // Positive degree uses the up stack; zero and negative use the down stack. Crossing
            // sides first hides the other side and zeroes the flag.
            if (degree > 0) {
                blocks = up_block;
                if (lastDegree < 0) {
                    resetControlBar();
                }
            } else {
                blocks = down_block;
                if (lastDegree > 0) {
                    resetControlBar();
                }
            }

            // Degrees -1..1 are a dead zone that yields 0, even though ±1 still shows one block.
            // Degree 2 gives 1, and degree -2 gives -1.
            if (degree > 1)
                GameLayer.ControlBar_flag = 1;
            else if (1 >= degree && -1 <= degree)
                GameLayer.ControlBar_flag = 0;
            else if (-1 > degree)
                GameLayer.ControlBar_flag = -1;

            // Degree n shows n blocks, clamped to all eight. Degree 0 gives -1 and hides every
            // block.
            int absDegree = Math.abs(degree) - 1;
            if (absDegree >= blocks.length - 1) {
                absDegree = blocks.length - 1;
            }

            for (int i = 0; i < blocks.length; i++) {
                blocks[i].setVisible(i <= absDegree);
            }

            lastDegree = degree;
        }
    }

    /**
     * Zeroes ControlBar_flag and lastDegree. setControlBarDegree sets them again right after a
     * side switch, so only a lift leaves them neutral until the next move.
     */
    private void resetControlBar() {
        // Both arrays hold eight sprites, so up_block's length bounds both.
        for (int i = 0; i < up_block.length; i++) {
            up_block[i].setVisible(false);
            down_block[i].setVisible(false);
        }
        lastDegree = 0;

        GameLayer.ControlBar_flag = 0;
    }

}
