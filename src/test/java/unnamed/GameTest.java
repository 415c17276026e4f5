/*
 * Runs the game as a player would. Each test launches the phone, opens the game with -5 on the
 * menu, then sends keys and taps through Phone.serially while the game goes on by itself. Because
 * play keeps moving in the background, checks on moving things wait with Phone.within, and fields
 * are read by name through Phone.get. The tests cover the intro and level screen, movement and
 * firing, pause, back, the game-over name form and score table, the high score on a wide screen,
 * and the back command on one device profile.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

import com.dortavex.template.HitTheBeavers;
import com.dortavex.template.MenuCanvas;
import com.dortavex.template.Phone;
import com.dortavex.template.ScoreLoader;
import com.dortavex.template.Storage;

/**
 * The game as the menu's start button opens it, painted by the phone on GameTask's ticks.
 */
public class GameTest {

	private HitTheBeavers midlet;
	private MenuCanvas menu;
	private BeaverGameCanvas game;

	@Before
	public void startGame() throws Exception {
		startGame(null);
	}

	/**
	 * device is an emulator option string, or null for the default device. After -5 on the menu
	 * the game canvas must be the one shown.
	 */
	private void startGame(String device) throws Exception {
		midlet = Phone.launch("Yes", device);
		menu = midlet.mainCanvas;
		midlet.callMainCanvas();
		Phone.press(menu, -5);
		// The canvas comes from BeaverGameCanvas.instance because the test does not build it.
		game = BeaverGameCanvas.instance;
		assertTrue(Phone.shows(game));
	}

	private void key(int keyCode) throws Exception {
		Phone.serially(() -> game.keyPressed(keyCode));
	}

	private void tap(int x, int y) throws Exception {
		Phone.serially(() -> game.pointerPressed(x, y));
	}

	private void play() throws Exception {
		// The first -5 leaves the intro (state 0) for the level screen (state 8), and the second
		// starts the chosen level.
		key(-5);
		key(-5);
		assertEquals(game.STATE_PLAYING, BeaverGameCanvas.state);
	}

	private Object get(String name) throws Exception {
		return Phone.get(game, name);
	}

	private int bullets() throws Exception {
		// Live bullets are the non-null slots of the fixed bullets array.
		int count = 0;
		Bullet[] bullets = (Bullet[]) get("bullets");
		for (int i = 0; i < bullets.length; i++) {
			count += bullets[i] == null ? 0 : 1;
		}
		return count;
	}

	@Test
	public void introAndLevelScreenLeadIntoPlayByTapsAndKeys() throws Exception {
		assertEquals(0, BeaverGameCanvas.state);
		// A tap in the middle of the intro goes to the level screen. There -4 moves the choice
		// from level 1 to 2 before -5 starts it.
		tap(game.getWidth() / 2, game.getHeight() / 2);
		assertEquals(8, BeaverGameCanvas.state);
		key(-4);
		key(-5);
		assertEquals(game.STATE_PLAYING, BeaverGameCanvas.state);
		assertEquals(2, BeaverGameCanvas.level);
	}

	@Test
	public void beaversComeInTurningAndTheHunterMovesAndFires() throws Exception {
		play();
		// Waits until some beaver is on screen with an angle above 0, which shows beavers turn as
		// they come in.
		assertTrue(Phone.within(() -> {
			for (int i = 0; i < game.enemies.length; i++) {
				Enemy enemy = game.enemies[i];
				if (enemy != null && enemy.x < BeaverGameCanvas.screenWidth && enemy.angle > 0) {
					return true;
				}
			}
			return false;
		}));
		final Hero hero = (Hero) get("hero");
		final int y = hero.y;
		// -1 moves the hunter up, so y falls while the key is held. After release, a held tap on
		// the down image brings it back to y or lower, and releasing the pointer stops it with
		// direction 0.
		key(-1);
		assertTrue(Phone.within(() -> hero.y < y));
		Phone.serially(() -> game.keyReleased(-1));
		// the down image on the right, below the middle
		tap(game.getWidth() - 2, game.getHeight() / 2 + 2);
		assertTrue(Phone.within(() -> hero.y >= y));
		Phone.serially(() -> game.pointerReleased(game.getWidth() - 2, game.getHeight() / 2 + 2));
		assertEquals(0, hero.direction);

		// KEY_NUM5 and a tap in the upper middle each fire one bullet, so the count goes from 1 to
		// 2.
		key(Canvas.KEY_NUM5);
		assertEquals(1, bullets());
		tap(game.getWidth() / 2, game.getHeight() / 3);
		assertEquals(2, bullets());
	}

	@Test
	public void pauseFreezesPlayUntilPressedAgain() throws Exception {
		play();
		// -6 pauses play. Once redrawing is false, the background scroll value must not change
		// over 300 ms, and the tap then resumes play so that it moves again.
		key(-6);
		assertTrue(Phone.within(() -> !BeaverGameCanvas.redrawing));
		final Object scroll = get("bgScrollA");
		Thread.sleep(300);
		assertEquals(scroll, get("bgScrollA"));
		// the play image where the pause image was
		tap(2, game.getHeight() - 2);
		assertTrue(Phone.within(() -> !scroll.equals(Phone.get(game, "bgScrollA"))));
	}

