package net.quavavia.util.gui;

import java.awt.Component;

/**
 * A helper class used to allow a GUI component to be automatically and
 * periodically repainted.
 */
public class RepaintThread extends Thread {
	protected long _repaintPeriod;
	protected Component _component;
	protected volatile boolean _keepRepainting;

	/**
	 * @param c
	 *            the component that is to be periodically repainted.
	 * @param repaintPeriod
	 *            the delay in milliseconds between the repaints.
	 */
	public RepaintThread(Component c, long repaintPeriod) {
		_component = c;
		_repaintPeriod = repaintPeriod;
		_keepRepainting = true;
	}

	/**
	 * Run-loop of the thread
	 */
	public void run() {
		try {
			while (_keepRepainting) {
				// Sleeping first means the first repaint comes one full period after start.
				sleep(_repaintPeriod);
				_component.repaint();
			}
		} catch (InterruptedException ex) {
			// do nothing
		}
	}

	/**
	 * Method used to cause thread to stop repainting.
	 */
	public void doStop() {
		// The loop only sees this after its current sleep, so one more repaint can follow;
		// interrupting the thread ends it at once.
		_keepRepainting = false;
	}
}
