/*
 * Drives JWebAddress, a labelled address field, through its inputField by firing the events Swing
 * would send: an action event for Enter, a key press for Escape, and drop and drag events on the
 * field's drop target. The checks cover three things: a valid address reaches every action
 * listener as a WebAddressActionEvent, Escape puts back the address last given to resetAddress,
 * and the field accepts only some drops and drag actions.
 */
package net.quavavia.util.gui.swing;

import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.quavavia.util.gui.swing.JWebAddress.WebAddressActionEvent;

import org.junit.Test;

public class JWebAddressTest {

	/**
	 * JUnit builds a new test instance for each test method, so every test starts with its own
	 * fresh component.
	 */
	private final JWebAddress webAddress = new JWebAddress("Where to go");

	@Test
	public void enterOnAValidAddressTellsEachListener() throws Exception {
		final List<ActionEvent> first = new ArrayList<ActionEvent>();
		final List<ActionEvent> second = new ArrayList<ActionEvent>();
		webAddress.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { first.add(e); }
		});
		webAddress.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { second.add(e); }
		});

		webAddress.setAddress("http://example.org/page");
		// postActionEvent fires the field's action in the same way that pressing Enter would.
		webAddress.inputField.postActionEvent();

		assertEquals(1, first.size());
		// Both listeners receive the very same event object, so one event is built and handed to
		// each listener.
		assertSame(first.get(0), second.get(0));
		WebAddressActionEvent event = (WebAddressActionEvent) first.get(0);
		assertEquals(WebAddressActionEvent.COMMAND_GO, event.getActionCommand());
		// The event's command is COMMAND_GO, and it carries the field text parsed as a URL.
		assertEquals(new URL("http://example.org/page"), event.getWebAddress());

		webAddress.setEnabled(false);
		// Once the component is disabled, Enter no longer reaches the listeners, so the count
		// stays at one.
		webAddress.inputField.postActionEvent();
		assertEquals(1, first.size());
	}

	@Test
	public void escapePutsBackTheLastResetAddress() throws Exception {
		webAddress.resetAddress(new URL("http://example.org/"));
		webAddress.setAddress("http://elsewhere.org/");
		KeyEvent escape = new KeyEvent(webAddress.inputField, KeyEvent.KEY_PRESSED,
			System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
		// The Escape press goes straight to every key listener of the field instead of through the
		// event queue.
		for(KeyListener listener : webAddress.inputField.getKeyListeners()) {
			listener.keyPressed(escape);
		}
		assertEquals("http://example.org/", webAddress.inputField.getText());
	}

	@Test
	public void aDroppedTextFillsTheFieldWithItsFirstLine() {
		DropTarget target = webAddress.inputField.getDropTarget();
		final List<String> calls = new ArrayList<String>();
		// The anonymous event overrides the transferable and the accept, reject and complete
		// calls, so the test supplies the dropped text and records the field's answers in calls.
		target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(1, 1),
				DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY_OR_MOVE) {
			public Transferable getTransferable() {
				// The dropped text has two lines, and only the part before the line break should
				// land in the field.
				return new StringSelection("http://dropped.org/\nsecond line");
			}
			public void acceptDrop(int dropAction) { calls.add("accept " + dropAction); }
			public void rejectDrop() { calls.add("reject"); }
			public void dropComplete(boolean success) { calls.add("complete " + success); }
		});
		assertEquals("http://dropped.org/", webAddress.inputField.getText());
		// The field accepts the drop with ACTION_COPY and then reports it complete with success.
		assertEquals("[accept " + DnDConstants.ACTION_COPY + ", complete true]", calls.toString());
	}

	@Test
	public void aDragIsAcceptedOnlyWithOneOfTheGivenActions() {
		DropTarget target = webAddress.inputField.getDropTarget();
		final List<String> calls = new ArrayList<String>();
		// ACTION_LINK is accepted and ACTION_NONE is rejected; each action passes through both
		// dragEnter and dragOver, which gives two recorded calls per action.
		for(int action : new int[] {DnDConstants.ACTION_LINK, DnDConstants.ACTION_NONE}) {
			DropTargetDragEvent drag = new DropTargetDragEvent(target.getDropTargetContext(),
					new Point(1, 1), action, DnDConstants.ACTION_COPY_OR_MOVE | DnDConstants.ACTION_LINK) {
				public void acceptDrag(int dragOperation) { calls.add("accept " + dragOperation); }
				public void rejectDrag() { calls.add("reject"); }
			};
			target.dragEnter(drag);
			target.dragOver(drag);
		}
		int link = DnDConstants.ACTION_LINK;
		// The expected order is two accepts for LINK, each naming ACTION_LINK, followed by two
		// rejects for NONE.
		assertEquals("[accept " + link + ", accept " + link + ", reject, reject]", calls.toString());
	}
}
