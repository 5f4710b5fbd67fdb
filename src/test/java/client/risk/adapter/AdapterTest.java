/*
 * Runs both adapter entry points end to end against the stubs, checking their XML replies and the
 * log lines they print. The gateway path Base64-encodes a payload into a RiskPayload element,
 * calls ConnexAdapter.process and decodes the base64 section of the result XML. The generic path
 * puts the XML in a one-column string table and reads cell 0,0 of the table
 * DistributedAdapter.execute returns. Standard output goes into a buffer for each test and is
 * restored afterwards.
 */
package client.risk.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.olf.embedded.application.Context;
import com.olf.embedded.connex.EnumRequestStatus;
import com.olf.embedded.connex.Request;
import com.olf.embedded.connex.RequestXml;
import com.olf.openrisk.table.EnumColType;
import com.olf.openrisk.table.Table;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AdapterTest {
	private static final String SUCCESS = "<success>true</success>";
	private static final String FAILURE = "<success>false</success>";
	/**
	 * Integer.toHexString(255) gives "ff", since 255 is 0xff, so a successful toHexString call
	 * must carry this fragment.
	 */
	private static final String VALUE = SUCCESS + "<returnObject><value>ff</value></returnObject>";
	private final PrintStream stdout = System.out;
	/**
	 * JUnit 4 makes a new instance of the class for each test method, so each test sees only its
	 * own output here.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final Context context = new Context();

	/**
	 * The stub Request, Debug.logLine and EcomService all print to System.out, so this redirect is
	 * how log lines reach the assertions.
	 */
	@Before
	public void captureOutput() {
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restoreOutput() {
		System.setOut(stdout);
	}

	/**
	 * xsi:type picks the Payload subclass by its JAXB default name, e.g. invokeMethodPayload for
	 * InvokeMethodPayload.
	 */
	private static String payload(String element, String type, String body) {
		return "<" + element + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:type=\"" + type + "\">" + body + "</" + element + ">";
	}

	/**
	 * Always one argument for java.lang.Integer: "255" is converted with Integer.valueOf, then the
	 * static toHexString(int) runs. useLogger is true, and the dispatcher writes its "Returned"
	 * line only when it is given a logger.
	 */
	private static String invoke(String method, String argument) {
		return "<className>java.lang.Integer</className><methodName>" + method
				+ "</methodName><useLogger>true</useLogger><arguments><value>" + argument + "</value></arguments>";
	}

	private Request connex(String b64) {
		Request request = new Request("c1");
		new ConnexAdapter().process(context, request, new RequestXml("<RiskPayload>" + b64 + "</RiskPayload>"));
		return request;
	}

	private String connexResponse(String type, String body) {
		// The MIME decoder ignores line breaks and other non-Base64 characters left after the tags
		// are stripped.
		String xml = connex(Base64.getEncoder().encodeToString(payload("payload", type, body).getBytes())).getResultXml();
		return new String(Base64.getMimeDecoder().decode(xml.replaceAll(".*<base64>|</base64>", "")));
	}

	/**
	 * No cells gives a table with a column but no rows, which is the empty-input case; exactly one
	 * result row is still required.
	 */
	private String generic(String... cells) {
		Table table = context.getTableFactory().createTable();
		table.addColumn("data", EnumColType.String);
		for (int i = 0; i < cells.length; i++) {
			table.addRow();
			table.setString(0, i, cells[i]);
		}
		Table result = new DistributedAdapter().execute(context, table);
		assertEquals(1, result.getRowCount());
		return result.getString(0, 0);
	}

	private String genericResponse(String type, String body) {
		return generic("<distributedRequestWrapper><message><requestId>g1</requestId>" + payload("riskPayload", type, body)
				+ "</message></distributedRequestWrapper>");
	}

	@Test
	public void connexInvokesMethodAndSendsLogLinesAsJobStatus() {
		String response = connexResponse("invokeMethodPayload", invoke("toHexString", "255"));
		assertTrue(response, response.contains("<connexResponseWrapper>") && response.contains(VALUE));
		assertTrue(out.toString().contains("Returned ff"));
	}

	@Test
	public void connexFailsOnUnknownMethodBadArgumentOrUndecodableRequest() {
		assertTrue(connexResponse("invokeMethodPayload", invoke("noSuchMethod", "1")).contains(FAILURE));
		// Integer has no public noSuchMethod taking one argument, so the dispatcher throws
		// IllegalArgumentException, which must appear in the output.
		assertTrue(out.toString().contains("IllegalArgumentException No method"));
		// "abc" fails Integer.valueOf during argument conversion, so toHexString is never called.
		assertTrue(connexResponse("invokeMethodPayload", invoke("toHexString", "abc")).contains(FAILURE));
		assertEquals(EnumRequestStatus.FailureInvalidArg, connex("!!!").getResultStatus());
	}

	@Test
	public void connexAuthenticates() {
		assertTrue(connexResponse("authenticatePayload", "").contains(SUCCESS));
	}

	@Test
	public void genericInvokesMethodAndSendsLogLinesToEcomService() {
		String response = genericResponse("invokeMethodPayload", invoke("toHexString", "255"));
		assertTrue(response, response.contains("<distributedResponseWrapper>") && response.contains(VALUE));
		assertTrue(out.toString().contains("g1: Returned ff"));
	}

	@Test
	public void genericFailsOnUnknownMethodOrTableWithoutOneRow() {
		assertTrue(genericResponse("invokeMethodPayload", invoke("noSuchMethod", "1")).contains(FAILURE));
		assertEquals("", generic());
		assertTrue(out.toString().contains("Empty Input Table!!!!!"));
	}

	@Test
	public void genericAuthenticates() {
		assertTrue(genericResponse("authenticatePayload", "").contains(SUCCESS));
	}

	@Test
	public void isBase64AcceptsOnlyBase64() {
		assertTrue(ConnexAdapter.IsBase64("SGVsbG8="));
		// Seven characters is not a multiple of four; the next string has padding mid-string, and
		// the last has a character outside the alphabet.
		assertFalse(ConnexAdapter.IsBase64("SGVsbG8"));
		assertFalse(ConnexAdapter.IsBase64("SG=sbG8="));
		assertFalse(ConnexAdapter.IsBase64("abc!"));
	}
}
