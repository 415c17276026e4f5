package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The burst where a beaver is hit or touched: its image cut into columns x rows pieces that fly
 * apart, up to spread px, for the time given to start.
 */
public final class Splash {

	private Image image;
	private int spread;
	private int columns;
	private int rows;
	private long startTime;
	private long duration;

	public Splash(Image image, int spread, int columns, int rows) {
		this.image = image;
		this.spread = spread;
		this.columns = columns;
		this.rows = rows;
	}

	/**
	 * Call this before paint. Until then startTime and duration are 0, so paint draws nothing.
	 */
	public void start(long ms) {
		startTime = System.currentTimeMillis();
		duration = ms;
	}

	public void paint(Graphics g, int x, int y, int anchor) {
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed >= duration) {
			return;
		}
		// Integer division drops the remainder, so a strip at the right or bottom is not drawn
		// when the size does not divide evenly.
		int pieceWidth = image.getWidth() / columns;
		int pieceHeight = image.getHeight() / rows;
		// distance grows linearly from 0 to spread. With spread 30 over 500 ms, it is 15 at 250
		// ms.
		int distance = (int) (spread * elapsed / duration);
		// Offsets are odd multiples of distance. With 3 columns the pieces move -2, 0 and 2 times
		// distance, so the middle column stays put.
		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < columns; column++) {
				// each piece moves away from the centre, the left ones left, the top ones up
				int dx = (2 * column + 1 - columns) * distance;
				int dy = (2 * row + 1 - rows) * distance;
				// anchor applies to each piece, not to the whole image.
				g.drawRegion(image, column * pieceWidth, row * pieceHeight, pieceWidth, pieceHeight,
						Sprite.TRANS_NONE, x + column * pieceWidth + dx, y + row * pieceHeight + dy, anchor);
			}
		}
	}
}
