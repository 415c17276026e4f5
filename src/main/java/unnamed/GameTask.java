package unnamed;

import java.util.Random;
import java.util.TimerTask;

/**
 * The 40 ms tick of the game: it brings in the beavers, the bonus and the missiles while playing,
 * ends the next-level pause, and repaints the canvas while redrawing is set.
 */
public final class GameTask extends TimerTask {

	private BeaverGameCanvas canvas;
	private Random random = new Random();
	/**
	 * This counts only ticks that spawn, so the spawn rhythm stops while not playing.
	 */
	private int ticks;
	// ticks the next-level image has been up; it stays 50, 2 s
	private int nextLevelTicks;

	public GameTask(BeaverGameCanvas canvas) {
		this.canvas = canvas;
	}

	public void run() {
		// Nothing spawns unless redrawing is set as well.
		if (BeaverGameCanvas.state == canvas.STATE_PLAYING && BeaverGameCanvas.redrawing) {
			spawn();
		} else if (BeaverGameCanvas.state == canvas.STATE_NEXT_LEVEL) {
			nextLevelTicks++;
			if (nextLevelTicks == 50) {
				nextLevelTicks = 0;
				BeaverGameCanvas.state = canvas.STATE_PLAYING;
			}
		}
		if (BeaverGameCanvas.redrawing) {
			canvas.repaint();
		}
	}

	private void spawn() {
		ticks++;
		int level = BeaverGameCanvas.level;
		int top = canvas.engine.getTopHeight();
		int bottom = BeaverGameCanvas.screenHeight - canvas.engine.getBottomHeight();
		// a beaver every 2 s at level 1, up to one every 0.4 s
		if (ticks % Math.max(10, 52 - 2 * level) == 0) {
			// When every slot is taken, no beaver comes until a later spawn tick.
			for (int i = 0; i < canvas.enemies.length; i++) {
				if (canvas.enemies[i] == null) {
					// nextInt needs a positive bound, so the band between the bars must be more
					// than 40 px plus the beaver's height, or this throws.
					Enemy enemy = new Enemy(BeaverGameCanvas.screenWidth, 0);
					// its bobbing keeps it between the bars
					enemy.y = enemy.baseY = top + 20 + random.nextInt(bottom - top - 40 - enemy.sprite.getHeight());
					canvas.enemies[i] = enemy;
					break;
				}
			}
		}
		// The chance is level in 1000 each tick, one at a time. At level 5 that is about one every
		// 200 ticks, 8 s.
		if (canvas.bonus == null && random.nextInt(1000) < level) {
			// bottom - top must be above 20 for nextInt.
			canvas.bonus = new Bonus(BeaverGameCanvas.screenWidth, top + random.nextInt(bottom - top - 20), random.nextInt(2));
		}
		if (canvas.missile == null && random.nextInt(1000) < level) {
			canvas.missile = new Missile(BeaverGameCanvas.screenWidth, top + random.nextInt(bottom - top - 20));
		}
	}
}
