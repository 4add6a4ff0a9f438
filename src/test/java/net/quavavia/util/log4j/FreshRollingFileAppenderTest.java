/*
 * Tests FreshRollingFileAppender, a log4j rolling file appender whose freshLogAtStartup option
 * decides whether a log left by an earlier run is rolled aside. Each test writes an earlier log,
 * logs two lines through a new appender, closes the appender and compares the file contents.
 */
package net.quavavia.util.log4j;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FreshRollingFileAppenderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Leaves a one-line log in the temporary folder, just as an earlier run would.
	 */
	private File logFromEarlierRun() throws Exception {
		File log = new File(tmp.getRoot(), "app.log");
		FileWriter writer = new FileWriter(log);
		writer.write("earlier run\n");
		writer.close();
		return log;
	}

	/**
	 * log4j hands out one logger per name, so each test passes its own name to keep its appender
	 * off the other test's logger.
	 */
	private void logThisRun(File log, boolean fresh, String loggerName) {
		FreshRollingFileAppender appender = new FreshRollingFileAppender();
		appender.setFile(log.getPath());
		appender.setLayout(new PatternLayout("%m%n"));
		appender.setFreshLogAtStartup(fresh);
		// activateOptions comes after the setters because it is the step that puts the file,
		// layout and fresh option into effect.
		appender.activateOptions();

		Logger logger = Logger.getLogger(loggerName);
		// Without this, the lines would also go to the root logger's appenders.
		logger.setAdditivity(false);
		logger.addAppender(appender);
		logger.info("first line");
		logger.info("second line");
		appender.close();
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void theEarlierLogIsRolledAsideAtTheFirstEvent() throws Exception {
		File log = logFromEarlierRun();
		logThisRun(log, true, "fresh");
		assertEquals("first line\nsecond line\n", read(log));
		// The earlier content moves to app.log.1, the first backup name of a rolling file
		// appender.
		assertEquals("earlier run\n", read(new File(log.getPath() + ".1")));
	}

	@Test
	public void theEarlierLogIsKeptWhenNoFreshLogIsWanted() throws Exception {
		File log = logFromEarlierRun();
		logThisRun(log, false, "kept");
		// Without a fresh log, the new lines are appended after the earlier content and no backup
		// is made.
		assertEquals("earlier run\nfirst line\nsecond line\n", read(log));
		assertFalse(new File(log.getPath() + ".1").exists());
	}
}
