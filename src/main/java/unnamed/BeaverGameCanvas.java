/*
 * Runs a side-scrolling shooter on a full-screen MIDP canvas, where paint both draws the current
 * screen and advances the game world for the playing state. The screen is chosen by the static
 * state field. Keys and touch regions set the hero's direction, fire bullets and change state, and
 * touches are turned into key codes through keyPressed. Level-ups, game over and back presses go
 * through the engine's full-screen screen, and its close callback, handleAction, picks the next
 * screen from the isGameOver, nextLevelPending and exitRequested flags. The best score is kept as
 * text under "highscore" in Storage.
 */
package unnamed;

import com.dortavex.template.DeviceInfo;
import com.dortavex.template.HighScoreChecker;
import com.dortavex.template.HitTheBeavers;
import com.dortavex.template.LevelScreen;
import com.dortavex.template.MenuRenderer;
import com.dortavex.template.Storage;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import smapps.GameEngine;
import smapps.GameListener;

public final class BeaverGameCanvas extends Canvas implements CommandListener, PlayerListener, GameListener {

	private int currentScore = 0;
	private int highScore;
	private int unusedCounter = 0;
	/**
	 * State codes compared against the static state field: 0 is the help-text screen, 7 is play, 2
	 * is next level, 3 is the engine's full-screen screen, 4 is game over and 8 is the level
	 * screen.
	 */
	public int STATE_PLAYING = 7;

	int STATE_NEXT_LEVEL = 2;
	private int STATE_FULL_SCREEN = 3;
	private int STATE_GAME_OVER = 4;
	private int STATE_INTRO = 8;


	public GameEngine engine;
	public static BeaverGameCanvas instance;
	private Image backImage;
	private Image nextLevelImage;
	private Font font;
	private int levelTarget = 5;
	private int score = 0;
	public static int level;
	private boolean isGameOver;
	private static int topBarHeight;
	/**
	 * Static, so the value survives across instances and is the single switch read by paint,
	 * keyPressed and pointerPressed.
	 */
	public static int state;
	private int lastDirection;
	private Image backgroundImage;
	private Timer timer;
	private GameTask gameTask;
	public static int screenWidth;
	public static int screenHeight;
	private static int lives;
	/**
	 * Set true by paint on the help and play screens and on resume, and set false while the pause
	 * overlay is drawn.
	 */
	public static boolean redrawing;
	private Image leftButtonImage;
	private Image rightButtonImage;
	private Image upButtonImage;
	private Image downButtonImage;
	private Image pauseImage;
	private Image playImage;
	private LevelScreen levelScreen;
	private Image pauseOverlayImage;
	private MenuRenderer menuRenderer;
	private int canvasHeight;
	private int canvasWidth;
	/**
	 * Raised on level-up and again on every paint of the next-level screen; handleAction consumes
	 * it on close to move to STATE_NEXT_LEVEL.
	 */
	private boolean nextLevelPending;
	int spareInt;
	/**
	 * Height in pixels of the magenta fill inside the 150-pixel energy outline; set back to 150 on
	 * level-up and on a game reset.
	 */
	private int energy = 150;
	private boolean exitRequested;
	private Image gameOverImage;
	/**
	 * Pause handshake: key -6 sets pausedFlag, the next paint draws the overlay, sets resumeFlag
	 * and clears pausedFlag, and the following -6 sees resumeFlag and sets redrawing again.
	 */
	private boolean pausedFlag;
	private boolean resumeFlag;
	private int textStartY = 0;
	private String[] wrappedLines;
	private String helpText = "you have to collect the balls to shoot them and avoid the hurdles and extra object ..";
	private int maxPopups = 10;
	private Popup[] popups = new Popup[maxPopups];
	private String highScoreText;
	private TextRenderer textRenderer;
	private Command backCommand;
	private Hero hero;
	private int bottomBarHeight;
	/**
	 * Bullets, enemies and explosions each live in a fixed 10-slot pool where null marks a free
	 * slot.
	 */
	private Bullet[] bullets;
	private Image lifeImage;
	Enemy[] enemies;
	private Explosion[] explosions;
	Bonus bonus;
	private Image scrollBackgroundImage;
	Missile missile;
	/**
	 * bgOffset places a second copy of the static background one screen width to the right;
	 * bgScrollA and bgScrollB are the x positions of two tiles of the scrolling layer.
	 */
	private int bgOffset;
	private int bgScrollA;
	private int bgScrollB;
	private Form nameForm;
	private Command okCommand;
	private Command cancelCommand;
	private TextField nameField;
	private int scoreToSave;
	private int hitX;
	private int hitY;
	/**
	 * Counts enemies that leave past the left edge or touch the hero; reaching 5 ends the game.
	 */
	private int missedCount;
	private int bulletSpawnX;
	private int bulletSpawnY;
	private int splashX;
	private int splashY;
	private int heroX;
	private int heroY;
	private Splash splashEffect;
	private boolean levelUpFlag;
	/**
	 * Explosions collected by the hero; the 21st one sets levelUpFlag and restarts the count at 0.
	 */
	private int comboCount;
	private boolean upPressed;
	int spareFlag;
	private boolean lifeLostFlag;

