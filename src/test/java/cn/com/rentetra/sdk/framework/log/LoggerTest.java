/*
 * Checks that the SDK Logger writes through the log4j logger of the same name. A capturing
 * appender added to "sdk.test" records every event, and the test compares the rendered messages,
 * the levels and the attached throwable. Placeholders {} are filled in order, a single quote
 * reaches log4j escaped with a backslash, and error takes the throwable as its first argument.
 */
package cn.com.rentetra.sdk.framework.log;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class LoggerTest {

	@Test
	public void writesThroughLog4jWithArgumentsAndEscapedQuotes() {
		final List<LoggingEvent> events = new ArrayList<LoggingEvent>();
		org.apache.log4j.Logger target = org.apache.log4j.Logger.getLogger("sdk.test");
		// The level is set to DEBUG explicitly, so the debug call is not filtered out by an
		// inherited level.
		target.setLevel(Level.DEBUG);
		target.addAppender(new AppenderSkeleton() {
			protected void append(LoggingEvent e) {
				events.add(e);
			}
			public void close() {
			}
			public boolean requiresLayout() {
				return false;
			}
		});
		Logger log = Logger.getLog("sdk.test");
		log.debug("user {} has {} rows", "tom", 3);
		log.info("it's {}", "done");
		log.warn("plain");
		IllegalStateException boom = new IllegalStateException();
		log.error(boom, "failed {}", "x");

		assertEquals(4, events.size());
		assertEquals("user tom has 3 rows", events.get(0).getRenderedMessage());
		assertEquals(Level.DEBUG, events.get(0).getLevel());
		assertEquals("it\\'s done", events.get(1).getRenderedMessage());
		assertEquals(Level.WARN, events.get(2).getLevel());
		assertEquals(boom, events.get(3).getThrowableInformation().getThrowable());
	}
}
