/*
 * Holds one DRL parameter set as fixed-size byte fields and converts it to and from a flat 51-byte
 * record, with each field shown to callers as a hex digit string. Setters pack hex text into bytes
 * with string2BCD, and getters unpack bytes with bcd2String. toByteArray rebuilds mDataArray
 * through init and copies the fields in at running offsets, while parseByteArray slices a record
 * back into the fields in the same order. Both directions walk mLengths, so its order and sizes
 * define the record layout, and each field array is expected to match its slot size.
 */
package sdk4.wangpos.libemvbinder;

/*
 * 定义一个操作DRL参数内容的类，包括把一些复杂结构参数转换成通信字节流以及解析字节流还原参数结构。
 * 主要为配置DRL参数时对DRL的操作。 目的是让APP开发者，不用关心DRL结构内部的实现，直接设置和获取DRL的参数内容
 */

public class DRL {

	/**
	 * for paywave;
	 */
	private byte[] mDataArray = null;

	/**
	 * Slot sizes in record order, summing to 51 bytes: mPID takes offsets 0–16, mPIDLen 17, the
	 * single-byte flags 18–24, the three 8-byte limits 25–48, mTermQuali_byte2 49 and
	 * mCLNotAllowFlag 50.
	 */
	int[] mLengths = new int[] { 17, 1, 1, 1, 1, 1, 1, 1, 1, 8, 8, 8, 1, 1 }; // 按顺序不必修改;
	/**
	 * Each field starts zero-filled at its slot size, so a freshly built object serializes to 51
	 * zero bytes.
	 */
	byte[] mPID = new byte[mLengths[0]]; // uint8_t[17]
	byte[] mPIDLen = new byte[mLengths[1]]; // uint8_t
	byte[] mEnableFlag = new byte[mLengths[2]]; // uint8_t
	byte[] mStatusCheckFlag = new byte[mLengths[3]]; // uint8_t
	byte[] mAmtZeroCheckFlag = new byte[mLengths[4]]; // uint8_t
	byte[] mAmtZeroCheckOption = new byte[mLengths[5]]; // uint8_t
	byte[] mRCTLCheckFlag = new byte[mLengths[6]]; // uint8_t
	byte[] mCVMlimitCheckFlag = new byte[mLengths[7]]; // uint8_t
	byte[] mFloorLimitCheckFlag = new byte[mLengths[8]]; // uint8_t
	/**
	 * The limit fields are 8 raw bytes; through the getters and setters they appear as 16 hex
	 * digits, in the same byte order as the string.
	 */
	byte[] mPaywaveTransLimit = new byte[mLengths[9]]; // uint64_t
	byte[] mPaywaveCVMLimit = new byte[mLengths[10]]; // uint64_t
	byte[] mPaywaveFloorLimit = new byte[mLengths[11]]; // uint64_t
	byte[] mTermQuali_byte2 = new byte[mLengths[12]]; // uint8_t
	byte[] mCLNotAllowFlag = new byte[mLengths[13]]; // uint8_t

	/**
	 * Each call first replaces mDataArray with a new zeroed buffer, so an array returned by an
	 * earlier call is not overwritten by later ones.
	 */
	public byte[] toByteArray() {
		int pos = 0;
		this.init();

		this.addByteArrayElement(this.mPID, pos); // mPID内容;
		pos += mLengths[0];

		this.addByteArrayElement(this.mPIDLen, pos); // mPIDLen内容;
		pos += mLengths[1];

		this.addByteArrayElement(this.mEnableFlag, pos); // mEnableFlag内容;
		pos += mLengths[2];

		this.addByteArrayElement(this.mStatusCheckFlag, pos); // mStatusCheckFlag内容;
		pos += mLengths[3];

		this.addByteArrayElement(this.mAmtZeroCheckFlag, pos); // mAmtZeroCheckFlag内容;
		pos += mLengths[4];

		this.addByteArrayElement(this.mAmtZeroCheckOption, pos);// mAmtZeroCheckOption内容;
		pos += mLengths[5];

		this.addByteArrayElement(this.mRCTLCheckFlag, pos); // mRCTLCheckFlag内容;
		pos += mLengths[6];

		this.addByteArrayElement(this.mCVMlimitCheckFlag, pos); // mCVMlimitCheckFlag内容;
		pos += mLengths[7];

		this.addByteArrayElement(this.mFloorLimitCheckFlag, pos); // mFloorLimitCheckFlag内容;
		pos += mLengths[8];

		this.addByteArrayElement(this.mPaywaveTransLimit, pos); // mPaywaveTransLimit内容;
		pos += mLengths[9];

		this.addByteArrayElement(this.mPaywaveCVMLimit, pos); // mPaywaveCVMLimit内容;
		pos += mLengths[10];

		this.addByteArrayElement(this.mPaywaveFloorLimit, pos); // mPaywaveFloorLimit内容;
		pos += mLengths[11];

		this.addByteArrayElement(this.mTermQuali_byte2, pos); // mTermQuali_byte2内容;
		pos += mLengths[12];

		// pos is not advanced here because no field follows the last one.
		this.addByteArrayElement(this.mCLNotAllowFlag, pos); // mCLNotAllowFlag内容;

		return this.mDataArray;
	}

