// Stand-in for the risk library's error message.
package com.olf.risk.service;

public class ConnexErrorMessage {
	private int errorCode;
	private String errorMessage;

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