	public BeaverGameCanvas(HitTheBeavers midlet) {

		// Starting the second tile one width to the right lets the two copies cover the screen
		// side by side as they scroll.
		bgOffset = getWidth();
		bgScrollB = getWidth();
		bulletSpawnX = 0;
		bulletSpawnY = 0;
		heroX = 0;
		heroY = 0;
		setFullScreenMode(true);

		instance = this;
		canvasWidth = getWidth();
		canvasHeight = getHeight();
		level = 1;
		lives = 5;

		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		highScoreText = Storage.load("highscore");

		// An empty stored value means no score has been saved yet, so the high score starts at 0.
		if (highScoreText.length() == 0) {
			highScore = 0;


		} else {
			highScore = Integer.parseInt(highScoreText);
		}
		state = 0;

		
		screenWidth = getWidth();
		screenHeight = getHeight();

		// The task starts at once and repeats every 40 ms, that is 25 times a second.
		timer = new Timer();
		gameTask = new GameTask(this);
		timer.schedule(gameTask, 0, 40);

		textRenderer = new TextRenderer();
		menuRenderer = new MenuRenderer();
		
		enemies = new Enemy[10];
		
		explosions = new Explosion[10];
		
		bullets = new Bullet[10];
		// A failing image load skips every later load in this block, leaving those image fields
		// null.
		try    {

			scrollBackgroundImage = Image.createImage("/res/game/background/2.png"); 
			scrollBackgroundImage = Bonus.scaleImage(scrollBackgroundImage, screenWidth, screenHeight);
			lifeImage = Image.createImage("/res/game/OpplifeDown.png");
			lifeImage = Bonus.scaleImage(lifeImage, Bonus.percentOf(canvasWidth, 83), Bonus.percentOf(canvasHeight, 40));
			upButtonImage = Image.createImage("/res/game/up.png");
			downButtonImage = Image.createImage("/res/game/down.png");
		
			// All four direction buttons get the same size, derived from the canvas size through
			// Bonus.percentOf with 13 and 22.
			downButtonImage = Bonus.scaleImage(downButtonImage, Bonus.percentOf(getWidth(), 13), Bonus.percentOf(getHeight(), 22));
			upButtonImage = Bonus.scaleImage(upButtonImage, Bonus.percentOf(getWidth(), 13), Bonus.percentOf(getHeight(), 22));
			pauseOverlayImage = Image.createImage("/res/game/pauseImg.png");
			pauseOverlayImage = Bonus.scaleImage(pauseOverlayImage, screenWidth, pauseOverlayImage.getHeight());

			leftButtonImage = Image.createImage("/res/game/left1.png");
			leftButtonImage = Bonus.scaleImage(leftButtonImage, Bonus.percentOf(getWidth(), 13), Bonus.percentOf(getHeight(), 22));
			rightButtonImage = Image.createImage("/res/game/right1.png");
			rightButtonImage = Bonus.scaleImage(rightButtonImage, Bonus.percentOf(getWidth(), 13), Bonus.percentOf(getHeight(), 22));

			backgroundImage = Image.createImage("/res/game/background/1.png");
			backgroundImage = Bonus.scaleImage(backgroundImage, screenWidth, getHeight());
			pauseImage = Image.createImage("/res/menu/pause.png");
			pauseImage = Bonus.scaleImage(pauseImage, Bonus.percentOf(screenWidth,25), Bonus.percentOf(screenHeight,12));


			playImage = Image.createImage("/res/menu/play.png");
			playImage = Bonus.scaleImage(playImage, Bonus.percentOf(screenWidth,25), Bonus.percentOf(screenHeight,12));

			// Only this device gets a real BACK command; on other touch devices paint draws
			// backImage in the bottom-right corner and pointerPressed treats a touch there as key
			// -7.
			if(HitTheBeavers.isNokiaAsha501()) {
				backCommand = new Command("BACK", Command.BACK, 1);
				addCommand(backCommand);
				setCommandListener(this);
			}
		} catch (IOException e)     {
			e.printStackTrace();
		}

		// This canvas is passed both as the drawing surface and as the listener whose handleAction
		// the engine calls back.
		engine = GameEngine.getInstance(midlet, canvasWidth, canvasHeight, this, this, HitTheBeavers.adsFlag);
		
		// Bar heights are read once the engine exists; paint reads getTopHeight again each frame
		// to place the score text.
		topBarHeight = engine.getTopHeight();

		bottomBarHeight = engine.getBottomHeight();
		levelScreen = new LevelScreen(screenWidth, screenHeight, 15);
		levelScreen.setLevel(15);
		// Help text is wrapped to 80 percent of the width, then centred vertically. For example,
		// with a height of 320, 4 lines and a font height of 14, it starts at 160 - 56/2 = 132.
		wrappedLines = Bonus.wrapText(helpText, font, canvasWidth - Bonus.percentOf(canvasWidth, 20));
		if (wrappedLines.length == 1) {
			textStartY = canvasHeight / 2;
		} else {
			textStartY = canvasHeight / 2 - (wrappedLines.length * font.getHeight()) / 2;
		}
		try {
			backImage = Image.createImage("/res/menu/back.png");
			nextLevelImage = Image.createImage("/res/game/nextlevel.png");
			nextLevelImage = Bonus.scaleImage(nextLevelImage, screenWidth, nextLevelImage.getHeight());
			gameOverImage = Image.createImage("/res/game/Game-over.png");
			gameOverImage = Bonus.scaleImage(gameOverImage, screenWidth, gameOverImage.getHeight());

			backImage = Bonus.scaleImage(backImage, Bonus.percentOf(canvasWidth, 25), Bonus.percentOf(canvasHeight, 12));

		} catch (IOException e)     {
			e.printStackTrace();
		}
		// Fields start as null, so the hero is created here at the left edge, halfway down the
		// screen.
		if (hero == null) {
			heroX = 0;
			heroY = instance.getHeight() / 2;

			hero = new Hero(heroX, heroY, 0);
		}

	}

