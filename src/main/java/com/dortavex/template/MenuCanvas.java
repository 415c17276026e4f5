/*
 * Draws and drives the menu screens as a state machine on menuState: a start screen with three
 * corner buttons, a four-item list, two wrapped text pages, an about page with a privacy-policy
 * button, and a score table. Key and touch input change state and selections, then every key and
 * most taps are passed on to the shared GameEngine, which also paints bars around the content.
 * Opening a list item first enters state 5, where the engine paints full screen; when that ends,
 * handleAction turns pendingScreen into the target page. Layout values computed in the constructor
 * are reused by paint and pointerPressed, so both must stay in step.
 */
package com.dortavex.template;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.GameEngine;
import smapps.GameListener;

import unnamed.AppInfo;
import unnamed.BeaverGameCanvas;
import unnamed.Bonus;
import unnamed.RateCanvas;

public final class MenuCanvas extends Canvas implements CommandListener, GameListener {

	// game engine object
	private GameEngine engine;

	// size of visible area
	private int screenWidth;
	private int screenHeight;

	// menu state: -1 = start screen, 0 = menu list, 1 and 2 = text pages,
	// 3 = about page, 4 = score page, 5 = loading page
	private int menuState = -1;
	/**
	 * Static, so SplashCanvas can also set it; it records that a pointer press has happened.
	 */
	public static boolean touched = false;
	/**
	 * Item icons in list order: index 0 disclaimer, 1 score, 2 help, 3 about, matching the
	 * pendingScreen mapping in keyPressed.
	 */
	private String[] menuImagePaths = { "/res/menu/Disclamer.png",
			"/res/menu/score.png", "/res/menu/help.png",
			"/res/menu/About.png", };
	private Image[] itemImages;

	// menu item count for main game menu
	private int itemCount = 4;

	// Main Menu Coordinates
	private int itemHeightPercent = 100 / (2 * itemCount);
	private int itemSpacing;
	/**
	 * Horizontal center of the list items; set by paint in state 0 and read by the tap test, so
	 * taps rely on a prior paint of the list.
	 */
	private int itemCenterX;

	/**
	 * Top of the vertically centered item block, computed once in the constructor.
	 */
	private int itemsTop;

	// Menu graphic resources
	private Image selectedItemImage, unselectedItemImage;
	private Image startImage, crossImage, settingImage;
	private Image selectedButtonImage, unselectedButtonImage;
	private Image privacyPolicyImage, privacyPolicySelImage;

	private Image splashImage;

	// fonts
	private Font smallFont = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private Font itemFont = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

	// currently selected menu item
	private int selectedIndex;
	private HitTheBeavers app;

	/**
	 * Extra vertical gap between text lines, 1% of screen height.
	 */
	private int lineGap;

	/**
	 * About-page focus: 1 highlights the privacy button, while 0 and 2 are the ends where focus is
	 * handed to the engine; starts at 0.
	 */
	private int privacySelected;

	private String[] disclaimerLines;
	private String[] helpLines;
	private int disclaimerTextY;
	private int helpTextY;
	/**
	 * Start-screen focus, kept in 1 to 3 by the left and right keys with wraparound.
	 */
	private int mainSelection = 1;
	private Image backImage;
	/**
	 * Page to open after the state-5 phase ends: 1 disclaimer, 2 help, 3 about, 4 scores.
	 */
	private int pendingScreen;
	/**
	 * Created only when the platform check passes; in that case paint draws neither the on-screen
	 * back image nor the cross.
	 */
	private Command backCommand;

	/*
	 * Highscore variable
	 */
	public String[] highScoreNames = new String[5];
	public String[] highScoreTitles = new String[5];
	public long[] highScoreValues = new long[5];
	/**
	 * Created anew each time the score page opens.
	 */
	private ScoreLoader scoreScreen;

