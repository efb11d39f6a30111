// Stand-in for the Cocos2d-x engine's activity: a root FrameLayout, and no GL thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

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

	// there is no GL thread here, so the runnable runs at once
	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}
