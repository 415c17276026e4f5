/*
 * Wraps its text once at construction and redraws it on each paint. show stores the backToMain
 * choice that commandAction reads on Rate, so show must come before the command for the menu to
 * return.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import com.dortavex.template.HitTheBeavers;
import com.dortavex.template.Storage;

/**
 * Asks the player to rate the game. Rate stores "Rated" and opens the rating page; No exits.
 */
public final class RateCanvas extends Canvas implements CommandListener {

	private String rateUrl = "http://apps.example/rate.html";
	private HitTheBeavers midlet;
	private String[] lines;
	private boolean backToMain;
	private Command rateCommand = new Command("Rate", Command.OK, 1);
	private Command noCommand = new Command("No", Command.EXIT, 1);
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	public RateCanvas(HitTheBeavers midlet, String appName) {
		this.midlet = midlet;
		// Wrapped to the canvas width at construction, less 10 px on each side.
		lines = Bonus.wrapText("Do you like " + appName + "? Please rate it.", font, getWidth() - 20);
		addCommand(rateCommand);
		addCommand(noCommand);
		setCommandListener(this);
	}

	/**
	 * Puts the offer on the display. With backToMain the menu comes back once the page is opened.
	 */
	public void show(boolean backToMain) {
		this.backToMain = backToMain;
		HitTheBeavers.display.setCurrent(this);
	}

	protected void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0xffffff);
		g.setFont(font);
		for (int i = 0; i < lines.length; i++) {
			// Lines start a third of the way down, one font height apart.
			g.drawString(lines[i], getWidth() / 2, getHeight() / 3 + i * font.getHeight(), Graphics.HCENTER | Graphics.TOP);
		}
	}

	public void commandAction(Command c, Displayable d) {
		if (c == rateCommand) {
			Storage.save("Rated", "Yes");
			midlet.iOpenUrl(rateUrl);
			// Rated is stored before the page is opened; with backToMain false the display stays
			// on this canvas.
			if (backToMain) {
				midlet.callMainCanvas();
			}
		} else if (c == noCommand) {
			midlet.midpStop();
		}
	}
}
