/*
 * Stand-in for the ad SDK, which can't be had: only the members the game calls, showing no ads.
 */
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The ad engine of a canvas. Its banners are 0 px high and draw nothing, and its full-screen
 * pages are over at once, so the canvas goes on through its own handleAction.
 */
public class GameEngine {

	// the launch check: the ad network's status server, here a stand-in on this machine
	public static String statusUrl = "http://localhost:8000/status";

	// the action a canvas gets when the full-screen page is closed
	public static final int ACTION_CLOSE = 2;

	public static GameEngine getInstance(MIDlet midlet, int width, int height, Canvas canvas,
			GameListener listener, String adsFlag) {
		return new GameEngine();
	}

	public int getTopHeight() {
		return 0;
	}

	public int getBottomHeight() {
		return 0;
	}

	public void paintBars(Graphics g, int x, int y) {
	}

	public boolean paintFullScreen(Graphics g) {
		return false;
	}

	public void setBackgroundColor(int color) {
	}

	public void setCanvas(Canvas canvas) {
	}

	public void setFullScreen(boolean fullScreen) {
	}

	public void setFullScreenParam(int param) {
	}

	public void setBannerFocus(boolean top, boolean bottom) {
	}

	public void keyPressed(int keyCode) {
	}

	public void pointerPressed(int x, int y) {
	}
}