	public void init() {
		// The record size is the sum of mLengths, 51 bytes.
		int arraySize = 0;
		for (int i = 0; i < mLengths.length; i++) {
			arraySize += mLengths[i];
		}

		mDataArray = new byte[arraySize];
	}

	public DRL() {
		// Allocating here means mDataArray exists even before the first toByteArray call.
		this.init();
	}

	public int parseByteArray(byte[] data) {
		// Reads each field at the same offset toByteArray writes it, into a new array of its slot
		// size, so slot lengths are restored even after a setter resized a field. It always
		// returns 0; data shorter than 51 bytes throws ArrayIndexOutOfBoundsException partway
		// through, with the earlier fields already replaced, and bytes after offset 50 are
		// ignored.
		int pos = 0;
		this.mPID = parseByteArrayElement(data, pos, mLengths[0]);
		pos += mLengths[0]; // mPID内容;

		this.mPIDLen = parseByteArrayElement(data, pos, mLengths[1]);
		pos += mLengths[1]; // mPIDLen内容;

		this.mEnableFlag = parseByteArrayElement(data, pos, mLengths[2]);
		pos += mLengths[2]; // mEnableFlag内容;

		this.mStatusCheckFlag = parseByteArrayElement(data, pos, mLengths[3]);
		pos += mLengths[3]; // mStatusCheckFlag内容;

		this.mAmtZeroCheckFlag = parseByteArrayElement(data, pos, mLengths[4]);
		pos += mLengths[4]; // mAmtZeroCheckFlag内容;

		this.mAmtZeroCheckOption = parseByteArrayElement(data, pos,
				mLengths[5]);
		pos += mLengths[5]; // mAmtZeroCheckOption内容;

		this.mRCTLCheckFlag = parseByteArrayElement(data, pos, mLengths[6]);
		pos += mLengths[6]; // mRCTLCheckFlag内容;

		this.mCVMlimitCheckFlag = parseByteArrayElement(data, pos, mLengths[7]);
		pos += mLengths[7]; // mCVMlimitCheckFlag内容;

		this.mFloorLimitCheckFlag = parseByteArrayElement(data, pos,
				mLengths[8]);
		pos += mLengths[8]; // mFloorLimitCheckFlag内容;

		this.mPaywaveTransLimit = parseByteArrayElement(data, pos, mLengths[9]);
		pos += mLengths[9]; // mPaywaveTransLimit内容;

		this.mPaywaveCVMLimit = parseByteArrayElement(data, pos, mLengths[10]);
		pos += mLengths[10]; // mPaywaveCVMLimit内容;

		this.mPaywaveFloorLimit = parseByteArrayElement(data, pos, mLengths[11]);
		pos += mLengths[11]; // mPaywaveFloorLimit内容;

		this.mTermQuali_byte2 = parseByteArrayElement(data, pos, mLengths[12]);
		pos += mLengths[12]; // mTermQuali_byte2内容;

		this.mCLNotAllowFlag = parseByteArrayElement(data, pos, mLengths[13]);

		return 0;
	}

	/**
	 * DRL Package Identifier;
	 */
	public String getmDRL() {
		// This reads mPID, the same bytes getmPID returns, and setmDRL writes that same field;
		// there is no separate DRL storage.
		return bcd2String(this.mPID, 0, this.mPID.length);
	}