	protected final void paint(Graphics g) {
		System.out.println("value of screeeeeeen"+state);
		// Value 2 marks this canvas as the active one: handleAction forwards to the main canvas
		// only when the value is 1, and the BACK command is honoured only when it is 2.
		HitTheBeavers.manageCallBack = 2;
		g.setFont(font);
		engine.setCanvas(this);
		g.drawImage(backgroundImage, 0, 0, 0);

		// Help screen: a grey fill over the background, with lines spaced font height plus 2
		// apart.
		if (state == 0) {
			redrawing = true;
			g.setColor(0xFFFFFF);
			g.setFont(font);

			int lineY = textStartY;
			g.setColor(0x808080);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(0xFFFFFF);
			for (int i = 0; i < wrappedLines.length; i++) {

				if (wrappedLines[i] != null) {
					g.drawString(wrappedLines[i], canvasWidth / 2, lineY, Graphics.TOP | Graphics.HCENTER);
					lineY += font.getHeight() + 2;
				}
			}
			g.drawString("Touch/Press Any Key", canvasWidth / 2, canvasHeight - 5, Graphics.BOTTOM | Graphics.HCENTER);
		}

		if (state == STATE_PLAYING) {
			engine.setCanvas(this);
			redrawing = true;
			g.setColor(0x000000);

			g.fillRect(0, 0, canvasWidth, canvasHeight);

			g.drawImage(backgroundImage, 0, 0, 0);
			g.drawImage(backgroundImage, bgOffset, 0, 0);
			g.drawImage(scrollBackgroundImage, bgScrollA, 0, 0);
			g.drawImage(scrollBackgroundImage, bgScrollB, 0, 0);

			// The layer moves 2 pixels per paint, and when tile B passes x = 0 both tiles snap
			// back. For example, at width 240, B reaches -2 after 121 paints and the pair resets
			// to 0 and 240.
			bgScrollA -= 2;
			bgScrollB -= 2;

			if (bgScrollB < 0) {
				bgScrollA = 0;
				bgScrollB = getWidth();

			}

			drawPopups(g);
			// The level-up raised by checkCollisions in an earlier paint is applied here, before
			// the hero is drawn.
			if (levelUpFlag) {
				levelUpFlag = false;
				level++;
				levelTarget++;
				levelScreen.setLevel(level);
				// the full-screen engine screen runs first; its callback then shows the next-level screen
				state = STATE_FULL_SCREEN;
				nextLevelPending = true;
				clearObjects();
				energy = 150;
			}
			
			if (hero != null) {
				// Hero frames, once past 0, cycle 1, 2, 3, 1, advancing on every third paint.
				final Hero playerHero = hero;
			 playerHero.update(); 

				playerHero.sprite.setFrame(playerHero.frame);
				playerHero.sprite.setPosition(playerHero.x, playerHero.y);
				playerHero.frameDelay++;
				if (playerHero.frameDelay == 3) {
					playerHero.frameDelay = 0;
					if (playerHero.frame < 3) {
					playerHero.frame++;
					} else {
						playerHero.frame = 1;
					}
				}

				playerHero.sprite.paint(g);
			}

			// Either limit ends the run. Setting lifeLostFlag makes the block below switch to the
			// full-screen screen with isGameOver set in this same paint, while the rest of this
			// branch still draws.
			if (lives <= 0 || missedCount>=5) {
				state = STATE_FULL_SCREEN;
				lifeLostFlag=true;
				missedCount=0;
				Storage.save("highscore", ("" + Math.max(score, storedHighScore())));
				lives = 3;
			}
			// Also raised by checkCollisions when a bullet hits the bonus or the missile hits the
			// hero, so those cases end the run on the next paint.
			if(lifeLostFlag){
				
				state = STATE_FULL_SCREEN;
				
				isGameOver = true;
				// "highscore" keeps the stored value unless the current score beats it.
				Storage.save("highscore", ("" + Math.max(score, storedHighScore())));
				lives = 3;
				
				lifeLostFlag=false;
				
			}
			

			// Collisions are tested before this frame's moves, so their results show up in the
			// next paint.
			checkCollisions();
			drawBullets(g);
			drawEnemies(g);
			moveEnemies();
			// The bonus drifts 2 pixels left per paint. Type 0 animates frames 0, 1, 2, advancing
			// every fifth paint, and the bonus is dropped once x goes below 0.
			if (bonus != null) {
				final Bonus currentBonus = bonus;
				currentBonus.sprite.setFrame(currentBonus.frame);
				currentBonus.x -= 2;
				currentBonus.sprite.setPosition(currentBonus.x, currentBonus.y);
				if (currentBonus.type == 0) {
					currentBonus.frameDelay++;
					if (currentBonus.frameDelay == 5) {
						currentBonus.frameDelay = 0;
						if (currentBonus.frame < 2) {
							currentBonus.frame++;
						} else {
							currentBonus.frame = 0;
						}
					}
				}

				currentBonus.sprite.paint(g);

				if (currentBonus.x < 0) {
					bonus = null;
				}

			}
			drawExplosions(g);
			// Only the most recent splash exists; each hit replaces it and moves splashX and
			// splashY to the hit enemy.
			if (splashEffect != null) {
				splashEffect.paint(g, splashX, splashY, 0);
			}
			// The missile moves 5 pixels left per paint and is dropped once it passes x = 0.
			if (missile != null) {
				final Missile currentMissile = missile;
				currentMissile.x -= 5;

				currentMissile.sprite.setPosition(currentMissile.x, currentMissile.y);
				currentMissile.sprite.paint(g);


				if (currentMissile.x < 0) {
					missile = null;
				}
			}

			g.setColor(0xffffff);

			// Landscape screens get the full "Score" and "Level" labels; portrait screens use the
			// one-letter forms to fit.
			if(instance.getWidth()>instance.getHeight()){
				textRenderer.drawText(g, "Score" + score, 0, engine.getTopHeight(), 3, 1);
				textRenderer.drawText(g, "Level" + level, (screenWidth / 2) + screenWidth / 3, engine.getTopHeight(), 4, 1);
			} else {

				textRenderer.drawText(g, "S" + score, 0, engine.getTopHeight(), 3, 1);
				textRenderer.drawText(g, "L" + level, (screenWidth / 2) + screenWidth / 3, engine.getTopHeight(), 4, 1);

				g.setColor(0x000000);

			}
			g.setColor(0x000000);
			// The outline is 5 by 150 pixels, 7 pixels from the right edge and 20 below the top
			// bar, and the fill height equals energy.
			g.drawRect(screenWidth - 7, engine.getTopHeight() + 20, 5, 150);
			g.setColor(0xff00ff);
			g.fillRect(screenWidth - 7 + 1, (engine.getTopHeight() + 20) + 1, 5, energy);


			engine.paintBars(g, 0, 0);
			engine.setFullScreen(false);
			if (DeviceInfo.touchEnabled) {
				g.drawImage(upButtonImage, 0, (getHeight() / 2), Graphics.TOP | Graphics.LEFT);
				g.drawImage(downButtonImage, getWidth(), (getHeight() / 2), Graphics.TOP | Graphics.RIGHT);

			}

			if (!pausedFlag) {
				redrawing = true;
				if (DeviceInfo.touchEnabled) {
					g.drawImage(pauseImage , 0, screenHeight, Graphics.LEFT|Graphics.BOTTOM);
				}

			}
			// The overlay is drawn for one paint only: pausedFlag is cleared here and resumeFlag
			// waits for the next -6 key.
			if (pausedFlag) {
				if (DeviceInfo.touchEnabled) {
					g.drawImage(playImage , 0, screenHeight, Graphics.LEFT|Graphics.BOTTOM);
				}
				g.drawImage(pauseOverlayImage, (screenWidth / 2), (screenHeight / 2), Graphics.VCENTER | Graphics.HCENTER);
				resumeFlag = true;
				redrawing = false;
				pausedFlag = false;
			}
			if (DeviceInfo.touchEnabled&& !HitTheBeavers.isNokiaAsha501()) {
				g.drawImage(backImage, canvasWidth, canvasHeight, Graphics.BOTTOM | Graphics.RIGHT);
			}
		} else if (state == STATE_GAME_OVER) {
			engine.setCanvas(this);
			g.drawImage(backgroundImage, (getWidth() / 2), (getHeight() / 2), Graphics.VCENTER | Graphics.HCENTER);


			g.drawImage(gameOverImage, (getWidth() / 2), (getHeight() / 2), Graphics.VCENTER | Graphics.HCENTER);

			g.setColor(0xFFFFFF);

			// highScore was loaded before this run, so the comparison tells whether this run beat
			// the stored value; if not, the stored value is shown as the high score.
			currentScore = score;

			// Screens wider than 240 pixels show the high-score lines; narrower ones show only the
			// current score, placed relative to the game-over image height.
			if (getWidth() > 240) {
				if (currentScore > highScore) {
					g.drawString("Congratulation You are a high scorrer", (screenWidth / 2), 
					(screenHeight / 2) - gameOverImage.getHeight() - gameOverImage.getHeight() / 3 - 20, Graphics.TOP | Graphics.HCENTER);
					g.drawString(("High score :") + score, (screenWidth / 2), (screenHeight / 2) - (gameOverImage.getHeight() << 1) - gameOverImage.getHeight() / 4 - 20, Graphics.TOP | Graphics.HCENTER);

				} else {
					g.drawString("High score :" + highScore, (screenWidth / 2), (screenHeight / 2) - gameOverImage.getHeight() / 2 - gameOverImage.getHeight() / 4 - 20, Graphics.TOP | Graphics.HCENTER);
					g.drawString("Current Score :" + score, (screenWidth / 2), (screenHeight / 2) - gameOverImage.getHeight() - 20, Graphics.TOP | Graphics.HCENTER);
				}
			} else {
				g.drawString("Current Score :" + score, (screenWidth / 2), (screenHeight / 2) - gameOverImage.getHeight() / 2 - 20, Graphics.TOP | Graphics.HCENTER);
			}


			engine.paintBars(g, 0, 0);
			engine.setFullScreen(false);

			if (DeviceInfo.touchEnabled&& !HitTheBeavers.isNokiaAsha501()) {
				g.drawImage(backImage, canvasWidth, canvasHeight, Graphics.BOTTOM | Graphics.RIGHT);
			}
		}
		else if (state == STATE_FULL_SCREEN) {
			engine.setFullScreen(true);
			engine.setFullScreenParam(55030);



			if (!engine.paintFullScreen(g)) {
				handleAction(GameEngine.ACTION_CLOSE);
			}
		} else if (state == STATE_NEXT_LEVEL) {
			nextLevelPending = true;
			g.drawImage(backgroundImage, (getWidth() / 2), (getHeight() / 2), Graphics.VCENTER | Graphics.HCENTER);


			g.drawImage(nextLevelImage, (getWidth() / 2), (getHeight() / 2), Graphics.VCENTER | Graphics.HCENTER);
		} else if (state == STATE_INTRO) {
			levelScreen.paint(g);

			engine.paintBars(g, 0, 0);

			engine.setFullScreen(false);

		}
	}

