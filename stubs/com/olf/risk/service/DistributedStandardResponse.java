// Stand-in for the risk library's generic-script response with a result.
package com.olf.risk.service;

public class DistributedStandardResponse extends DistributedResponse {
	private boolean success;
	private XmlValue returnObject;

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setReturnObject(XmlValue returnObject) {
		this.returnObject = returnObject;
	}
}
