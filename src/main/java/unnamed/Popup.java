package unnamed;

/**
 * A rising text of the game canvas.
 */
public final class Popup {

	/**
	 * Screen y, so rising means y falls.
	 */
	public int y;
}
