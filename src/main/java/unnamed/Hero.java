package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The hunter at the left edge. The keys set direction; update moves him by it within the screen.
 */
public final class Hero {

	public Sprite sprite;
	public int x;
	public int y;
	public int frame;
	public int frameDelay;
	// 1 up, 2 down, 0 still
	public int direction;
	/**
	 * He moves 4 px per update.
	 */
	private int speed = 4;

	public Hero(int x, int y, int type) {
		this.x = x;
		this.y = y;
		try {
			Image image = Image.createImage("/res/game/hero.png");
			// a 2 x 2 sheet: MicroEmulator's pixel-level collision finds a frame by rows where it means
			// columns, which only a square grid of frames survives
			sprite = new Sprite(image, image.getWidth() / 2, image.getHeight() / 2);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * He is kept within the whole screen, from 0 to screenHeight minus his height.
	 */
	public void update() {
		if (direction == 1) {
			y = Math.max(0, y - speed);
		} else if (direction == 2) {
			y = Math.min(BeaverGameCanvas.screenHeight - getHeight(), y + speed);
		}
	}

	public int getHeight() {
		return sprite.getHeight();
	}
}
