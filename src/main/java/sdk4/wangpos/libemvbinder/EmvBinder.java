/*
 * Keeps one process-wide connection to the EMV service's binder pool. getInstance binds through
 * the application context and blocks on a latch that the connection callback releases, for at most
 * CONNECT_TIMEOUT_SECONDS. queryBinder then reads the shared pool to fetch an interface binder by
 * its code. The pool goes back to null on disconnect, so every query must treat null as no binder.
 */
package sdk4.wangpos.libemvbinder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import wangpos.sdk4.emv.IBinderPool;
import wangpos.sdk4.emv.ICAPKInterface;
import wangpos.sdk4.emv.ICAPKRevokeInterface;

/**
 * Base of the client classes. It binds once per process to the terminal's EMV service, a binder
 * pool, and hands out each interface by its code. The connection arrives on the main thread, so
 * getInstance must be called off it.
 */
public class EmvBinder {

	private static final String TAG = "sdk4.emv.EmvBinder";

	public static final String EMV_SERVICE_ACTION = "wangpos.sdk4.emv.EMV_SERVICE";
	public static final String EMV_SERVICE_PACKAGE = "wangpos.sdk4.emv";
	private static final long CONNECT_TIMEOUT_SECONDS = 5;

	private static EmvBinder sInstance;
	/**
	 * Volatile because the connection callbacks write it on the main thread, while callers read it
	 * without holding the class lock.
	 */
	private static volatile IBinderPool sBinderPool;

	protected ICAPKInterface mICAPKInterface;
	protected ICAPKRevokeInterface mICAPKRevokeInterface;

	/**
	 * Binds to the EMV service on the first call and waits, bounded, for the connection.
	 * @param context 任一Context，绑定使用其application context.
	 */
	public static synchronized EmvBinder getInstance(Context context) {
		// The method is synchronized, so a second caller waits for the first caller's bind to
		// finish instead of binding again.
		if (sInstance == null) {
			// The singleton is stored before binding, so even a failed or timed-out bind is never
			// retried. Queries give null until a connection arrives later.
			sInstance = new EmvBinder();
			CountDownLatch connected = new CountDownLatch(1);
			Intent intent = new Intent(EMV_SERVICE_ACTION).setPackage(EMV_SERVICE_PACKAGE);
			context.getApplicationContext().bindService(intent, new ServiceConnection() {
				@Override
				public void onServiceConnected(ComponentName name, IBinder service) {
					sBinderPool = IBinderPool.Stub.asInterface(service);
					connected.countDown();
				}

				@Override
				public void onServiceDisconnected(ComponentName name) {
					sBinderPool = null;
				}
			}, Context.BIND_AUTO_CREATE);
			try {
				// A timeout is only logged; the instance is returned anyway.
				if (!connected.await(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
					Log.e(TAG, "EMV service not connected");
				}
			} catch (InterruptedException e) {
				// Restores the interrupt flag so the caller can still see the interruption.
				Thread.currentThread().interrupt();
			}
		}
		return sInstance;
	}

	/**
	 * @param binderCode 1 for CAPK, 2 for CAPKRevoke
	 * @return the interface's binder, or null when the service has none or isn't connected
	 */
	public IBinder queryBinder(int binderCode) {
		// Reads the volatile field once, so a disconnect between the check and the call cannot
		// turn it null.
		IBinderPool pool = sBinderPool;
		if (pool == null) {
			return null;
		}
		try {
			return pool.queryBinder(binderCode);
		} catch (RemoteException e) {
			Log.e(TAG, "queryBinder " + binderCode, e);
			return null;
		}
	}
}
