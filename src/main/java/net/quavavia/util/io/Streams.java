package net.quavavia.util.io;

import java.io.Closeable;
import java.io.IOException;

/**
 * A collection of static methods concerned with streams.
 */
public class Streams {

	protected Streams() { }

	/**
	 * Closes the stream if there is one. Meant for finally blocks: a null stream, left by an open
	 * that failed, is passed over, and a failure to close is swallowed so that it cannot hide the
	 * exception of the read.
	 */
	public static void close(Closeable stream) {
		if(stream != null) {
			try {
				stream.close();
				
			} catch(IOException e) {
				// nothing more can be done with the stream
			}
		}
	}
}
