/*
 * Physics layer for a ride: it builds ground, motorbike and rider in the Box2D world, listens to
 * contacts and runs a CCMXFollow camera on itself. Each tick steps the world, then updates the
 * motor and the rider. Controls stay off until a contact first involves the back wheel. After
 * that, accelerometer y leans the rider when that mode is chosen, and a contact on the rider's
 * body detaches it from the motor. The public static fields are shared by every instance.
 */
package com.pelvilia.game.citymotoxbeifeng.layers;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.pelvilia.game.citymotoxbeifeng.common.Game;
import com.pelvilia.game.citymotoxbeifeng.common.Logger;
import com.pelvilia.game.citymotoxbeifeng.controller.GameController;
import com.pelvilia.game.citymotoxbeifeng.manager.LocalDataManager;
import com.pelvilia.game.citymotoxbeifeng.sprites.Ground;
import com.pelvilia.game.citymotoxbeifeng.sprites.Motor;
import com.pelvilia.game.citymotoxbeifeng.sprites.Rider;

import org.cocos2d.layers.CCPhysicsLayer;
import org.cocos2d.levelhelper.nodes.LHSettings;
import org.cocos2d.types.CGRect;

public class GameLayer extends CCPhysicsLayer implements ContactListener {

	private static final String TAG = GameLayer.class.getSimpleName();

	/**
	 * These are static, so one value serves all instances; ControAcc_flag holds -1, 0 or 1 for the
	 * last accelerometer lean direction.
	 */
	public static int ControAcc_flag = 0;
	public static int ControlBar_flag= 0;
	public static int control_type = 0;
	/**
	 * Reflects only the latest begun contact: 1 if it involved the back wheel, otherwise 0.
	 */
	public static int backWheelOnground = 0;

	private Rider rider;
	private Motor motor;
	private Ground ground;
	private CGRect game_rect;

	private boolean isPause = false;
	private boolean canGo = false;

	public static GameLayer layer() {
		return new GameLayer();
	}

	private GameLayer() {
		super(Game.PTM_RATIO);
		LHSettings.sharedInstance().setLhPtmRatio(Game.PTM_RATIO);

		control_type = (Integer) LocalDataManager.getInstance().readSetting("motor_conftrol", GameController.TYPE_ACCELEROMETER);

		// Ground comes first because startFollow needs the game_rect it supplies, and the motor
		// precedes the rider, which is built with it.
		initGround();
		initMotor();
		initRider();

		// Registered after all bodies exist, since beginContact dereferences the motor and the
		// rider.
		this.world.setContactListener(this);

		startFollow();
	}

	private CCMXFollow followAction;

	/** 开始镜头跟随，进入游戏或重新开始时调用 */
	public void startFollow() {
		
		isPause = false;		
		followAction = CCMXFollow.action(game_rect, rider.getSprite(), getScaleX());
		runAction(followAction);
	}

	/** 初始化摩托车,出场位置 */
	private void initMotor() {
		motor = new Motor(world, this, null);
	}

	/** 初始化小车手 */
	private void initRider() {
		rider = new Rider(world, this, motor);
	}

	/** 初始化地面 */
	private void initGround() {
		ground = new Ground(world, this);
		game_rect = ground.getWorld_Rect();
	}

	@Override
	public synchronized void tick(float delta) {
		
		// The physics world is stepped before the motor and rider are updated in the same tick.
		super.tick(delta);
		motor.update(delta);
		rider.update(delta);
	}

	@Override
	public void onEnter() {
		super.onEnter();
	}

	@Override
	public void ccAccelerometerChanged(float x, float y, float z) {
		if (rider == null || (!canGo)) {
			return;
		}
		if (control_type == GameController.TYPE_ACCELEROMETER) {
			// Dead zone of ±3: y = -4.5 backrakes at 10 and sets -1, and y = 5 forerakes and sets
			// 1; a y of exactly 3.0 or -3.0 matches no branch and changes nothing.
			if (y < 3.0 && y > -3.0) {
				rider.resetPosition();
				ControAcc_flag = 0;
			} else if (y < -3.0) {
				rider.backrake(10);
				ControAcc_flag = -1;
			} else if (y > 3.0) {
				rider.forerake(10);
				ControAcc_flag = 1;
			}
		}
	}

	@Override
	public void onExit() {
		super.onExit();
		rider.onExit();
		motor.onExit();
		getGround().onExit();
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}

	@Override
	public void endContact(Contact contact) {
	}

	/**
	 * 碰撞发生时的监听调用 当小车后轮落地，小车控制开始启动 当车手发生碰撞，车手与摩托车脱离
	 */
	@Override
	public void beginContact(Contact contact) {
		
		// 当小车后轮落地，开启车控
		if (!canGo) {
			// Only a contact on the back wheel lifts the canGo gate; in accelerometer mode, this
			// is where accelerometer input is switched on.
			if (contact.getFixtureA().getBody() == motor.getBackWheel()
					|| contact.getFixtureB().getBody() == motor.getBackWheel()) {
				canGo = true;
				if (control_type == GameController.TYPE_ACCELEROMETER) {
					setIsAccelerometerEnabled(true);
				}
			}
		}
		// 车手发生碰撞，与摩托车脱离
		if (!rider.isBrokenWithMotor()) {
			Body body = rider.getBody();
			if (body == contact.getFixtureA().getBody()) {
			}
			if (body == contact.getFixtureB().getBody()) {
			}

			// Any contact on the rider's body detaches it, as long as the rider still reports
			// being attached to the motor.
			if (body == contact.getFixtureA().getBody()
					|| body == contact.getFixtureB().getBody()) {
				rider.breakout();
				Logger.e(TAG, "beginContact");
			}
		}

		if ((contact.getFixtureA().getBody() == motor.getBackWheel())
				|| (contact.getFixtureB().getBody() == motor.getBackWheel())) {
			backWheelOnground = 1;
		} else {
			backWheelOnground = 0;
		}
	}

	/** 未使用 */
	private void clearSprites() {
		rider.getSprite().removeFromParentAndCleanup(true);

		rider.removeFromParentAndCleanup(true);
		motor.removeFromParentAndCleanup(true);
		rider = null;
		motor = null;
	}

	public void respawn(Object sender) {

		// Resets the scroll, builds a new motor and rider in the same world and on the same
		// ground, and starts a fresh camera follow; canGo is left as it was.
		setPosition(0, 0);
		initMotor();
		initRider();
		startFollow();
	}

	private void initPosition() {
		this.setPosition(0, 0);
	}

	public int getAcc_flag() {
		return ControAcc_flag;
	}

	public void setAcc_flag(int acc_flag) {
		ControAcc_flag = acc_flag;
	}

	public Ground getGround() {
		return ground;
	}

	public boolean isPause() {
		return isPause;
	}

	public void setPause(boolean isPause) {
		this.isPause = isPause;
	}

	/**
	 * Stops every action on this layer, including the camera follow. startFollow creates a new one.
	 */
	public void pauseGame() {
		isPause = true;
		stopAllActions();
	}

	public boolean isCanGo() {
		return canGo;
	}
}
