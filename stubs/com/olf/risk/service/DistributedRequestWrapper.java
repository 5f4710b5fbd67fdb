// Stand-in for the risk library's generic-script request document.
package com.olf.risk.service;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class DistributedRequestWrapper {
	private DistributedRequest message;

	public DistributedRequest getMessage() {
		return message;
	}
}
