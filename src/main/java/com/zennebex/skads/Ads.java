/*
 * Bridges native game code to several ad SDKs through one lazily created shared instance.
 * initWithActivity must run first: it stores the Cocos2dx activity and its root layout, configures
 * AdColony and MMSDK, builds the AdMob banner and interstitial, and sets up Vungle. The static
 * shared* methods are entry points for native code; they post their work onto the UI thread, where
 * views and SDK calls belong. SDK listener events travel the other way: they are posted onto the
 * GL thread before calling the native callbacks declared at the end.
 */
package com.zennebex.skads;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jirbo.adcolony.AdColony;
import com.millennialmedia.android.MMSDK;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Ads {
	
	/**
	 * Single instance returned by shared(); created on first use and never replaced.
	 */
	private static Ads sharedInstance = null;
	private Cocos2dxActivity _activity = null;
	private static final String TAG = "skads.Ads";	
	/**
	 * Root frame layout of the activity; initAdMob adds the banner container to it, so this must
	 * be set before that runs.
	 */
	private FrameLayout _rootFramelayout;
	
	private VunglePub vungleInstance;
	private InterstitialAd adMobInterstitial = null;
	private AdView adMobBanner = null;
	
	protected Ads() {
		_activity = null;
		adMobInterstitial = null;
		adMobBanner = null;
		
		// The Vungle publisher object is taken once here; initVungle later initializes it with the
		// app id.
		vungleInstance = VunglePub.getInstance();
	}
	
	public static Ads shared() {
		if (sharedInstance == null) {
			sharedInstance = new Ads();
		}
		return sharedInstance;	
	}
	
	/**
	 * Must be called before any shared* entry point or lifecycle method, since those dereference
	 * the activity and the ad objects set up here. The root layout is read before initAdMob, which
	 * adds the banner to it.
	 */
	public void initWithActivity(Cocos2dxActivity aActivity) {
		_activity = aActivity;
		_rootFramelayout = _activity.getRootFrameLayout();
		
		// The app id and zone id come from string resources.
		AdColony.configure( getActivity(), "version:1.0,store:google", getActivity().getString(R.string.adcolony_app_id),  getActivity().getString(R.string.adcolony_zone_id));
		MMSDK.initialize(getActivity());
		initAdMob();
		initVungle();
	}
	
	public Cocos2dxActivity getActivity() {
		return _activity;
	}
	
	
	//************************************************************* AdMob *************************************************************
	public void initAdMob() {	
		// Smart banner size adapts to the screen width.
		adMobBanner = new AdView(_activity);
		adMobBanner.setAdUnitId(getActivity().getString(R.string.admob_banner_id));
		adMobBanner.setAdSize(AdSize.SMART_BANNER);
				
		// The banner is wrapped in a RelativeLayout so it can be pinned to the top, then added to
		// the root frame layout over the game view.
		RelativeLayout adViewLayout = new RelativeLayout(_activity);
		RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adViewLayout.addView(adMobBanner, adViewLayoutParams);
		_rootFramelayout.addView(adViewLayout);
		
		// The banner starts visible and loads at once; hideBanner can hide it later.
		adMobBanner.setVisibility(View.VISIBLE);
		AdRequest adRequest = new AdRequest.Builder().build();
		adMobBanner.loadAd(adRequest);
		
		adMobInterstitial = new InterstitialAd(_activity);
		adMobInterstitial.setAdUnitId(getActivity().getString(R.string.admob_interstitial_id));
		
		// Both interstitial callbacks hop to the GL thread because the native side runs there.
		adMobInterstitial.setAdListener(new AdListener() {
		    @Override
		    public void onAdOpened() {
		        //JNI: notify the native side on the GL thread
		        _activity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						sharedOnWillPresentInterstitial();
					}
				});
		    }

		    @Override
		    public void onAdClosed() {
		        Log.i(TAG, "AdMob interstitial closed");
		        // A fresh request starts as soon as one interstitial closes, so the next onEvent
		        // usually finds one loaded.
		        AdRequest adRequest = new AdRequest.Builder().build();
		        adMobInterstitial.loadAd(adRequest);		       
		        
		        //JNI: notify the native side on the GL thread
		        _activity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						sharedOnDidDismissInterstitial();
					}
				});
		    }
		});
		
		// First interstitial load, so one can be ready before the first onEvent.
		adMobInterstitial.loadAd(new AdRequest.Builder().build());		
	}
	
	
	//************************************************************* vungle *************************************************************
	public void initVungle() {		
		vungleInstance.init(getActivity(), getActivity().getString(R.string.vungle_app_id));
		
		//set properties for vungle ad
		final AdConfig globalAdConfig = vungleInstance.getGlobalAdConfig();
		// Settings on the global config apply to later playAd calls made by showRewardedVideo.
		globalAdConfig.setSoundEnabled(true);								//will enable sound whenever ad plays
		globalAdConfig.setImmersiveMode(true);						//will enable immersive mode
		
		vungleInstance.addEventListeners(new EventListener(){

			@Override
			public void onVideoView(
					boolean isCompletedView,
					int watchedMillis,
					int videoDurationMillis) {
				
				// Only a completed view pays a reward; a partly watched video yields nothing. The
				// amount is read from an integer resource when the reward is sent.
				if(isCompletedView){
					//JNI: the SDK calls this on its own thread, so the reward is posted to the GL thread
					_activity.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							sharedOnVideoRewardReceived(getActivity().getResources().getInteger(R.integer.reward_video_crystals));
						}
					});
				}
			}

			@Override
			public void onAdUnavailable(String reason) {
				Log.d(TAG, "Vungle ad not available : " + reason);
			}

			@Override
			public void onAdStart() {
				Log.d(TAG, "Vungle ad started");
			}
			
			@Override
			public void onAdPlayableChanged(boolean isAdPlayable) {
				Log.d(TAG, "Vungle ad is now " + (isAdPlayable ? "playable" : "not playable"));
			}

			@Override
			public void onAdEnd(boolean wasCallToActionClicked) {
				Log.d(TAG, "Vungle ad ended");								
			}
		});
	}
	
	//-------------------------------- static entry points called from native code; each forwards to the UI thread
	public static void sharedShowBanner() {
		// Native code may call from any thread, while the banner view must be changed on the UI
		// thread.
		shared().getActivity().runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			shared().showBanner();
    		}
    	});
    }
	
	public void showBanner() {  
    	// Null only before initAdMob has run, in which case the call does nothing.
    	if (adMobBanner != null) {
    		adMobBanner.setVisibility(AdView.VISIBLE);
    	}
    }
	
	public static void sharedHideBanner() {
    	shared().getActivity().runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			shared().hideBanner();
    		}
    	});
    }
	
	public void hideBanner() {
    	if (adMobBanner != null) {
    		// INVISIBLE rather than GONE, so the container keeps its layout space while hidden.
    		adMobBanner.setVisibility(AdView.INVISIBLE);
    	}
    }
	
	public static void sharedOnEvent() {
    	shared().getActivity().runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			shared().onEvent();
    		}
    	});
    }
	
	/**
	 * show() is called without checking whether an ad is loaded. When no ad is loaded or loading,
	 * as after a failed load, a new one is requested first.
	 */
	public void onEvent() {
        if (adMobInterstitial != null) {
               if (!adMobInterstitial.isLoaded() && !adMobInterstitial.isLoading()) {
                   adMobInterstitial.loadAd(new AdRequest.Builder().build());
               }
               adMobInterstitial.show();
        }
	}
	
	public static void sharedShowRewardedVideo() {
    	shared().getActivity().runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			shared().showRewardedVideo();
    		}
    	});
    }
	
	public void showRewardedVideo() {
		// The reward, if any, arrives later through onVideoView in the listener set up by
		// initVungle.
		vungleInstance.playAd();
	}
	
	/**
	 * Forwards the activity resume to Vungle and AdColony; AdColony needs the activity, so
	 * initWithActivity must have run.
	 */
	public void onResume() {		
		vungleInstance.onResume();
		AdColony.resume(getActivity());
	}
	
	public void onPause() {	
		vungleInstance.onPause();
		AdColony.pause();
	}
	
	//---------------------------------- native callbacks
	private static native void sharedOnWillPresentInterstitial();
	/**
	 * These native methods are only invoked from Runnables posted with runOnGLThread.
	 */
	private static native void sharedOnDidDismissInterstitial();	
	private static native void sharedOnVideoRewardReceived(int rewardsAmount);
}
