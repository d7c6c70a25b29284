/*
 * Checks EMVCallbackHelper on two payloads. For the AID candidate list it decodes the timeout, the
 * try count and the candidate count, then UTF-8 labels each ended by 000A, and rejects malformed
 * data. For amounts it checks the byte layout that getCallbackAmountData builds.
 */
package sdk4.wangpos.libemvbinder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk4.wangpos.libemvbinder.utils.ByteUtil;

@RunWith(RobolectricTestRunner.class)
public class EMVCallbackHelperTest {

	@Test
	public void aidCandidateListDecodesLabelsAndRejectsBadData() {
		// timeout 150 s, 3 tries, 2 candidates: "VISA" and "银联" in UTF-8, each closed by 000A
		byte[] data = ByteUtil.hexString2Bytes("960302" + "56495341000A" + "E993B6E88194000A");
		String[] labels = { "VISA", "银联" };

		// The Ex form also returns the timeout and try count, while the plain form returns only
		// the labels; both must agree.
		EMVCallbackHelper.callbackAIDListBean bean = EMVCallbackHelper.getAidCandidateListEx(data);
		assertEquals(150, bean.getTimeout());
		assertEquals(3, bean.getTryCnt());
		assertArrayEquals(labels, bean.getAidStrArray());
		assertArrayEquals(labels, EMVCallbackHelper.getAidCandidateList(data));

		// the count byte is binary: 0x0A is ten candidates
		byte[] ten = ByteUtil.hexString2Bytes("96030A" + "41000A".repeat(10));
		assertEquals(10, EMVCallbackHelper.getAidCandidateListEx(ten).getAidStrArray().length);
		assertEquals(10, EMVCallbackHelper.getAidCandidateList(ten).length);

		byte[] countMismatch = ByteUtil.hexString2Bytes("960303" + "56495341000A" + "E993B6E88194000A");
		// Null, empty, five bytes whose header announces three labels but holds none ended by
		// 000A, and a count of 3 over two labels all give null from both forms.
		for (byte[] bad : new byte[][] { null, {}, { 1, 2, 3, 4, 5 }, countMismatch }) {
			assertNull(EMVCallbackHelper.getAidCandidateListEx(bad));
			assertNull(EMVCallbackHelper.getAidCandidateList(bad));
		}
	}

	@Test
	public void amountDataTakesFourOrFiveBytesLowByteFirst() {
		// 4.02 yuan is 401.99999999999994 in double: yuan2fen must round, not truncate
		assertEquals("00" + "92010000" + "FBFFFFFF",
				ByteUtil.bytes2HexString(EMVCallbackHelper.getCallbackAmountData(402, -5)));
		// the largest 5-byte amount comes back whole through fen2yuan and yuan2fen
		assertEquals("00" + "FFFFFFFFFF" + "0100000000",
				ByteUtil.bytes2HexString(EMVCallbackHelper.getCallbackAmountData(0xFFFFFFFFFFL, 1)));
	}
}
