/*
 * Draws a vertical analog gauge on the left edge: a middle block, bar sprites above and below it,
 * and eight hidden blocks stacked on each side. A move inside the left touch strip is turned into
 * a signed degree, the number of block heights between the touch and the screen's vertical middle.
 * setControlBarDegree then shows that many blocks above or below. Lifting the tracked pointer
 * hides every block. The touch handlers change only the gauge and the tracked pointer, and take
 * their return value from the base handlers.
 */
package com.pelvilia.game.citymotoxbeifeng.controller;

import android.view.MotionEvent;

import com.pelvilia.game.citymotoxbeifeng.common.Game;
import com.pelvilia.game.citymotoxbeifeng.common.Logger;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class GasBrakeAnalogController extends GasBrakeController {

    private static final String TAG = "GasBrakeAnalogController";

    private CCSprite[] up_block;
    private CCSprite[] down_block;
    private CCSprite controlBar_up;
    private CCSprite controlBar_down;
    private CGRect touch_rect;
    /**
     * Height of one block sprite, used as the divisor that turns touch distance into degree.
     */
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

    public GasBrakeAnalogController(final CCLayer layer) {
        super(layer);

        CGSize winSize = CCDirector.sharedDirector().winSize();

        CCSprite middle_block = CCSprite.sprite("ui_analog_block.png");
        CGSize middle_block_size = middle_block.getBoundingBox().size;
        // Left-anchored at x = width/2, so with a 40-wide block the sprite spans 20..60, centred
        // vertically.
        middle_block.setPosition(middle_block_size.width / 2, winSize.height / 2);
        middle_block.setAnchorPoint(0, 0.5f);
        layer.addChild(middle_block);

        final float width = middle_block_size.width;
        final float height = scaledBlockHeight = middle_block_size.height;

        // add controller
        controlBar_up = CCSprite.sprite("ui_howto_bars.png");
        controlBar_up.setAnchorPoint(0, 0);
        controlBar_up.setPosition(middle_block.getPosition().x, middle_block.getPosition().y + height / 2);
        layer.addChild(controlBar_up);

        controlBar_down = CCSprite.sprite("ui_howto_bars.png");
        controlBar_down.setAnchorPoint(0, 1);
        controlBar_down.setPosition(middle_block.getPosition().x, middle_block.getPosition().y - height / 2);
        layer.addChild(controlBar_down);


        // Strip two block widths wide from the left edge and full screen height. It covers the
        // gauge plus a margin, so y never limits a hit.
        touch_rect = CGRect.make(0, 0, middle_block_size.width + width, winSize.height);

        up_block = new CCSprite[8];
        for (int i = 0; i < up_block.length; i++) {
            up_block[i] = CCSprite.sprite("ui_analog_block.png");
            up_block[i].setAnchorPoint(0, 0);
            // Block i starts i heights above the middle block's top edge, so the blocks stack
            // upward without gaps.
            up_block[i].setPosition(middle_block.getPosition().x, middle_block.getPosition().y + i * height + height / 2);
            up_block[i].setVisible(false);
            layer.addChild(up_block[i]);
        }

        down_block = new CCSprite[8];
        for (int i = 0; i < down_block.length; i++) {
            down_block[i] = CCSprite.sprite("ui_analog_block.png");
            down_block[i].setAnchorPoint(0, 1);
            // Mirror of the up stack: block i hangs i heights below the middle block's bottom
            // edge.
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
        Logger.d(TAG, "onTouchesMoved.");

        int pointerCount = event.getPointerCount();
        // The first pointer found inside the strip wins; other pointers in this event are ignored.
        for (int i = 0; i < pointerCount; i++) {
            float x = event.getX(i) * Game.touchScaleX;
            float y = event.getY(i) * Game.touchScaleY;

            if (touch_rect.contains(x, y)) {
                lastPointerId = event.getPointerId(i);

                // number of blocks between the touch and the screen's vertical middle
                int degree = (int) ((CCDirector.sharedDirector().winSize().height / 2 - y) / scaledBlockHeight);

                // Example: height 480 and block 40, a touch at y=100 gives (240-100)/40=3.5,
                // truncated to 3. Any touch less than one block from the middle gives 0.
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
        // An unchanged degree skips the redraw.
        if (degree != lastDegree) {
            CCSprite[] blocks;
            // Positive degree (touch above the middle) uses the up stack; zero and negative use
            // the down stack. Crossing sides first hides the other side.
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

            // Degree n shows n blocks, clamped to all eight. Degree 3 gives absDegree 2 (blocks
            // 0..2); degree 12 clamps to 7; degree 0 gives -1 and hides every block.
            int absDegree = Math.abs(degree) - 1;
            if (absDegree >= blocks.length - 1) {
                absDegree = blocks.length - 1;
            }

            Logger.d(TAG, "setControlBarDegree. absDegree=" + absDegree);
            for (int i = 0; i < blocks.length; i++) {
                blocks[i].setVisible(i <= absDegree);
            }

            lastDegree = degree;
        }
    }

    private void resetControlBar() {
        // Both arrays hold eight sprites, so up_block's length bounds both.
        for (int i = 0; i < up_block.length; i++) {
            up_block[i].setVisible(false);
            down_block[i].setVisible(false);
        }
        lastDegree = 0;
    }

}
