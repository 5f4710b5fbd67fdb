// Stand-in for the platform's table.
package com.olf.openrisk.table;

import java.util.Arrays;

public class Table extends ConstTable {
	public void addColumn(String name, EnumColType type) {
		columnCount++;
	}

	public void addRow() {
		String[] row = new String[columnCount];
		Arrays.fill(row, "");
		rows.add(row);
	}

	public void setString(int column, int row, String value) {
		rows.get(row)[column] = value;
	}
}
