// Stand-in for the platform's web-service gateway script base.
package com.olf.embedded.connex;

import com.olf.embedded.application.Context;

public abstract class AbstractGearAssembly {
	public abstract void process(Context context, Request request, RequestXml requestXml);
}
