/*
 * Checks FloatingImage, a red 20x10 image placed at 10,5 over a JPanel. It is drawn only inside
 * its own rectangle, and clicks dispatched to the parent reach its mouse listeners only where they
 * land on the image and only while it is displayed; setPosition moves both the drawing and the
 * area that takes clicks.
 */
package net.quavavia.util.gui.swing;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.junit.Test;

public class FloatingImageTest {

	private final JPanel parent = new JPanel();
	/**
	 * Only the parent is passed in, yet clicks dispatched to the parent must reach the floating
	 * image's listeners with no further wiring.
	 */
	private final FloatingImage floating = new FloatingImage(image(20, 10, Color.RED), 10, 5, parent);
	private final List<MouseEvent> forwarded = new ArrayList<MouseEvent>();
	{
		floating.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				forwarded.add(e);
			}
		});
	}

	/**
	 * Makes an image filled with one colour; JImageTest uses it too.
	 */
	static BufferedImage image(int width, int height, Color colour) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(colour);
		g.fillRect(0, 0, width, height);
		g.dispose();
		return image;
	}

	private BufferedImage paintParent() {
		BufferedImage canvas = image(50, 50, Color.WHITE);
		Graphics2D g = canvas.createGraphics();
		floating.paint(g);
		g.dispose();
		return canvas;
	}

	private void click(int x, int y) {
		parent.dispatchEvent(new MouseEvent(parent, MouseEvent.MOUSE_CLICKED,
			System.currentTimeMillis(), 0, x, y, 1, false));
	}

	@Test
	public void isPaintedAtItsPositionAndGetsTheClicksOverIt() {
		BufferedImage canvas = paintParent();
		// The image covers pixels 10 to 29 across and 5 to 14 down, so 29,14 is its last pixel,
		// while 30 and 9 lie just outside it.
		assertEquals(Color.RED.getRGB(), canvas.getRGB(10, 5));
		assertEquals(Color.RED.getRGB(), canvas.getRGB(29, 14));
		assertEquals(Color.WHITE.getRGB(), canvas.getRGB(30, 5));
		assertEquals(Color.WHITE.getRGB(), canvas.getRGB(9, 5));

		// Of these three clicks only 29,14 is on the image; 30,14 is just right of it and 12,4
		// just above it. The forwarded event keeps the parent's x of 29, not one relative to the
		// image.
		click(29, 14);
		click(30, 14);
		click(12, 4);
		assertEquals(1, forwarded.size());
		assertEquals(29, forwarded.get(0).getX());

		// After the move the image covers 30 to 49 by 30 to 39, so the old point 29,14 misses and
		// 30,30 hits.
		floating.setPosition(30, 30);
		click(29, 14);
		click(30, 30);
		assertEquals(2, forwarded.size());
	}

	@Test
	public void aHiddenImageIsNeitherDrawnNorHit() {
		// Hidden, the image leaves the white canvas untouched and a click on it is not forwarded;
		// shown again, the same click is forwarded.
		floating.setDisplayed(false);
		assertEquals(Color.WHITE.getRGB(), paintParent().getRGB(10, 5));
		click(10, 5);
		assertTrue(forwarded.isEmpty());

		floating.setDisplayed(true);
		click(10, 5);
		assertEquals(1, forwarded.size());
	}
}
