package net.quavavia.util.gui.event;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * KeyListener to notify listeners of an isolated key-pressed event.
 * <P> 
 * The key-pressed event is considered to be isolated if there 
 * is no other key-pressed event of any key before the specified 
 * time period has elapsed. The listeners will be notified of
 * the isolated event once the time period has elapsed if there is
 * no subsequent key-pressed events.
 * <p>
 * Another way to think of this is that only inter-key interval
 * greater than or equal to the specified value will trigger the 
 * notification of a key-press event.
 * 
 * @see IsolatedKeyEventListener
 * @see KeyEvent
 */
public class IsolatedKeyEventProcessor implements KeyListener {
	
	protected Collection _listeners;
	protected long _tolerance; 
	protected IsolationThread _isolationThread;

	/**
	 * Tolerance is in milliseconds; it is passed straight to Thread.sleep.
	 */
	public IsolatedKeyEventProcessor (long tolerance) {
		_listeners = new ArrayList();
		_tolerance = tolerance;		
		_isolationThread = null;		
	}
		
	public void keyTyped (KeyEvent e) {
		
	}
	
	public void keyPressed (KeyEvent e) {
		startIsolationThread(e);
	}

	public void keyReleased (KeyEvent e) {
	}
	
	/**
	 * Add an IsolatedKeyEventListener
	 */
	public void addIsolatedKeyEventListener(IsolatedKeyEventListener listener) {
		synchronized(_listeners) {
			// Duplicate adds are ignored, so each listener is told once per event.
			if (!_listeners.contains(listener)) { 
				_listeners.add(listener); 
			}
		}
	}

	/**
	 * Remove an IsolatedKeyEventListener
	 */
	public void removeIsolatedKeyEventListener(IsolatedKeyEventListener listener) {
		synchronized(_listeners) {
			if (_listeners.contains(listener))
				_listeners.remove(listener);
		}
	}
	
	/**
	 * Notifies all listeners of an isolated keyPressed event
	 * @param keyEvent
	 */
	protected void notifyIsolatedKeyPress (KeyEvent keyEvent) {
		// Runs on the isolation thread, not the AWT event thread, while both the processor and the
		// list locks are held.
		synchronized(_listeners) {
			Iterator itr = _listeners.iterator();
			while(itr.hasNext()) {
				((IsolatedKeyEventListener)itr.next()).isolatedKeyPress(keyEvent);
			}
		}			
	}	
	
	/**
	 * Start a new IsolationThread for the pressed key. If a different key
	 * is pressed while a thread is active, the active thread is marked as
	 * no longer isolated and replaced.
	 */
	protected synchronized void startIsolationThread (KeyEvent keyEvent ) {
		// Only one pending thread is tracked. A repeat press of the same key while it waits (such
		// as auto-repeat) is ignored, so the report still comes one tolerance after the first
		// press.
		if ( _isolationThread == null) {
			_isolationThread = new IsolationThread(this,keyEvent,_tolerance);
			_isolationThread.start();
		} else if ( keyEvent.getKeyCode() != _isolationThread._keyEvent.getKeyCode()){
			// Both the old and the replacement thread are marked not isolated, so neither reports.
			// A key pressed within the tolerance of a different key is never reported.
			_isolationThread._isIsolated = false;
			_isolationThread = new IsolationThread(this,keyEvent,_tolerance);
			_isolationThread._isIsolated = false;			
			_isolationThread.start();
		}		
	}
	
	protected synchronized void stopIsolationThread (IsolationThread isolationThread) {
		// Synchronized with startIsolationThread, so the flag cannot be changed between this check
		// and the notification.
		if ( isolationThread._isIsolated ) {
			// the event is still isolated at this time
			notifyIsolatedKeyPress(isolationThread._keyEvent);
		}
		// A superseded thread finishing late must not clear the reference to its replacement.
		if ( _isolationThread == isolationThread )  {
			_isolationThread = null;
		}
	}
	
	/**
	 * Thread that waits for the tolerance period after a key-press and then
	 * reports back to the processor.
	 */
	public static class IsolationThread extends Thread {

		protected IsolatedKeyEventProcessor _isolationProcessor;
		protected KeyEvent _keyEvent;
		protected long _delay;
		protected boolean _isIsolated;

		public IsolationThread(IsolatedKeyEventProcessor isolationProcessor,
				KeyEvent keyEvent, long delay) {
			_isolationProcessor = isolationProcessor;
			_keyEvent = keyEvent;
			_delay = delay;
			_isIsolated = true;
		}

		/**
		 * Waits for the delay and then tells the processor that this
		 * thread is finished.
		 */
		public void run() {
			// wait on behalf of supplied for the specified delay
			try {
				// An interrupt ends the wait early, but the processor is still told.
				sleep(_delay);
			} catch (InterruptedException ex) {
			}
			// instruct the isolation processor that this thread is finished
			_isolationProcessor.stopIsolationThread(this);
		}
	}

}
