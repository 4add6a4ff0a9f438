/*
 * Checks JImage. An image read from a URL gets its preferred size only once the size has arrived;
 * a scaled image keeps asking for repaints until its pixels are drawn; the aspect modes fit a
 * 400x200 picture into an area; a centred image is placed again after its bounds or alignment
 * change; and file names are recognised as images by extension. heldImage's reads block until
 * arrive hands out a permit, so each test decides when the image data lands.
 */
package net.quavavia.util.gui.swing;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Test;

public class JImageTest {

	/** Each read of the image waits for a permit, so the garbage collector can run while it loads. */
	private final Semaphore _arrivals = new Semaphore(0);

	@Test
	public void anImageGetsItsDisplaySizeWhenItHasLoaded() throws Exception {
		JImage image = new JImage();
		// With MAINTAIN_SIZE the preferred size must be the GIF's own 30x20, which cannot be known
		// until the held read is released.
		image.setImage(heldImage(), JImage.MAINTAIN_SIZE);
		arrive();
		// Polls for up to five seconds until isPreferredSizeSet reports that loading has supplied
		// the size.
		await(image::isPreferredSizeSet, System.currentTimeMillis() + 5000);
		assertEquals(new Dimension(30, 20), image.getPreferredSize());
	}

	@Test
	public void aScaledImageIsRepaintedUntilItHasArrived() throws Exception {
		final AtomicBoolean repaintRequested = new AtomicBoolean();
		// repaint only records the request, so a real repaint is never queued and the test itself
		// decides when paint runs.
		JImage image = new JImage() {
			@Override
			public void repaint() {
				repaintRequested.set(true);
			}
		};
		// Asking for 60x40 from a 30x20 image means the image must be drawn as a scaled copy at
		// twice its size.
		image.setImage(heldImage(), new Dimension(60, 40));
		image.setSize(60, 40);
		BufferedImage canvas = FloatingImageTest.image(60, 40, Color.WHITE);

		// A paint before the size has arrived draws nothing, so a repaint is owed once it has.
		repaintRequested.set(false);
		paint(image, canvas);
		arrive();
		long deadline = System.currentTimeMillis() + 5000;
		await(repaintRequested::get, deadline);
		// The preferred size is the requested 60x40, not the image's own size.
		assertEquals(new Dimension(60, 40), image.getPreferredSize());
		// getAndSet clears the flag so that the loop below reacts only to new requests.
		assertTrue(repaintRequested.getAndSet(false));

		// The scaled copy starts to load when it is first drawn; the RepaintImageObserver asks
		// for the paints that draw it once it arrives.
		paint(image, canvas);
		arrive();
		// 45,30 lies inside the canvas only where the full 60x40 copy is drawn; the unscaled 30x20
		// image would not reach it. Each recorded repaint leads to one more paint, standing in for
		// the event queue.
		while(canvas.getRGB(45, 30) != Color.BLUE.getRGB() && System.currentTimeMillis() < deadline) {
			if(repaintRequested.getAndSet(false)) {
				paint(image, canvas);
			}
			System.gc();
			Thread.sleep(10);
		}
		assertEquals(Color.BLUE.getRGB(), canvas.getRGB(45, 30));
	}

	@Test
	public void theAspectModesFitTheImageIntoTheArea() {
		BufferedImage picture = FloatingImageTest.image(400, 200, Color.BLUE);

		// FIT_TO_AREA keeps the 2:1 aspect: in 300x300 the width limits it to 300x150, and in
		// 800x800 it grows to 800x400.
		JImage fit = new JImage(picture, JImage.FIT_TO_AREA_MAINTAIN_ASPECT);
		fit.setBounds(0, 0, 300, 300);
		assertEquals(new Dimension(300, 150), fit.getPreferredSize());
		fit.setBounds(0, 0, 800, 800);
		assertEquals(new Dimension(800, 400), fit.getPreferredSize());

		// SHRINK only scales down: it is 300x150 in the small area but stays at its own 400x200 in
		// the large one.
		JImage shrink = new JImage(picture, JImage.SHRINK_TO_AREA_MAINTAIN_ASPECT);
		shrink.setBounds(0, 0, 300, 300);
		assertEquals(new Dimension(300, 150), shrink.getPreferredSize());
		shrink.setBounds(0, 0, 800, 800);
		assertEquals(new Dimension(400, 200), shrink.getPreferredSize());
	}