	public void setmDRL(String mDRL) {
		this.mPID = string2BCD(mDRL);
	}

	/**
	 * DRL Package Identifier
	 */
	public String getmPID() {
		return bcd2String(this.mPID, 0, this.mPID.length);
	}

	public void setmPID(String mPID) {
		// The setter replaces the array with one sized from the string: 34 hex digits fill the
		// 17-byte slot, while a shorter string gives a shorter array, and toByteArray then leaves
		// the rest of the slot zero.
		this.mPID = string2BCD(mPID);
	}

	public String getmPIDLen() {
		return bcd2String(this.mPIDLen, 0, this.mPIDLen.length);
	}

	public void setmPIDLen(String mPIDLen) {
		// A one-digit value is padded, so "5" becomes the single byte 0x05.
		this.mPIDLen = string2BCD(mPIDLen);
	}

	public String getmEnableFlag() {
		return bcd2String(this.mEnableFlag, 0, this.mEnableFlag.length);
	}

	public void setmEnableFlag(String mEnableFlag) {
		this.mEnableFlag = string2BCD(mEnableFlag);
	}

	public String getmStatusCheckFlag() {
		return bcd2String(this.mStatusCheckFlag, 0, this.mStatusCheckFlag.length);
	}

	public void setmStatusCheckFlag(String mStatusCheckFlag) {
		this.mStatusCheckFlag = string2BCD(mStatusCheckFlag);
	}

	public String getmAmtZeroCheckFlag() {
		return bcd2String(this.mAmtZeroCheckFlag, 0,
				this.mAmtZeroCheckFlag.length);
	}

	public void setmAmtZeroCheckFlag(String mAmtZeroCheckFlag) {
		this.mAmtZeroCheckFlag = string2BCD(mAmtZeroCheckFlag);
	}

	public String getmAmtZeroCheckOption() {
		return bcd2String(this.mAmtZeroCheckOption, 0,
				this.mAmtZeroCheckOption.length);
	}

	public void setmAmtZeroCheckOption(String mAmtZeroCheckOption) {
		this.mAmtZeroCheckOption = string2BCD(mAmtZeroCheckOption);
	}

	public String getmRCTLCheckFlag() {
		return bcd2String(this.mRCTLCheckFlag, 0, this.mRCTLCheckFlag.length);
	}

	public void setmRCTLCheckFlag(String mRCTLCheckFlag) {
		this.mRCTLCheckFlag = string2BCD(mRCTLCheckFlag);
	}

	public String getmCVMlimitCheckFlag() {
		return bcd2String(this.mCVMlimitCheckFlag, 0,
				this.mCVMlimitCheckFlag.length);
	}

	public void setmCVMlimitCheckFlag(String mCVMlimitCheckFlag) {
		this.mCVMlimitCheckFlag = string2BCD(mCVMlimitCheckFlag);
	}

	public String getmFloorLimitCheckFlag() {
		return bcd2String(this.mFloorLimitCheckFlag, 0,
				this.mFloorLimitCheckFlag.length);
	}

	public void setmFloorLimitCheckFlag(String mFloorLimitCheckFlag) {
		this.mFloorLimitCheckFlag = string2BCD(mFloorLimitCheckFlag);
	}

	public String getmPaywaveTransLimit() {
		return bcd2String(this.mPaywaveTransLimit, 0,
				this.mPaywaveTransLimit.length);
	}

	public void setmPaywaveTransLimit(String mPaywaveTransLimit) {
		// "1000" yields only two bytes {0x10, 0x00}; to fill the 8-byte slot pass 16 digits such
		// as "0000000000001000".
		this.mPaywaveTransLimit = string2BCD(mPaywaveTransLimit);
	}

	public String getmPaywaveCVMLimit() {
		return bcd2String(this.mPaywaveCVMLimit, 0,
				this.mPaywaveCVMLimit.length);
	}

	public void setmPaywaveCVMLimit(String mPaywaveCVMLimit) {
		this.mPaywaveCVMLimit = string2BCD(mPaywaveCVMLimit);
	}

	public String getmPaywaveFloorLimit() {
		return bcd2String(this.mPaywaveFloorLimit, 0,
				this.mPaywaveFloorLimit.length);
	}

	public void setmPaywaveFloorLimit(String mPaywaveFloorLimit) {
		this.mPaywaveFloorLimit = string2BCD(mPaywaveFloorLimit);
	}

