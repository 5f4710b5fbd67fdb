// Stand-in for the risk library's string value.
package com.olf.risk.service;

public class XmlValue {
	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