	/**
	 * OK with an empty name and Cancel both return to the main canvas without submitting. A
	 * non-empty name submits scoreToSave, which keyPressed captured when the form opened, and
	 * resets score. Any command drops the form.
	 */
	public void commandAction(Command c, Displayable d) {
		if (c == okCommand) {
			System.out.println("ok press ");

			String name = nameField.getString();
			nameField = null;
			System.out.println("getting text from ");

			if (name.length() == 0) {

				state = STATE_INTRO;
				HitTheBeavers.midlet.callMainCanvas();

			} else {

				HighScoreChecker checkForHighScore = new HighScoreChecker(HitTheBeavers.midlet.mainCanvas);
				checkForHighScore.submit(scoreToSave, name, name);

				score = 0;

				state = STATE_INTRO;

				HitTheBeavers.midlet.callMainCanvas();

			}

		} else if (c == cancelCommand) {
			state = STATE_INTRO;
			HitTheBeavers.midlet.callMainCanvas();

		} else if (c == backCommand  && HitTheBeavers.isNokiaAsha501() && HitTheBeavers.manageCallBack == 2){
			keyPressed(-7);
		}
		nameForm = null;
	}

	/**
	 * Each popup rises 5 pixels per paint and its slot is freed once it is above a quarter of the
	 * canvas height.
	 */
	private void drawPopups(Graphics g) {

		for (int i = 0; i < maxPopups; i++) {
			if (popups[i] != null) {
				final Popup currentPopup = popups[i];
				g.setFont(null);
				g.setColor(0x000000);
				g.drawString(null, 0, currentPopup.y, 0);
				currentPopup.y -= 5;
				g.setFont(null);
				if (popups[i].y < canvasHeight / 4) {
					popups[i] = null;
				}
			}
		}
	}

