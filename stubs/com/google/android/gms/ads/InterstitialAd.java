// Stand-in for the AdMob SDK's interstitial: a loaded ad, once shown, opens and closes at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public String adUnitId;
	public boolean loaded;
	private AdListener mListener = new AdListener() {};

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	// a shown ad is used up: it must be loaded again
	public void show() {
		if (loaded) {
			loaded = false;
			mListener.onAdOpened();
			mListener.onAdClosed();
		}
	}
}
