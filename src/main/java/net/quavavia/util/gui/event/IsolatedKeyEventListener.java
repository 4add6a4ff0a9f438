package net.quavavia.util.gui.event;

import java.awt.event.KeyEvent;

/**
 * Defines the behaviour of a listener that is interested
 * in key-press events of an isolated key.
 * 
 * @see IsolatedKeyEventProcessor
 */
public interface IsolatedKeyEventListener {
	
	/**
	 * Called when an isolated key-press has been detected.
	 * @param keyEvent describing the event.
	 */
	public void isolatedKeyPress (KeyEvent keyEvent);
}
