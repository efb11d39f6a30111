// Stand-in for the Vungle SDK's ad settings.
package com.vungle.publisher;

public class AdConfig {

	public boolean soundEnabled;
	public boolean immersiveMode;

	public void setSoundEnabled(boolean soundEnabled) {
		this.soundEnabled = soundEnabled;
	}

	public void setImmersiveMode(boolean immersiveMode) {
		this.immersiveMode = immersiveMode;
	}
}
