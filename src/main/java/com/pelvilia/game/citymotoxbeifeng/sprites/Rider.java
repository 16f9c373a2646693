/*
 * Builds the rider as a sprite on the layer plus a dynamic Box2D box welded to the motor body, and
 * prepares lean frames and hidden death sprites. On each update it plays throttle or brake sounds
 * while the back wheel is on the ground. Once riderDead has marked the rider as broken, update
 * destroys the weld once, plays a death animation chosen by the sprite's rotation, and schedules a
 * game restart two seconds later. Digital or analog lean input drives forerake, backrake and
 * resetPosition, which share the current lean step and the list of frames played. The constructor
 * order matters: the sprite exists before the body stores it as user data, and the body exists
 * before it is welded.
 */
package com.pelvilia.game.citymotoxbeifeng.sprites;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.pelvilia.game.citymotoxbeifeng.common.Game;
import com.pelvilia.game.citymotoxbeifeng.common.Logger;
import com.pelvilia.game.citymotoxbeifeng.controller.GameController;
import com.pelvilia.game.citymotoxbeifeng.layers.GameLayer;
import com.pelvilia.game.citymotoxbeifeng.manager.SoundManager;

import java.util.ArrayList;
import java.util.Collections;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.levelhelper.LevelHelperLoader;
import org.cocos2d.levelhelper.nodes.LHSprite;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;

public class Rider extends MXSprite{
	
	private boolean isAccelerometer;
	private CCSprite sprite;
	private ArrayList<CCSpriteFrame> forerakeFrames;
	private ArrayList<CCSpriteFrame> backrakeFrames;
	/**
	 * The frames played since the last reset, in order, so resetPosition can unwind the lean.
	 */
	private ArrayList<CCSpriteFrame> currentFrames;
	private CCSpriteFrameCache cache;
	/**
	 * The current lean step, from 0 (upright) up to 10. It is used directly as an index bound into
	 * the ten-frame lists.
	 */
	private int _degree;
	private World _world;
	private Body body;
	private Joint connect;
	private LHSprite dead_sprite;
	private ArrayList<LHSprite> deadSprites = new ArrayList<LHSprite>();
	/**
	 * Counts consecutive updates with throttle or brake held, to space out the engine and brake
	 * sounds.
	 */
	int count_effect = 0;
	private CCAnimate animate_1;
	private CCAnimate animate_2;
	private CCQuadParticleSystem emitter;
	private CCQuadParticleSystem emitter2;
	private LevelHelperLoader lhLoader;
	private CCSprite front;
	private CCSprite back;
	private Joint connect_dead;
	private CCLayer _layer;
    /**
     * isBrokenWithMotor is set once by riderDead. isDead makes sure update handles the death only
     * once.
     */
    private boolean isBrokenWithMotor;
    private boolean isDead;
    private boolean isSpeedUp;
	private static final String TAG = "Rider";
	
	public Rider(World world, CCLayer layer, Motor motor){
		cache = CCSpriteFrameCache.sharedSpriteFrameCache();
		_world = world;
		_layer = layer;
		currentFrames = new ArrayList<CCSpriteFrame>();
		createRiderSprite(layer, motor);
		createBody(world, motor);
		rideMotor(motor);
		isBrokenWithMotor = false;
		isDead = false;
		isSpeedUp = false;
		Logger.e(TAG, "GameLayer.control_type = " + GameLayer.control_type);
		if(GameLayer.control_type==GameController.TYPE_ACCELEROMETER){
			setAccelerometer(true);
		}
		// Needs _layer, which was already set, because the hidden death sprites are added to it.
		addDeadRider();
	}

    public  void initStatue()
    {
    }

	private void initData(Motor motor){
		CGPoint point = motor.getCenterPosition();
		this.setPosition(point.x, point.y);
	}
	
	private void createRiderSprite(CCLayer layer, Motor motor){
		sprite = CCSprite.sprite(cache.getSpriteFrame("rider.png"));
		CGPoint point = motor.getCenterPosition();
		sprite.setPosition(point.x, point.y);
		sprite.setAnchorPoint(0.55f, 0.53f);
		layer.addChild(sprite);

		
		//init forerakeframes
		forerakeFrames = new ArrayList<CCSpriteFrame>();
		// Index i holds rider_front_(i+1).png, so lean step d ends on frame d. For example, step
		// 10 ends on rider_front_10.png.
		for (int i = 0; i < 10; i++) {
			String frameName = String.format("%d", i+1);
			frameName += ".png";
			forerakeFrames.add(cache.getSpriteFrame("rider_front_" + frameName));
		}
		
		//init backrakeframes
		backrakeFrames = new ArrayList<CCSpriteFrame>();
		for (int i = 0; i < 10; i++) {
			String frameName = String.format("%d", i+1);
			frameName += ".png";
			backrakeFrames.add(cache.getSpriteFrame("rider_back_" + frameName));
		}
		
	}
	
