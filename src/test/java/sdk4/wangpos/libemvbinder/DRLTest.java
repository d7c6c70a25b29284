/*
 * Checks that DRL writes its fields as one fixed-order binary record, and that parseByteArray on a
 * fresh DRL restores every getter from those bytes. The setters take hex text. The test compares
 * the hex of the record against the concatenated inputs, then reads the fields back one by one.
 */
package sdk4.wangpos.libemvbinder;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import sdk4.wangpos.libemvbinder.utils.ByteUtil;

public class DRLTest {

	@Test
	public void fieldsSerializeInOrderAndParseBack() {
		// 34 hex digits make 17 bytes. The parsed getters return the PID in this lower-case form,
		// while bytes2HexString is upper-case, so the expected string below is upper-cased.
		String pid = "a00000000310100000000000000000000b";
		DRL drl = new DRL();
		drl.setmPID(pid);
		drl.setmPIDLen("11");
		drl.setmEnableFlag("01");
		drl.setmStatusCheckFlag("02");
		drl.setmAmtZeroCheckFlag("03");
		drl.setmAmtZeroCheckOption("04");
		drl.setmRCTLCheckFlag("05");
		drl.setmCVMlimitCheckFlag("06");
		drl.setmFloorLimitCheckFlag("07");
		drl.setmPaywaveTransLimit("0000000000010000");
		drl.setmPaywaveCVMLimit("0000000000005000");
		drl.setmPaywaveFloorLimit("0000000000002000");
		drl.setmTermQuali_byte2("40");
		drl.setmCLNotAllowFlag("08");

		byte[] data = drl.toByteArray();
		// 17 PID bytes, 1 PIDLen byte, 7 flag bytes, three 8-byte limits and 2 one-byte fields
		// make 51.
		assertEquals(51, data.length);
		assertEquals((pid + "11" + "01020304050607" + "0000000000010000" + "0000000000005000"
				+ "0000000000002000" + "40" + "08").toUpperCase(), ByteUtil.bytes2HexString(data));

		DRL parsed = new DRL();
		// 0 reports a successful parse.
		assertEquals(0, parsed.parseByteArray(data));
		assertEquals(pid, parsed.getmPID());
		// getmDRL gives the same text as getmPID.
		assertEquals(pid, parsed.getmDRL());
		assertEquals("11", parsed.getmPIDLen());
		assertEquals("01", parsed.getmEnableFlag());
		assertEquals("02", parsed.getmStatusCheckFlag());
		assertEquals("03", parsed.getmAmtZeroCheckFlag());
		assertEquals("04", parsed.getmAmtZeroCheckOption());
		assertEquals("05", parsed.getmRCTLCheckFlag());
		assertEquals("06", parsed.getmCVMlimitCheckFlag());
		assertEquals("07", parsed.getmFloorLimitCheckFlag());
		assertEquals("0000000000010000", parsed.getmPaywaveTransLimit());
		assertEquals("0000000000005000", parsed.getmPaywaveCVMLimit());
		assertEquals("0000000000002000", parsed.getmPaywaveFloorLimit());
		assertEquals("40", parsed.getmTermQuali_byte2());
		assertEquals("08", parsed.getmCLNotAllowFlag());
	}
}
