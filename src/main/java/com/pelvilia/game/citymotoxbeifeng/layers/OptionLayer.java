/*
 * Options screen with three panels: the main panel with sound, music and sensitivity scroll bars,
 * a tilt-control chooser, and a set-centre calibration panel whose slider follows accelerometer
 * readings. Panel switches go through the isShow helpers, which toggle visibility and menu touch
 * together; the calibration panel also registers and unregisters the sensor listener. A touch on a
 * bar moves its knob and saves both a normalised 0–1 value and the knob's raw x through
 * LocalDataManager, and the raw x is read back when the main panel is shown again.
 */
package com.pelvilia.game.citymotoxbeifeng.layers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import com.pelvilia.game.citymotoxbeifeng.common.Logger;
import com.pelvilia.game.citymotoxbeifeng.controller.GameController;
import com.pelvilia.game.citymotoxbeifeng.manager.LocalDataManager;
import com.pelvilia.game.citymotoxbeifeng.manager.SceneManager;
import com.pelvilia.game.citymotoxbeifeng.manager.SoundManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class OptionLayer extends CCLayer {
	private CGPoint sliderPoint;
	private CCLayer optionLayer;
	private CCLayer optionTiltControlsLayer;
	private CCLayer optionSetCenterLayer;
	
	private CCMenu optionLayerFirstMenu;
	private CCMenu optionLayerSecondMenu;
	private CCMenu optionSetCenterMenu;
	private int control_type ;//0,1,2
	private CCSprite chooseTiltControl_1;
	private CCSprite chooseTiltControl_2;
	private CCSprite chooseTiltControl_3;
	private CCSprite musicScrollbar;
	private CCSprite musicScrollbarBg;
	private CCSprite sensitivityScrollbar;
	private CCSprite sensitivityScrollbarBg;
	private CCSprite soundScrollbar;
	private CCSprite soundScrollbarBg;
	
	private CCSprite slider;
	
	
	private SensorManager sensorMgr;
	private Sensor sensor;
	private SensorEventListener lsn;
	/**
	 * y is the previous accelerometer Y reading and tmpY is the last reading that actually moved
	 * the slider; both start at 0.
	 */
	private float y= 0;
	private float tmpY = 0;
	/**
	 * Sprite frames are added first. The sensor setup fetches the sensor service from the
	 * director's activity, so that activity must already exist when this layer is constructed.
	 */
	public OptionLayer()
	{
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("cityoption.plist");
		Logger.e("OptionLayer", "OptionLayer");
		setControType();
		
		
		setGameSensorMgr();

	}
	
	private void setGameSensorMgr()
	{
		Logger.e("OptionLayer", "OptionLayer000");
	    sensorMgr = (SensorManager) CCDirector.sharedDirector().getActivity().getSystemService(Context.SENSOR_SERVICE);
		Logger.e("OptionLayer", "OptionLayer11");
	    sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		Logger.e("OptionLayer", "OptionLayer22");
	    // The slider moves only once the previous reading differs from the last applied one by
	    // more than 0.5; the new reading is then applied. For example, with tmpY at 0 and readings
	    // 2.0 then 2.1, the first only stores y=2.0, and the second sees |2.0−0|>0.5 and moves the
	    // slider for 2.1.
	    lsn = new SensorEventListener(){
			public void onSensorChanged(SensorEvent e) {
				if(Math.abs(y - tmpY) > 0.5)
				{
					y = e.values[SensorManager.DATA_Y];
					tmpY = y;
					setSliderPosition(y);
				}
				else
				{
					y = e.values[SensorManager.DATA_Y];
				}
			}
			public void onAccuracyChanged(Sensor s, int accuracy) {
			}
		};
		Logger.e("OptionLayer", "OptionLayer33");
	}
	private void setControType()
	{
		// The type is stored under "motor_conftrol" as an Integer and defaults to accelerometer;
		// the cast relies on an Integer having been written under that key.
		Object object = LocalDataManager.getInstance().readSetting("motor_conftrol",GameController.TYPE_ACCELEROMETER);
		setControl_type(((Integer)object).intValue());
	}
	/**
	 * Shows the marker matching the current type and hides none, so the other two markers keep
	 * whatever visibility they had.
	 */
	private void showcontrolBg()
	{
		switch (getControl_type()) {
		case GameController.TYPE_ACCELEROMETER:
			chooseTiltControl_1.setVisible(true);
			break;
		case GameController.TYPE_ANALOG:
			chooseTiltControl_2.setVisible(true);
			break;
		case GameController.TYPE_DIGITAL:
			chooseTiltControl_3.setVisible(true);
			break;
		default:
			break;
		}
	}
	
	public void ccsoptionLayerFirstCloseButton(Object object)
	{
		Logger.e("game", "optionLayerFirstCloseButton");
		SceneManager.sharedSceneManager().changeScene( SceneManager.SCENE_Mainmenu );
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
	}
	/**
	 * Swaps the options panel for the tilt-control chooser; showing the chooser also marks the
	 * current control type.
	 */
	public void ccsoptionContinuesButton(Object object)
	{
		Logger.e("game", "optionContinuesButton");
		isShowOptionLayer(false);
		isShowOptionTiltControlsLayer(true);
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
	}
	public void ccsoptionCalibrateButton(Object object)
	{
		Logger.e("game", "optionCalibrateButton");
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
		
		// sliderPoint must be set before the listener is registered, since setSliderPosition
		// offsets from it.
		sliderPoint = slider.getPosition();
		
		isShowOptionLayer(false);
		isShowOptionSetCenterLayer(true);
		
	}
	/**
	 * Returns to the main menu; leaving the scene then removes the sensor listener through onExit.
	 */
	public void ccsoptionSetCenterDoneButton(Object object)
	{
		Logger.e("game", "optionSetCenterDoneButton");
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
		SceneManager.sharedSceneManager().changeScene( SceneManager.SCENE_Mainmenu );
	}
	/**
	 * Goes back to the options panel, which reloads the saved bar positions, and stops the sensor
	 * events.
	 */
	public void ccsoptionSetCenterCloseButton(Object object)
	{
		Logger.e("game", "optionSetCenterCloseButton");
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
		isShowOptionLayer(true);
		isShowOptionSetCenterLayer(false);
	}
	
	public void ccschooseTiltControlCloseButton(Object object)
	{
		Logger.e("game", "chooseTiltControlCloseButton");
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
		SceneManager.sharedSceneManager().changeScene( SceneManager.SCENE_Mainmenu );
	}
	
	/**
	 * Each tilt choice shows only its own marker and persists the type at once, under the same key
	 * that setControType reads.
	 */
	public void ccschooseTiltControlACCELEROMETER(Object object)
	{
		chooseTiltControl_1.setVisible(true);
		chooseTiltControl_2.setVisible(false);
		chooseTiltControl_3.setVisible(false);	
		LocalDataManager.getInstance().writeSetting("motor_conftrol", GameController.TYPE_ACCELEROMETER);
		Logger.e("game", "chooseTiltControlACCELEROMETER");
	}
	
	public void ccschooseTiltControlANALOG(Object object)
	{
		chooseTiltControl_1.setVisible(false);
		chooseTiltControl_2.setVisible(true);
		chooseTiltControl_3.setVisible(false);
		LocalDataManager.getInstance().writeSetting("motor_conftrol", GameController.TYPE_ANALOG);
		Logger.e("game", "chooseTiltControlANALOG");
	}
	public void ccschooseTiltControlDIGITAL(Object object)
	{
		chooseTiltControl_1.setVisible(false);
		chooseTiltControl_2.setVisible(false);
		chooseTiltControl_3.setVisible(true);
		LocalDataManager.getInstance().writeSetting("motor_conftrol", GameController.TYPE_DIGITAL);
		Logger.e("game", "chooseTiltControlDIGITAL");
	}
	/**
	 * When showing, each knob is moved to its saved x and keeps its y; with nothing saved, the
	 * knob's current x is the default, so it stays put. The panel's visibility and this layer's
	 * touch change only when optionLayer is set.
	 */
	private void isShowOptionLayer(boolean isbool)
	{
		if (isbool) {
			 CGPoint soundBarPoint = soundScrollbar.getPosition();
			 CGPoint musicBarPoint = musicScrollbar.getPosition();
			 CGPoint sensitivityBarPoint = sensitivityScrollbar.getPosition();
			
			float soundvalue = ((Float)LocalDataManager.getInstance().readSetting("soundBarX",soundBarPoint.x)).floatValue();
			float musicvalue = ((Float)LocalDataManager.getInstance().readSetting("musicBarX",musicBarPoint.x)).floatValue();
	        float sensitivityvalue = ((Float)LocalDataManager.getInstance().readSetting("sensitivityBarX",sensitivityBarPoint.x)).floatValue();
	        
			soundScrollbar.setPosition(soundvalue,soundBarPoint.y);
			musicScrollbar.setPosition(musicvalue,musicBarPoint.y);
			sensitivityScrollbar.setPosition(sensitivityvalue,sensitivityBarPoint.y);
	}
		if (optionLayer != null) {
			optionLayer.setVisible(isbool);
			setIsTouchEnabled(isbool);
		}
		if (optionLayerFirstMenu != null) {
			optionLayerFirstMenu.setIsTouchEnabled(isbool);
		}
	}
	private void isShowOptionTiltControlsLayer(boolean isbool)
	{
		if (optionTiltControlsLayer != null) {
			optionTiltControlsLayer.setVisible(isbool);
		}
		if (optionLayerSecondMenu != null) {
			optionLayerSecondMenu.setIsTouchEnabled(isbool);
		}
		showcontrolBg();
	}
	public void setSliderPosition(float y)
	{
		// Maps accelerometer Y onto a horizontal offset of up to 170 from sliderPoint, using
		// |y|/10 clamped to 1 and signed by y. For example, y=−5 gives 0.5, so x = sliderPoint.x −
		// 85; y=15 clamps to 1 and gives +170.
		float movedValue = 170;
		float x = sliderPoint.x;
		float multiplyedY = Math.abs(y/10);
		if (multiplyedY> 1) {
			multiplyedY = 1;
		}
		if (y < 0) {
			x = sliderPoint.x - (movedValue)*multiplyedY;
		}
		else
		{
			x = sliderPoint.x + (movedValue)*multiplyedY;
		}
		slider.setPosition(x,sliderPoint.y);
	}
	/**
	 * Registering at game rate starts the onSensorChanged calls that move the slider; hiding the
	 * panel unregisters them.
	 */
	private void isShowOptionSetCenterLayer(boolean isbool)
	{
		if (isbool) 
		{
			
			sensorMgr.registerListener(lsn, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
		else
		{
			sensorMgr.unregisterListener(lsn);
		}
		if (optionSetCenterLayer != null) {
			optionSetCenterLayer.setVisible(isbool);
	
		}
		if (optionSetCenterMenu != null) {
			optionSetCenterMenu.setIsTouchEnabled(isbool);
		}
	}
	public int getControl_type() {
		return control_type;
	}
	public void setControl_type(int control_type) {
		this.control_type = control_type;
	}
	public void onEnter() {
		super.onEnter();
		setIsTouchEnabled(true);
	}
	
	public boolean ccTouchesBegan( MotionEvent event ) {
			Logger.e("ccTouch", "touch");
			// Bars react only while the main options panel is visible. The touch point is
			// converted to GL coordinates so it compares directly with sprite positions.
			if (optionLayer.getVisible()) {
				CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
				setScrollBar(location);
			
		}
		 return true;
 }

private void setScrollBar(CGPoint location)
{
	// The same touch is tested against all three bars; type 1 is sound, 2 is music and 3 is
	// sensitivity, as saveSoundValue reads them.
	setScrollBarPoint( location,soundScrollbar, soundScrollbarBg,1);
	setScrollBarPoint(location,musicScrollbar, musicScrollbarBg,2);
	setScrollBarPoint(location,sensitivityScrollbar, sensitivityScrollbarBg,3);
}
private void setScrollBarPoint(CGPoint location, CCSprite scrollbar, CCSprite scrollbarBg,int type)
{
	CGPoint point = scrollbar.getPosition();
	CGSize size = scrollbarBg.getContentSize();
	CGPoint scrollbarPoint = scrollbarBg.getPosition();
	float x = scrollbarBg.getScaleX()*size.width/2;
	float y = scrollbarBg.getScaleY()*size.height/2;
	// The hit test treats the background's position as its centre and uses its scaled half-width
	// and half-height, excluding the edges. On a hit, the knob follows the touch x only.
	if ((scrollbarPoint.x - x ) < location.x && (scrollbarPoint.x + x) > location.x
			&& (scrollbarPoint.y - y) < location.y && scrollbarPoint.y + y > location.y) {
		scrollbar.setPosition(location.x,point.y);
		saveSoundValue(location,scrollbarBg,type);
	}
}
private void saveSoundValue(CGPoint location,CCSprite scrollbarBg,int type)
{
	CGSize size = scrollbarBg.getContentSize();
	CGPoint point = scrollbarBg.getPosition();
	float x = scrollbarBg.getScaleX()*size.width/2;
	float _x = 0;
	// Both branches give the half-width plus the signed offset from the centre, which is the
	// distance from the bar's left edge.
	if (location.x > point.x) {
		_x = x + (location.x - point.x);
	}
	else
	{
		_x = x - (point.x - location.x); 
	}
	// The distance is normalised over the full scaled width and clamped to 0–1. For example,
	// centre 400, scaled width 200 and a touch at 450 give (100+50)/200 = 0.75.
	_x = _x/(x*2);
	
	if (_x < 0) {
		_x = 0;
	}
	else if(_x > 1)
	{
		_x = 1;
	}
	
	// Sound and music volumes are also applied to SoundManager at once, while sensitivity is only
	// stored. The raw touch x is saved so the knob can be restored later.
	if (type == 1) {
		LocalDataManager.getInstance().writeSetting("soundVolume", _x);
		LocalDataManager.getInstance().writeSetting("soundBarX",location.x);
		SoundManager.sharedSoundManager().setSoundVolume(_x);
	}
	else if(type == 2)
	{
		LocalDataManager.getInstance().writeSetting("musicVolume",_x);
		LocalDataManager.getInstance().writeSetting("musicBarX",location.x);
		SoundManager.sharedSoundManager().setMusicVolume(_x);
	}
	else if (type == 3) {
		LocalDataManager.getInstance().writeSetting("sensitivity", _x);
		LocalDataManager.getInstance().writeSetting("sensitivityBarX",location.x);
	}
	
}
	
	public void onExit(){
		super.onExit();
		// Leaving by Done or any other way ends the calibration's sensor events.
		sensorMgr.unregisterListener(lsn);
		// Releases the atlas that the constructor loaded.
		CCSpriteFrameCache.sharedSpriteFrameCache().removePlistFrame("cityoption.plist");
		CCTextureCache.sharedTextureCache().releaseTexture( "cityoption.png" );
	}
}
