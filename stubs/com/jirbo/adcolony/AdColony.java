// Stand-in for the AdColony SDK: it keeps its app id and its paused state.
package com.jirbo.adcolony;

import android.app.Activity;

public class AdColony {

	public static String appId;
	public static boolean paused;

	public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
		// Zone ids are ignored here.
		AdColony.appId = appId;
	}

	public static void resume(Activity activity) {
		paused = false;
	}

	public static void pause() {
		paused = true;
	}
}
