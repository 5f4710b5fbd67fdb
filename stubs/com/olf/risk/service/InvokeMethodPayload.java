// Stand-in for the risk library's payload naming a method to invoke and its arguments.
package com.olf.risk.service;

import java.util.ArrayList;
import java.util.List;

public class InvokeMethodPayload extends Payload {
	private String className;
	private String methodName;
	private Boolean useLogger;
	private List<XmlValue> arguments = new ArrayList<>();

	public String getClassName() {
		return className;
	}

	public String getMethodName() {
		return methodName;
	}

	public boolean isSetUseLogger() {
		return useLogger != null;
	}

	public boolean isUseLogger() {
		return useLogger;
	}

	public List<XmlValue> getArguments() {
		return arguments;
	}
}
