// Stand-in for the risk library's logger of one request.
package com.olf.risk.core.log;

import org.apache.log4j.Appender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class LogAdapter {
	private final Logger logger;

	public LogAdapter(String requestId) {
		logger = Logger.getLogger(requestId);
	}

	public void addLogAppender(Appender appender) {
		logger.addAppender(appender);
	}

	public void setLevel(Level level) {
		logger.setLevel(level);
	}

	public void debug(String message) {
		logger.debug(message);
	}

	public Logger getLogger() {
		return logger;
	}
}
