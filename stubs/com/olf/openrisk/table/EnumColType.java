// Stand-in for the platform's table column types.
package com.olf.openrisk.table;

public enum EnumColType {
	String
}
