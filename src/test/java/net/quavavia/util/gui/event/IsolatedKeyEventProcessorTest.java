/*
 * Checks that IsolatedKeyEventProcessor, fed presses directly through keyPressed, reports a press
 * to its listener only when no different key follows within its tolerance. Repeats of the same key
 * still leave the first press reported, once.
 */
package net.quavavia.util.gui.event;

import static org.junit.Assert.*;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class IsolatedKeyEventProcessorTest {

	private final Canvas source = new Canvas();
	/**
	 * A CopyOnWriteArrayList is used because reports arrive while the test thread sleeps, and so
	 * come from another thread.
	 */
	private final List<KeyEvent> reported = new CopyOnWriteArrayList<KeyEvent>();
	private final IsolatedKeyEventProcessor processor = new IsolatedKeyEventProcessor(200);
	{
		processor.addIsolatedKeyEventListener(new IsolatedKeyEventListener() {
			public void isolatedKeyPress(KeyEvent keyEvent) {
				reported.add(keyEvent);
			}
		});
	}

	private KeyEvent press(int keyCode) {
		KeyEvent event = new KeyEvent(source, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
			keyCode, KeyEvent.CHAR_UNDEFINED);
		processor.keyPressed(event);
		return event;
	}

	@Test
	public void anIsolatedKeyPressIsReportedAfterTheTolerance() throws Exception {
		// Of the two presses of A, the first event itself must be reported, exactly once, after a
		// sleep that outlasts the 200 tolerance.
		KeyEvent event = press(KeyEvent.VK_A);
		press(KeyEvent.VK_A);
		assertTrue(reported.isEmpty());
		Thread.sleep(800);
		assertEquals(1, reported.size());
		assertSame(event, reported.get(0));
	}

	@Test
	public void aDifferentKeyWithinTheToleranceIsNotReported() throws Exception {
		press(KeyEvent.VK_A);
		// B pressed within the tolerance of A cancels the report of A, and B is not reported
		// either.
		press(KeyEvent.VK_B);
		Thread.sleep(800);
		assertTrue(reported.isEmpty());
	}
}
