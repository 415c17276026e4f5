/*
 * Checks three rules against a phone launched fresh before each test. Storage keeps the last value
 * saved under a key, even across a new launch, and loads an empty string for a key never saved.
 * HighScoreChecker keeps only the five highest scores, best first, in a table that a new launch's
 * ScoreLoader reads back. Bonus.wrapText fits text to a pixel width without losing a character.
 */
package com.dortavex.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;

import org.junit.Before;
import org.junit.Test;

import unnamed.Bonus;

public class RulesTest {

	private MenuCanvas menu;

	@Before
	public void launch() throws Exception {
		menu = Phone.launch("Yes", null).mainCanvas;
	}

	@Test
	public void storageKeepsTheLastValueAcrossAReopenAndGivesEmptyForNothing() throws Exception {
		Storage.save("RulesProbe", "one");
		Storage.save("RulesProbe", "two");
		assertEquals("two", Storage.load("RulesProbe"));
		// Launching again checks that the value outlives the launch it was saved in.
		Phone.launch("Yes", null);
		assertEquals("two", Storage.load("RulesProbe"));
		assertEquals("", Storage.load("NeverStored"));
	}

	@Test
	public void scoreTableKeepsTheFiveBestFirstAndDropsTheLowest() throws Exception {
		// The five score slots are blanked first so that scores left by earlier tests cannot crowd
		// out these seven.
		for (int i = 0; i < 5; i++) {
			Storage.save("ScoreValue" + i, "");
		}
		// Seven scores go into five slots, so the two lowest (5 from p4 and 4 from p6) drop out.
		// In the tie at 50, p1 stays ahead of p3, the later submit.
		long[] scores = { 10, 50, 30, 50, 5, 70, 4 };
		for (int i = 0; i < scores.length; i++) {
			new HighScoreChecker(menu).submit(scores[i], "p" + i, "p" + i);
		}
		// The table is read through a new launch's canvas, so the check is on what was stored and
		// not on the first menu's fields.
		MenuCanvas fresh = Phone.launch("Yes", null).mainCanvas;
		new ScoreLoader(fresh).load();
		long[] best = { 70, 50, 50, 30, 10 };
		String[] names = { "p5", "p1", "p3", "p2", "p0" };
		for (int i = 0; i < 5; i++) {
			assertEquals(best[i], fresh.highScoreValues[i]);
			assertEquals(names[i], fresh.highScoreNames[i]);
		}
	}

	@Test
	public void wrapTextBreaksAtSpacesAndBreaksWordsWiderThanTheLine() {
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		String text = "Beavers come in from the right and the hunter fires at them";
		// At 60 px the sentence needs more than two lines. Joining the lines with single spaces
		// must give the text back, so each break falls on one space, and that space is dropped.
		String[] lines = Bonus.wrapText(text, font, 60);
		StringBuffer joined = new StringBuffer();
		for (int i = 0; i < lines.length; i++) {
			assertTrue(lines[i], font.stringWidth(lines[i]) <= 60);
			joined.append(i == 0 ? "" : " ").append(lines[i]);
		}
		assertTrue(lines.length > 2);
		assertEquals(text, joined.toString());

		String word = "Beaverbeaverbeaverbeaver";
		// This word has no space and is wider than 30 px, so it must be split mid-word. Its pieces
		// are joined with nothing between them, so no character may be lost or added.
		lines = Bonus.wrapText(word, font, 30);
		joined = new StringBuffer();
		for (int i = 0; i < lines.length; i++) {
			assertTrue(lines[i], font.stringWidth(lines[i]) <= 30);
			joined.append(lines[i]);
		}
		assertEquals(word, joined.toString());
	}
}
