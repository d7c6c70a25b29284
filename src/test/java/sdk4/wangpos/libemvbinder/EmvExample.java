package sdk4.wangpos.libemvbinder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;

import sdk4.wangpos.libemvbinder.utils.ByteUtil;
import wangpos.sdk4.emv.StandInEmvService;

/**
 * The library used as a payment app would, off the main thread, against the stand-in EMV service.
 * Run with: mvn -B test -Dtest=EmvExample
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class EmvExample {

	@Test
	public void run() throws Exception {
		// The host's part: bindService delivers the stand-in's binder pool.
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(EmvBinder.EMV_SERVICE_PACKAGE, StandInEmvService.class.getName()),
				new StandInEmvService().onBind(null));

		CAPK capk = new CAPK(app);
		System.out.println("CAPK setRID: " + capk.setRID("A000000003"));
		System.out.println("CAPK setKeyID: " + capk.setKeyID("92"));
		// A 16-byte modulus, so the parsed copy below reports a modulus length of 16.
		System.out.println("CAPK setModul: " + capk.setModul("C696034213D7D8546984579D1D0F0EA5"));
		System.out.println("CAPK setExponent: " + capk.setExponent("03"));
		System.out.println("CAPK setExpDate: " + capk.setExpDate("291231"));
		System.out.println("CAPK setRID(\"not hex\"): " + capk.setRID("not hex"));
		System.out.print(capk.print());
		byte[] capkBytes = capk.toByteArray();
		System.out.println("CAPK toByteArray: " + ByteUtil.bytes2HexString(capkBytes));
		CAPK capkCopy = new CAPK(app);
		System.out.println("CAPK parseByteArray: " + capkCopy.parseByteArray(capkBytes)
				+ ", modulus length " + capkCopy.getModulLen());
		System.out.print(capkCopy.print());

		CAPKRevoke revoke = new CAPKRevoke(app);
		System.out.println("CAPKRevoke setRID: " + revoke.setRID("A000000333"));
		System.out.println("CAPKRevoke setCAPKI: " + revoke.setCAPKI("08"));
		System.out.println("CAPKRevoke setCERTSerial: " + revoke.setCERTSerial("123456"));
		byte[] revokeBytes = revoke.toByteArray();
		System.out.println("CAPKRevoke toByteArray: " + ByteUtil.bytes2HexString(revokeBytes));
		CAPKRevoke revokeCopy = new CAPKRevoke(app);
		System.out.println("CAPKRevoke parseByteArray: " + revokeCopy.parseByteArray(revokeBytes));
		System.out.print(revokeCopy.print());

		DRL drl = new DRL();
		drl.setmPID("A0000000031010000000000000000000AB");
		drl.setmPIDLen("07");
		drl.setmEnableFlag("01");
		drl.setmPaywaveTransLimit("0000000000010000");
		drl.setmPaywaveCVMLimit("0000000000005000");
		drl.setmPaywaveFloorLimit("0000000000002000");
		System.out.println("DRL toByteArray: " + ByteUtil.bytes2HexString(drl.toByteArray()));

		// 0x3C is a 60 s timeout, followed by 3 tries and the same two labels that the helper test
		// uses.
		byte[] aidData = ByteUtil.hexString2Bytes("3C0302" + "56495341000A" + "E993B6E88194000A");
		EMVCallbackHelper.callbackAIDListBean aids = EMVCallbackHelper.getAidCandidateListEx(aidData);
		System.out.println("AID list: timeout " + aids.getTimeout() + ", tries " + aids.getTryCnt()
				+ ", " + Arrays.toString(aids.getAidStrArray()));
		// By the layout the helper test asserts, 1234 (0x4D2) and 50 (0x32) give 00 D2040000
		// 32000000.
		System.out.println("Amount data for 12.34 and 0.50: "
				+ ByteUtil.bytes2HexString(EMVCallbackHelper.getCallbackAmountData(1234, 50)));
		// 3000000000 fen (30000000.00 yuan) is above Integer.MAX_VALUE (2147483647) but below
		// 2^32. The printed width shows whether the helper uses four or five bytes for such an
		// amount.
		System.out.println("Amount data for 30000000.00 and 0: "
				+ ByteUtil.bytes2HexString(EMVCallbackHelper.getCallbackAmountData(3000000000L, 0)));
	}
}