	private void createBody(World world, Motor motor){
		//body
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		CGPoint point = motor.getCenterPosition();
		// Starts the body 6 points right of and 20 points above the motor centre, then divides by
		// PTM_RATIO to convert from points to physics metres.
		bodyDef.position.set((point.x+6) / Game.PTM_RATIO, (point.y+20) / Game.PTM_RATIO);
		body = world.createBody(bodyDef);
		PolygonShape shape = new PolygonShape();


        // These are half-extents, so the box is 0.1 by 0.22 physics units.
        shape.setAsBox(0.05f, 0.11f);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = 1.0f;
		fixtureDef.friction = 0.1f;
		fixtureDef.restitution = 0.1f;
		fixtureDef.shape = shape;
		// A negative group index means this fixture never collides with other fixtures in group
		// -1.
		fixtureDef.filter.groupIndex = -1;
		body.createFixture(fixtureDef);
		body.setUserData(sprite);
	}
	
	
	public void addDeadRider () {
		// Each frame lasts 0.3 s, so the ten death frames play over 3 s.
		CCAnimation deadAnimation = CCAnimation.animation("dead", 0.3f);
		for (int i = 0; i < 10; i++) {
			String frameName = String.format("rider_die_front_%d", i+1);
			frameName += ".png";
			CCSpriteFrame frame =cache.getSpriteFrame(frameName);
			deadAnimation.addFrame(frame);
		}
		animate_1 = CCAnimate.action(deadAnimation, false);
		front = CCSprite.sprite("rider_die_front_1.png", true);
		_layer.addChild(front);
		front.setVisible(false);
		
		CCAnimation backDeadAnimation = CCAnimation.animation("dead", 0.3f);
		for (int i = 0; i < 10; i++) {
			String frameName = String.format("rider_die_back_%d", i+1);
			frameName += ".png";
			CCSpriteFrame frame =cache.getSpriteFrame(frameName);
			backDeadAnimation.addFrame(frame);
		}
		animate_2 = CCAnimate.action(backDeadAnimation, false);
		back = CCSprite.sprite("rider_die_back_1.png", true);
		_layer.addChild(back);
		back.setVisible(false);
	}

	public void breakout(){
		Logger.e(TAG, "breakout");

        riderDead();
	}

