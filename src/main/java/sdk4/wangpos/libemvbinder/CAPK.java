package sdk4.wangpos.libemvbinder;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import wangpos.sdk4.emv.ICAPKInterface;

/**
 * Client-side view of one CA public key held by the EMV service. No key data is stored here. Every
 * getter and setter is a binder call, so a missing service shows up as RemoteException, not as a
 * negative return code.
 */
public class CAPK extends EmvBinder {
	/**
	 * 构造函数，通过CAPK的类进行调用时，首先必须先要构造一个CAPK的object，而不能直接调用CAPK函数。
	 * @param context 当前的activity的就可以了.
	 */
	public CAPK(Context context) {
		getInstance(context);
		// Index 1 selects this class's interface from EmvBinder. CAPKRevoke asks for index 2 from
		// the same base.
		IBinder iBinder = queryBinder(1);
		// Stub.asInterface returns null for a null binder, so if the lookup found nothing, every
		// later call fails with NullPointerException.
		mICAPKInterface = ICAPKInterface.Stub.asInterface(iBinder);
	}
	
	/**
	 * 代表公钥数据转为一个标准的字节流的函数。
	 * @return Returns 返回为特殊协议格式字节流数据，一次返回一个公钥的数据内容
	 */
	public byte[] toByteArray () throws RemoteException {
		return mICAPKInterface.toByteArray();
	}
	
	/**
	 * 代表公钥数据解析特定的字节流的函数
	 * @param data 从文件里读出的字节流数据，一次只解析一个公钥的数据内容.
	 * @return Returns 返回0表示成功.
	 */
	public int parseByteArray (byte[] data) throws RemoteException {
		return mICAPKInterface.parseByteArray(data);
	}

	/**
	 * RID 标识符
	 */
	public String getRID() throws RemoteException {
		return mICAPKInterface.getRID();
	}
	
	/**
	 * 设置该对象的“RID”的值。
	 * @param rid rid 标识符
	 * @return Returns 返回0表示成功，<0表示失败.
	 */
	public int setRID(String rid) throws RemoteException{
		return mICAPKInterface.setRID(rid);
	}
	
	/**
	 * CAPK Index 密钥索引
	 * @return Returns CAPK Index 密钥索引.
	 */
	public String getKeyID() throws RemoteException{
		return mICAPKInterface.getKeyID();
	}
	
	
	/**
	 * 设置CAPK索引
	 * @param keyID capk索引
	 * @return Returns 返回0表示成功，<0表示失败.
	 */
	public int setKeyID(String keyID) throws RemoteException{
		return mICAPKInterface.setKeyID(keyID);
	}
	
	
	/**
	 * Hash Indicator
	 * @return Returns Hash Indicator.
	 */
	public String getHashInd() throws RemoteException{
		return mICAPKInterface.getHashInd();
	}
	
	
	/**
	 * 设置hash索引
	 * @return Returns 返回0表示成功，<0表示失败.
	 */
	public int setHashInd(String hashInd) throws RemoteException{
		return mICAPKInterface.setHashInd(hashInd);
	}
	
	/**
	 * Arithmetic
	 * @return Returns Arithmetic.
	 */
	public String getArithInd() throws RemoteException{
		return mICAPKInterface.getArithInd();
	}
	
	/**
	 * 设置运算方式
	 * @param arithInd 算术指示
	 * @return Returns 返回0表示成功，<0表示失败.
	 */
	public int setArithInd(String arithInd) throws RemoteException{
		return mICAPKInterface.setArithInd(arithInd);
	}
	
	/**
	 * CAPK Modulus Length
	 * @return Returns CAPK Modulus Length.
	 */
	public int getModulLen() throws RemoteException{
		// The length is reported by the service, not computed here from the string that getModul
		// returns.
		return mICAPKInterface.getModulLen();
	}

	/**
	 * CAPK Modulus(模)
	 */
	public String getModul() throws RemoteException{
		return mICAPKInterface.getModul();
	}

	/**
	 * 设置CAPK模值
	 * @param modul CAPKModulus
	 * @return Returns 返回0表示成功，<0表示失败.
	 */
	public int setModul(String modul) throws RemoteException{
		return mICAPKInterface.setModul(modul);
	}

	/**
	 * CAPK Exponent Length
	 * @return Returns CAPK Exponent Length.
	 */
	public int getExponentLen() throws RemoteException{
		return mICAPKInterface.getExponentLen();
	}

	/**
	 * CAPK Exponent
	 */
	public String getExponent() throws RemoteException{
		return mICAPKInterface.getExponent();
	}

	/**
	 * 设置CAPK指数
	 * @param exponent CAPKExponent
	 * @return Returns 返回0表示成功，<0表示失败.
	 */
	public int setExponent(String exponent) throws RemoteException{
		return mICAPKInterface.setExponent(exponent);
	}

	/**
	 * CAPK Expired Date	yymmdd
	 * @return Returns CAPK Expired Date.
	 */
	public String getExpDate() throws RemoteException{
		return mICAPKInterface.getExpDate();
	}

	/**
	 * 设置有效日期
	 * @param expDate 有效日期“yymmdd”
	 * @return Returns 返回0表示成功，<0表示失败.
	 */
	public int setExpDate(String expDate) throws RemoteException{
		return mICAPKInterface.setExpDate(expDate);
	}

	/**
	 * CAPK Checksum
	 * @return Returns CAPK Checksum.
	 */
	public String getCheckSum() throws RemoteException{
		return mICAPKInterface.getCheckSum();
	}

	/**
	 * 设置校验和
	 * @param checkSum CAPKChecksum
	 * @return Returns 返回0表示成功，<0表示失败.
	 */
	public int setCheckSum(String checkSum) throws RemoteException{
		return mICAPKInterface.setCheckSum(checkSum);
	}
	
	/**
	 * 代表一个CAPK打印对象
	 * @return Returns 返回为打印结果字符串.
	 */
	public String print() throws RemoteException{
		return mICAPKInterface.print();
	}

}
