package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The bonus that flies in now and then (shooting it ends the run), and the image and text helpers
 * of the screens.
 */
public final class Bonus {

	public Sprite sprite;
	public int x;
	public int y;
	public int frame;
	public int frameDelay;
	// type 0 cycles its 3 frames, other types keep frame 0
	public int type;

	public Bonus(int x, int y, int type) {
		this.x = x;
		this.y = y;
		this.type = type;
		try {
			Image image = Image.createImage("/res/game/bonus.png");
			// a 2 x 2 sheet, as the hunter's (see Hero)
			sprite = new Sprite(image, image.getWidth() / 2, image.getHeight() / 2);
			// Frames 0 to 2 of the four cells. The fourth cell is never shown.
			sprite.setFrameSequence(new int[] { 0, 1, 2 });
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The image stretched or shrunk to width x height, nearest pixel.
	 */
	public static Image scaleImage(Image source, int width, int height) {
		// If the image fails to load, sprite stays null.
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();
		int[] in = new int[sourceWidth * sourceHeight];
		source.getRGB(in, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
		int[] out = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Each output pixel takes source pixel (x * sourceWidth / width, y * sourceHeight
				// / height). Scaling 16 to 32 wide repeats every column; 32 to 16 keeps every
				// other one. Alpha is kept.
				out[y * width + x] = in[(y * sourceHeight / height) * sourceWidth + x * sourceWidth / width];
			}
		}
		return Image.createRGBImage(out, width, height, true);
	}

	/**
	 * The result truncates toward zero: percentOf(175, 30) is 5250 / 100 = 52.
	 */
	public static int percentOf(int value, int percent) {
		return value * percent / 100;
	}

	/**
	 * The lines of text that fit width, broken at spaces; a word wider than width is broken
	 * where it stops fitting.
	 */
	public static String[] wrapText(String text, Font font, int width) {
		Vector lines = new Vector();
		int start = 0;
		while (start < text.length()) {
			// Every line takes at least one character, so the loop ends even when one character is
			// wider than width.
			int end = start + 1;
			int lastSpace = -1;
			while (end < text.length() && font.substringWidth(text, start, end + 1 - start) <= width) {
				if (text.charAt(end) == ' ') {
					lastSpace = end;
				}
				end++;
			}
			// The line backs up to its last space only when it stopped inside a word. With no
			// space seen, the word is cut where it stopped fitting.
			if (end < text.length() && text.charAt(end) != ' ' && lastSpace > start) {
				end = lastSpace;
			}
			lines.addElement(text.substring(start, end));
			start = end;
			// Spaces at a break are dropped, so no line starts with one. "ab cd" at a width of
			// four characters gives "ab" and "cd".
			while (start < text.length() && text.charAt(start) == ' ') {
				start++;
			}
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	/**
	 * The image turned by degrees about its centre, on a transparent ground just large enough to hold it.
	 */
	public static Image rotate(Image source, int degrees) {
		int width = source.getWidth();
		int height = source.getHeight();
		double sin = Math.sin(Math.toRadians(degrees));
		double cos = Math.cos(Math.toRadians(degrees));
		// This is the bounding box of the turned rectangle. 90 degrees swaps width and height; 10
		// x 10 at 45 degrees gives ceil(14.14) = 15.
		int newWidth = (int) Math.ceil(Math.abs(width * cos) + Math.abs(height * sin));
		int newHeight = (int) Math.ceil(Math.abs(width * sin) + Math.abs(height * cos));
		int[] in = new int[width * height];
		source.getRGB(in, 0, width, 0, 0, width, height);
		int[] out = new int[newWidth * newHeight];
		// Each output pixel centre is turned back into the source, which leaves no holes. Pixels
		// that land outside stay 0, fully transparent.
		for (int y = 0; y < newHeight; y++) {
			for (int x = 0; x < newWidth; x++) {
				double dx = x + 0.5 - newWidth / 2.0;
				double dy = y + 0.5 - newHeight / 2.0;
				// floor, not a cast: -0.5 must become -1 and be rejected rather than land on
				// column 0.
				int sourceX = (int) Math.floor(dx * cos + dy * sin + width / 2.0);
				int sourceY = (int) Math.floor(dy * cos - dx * sin + height / 2.0);
				if (sourceX >= 0 && sourceX < width && sourceY >= 0 && sourceY < height) {
					out[y * newWidth + x] = in[sourceY * width + sourceX];
				}
			}
		}
		return Image.createRGBImage(out, newWidth, newHeight, true);
	}
}
