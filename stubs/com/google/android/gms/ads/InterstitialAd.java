// Stand-in for the AdMob SDK's interstitial: a loaded ad, once shown, opens and closes at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public String adUnitId;
	public boolean loaded;
	// only a test sets this: whether a load finds the network
	public static boolean online = true;
	private AdListener mListener = new AdListener() {};

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	// a load ends at once, filled or failed
	public void loadAd(AdRequest request) {
		loaded = online;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public boolean isLoading() {
		return false;
	}

	// a shown ad is used up: it must be loaded again
	public void show() {
		if (loaded) {
			loaded = false;
			// AdMob closes only on user dismissal; here it closes at once.
			mListener.onAdOpened();
			mListener.onAdClosed();
		}
	}
}