	/**
	 * Explosion slots are freed once the explosion's x goes below 0, which also frees room for new
	 * hits in checkCollisions.
	 */
	private void drawExplosions(Graphics g) {
		for (int i = 0; i < 10; i++) {

			if (explosions[i] != null) {
				explosions[i].paint(g);

				if (explosions[i].x < 0) {
					explosions[i] = null;
				}
			}
		}
	}

	/**
	 * Enemies bob 1 pixel per call between about baseY - 20 and baseY + 20. Both ifs can run in
	 * one call, so the turn happens at once. For example, with baseY 100, y steps from 80 to 79,
	 * the flag flips, and the second block moves y back to 80.
	 */
	private void moveEnemies() {
		for (int i = 0; i < 10; i++) {
			if (enemies[i] != null) {
				if (!enemies[i].movingDown) {
					enemies[i].y--;
					if (enemies[i].y < enemies[i].baseY - 20) {
						enemies[i].movingDown = true;
					}
				}

				if (enemies[i].movingDown) {
					enemies[i].y++;
					if (enemies[i].y > enemies[i].baseY + 20) {
						enemies[i].movingDown = false;
					}
				}
			}
		}
	}

	/**
	 * Each enemy moves 3 pixels left per paint. Its image is re-rotated from the original at an
	 * angle that grows by 2 per paint, and the sprite frame is resized to the rotated image's
	 * bounds.
	 */
	private void drawEnemies(Graphics g) {
		for (int i = 0; i < 10; i++) {
			if (enemies[i] != null) {
				final Enemy currentEnemy = enemies[i];
				for (int c = 0; c < 3; c++) {
					currentEnemy.x--;
				}
				currentEnemy.sprite.setPosition(currentEnemy.x, currentEnemy.y);

				currentEnemy.rotatedImage = Bonus.rotate(currentEnemy.image, currentEnemy.angle);
				//update new rotation frame
				currentEnemy.angle += 2;
				currentEnemy.sprite.setImage(currentEnemy.rotatedImage, currentEnemy.rotatedImage.getWidth(), currentEnemy.rotatedImage.getHeight());

				currentEnemy.sprite.paint(g);

				// An enemy fully past the left edge frees its slot and counts as missed.
				if (enemies[i].x < (0 - enemies[i].getWidth())) {
					enemies[i] = null;
					missedCount++;
				}
			}
		}
	}

