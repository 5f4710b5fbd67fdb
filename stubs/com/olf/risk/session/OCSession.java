// Stand-in for the risk library's session holder.
package com.olf.risk.session;

import com.olf.embedded.application.Context;

public class OCSession {
	private static Context session;

	public static void setSession(Context context) {
		session = context;
	}

	public static Context getSession() {
		return session;
	}
}
