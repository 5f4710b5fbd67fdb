// Stand-in for the platform host: runs the adapter scripts on request files, as the platform would.
package host;

import client.risk.adapter.ConnexAdapter;
import client.risk.adapter.DistributedAdapter;
import com.olf.embedded.application.Context;
import com.olf.embedded.connex.Request;
import com.olf.embedded.connex.RequestXml;
import com.olf.openrisk.table.EnumColType;
import com.olf.openrisk.table.Table;

import java.nio.file.Files;
import java.nio.file.Path;

public class ScriptHost {
	public static void main(String[] args) throws Exception {
		Context context = new Context();
		if (args.length == 2 && args[0].equals("connex")) {
			Path file = Path.of(args[1]);
			Request request = new Request(file.getFileName().toString());
			new ConnexAdapter().process(context, request, new RequestXml(Files.readString(file)));
			System.out.println(request.getResultStatus() == null ? request.getResultXml()
					: request.getResultStatus() + ": " + request.getResultMessage());
		} else if (args.length > 0 && args[0].equals("generic")) {
			Table table = context.getTableFactory().createTable();
			table.addColumn("data", EnumColType.String);
			for (int i = 1; i < args.length; i++) {
				table.addRow();
				table.setString(0, i - 1, Files.readString(Path.of(args[i])));
			}
			System.out.println(new DistributedAdapter().execute(context, table).getString(0, 0));
		} else {
			System.err.println("usage: connex FILE | generic FILE...");
		}
	}
}
