/*
 * Runs the menu on the Asha 501 device profile and checks the rating offer: the back command on
 * the menu's list and both commands of RateCanvas. Each test starts on a painted main menu with
 * Rated and RatedTime emptied, so no earlier rating or back count carries over.
 */
package com.dortavex.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import unnamed.AppInfo;
import unnamed.RateCanvas;

/**
 * The game on the Nokia Asha 501 stand-in, whose BACK command stands in for the drawn back buttons.
 */
public class AshaTest {

	private HitTheBeavers midlet;
	private MenuCanvas menu;

	@Before
	public void showMenu() throws Exception {
		midlet = Phone.launch("Yes", "--device org/microemu/device/default/Asha501.xml");
		assertTrue(HitTheBeavers.isNokiaAsha501());
		menu = midlet.mainCanvas;
		midlet.callMainCanvas();
		menu.paint(Image.createImage(menu.getWidth(), menu.getHeight()).getGraphics());
		Storage.save("Rated", "");
		Storage.save("RatedTime", "");
	}

	private void back() throws Exception {
		// backCommand is private, so it is read by reflection and fired with the menu as its
		// screen.
		menu.commandAction((Command) Phone.get(menu, "backCommand"), menu);
	}

	@Test
	public void backOnTheListOffersRatingOnPresses1And4AndExitsOnTheOthers() throws Exception {
		// Right then fire opens the list. The first back stores RatedTime 1 and shows RateCanvas.
		// Storing 3 makes the next back the fourth, which stores 4, and the fifth exits.
		Phone.press(menu, -4, -5);
		back();
		assertTrue(Phone.within(() -> HitTheBeavers.display.getCurrent() instanceof RateCanvas));
		assertEquals("1", Storage.load("RatedTime"));
		Storage.save("RatedTime", "3");
		back();
		assertEquals("4", Storage.load("RatedTime"));
		back();
		assertTrue(Phone.exited(midlet));
	}

	@Test
	public void backOnTheListExitsAtOnceOnceRatedAndElsewhereGoesBack() throws Exception {
		// The second fire opens the first row's page, from which back returns menuState to -1
		// instead of exiting.
		Phone.press(menu, -4, -5, -5);
		menu.paint(Image.createImage(menu.getWidth(), menu.getHeight()).getGraphics());
		back();
		assertEquals(-1, ((Integer) Phone.get(menu, "menuState")).intValue());
		Phone.press(menu, -5);
		Storage.save("Rated", "Yes");
		back();
		assertTrue(Phone.exited(midlet));
	}

	@Test
	public void rateStoresRatedAndOpensTheRatingPageAndNoExits() throws Exception {
		final RateCanvas rate = new RateCanvas(midlet, AppInfo.appName);
		rate.show(true);
		assertTrue(Phone.shows(rate));
		final Command rateCommand = (Command) Phone.get(rate, "rateCommand");
		String printed = Phone.printed(new Runnable() {
			public void run() {
				rate.commandAction(rateCommand, rate);
			}
		});
		assertEquals("Yes", Storage.load("Rated"));
		assertTrue(printed, printed.contains("iOpenUrl http://apps.example/rate.html"));
		assertTrue(Phone.shows(menu));
		rate.commandAction((Command) Phone.get(rate, "noCommand"), rate);
		assertTrue(Phone.exited(midlet));
	}
}
