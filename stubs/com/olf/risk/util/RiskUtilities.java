// Stand-in for the risk library's utilities.
package com.olf.risk.util;

public class RiskUtilities {
	private static String currentVersion;

	public static void setCurrentVersion(String version) {
		currentVersion = version;
	}
}