	public MenuCanvas(HitTheBeavers midlet) {
		this.app = midlet;
		// hide status bar
		setFullScreenMode(true);

		screenWidth = getWidth();
		screenHeight = getHeight();
		itemImages = new Image[itemCount];
		// Images must load before itemsTop is computed below, since it uses the scaled
		// selectedItemImage height.
		loadImages();
		lineGap = screenHeight / 100;
		if (HitTheBeavers.isNokiaAsha501()) {
			backCommand = new Command("BACK", Command.BACK, 1);
			addCommand(backCommand);
			setCommandListener(this);
		}
		 // Wrapped to the screen width minus 20 pixels, leaving a margin at the sides.
		 disclaimerLines = Bonus.wrapText(MenuTexts.disclaimerText, smallFont,
					screenWidth - 20);
		 helpLines = Bonus.wrapText(MenuTexts.helpText, smallFont,
					screenWidth - 20);
		// Centers the text block by its line count; e.g. 10 lines of 15 px on a 320 px screen
		// start at (320 - 150) / 2 = 85. Paint adds lineGap per line on top, so the drawn block
		// runs slightly lower.
		disclaimerTextY = (screenHeight - smallFont.getHeight() * disclaimerLines.length) / 2;

		helpTextY = (screenHeight - smallFont.getHeight()
				* helpLines.length) / 2;
		engine = GameEngine
				.getInstance(app, screenWidth, screenHeight, this, this,
						HitTheBeavers.adsFlag);

		engine.setBackgroundColor(0xFF0B93D3);

		itemSpacing = (screenHeight * 3) / 100;
		// With itemCount 4, itemHeightPercent is 100 / 8 = 12, so on a 320 px screen each item is
		// 38 px and spacing is 9 px; the block is 4*38 + 3*9 = 179 px and itemsTop is (320 - 179)
		// / 2 = 70.
		itemsTop = (screenHeight - ((selectedItemImage.getHeight() * itemCount) + (itemSpacing * (itemCount - 1)))) / 2;
		resetHighScores();
	}

	/**
	 * Fills the five score slots with placeholders so the score page can draw before any scores
	 * load.
	 */
	private void resetHighScores() {
		for (int i = 0; i < 5; i++) {
			highScoreNames[i] = "***";
			highScoreTitles[i] = "***";
			highScoreValues[i] = 0;
		}
	}

	/**
	 * Loads each menu graphic and scales it to screen percentages; the first failure stops the
	 * remaining loads silently, leaving those images unloaded.
	 */
	private void loadImages() {
		try {
			splashImage = Image.createImage("/res/splash/Splash.jpg");
			splashImage = Bonus.scaleImage(splashImage, screenWidth, screenHeight);
			selectedItemImage = Image.createImage("/res/menu/select.png");
			selectedItemImage = Bonus.scaleImage(selectedItemImage,
					(62 * screenWidth) / 100, (screenHeight * itemHeightPercent) / 100);
			unselectedItemImage = Image
					.createImage("/res/menu/unselect.png");

			unselectedItemImage = Bonus.scaleImage(unselectedItemImage,
					(62 * screenWidth) / 100, (screenHeight * itemHeightPercent) / 100);
			backImage = Image.createImage("/res/menu/back.png");

			backImage = Bonus.scaleImage(backImage, Bonus.percentOf(screenWidth,
					25), Bonus.percentOf(screenHeight, 10));
			privacyPolicyImage = Image
					.createImage("/res/menu/privacyPolicy.png");
			privacyPolicyImage = Bonus.scaleImage(
					privacyPolicyImage, (62 * screenWidth) / 100,
					(9 * screenHeight) / 100);
			privacyPolicySelImage = Image
					.createImage("/res/menu/privacyPolicy_sel.png");
			privacyPolicySelImage = Bonus.scaleImage(privacyPolicySelImage,
					(62 * screenWidth) / 100, (9 * screenHeight) / 100);

			startImage = Image.createImage("/res/menu/start.png");
			startImage = Bonus.scaleImage(startImage, (17 * screenWidth) / 100,
					(29 * screenHeight) / 100);
			crossImage = Image.createImage("/res/menu/cross.png");
			crossImage = Bonus.scaleImage(crossImage, (17 * screenWidth) / 100,
					(29 * screenHeight) / 100);

			settingImage = Image.createImage("/res/menu/setting.png");
			settingImage = Bonus.scaleImage(settingImage, (17 * screenWidth) / 100,
					(29 * screenHeight) / 100);

			selectedButtonImage = Image
					.createImage("/res/menu/select1.png");
			selectedButtonImage = Bonus.scaleImage(selectedButtonImage,
					(17 * screenWidth) / 100, (29 * screenHeight) / 100);
			unselectedButtonImage = Image
					.createImage("/res/menu/unselect1.png");
			unselectedButtonImage = Bonus.scaleImage(unselectedButtonImage,
					(17 * screenWidth) / 100, (29 * screenHeight) / 100);

			// item images are scaled smaller on screens 240 pixels wide or more
			for (int i = 0; i < itemCount; ++i) {
				if (getWidth() >= 240) {
					itemImages[i] = Image.createImage(menuImagePaths[i]);
					itemImages[i] = Bonus.scaleImage(itemImages[i],
							Bonus.percentOf(screenWidth, 55), Bonus.percentOf(
									screenHeight, 8));
				} else {
					itemImages[i] = Image.createImage(menuImagePaths[i]);
					itemImages[i] = Bonus.scaleImage(itemImages[i],
							Bonus.percentOf(screenWidth, 55), Bonus.percentOf(
									screenHeight, 12));
				}
			}

		} catch (Exception e) {
		}

	}

