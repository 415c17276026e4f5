package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A shot of the hunter, flying right.
 */
public final class Bullet {

	public Sprite sprite;
	public int x;
	public int y;
	public int frame;
	public int frameDelay;

	public Bullet(int x, int y, int type) {
		this.x = x;
		this.y = y;
		try {
			Image image = Image.createImage("/res/game/bullet.png");
			// a 2 x 2 sheet, as the hunter's (see Hero)
			sprite = new Sprite(image, image.getWidth() / 2, image.getHeight() / 2);
			// Only frames 0 and 1 of the four cells are used. If the image fails to load, sprite
			// stays null.
			sprite.setFrameSequence(new int[] { 0, 1 });
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
