// Stand-in for the risk library's constants holder.
package com.olf.risk.util;

import com.olf.embedded.application.Context;

public class RiskConstants {
	private static Context session;

	public static void setSession(Context context) {
		session = context;
	}
}
