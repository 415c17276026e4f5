package unnamed;

/**
 * The MIDlet attributes, read once by HitTheBeavers at start-up.
 */
public final class AppInfo {

	// "Version " and MIDlet-Version
	public static String versionText;
	/**
	 * The rating offer asks about this name.
	 */
	public static String appName;
	public static String smid;
	public static String stats;
	// "No" skips the launch check
	public static String iof;
	// SMID as a number
	public static int smidValue;
}
