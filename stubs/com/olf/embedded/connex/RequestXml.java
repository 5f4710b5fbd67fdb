// Stand-in for the platform's gateway request XML.
package com.olf.embedded.connex;

public class RequestXml {
	private final String xml;

	public RequestXml(String xml) {
		this.xml = xml;
	}

	public String getXml() {
		return xml;
	}
}
