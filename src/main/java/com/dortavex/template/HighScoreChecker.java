package com.dortavex.template;

/**
 * Enters a score into the table of five that ScoreLoader reads, when it beats a row there.
 */
public final class HighScoreChecker {

	private MenuCanvas menu;

	public HighScoreChecker(MenuCanvas menu) {
		this.menu = menu;
	}

	/**
	 * The table is reloaded from Storage before the comparison, so submit ranks against the stored
	 * rows. Only rows from rank down to the last are written back.
	 */
	public void submit(long score, String name, String title) {
		new ScoreLoader(menu).load();
		// A rank of 5 means the score is below every row, and such a score is not entered.
		int rank = 5;
		// an equal score ranks below the one already there
		while (rank > 0 && score > menu.highScoreValues[rank - 1]) {
			rank--;
		}
		if (rank == 5) {
			return;
		}
		// the rows below move down one and the lowest drops out
		for (int i = 4; i > rank; i--) {
			menu.highScoreNames[i] = menu.highScoreNames[i - 1];
			menu.highScoreTitles[i] = menu.highScoreTitles[i - 1];
			menu.highScoreValues[i] = menu.highScoreValues[i - 1];
		}
		menu.highScoreNames[rank] = name;
		menu.highScoreTitles[rank] = title;
		menu.highScoreValues[rank] = score;
		// Rows above rank are unchanged, so only rank to 4 are saved.
		for (int i = rank; i < 5; i++) {
			Storage.save("ScoreName" + i, menu.highScoreNames[i]);
			Storage.save("ScoreTitle" + i, menu.highScoreTitles[i]);
			Storage.save("ScoreValue" + i, "" + menu.highScoreValues[i]);
		}
	}
}
