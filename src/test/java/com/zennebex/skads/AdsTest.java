/*
 * Checks, under Robolectric, what Ads does once a started AppActivity has handed itself over: the
 * banner, the interstitial, the rewarded video and the pause and resume calls. The NativeGame
 * shadow takes the place of the static sharedOn methods Ads calls back into, and records each call
 * in one list that start() clears. Each test builds an activity through setup(), calls the static
 * shared entry points of Ads, and reads the banner view, the interstitial, AdColony and the
 * VunglePub singleton. InterstitialAd.online and the VunglePub singleton are static, so they carry
 * state from one test to the next.
 */
package com.zennebex.skads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jirbo.adcolony.AdColony;
import com.vungle.publisher.VunglePub;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdsTest.NativeGame.class)
public class AdsTest {

	// plays the native game: records what Ads sends it
	@Implements(Ads.class)
	public static class NativeGame {
		/**
		 * This list is static and outlives each test, which is why start() empties it first.
		 */
		static final List<String> heard = new ArrayList<String>();

		@Implementation
		protected static void sharedOnWillPresentInterstitial() {
			heard.add("willPresent");
		}

		@Implementation
		protected static void sharedOnDidDismissInterstitial() {
			heard.add("didDismiss");
		}

		@Implementation
		protected static void sharedOnVideoRewardReceived(int rewardsAmount) {
			// The thread name is recorded so a test can check that the reward reaches the game on
			// the thread runOnGLThread creates, named "GLThread".
			heard.add("reward " + rewardsAmount + " on " + Thread.currentThread().getName());
		}
	}

	private ActivityController<AppActivity> controller;
	private AppActivity activity;

	@Before
	public void start() {
		NativeGame.heard.clear();
		// One test turns the network off, and the flag is static, so it is switched back on here
		// before onCreate loads the interstitial.
		InterstitialAd.online = true;
		// setup() runs create, start and resume, so both onCreate and onResume have reached Ads
		// before any test begins.
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
	}

	private AdView banner() {
		// This expects the first child of the root layout to be a RelativeLayout whose first child
		// is the banner; any other layout fails with a ClassCastException.
		RelativeLayout bannerLayout = (RelativeLayout) activity.getRootFrameLayout().getChildAt(0);
		return (AdView) bannerLayout.getChildAt(0);
	}

	@Test
	public void startSetsUpTheAdServices() throws Exception {
		AdView banner = banner();
		assertEquals(activity.getString(R.string.admob_banner_id), banner.adUnitId);
		assertTrue(banner.loaded);
		// adMobInterstitial is private, so reflection is the only way to read it.
		Field field = Ads.class.getDeclaredField("adMobInterstitial");
		field.setAccessible(true);
		InterstitialAd interstitial = (InterstitialAd) field.get(Ads.shared());
		assertEquals(activity.getString(R.string.admob_interstitial_id), interstitial.adUnitId);
		assertTrue(interstitial.loaded);
		assertEquals(activity.getString(R.string.adcolony_app_id), AdColony.appId);
		VunglePub vungle = VunglePub.getInstance();
		assertEquals(activity.getString(R.string.vungle_app_id), vungle.appId);
		assertTrue(vungle.getGlobalAdConfig().soundEnabled && vungle.getGlobalAdConfig().immersiveMode);
	}

	@Test
	public void bannerHidesAndShows() {
		Ads.sharedHideBanner();
		assertEquals(View.INVISIBLE, banner().getVisibility());
		Ads.sharedShowBanner();
		assertEquals(View.VISIBLE, banner().getVisibility());
	}

	@Test
	public void eachEventPresentsAnInterstitial() {
		// With the network on, show() calls onAdOpened and then onAdClosed before it returns, so
		// both entries are already in the list, in that order.
		Ads.sharedOnEvent();
		assertEquals(Arrays.asList("willPresent", "didDismiss"), NativeGame.heard);
		// shows again only because the closed ad was loaded anew
		Ads.sharedOnEvent();
		assertEquals(Arrays.asList("willPresent", "didDismiss", "willPresent", "didDismiss"), NativeGame.heard);

		// a game started offline gets an interstitial once the network is back
		NativeGame.heard.clear();
		InterstitialAd.online = false;
		// A new activity built offline goes through Ads init again, and its interstitial load
		// leaves loaded false.
		Robolectric.buildActivity(AppActivity.class).setup();
		Ads.sharedOnEvent();
		assertTrue(NativeGame.heard.isEmpty());
		InterstitialAd.online = true;
		// The test checks with contains, not equality, so it does not fix which of the two calls
		// presents the ad.
		Ads.sharedOnEvent();
		Ads.sharedOnEvent();
		assertTrue(NativeGame.heard.contains("willPresent"));
	}

	@Test
	public void rewardedVideoPaysOnlyForACompletedView() {
		VunglePub vungle = VunglePub.getInstance();
		// With this off, playAd reports 5000 of 15000 ms watched and isCompletedView false, and
		// the list must stay empty.
		vungle.watchInFull = false;
		Ads.sharedShowRewardedVideo();
		assertTrue(NativeGame.heard.isEmpty());

		vungle.watchInFull = true;
		// addEventListeners only adds to a list and never replaces it, so each listener left by an
		// earlier setup() fires on this one playAd.
		Ads.sharedShowRewardedVideo();
		// every Vungle listener left by earlier starts pays through this one Ads
		assertFalse(NativeGame.heard.isEmpty());
		// The expected amount is read from the reward_video_crystals resource rather than written
		// into the test.
		String reward = "reward " + activity.getResources().getInteger(R.integer.reward_video_crystals) + " on GLThread";
		for (String heard : NativeGame.heard) {
			assertEquals(reward, heard);
		}
	}

	@Test
	public void pauseAndResumeReachVungleAndAdColony() {
		// pause() runs onPause, which reaches Ads; the asserts then expect both VunglePub and
		// AdColony to report paused.
		controller.pause();
		assertTrue(VunglePub.getInstance().paused && AdColony.paused);
		controller.resume();
		assertFalse(VunglePub.getInstance().paused || AdColony.paused);
	}
}
