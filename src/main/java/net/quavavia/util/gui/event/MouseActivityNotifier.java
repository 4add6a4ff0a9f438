package net.quavavia.util.gui.event;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * MouseMotionListener to notify listeners when the mouse is active or inactive
 * @see MouseActivityListener
 */
public class MouseActivityNotifier implements MouseMotionListener {
	
	protected Collection _listeners;
	protected long _delay; 
	protected InactiveNotificationThread _inactiveNotificationThread;

	/**
	 * Delay is in milliseconds, passed to Thread.sleep.
	 */
	public MouseActivityNotifier (long delay) {
		_listeners = new ArrayList();
		_delay = delay;		
		_inactiveNotificationThread = null;		
	}

	/**
	 * Every motion event reports activity, not just the first after an inactive spell. The
	 * inactivity timer is then restarted.
	 */
	public void mouseDragged (MouseEvent e) {
		notifyMouseNowActive(e);
		startInactiveNotificationThread();
	}
	
	public void mouseMoved (MouseEvent e) {
		notifyMouseNowActive(e);		
		startInactiveNotificationThread();
	}

	/**
	 * Add a MouseActivityListener
	 */
	public void addIsolatedKeyEventListener(MouseActivityListener listener) {
		synchronized(_listeners) {
			if (!_listeners.contains(listener)) { 
				_listeners.add(listener); 
			}
		}
	}

	/**
	 * Remove a MouseActivityListener
	 */
	public void removeIsolatedKeyEventListener(MouseActivityListener listener) {
		synchronized(_listeners) {
			if (_listeners.contains(listener))
				_listeners.remove(listener);
		}
	}
	
	/**
	 * Notifies all listeners that the mouse is now active
	 * @param mouseEvent
	 */
	protected void notifyMouseNowActive (MouseEvent mouseEvent) {
		synchronized(_listeners) {
			Iterator itr = _listeners.iterator();
			while(itr.hasNext()) {
				((MouseActivityListener)itr.next()).mouseNowActive(mouseEvent);
			}
		}			
	}	

	/**
	 * Notifies all listeners that the mouse is now inactive
	 */
	protected void notifyMouseNowInactive () {
		// Called on the timer thread, not the AWT event thread.
		synchronized(_listeners) {
			Iterator itr = _listeners.iterator();
			while(itr.hasNext()) {
				((MouseActivityListener)itr.next()).mouseNowInactive();
			}
		}			
	}	
		
	
	/**
	 * One notifier can watch several components, and they share a single inactivity timer.
	 */
	public void addSource (Component component) {
		component.addMouseMotionListener(this);
	}

	public void removeSource (Component component) {
		component.removeMouseMotionListener(this);
	}

	
	/**
	 * Start a new InactiveNotificationThread, superseding the previously
	 * active InactiveNotificationThread
	 */
	protected synchronized void startInactiveNotificationThread () {
		
		// The old thread keeps sleeping. Marking it superseded stops it from reporting, so only
		// the newest thread, started by the latest movement, can report inactivity.
		if ( _inactiveNotificationThread != null ) {
			_inactiveNotificationThread._superseded = true;
		}
		_inactiveNotificationThread = new InactiveNotificationThread(this,_delay);
		_inactiveNotificationThread.start();
	}
			
	
	/**
	 * Thread that waits for the delay and then reports the mouse as
	 * inactive unless it has been superseded.
	 */
	public static class InactiveNotificationThread extends Thread {

		protected MouseActivityNotifier _mouseActivityNotifier;
		protected long _delay;
		protected volatile boolean _superseded;

		public InactiveNotificationThread(MouseActivityNotifier mouseActivityNotifier, long delay) {
			_mouseActivityNotifier = mouseActivityNotifier;
			_delay = delay;
			_superseded = false;
		}

		/**
		 * Waits for the delay and then notifies the listeners of
		 * inactivity if no newer mouse movement occurred.
		 */
		public void run() {
			// wait on behalf of supplied for the specified delay
			try {
				sleep(_delay);
			} catch (InterruptedException ex) {
			}
			// Checked only after the full delay. So inactivity is reported once, a full delay
			// after the last movement.
			if ( ! _superseded ) {
				// no newer movement, so the mouse is now inactive
				_mouseActivityNotifier.notifyMouseNowInactive();
			}
			
		}
	}

}
