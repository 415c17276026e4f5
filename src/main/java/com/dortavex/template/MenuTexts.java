package com.dortavex.template;

/**
 * The texts of the menu pages.
 */
public final class MenuTexts {

	// the page the Disclaimer row opens
	public static String disclaimerText = "Hit The Beavers is a game for fun only. No beaver was harmed in its making. "
			+ "Scores are kept on this phone and are sent nowhere.";

	// the page the Help row opens
	public static String helpText = "Beavers come in from the right. Move the hunter with up and down and fire "
			+ "with 5 or a tap. Pick up the bursts of the beavers you hit for 20 points each. "
			+ "Five beavers missed, a missile or a shot bonus ends the game. Left soft key pauses, "
			+ "right soft key goes back.";

	/**
	 * The About page hands this to the phone, as MenuTest checks.
	 */
	public static String privacyPolicyUrl = "http://apps.example/privacy.html";
}
