/*
 * Handles one Connex request from start to finish. The incoming XML holds a Base64 string in its
 * RiskPayload element; that string is pulled out by XPath, decoded and unmarshalled into a
 * Payload. An InvokeMethodPayload runs through MethodDispatcher and an AuthenticatePayload goes to
 * authenticate. Either result is put in a ConnexResponseWrapper, marshalled, Base64-encoded and
 * wrapped in a base64 element, then set as the request's result XML. Job status messages go to the
 * request at each stage, and the session setup at the top of process must run before any payload
 * is handled.
 */
package client.risk.adapter;

import com.olf.embedded.application.Context;
import com.olf.embedded.application.EnumScriptCategory;
import com.olf.embedded.application.ScriptCategory;
import com.olf.embedded.connex.AbstractGearAssembly;
import com.olf.embedded.connex.EnumRequestStatus;
import com.olf.embedded.connex.Request;
import com.olf.embedded.connex.RequestXml;
import com.olf.openrisk.application.Debug;
import com.olf.openrisk.application.EnumMessageSeverity;
import com.olf.risk.common.util.XMLUtilities;
import com.olf.risk.core.data.EcomService;
import com.olf.risk.core.data.MethodDispatcher;
import com.olf.risk.core.data.connex.ConnexStatusListenerAppender;
import com.olf.risk.core.log.LogAdapter;
import com.olf.risk.service.AuthenticatePayload;
import com.olf.risk.service.ConnexErrorMessage;
import com.olf.risk.service.ConnexErrorResponse;
import com.olf.risk.service.ConnexResponse;
import com.olf.risk.service.ConnexResponseWrapper;
import com.olf.risk.service.ConnexStandardResponse;
import com.olf.risk.service.InvokeMethodPayload;
import com.olf.risk.service.Payload;
import com.olf.risk.service.XmlValue;
import com.olf.risk.session.OCSession;
import com.olf.risk.util.RiskConstants;
import com.olf.risk.util.RiskUtilities;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Level;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * The Connex category annotation and the AbstractGearAssembly base make process the entry point
 * that receives the context, request and request XML.
 */
@ScriptCategory({ EnumScriptCategory.Connex })
public class ConnexAdapter extends AbstractGearAssembly {
	@Override
	public void process(Context context, Request request, RequestXml requestXml) {
		// Both session holders are set from the context first, because OCSession.getSession() is
		// read a few lines later to obtain the Debug logger.
		RiskConstants.setSession(context);
		OCSession.setSession(context);
		// Use version 2
		RiskUtilities.setCurrentVersion("2");
		Debug debug = OCSession.getSession().getDebug();

		debug.logLine("*** Start to process the request ... ***");
		// A malformed envelope yields an empty string here rather than an exception, because
		// getStrFromXml and decodeBase64ToString both swallow their errors.
		String requestXmlStr = getRequestXmlStr(requestXml, debug);
		request.sendJobStatus("Started Risk/Connex Job.");
		try {
			Payload methodPayload = (Payload) XMLUtilities.getInstance().unmarshallNonElement(requestXmlStr, Payload.class);
			// A null payload is only logged; processing continues with response left null, so a
			// wrapper with no response is still marshalled and returned.
			if (methodPayload == null) {
				debug.logError("Request Xml unable to be unmarshalled into a Payload.", EnumMessageSeverity.Error);
			} else {
				debug.logLine("Request Xml successfully unmarshalled into a Payload: " + methodPayload.getClass().getName());
			}
			ConnexResponse response = null;
			boolean isSyncDetails = false;
			// Any other payload type also leaves response null. isSyncDetails is true only when
			// the invoked method name is exactly getSyncDetails, and it turns on logging of the
			// plain and encoded response XML further down.
			if (methodPayload instanceof InvokeMethodPayload) {
				String statusMessage = "Trying to invoke method " + ((InvokeMethodPayload) methodPayload).getClassName() + "." + ((InvokeMethodPayload) methodPayload).getMethodName();
				isSyncDetails = ((InvokeMethodPayload) methodPayload).getMethodName().equals("getSyncDetails");
				request.sendJobStatus(statusMessage);
				debug.logLine(statusMessage);
				response = invokeMethod((InvokeMethodPayload) methodPayload, request);
			} else if (methodPayload instanceof AuthenticatePayload) {
				String statusMessage = "Trying to Authenticate";
				request.sendJobStatus(statusMessage);
				debug.logLine(statusMessage);
				response = authenticate((AuthenticatePayload) methodPayload, request);
			}
			if (response == null) {
				debug.logError("Response is NULL!", EnumMessageSeverity.Error);
			} else {
				debug.logLine("Respose is: " + response.toString());
			}
			ConnexResponseWrapper wrapper = new ConnexResponseWrapper();
			wrapper.setResponse(response);
			// marshall the result/error message
			String xml = null;
			// Marshalling errors are caught here so the code can fall back to an error response
			// instead of failing the whole request.
			try {
				debug.logLine("Marshalling response ...");
				xml = XMLUtilities.getInstance().marshall(wrapper);
			} catch (Exception e1) {
				debug.logError("Response marshalling exception:\n" + e1.getMessage(), EnumMessageSeverity.Error);
			}
			if (xml == null) {
				// The same wrapper is reused with a ConnexErrorResponse carrying code 1000 and
				// marshalled again outside the inner try, so a second failure goes to the outer
				// catch.
				debug.logError("Response marshalling failed. Creating an error response Xml ... .", EnumMessageSeverity.Error);
				// create an error response
				ConnexErrorResponse errResponse = new ConnexErrorResponse();
				ConnexErrorMessage errMsg = new ConnexErrorMessage();
				errMsg.setErrorCode(1000);
				errMsg.setErrorMessage("Could not send Xml for request. Please check your configuration.");
				debug.logError("Error Message:\n" + errMsg.getErrorMessage(), EnumMessageSeverity.Error);
				errResponse.setErrorMessage(errMsg);
				wrapper.setResponse(errResponse);
				debug.logError("Marshalling error message ...", EnumMessageSeverity.Error);
				xml = XMLUtilities.getInstance().marshall(wrapper);
			} else {
				if (isSyncDetails) {
					this.displayResponseXml(xml, debug);
				}
				debug.logLine("Response has been successfully marshalled.");
			}
			debug.logLine("Response size = " + xml.length() + ".");
			// encode in BASE64, wrapped in <base64>...</base64>
			String b64Xml = getEncodedBase64Xml(xml, debug);
			// set the return Xml
			if (isSyncDetails) {
				debug.logLine(b64Xml);
			}
			debug.logLine("\nSet Response Xml to request ...\n");
			request.sendJobStatus("Finished, setting response.");
			// The result is always the Base64 wrapper document, never the plain XML; for example a
			// marshalled response of <a/> is sent as the XML declaration followed by
			// <base64>PGEvPg==</base64>.
			request.setResultXml(b64Xml);
			debug.logLine("Process request finished. Pass the Response Xml to Connex engine ...\n");
		} catch (Exception e1) {
			// Any exception not handled earlier marks the request FailureInvalidArg with an empty
			// table, and the job status reports the exception class and message.
			debug.logError("Processing request exception:\n" + e1.getMessage(), EnumMessageSeverity.Error);
			request.setResultStatus(EnumRequestStatus.FailureInvalidArg, "Requested operation failed.", 
					context.getTableFactory().createTable());
			request.sendJobStatus("Exception Occurred...\n" + e1.getClass().getName() + " " + e1.getMessage());
		}
	}

