package net.quavavia.util.log4j;

import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Rolls the existing log file aside once, before the first event is written, so each run of the
 * application starts with an empty file.
 */
public class FreshRollingFileAppender extends RollingFileAppender {
	
	protected boolean freshLogAtStartup = true;
	private boolean firstLoggingEvent = true;

	public FreshRollingFileAppender() {
		super();
	}

	@Override
	protected void subAppend(LoggingEvent event) {
		// This is checked on every append, but the rollover happens at most once per appender
		// instance. The flag clears even when freshLogAtStartup is false.
		if(firstLoggingEvent) {
			if(freshLogAtStartup) {
				rollOver();
			}
			firstLoggingEvent = false;
		}
		super.subAppend(event);
	}

	/**
	 * Returns <CODE>true</CODE> if the log should be rolled (at the start
	 * of the application) before any logging is done, <CODE>false</CODE>
	 * otherwise.
	 */
	public boolean isFreshLogAtStartup() { return this.freshLogAtStartup; }
	
	/**
	 * Sets whether this appender should initially roll the log file (at the
	 * start of the application) before any logging is done.
	 */
	public void setFreshLogAtStartup(boolean freshLogAtStartup) { this.freshLogAtStartup = freshLogAtStartup; }
}
