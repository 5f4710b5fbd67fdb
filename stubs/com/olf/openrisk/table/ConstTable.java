// Stand-in for the platform's read-only table: rows of string cells.
package com.olf.openrisk.table;

import java.util.ArrayList;
import java.util.List;

public class ConstTable {
	protected final List<String[]> rows = new ArrayList<>();
	protected int columnCount;

	public int getRowCount() {
		return rows.size();
	}

	public String getString(int column, int row) {
		return rows.get(row)[column];
	}
}
