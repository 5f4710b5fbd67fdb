// Stand-in for the platform's script context.
package com.olf.embedded.application;

import com.olf.openrisk.application.Debug;
import com.olf.openrisk.table.TableFactory;

public class Context {
	private final Debug debug = new Debug();
	private final TableFactory tableFactory = new TableFactory();

	public Debug getDebug() {
		return debug;
	}

	public TableFactory getTableFactory() {
		return tableFactory;
	}
}
