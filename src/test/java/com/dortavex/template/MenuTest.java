/*
 * Drives the main menu by keys and taps on the phone's event thread and reads its private
 * menuState by reflection. -1 is the start screen, 0 the list and 1 to 4 the pages its rows open;
 * -7 goes back.
 */
package com.dortavex.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import unnamed.AppInfo;
import unnamed.BeaverGameCanvas;

public class MenuTest {

	private HitTheBeavers midlet;
	private MenuCanvas menu;

	@Before
	public void showMenu() throws Exception {
		midlet = Phone.launch("Yes", null);
		menu = midlet.mainCanvas;
		midlet.callMainCanvas();
	}

	private int state() throws Exception {
		return ((Integer) Phone.get(menu, "menuState")).intValue();
	}

	private void paint() throws Exception {
		// Paints onto an off-screen image the size of the menu, on the event thread as keys are.
		Phone.serially(() -> menu.paint(Image.createImage(menu.getWidth(), menu.getHeight()).getGraphics()));
	}

	private void tap(int x, int y) throws Exception {
		Phone.serially(() -> menu.pointerPressed(x, y));
	}

	@Test
	public void startScreenKeysOpenTheGameTheListAndExit() throws Exception {
		Phone.press(menu, -5);
		assertTrue(Phone.shows(BeaverGameCanvas.instance));
		midlet.callMainCanvas();
		Phone.press(menu, -3, -4, -4, -5);
		assertEquals(0, state());
		Phone.press(menu, -7);
		assertEquals(-1, state());
		// from settings left to start, then round to the cross
		Phone.press(menu, -3, -3, -5);
		assertTrue(Phone.exited(midlet));
	}

	@Test
	public void startScreenTapsOpenTheListTheGameAndExitThroughTheAdStandIn() throws Exception {
		int width = menu.getWidth();
		int height = menu.getHeight();
		// Bottom left opens the list, and bottom right goes back from it. On the start screen
		// bottom right starts the game; with adsFlag "Yes", top right exits.
		tap(2, height - 2);
		assertEquals(0, state());
		tap(width - 2, height - 2);
		assertEquals(-1, state());
		tap(width - 2, height - 2);
		assertTrue(Phone.shows(BeaverGameCanvas.instance));
		HitTheBeavers.adsFlag = "Yes";
		tap(width - 2, 2);
		assertTrue(Phone.exited(midlet));
	}

	@Test
	public void listRowsOpenTheirPagesThroughTheOverlayAndBackReturns() throws Exception {
		// Row by row the list opens pages 1, 4, 2, 3. One -2 per loop is enough because the list
		// keeps its highlighted row across going back.
		int[] pages = { 1, 4, 2, 3 };
		Phone.press(menu, -4);
		for (int row = 0; row < 4; row++) {
			Phone.press(menu, -5);
			if (row > 0) {
				Phone.press(menu, -2);
			}
			Phone.press(menu, -5);
			paint();
			assertEquals(pages[row], state());
			Phone.press(menu, -7);
			assertEquals(-1, state());
		}
		// a tap on the second row of the painted list opens the score page
		Phone.press(menu, -5);
		paint();
		int top = ((Integer) Phone.get(menu, "itemsTop")).intValue();
		int spacing = ((Integer) Phone.get(menu, "itemSpacing")).intValue();
		int rowHeight = ((Image) Phone.get(menu, "selectedItemImage")).getHeight();
		// Aims at the middle of the second row: with top 60, spacing 10 and rows 30 high, row 1
		// spans 100 to 130 and y is 115.
		tap(menu.getWidth() / 2, top + spacing + rowHeight + rowHeight / 2);
		paint();
		assertEquals(4, state());
	}

	@Test
	public void aboutPageShowsNameVersionAndOpensThePrivacyPolicy() throws Exception {
		assertEquals("Hit The Beavers", AppInfo.appName);
		assertEquals("Version 1.0.0", AppInfo.versionText);
		// Two presses of -1 from the first row reach page 3. There -1 then fire hands the privacy
		// policy URL to iOpenUrl.
		Phone.press(menu, -4, -5, -1, -1, -5);
		paint();
		assertEquals(3, state());
		Phone.press(menu, -1);
		String printed = Phone.printed(new Runnable() {
			public void run() {
				menu.keyPressed(-5);
			}
		});
		assertTrue(printed, printed.contains("iOpenUrl " + MenuTexts.privacyPolicyUrl));
	}

	@Test
	public void scorePageListsTheStoredScoresBestFirst() throws Exception {
		for (int i = 0; i < 5; i++) {
			// Emptied values make ScoreLoader keep the in-memory rows. 20 beats the zeros below
			// but not 40, so it ranks third. Each submit stores the rows from its rank down, so
			// the relaunch reads all five back.
			Storage.save("ScoreValue" + i, "");
		}
		new HighScoreChecker(menu).submit(40, "Ann", "Ann");
		new HighScoreChecker(menu).submit(90, "Bob", "Bob");
		// a title of 15 or more characters beside a short name is cut on its own
		new HighScoreChecker(menu).submit(20, "Cy", "Cy, the beaver hunter");
		menu = Phone.launch("Yes", null).mainCanvas;
		Phone.press(menu, -4, -5, -2, -5);
		paint();
		assertEquals(4, state());
		paint();
		assertEquals("Bob", menu.highScoreNames[0]);
		assertEquals(90, menu.highScoreValues[0]);
		assertEquals("Ann", menu.highScoreNames[1]);
		assertEquals("Cy", menu.highScoreNames[2]);
		assertEquals("***", menu.highScoreNames[3]);
		assertEquals(0, menu.highScoreValues[4]);
	}
}
