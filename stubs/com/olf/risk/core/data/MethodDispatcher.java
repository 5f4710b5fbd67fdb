// Stand-in for the risk library's method dispatcher: calls the named public method by reflection.
package com.olf.risk.core.data;

import com.olf.risk.service.InvokeMethodPayload;
import com.olf.risk.service.XmlValue;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

public class MethodDispatcher {
	public XmlValue invokeMethod(InvokeMethodPayload payload) throws Exception {
		return invokeMethod(payload, null);
	}

	public XmlValue invokeMethod(InvokeMethodPayload payload, Logger logger) throws Exception {
		Class<?> type = Class.forName(payload.getClassName());
		List<XmlValue> arguments = payload.getArguments();
		for (Method method : type.getMethods()) {
			if (method.getName().equals(payload.getMethodName()) && method.getParameterCount() == arguments.size()) {
				Object[] values = new Object[arguments.size()];
				for (int i = 0; i < values.length; i++) {
					values[i] = convert(arguments.get(i).getValue(), method.getParameterTypes()[i]);
				}
				if (logger != null) {
					logger.debug("Calling " + type.getName() + "." + method.getName() + Arrays.toString(values));
				}
				Object target = Modifier.isStatic(method.getModifiers()) ? null : type.getConstructor().newInstance();
				XmlValue value = new XmlValue();
				value.setValue(String.valueOf(method.invoke(target, values)));
				if (logger != null) {
					logger.debug("Returned " + value.getValue());
				}
				return value;
			}
		}
		throw new IllegalArgumentException("No method " + payload.getMethodName() + " with " + arguments.size() + " arguments in " + type.getName());
	}

	private Object convert(String value, Class<?> type) throws Exception {
		if (type == String.class) {
			return value;
		}
		return MethodType.methodType(type).wrap().returnType().getMethod("valueOf", String.class).invoke(null, value);
	}
}
