/*
 * Shows a startup screen: the first two paints show a centered logo on black, later paints the
 * scaled splash image on white. A Timer schedules a SplashTimerTask at once and then every second.
 * When forwardToMain is true, the first paint, key or tap after WARMUP_FRAMES paints cancels the
 * timer and switches to the menu canvas. forwardToMain comes from the constructor or is set later
 * by HitTheBeavers.
 */
package com.dortavex.template;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Bonus;

public final class SplashCanvas extends Canvas {

    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private Image splashImage;
    private int screenWidth;
    private int screenHeight;
    private Timer timer;
    private int frameCount = 0;
    private HitTheBeavers app;
    public boolean forwardToMain = false;
    private Image logoImage;
    /**
     * Paints that must pass before forwarding or input is honored; with 5, the sixth paint is the
     * first that can forward.
     */
    private int WARMUP_FRAMES = 5;

    public SplashCanvas(HitTheBeavers mainMidlet, boolean auto) {

        setFullScreenMode(true);

        forwardToMain = auto;
        this.app = mainMidlet;

        screenHeight = getHeight();
        screenWidth = getWidth();

        // Load failures leave the images null, and paint then draws only the plain background; if
        // the logo fails, the splash stays unscaled.
        try {
            splashImage = Image.createImage("/res/splash/Splash.jpg");
            logoImage = Image.createImage("/res/splash/main.png");
            System.out.println("scale image");
            splashImage = Bonus.scaleImage(this.splashImage, screenWidth, screenHeight);

        } catch (Exception e) {
        }
        startTimer();
    }

    private void startTimer() {
        // Keeps a second call from starting another timer.
        if (timer == null) {
            timer = new Timer();

            timer.schedule(new SplashTimerTask(this), 0, 1000);
        }

    }

    private void stopTimer() {
        System.out.println("call logo");
        if (timer != null) {
            timer.cancel();
            // Cleared so the canceled timer is not reused.
            timer = null;

        }
    }

    public final void paint(Graphics g) {
        g.setFont(font);
        frameCount++;
        g.setColor(0x00ffffff);
        g.fillRect(0, 0, screenWidth, screenHeight);

        // frameCount counts paint calls, not seconds.
        if (splashImage != null && frameCount > 2) {
            g.drawImage(splashImage, screenWidth / 2, 0, Graphics.HCENTER | Graphics.TOP);
        }
        if (frameCount <= 2 && logoImage != null) {
            g.setColor(0x000000);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.drawImage(logoImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        if (forwardToMain && frameCount > WARMUP_FRAMES) {
            stopTimer();
            app.callMainCanvas();
        }
    }

    protected final void pointerPressed(int x, int y) {
        if (frameCount > WARMUP_FRAMES) {
            // Sets the menu's shared touch flag on any tap after warmup, even when not forwarding.
            MenuCanvas.touched = true;
            if (forwardToMain) {
                stopTimer();
                app.callMainCanvas();
            }
        }
    }

    protected final void keyPressed(int keyCode) {
        if (frameCount > WARMUP_FRAMES) {
            if (forwardToMain) {
                stopTimer();

                app.callMainCanvas();
            }
        }
    }
}
