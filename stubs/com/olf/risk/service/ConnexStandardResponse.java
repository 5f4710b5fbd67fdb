// Stand-in for the risk library's gateway response with a result.
package com.olf.risk.service;

public class ConnexStandardResponse extends ConnexResponse {
	private boolean success;
	private XmlValue returnObject;

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setReturnObject(XmlValue returnObject) {
		this.returnObject = returnObject;
	}
}