	protected final void paint(Graphics g) {
		// Marks the menu as the last canvas painted; commandAction acts only while this is 1.
		HitTheBeavers.manageCallBack = 1;
		// fill background
		g.setColor(0x00808080);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.setColor(0x00ffffff);
		if (menuState != 5) {
			engine.paintBars(g, 0, 0);
			engine.setFullScreen(false);
		}
		g.setFont(smallFont);
		g.setColor(0xffffff);

		if (menuState == -1) {
			g.drawImage(splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			engine.paintBars(g, 0, 0);
			engine.setFullScreen(false);

			// The exit cross sits top-right and is skipped when the platform check passes, where
			// the BACK command takes its place.
			if (!HitTheBeavers.isNokiaAsha501()) {
				if (mainSelection == 3) {
					g.drawImage(selectedButtonImage, screenWidth,
							engine.getTopHeight(), Graphics.RIGHT
									| Graphics.TOP);
				} else {
					g.drawImage(unselectedButtonImage, screenWidth,
							engine.getTopHeight(), Graphics.RIGHT
									| Graphics.TOP);
				}
				g.drawImage(crossImage, screenWidth, engine.getTopHeight(),
						Graphics.RIGHT | Graphics.TOP);
			}

			// Each button draws its highlight background first, then its icon on top at the same
			// anchor.
			if (mainSelection == 1) {
				g.drawImage(selectedButtonImage, screenWidth, screenHeight
						- engine.getBottomHeight(), Graphics.RIGHT | Graphics.BOTTOM);
			} else {
				g.drawImage(unselectedButtonImage, screenWidth,
						screenHeight - engine.getBottomHeight(), Graphics.RIGHT
								| Graphics.BOTTOM);
			}
			g.drawImage(startImage, screenWidth, screenHeight
					- engine.getBottomHeight(), Graphics.RIGHT | Graphics.BOTTOM);
			if (mainSelection == 2) {
				g.drawImage(selectedButtonImage, 0, screenHeight
						- engine.getBottomHeight(), Graphics.LEFT | Graphics.BOTTOM);
			} else {
				g.drawImage(unselectedButtonImage, 0, screenHeight
						- engine.getBottomHeight(), Graphics.LEFT | Graphics.BOTTOM);
			}
			g.drawImage(settingImage, 0, screenHeight - engine.getBottomHeight(),
					Graphics.LEFT | Graphics.BOTTOM);

		} else if (menuState == 0) {
			g.drawImage(splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			engine.paintBars(g, 0, 0);
			engine.setFullScreen(false);
			int y, centerX, idx;
			y = itemsTop;
			itemCenterX = screenWidth / 2;
			centerX = screenWidth / 2;
			g.setFont(itemFont);
			for (idx = 0; idx < itemCount; ++idx) {
				// Both branches step by the selected image's height, matching the hit test in
				// pointerPressed; icons sit one sixth of the background height below its top.
				if (selectedIndex == idx) {
					// selected item

					g.drawImage(selectedItemImage, centerX, y,
							Graphics.TOP | Graphics.HCENTER);

					g.setColor(0xCC0033);

					g.drawImage(itemImages[idx], centerX,
							y + selectedItemImage.getHeight() / 6,
							Graphics.TOP | Graphics.HCENTER);
					y += itemSpacing + selectedItemImage.getHeight();
				} else {
					// other items
					g.drawImage(unselectedItemImage, centerX, y,
							Graphics.TOP | Graphics.HCENTER);
					g.setColor(0x3399FF);
					g.drawImage(itemImages[idx], centerX,
							y + selectedItemImage.getHeight() / 6,
							Graphics.TOP | Graphics.HCENTER);
					y += itemSpacing + selectedItemImage.getHeight();
				}
			}
		} else if (menuState == 1) {
			int m, y;
			m = disclaimerTextY;
			y = lineGap;
			// Lines start at disclaimerTextY + lineGap and step by font height plus lineGap; the
			// help page below uses the same layout.
			for (byte b = 0; b < disclaimerLines.length; b++) {

				g.drawString(disclaimerLines[b],
						screenWidth / 2, m + y, Graphics.HCENTER
								| Graphics.TOP);
				m += smallFont.getHeight() + lineGap;
			}

		} else if (menuState == 2) {
			int m, y;
			m = helpTextY;
			y = lineGap;
			for (byte b = 0; b < helpLines.length; b++) {

				g.drawString(helpLines[b],
						screenWidth / 2, m + y, Graphics.HCENTER
								| Graphics.TOP);
				m += smallFont.getHeight() + lineGap;
			}

		} else if (menuState == 3) {
			int y;
			// Starts two font heights above the middle; name, version and the privacy button four
			// rows of font height plus 5 lower follow from it, and pointerPressed repeats this
			// formula for the button's hit area.
			y = screenHeight / 2 - (smallFont.getHeight() << 1);
			g.drawString(AppInfo.appName, screenWidth / 2
					, y, Graphics.HCENTER | Graphics.TOP);

			g.drawString(AppInfo.versionText, screenWidth / 2, y
					+ smallFont.getHeight() + 5, Graphics.HCENTER | Graphics.TOP);
			if (privacySelected == 1) {
				g.drawImage(privacyPolicySelImage, screenWidth / 2, y
						+ 4 * (smallFont.getHeight() + 5),
						Graphics.HCENTER | Graphics.TOP);
			} else {
				g.drawImage(privacyPolicyImage, screenWidth / 2, y
						+ 4 * (smallFont.getHeight() + 5),
						Graphics.HCENTER | Graphics.TOP);
			}
		} else if (menuState == 4) {
			int y = engine.getTopHeight() + 10;
			g.setFont(smallFont);
			g.setColor(0xffffff);
			String shownName;
			g.drawString("Name", 5, y, 0);
			// Anchor 0 means TOP | LEFT.
			g.drawString("Score", screenWidth - 5, y, Graphics.RIGHT | Graphics.TOP);
			y += smallFont.getHeight() + 10;
			for (int i = 0; i < 5; i++) {
				// Names of 15 or more characters are cut to 12 plus "...", so a 16-character name
				// shows as its first 12 characters and three dots.
				if (this.highScoreNames[i].length() >= 15) {
					shownName = this.highScoreNames[i].substring(0, 12).concat(
							"...");
				} else {
					shownName = this.highScoreNames[i];
				}
				if (this.highScoreTitles[i].length() >= 15) {
					this.highScoreTitles[i].substring(0, 12).concat(
							"...");
				}
				g.drawString(shownName, 5, y, 0);
				g.drawString(this.highScoreValues[i] + "", screenWidth - 5, y,
						Graphics.RIGHT | Graphics.TOP);
				// Rows step by font height plus itemSpacing.
				y += smallFont.getHeight() + itemSpacing;
			}
		} else if (menuState == 5) {
			g.drawImage(splashImage, 0, 0, 0);
			engine.setFullScreen(true);
			// When paintFullScreen returns false, the overlay is finished and the pending page opens.
			if (!(engine.paintFullScreen(g))) {
				handleAction(GameEngine.ACTION_CLOSE);
			}
		}
		/*
		 *Back button coordinates 
		 */
		if (menuState != -1 && menuState != 5
				&& !HitTheBeavers.isNokiaAsha501()) {
			// Drawn on every page except the start screen and state 5, and only when the platform
			// check fails.
			g.drawImage(backImage, screenWidth, screenHeight,
					Graphics.RIGHT | Graphics.BOTTOM);
		}

	}

	public final void keyPressed(int keyCode) {
		// device key codes: -1 up, -2 down, -3 left, -4 right, -5 fire, -7 right soft key
		if (keyCode == -2) {
			// selectedIndex runs 0 to itemCount inclusive; the extra value itemCount means focus
			// has left the items for the engine. E.g. down from 3 gives 4 and the focus call with
			// its second flag set, and down again wraps to 0.
			if (menuState == 0) {

				if (selectedIndex == itemCount) {
					selectedIndex = 0;
				} else {
					selectedIndex++;
				}
				if (selectedIndex == itemCount) {
					engine.setBannerFocus(false, true);
				} else {
					engine.setBannerFocus(false, false);
				}
			} else if (menuState == 3) {
				// Moves toward 0; reaching 0 hands focus to the engine with the second flag, and
				// at 0 the key changes nothing here.
				if (privacySelected > 0) {
					privacySelected--;
					if (privacySelected == 0) {
						engine.setBannerFocus(false, true);
					} else {
						engine.setBannerFocus(false, false);
					}
				}
			} else {
				engine.setBannerFocus(false, true);
			}
		} else if (keyCode == -1) {
			if (menuState == 0) {

				// Up from 0 wraps to itemCount and sets the engine focus with its first flag;
				// other steps clear both flags.
				if (selectedIndex == 0) {
					selectedIndex = itemCount;
				} else {
					selectedIndex--;
				}
				if (selectedIndex == itemCount) {
					engine.setBannerFocus(true, false);
				} else {
					engine.setBannerFocus(false, false);
				}
			} else if (menuState == 3) {
				// From 0, one press gives 1 and highlights the button, a second gives 2 and sets
				// the engine's first flag; further presses change nothing here.
				if (privacySelected < 2) {
					privacySelected++;
					if (privacySelected == 2) {
						engine.setBannerFocus(true, false);
					} else {
						engine.setBannerFocus(false, false);
					}
				}
			} else {
				engine.setBannerFocus(true, false);
			}
		} else if (keyCode == -5) {

			// On the start screen fire acts on mainSelection: 1 opens the game canvas, 2 the list,
			// 3 exits via midpStop.
			if (menuState == -1) {
				if (mainSelection == 1) {
					app.callGameCanvas();
				} else if (mainSelection == 2) {
					menuState = 0;
				} else if (mainSelection == 3) {
					app.midpStop();
				}
			} else if (menuState == 0) {

				// Each item first enters state 5 so the engine can paint full screen, and
				// pendingScreen remembers the page to open afterwards. The extra index itemCount
				// matches no branch.
				if (selectedIndex == 0) {
					menuState = 5;
					pendingScreen = 1;
				} else if (selectedIndex == 2) {
					menuState = 5;
					pendingScreen = 2;
				} else if (selectedIndex == 1) {
					menuState = 5;
					pendingScreen = 4;
				} else if (selectedIndex == 3) {
					menuState = 5;
					pendingScreen = 3;
				}
			} else if (menuState == 3) {
				if (privacySelected == 1) {
					HitTheBeavers.midlet.iOpenUrl(MenuTexts.privacyPolicyUrl);
				}
			}
		} else if (keyCode == -4) {
			if (menuState == -1) {
				// Right wraps 3 back to 1; left below wraps 1 to 3.
				if (mainSelection < 3) {
					mainSelection++;
				} else {
					mainSelection = 1;
				}
				engine.setBannerFocus(false, false);
			}
		} else if (keyCode == -3) {
			if (menuState == -1) {
				if (mainSelection > 1) {
					mainSelection--;
				} else {
					mainSelection = 3;
				}
				engine.setBannerFocus(false, false);
			}
		} else if (keyCode == -7) {
			// The right soft key exits from the start screen, is ignored during state 5, and
			// returns any other page to the start screen.
			if (menuState == -1 || menuState == 5) {

				if (menuState == -1) {
					HitTheBeavers.midlet.midpStop();
				}
			} else {
				menuState = -1;
			}
		}

		// Every key reaches the engine after the menu has handled it, including keys the menu
		// ignores.
		engine.keyPressed(keyCode);
		repaint();
	}

	protected final void pointerPressed(int x, int y) {
		touched = true;
		if (menuState == -1) {
			// Bottom-left tap opens the list, bottom-right starts the game, and top-right exits.
			// All three icons are scaled to 17% by 29%, so the width each test uses equals that of
			// the icon drawn in that corner.
			if ((x < crossImage.getWidth())
					&& (y > screenHeight - engine.getBottomHeight()
							- crossImage.getHeight() && y < screenHeight
							- engine.getBottomHeight())) {
				menuState = 0;
				repaint();
			} else if ((x > screenWidth - startImage.getWidth())
					&& (y > screenHeight - engine.getBottomHeight()
							- startImage.getHeight() && y < screenHeight
							- engine.getBottomHeight())) {
				app.callGameCanvas();
			} else if ((x > screenWidth - settingImage.getWidth())
					&& (y > engine.getTopHeight() && y < engine.getTopHeight()
							+ settingImage.getHeight())) {
				if (!HitTheBeavers.isNokiaAsha501()) {
					app.midpStop();
				}
			}

		}
		// Not an else branch: a tap that just opened the list from the start screen is also tested
		// against the back area and the items. A back-area hit acts as the right soft key and
		// returns before the engine sees the tap.
		if (menuState != -1) {
			if (x > screenWidth - backImage.getWidth()
					&& y > screenHeight - backImage.getHeight()) {
				keyPressed(-7);
				return;
			}
		}
		if (menuState == 0) {
			int idx, itemY;
			itemY = itemsTop;
			// Walks the items with the same top and step as paint; a hit selects the item and
			// reuses the fire-key logic, which also repaints.
			for (idx = 0; idx < itemCount; ++idx) {
				// did pointer go down on this item?
				if (x > (itemCenterX - selectedItemImage.getWidth() / 2)
						&& x < (itemCenterX + selectedItemImage.getWidth() / 2)
						&& y > itemY
						&& y < (itemY + selectedItemImage.getHeight())) {
					selectedIndex = idx;
					keyPressed(-5);
					break;

				} else {
					itemY += itemSpacing + selectedItemImage.getHeight();
				}
			}
		}
		if (menuState == 3) {
			// Hit area recomputed with paint's state-3 formula, so moving the button in paint
			// needs the same change here.
			if (x > screenWidth / 2 - privacyPolicyImage.getWidth() / 2
					&& x < screenWidth / 2 + privacyPolicyImage.getWidth() / 2
					&& y > screenHeight / 2 - (smallFont.getHeight() << 1) + 4
							* (smallFont.getHeight() + 5)
					&& y < screenHeight / 2 - (smallFont.getHeight() << 1) + 4
							* (smallFont.getHeight() + 5)
							+ privacyPolicyImage.getHeight()) {
				HitTheBeavers.midlet.iOpenUrl(MenuTexts.privacyPolicyUrl);
			}
		}
		engine.pointerPressed(x, y);
	}

	public final void handleAction(int action) {
		// When the game canvas marks itself with manageCallBack 2, actions go to it; otherwise the
		// action ends state 5 and opens pendingScreen, whatever the action code is.
		if (HitTheBeavers.manageCallBack == 2) {
			BeaverGameCanvas.instance.handleAction(action);
		} else {
			if (pendingScreen == 1) {
				menuState = 1;
			} else if (pendingScreen == 2) {
				menuState = 2;
			} else if (pendingScreen == 3) {
				menuState = 3;
			} else if (pendingScreen == 4) {
				// If the score load fails, the page still opens with whatever the arrays hold, at
				// first the placeholders from resetHighScores.
				try {
					scoreScreen = new ScoreLoader(this);
					scoreScreen.load();
				} catch (Exception e) {
				}
				menuState = 4;
			}
			repaint();
		}
	}

	public final void refresh() {
		repaint();
	}

	private static void showRating(boolean backToMain) {
		// Builds a rating canvas titled with the app name and shows it.
		RateCanvas rateCanvas = new RateCanvas(
				HitTheBeavers.midlet, AppInfo.appName);
		rateCanvas.show(true);
	}

	public final void commandAction(Command cmd, Displayable displayable) {
		// Only the BACK command is handled, which exists only after the platform check passes, and
		// only while the menu is the last painted canvas.
		if (cmd == backCommand) {
			if (HitTheBeavers.manageCallBack == 1) {
				if (menuState == 0) {
					// Once the Rated entry is Yes, back on the list exits directly; otherwise a
					// back-press count under RatedTime decides.
					String rated = Storage.load("Rated");
					if (rated.equalsIgnoreCase("Yes")) {
						HitTheBeavers.midlet.midpStop();
					} else {
						String backPressesText = Storage.load("RatedTime");
						// The first press stores 1 and shows the rating; the next presses read 1
						// and 2, store 2 and 3 and exit; the one after reads 3, stores 4 and shows
						// it again, so the rating appears on presses 1, 4, 7 and so on. A
						// non-numeric stored count makes parseInt throw, and the press does
						// nothing.
						if (backPressesText.length() != 0) {
							try {
								int backPresses = Integer.parseInt(backPressesText);
								// offer rating on every third back press
								if (backPresses % 3 != 0) {
									backPresses++;
									Storage.save("RatedTime", backPresses + "");
									HitTheBeavers.midlet.midpStop();
								} else {
									backPresses++;
									Storage.save("RatedTime", backPresses + "");
									showRating(true);
								}
							} catch (Exception e) {
							}
						} else {
							Storage.save("RatedTime",
									"1");
							showRating(true);
						}

					}
				} else {
					// Off the list, BACK behaves like the right soft key.
					keyPressed(-7);
				}
			}
		}
	}
}
