/*
 * Checks that MouseActivityNotifier, watching a component given to addSource, reports each move or
 * drag at once as activity, and reports inactivity once after the mouse stays still for its delay.
 */
package net.quavavia.util.gui.event;

import static org.junit.Assert.*;

import java.awt.Canvas;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class MouseActivityNotifierTest {

	@Test
	public void movementReportsActiveThenInactiveAfterTheDelay() throws Exception {
		final List<String> reports = new CopyOnWriteArrayList<String>();
		MouseActivityNotifier notifier = new MouseActivityNotifier(200);
		notifier.addIsolatedKeyEventListener(new MouseActivityListener() {
			public void mouseNowActive(MouseEvent mouseEvent) {
				reports.add("active");
			}
			public void mouseNowInactive() {
				reports.add("inactive");
			}
		});
		Canvas source = new Canvas();
		notifier.addSource(source);

		// Component.dispatchEvent processes the event on the calling thread, so both activity
		// reports are expected before any delay passes.
		source.dispatchEvent(new MouseEvent(source, MouseEvent.MOUSE_MOVED,
			System.currentTimeMillis(), 0, 5, 5, 0, false));
		source.dispatchEvent(new MouseEvent(source, MouseEvent.MOUSE_DRAGGED,
			System.currentTimeMillis(), 0, 6, 6, 0, false));
		assertEquals(2, reports.size());
		Thread.sleep(800);
		// A single inactive report follows the two active ones.
		assertEquals("[active, active, inactive]", reports.toString());
	}
}