	/**
	 * Bullets move 8 pixels right per paint, alternate frames 0 and 1 every fifth paint, and free
	 * their slot past screenWidth.
	 */
	private void drawBullets(Graphics g) {
		for (int i = 0; i < 10; i++) {
			if (bullets[i] != null) {
				final Bullet currentBullet = bullets[i];
				currentBullet.sprite.setFrame(currentBullet.frame);
				currentBullet.x += 8;
				currentBullet.sprite.setPosition(currentBullet.x, currentBullet.y);
				currentBullet.frameDelay++;
				if (currentBullet.frameDelay == 5) {
					currentBullet.frameDelay = 0;
					if (currentBullet.frame <= 0) {
						currentBullet.frame++;

					} else {
						currentBullet.frame = 0;
					}
				}
				currentBullet.sprite.paint(g);
				if (bullets[i].x > screenWidth) {
					bullets[i] = null;
				}
			}
		}
	}

	private void checkCollisions() {

		// A bullet that hits an enemy removes both and puts an explosion in the first free slot;
		// if all 10 slots are taken, no explosion is made. The break stops testing bullets against
		// the enemy just removed.
		for (int e = 0; e < 10; e++) {
			for (int b = 0; b < 10; b++) {
				if (enemies[e] != null && bullets[b] != null) {
					if (bullets[b].sprite.collidesWith(enemies[e].sprite, true)) {
						hitX = splashX = enemies[e].x;
						hitY = splashY = enemies[e].y;
						for (int i = 0; i < 10; i++) {
							if (explosions[i] == null) {
								explosions[i] = new Explosion(hitX, hitY, 0);
								break;
							}
						}

						splashEffect = new Splash(enemies[e].image, 15, 2, 2);
						splashEffect.start(2000);
						bullets[b] = null;
						enemies[e] = null;

						break;
					}
				}
			}
		}
		// Explosions act as pickups: touching the hero scores 20 and counts toward the combo that
		// raises levelUpFlag.
		for (int s = 0; s < 10; s++) {
			if (explosions[s] != null) {
				if (hero != null) {
					if (explosions[s].sprite.collidesWith(hero.sprite, true)) {
						score += 20;
						explosions[s] = null;
						comboCount++;
						if (comboCount > 20) {
							comboCount = 0;
							levelUpFlag = true;
						}

					}

				}
			}
		}
		// A bullet hitting the bonus ends the run, through lifeLostFlag.
		for (int s = 0; s < 10; s++) {
			if (bullets[s] != null && bonus != null) {

				if (bullets[s].sprite.collidesWith(bonus.sprite, true)) {
					lifeLostFlag=true;
					bullets[s] = null;
					bonus = null;
					break;
				}
			}
		}

		if (missile != null && hero != null) {
			if (hero.sprite.collidesWith(missile.sprite, true)) {
				missile = null;
				lifeLostFlag=true;
			}
		}


		// An enemy touching the hero is removed with a splash and counts toward the 5 misses that
		// end the game.
		for (int s = 0; s <10; s++) {
			if (enemies[s] != null) {
				if (hero != null) {
					if (enemies[s].sprite.collidesWith(hero.sprite, true)) {

						splashX = enemies[s].x;
						splashY = enemies[s].y;
						splashEffect = new Splash(enemies[s].image, 15, 2, 2);
						splashEffect.start(2000);
						enemies[s] = null;
						missedCount++;

					}

				}
			}
		}
	}

