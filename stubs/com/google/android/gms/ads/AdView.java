// Stand-in for the AdMob SDK's banner: an empty view that keeps what it is given.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public String adUnitId;
	public boolean loaded;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
	}

	/**
	 * Sets a flag and fetches nothing.
	 */
	public void loadAd(AdRequest request) {
		loaded = true;
	}
}
