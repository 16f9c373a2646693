// Stand-in for cocos2d-android's CCNode (the engine is not served by any registry): the node tree with
// position, anchor, scale, rotation, visibility, content size, running state, actions and schedules.
// Nothing is drawn; the director's frame loop advances the actions and schedules of running nodes.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
    private final List<CCNode> children = new ArrayList<>();
    private CCNode parent;
    private final CGPoint position = CGPoint.make(0, 0);
    private final CGPoint anchorPoint = CGPoint.make(0, 0);
    private final CGSize contentSize = CGSize.make(0, 0);
    private float scaleX = 1, scaleY = 1, rotation;
    private boolean visible = true;
    private boolean running;
    private final List<CCAction> actions = new ArrayList<>();
    private final List<UpdateCallback> schedules = new ArrayList<>();

    public void addChild(CCNode child) {
        children.add(child);
        child.parent = this;
        if (running) {
            child.onEnter();
        }
    }

    /** z orders drawing only, and nothing is drawn. */
    public void addChild(CCNode child, int z) {
        addChild(child);
    }

    /**
     * This is always a list, empty for a leaf. cocos2d-android creates a node's child list only on
     * its first addChild, so there a leaf gives null.
     */
    public List<CCNode> getChildren() {
        return children;
    }

    public void removeFromParentAndCleanup(boolean cleanup) {
        if (parent == null) {
            return;
        }
        if (running) {
            onExit();
        }
        parent.children.remove(this);
        parent = null;
        if (cleanup) {
            cleanup();
        }
    }

    /** Stops every action and schedule of this node and its children. */
    public void cleanup() {
        stopAllActions();
        schedules.clear();
        for (CCNode child : new ArrayList<>(children)) {
            child.cleanup();
        }
    }

    public void setPosition(float x, float y) {
        position.x = x;
        position.y = y;
    }

    public void setPosition(CGPoint p) {
        setPosition(p.x, p.y);
    }

    public CGPoint getPosition() {
        return CGPoint.make(position.x, position.y);
    }

    public void setAnchorPoint(float x, float y) {
        anchorPoint.x = x;
        anchorPoint.y = y;
    }

    public void setAnchorPoint(CGPoint p) {
        setAnchorPoint(p.x, p.y);
    }

    public CGPoint getAnchorPoint() {
        return CGPoint.make(anchorPoint.x, anchorPoint.y);
    }

    public void setScale(float s) {
        scaleX = s;
        scaleY = s;
    }

    public float getScale() {
        return scaleX;
    }

    public void setScaleX(float s) {
        scaleX = s;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleY(float s) {
        scaleY = s;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setRotation(float degrees) {
        rotation = degrees;
    }

    public float getRotation() {
        return rotation;
    }

    public void setVisible(boolean v) {
        visible = v;
    }

    public boolean getVisible() {
        return visible;
    }

    /**
     * Protected here, so only subclasses can size a node, whereas cocos2d-android's setContentSize
     * is public.
     */
    protected void setContentSize(CGSize size) {
        contentSize.width = size.width;
        contentSize.height = size.height;
    }

    public CGSize getContentSize() {
        return CGSize.make(contentSize.width, contentSize.height);
    }

    /** The scaled content rectangle around the anchor, in the parent's space (rotation ignored). */
    public CGRect getBoundingBox() {
        float w = contentSize.width * scaleX;
        float h = contentSize.height * scaleY;
        return CGRect.make(position.x - anchorPoint.x * w, position.y - anchorPoint.y * h, w, h);
    }

    public boolean isRunning() {
        return running;
    }

    public void onEnter() {
        running = true;
        for (CCNode child : new ArrayList<>(children)) {
            child.onEnter();
        }
    }

    public void onExit() {
        running = false;
        for (CCNode child : new ArrayList<>(children)) {
            child.onExit();
        }
    }

    /** The action starts at once and advances with the frames while this node runs. */
    public void runAction(CCAction action) {
        action.startWithTarget(this);
        actions.add(action);
    }

    public void stopAllActions() {
        for (CCAction action : new ArrayList<>(actions)) {
            actions.remove(action);
            action.stop();
        }
    }

    public void schedule(UpdateCallback callback) {
        if (!schedules.contains(callback)) {
            schedules.add(callback);
        }
    }

    public void unschedule(UpdateCallback callback) {
        schedules.remove(callback);
    }

    /** One frame of dt seconds: schedules, then actions, then the children. */
    void advance(float dt) {
        if (!running) {
            return;
        }
        for (UpdateCallback callback : new ArrayList<>(schedules)) {
            if (running && schedules.contains(callback)) {
                callback.update(dt);
            }
        }
        for (CCAction action : new ArrayList<>(actions)) {
            if (running && actions.contains(action)) {
                action.step(dt);
                if (action.isDone() && actions.remove(action)) {
                    action.stop();
                }
            }
        }
        for (CCNode child : new ArrayList<>(children)) {
            if (child.parent == this) {
                child.advance(dt);
            }
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " at " + position + (visible ? "" : " (hidden)");
    }
}
