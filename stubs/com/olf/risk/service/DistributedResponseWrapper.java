// Stand-in for the risk library's generic-script response document.
package com.olf.risk.service;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class DistributedResponseWrapper {
	private DistributedResponse response;

	public void setResponse(DistributedResponse response) {
		this.response = response;
	}
}
