/*
 * Stand-in for the ad SDK, which can't be had: only the members the game calls, showing no ads.
 */
package smapps;

/**
 * What the engine calls back on a canvas when one of its pages is done.
 */
public interface GameListener {

	public void handleAction(int action);
}
