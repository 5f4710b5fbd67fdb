// Stand-in for the platform's debug log: lines to standard output, errors to standard error.
package com.olf.openrisk.application;

public class Debug {
	public void logLine(String line) {
		System.out.println(line);
	}

	public void logError(String message, EnumMessageSeverity severity) {
		System.err.println(severity + ": " + message);
	}
}
