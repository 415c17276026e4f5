/*
 * Stand-in for the ad SDK, which can't be had: only the members the game calls, showing no ads.
 */
package smapps;

/**
 * What AdManager calls back on the MIDlet.
 */
public interface AdListener {

	public void startMainApp();

	public void ExisMainApp();
}
