// Stand-in for the Millennial Media SDK.
package com.millennialmedia.android;

import android.content.Context;

public class MMSDK {
	/**
	 * Empty here; it initialises nothing.
	 */
	public static void initialize(Context context) {
	}
}
