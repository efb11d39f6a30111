// Stand-in for the Cocos2d-x engine's activity: a root FrameLayout, and a GL thread that draws nothing.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Cocos2dxActivity extends Activity {

	// the engine's GL thread, where native code runs
	private static final ExecutorService sGLThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "GLThread");
			thread.setDaemon(true);
			return thread;
		}
	});

	private FrameLayout mFrameLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFrameLayout = new FrameLayout(this);
		setContentView(mFrameLayout);
	}

	public FrameLayout getRootFrameLayout() {
		return mFrameLayout;
	}

	// runs the runnable on the GL thread, and returns once it has run
	public void runOnGLThread(Runnable runnable) {
		// This blocks until the runnable has run, unlike Cocos2d-x, which queues it and returns.
		try {
			sGLThread.submit(runnable).get();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
