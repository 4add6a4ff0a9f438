package net.quavavia.util.gui.swing;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JImageTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void anImageFileGetsItsDisplaySizeWhenItHasLoaded() throws Exception {
		File file = tmp.newFile("picture.gif");
		ImageIO.write(FloatingImageTest.image(30, 20, Color.BLUE), "gif", file);

		JImage image = new JImage(file.getPath(), JImage.MAINTAIN_SIZE);
		long deadline = System.currentTimeMillis() + 5000;
		while(!image.isPreferredSizeSet() && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
		}
		assertEquals(new Dimension(30, 20), image.getPreferredSize());

		// Painted again, as the RepaintImageObserver asks, until all of the image has arrived.
		image.setSize(30, 20);
		BufferedImage canvas = FloatingImageTest.image(30, 20, Color.WHITE);
		while(canvas.getRGB(15, 10) != Color.BLUE.getRGB() && System.currentTimeMillis() < deadline) {
			Graphics2D g = canvas.createGraphics();
			image.paint(g);
			g.dispose();
			Thread.sleep(10);
		}
		assertEquals(Color.BLUE.getRGB(), canvas.getRGB(15, 10));
	}

	@Test
	public void theAspectModesFitTheImageIntoTheArea() {
		BufferedImage picture = FloatingImageTest.image(400, 200, Color.BLUE);

		JImage fit = new JImage(picture, JImage.FIT_TO_AREA_MAINTAIN_ASPECT);
		fit.setBounds(0, 0, 300, 300);
		assertEquals(new Dimension(300, 150), fit.getPreferredSize());
		fit.setBounds(0, 0, 800, 800);
		assertEquals(new Dimension(800, 400), fit.getPreferredSize());

		JImage shrink = new JImage(picture, JImage.SHRINK_TO_AREA_MAINTAIN_ASPECT);
		shrink.setBounds(0, 0, 300, 300);
		assertEquals(new Dimension(300, 150), shrink.getPreferredSize());
		shrink.setBounds(0, 0, 800, 800);
		assertEquals(new Dimension(400, 200), shrink.getPreferredSize());
	}

	@Test
	public void recognisesTheSupportedImageExtensions() {
		assertTrue(JImage.isSupportedImage("a.JPG"));
		assertTrue(JImage.isSupportedImage(new File("b.tar.gif")));
		assertFalse(JImage.isSupportedImage("c"));
		assertFalse(JImage.isSupportedImage("d."));
		assertFalse(JImage.isSupportedImage("e.png"));
	}
}
