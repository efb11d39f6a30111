package org.cocos2dx.cpp;

import android.os.Bundle;

import com.zennebex.skads.Ads;
import com.zennebex.skhelper.Helper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: hands itself to Ads and Helper, and forwards its lifecycle to Ads.
 */
public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so the engine's root layout already exists when Ads and
		// Helper are given the activity.
		Ads.shared().initWithActivity(this);
		Helper.shared().initWithActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Ads.shared().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Ads.shared().onPause();
	}
}