	/**
	 * Any release stops the hero, mirroring keyReleased.
	 */
	protected final void pointerReleased(int x, int y) {

		if (hero != null) {
			hero.direction = 0;
		}

		if (x > getWidth() - rightButtonImage.getWidth() && y > ((getHeight() / 2) - rightButtonImage.getHeight())) {
			if (y < getHeight()) {
			}
		}
	}

	/**
	 * During play, touch regions are turned into key codes. The area between the edge button
	 * columns and above the back button fires (KEY_NUM5). The left strip just below the middle is
	 * -1 and the right strip is -2, while the strips just above the middle are -3 and -4.
	 */
	protected final void pointerPressed(int x, int y) {

		if (state == STATE_PLAYING && DeviceInfo.touchEnabled) {

			if (x > rightButtonImage.getWidth() && x < getWidth() - rightButtonImage.getWidth() && y > engine.getTopHeight() && y < getHeight() - backImage.getHeight()) {
				keyPressed(KEY_NUM5);
			}

			if (x < upButtonImage.getWidth() && x > 0) {
				if (y < (getHeight() / 2 + upButtonImage.getHeight()) && y > (getHeight() / 2)) {
					keyPressed(-1);
				}
			} else if (x > (getWidth() - downButtonImage.getWidth()) && x < getWidth()) {
				if (y > getHeight() / 2 && y < (getHeight() / 2 + downButtonImage.getHeight())) {
					keyPressed(-2);
				}
			}
			if (x > 0 && x < leftButtonImage.getWidth() && y > ((getHeight() / 2) - leftButtonImage.getHeight()) && y < (getHeight() / 2)) {
				keyPressed(-3);
			}
			if (x > getWidth() - rightButtonImage.getWidth() && y > ((getHeight() / 2) - rightButtonImage.getHeight()) && y < (getHeight() / 2)) {
				keyPressed(-4);
			}


		}

		if (state == STATE_INTRO) {
			if (levelScreen != null) {
				levelScreen.pointerPressed(x, y);
			}
		}

		// The bottom-left pause area acts as key -6 on every screen except game over, and the
		// return skips the banner, back and engine handling for that touch.
		if (state != STATE_GAME_OVER) {
			if (y > screenHeight - pauseImage.getHeight() && y < screenHeight && x > 0 && x < pauseImage.getWidth()) {
				keyPressed(-6);
				return;
			}

		}
		if (state == 0) {
			state = STATE_INTRO;
		}
		// Touches on the top or bottom bar move banner focus there, except the back-button corner;
		// any other touch clears it.
		if (state == STATE_PLAYING || state == STATE_GAME_OVER || state == STATE_NEXT_LEVEL) {
			if (y > 0 && y < engine.getTopHeight()) {
				if (x > 0 && x < canvasWidth) {
					engine.setBannerFocus(true, false);
				}
			} else if (y > canvasHeight - engine.getBottomHeight() && y < canvasHeight) {
				if (x > 0 && x < canvasWidth - backImage.getWidth()) {
					engine.setBannerFocus(false, true);
				}
			} else {
				engine.setBannerFocus(false, false);
			}
		}
		if(!HitTheBeavers.isNokiaAsha501()){

		// The bottom-right back image acts as key -7 when it is drawn, that is on devices without
		// the BACK command.
		if (y > canvasHeight - backImage.getHeight() && y < canvasHeight && x > canvasWidth - backImage.getWidth() && x < canvasWidth) {
			keyPressed(-7);
			return;
		}
		}



		repaint();



		engine.pointerPressed(x, y);

	}

