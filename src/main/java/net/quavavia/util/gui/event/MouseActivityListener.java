package net.quavavia.util.gui.event;

import java.awt.event.MouseEvent;

/**
 * Defines the behaviour of a listener that is interested
 * in the mouse becoming active or inactive.
 * 
 * @see MouseActivityNotifier
 */
public interface MouseActivityListener {
	
	/**
	 * Called when the mouse has been made active.
	 * @param mouseEvent describing the event.
	 */
	public void mouseNowActive (MouseEvent mouseEvent);
	
	/**
	 * Called when the mouse is left inactive for a specified amount of time.
	 */
	public void mouseNowInactive ();	
}
