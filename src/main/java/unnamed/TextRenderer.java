package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws the score and level over the scene.
 */
public final class TextRenderer {

	// the text stands padding px in from x and y, in an outline px thick black ring that keeps it readable
	public void drawText(Graphics g, String text, int x, int y, int padding, int outline) {
		int color = g.getColor();
		g.setColor(0x000000);
		// This draws (2 * outline + 1) squared black copies, 9 for outline 1, then the text in the
		// caller's colour on top. Outline 0 draws one black copy under it.
		for (int dx = -outline; dx <= outline; dx++) {
			for (int dy = -outline; dy <= outline; dy++) {
				g.drawString(text, x + padding + dx, y + padding + dy, Graphics.TOP | Graphics.LEFT);
			}
		}
		g.setColor(color);
		g.drawString(text, x + padding, y + padding, Graphics.TOP | Graphics.LEFT);
	}
}
