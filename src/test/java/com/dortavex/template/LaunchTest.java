/*
 * Checks the launch check against Phone's status server, whose answered requests Phone.checks
 * counts. Without a server the splash forwards by itself. Only a yes reply stores CheckADD and
 * opens the menu at once. Once it is stored, or with IOF "No", no request is sent. The last test
 * paints a splash frame by frame.
 */
package com.dortavex.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LaunchTest {

	@Before
	public void clearFlag() throws Exception {
		// Each test starts with no server answering, CheckADD emptied and the request count at 0.
		Phone.serve(null);
		Phone.launch("Yes", null);
		Storage.save("CheckADD", "");
		Phone.checks = 0;
	}

	@After
	public void stopServer() throws Exception {
		Phone.serve(null);
	}

	private SplashCanvas splash() throws Exception {
		Phone.within(() -> HitTheBeavers.display.getCurrent() instanceof SplashCanvas);
		return (SplashCanvas) HitTheBeavers.display.getCurrent();
	}

	@Test
	public void withoutReplyTheSplashForwardsToTheMenuByItself() throws Exception {
		HitTheBeavers midlet = Phone.launch("Yes", null);
		SplashCanvas splash = splash();
		assertTrue(splash.forwardToMain);
		Graphics g = Image.createImage(splash.getWidth(), splash.getHeight()).getGraphics();
		// Six paints carry the splash through its frame count to the menu.
		for (int i = 0; i < 6; i++) {
			splash.paint(g);
		}
		assertTrue(Phone.shows(midlet.mainCanvas));
		assertEquals("", Storage.load("CheckADD"));
	}

	@Test
	public void anotherReplyLeavesTheFlagUnset() throws Exception {
		Phone.serve("no");
		Phone.launch("Yes", null);
		assertEquals(1, Phone.checks);
		assertTrue(splash().forwardToMain);
		assertEquals("", Storage.load("CheckADD"));
	}

	@Test
	public void yesReplyStoresTheFlagOpensTheMenuAndLaterLaunchesSkipTheCheck() throws Exception {
		// The upper case reply still counts as yes, and the second launch sends no second request.
		Phone.serve("YES");
		HitTheBeavers midlet = Phone.launch("Yes", null);
		assertTrue(Phone.shows(midlet.mainCanvas));
		assertEquals("Yes", Storage.load("CheckADD"));

		Phone.launch("Yes", null);
		assertEquals(1, Phone.checks);
		assertTrue(splash().forwardToMain);
	}

	@Test
	public void iofNoStoresTheFlagWithoutTheCheck() throws Exception {
		Phone.serve("yes");
		// Although the server would answer yes, no request is made.
		Phone.launch("No", null);
		assertEquals(0, Phone.checks);
		assertEquals("Yes", Storage.load("CheckADD"));
		assertTrue(splash().forwardToMain);
	}

	@Test
	public void splashShowsTheLogoOnBlackThenTheSplashAndForwardsPastItsWarmUp() throws Exception {
		HitTheBeavers midlet = HitTheBeavers.midlet;
		SplashCanvas splash = new SplashCanvas(midlet, false);
		Image screen = Image.createImage(splash.getWidth(), splash.getHeight());
		int[] corner = new int[1];
		splash.paint(screen.getGraphics());
		screen.getRGB(corner, 0, 1, 0, 0, 1, 1);
		// The corner pixel is black after one paint and not black after three.
		assertEquals(0, corner[0] & 0xffffff);
		splash.paint(screen.getGraphics());
		splash.paint(screen.getGraphics());
		screen.getRGB(corner, 0, 1, 0, 0, 1, 1);
		assertTrue((corner[0] & 0xffffff) != 0);

		MenuCanvas.touched = false;
		// A tap within the first three paints is not noted in MenuCanvas.touched.
		splash.pointerPressed(10, 10);
		assertFalse(MenuCanvas.touched);
		for (int i = 0; i < 3; i++) {
			splash.paint(screen.getGraphics());
		}
		// past warm-up a tap is noted but only a forwarding splash moves on
		splash.pointerPressed(10, 10);
		splash.keyPressed(-5);
		assertTrue(MenuCanvas.touched);
		assertTrue(HitTheBeavers.display.getCurrent() != midlet.mainCanvas);
		splash.forwardToMain = true;
		splash.keyPressed(-5);
		assertTrue(Phone.shows(midlet.mainCanvas));
	}
}
