// Stand-in for the risk library's XML utilities: JAXB marshalling of the service classes.
package com.olf.risk.common.util;

import com.olf.risk.service.ConnexResponseWrapper;
import com.olf.risk.service.DistributedRequestWrapper;
import com.olf.risk.service.DistributedResponseWrapper;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.transform.stream.StreamSource;

public class XMLUtilities {
	private static XMLUtilities instance;
	private final JAXBContext context;

	private XMLUtilities() throws JAXBException {
		context = JAXBContext.newInstance(ConnexResponseWrapper.class, DistributedRequestWrapper.class, DistributedResponseWrapper.class);
	}

	public static synchronized XMLUtilities getInstance() throws JAXBException {
		if (instance == null) {
			instance = new XMLUtilities();
		}
		return instance;
	}

	public String marshall(Object object) throws JAXBException {
		StringWriter writer = new StringWriter();
		context.createMarshaller().marshal(object, writer);
		return writer.toString();
	}

	public Object unmarshall(String xml, Class<?> type) throws JAXBException {
		return context.createUnmarshaller().unmarshal(new StringReader(xml));
	}

	public Object unmarshallNonElement(String xml, Class<?> type) throws JAXBException {
		return context.createUnmarshaller().unmarshal(new StreamSource(new StringReader(xml)), type).getValue();
	}
}