	@Test
	public void backLeadsToTheMenuAndTheGameStartsAgainAtTheLevelScreen() throws Exception {
		play();
		// -7 leaves the game for the menu. Opening the game again enters at the level screen
		// (state 8), not in the middle of the run.
		key(-7);
		assertTrue(Phone.shows(menu));
		Phone.press(menu, -5);
		assertTrue(Phone.shows(game));
		assertEquals(8, BeaverGameCanvas.state);
		key(-5);
		assertEquals(game.STATE_PLAYING, BeaverGameCanvas.state);
	}

	// a missile on the hunter ends the run
	private void endTheRun(Hero hero) throws Exception {
		Missile missile = new Missile(hero.x, hero.y);
		missile.sprite.setPosition(hero.x, hero.y);
		game.missile = missile;
		assertTrue(Phone.within(() -> BeaverGameCanvas.state == 4));
	}

	private Form gameOverFormWithScore() throws Exception {
		play();
		Hero hero = (Hero) get("hero");
		// a burst picked up scores 20, then a missile on the hunter ends the run
		Explosion burst = new Explosion(hero.x, hero.y, 0);
		burst.sprite.setPosition(hero.x, hero.y);
		((Explosion[]) get("explosions"))[0] = burst;
		// The test waits for the pick-up before ending the run, so the run ends with a score of 20
		// to record.
		assertTrue(Phone.within(() -> Integer.valueOf(20).equals(Phone.get(game, "score"))));
		endTheRun(hero);
		// -7 on the game-over page brings up the name form.
		key(-7);
		assertTrue(Phone.within(() -> HitTheBeavers.display.getCurrent() instanceof Form));
		return (Form) HitTheBeavers.display.getCurrent();
	}

	private void clearScores() {
		for (int i = 0; i < 5; i++) {
			Storage.save("ScoreValue" + i, "");
		}
	}

	@Test
	public void gameOverTakesANameThatTheScorePageLists() throws Exception {
		// With the slots blanked, Ann's 20 becomes the best stored score.
		clearScores();
		Form form = gameOverFormWithScore();
		((TextField) form.get(0)).setString("Ann");
		game.commandAction((Command) get("okCommand"), form);
		assertTrue(Phone.shows(menu));
		// These menu presses lead to the score page, after which the menu canvas's table shows Ann
		// first.
		Phone.press(menu, -4, -5, -2, -5);
		assertTrue(Phone.within(() -> "Ann".equals(menu.highScoreNames[0])));
		assertEquals(20, menu.highScoreValues[0]);
	}

	@Test
	public void aRunBelowTheHighScoreKeepsItAndAWideGameOverPageShowsIt() throws Exception {
		// A stored high score of 500, above this run's 0, must stay unchanged.
		Storage.save("highscore", "500");
		// The 320 × 240 device gives a screen wider than it is tall for the game-over page.
		startGame("--resizableDevice 320 240");
		play();
		endTheRun((Hero) get("hero"));
		assertEquals("500", Storage.load("highscore"));
		Vector shown = new Vector();
		J2SEMutableImage image = new J2SEMutableImage(game.getWidth(), game.getHeight());
		// This Graphics only records what drawString is given, so the page's text can be checked
		// without reading pixels.
		Phone.serially(() -> game.paint(new J2SEDisplayGraphics((Graphics2D) image.getImage().getGraphics(), image) {
			public void drawString(String text, int x, int y, int anchor) {
				shown.addElement(text);
			}
		}));
		assertTrue(shown.toString(), shown.contains("High score :500"));
		assertTrue(shown.contains("Current Score :0"));
	}

	@Test
	public void emptyNameOrCancelReturnsToTheMenuWithoutTheScore() throws Exception {
		clearScores();
		Form form = gameOverFormWithScore();
		// With the name field left empty, OK returns to the menu. Cancel on a second run does the
		// same, and afterwards the top slot's name is "***", so neither score of 20 was stored.
		game.commandAction((Command) get("okCommand"), form);
		assertTrue(Phone.shows(menu));
		startGame(null);
		form = gameOverFormWithScore();
		game.commandAction((Command) get("cancelCommand"), form);
		assertTrue(Phone.shows(menu));
		new ScoreLoader(menu).load();
		assertEquals("***", menu.highScoreNames[0]);
	}

	@Test
	public void onTheAshaTheBackCommandGoesBack() throws Exception {
		startGame("--device org/microemu/device/default/Asha501.xml");
		play();
		// The test waits for manageCallBack to reach 2; after that the canvas has a back command
		// to fire.
		assertTrue(Phone.within(() -> HitTheBeavers.manageCallBack == 2));
		Command back = (Command) get("backCommand");
		assertNotNull(back);
		game.commandAction(back, game);
		assertTrue(Phone.shows(menu));
	}
}
