// Stand-in for the risk library's generic-script request.
package com.olf.risk.service;

public class DistributedRequest {
	private String requestId;
	private Payload riskPayload;

	public String getRequestId() {
		return requestId;
	}

	public Payload getRiskPayload() {
		return riskPayload;
	}
}
