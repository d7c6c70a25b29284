package wangpos.sdk4.emv;

// One revoked issuer certificate entry held by the EMV service (binder code 2).
interface ICAPKRevokeInterface {
	byte[] toByteArray();
	int parseByteArray(in byte[] data);
	String getRID();
	int setRID(String rid);
	String getCAPKI();
	int setCAPKI(String capki);
	String getCERTSerial();
	int setCERTSerial(String certSerial);
	String print();
}
