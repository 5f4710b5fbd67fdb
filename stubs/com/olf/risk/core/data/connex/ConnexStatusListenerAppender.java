// Stand-in for the risk library's appender that sends each message as the gateway request's job status.
package com.olf.risk.core.data.connex;

import com.olf.embedded.connex.Request;
import com.olf.risk.core.data.EcomService;
import com.olf.risk.core.distributed.DistributedStatusAppender;

import org.apache.log4j.spi.LoggingEvent;

public class ConnexStatusListenerAppender extends DistributedStatusAppender {
	private final Request request;

	public ConnexStatusListenerAppender(Request request, EcomService service) {
		super(request.getRequestId(), service);
		this.request = request;
	}

	@Override
	protected void append(LoggingEvent event) {
		request.sendJobStatus(event.getRenderedMessage());
	}
}
