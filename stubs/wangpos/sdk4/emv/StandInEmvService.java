/*
 * Stand-in for the terminal's EMV service, which these machines lack: a plain android.app.Service
 * whose onBind gives the binder pool. Each query gives a fresh CAPK entry (code 1) or revocation
 * entry (code 2) holding its fields in memory as bytes set from hex text, at most the EMV width of
 * each field. toByteArray writes a layout of this stand-in's own: per field, one length byte and
 * its bytes.
 */
package wangpos.sdk4.emv;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import sdk4.wangpos.libemvbinder.utils.ByteUtil;

public class StandInEmvService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return new IBinderPool.Stub() {
			@Override
			public IBinder queryBinder(int binderCode) {
				switch (binderCode) {
				case 1:
					return new Capk();
				case 2:
					return new CapkRevoke();
				default:
					return null;
				}
			}
		};
	}

	/** Named fields, each at most its width in bytes. */
	static class Fields {
		private final String[] names;
		private final int[] widths;
		private final byte[][] values;

		Fields(String[] names, int... widths) {
			this.names = names;
			this.widths = widths;
			this.values = new byte[names.length][0];
		}

		/** 0, or -1 for text that isn't hex or is too long for the field. */
		int set(int field, String hex) {
			if (hex == null || !hex.matches("([0-9A-Fa-f]{2})*") || hex.length() / 2 > widths[field]) {
				return -1;
			}
			values[field] = ByteUtil.hexString2Bytes(hex);
			return 0;
		}

		String get(int field) {
			return ByteUtil.bytes2HexString(values[field]);
		}

		int length(int field) {
			return values[field].length;
		}

		byte[] toByteArray() {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (byte[] value : values) {
				out.write(value.length);
				out.write(value, 0, value.length);
			}
			return out.toByteArray();
		}

		/** 0, or -1 for data that doesn't hold every field; then nothing changes. */
		int parseByteArray(byte[] data) {
			byte[][] parsed = new byte[values.length][];
			int pos = 0;
			for (int i = 0; i < values.length; i++) {
				if (data == null || pos >= data.length) {
					return -1;
				}
				int len = data[pos++] & 0xFF;
				if (len > widths[i] || pos + len > data.length) {
					return -1;
				}
				parsed[i] = Arrays.copyOfRange(data, pos, pos + len);
				pos += len;
			}
			System.arraycopy(parsed, 0, values, 0, values.length);
			return 0;
		}

		String print() {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < names.length; i++) {
				sb.append(names[i]).append(": ").append(get(i)).append('\n');
			}
			return sb.toString();
		}
	}

	static class Capk extends ICAPKInterface.Stub {
		private static final int RID = 0, KEY_ID = 1, HASH_IND = 2, ARITH_IND = 3, MODUL = 4,
				EXPONENT = 5, EXP_DATE = 6, CHECK_SUM = 7;
		private final Fields fields = new Fields(new String[] { "RID", "KeyID", "HashInd",
				"ArithInd", "Modul", "Exponent", "ExpDate", "CheckSum" }, 5, 1, 1, 1, 248, 3, 3, 20);

		@Override public byte[] toByteArray() { return fields.toByteArray(); }
		@Override public int parseByteArray(byte[] data) { return fields.parseByteArray(data); }
		@Override public String getRID() { return fields.get(RID); }
		@Override public int setRID(String rid) { return fields.set(RID, rid); }
		@Override public String getKeyID() { return fields.get(KEY_ID); }
		@Override public int setKeyID(String keyID) { return fields.set(KEY_ID, keyID); }
		@Override public String getHashInd() { return fields.get(HASH_IND); }
		@Override public int setHashInd(String hashInd) { return fields.set(HASH_IND, hashInd); }
		@Override public String getArithInd() { return fields.get(ARITH_IND); }
		@Override public int setArithInd(String arithInd) { return fields.set(ARITH_IND, arithInd); }
		@Override public int getModulLen() { return fields.length(MODUL); }
		@Override public String getModul() { return fields.get(MODUL); }
		@Override public int setModul(String modul) { return fields.set(MODUL, modul); }
		@Override public int getExponentLen() { return fields.length(EXPONENT); }
		@Override public String getExponent() { return fields.get(EXPONENT); }
		@Override public int setExponent(String exponent) { return fields.set(EXPONENT, exponent); }
		@Override public String getExpDate() { return fields.get(EXP_DATE); }
		@Override public int setExpDate(String expDate) { return fields.set(EXP_DATE, expDate); }
		@Override public String getCheckSum() { return fields.get(CHECK_SUM); }
		@Override public int setCheckSum(String checkSum) { return fields.set(CHECK_SUM, checkSum); }
		@Override public String print() { return fields.print(); }
	}

	static class CapkRevoke extends ICAPKRevokeInterface.Stub {
		private static final int RID = 0, CAPKI = 1, CERT_SERIAL = 2;
		private final Fields fields = new Fields(new String[] { "RID", "CAPKI", "CERTSerial" }, 5, 1, 3);

		@Override public byte[] toByteArray() { return fields.toByteArray(); }
		@Override public int parseByteArray(byte[] data) { return fields.parseByteArray(data); }
		@Override public String getRID() { return fields.get(RID); }
		@Override public int setRID(String rid) { return fields.set(RID, rid); }
		@Override public String getCAPKI() { return fields.get(CAPKI); }
		@Override public int setCAPKI(String capki) { return fields.set(CAPKI, capki); }
		@Override public String getCERTSerial() { return fields.get(CERT_SERIAL); }
		@Override public int setCERTSerial(String certSerial) { return fields.set(CERT_SERIAL, certSerial); }
		@Override public String print() { return fields.print(); }
	}
}
