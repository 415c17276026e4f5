package com.dortavex.template;

import java.util.TimerTask;

/**
 * Repaints the splash on each tick; the splash's paint counts the frames and forwards.
 */
public final class SplashTimerTask extends TimerTask {

	private SplashCanvas splash;

	public SplashTimerTask(SplashCanvas splash) {
		this.splash = splash;
	}

	/**
	 * This runs on the Timer thread. repaint only queues a paint, which comes later on the event
	 * thread.
	 */
	public void run() {
		splash.repaint();
	}
}
