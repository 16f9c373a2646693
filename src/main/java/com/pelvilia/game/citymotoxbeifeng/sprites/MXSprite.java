/*
 * Base for game sprites. It gives empty lifecycle and update hooks for subclasses to override, and
 * forwards control queries to Game.delegate, which GameScene sets to itself when constructed.
 */
package com.pelvilia.game.citymotoxbeifeng.sprites;

import com.pelvilia.game.citymotoxbeifeng.common.Game;
import com.pelvilia.game.citymotoxbeifeng.controller.GameController;

import org.cocos2d.nodes.CCSprite;

public abstract class MXSprite extends CCSprite {

	public MXSprite(String file, boolean capture) {
		super(file, capture);
	}

	public MXSprite() {

	}

	public MXSprite(String filename) {
		super(filename);
	}

	@Override
	public void onEnter() {
	}

	@Override
	public void onExit() {
	}

	protected boolean isControlPressed(GameController.ControlAction action) {
		// Needs Game.delegate to be set first, so call it only after a GameScene exists.
		return Game.delegate.isControlPressed(action);
	}

	protected int getControlDegree(GameController.ControlAction action) {
		return Game.delegate.getControlDegree(action);
	}

	public void update(float delta) {
	}
}