    public void riderDead()
    {
        // Only the first call acts: it marks the rider as broken and plays the pain sound. Later
        // calls do nothing. The joint itself is destroyed in update.
        if(body != null&&!isBrokenWithMotor){
            Logger.e(TAG, "breakout*****************");
            isBrokenWithMotor = true;
            sprite.getPosition();
            SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_PAIN_3);
        }
    }
	public void setLiziVisible(boolean b){
	}

	/**
	 * CCCallFuncN calls this method through its name string from update, so renaming it would
	 * break that call.
	 */
	public void ccsrestart(Object sender)
	{
		Game.delegate.restartGame();
	}

	public boolean isBrokenWithMotor(){
		return isBrokenWithMotor;
	}
	
	private void rideMotor(Motor motor){
		//set weld joint
		WeldJointDef weldJointDef = new  WeldJointDef();
		// Anchors the weld at the rider body's world centre, which keeps the rider fixed to the
		// motor until update destroys the joint.
		weldJointDef.initialize(this.getBody(), motor.getMotorBody(),
				this.getBody().getWorldCenter());
        connect = _world.createJoint(weldJointDef);
	}
	
	/**
	 * Plays only the frames between the old and new lean step. currentFrames records the frames
	 * played so far, so resetPosition can play them in reverse. Moving from 3 to 7 plays indices
	 * 3..6; moving from 7 to 3 plays 6..3 and drops them from currentFrames. It shares _degree and
	 * currentFrames with backrake.
	 */
	public void forerake(int degree){
		if (_degree!=degree) {
			//根据角度，取frames
			int startDegree = Math.min(_degree, degree);
			int endDegree = Math.max(_degree, degree);
			ArrayList<CCSpriteFrame> frames = new ArrayList<CCSpriteFrame>();
			for (int i = startDegree; i < endDegree; i++) {
				frames.add(forerakeFrames.get(i));
			}
			if (_degree>degree) {
				Collections.reverse(frames);
				for (int i = endDegree - 1; i >= startDegree; i--) {
					currentFrames.remove(i);
				}
			}
			else {
				currentFrames.addAll(frames);
			}
			CCAnimation animation = CCAnimation.animation("forerake", frames);
			sprite.runAction(CCAnimate.action(animation, false));
			_degree = degree;
		}
		
	}
	
	/**
	 * Same stepping as forerake, but using the back frames. Because the step is shared, going from
	 * fore step 5 to back step 3 plays back frames at indices 4 and 3.
	 */
	public void backrake(int degree){
		if(_degree!=degree) {
			//根据角度， 取frames
			int startDegree = Math.min(_degree, degree);
			int endDegree = Math.max(_degree, degree);
			ArrayList<CCSpriteFrame> frames = new ArrayList<CCSpriteFrame>();
			for (int i = startDegree; i < endDegree; i++) {
				frames.add(backrakeFrames.get(i));
			}
			if (_degree > degree) {
				
				Collections.reverse(frames);
				for (int i = endDegree - 1; i>= startDegree; i--) {
					currentFrames.remove(i);
				}
				
			}	
			else {
				currentFrames.addAll(frames);
			}
			
			CCAnimation animation = CCAnimation.animation("backrake", frames);
			sprite.runAction(CCAnimate.action(animation, false));
			_degree = degree;
		}
	}
	
	
	public void resetPosition(){
		
		// An empty list means no lean has been played since the last reset, so there is nothing to
		// unwind.
		if (!currentFrames.isEmpty()) {
			Logger.d(TAG, "resetPostion1111111111111");
			//停止当前的动画，播放reset动画，然后将角度恢复为０
			sprite.stopAllActions();
			// Plays the recorded frames backwards toward upright. For example, after leaning from
			// 0 to 4, the frames at indices 3, 2, 1, 0 play in that order.
			Collections.reverse(currentFrames);
			CCAnimation animation = CCAnimation.animation("reset", currentFrames);
			sprite.runAction(CCAnimate.action(animation, false));
			currentFrames.clear();
			
			_degree = 0;
		}
		
	}
	
	public Body getBody(){
		return body;
	}

	public CCSprite getSprite(){
		return sprite;
	}
	
	@Override
	public void update(float dt){
        super.update(dt);
		// The sound plays on the first held update and then every 30th. The counter is shared by
		// throttle and brake, and it resets only when neither applies.
		if(isControlPressed(GameController.ControlAction.SpeedUp) && GameLayer.backWheelOnground== 1 && !isBrokenWithMotor){
			setLiziVisible(true);
			if(count_effect%30 == 0){
				SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CONSTANT_SPEED1_2);
			}
			count_effect++;
		}
		else if(isControlPressed(GameController.ControlAction.Brake) &&GameLayer.backWheelOnground== 1 && !isBrokenWithMotor)
		{
			setLiziVisible(false);
			if(count_effect%30 == 0){
				SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_BIKE_BRAKE_1);
			}
			count_effect++;
		}
		else {
			setLiziVisible(false);
			count_effect = 0;
		}


		if (isBrokenWithMotor && !isDead) {
			isDead = true;
            // Once the weld is gone, the rider body moves independently of the motor.
            _world.destroyJoint(connect);
            connect = null;
			// The rotation is read before being forced to 90. Negative rotation plays the front
			// death animation; zero or positive plays the back one.
			float rotation = sprite.getRotation();
			Logger.e(TAG, "rotation = " + rotation);
            sprite.setRotation(90);
			sprite.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
			if (rotation<0) {
				sprite.runAction(animate_1);
			}
			else {
				sprite.runAction(animate_2);
			}
            Logger.e(TAG, "breakout&&&&&&&&&&&&&&");

            // After a 2 s delay, the layer calls ccsrestart on this rider.
            _layer.runAction(CCSequence.actions(CCDelayTime.action_3(2.0f), CCCallFuncN
                    .action_2(this, "ccsrestart")));
		}
		body.isAwake();
		// Digital mode leans by the control's degree, and resets when neither tilt is held. Analog
		// mode uses the full step 10 for flag 1 or -1 and resets on 0. Accelerometer mode drives
		// no lean here.
		if(GameLayer.control_type ==GameController.TYPE_DIGITAL){
			if(isControlPressed(GameController.ControlAction.TiltBack))
			{
				backrake(getControlDegree(GameController.ControlAction.TiltBack));
			}
			else if (isControlPressed(GameController.ControlAction.TiltFore))
			{
				
		
				forerake(getControlDegree(GameController.ControlAction.TiltFore));
			}
			else {
				
				resetPosition();
			}
		}else if (GameLayer.control_type == GameController.TYPE_ANALOG) {
			if(GameLayer.ControlBar_flag == 1){
				forerake(10);
			}else if(GameLayer.ControlBar_flag == -1 ){
				backrake(10);
			}else if(GameLayer.ControlBar_flag == 0){
				resetPosition();
			}
			
		}
	}

	public boolean isAccelerometer() {
		return isAccelerometer;
	}

	public void setAccelerometer(boolean isAccelerometer) {
		this.isAccelerometer = isAccelerometer;
	}
	
	
	@Override
	public void onExit() {
		super.onExit();
	}
}