	public String getmTermQuali_byte2() {
		return bcd2String(this.mTermQuali_byte2, 0, this.mTermQuali_byte2.length);
	}

	public void setmTermQuali_byte2(String mTermQuali_byte2) {
		this.mTermQuali_byte2 = string2BCD(mTermQuali_byte2);
	}

	public String getmCLNotAllowFlag() {
		return bcd2String(this.mCLNotAllowFlag, 0, this.mCLNotAllowFlag.length);
	}

	public void setmCLNotAllowFlag(String mCLNotAllowFlag) {
		this.mCLNotAllowFlag = string2BCD(mCLNotAllowFlag);
	}

	/**
	 * The number of bytes copied comes from content.length, not from the slot size in mLengths;
	 * the return value is always 0.
	 */
	private int addByteArrayElement(byte[] content, int pos) {

		for (int i = 0; i < content.length; i++) {
			this.mDataArray[pos + i] = content[i];
		}

		return 0;
	}

	private byte[] parseByteArrayElement(byte[] content, int pos, int length) {
		// Returns a new array of exactly length bytes taken from content starting at pos.
		byte[] retBytes = new byte[length];
		for (int i = 0; i < length; i++) {
			retBytes[i] = content[pos + i];
		}

		return retBytes;
	}

	/**
	 * BCD码转字符串
	 * 
	 * @param bcdNum
	 *            BCD码数组
	 * @param offset
	 *            码的开始使用位置
	 * @param numlen
	 *            要转换的BCD码字节数
	 * @return 十六进制字符串
	 */
	private String bcd2String(byte[] bcdNum, int offset, int numlen) {
		// Each byte becomes its high nibble then its low nibble as lowercase hex digits, so {0x3A,
		// 0x05} gives "3a05"; the 0xf0 mask keeps negative bytes from sign-extending.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < numlen; i++) {
			sb.append(Integer.toHexString((bcdNum[i + offset] & 0xf0) >> 4));
			sb.append(Integer.toHexString(bcdNum[i + offset] & 0xf));
		}
		return sb.toString();
	}

	/**
	 * String字符串转BCD
	 * 
	 * @param str
	 *            十六进制字符串
	 * @return BCD码数组
	 */
	private byte[] string2BCD(String str) {
		// numlen is the string length, so the result holds ceil(length / 2) bytes.
		return string2BCD(str, str.length());
	}

	/**
	 * String字符串转BCD
	 * 
	 * @param str
	 *            十六进制字符串
	 * @param numlen
	 *            代表要转奇数的BCD还是偶数的BCD
	 * @return BCD码数组
	 */
	private byte[] string2BCD(String str, int numlen) {
		int len = numlen;
		// An odd digit count is rounded up and the string gets a leading zero: "123" becomes
		// "0123", which gives {0x01, 0x23}.
		if (len % 2 != 0) {
			len++;
		}
		while (str.length() < len) {
			str = "0" + str;
		}
		byte[] bStr = new byte[str.length() / 2];

		char[] cs = str.toCharArray();
		int iNum = 0;
		// Two characters are consumed per output byte: the first sets the high nibble, the second
		// the low nibble.
		for (int i = 0; i < cs.length; i += 2) {
			int iTemp = 0;
			if (cs[i] >= '0' && cs[i] <= '9') {
				iTemp = (cs[i] - '0') << 4;
			} else {
				// Lowercase letters are folded to uppercase so that both 'a' and 'A' map to 10 via
				// c - 'A' + 10; for example "aF" gives 0xAF.
				if ((cs[i] >= 'a' && cs[i] <= 'f')) {
					cs[i] = (char) (cs[i] - ('a' - 'A'));
				}
				iTemp = (cs[i] - 'A' + 10) << 4; // chr‐'A'+10
			}
			if (cs[i + 1] >= '0' && cs[i + 1] <= '9') {
				iTemp += (cs[i + 1] - '0');
			} else {
				if (cs[i + 1] >= 'a' && cs[i + 1] <= 'f') {
					cs[i + 1] = (char) (cs[i + 1] - ('a' - 'A'));
				}
				iTemp += (cs[i + 1] - 'A' + 10);
			}
			bStr[iNum] = (byte) iTemp;
			iNum++;
		}
		return bStr;
	}

}
