package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * What a hit beaver leaves: it drifts left with the scene until the hunter picks it up.
 */
public final class Explosion {

	public Sprite sprite;
	public int x;
	private int y;

	public Explosion(int x, int y, int type) {
		this.x = x;
		this.y = y;
		try {
			sprite = new Sprite(Image.createImage("/res/game/explosion.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each paint call moves it, so it drifts only while painted. Two paints in one frame would
	 * move it 4 px.
	 */
	public void paint(Graphics g) {
		// the scrolling background moves 2 px a frame
		x -= 2;
		sprite.setPosition(x, y);
		sprite.paint(g);
	}
}
