/*
 * Acts as the MIDlet entry point. The constructor copies descriptor properties into AppInfo, then
 * uses a stored flag, the IOF property or a server reply to decide whether ads run, and builds the
 * menu and game canvases. Other classes reach it through the static midlet and display fields to
 * switch screens, open links and exit. The static adsFlag chosen here later steers both
 * startMainApp and midpStop, and manageCallBack is shared with the menu canvas to route engine
 * actions.
 */
package com.dortavex.template;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import smapps.AdListener;
import smapps.AdManager;
import smapps.GameEngine;
import unnamed.AppInfo;
import unnamed.BeaverGameCanvas;

public class HitTheBeavers extends MIDlet implements AdListener {

    private AdManager adManager;
    private BeaverGameCanvas gameCanvas;
    /**
     * Storage key under which the ads flag is persisted; the value pasString marks ads as enabled.
     */
    private String checkAddKey = "CheckADD";
    public MenuCanvas mainCanvas;
    public static Display display;
    private String homeUrl = "http://apps.example/more.html";
    public static HitTheBeavers midlet;
    /**
     * Set only when the server reply enables ads during this launch; startMainApp uses it to skip
     * a second splash.
     */
    private boolean adAllowed = false;
    public static String pasString = "Yes";
    /**
     * Shared screen marker: MenuCanvas.paint sets it to 1, and MenuCanvas.handleAction forwards to
     * the game canvas only when it is 2.
     */
    public static int manageCallBack = -1;
    public static String adsFlag = "";

    // Shows a message in an alert
    public void showmsg(String msg) {
        Alert a = new Alert("inside addd.");
        // FOREVER keeps the alert up until the user dismisses it.
        a.setTimeout(Alert.FOREVER);
        a.setString(msg);
        display.setCurrent(a);
    }

    public HitTheBeavers() {
        // Set first, because later steps and other classes use the static display.
        display = Display.getDisplay(this);

        try {
            AppInfo.versionText = "Version " + getAppProperty("MIDlet-Version");
            getAppProperty("MIDlet-Vendor");
            AppInfo.appName = getAppProperty("MIDlet-Name");
            AppInfo.smid = getAppProperty("SMID");
            AppInfo.stats = getAppProperty("STATS");
            AppInfo.iof = getAppProperty("IOF");
            getAppProperty("ZID");
            getAppProperty("IA-X-appID");
            getAppProperty("WWWD");
            // Parsed last, so a missing or non-numeric SMID only leaves smidValue at its default
            // while the string fields above are already filled.
            AppInfo.smidValue = Integer.parseInt(AppInfo.smid);
        } catch (Exception e) {
        }
        // Must be set before createGameCanvas, which passes the static midlet to the game canvas.
        midlet = this;
        String adisOnline = "";
        try {
            // An IOF of No forces the ads flag on and stores it, so the reload below returns Yes.
            if (AppInfo.iof.equalsIgnoreCase("No")) {
                adsFlag = pasString;
                Storage.save(checkAddKey, pasString);
            }
            // The flag is always reread from storage, so a value saved on an earlier launch takes
            // effect without asking the server.
            adsFlag = Storage.load(checkAddKey);

            if (adsFlag.equalsIgnoreCase(pasString)) {
                mainCanvas = new MenuCanvas(this);
                createGameCanvas();
                startAds();

            } else {

                // Created without auto-forward; the server reply below decides whether it later
                // forwards to the menu.
                SplashCanvas sp = new SplashCanvas(this, false);
                display.setCurrent(sp);

                try {
                    ServerClient.init();
                    adisOnline = ServerClient.fetch(GameEngine.statusUrl);

                } catch (Exception e) {
                }
                // A failed fetch leaves the reply empty, which counts as ads disabled.
                if (adisOnline == null) {
                    adisOnline = "";
                }
                System.out.println("server response------------------------------  " + adisOnline);
                if (adisOnline.equalsIgnoreCase(pasString)) {
                    adAllowed = true;
                    adsFlag = pasString;
                    Storage.save(checkAddKey, pasString);
                    mainCanvas = new MenuCanvas(this);
                    createGameCanvas();
                    startAds();
                } else {
                    mainCanvas = new MenuCanvas(this);
                    createGameCanvas();
                    // Ads stay off for this run; the splash now forwards to the menu once its
                    // warmup paints have passed.
                    sp.forwardToMain = true;

                }

            }
        } catch (Exception e) {
        }
    }

    public void startApp() {
    }

    protected void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    private void createGameCanvas() {
        gameCanvas = new BeaverGameCanvas(midlet);
        // Records, from the new game canvas, whether the screen reports pointer events.
        DeviceInfo.touchEnabled = gameCanvas.hasPointerEvents();

    }

    /**
     * True only when the microedition.platform property contains both substrings tested below; a
     * null property gives false.
     */
    public static boolean isNokiaAsha501() {
        String model = System.getProperty("microedition.platform");
        System.out.println("model:" + model);
        boolean isAsha = false;
        if (model != null && model.indexOf("50") != -1 && model.indexOf("Asha") != -1) {
            isAsha = true;
        }
        System.out.println("isAsha:" + isAsha);
        return isAsha;
    }

    public void advertisementsCallBack(int type) {

    }

    public void iOpenUrl(String url) {
        System.out.println("iOpenUrl " + url);
        // Any URL not starting with http, such as an empty string or a relative path, is replaced
        // by homeUrl before platformRequest.
        if (url.length() == 0 || !url.startsWith("http")) {
            url = homeUrl;
        }
        try {
            System.out.println("iOpenUrl " + url);
            platformRequest(url);
        } catch (Exception e) {
        }
    }

    public void callMainCanvas() {
        display.setCurrent(mainCanvas);
    }

    public void callGameCanvas() {
        display.setCurrent(gameCanvas);

    }

    public void midpStop() {
        // With ads off the app is destroyed at once; with ads on, a fresh AdManager is built and
        // its exit is called instead.
        if (!adsFlag.equalsIgnoreCase(pasString)) {
            destroyApp(true);
        } else {
            adManager = new AdManager(this, AppInfo.smidValue, AppInfo.stats, this);
            adManager.exit();
        }
    }

    private void startAds() {
        adManager = new AdManager(this, AppInfo.smidValue, AppInfo.stats, this);
        adManager.start();
    }

    public void startMainApp() {

        System.out.println("startMainApp");
        // When the ads flag is on but adAllowed is false, meaning the flag came from storage or
        // IOF, an auto-forwarding splash is shown first; otherwise the menu appears directly.
        if (adsFlag.equalsIgnoreCase(pasString) && !adAllowed) {
            SplashCanvas sp = new SplashCanvas(this, true);
            display.setCurrent(sp);
        } else {
            callMainCanvas();

        }
    }

    public void ExisMainApp() {

        destroyApp(true);
    }
}
