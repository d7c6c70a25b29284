package wangpos.sdk4.emv;

// One CA public key held by the EMV service (binder code 1).
interface ICAPKInterface {
	byte[] toByteArray();
	int parseByteArray(in byte[] data);
	String getRID();
	int setRID(String rid);
	String getKeyID();
	int setKeyID(String keyID);
	String getHashInd();
	int setHashInd(String hashInd);
	String getArithInd();
	int setArithInd(String arithInd);
	int getModulLen();
	String getModul();
	int setModul(String modul);
	int getExponentLen();
	String getExponent();
	int setExponent(String exponent);
	String getExpDate();
	int setExpDate(String expDate);
	String getCheckSum();
	int setCheckSum(String checkSum);
	String print();
}
