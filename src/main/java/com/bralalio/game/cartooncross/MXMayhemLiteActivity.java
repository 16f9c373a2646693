/*
 * Hosts the cocos2d game in a full-screen activity that keeps the screen on, with a banner ad
 * layered over the GL surface and an interstitial ad prepared in the background. onCreate
 * registers two broadcast receivers: one lets game code show, hide or re-centre the banner, and
 * the other asks for the interstitial. Both are unregistered in onDestroy. Touch scale factors map
 * screen pixels onto a fixed 480x320 design space that matches the director's screen size. Then
 * the director is attached to the surface and starts the main menu scene. onPause and onResume
 * pass the lifecycle to the sound manager and the director, in mirrored order.
 */
package com.bralalio.game.cartooncross;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pelvilia.game.citymotoxbeifeng.common.Game;
import com.pelvilia.game.citymotoxbeifeng.manager.LocalDataManager;
import com.pelvilia.game.citymotoxbeifeng.manager.SoundManager;
import com.pelvilia.game.citymotoxbeifeng.scenes.MainMenuScene;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.utils.GB2ShapeCache;

public class MXMayhemLiteActivity extends Activity{
	/**
	 * The director renders into this surface. It is added first to the root layout, so the ad
	 * layout draws above it.
	 */
	private CCGLSurfaceView mGLSurfaceView;
	
	private AdView adView;
	/**
	 * Holds the banner. The show/hide receiver switches it between params1 (top centre) and
	 * params2 (centred in the screen).
	 */
	private LinearLayout layout;
	private RelativeLayout.LayoutParams params1;
	private RelativeLayout.LayoutParams params2;
	private BroadcastReceiver mBroadcastReceiver;
	private BroadcastReceiver mBroadcastReceiverInAds;
	private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	private static final String AD_UNIT_ID_POPUP = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	private InterstitialAd interstitial;

	private GoogleAnalytics analytics;
	private Tracker tracker;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws, so this
		// comes before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		mGLSurfaceView = new CCGLSurfaceView(this);
		
		
		params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		// Initiate a generic request to load it with an ad
		layout = new LinearLayout(this);
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		
		adView.setAdUnitId(AD_UNIT_ID);
		layout.addView(adView);
		// The same builder pattern, tagged with a test device, is used for the banner, for the
		// first interstitial load and for each reload.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
		adView.loadAd(adRequest);
		
		// Create the interstitial.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(AD_UNIT_ID_POPUP);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Only failures are logged. A failed load leaves the interstitial unloaded, so the
				// next showInterstitialAds call retries the load.
				Log.e("ccc", "ad error, code=" + errorCode);
			}
		});
		// Load the interstitial.
		interstitial.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());

		// Every broadcast with the action registered below triggers one show attempt.
		mBroadcastReceiverInAds = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				showInterstitialAds();
			}
		};
		
		IntentFilter myIntentFilter1 = new IntentFilter();
		myIntentFilter1.addAction("com.ebrothers.pelvilia.inads");
		registerReceiver(mBroadcastReceiverInAds, myIntentFilter1);
		
		analytics = GoogleAnalytics.getInstance(this);
		tracker = analytics.newTracker("YOUR_TRACKING_ID");
		tracker.setScreenName("CarToonMotoCross");
		tracker.send(new HitBuilders.EventBuilder()
				.setCategory("CarToonMotoCross")
				.setAction("Enter")
				.setLabel("Enter")
				.build());

		RelativeLayout rl = new RelativeLayout(this);
		rl.addView(mGLSurfaceView);
		// Added after the GL surface with the top-centre rules, so the banner starts visible above
		// the game.
		rl.addView(layout,params1);
		
		setContentView(rl);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: on an 800x480 screen, touchScaleX = 480/800 = 0.6 and touchScaleY = 320/480 ≈
		// 0.667, so a touch at pixel (800,480) maps to (480,320).
		Game.touchScaleX = 480f / dm.widthPixels;
		Game.touchScaleY = 320f / dm.heightPixels;


		// Local data and sounds are prepared before the first scene runs, because the scene may
		// read them as soon as it starts.
		LocalDataManager.getInstance().initialize(this);
		SoundManager.sharedSoundManager().preload(this);
		CCDirector.sharedDirector().attachInView(mGLSurfaceView);
		CCDirector.sharedDirector().setScreenSize(480, 320);
		CCDirector.sharedDirector().setLandscape(true);
		CCDirector.sharedDirector().setDisplayFPS(false);
		// 1/60 s gives an interval of about 16.7 ms, so the director aims for 60 frames per
		// second.
		CCDirector.sharedDirector().setAnimationInterval(1.0f / 60);
		CCDirector.sharedDirector().runWithScene(MainMenuScene.scene());
		
		// add receiver to handle ads show or not
		mBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The banner is shown only when the "isShow" extra equals "1"; any other value
				// hides it. When shown, gravity "1" centres it and any other value puts it top
				// centre.
				String isShow = intent.getExtras().getString("isShow");
				if("1".equals(isShow)) {
					String gravity = intent.getExtras().getString("gravity");
					if(gravity.equals("1")) {
						layout.setLayoutParams(params2);
					}
					else {
						layout.setLayoutParams(params1);
					}
					layout.setVisibility(View.VISIBLE);
				}
				else {
					layout.setVisibility(View.GONE);
				}
			}
		};
		
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.ebrothers.pelvilia.ads");
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	
	/**
	 * Only shows an ad that is already loaded. Otherwise it starts a new load and shows nothing
	 * now, so a later request can show it.
	 */
	public void showInterstitialAds() {
		if (interstitial != null && interstitial.isLoaded()) {
			  interstitial.show();
		}
		else if(interstitial != null) {
        // Load the interstitial.
        interstitial.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
		}
	}
	
	@Override  
	public void onDestroy() {
		super.onDestroy();
		// Both receivers registered in onCreate are released here. After that, the shape cache is
		// disposed and the director is ended.
		unregisterReceiver(mBroadcastReceiver);
		unregisterReceiver(mBroadcastReceiverInAds);
		GB2ShapeCache.sharedShapeCache().dispose();
		CCDirector.sharedDirector().end();
	}

	//android的物理按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens an exit dialog on the UI thread, and only its confirm button finishes the
		// activity. Every other key gets the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CustomAlertDialog.showExitConfirmDialog(
							MXMayhemLiteActivity.this,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,int which) {
									finish();
								}
							});
				}
			});
			// Consumed, so the default Back handling does not close the game before the dialog.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Sound is paused before the director. onResume does the reverse: director first, then
		// sound.
		SoundManager.sharedSoundManager().pauseSound();
		CCDirector.sharedDirector().onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		CCDirector.sharedDirector().onResume();
		SoundManager.sharedSoundManager().resumeSound();
	}

}
