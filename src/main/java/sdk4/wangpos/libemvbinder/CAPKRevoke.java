package sdk4.wangpos.libemvbinder;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import wangpos.sdk4.emv.ICAPKRevokeInterface;

/**
 * Client-side view of one revocation entry (RID, CAPK index, certificate serial) held by the EMV
 * service. As in CAPK, each call is a binder round trip that may throw RemoteException.
 */
public class CAPKRevoke extends EmvBinder{
	/**
	 * 构造函数，通过CAPKRevoke的类进行调用时，首先必须先要构造一个CAPKRevoke的object，而不能直接调用CAPKRevoke函数。
	 * @param context 当前的activity的就可以了.
	 */
	public CAPKRevoke(Context context) {
		getInstance(context);
		// Index 2 selects the revocation interface, while CAPK uses 1.
		IBinder iBinder = queryBinder(2);
		// A null binder gives a null interface here, so the first method call would fail with
		// NullPointerException.
		mICAPKRevokeInterface = ICAPKRevokeInterface.Stub.asInterface(iBinder);
	}
	
	/**
	 * 代表公钥被撤消数据转为一个标准的字节流的函数。
	 * @return Returns 返回为特殊协议格式字节流数据，一次返回一个公钥的数据内容.
	 */
	public byte[] toByteArray () throws RemoteException {
		return mICAPKRevokeInterface.toByteArray();
	}
	
	/**
	 * 代表公钥数据解析特定的字节流的函数
	 * @param data 从文件里读出的字节流数据，一次只解析一个公钥的数据内容.
	 * @return Returns 返回0表示成功.
	 */
	public int parseByteArray (byte[] data) throws RemoteException {
		return mICAPKRevokeInterface.parseByteArray(data);
	}
	
	/**
	 * 获取当前“RID”的值。
	 * @return Returns 返回当前“RID”的值.
	 */
	public String getRID() throws RemoteException {
		return mICAPKRevokeInterface.getRID();
	}
	
	/**
	 * 设置该对象的“RID”的值。
	 * @param rid rid 标识符
	 * @return Returns 返回0表示成功，<0表示失败.
	 */
	public int setRID(String rid) throws RemoteException {
		return mICAPKRevokeInterface.setRID(rid);
	}
	
	/**
	 * 获取该对象的CAPK索引值。
	 * @return Returns 返回CAPK索引.
	 */
	public String getCAPKI() throws RemoteException {
		return mICAPKRevokeInterface.getCAPKI();
	}
	
	/**
	 * 设置该对象的CAPKI值
	 * @param capki CAPK索引
	 * @return Returns 返回0表示成功，<0表示失败.
	 */
	public int setCAPKI(String capki) throws RemoteException {
		return mICAPKRevokeInterface.setCAPKI(capki);
	}
	/**
	 * 从发行者已撤消的证书中序列号，即序列号为该发卡银行已撤消的证书;
     *(发行人公钥证书已被吊销;) 
	 * @return Returns 返回已撤消证书的序列号.
	 */
	public String getCERTSerial() throws RemoteException {
		return mICAPKRevokeInterface.getCERTSerial();
	}
	
	/**
	 * 设置从发行者已撤消的证书中序列号，即序列号为该发卡银行已撤回的证书。;
     *（设置发行人公钥证书已被吊销;）
	 *
	 * @param certSerial 从发行者已撤消的证书中序列号
	 * @return Returns 返回0表示成功，<0表示失败.
	 */
	public int setCERTSerial(String certSerial) throws RemoteException {
		return mICAPKRevokeInterface.setCERTSerial(certSerial);
	}
	
	/**
	 * 代表一个CAPK被撤消打印对象.
	 * @return Returns 返回为打印结果字符串.
	 */
	public String print() throws RemoteException {
		return mICAPKRevokeInterface.print();
	}

}
