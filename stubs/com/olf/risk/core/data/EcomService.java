// Stand-in for the platform's message service: statuses go to standard output.
package com.olf.risk.core.data;

public class EcomService {
	private static final EcomService INSTANCE = new EcomService();

	public static EcomService getInstance() {
		return INSTANCE;
	}

	public void sendStatus(String requestId, String message) {
		System.out.println(requestId + ": " + message);
	}
}
