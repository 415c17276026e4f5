package com.dortavex.template;

/**
 * What the phone can do, found out once the game canvas is built.
 */
public final class DeviceInfo {

	// the game canvas gets pointer events: its touch buttons are drawn and taken
	public static boolean touchEnabled;
}
