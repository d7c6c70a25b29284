/*
 * Static helpers for EMV callback payloads: they decode a candidate application list and encode
 * transaction amounts into a reply byte layout. Both decoders turn the whole payload into a hex
 * string with ByteUtil and then work on character offsets, two characters per byte;
 * getAidCandidateListEx also fills a callbackAIDListBean with the timeout and try count. The
 * encoder picks a 4- or 5-byte width for both amounts, and for the 5-byte width it writes each
 * amount with long2BytesForTotal5Bytes.
 */
package sdk4.wangpos.libemvbinder;

import android.util.Log;

import sdk4.wangpos.libemvbinder.utils.ByteUtil;
import sdk4.wangpos.libemvbinder.utils.MoneyUtil;

public class EMVCallbackHelper {

	private static final String TAG = "sdk4.emv.EMVCallbackHelper";

	/**
	 * This is the result holder for getAidCandidateListEx; its fields stay 0, 0 and null until
	 * set.
	 */
	public static class callbackAIDListBean {
		
		private int timeout = 0;
		private int TryCnt = 0;
		private String[] aidStrArray = null;
		
		
		public int getTimeout() {
			return timeout;
		}
		public void setTimeout(int timeout) {
			this.timeout = timeout;
		}
		public int getTryCnt() {
			return TryCnt;
		}
		public void setTryCnt(int tryCnt) {
			TryCnt = tryCnt;
		}
		public String[] getAidStrArray() {
			return aidStrArray;
		}
		public void setAidStrArray(String[] aidStrArray) {
			this.aidStrArray = aidStrArray;
		}
	}
	
	/**
	 * 获取候选AID列表，同时解析超时时间和尝试次数.
	 * @param callbackData 回调数据
	 * @return 解析结果，数据无效时返回null
	 */
	public static callbackAIDListBean getAidCandidateListEx(byte[] callbackData) {
		// Payloads shorter than 6 bytes are rejected, although the header itself takes 3 bytes,
		// that is 6 hex characters.
		int offset = 6;
		if(null == callbackData || callbackData.length ==0) {
			Log.e(TAG, "callbackData not valid");
			return null;
		}
		if(callbackData.length < offset) {
			Log.e(TAG, "callbackData.length < offset");
			return null;
		}
		callbackAIDListBean returnBean = new callbackAIDListBean();
		
		int aidCandidateNum = 0;
		String hexData = ByteUtil.bytes2HexString(callbackData);
		
		// Byte 0 is the timeout, byte 1 the try count and byte 2 the candidate count, each two hex
		// characters wide.
		String azTimeOut = hexData.substring(0, 2);
		Log.e(TAG, "azTimeOut:" + azTimeOut);
		int dTimeOut = ByteUtil.bytes2Int(ByteUtil.hexString2Bytes(azTimeOut));
		Log.e(TAG, "dTimeOut:" + dTimeOut);
		returnBean.setTimeout(dTimeOut);
		
		String azTryCnt = hexData.substring(2, 4);
		Log.e(TAG, "azTryCnt:" + azTryCnt);
		int dTryCnt = ByteUtil.bytes2Int(ByteUtil.hexString2Bytes(azTryCnt));
		Log.e(TAG, "dTryCnt:" + dTryCnt);
		returnBean.setTryCnt(dTryCnt);
		
		String appNum = hexData.substring(4, 6);
		// The count byte is binary, like the timeout and try-count bytes: 0x0A gives 10.
		aidCandidateNum = Integer.parseInt(appNum, 16);
		Log.d(TAG, "(getAidCandidateList)aidCandidateNum= " + aidCandidateNum);
		
		String appList = hexData.substring(6);
		// Names follow the header, separated by the byte pair 00 0A; "A" 00 0A "B" splits into two
		// parts and needs a count byte of 2. String.split drops trailing empty parts, so a
		// separator after the last name does not add an entry.
		String[] appData = appList.split("000A");
		// A count mismatch returns null rather than a partial list.
		if(appData.length != aidCandidateNum) {
			Log.e(TAG, "appData.length != aidCandidateNum");
			return null;
		}
		
		String[] aidStrArray = new String[appData.length];
		
		for (int i = 0; i < appData.length; i++) {
			// Each part is converted back to bytes and decoded as UTF-8 text.
			aidStrArray[i] = ByteUtil.fromUtf8(ByteUtil.hexString2Bytes(appData[i]));
			Log.e(TAG, "aidStrArray[" + i + "]:" + aidStrArray[i]);
		}
		returnBean.setAidStrArray(aidStrArray);
		return returnBean;
	}
	
