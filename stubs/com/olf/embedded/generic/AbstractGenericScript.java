// Stand-in for the platform's generic script base.
package com.olf.embedded.generic;

import com.olf.embedded.application.Context;
import com.olf.openrisk.table.ConstTable;
import com.olf.openrisk.table.Table;

public abstract class AbstractGenericScript {
	public abstract Table execute(Context context, ConstTable table);
}
