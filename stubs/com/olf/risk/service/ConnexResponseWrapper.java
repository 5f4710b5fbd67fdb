// Stand-in for the risk library's gateway response document.
package com.olf.risk.service;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ConnexResponseWrapper {
	private ConnexResponse response;

	public void setResponse(ConnexResponse response) {
		this.response = response;
	}
}