	/*
	 * 获取候选AID列表.
	 * @param callbackData
	 * @return
	 */
	public static String[] getAidCandidateList(byte[] callbackData) {
		// This parses the same layout as getAidCandidateListEx but skips the timeout and try-count
		// bytes and returns only the names.
		int offset = 0;
		if(null == callbackData || callbackData.length ==0) {
			Log.e(TAG, "callbackData not valid");
			return null;
		}
		offset = 6;
		if(callbackData.length < offset) {
			Log.e(TAG, "callbackData.length < offset");
			return null;
		}
		int aidCandidateNum = 0;
		String hexData = ByteUtil.bytes2HexString(callbackData);
		
		String appNum = hexData.substring(4, 6);
		aidCandidateNum = Integer.parseInt(appNum, 16);
		Log.d(TAG, "(getAidCandidateList)aidCandidateNum= " + aidCandidateNum);
		
		String appList = hexData.substring(6);
		String[] appData = appList.split("000A");  
		if(appData.length != aidCandidateNum) {
			Log.e(TAG, "appData.length != aidCandidateNum");
			return null;
		}
		
		String[] aidStrArray = new String[appData.length];
		
		for (int i = 0; i < appData.length; i++) {
			aidStrArray[i] = ByteUtil.fromUtf8(ByteUtil.hexString2Bytes(appData[i]));
			Log.e(TAG, "aidStrArray[" + i + "]:" + aidStrArray[i]);
		}
		return aidStrArray;
	}
	
	// 低字节在前，取低5个字节
	public static byte[] long2BytesForTotal5Bytes(long num) {
		// Little-endian output: byte 0 holds the lowest 8 bits and bits above 40 are dropped;
		// 0x0123456789 gives 89 67 45 23 01.
		byte[] byteNum = new byte[5];
		byteNum[4] = (byte) ((num >> 32) & 0xFF);
		byteNum[3] = (byte) ((num >> 24) & 0xFF);
		byteNum[2] = (byte) ((num >> 16) & 0xFF);
		byteNum[1] = (byte) ((num >> 8) & 0xFF);
		byteNum[0] = (byte) (num & 0xFF);
		return byteNum;
	}
	/**
	 * 组装回调的金额数据：首字节为0，其后为金额和其他金额，
	 * 均不超过int范围时各占4字节，否则各占5字节。
	 * @param amount 金额（分）
	 * @param otherAmount 其他金额（分）
	 * */
	public static byte[] getCallbackAmountData(long amount, long otherAmount){
		byte[] result = null;
		int byteSize = 0;
		// If either amount exceeds Integer.MAX_VALUE (2147483647 fen), both use 5 bytes; amount
		// 3000000000 with otherAmount 0 gives 11 bytes, with the other amount at offsets 6–10.
		if(amount > Integer.MAX_VALUE || otherAmount > Integer.MAX_VALUE){
			byteSize = 5;
			result = new byte[11];
		}else{
			byteSize = 4;
			result = new byte[9];
		}
		if(byteSize == 4){
			// Each amount is passed through MoneyUtil, from fen to yuan text to double and back to
			// fen, before ByteUtil.int2Bytes encodes it, so ByteUtil sets the byte order here.
			String amountStr = MoneyUtil.fen2yuan(amount);
			Log.d(TAG, "byteSize = 4; amount==" + amount);
			result[0] = 0;
			Log.d(TAG, "int2Bytes==" + (int) MoneyUtil.yuan2fen(Double.parseDouble(amountStr)));
			byte[] amountBytes = ByteUtil.int2Bytes((int) MoneyUtil.yuan2fen(Double.parseDouble(amountStr)));
			System.arraycopy(amountBytes, 0, result, 1, 4);
			
			String otherStr = MoneyUtil.fen2yuan(otherAmount);
			Log.d(TAG, "otherStr==" + otherAmount);
			Log.d(TAG, "int2Bytes==" + (int) MoneyUtil.yuan2fen(Double.parseDouble(otherStr)));
			byte[] otherBytes = ByteUtil.int2Bytes((int) MoneyUtil.yuan2fen(Double.parseDouble(otherStr)));
			System.arraycopy(otherBytes, 0, result, 5, 4);
		}else{
			String amountStr = MoneyUtil.fen2yuan(amount);
			Log.d(TAG, "byteSize = 5; amount==" + amount);
			result[0] = 0;
			Log.d(TAG, "int2Bytes==" + (int) MoneyUtil.yuan2fen(Double.parseDouble(amountStr)));
			// Here the values are little-endian at offsets 1–5 and 6–10; the (int) casts in the
			// log lines affect only the log output.
			byte[] amountBytes = long2BytesForTotal5Bytes(MoneyUtil.yuan2fen(Double.parseDouble(amountStr)));
			System.arraycopy(amountBytes, 0, result, 1, 5);
			
			String otherStr = MoneyUtil.fen2yuan(otherAmount);
			Log.d(TAG, "otherStr==" + otherAmount);
			Log.d(TAG, "int2Bytes==" + (int) MoneyUtil.yuan2fen(Double.parseDouble(otherStr)));
			byte[] otherBytes = long2BytesForTotal5Bytes(MoneyUtil.yuan2fen(Double.parseDouble(otherStr)));
			System.arraycopy(otherBytes, 0, result, 6, 5);
		}
		
		return result;
	}
}
