/*
 * Drives a BeaverGameCanvas with its timer stopped, so that each direct paint onto an offscreen
 * image is one step of play the test controls. Phone.get reaches the canvas's fields by name, and
 * the tests place enemies, bullets, bursts, a missile or a bonus at chosen points. The tests cover
 * scoring and levelling up, the ways a run ends, and which levels the level screen will start.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Timer;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import com.dortavex.template.HitTheBeavers;
import com.dortavex.template.LevelScreen;
import com.dortavex.template.Phone;

/**
 * The rules of play on a game canvas that the test paints itself, frame by frame.
 */
public class GameRulesTest {

	private BeaverGameCanvas game;
	private Hero hero;
	private Bullet[] bullets;
	private Explosion[] explosions;

	@Before
	public void newGame() throws Exception {
		Phone.launch("Yes", null);
		game = new BeaverGameCanvas(HitTheBeavers.midlet);
		// no beaver, bonus or missile comes in but those the test puts there
		((Timer) Phone.get(game, "timer")).cancel();
		// state and level are static, so each setup sets them again, or one test's end state would
		// carry into the next.
		BeaverGameCanvas.state = game.STATE_PLAYING;
		BeaverGameCanvas.level = 1;
		hero = (Hero) Phone.get(game, "hero");
		bullets = (Bullet[]) Phone.get(game, "bullets");
		explosions = (Explosion[]) Phone.get(game, "explosions");
		paint();
	}

	private void paint() {
		game.paint(Image.createImage(game.getWidth(), game.getHeight()).getGraphics());
	}

	private Bullet bullet(int x, int y) {
		Bullet bullet = new Bullet(x, y, 0);
		// The sprite is placed at the same point too, so the bullet overlaps whatever the test
		// puts there.
		bullet.sprite.setPosition(x, y);
		return bullet;
	}

	@Test
	public void aHitLeavesABurstThatScores20PickedUpAnd21PickUpsLevelUp() throws Exception {
		// the game has ticked a while before the level ends
		GameTask task = new GameTask(game);
		for (int i = 0; i < 30; i++) {
			task.run();
		}
		// A beaver and a bullet share the point (80, 20). One paint removes both and leaves a
		// burst in the first explosion slot.
		Enemy enemy = new Enemy(80, 20);
		enemy.sprite.setPosition(80, 20);
		game.enemies[0] = enemy;
		bullets[0] = bullet(80, 20);
		paint();
		assertNull(game.enemies[0]);
		assertNull(bullets[0]);
		assertNotNull(explosions[0]);

		// Each burst put on the hunter is picked up in one paint for 20 points, so 21 pick-ups
		// give 21 × 20 = 420.
		for (int i = 0; i < 21; i++) {
			explosions[0] = new Explosion(hero.x, hero.y, 0);
			explosions[0].sprite.setPosition(hero.x, hero.y);
			paint();
		}
		assertEquals(Integer.valueOf(420), Phone.get(game, "score"));
		// The level goes up on the paint after the 21st pick-up, not on that pick-up itself.
		assertEquals(1, BeaverGameCanvas.level);
		paint();
		assertEquals(2, BeaverGameCanvas.level);
		// the ad stand-in's page closes at once, then the next-level image stays 2 s
		paint();
		assertEquals(game.STATE_NEXT_LEVEL, BeaverGameCanvas.state);
		// Each task.run is one tick. After 49 the next-level image is still up, and the 50th
		// returns to play.
		for (int i = 0; i < 49; i++) {
			task.run();
		}
		assertEquals(game.STATE_NEXT_LEVEL, BeaverGameCanvas.state);
		task.run();
		assertEquals(game.STATE_PLAYING, BeaverGameCanvas.state);
	}

	private void assertTheRunEnds() {
		// Three paints after the ending event are enough for the state to reach 4.
		paint();
		paint();
		paint();
		assertEquals(4, BeaverGameCanvas.state);
	}

	@Test
	public void fiveMissedBeaversAMissileOnTheHunterOrAShotBonusEndTheRun() throws Exception {
		// Beavers at x = -100 are already past the left edge, so each one counts as missed. Four
		// misses keep the run going, and the fifth ends it.
		for (int i = 0; i < 4; i++) {
			game.enemies[i] = new Enemy(-100, 20);
		}
		paint();
		paint();
		assertEquals(game.STATE_PLAYING, BeaverGameCanvas.state);
		game.enemies[4] = new Enemy(-100, 20);
		assertTheRunEnds();

		// Calling newGame starts over mid-test with a new launch and a new canvas.
		newGame();
		for (int i = 0; i < 3; i++) {
			game.enemies[i] = new Enemy(-100, 20);
		}
		paint();
		// Three misses are left standing here so that the restart below can show the count is
		// reset. Two more misses after it keep the run going, where 3 + 2 would have ended it.
		game.missile = new Missile(hero.x, hero.y);
		game.missile.sprite.setPosition(hero.x, hero.y);
		assertTheRunEnds();
		// back on the game-over page starts the run again at level 1, with no misses counted
		game.keyPressed(-7);
		paint();
		assertEquals(8, BeaverGameCanvas.state);
		// Play resumes by setting the state directly, without going through the state-8 screen.
		BeaverGameCanvas.state = game.STATE_PLAYING;
		for (int i = 0; i < 2; i++) {
			game.enemies[i] = new Enemy(-100, 20);
		}
		paint();
		paint();
		assertEquals(game.STATE_PLAYING, BeaverGameCanvas.state);

		newGame();
		// A bonus hit by the hunter's bullet ends the run, just as a missile does.
		game.bonus = new Bonus(80, 20, 0);
		game.bonus.sprite.setPosition(80, 20);
		bullets[0] = bullet(80, 20);
		assertTheRunEnds();
	}

	@Test
	public void levelScreenStartsOnlyTheOpenLevels() {
		LevelScreen screen = new LevelScreen(176, 220, 15);
		// With levels up to 3 open, three -4 presses move the choice from 1 to 4. Level 4 is
		// closed, so -5 starts nothing and the state stays 8; one -3 goes back to 3, which does
		// start.
		screen.setLevel(3);
		BeaverGameCanvas.state = 8;
		for (int i = 0; i < 3; i++) {
			screen.keyPressed(-4);
		}
		screen.keyPressed(-5);
		assertEquals(8, BeaverGameCanvas.state);
		screen.keyPressed(-3);
		screen.keyPressed(-5);
		assertEquals(game.STATE_PLAYING, BeaverGameCanvas.state);
		assertEquals(3, BeaverGameCanvas.level);

		// the middle row begins at level 6
		BeaverGameCanvas.state = 8;
		// (10, 110) falls on level 6. While only 3 levels are open the tap does nothing, and once
		// setLevel(6) opens it, the same tap starts level 6.
		screen.pointerPressed(10, 110);
		assertEquals(8, BeaverGameCanvas.state);
		screen.setLevel(6);
		screen.pointerPressed(10, 110);
		assertEquals(6, BeaverGameCanvas.level);
		assertEquals(game.STATE_PLAYING, BeaverGameCanvas.state);
	}
}
