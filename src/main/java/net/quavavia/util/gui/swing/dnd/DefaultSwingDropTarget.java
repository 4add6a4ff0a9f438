package net.quavavia.util.gui.swing.dnd;

import java.awt.Component;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

/**
 * A DropTarget that needs no DropTargetListener: it accepts a drag whose drop action is among the
 * actions it was given, and rejects any other. Sub-classes override drop(DropTargetDropEvent),
 * call super.drop(event) to accept the drop, then read the transferable and call dropComplete.
 */
public class DefaultSwingDropTarget extends DropTarget {

	private static final long serialVersionUID = -2750185238817094405L;

	/**
	 * @param component that the drop target is attached to
	 * @param actions the DnDConstants actions that are accepted
	 */
	public DefaultSwingDropTarget(Component component, int actions) {
		super(component, actions, null);
	}

	/**
	 * DropTarget's own dragEnter, having no listener, would set the accepted actions to none, so
	 * it is not called.
	 */
	@Override
	public synchronized void dragEnter(DropTargetDragEvent event) {
		acceptOrRejectDrag(event);
	}

	@Override
	public synchronized void dragOver(DropTargetDragEvent event) {
		acceptOrRejectDrag(event);
	}

	@Override
	public synchronized void dropActionChanged(DropTargetDragEvent event) {
		acceptOrRejectDrag(event);
	}

	/**
	 * Accepts the drop with the event's action. DropTarget's own drop, having no listener, would
	 * reject it, so it is not called.
	 */
	@Override
	public synchronized void drop(DropTargetDropEvent event) {
		event.acceptDrop(event.getDropAction());
	}

	protected void acceptOrRejectDrag(DropTargetDragEvent event) {
		if( isActive() && ((event.getDropAction() & getDefaultActions()) != 0) ) {
			event.acceptDrag(event.getDropAction());
		} else {
			event.rejectDrag();
		}
	}
}
