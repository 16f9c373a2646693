/*
 * Builds the motorbike from moto_1.plhs into the Box2D world and drives it each frame. The
 * constructor looks up the bike body sprite, both wheel shock joints and both wheel bodies by
 * unique name. update turns control state into torque on the body and into wheel spin. It reads
 * static GameLayer flags for accelerometer and analog control, and Game.delegate for digital tilt
 * and throttle.
 */
package com.pelvilia.game.citymotoxbeifeng.sprites;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.pelvilia.game.citymotoxbeifeng.controller.GameController;
import com.pelvilia.game.citymotoxbeifeng.layers.GameLayer;
import com.pelvilia.game.citymotoxbeifeng.manager.SceneManager;

import java.util.Collection;

import org.cocos2d.levelhelper.LevelHelperLoader;
import org.cocos2d.levelhelper.nodes.LHSprite;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.types.CGPoint;

public class Motor extends MXSprite {
	private static final String TAG = "Motor";
	private LevelHelperLoader lhLoader = new LevelHelperLoader();
	private CCParticleSystem emitter;
	private CGPoint startPoint;
	private RevoluteJoint backWheelJoint;
	private RevoluteJoint frontWheelJoint;
	private Body backWheel;
	private Body frontWheel;
	private GameLayer layer ;
	private LHSprite bikeBodySprite;

    public Motor(World world, GameLayer l,CGPoint point) {
    	layer = l;
        int mapIdex = SceneManager.map_index;
        String motorname ="";
        
        //判断加载哪级摩托车
        switch (mapIdex) {
        default:
        	// The switch has only a default branch and the name contains no placeholder, so every
        	// map loads moto_1.plhs.
        	motorname =String.format("moto_1.plhs", mapIdex);
            break;
        }
        // 加载摩托车
        lhLoader.load(motorname);
        lhLoader.addObjectsToWorld(world, l);
        bikeBodySprite = lhLoader.spriteWithUniqueName("bike_body");
        // The joints named here must be revolute, or the cast throws ClassCastException.
        backWheelJoint = (RevoluteJoint) lhLoader.jointWithUniqueName("backwheel_shock").getJoint();
        frontWheelJoint = (RevoluteJoint) lhLoader.jointWithUniqueName("frontwheel_shock").getJoint();
        
        backWheel = lhLoader.spriteWithUniqueName("bike_tire_rear").getBody();
        frontWheel = lhLoader.spriteWithUniqueName("bike_tire_front").getBody();
    }

    /**
     * Switches every body from the bike level on or off together, so the whole bike leaves or
     * rejoins the simulation as one.
     */
    public void setActive(boolean active) {
    	Collection<LHSprite> sprites= lhLoader.getSprites();
    	for(LHSprite sprite:sprites){
    		sprite.getBody().setActive(active);
    	}
    }

    public Body getMotorBody() {
        return bikeBodySprite.getBody();
    }
    
    public Body getBackWheel() {
        return backWheel;
    }
    public CCSprite getMotorSprite() {
        return bikeBodySprite;
    }
    public CGPoint getCenterPosition() {
    	return bikeBodySprite.getPosition();
    }
    @Override
    public void update(float delta) {
    	// Accelerometer mode: flag -1 gives torque 0.1, flag 1 gives -0.1, and any other value
    	// gives 0. Torque is applied only while the layer reports it can go.
    	if(GameLayer.control_type == GameController.TYPE_ACCELEROMETER && layer.isCanGo()){
    		 float f = 0.1f;
    		if(GameLayer.ControAcc_flag != -1){
    			if(GameLayer.ControAcc_flag == 1){
    				f= -0.1f;
    			}else{
    				f= 0;
    			}
    		}
             getMotorBody().applyTorque(f, true);
    	 }else if(GameLayer.control_type == GameController.TYPE_ANALOG && layer.isCanGo()){
    		 // Analog mode maps ControlBar_flag exactly as the accelerometer branch maps its flag.
    		 float f = 0.1f;
    		 if(GameLayer.ControlBar_flag != -1){
 				if(GameLayer.ControlBar_flag == 1){
 					f= -0.1f;
 				}else{
 					f= 0;
 				}
 			 }
 	         getMotorBody().applyTorque(f, true);
    	 }else if(GameLayer.control_type == GameController.TYPE_DIGITAL && layer.isCanGo()){
    		 // Digital mode divides the pressed tilt's degree by 100, positive for TiltBack and
    		 // negative for TiltFore. A TiltBack degree of 50 gives torque 0.5, and TiltBack wins
    		 // when both are pressed.
    		 float f = 0 ;
             if (isControlPressed(GameController.ControlAction.TiltBack)) {
                 f = getControlDegree(GameController.ControlAction.TiltBack) / 100.f;
             } else if (isControlPressed(GameController.ControlAction.TiltFore)) {
                 f = -getControlDegree(GameController.ControlAction.TiltFore) / 100.f;
             }
             getMotorBody().applyTorque(f, true);
    	 }
        // Runs every frame after any torque, in every control mode and even when the layer cannot
        // go.
        getMotorBody().setAngularVelocity(-1);

        // Throttle enables the rear joint motor and sets both wheels to -80 rad/s. Braking zeroes
        // wheel spin and leaves the motor as it is. With neither pressed, the motor is switched
        // off.
        if (isControlPressed(GameController.ControlAction.SpeedUp)) {
            backWheelJoint.enableMotor(true);
            backWheel.setAngularVelocity(-80.f);
            frontWheel.setAngularVelocity(-80.f);

        } else if (isControlPressed(GameController.ControlAction.Brake)) {
            backWheel.setAngularVelocity(0);
            frontWheel.setAngularVelocity(0);
        } else {
            backWheelJoint.enableMotor(false);
        }
    }
	
	@Override
	public void onExit() {
		// Disposes the loader without calling super.onExit, whose MXSprite body is empty.
		lhLoader.dispose();
	}

}
