// Stand-in for the Vungle SDK: playAd() plays no video, it tells each listener of one.
package com.vungle.publisher;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class VunglePub {

	private static final int VIDEO_MILLIS = 15000;
	private static final VunglePub sInstance = new VunglePub();

	public String appId;
	public boolean paused;
	// only a test sets this: whether the viewer watches the video in full
	public boolean watchInFull = true;
	private final AdConfig mGlobalAdConfig = new AdConfig();
	private final List<EventListener> mListeners = new ArrayList<EventListener>();

	public static VunglePub getInstance() {
		return sInstance;
	}

	public void init(Context context, String appId) {
		this.appId = appId;
	}

	public AdConfig getGlobalAdConfig() {
		return mGlobalAdConfig;
	}

	public void addEventListeners(EventListener... listeners) {
		for (EventListener listener : listeners) {
			mListeners.add(listener);
		}
	}

	public void playAd() {
		int watched = watchInFull ? VIDEO_MILLIS : VIDEO_MILLIS / 3;
		// Calls back synchronously on the caller's thread; Vungle calls back later.
		for (EventListener listener : mListeners) {
			listener.onAdStart();
			listener.onVideoView(watchInFull, watched, VIDEO_MILLIS);
			listener.onAdEnd(false);
		}
	}

	public void onResume() {
		paused = false;
	}

	public void onPause() {
		paused = true;
	}
}
