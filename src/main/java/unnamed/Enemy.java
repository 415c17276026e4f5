package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A beaver: it comes in from the right, turning, and bobs 20 px around baseY.
 */
public final class Enemy {

	// the unrotated beaver, which each frame's turn starts from
	public Image image;
	public Image rotatedImage;
	public int angle;
	public Sprite sprite;
	public int x;
	public int y;
	public int baseY;
	public boolean movingDown;

	public Enemy(int x, int y) {
		this.x = x;
		this.y = y;
		// GameTask sets y and baseY again once it has picked the height.
		baseY = y;
		try {
			image = Image.createImage("/res/game/beaver.png");
			sprite = new Sprite(image);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This throws NullPointerException if the image failed to load, since sprite is then null.
	 */
	public int getWidth() {
		return sprite.getWidth();
	}
}
