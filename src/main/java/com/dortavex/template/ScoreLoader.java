package com.dortavex.template;

/**
 * Reads the score table of five, best first, from Storage into the menu's score page.
 */
public final class ScoreLoader {

	private MenuCanvas menu;

	public ScoreLoader(MenuCanvas menu) {
		this.menu = menu;
	}

	/**
	 * Only the value key marks a row as stored. A stored value that is not a number throws
	 * NumberFormatException out of load.
	 */
	public void load() {
		for (int i = 0; i < 5; i++) {
			String value = Storage.load("ScoreValue" + i);
			// rows never stored keep the menu's "***" and 0
			if (value.length() != 0) {
				menu.highScoreNames[i] = Storage.load("ScoreName" + i);
				menu.highScoreTitles[i] = Storage.load("ScoreTitle" + i);
				menu.highScoreValues[i] = Long.parseLong(value);
			}
		}
	}
}
