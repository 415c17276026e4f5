/*
 * Stand-in for the ad SDK, which can't be had: only the members the game calls, showing no ads.
 */
package smapps;

import javax.microedition.midlet.MIDlet;

/**
 * Shows no launch or exit ad: start and exit hand straight back to the listener.
 */
public class AdManager {

	private AdListener listener;

	public AdManager(MIDlet midlet, int smid, String stats, AdListener listener) {
		this.listener = listener;
	}

	public void start() {
		listener.startMainApp();
	}

	public void exit() {
		listener.ExisMainApp();
	}
}
