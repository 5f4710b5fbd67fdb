// Stand-in for the platform's gateway request: job status goes to standard output, the result is kept.
package com.olf.embedded.connex;

import com.olf.openrisk.table.Table;

public class Request {
	private final String requestId;
	private String resultXml;
	private EnumRequestStatus resultStatus;
	private String resultMessage;

	public Request(String requestId) {
		this.requestId = requestId;
	}

	public String getRequestId() {
		return requestId;
	}

	public void sendJobStatus(String status) {
		System.out.println(status);
	}

	public void setResultXml(String xml) {
		resultXml = xml;
	}

	public String getResultXml() {
		return resultXml;
	}

	public void setResultStatus(EnumRequestStatus status, String message, Table details) {
		resultStatus = status;
		resultMessage = message;
	}

	public EnumRequestStatus getResultStatus() {
		return resultStatus;
	}

	public String getResultMessage() {
		return resultMessage;
	}
}