	/*
	 * Calls the local method
	 */
	private ConnexResponse invokeMethod(InvokeMethodPayload payload, Request request) {
		// Success is set to true only after the dispatcher returns; any exception leaves success
		// false with no return object and reports its message through job status, and an
		// IllegalArgumentException also prints its stack trace.
		ConnexStandardResponse response = new ConnexStandardResponse();
		if (payload != null) {
			try {
				MethodDispatcher dispatcher = new MethodDispatcher();
				XmlValue value = null;
				LogAdapter logger = null;
				// A logger is attached only when the payload explicitly sets useLogger to true;
				// the ConnexStatusListenerAppender ties log output to this request, and Level.ALL
				// lets every message through.
				if (request != null && payload.isSetUseLogger() && payload.isUseLogger()) {
					logger = new LogAdapter(request.getRequestId());
					logger.addLogAppender(new ConnexStatusListenerAppender(request, EcomService.getInstance()));
					logger.setLevel(Level.ALL);
				}
				if (logger != null) {
					value = dispatcher.invokeMethod(payload, logger.getLogger());
				} else {
					value = dispatcher.invokeMethod(payload);
				}
				response.setReturnObject(value);
				response.setSuccess(true);
				request.sendJobStatus("Invoked Method Successfully");
			} catch (IllegalArgumentException e) {
				response.setSuccess(false);
				e.printStackTrace();
				request.sendJobStatus("IllegalArgumentException " + e.getMessage());
			} catch (Exception e) {
				response.setSuccess(false);
				request.sendJobStatus("Exception " + e.getMessage());
			}
		} else {
			response.setSuccess(false);
			request.sendJobStatus("Did not recieve method payload for method invoke");
		}
		return response;
	}

	/*
	 * Placeholder for authentication, replace with scheme for organization
	 */
	private ConnexResponse authenticate(AuthenticatePayload payload, Request request) {
		// Success depends only on whether the payload is non-null; no field of the payload is
		// examined.
		ConnexStandardResponse response = new ConnexStandardResponse();
		if (payload != null) {
			request.sendJobStatus("Authenticated!");
			response.setSuccess(true);
		} else {
			request.sendJobStatus("Could not authenticate!!");
			response.setSuccess(false);
		}
		return response;
	}

