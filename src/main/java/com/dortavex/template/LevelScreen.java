/*
 * Draws levels numbered cells in rows of five, centred, and keeps one highlighted. Keys or a tap
 * pick a cell; an open one starts play through BeaverGameCanvas's static level and state.
 * openLevels starts at 0, so nothing opens until setLevel is called.
 */
package com.dortavex.template;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.BeaverGameCanvas;

/**
 * The board of levels before play: levels 1 to the one set are open, and choosing an open one by
 * the keys and fire, or a tap, starts play at it.
 */
public final class LevelScreen {

	private int width;
	private int height;
	private int levels;
	private int openLevels;
	private int columns = 5;
	private int cellWidth;
	private int cellHeight;
	private int top;
	// index of the highlighted level, 0 based
	private int selected;
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

	public LevelScreen(int width, int height, int levels) {
		this.width = width;
		this.height = height;
		this.levels = levels;
		// Rows round up, so 12 levels make 3 rows. The cell is square unless the height split into
		// rows plus two spare cells is smaller. At 240 x 320 a cell is 48 and top is 88.
		int rows = (levels + columns - 1) / columns;
		cellWidth = width / columns;
		cellHeight = Math.min(cellWidth, height / (rows + 2));
		top = (height - rows * cellHeight) / 2;
	}

	public void setLevel(int level) {
		openLevels = level;
	}

	public void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, width, height);
		g.setFont(font);
		g.setColor(0xffffff);
		g.drawString("Select Level", width / 2, top - cellHeight / 2, Graphics.HCENTER | Graphics.BOTTOM);
		for (int i = 0; i < levels; i++) {
			int x = (i % columns) * cellWidth;
			int y = top + (i / columns) * cellHeight;
			// open levels green, closed ones grey, the highlighted one ringed in white
			g.setColor(i < openLevels ? 0x228B22 : 0x555555);
			g.fillRect(x + 2, y + 2, cellWidth - 4, cellHeight - 4);
			if (i == selected) {
				g.setColor(0xffffff);
				g.drawRect(x + 1, y + 1, cellWidth - 3, cellHeight - 3);
			}
			g.setColor(0xffffff);
			g.drawString("" + (i + 1), x + cellWidth / 2, y + (cellHeight - font.getHeight()) / 2, Graphics.HCENTER | Graphics.TOP);
		}
	}

	public void keyPressed(int keyCode) {
		// -1 and -2 jump a whole row and do nothing where no cell lies there; -3 and -4 step along
		// the numbering, passing between rows.
		if (keyCode == -1 && selected >= columns) {
			selected -= columns;
		} else if (keyCode == -2 && selected + columns < levels) {
			selected += columns;
		} else if (keyCode == -3 && selected > 0) {
			selected--;
		} else if (keyCode == -4 && selected < levels - 1) {
			selected++;
		} else if (keyCode == -5) {
			choose(selected);
		}
	}

	public void pointerPressed(int x, int y) {
		int column = x / cellWidth;
		int row = (y - top) / cellHeight;
		// The y check is needed because truncating division puts a tap just above the grid in row
		// 0. column reaches 5 when width is not a multiple of five, as x 242 on a 243 px screen.
		if (y >= top && column < columns) {
			int index = row * columns + column;
			if (index < levels) {
				selected = index;
				choose(index);
			}
		}
	}

	private void choose(int index) {
		// A closed cell keeps the highlight but starts nothing; the level is stored 1-based, and
		// STATE_PLAYING is read through the existing game canvas.
		if (index < openLevels) {
			BeaverGameCanvas.level = index + 1;
			BeaverGameCanvas.state = BeaverGameCanvas.instance.STATE_PLAYING;
		}
	}
}
