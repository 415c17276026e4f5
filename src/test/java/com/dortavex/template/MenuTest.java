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

	private void paint() {
		menu.paint(Image.createImage(menu.getWidth(), menu.getHeight()).getGraphics());
	}

	@Test
	public void startScreenKeysOpenTheGameTheListAndExit() throws Exception {
		menu.keyPressed(-5);
		assertTrue(Phone.shows(BeaverGameCanvas.instance));
		midlet.callMainCanvas();
		menu.keyPressed(-3);
		menu.keyPressed(-4);
		menu.keyPressed(-4);
		menu.keyPressed(-5);
		assertEquals(0, state());
		menu.keyPressed(-7);
		assertEquals(-1, state());
		// from settings left to start, then round to the cross
		menu.keyPressed(-3);
		menu.keyPressed(-3);
		menu.keyPressed(-5);
		assertTrue(Phone.exited(midlet));
	}

	@Test
	public void startScreenTapsOpenTheListTheGameAndExitThroughTheAdStandIn() throws Exception {
		int width = menu.getWidth();
		int height = menu.getHeight();
		menu.pointerPressed(2, height - 2);
		assertEquals(0, state());
		menu.pointerPressed(width - 2, height - 2);
		assertEquals(-1, state());
		menu.pointerPressed(width - 2, height - 2);
		assertTrue(Phone.shows(BeaverGameCanvas.instance));
		HitTheBeavers.isRFWP = "Yes";
		menu.pointerPressed(width - 2, 2);
		assertTrue(Phone.exited(midlet));
	}

	@Test
	public void listRowsOpenTheirPagesThroughTheOverlayAndBackReturns() throws Exception {
		int[] pages = { 1, 4, 2, 3 };
		menu.keyPressed(-4);
		for (int row = 0; row < 4; row++) {
			menu.keyPressed(-5);
			if (row > 0) {
				menu.keyPressed(-2);
			}
			menu.keyPressed(-5);
			paint();
			assertEquals(pages[row], state());
			menu.keyPressed(-7);
			assertEquals(-1, state());
		}
		// a tap on the second row of the painted list opens the score page
		menu.keyPressed(-5);
		paint();
		int top = ((Integer) Phone.get(menu, "itemsTop")).intValue();
		int spacing = ((Integer) Phone.get(menu, "itemSpacing")).intValue();
		int rowHeight = ((Image) Phone.get(menu, "selectedItemImage")).getHeight();
		menu.pointerPressed(menu.getWidth() / 2, top + spacing + rowHeight + rowHeight / 2);
		paint();
		assertEquals(4, state());
	}

	@Test
	public void aboutPageShowsNameVersionAndOpensThePrivacyPolicy() throws Exception {
		assertEquals("Hit The Beavers", AppInfo.appName);
		assertEquals("Version 1.0.0", AppInfo.versionText);
		menu.keyPressed(-4);
		menu.keyPressed(-5);
		menu.keyPressed(-1);
		menu.keyPressed(-1);
		menu.keyPressed(-5);
		paint();
		assertEquals(3, state());
		menu.keyPressed(-1);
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
			Storage.save("ScoreValue" + i, "");
		}
		new HighScoreChecker(menu).submit(40, "Ann", "Ann");
		new HighScoreChecker(menu).submit(90, "Bob", "Bob");
		menu = Phone.launch("Yes", null).mainCanvas;
		menu.keyPressed(-4);
		menu.keyPressed(-5);
		menu.keyPressed(-2);
		menu.keyPressed(-5);
		paint();
		assertEquals(4, state());
		assertEquals("Bob", menu.highScoreNames[0]);
		assertEquals(90, menu.highScoreValues[0]);
		assertEquals("Ann", menu.highScoreNames[1]);
		assertEquals("***", menu.highScoreNames[2]);
		assertEquals(0, menu.highScoreValues[4]);
	}
}
