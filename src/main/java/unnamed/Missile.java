package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A missile flying left at the hunter; it ends the run when it hits him.
 */
public final class Missile {

	public Sprite sprite;
	public int x;
	public int y;

	/**
	 * If the image fails to load, sprite stays null.
	 */
	public Missile(int x, int y) {
		this.x = x;
		this.y = y;
		try {
			sprite = new Sprite(Image.createImage("/res/game/missile.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