	private String encodeStringToBase64(String str) {
		// The MIME encoder breaks output into lines of at most 76 characters separated by CRLF,
		// and getBytes uses the platform default charset.
		Base64.Encoder b64Encoder = Base64.getMimeEncoder();
		return b64Encoder.encodeToString(str.getBytes());
	}

	private String decodeBase64ToString(String b64Str, Debug debug) {
		// The MIME decoder skips characters outside the Base64 alphabet, such as line breaks.
		// Malformed input is logged as a warning and returned as an empty string instead of an
		// exception.
		Base64.Decoder b64Decoder = Base64.getMimeDecoder();
		byte[] byteArray = null;
		try {
			byteArray = b64Decoder.decode(b64Str);
		} catch (IllegalArgumentException e) {
			debug.logError("\nIOException when decoding Base64 string.\n", EnumMessageSeverity.Warning);
		}
		if (byteArray == null) {
			return "";
		}
		return new String(byteArray); // IMPORTANT: to use constructor new String()
	}

	private String getBase64Xml(String b64Str) {
		// No escaping is needed, because Base64 output holds only letters, digits, plus, slash,
		// equals and line breaks.
		return "<?xml version=\"1.0\"?> <base64>" + b64Str + "</base64>";
	}

	public static boolean IsBase64(String str) {
		// Spaces are removed before both the length check and the decode. For example "ab c="
		// becomes "abc=", length 4, and decodes, so the result is true; "abc" fails at once
		// because 3 is not a multiple of 4. The basic decoder, unlike the MIME one, rejects line
		// breaks.
		if (str.replace(" ", "").length() % 4 != 0) {
			return false;
		}
		Base64.Decoder decoder = Base64.getDecoder();
		try {
			decoder.decode(str.replace(" ", ""));
		} catch (IllegalArgumentException e) {
			return false;
		}
		return true;
	}

	private String getRequestXmlStr(RequestXml req, Debug debug) {
		// The XPath string-value of a root RiskPayload element is all of its text content joined;
		// if the root has another name, the result is an empty string.
		String xPath2Base64 = "/RiskPayload";
		String b64Xml = req.getXml();
		debug.logLine("Base64 Xml extracted from the requestXml. Length = " + b64Xml.length() + "\n");
		String b64Str = getStrFromXml(b64Xml, xPath2Base64, debug);
		debug.logLine("Base64 String is unwrapped from the b64Xml. Length = " + b64Str.length() + "\n");
		String xmlStr = decodeBase64ToString(b64Str, debug);
		debug.logLine("Base64 String is decoded to original Xml request. Length = " + xmlStr.length() + "\n");
		return xmlStr;
	}

	private String getStrFromXml(String xmlStr, String xPath, Debug debug) {
		String rtnStr = "";
		try {
			// Any parse or XPath failure is logged as a warning, and the method returns the empty
			// string it started with.
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// reject DOCTYPE declarations to block external entities
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			factory.setNamespaceAware(true); // never forget this!
			factory.setIgnoringComments(true);
			factory.setIgnoringElementContentWhitespace(true);
			// The string is converted to bytes with the platform default charset before parsing.
			Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xmlStr.getBytes()));
			// XPath
			rtnStr = XPathFactory.newInstance().newXPath().evaluate(xPath, doc);
		} catch (ParserConfigurationException e) {
			debug.logError("ConnexAdapter.getStrFromXml() ParserConfigurationException:\n" + e.getMessage() + "\n",
					EnumMessageSeverity.Warning);
		} catch (XPathExpressionException e) {
			debug.logError("ConnexAdapter.getStrFromXml() XPathExpressionException:\n" + e.getMessage() + "\n",
					EnumMessageSeverity.Warning);
		} catch (SAXException e) {
			debug.logError("ConnexAdapter.getStrFromXml() SAXException:\n" + e.getMessage() + "\n",
					EnumMessageSeverity.Warning);
		} catch (IOException e) {
			debug.logError("ConnexAdapter.getStrFromXml() IOException:\n" + e.getMessage() + "\n",
					EnumMessageSeverity.Warning);
		}
		return rtnStr;
	}

	private String getEncodedBase64Xml(String xml, Debug debug) {
		// encode in BASE64
		String encodedB64Str = encodeStringToBase64(xml);
		debug.logLine("Response is encoded in Base64.");
		// wrapped in <base64>...</base64>
		String b64Xml = getBase64Xml(encodedB64Str);
		debug.logLine("Encoded Response is wrapped in Xml.");
		return b64Xml;
	}

	private void displayResponseXml(String xml, Debug debug) {
		// The XML is logged unchanged; this is called only for getSyncDetails responses.
		debug.logLine("Before non-ASCII chars replaced...\n" + xml);
	}
}
