/*
 * Runs the same payload dispatch as a generic script. The first cell of a single-row input table
 * holds a DistributedRequestWrapper XML string, which is unmarshalled; its RiskPayload is then
 * either invoked through MethodDispatcher or authenticated. The response is wrapped, marshalled
 * and written into the only row of a one-column string table named data. No Base64 step is used,
 * and failures are not reported back.
 */
package client.risk.adapter;

import com.olf.embedded.application.Context;
import com.olf.embedded.application.EnumScriptCategory;
import com.olf.embedded.application.ScriptCategory;
import com.olf.embedded.generic.AbstractGenericScript;
import com.olf.openrisk.table.ConstTable;
import com.olf.openrisk.table.EnumColType;
import com.olf.openrisk.table.Table;
import com.olf.risk.common.util.XMLUtilities;
import com.olf.risk.core.data.EcomService;
import com.olf.risk.core.data.MethodDispatcher;
import com.olf.risk.core.distributed.DistributedStatusAppender;
import com.olf.risk.core.log.LogAdapter;
import com.olf.risk.service.AuthenticatePayload;
import com.olf.risk.service.ConnexErrorMessage;
import com.olf.risk.service.DistributedErrorResponse;
import com.olf.risk.service.DistributedRequest;
import com.olf.risk.service.DistributedRequestWrapper;
import com.olf.risk.service.DistributedResponse;
import com.olf.risk.service.DistributedResponseWrapper;
import com.olf.risk.service.DistributedStandardResponse;
import com.olf.risk.service.InvokeMethodPayload;
import com.olf.risk.service.Payload;
import com.olf.risk.service.XmlValue;
import com.olf.risk.session.OCSession;
import com.olf.risk.util.RiskConstants;
import com.olf.risk.util.RiskUtilities;

import org.apache.log4j.Level;

@ScriptCategory({ EnumScriptCategory.Generic })
public class DistributedAdapter extends AbstractGenericScript {

	@Override
	public Table execute(Context context, ConstTable table) {
		// The result table gets its one row before any processing, so the caller receives a
		// one-row table even when input is rejected or an exception is swallowed.
		Table rtnTable = context.getTableFactory().createTable();
		rtnTable.addColumn("data", EnumColType.String);
		rtnTable.addRow();
        RiskConstants.setSession(context);
        OCSession.setSession(context);
        // Use version 2
        RiskUtilities.setCurrentVersion("2");
        // Only exactly one input row is processed; zero or several rows print a message and return
        // the unset row.
        if (table.getRowCount() == 1) {
        	String xml = table.getString(0, 0);
        	try {
				// Any exception from here on is swallowed by the outer catch and leaves the data
				// cell unset.
				DistributedRequestWrapper wrapper = (DistributedRequestWrapper) XMLUtilities.getInstance().unmarshall(xml, DistributedRequest.class);
				DistributedRequest request = wrapper.getMessage();
				DistributedResponse response = null;
				Payload methodPayload = request.getRiskPayload();
				// Payload types other than these two leave response null, and a wrapper with no
				// response is still marshalled.
				if (methodPayload instanceof InvokeMethodPayload) {
						response = invokeMethod((InvokeMethodPayload) methodPayload, wrapper.getMessage());
				} else if (methodPayload instanceof AuthenticatePayload){
						response = authenticate((AuthenticatePayload) methodPayload, wrapper.getMessage());
				}
				DistributedResponseWrapper responseWrapper = new DistributedResponseWrapper();
				responseWrapper.setResponse(response);
				String rtnXml = null;
				try {
					rtnXml = XMLUtilities.getInstance().marshall(responseWrapper);
				} catch (Exception e1) {
					//ignore and get error xml
				}
				// Error code 0 is used here. The retry marshall sits outside the inner try, so if
				// it fails, the outer catch swallows the failure.
				if(rtnXml==null){
					//create an error response
					DistributedErrorResponse errResponse = new DistributedErrorResponse();
					ConnexErrorMessage errMsg = new ConnexErrorMessage();
					errMsg.setErrorCode(0);
					errMsg.setErrorMessage("Could not serialize return xml.");
					errResponse.setErrorMessage(errMsg);
					responseWrapper.setResponse(errResponse);
					rtnXml = XMLUtilities.getInstance().marshall(responseWrapper);
				}
				rtnTable.setString(0, 0, rtnXml);
			} catch (Exception e) {
				//ignore and return empty xml
			}
        } else {
        	System.out.println("Empty Input Table!!!!!");
        }
		return rtnTable;
	}

	/*
	 * Calls the local method
	 */
	private DistributedStandardResponse invokeMethod(InvokeMethodPayload payload, DistributedRequest request) {
		// Success becomes true only after the dispatcher returns; exceptions leave it false with
		// no return object, and only an IllegalArgumentException prints a stack trace.
		DistributedStandardResponse response = new DistributedStandardResponse();
		if (payload != null) {
			try {
				MethodDispatcher dispatcher = new MethodDispatcher();
				XmlValue value = null;
				LogAdapter logger = null;
				// When useLogger is set to true, a DistributedStatusAppender keyed by the request
				// id receives all levels, and a first debug entry records the class and method
				// being called.
				if (request != null && payload.isSetUseLogger() && payload.isUseLogger()) {
					logger = new LogAdapter(request.getRequestId());
					logger.addLogAppender(new DistributedStatusAppender(request.getRequestId(), EcomService.getInstance()));
					logger.setLevel(Level.ALL);
					logger.debug("Distributed script successful calling "+payload.getClassName()+"."+payload.getMethodName());
				}
				if (logger != null) {
					value = dispatcher.invokeMethod(payload, logger.getLogger());
				} else {
					value = dispatcher.invokeMethod(payload);
				}
				response.setReturnObject(value);
				response.setSuccess(true);
			} catch (IllegalArgumentException e) {
				response.setSuccess(false);
				e.printStackTrace();
			} catch (Exception e) {
				response.setSuccess(false);
			}
		} else {
			response.setSuccess(false);
		}
		return response;
	}

	/*
	 * Placeholder for authentication, replace with scheme for organization
	 */
	private DistributedStandardResponse authenticate(AuthenticatePayload payload, DistributedRequest request) {
		// Success depends only on whether the payload is non-null; the request argument is not
		// read.
		DistributedStandardResponse response = new DistributedStandardResponse();
		if (payload != null) {
			response.setSuccess(true);
		} else {
			response.setSuccess(false);
		}
		return response;
	}
}
