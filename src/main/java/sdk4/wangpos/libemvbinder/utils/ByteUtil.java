/*
 * Converts bytes to upper-case hex text and back, 32-bit integers to and from four bytes low byte
 * first, and bytes to UTF-8 text; the methods keep no state.
 */
package sdk4.wangpos.libemvbinder.utils;

import java.nio.charset.StandardCharsets;

/**
 * Hex text, integer and UTF-8 conversions for the EMV callback payloads.
 */
public class ByteUtil {

	private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	/**
	 * Upper-case hex, two digits a byte, so that EMVCallbackHelper's split on "000A" matches.
	 */
	public static String bytes2HexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// The mask makes negative bytes index correctly; for example, -1 (0xFF) gives "FF".
			sb.append(HEX_DIGITS[(b >> 4) & 0xF]).append(HEX_DIGITS[b & 0xF]);
		}
		return sb.toString();
	}

	/**
	 * The bytes of a hex string, upper or lower case.
	 */
	public static byte[] hexString2Bytes(String hex) {
		// With an odd length the last digit is ignored, so "ABC" gives the single byte 0xAB.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	// 低字节在前，与long2BytesForTotal5Bytes相同
	public static byte[] int2Bytes(int num) {
		byte[] bytes = new byte[4];
		for (int i = 0; i < 4; i++) {
			// For example, 402 (0x192) gives 92 01 00 00.
			bytes[i] = (byte) (num >> (8 * i));
		}
		return bytes;
	}

	/**
	 * Reads up to 4 bytes, low byte first: one byte gives 0 to 255.
	 */
	public static int bytes2Int(byte[] bytes) {
		int value = 0;
		// Walks from the last byte to the first, so {0x92, 0x01} gives 0x0192, which is 402. With
		// more than four bytes, the ones walked first are shifted out.
		for (int i = bytes.length - 1; i >= 0; i--) {
			value = (value << 8) | (bytes[i] & 0xFF);
		}
		return value;
	}

	public static String fromUtf8(byte[] bytes) {
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
