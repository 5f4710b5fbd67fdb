// Stand-in for the platform's table factory.
package com.olf.openrisk.table;

public class TableFactory {
	public Table createTable() {
		return new Table();
	}
}