	@Test
	public void aCentredImageIsPlacedAgainWhenTheBoundsOrTheAlignmentChange() {
		BufferedImage picture = FloatingImageTest.image(20, 10, Color.BLUE);

		// At centre alignment the 20x10 image sits at 40,20 in 100x50; the new 200x100 bounds must
		// move it to 90,45, so the middle pixel 100,50 stays blue.
		JImage natural = new JImage(picture, JImage.MAINTAIN_SIZE);
		natural.setBounds(0, 0, 100, 50);
		natural.setImageAlignment(Component.CENTER_ALIGNMENT, Component.CENTER_ALIGNMENT);
		assertDrawnInTheMiddle(natural, 100, 50);
		natural.setBounds(0, 0, 200, 100);
		assertDrawnInTheMiddle(natural, 200, 100);

		JImage shrink = new JImage(picture, JImage.SHRINK_TO_AREA_MAINTAIN_ASPECT);
		// Here alignment is set before the bounds, which then change twice; the 20x10 image fits
		// without shrinking and must be placed for the last bounds, 200x100.
		shrink.setImageAlignment(Component.CENTER_ALIGNMENT, Component.CENTER_ALIGNMENT);
		shrink.setBounds(0, 0, 100, 50);
		shrink.setBounds(0, 0, 200, 100);
		assertDrawnInTheMiddle(shrink, 200, 100);
	}

	@Test
	public void recognisesTheSupportedImageExtensions() {
		// Case is ignored, so JPG matches. A name with several dots is judged by its last
		// extension, a name without an extension or with an empty one is refused, and png is
		// expected not to count.
		assertTrue(JImage.isSupportedImage("a.JPG"));
		assertTrue(JImage.isSupportedImage(new File("b.tar.gif")));
		assertFalse(JImage.isSupportedImage("c"));
		assertFalse(JImage.isSupportedImage("d."));
		assertFalse(JImage.isSupportedImage("e.png"));
	}

	/** Lets one read of the image go ahead once the garbage collector has run. */
	private void arrive() {
		System.gc();
		_arrivals.release();
	}

	/** Waits until the condition holds or the deadline passes, running the garbage collector meanwhile. */
	private static void await(BooleanSupplier condition, long deadline) throws InterruptedException {
		// Returns quietly at the deadline; the caller's assertion then reports the failure.
		while(!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			System.gc();
			Thread.sleep(10);
		}
	}

	private static void assertDrawnInTheMiddle(JImage image, int width, int height) {
		BufferedImage canvas = FloatingImageTest.image(width, height, Color.WHITE);
		paint(image, canvas);
		// width / 2 and height / 2 give the middle pixel, for example 100,50 in a 200x100 canvas.
		assertEquals(Color.BLUE.getRGB(), canvas.getRGB(width / 2, height / 2));
	}

	private static void paint(JImage image, BufferedImage canvas) {
		Graphics2D g = canvas.createGraphics();
		image.paint(g);
		g.dispose();
	}

	/** A blue 30x20 GIF whose every read waits for a call to arrive(). */
	private URL heldImage() throws Exception {
		ByteArrayOutputStream gif = new ByteArrayOutputStream();
		// The GIF is encoded once, and each connection hands out a fresh stream over the same
		// bytes.
		ImageIO.write(FloatingImageTest.image(30, 20, Color.BLUE), "gif", gif);
		final byte[] data = gif.toByteArray();
		// The handler is passed straight to the URL constructor, so the made-up "held" protocol
		// needs no registered handler.
		return new URL(null, "held:picture.gif", new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL url) {
				return new URLConnection(url) {
					// connect has nothing to open, since the data is already in memory.
					@Override
					public void connect() {
					}

					@Override
					public InputStream getInputStream() {
						// Blocks the loading thread until arrive grants a permit. Each read takes
						// one permit, so a second read of the image, such as the one for the
						// scaled copy, needs a second arrive.
						_arrivals.acquireUninterruptibly();
						return new ByteArrayInputStream(data);
					}
				};
			}
		});
	}
}
