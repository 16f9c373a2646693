/*
 * Camera-follow action that scrolls its target layer so the followed node stays at screen centre,
 * and that also watches for the end of a run. All work happens in step, throttled to one pass per
 * animation interval. Each pass either repositions the target or, once the target has scrolled
 * past the rect's right end, reports a win once and later moves to the next stage. A target y
 * above 2000 restarts the game.
 */
package com.pelvilia.game.citymotoxbeifeng.layers;

import com.pelvilia.game.citymotoxbeifeng.common.Game;
import com.pelvilia.game.citymotoxbeifeng.common.Logger;
import com.pelvilia.game.citymotoxbeifeng.manager.SceneManager;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCMXFollow extends CCAction {
	
	protected static final float FPS = (float) CCDirector.sharedDirector().getAnimationInterval();
	
	float scale_ratio = 1;
	CGPoint halfScreenSize;
	CCNode followedNode_;

	private CGRect rect;
	private float rdelta;
	
	// 是否胜利
	private boolean isWin;
	// 时间计数
	private int timeCount;
	
	protected CCMXFollow(CGRect game_rect, CCNode followedNode, float scaleRatio) {
		super();

		rect = game_rect;
		followedNode_ = followedNode;
		CGSize winSize = CCDirector.sharedDirector().winSize();
		halfScreenSize = CGPoint.ccpMult(CGPoint.make(winSize.width, winSize.height), 0.5f);
		scale_ratio = scaleRatio;
		
		isWin = false;
		timeCount = 0;
	}

	public static CCMXFollow action(CGRect game_rect, CCNode followedNode, float scaleRatio) {
		return new CCMXFollow(game_rect, followedNode, scaleRatio);
	}
	
	@Override
	public CCMXFollow copy() {
		CCMXFollow f = new CCMXFollow(rect, followedNode_, scale_ratio);
		f.setTag(getTag());
		return f;
	}

	@Override
	public boolean isDone() {
		return !followedNode_.isRunning();
	}

	@Override
	public void stop() {
		Logger.e("Follow stop", "***********target.position.x = " + target.getPosition().x);
		target = null;
		super.stop();
	}

	@Override
	public void step(float dt) {
		rdelta += dt;

		// rdelta adds up frame times, and the body runs once it reaches the animation interval;
		// only the follow branch resets it.
		if (!(rdelta < FPS)) {
			// Target x goes negative as the layer scrolls left; with a rect 3000 wide the
			// threshold is -(3000-960) = -2040.
			if (target.getPosition().x < (-1) * (rect.size.width - 960)) {
				Logger.e("#####", "target" + target.getPosition().x + "rect:" + rect.size.width);
				if (!isWin) {
					isWin = true;
					Game.delegate.gameWin();
					Logger.e("#####", "win");
				}				
				timeCount ++;
				// timeCount grows by one per counted step after the win is flagged; once it
				// exceeds 100 the stage changes.
				if (timeCount > 100) {
					gameIsWin();
				}
			} else {
				if (target.getPosition().y > 2000) {
					gameReset();
					Logger.e("#####", "+win" + target.getPosition().y);
				}
				// Offset = (half screen - node position) * scale; half size (400,240), node at
				// (1000,300) and scale 1 give (-600,-60).
				target.setPosition(CGPoint.ccpMult(CGPoint.ccpSub(halfScreenSize, followedNode_.getPosition()), scale_ratio));
				rdelta = 0.0f;
			}
		}
	}

	private void gameReset() {
		Game.delegate.restartGame();
	}

	@Override
	public void update(float time) {
	}
	
	private void gameIsWin() {
		// 转场到下一关
		SceneManager.sharedSceneManager().nextStage();
	}
}