	/**
	 * The up and down keys (-1, -2) set hero direction 1 or 2, which lasts until the key or
	 * pointer is released.
	 */
	protected final void keyPressed(int keyCode) {
		if (state == STATE_PLAYING) {
			if (hero != null) {
				final Hero playerHero = hero;

				if (keyCode == -1) {
					playerHero.direction = 1;
				} else if (keyCode == -2) {
					playerHero.direction = 2;
				}
			}

			if (keyCode == -1 && !upPressed) {

				upPressed = true;
			}
			// Fires from the hero's current position into the first free slot; if all 10 bullets
			// are in flight, nothing is fired.
			if (keyCode == KEY_NUM5) {
				for (int i = 0; i < 10; i++) {
					if (bullets[i] == null && hero != null) {
						bulletSpawnX = hero.x;
						bulletSpawnY = hero.y;
						bullets[i] = new Bullet(bulletSpawnX, bulletSpawnY, 0);
						break;
					}
				}
			}
		}

		// Banner focus follows the four direction codes on every screen, not only during play.
		if (keyCode == -1) {
			engine.setBannerFocus(true, false);
		} else if (keyCode == -2) {
			engine.setBannerFocus(false, true);
		} else if (keyCode == -3) {
			engine.setBannerFocus(false, false);
		} else if (keyCode == -4) {
			engine.setBannerFocus(false, false);
		}

		if (state == STATE_INTRO) {
			if (levelScreen != null) {
				levelScreen.keyPressed(keyCode);
			}

		}

		if (state == 0 && keyCode == -5) {
			state = STATE_INTRO;
			return;
		}

		if (state == STATE_PLAYING || state == STATE_GAME_OVER || state == STATE_NEXT_LEVEL) {


			// On game over, key -7 opens the name form and then also falls through to the -7 case
			// below. That moves to the full-screen screen with exitRequested set, so its close
			// resets the run through handleAction.
			if (state == STATE_GAME_OVER) {
				if (keyCode == -7) {
					if(!HitTheBeavers.isNokiaAsha501() ){
					scoreToSave = score;

					System.out.println("come in Enter Name");
					nameForm = new Form("");
					nameField = new TextField("Enter Name", "", 12, TextField.ANY);
					okCommand = new Command("Ok", Command.OK, 2);
					cancelCommand = new Command("Cancel", Command.CANCEL, 2);
					nameForm.append(nameField);
					nameForm.addCommand(okCommand);
					nameForm.addCommand(cancelCommand);
					nameForm.setCommandListener(this);
					HitTheBeavers.display.setCurrent(nameForm);
					}

				}
			}

			if (keyCode == -1) {
				lastDirection = 1;
				if (lastDirection == 1) {
					engine.setBannerFocus(true, false);
				} else {
					engine.setBannerFocus(false, false);
				}
			} else if (keyCode == -2) {
				lastDirection = 2;
				if (lastDirection == 2) {
					engine.setBannerFocus(false, true);
				} else {
					engine.setBannerFocus(false, false);
				}
			} else if (keyCode == -7) {
				exitRequested = true;
				state = STATE_FULL_SCREEN;
				System.out.println("clicking on backkk");
				clearObjects();
			} else if (keyCode == -6) {
				if (state == STATE_PLAYING) {
					if (state == STATE_GAME_OVER) {
					} else {
						pausedFlag = true;
					}
				}
				if (resumeFlag) {
					redrawing = true;
					pausedFlag = false;
				}
				resumeFlag = false;
			}
		}
		repaint();
		engine.keyPressed(keyCode);
	}

	protected final void keyReleased(int keyCode) {
		if (hero != null) {
			hero.direction = 0;
		}
	}

	/**
	 * With manageCallBack at 1, the main canvas is the active one and every action goes to it.
	 * Otherwise only ACTION_CLOSE matters, and the flags are checked in order: back after game
	 * over resets the run to the level screen, back alone returns to the main canvas, game over
	 * shows its screen, and a pending level shows the next-level screen.
	 */
	public final void handleAction(int action) {
		if (HitTheBeavers.manageCallBack == 1) {
			HitTheBeavers.midlet.mainCanvas.handleAction(action);
			return;
		}
		if (action == GameEngine.ACTION_CLOSE) {
			if (exitRequested) {
				if (isGameOver) {
					state = STATE_INTRO;
					hero.x = 0;
					hero.y = screenHeight / 2 + hero.getHeight() / 4;
					score = 0;
					level = 1;
					lives = 3;
					energy = 150;
					missedCount = 0;
					comboCount = 0;
					bonus = null;
					missile = null;
					clearObjects();
					redrawing = true;
					// highScore is reloaded so the next game-over screen compares against the
					// value just saved by paint.
					highScoreText = Storage.load("highscore");
					if (highScoreText.length() == 0) {

						highScore = 0;
					} else {
						highScore = Integer.parseInt(highScoreText);
					}
					isGameOver = false;
					exitRequested = false;
				} else {
					state = STATE_INTRO;
					HitTheBeavers.midlet.callMainCanvas();
					exitRequested = false;
				}
			} else if (isGameOver) {
				state = STATE_GAME_OVER;
			} else if (nextLevelPending) {
				state = STATE_NEXT_LEVEL;
				nextLevelPending = false;
			}
		}
		repaint();
	}

	// The high score in Storage, read afresh: highScore keeps the value this run started with.
	private int storedHighScore() {
		String text = Storage.load("highscore");
		return text.length() == 0 ? 0 : Integer.parseInt(text);
	}

	/**
	 * Only the three pools are emptied; bonus, missile and popups keep their values, so
	 * handleAction clears bonus and missile separately on reset.
	 */
	private void clearObjects() {
		for (int i = 0; i < 10; i++) {
			if (enemies[i] != null) {
				enemies[i] = null;
			}
			if (bullets[i] != null) {
				bullets[i] = null;
			}
			if (explosions[i] != null) {
				explosions[i] = null;
			}
		}
	}

	/**
	 * Listener callbacks required by GameListener and PlayerListener; neither has any effect here.
	 */
	public final void onUpdate() {
	}

	public final void playerUpdate(Player player, String event, Object eventData) {
	}

}
