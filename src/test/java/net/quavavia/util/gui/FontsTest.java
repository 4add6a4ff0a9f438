/*
 * Checks that Fonts.getFont takes a comma-separated list of names and uses the first installed one
 * with the given style and size. When no name is installed, or the list is null, the font is named
 * "Default" and keeps the style and size.
 */
package net.quavavia.util.gui;

import static org.junit.Assert.*;

import java.awt.Font;

import org.junit.Test;

public class FontsTest {

	@Test
	public void takesTheFirstInstalledNameOfTheList() {
		// Dialog is one of Java's logical fonts and so is always found, after the missing first
		// name is passed over.
		Font font = Fonts.getFont("NoSuchFont, Dialog, Serif", Font.BOLD, 14);
		assertEquals("Dialog", font.getName());
		assertEquals(Font.BOLD, font.getStyle());
		assertEquals(14, font.getSize());
	}

	@Test
	public void fallsBackToTheDefaultFont() {
		for(String names : new String[] {"NoSuchFont, OtherMissingFont", null}) {
			Font font = Fonts.getFont(names, Font.ITALIC, 9);
			assertEquals("Default", font.getName());
			assertEquals(Font.ITALIC, font.getStyle());
			assertEquals(9, font.getSize());
		}
	}
}
