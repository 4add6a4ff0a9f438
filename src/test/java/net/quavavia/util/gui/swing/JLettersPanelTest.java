/*
 * Exercises JLettersPanel, a panel that shows one JLabel per letter, along three paths: building
 * and replacing the labels off screen, replacing them on a frame that is already shown, and
 * refusing bad indexes and any layout other than FlowLayout. The first two tests read labels back
 * by child index, so they rely on the panel keeping its children in letter order.
 */
package net.quavavia.util.gui.swing;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class JLettersPanelTest {

	@Test
	public void showsALabelPerLetterAndChangesOneWithItsFontAndColour() {
		JLettersPanel panel = new JLettersPanel();
		// Three letters give three child labels, so index 1 holds the middle letter "b".
		panel.setLetters("abc");
		assertEquals(3, panel.getComponentCount());
		assertEquals("b", ((JLabel) panel.getComponent(1)).getText());

		Font font = new Font("Dialog", Font.BOLD, 20);
		// The four-argument form replaces label 1 and gives it the font and foreground passed in;
		// the asserts below read both back from the same child index.
		panel.setLetter('x', 1, font, Color.RED);
		JLabel changed = (JLabel) panel.getComponent(1);
		assertEquals("x", changed.getText());
		assertEquals(font, changed.getFont());
		assertEquals(Color.RED, changed.getForeground());

		// The char-and-count form rebuilds the panel with two copies of '-', which drops the third
		// label left over from "abc".
		panel.setLetters('-', 2);
		assertEquals(2, panel.getComponentCount());
		assertEquals("-", ((JLabel) panel.getComponent(0)).getText());
	}

	@Test
	public void newLettersAreLaidOutOnAPanelAlreadyShown() throws Exception {
		final JLettersPanel panel = new JLettersPanel();
		final JFrame frame = new JFrame();
		// All frame work runs on the event dispatch thread through invokeAndWait, so the asserts
		// below see a finished state.
		SwingUtilities.invokeAndWait(() -> {
			frame.add(panel);
			panel.setLetters("a");
			frame.setSize(200, 100);
			frame.setVisible(true);
		});
		try {
			SwingUtilities.invokeAndWait(() -> panel.setLetters("bcd"));
			// This empty task is queued after the change, so waiting for it also waits out any
			// layout work that setLetters posted to the event queue.
			SwingUtilities.invokeAndWait(() -> { });
			assertTrue(panel.isValid());
			// A positive width on the third new label shows that labels added after the frame was
			// shown were laid out.
			assertTrue(panel.getComponent(2).getWidth() > 0);
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void refusesALetterOutOfRangeAndAnotherLayout() {
		JLettersPanel panel = new JLettersPanel();
		try {
			// With no letters set, even index 0 is out of range.
			panel.setLetter('y', 0);
			fail("there are no letters yet");
		} catch(IndexOutOfBoundsException expected) { }
		panel.setLetters("ab");
		try {
			// Two letters allow only indexes 0 and 1, so index 2 fails.
			panel.setLetter('y', 2);
			fail("there are two letters");
		} catch(IndexOutOfBoundsException expected) { }
		try {
			panel.setLayout(new GridLayout());
			fail("only a FlowLayout serves");
		} catch(UnsupportedOperationException expected) { }
	}
}
