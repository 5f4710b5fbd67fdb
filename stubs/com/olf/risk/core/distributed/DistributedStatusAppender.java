// Stand-in for the risk library's appender that sends each message to the message service under a request id.
package com.olf.risk.core.distributed;

import com.olf.risk.core.data.EcomService;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.LoggingEvent;

public class DistributedStatusAppender extends AppenderSkeleton {
	private final String requestId;
	private final EcomService service;

	public DistributedStatusAppender(String requestId, EcomService service) {
		this.requestId = requestId;
		this.service = service;
	}

	@Override
	protected void append(LoggingEvent event) {
		service.sendStatus(requestId, event.getRenderedMessage());
	}

	@Override
	public void close() {
	}

	@Override
	public boolean requiresLayout() {
		return false;
	}
}
