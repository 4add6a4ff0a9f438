/*
 * Checks that RepaintThread keeps calling repaint on its component while it runs, and that the
 * calls cease once doStop has been called and the thread has ended.
 */
package net.quavavia.util.gui;

import static org.junit.Assert.*;

import java.awt.Canvas;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class RepaintThreadTest {

	@Test
	public void repaintsPeriodicallyUntilStopped() throws Exception {
		// An AtomicInteger is used because repaint runs on the repaint thread while the test
		// thread reads the count.
		final AtomicInteger repaints = new AtomicInteger();
		Canvas component = new Canvas() {
			public void repaint() {
				repaints.incrementAndGet();
			}
		};
		RepaintThread thread = new RepaintThread(component, 10);
		thread.start();
		// Waiting for three repaints, up to a five-second deadline, tolerates a slow scheduler
		// without relying on the exact interval.
		long deadline = System.currentTimeMillis() + 5000;
		while(repaints.get() < 3 && System.currentTimeMillis() < deadline) {
			Thread.sleep(5);
		}
		assertTrue(repaints.get() >= 3);

		thread.doStop();
		thread.join(1000);
		assertFalse(thread.isAlive());
		int stopped = repaints.get();
		// After a short pause the count must not have moved.
		Thread.sleep(50);
		assertEquals(stopped, repaints.get());
	}
}
