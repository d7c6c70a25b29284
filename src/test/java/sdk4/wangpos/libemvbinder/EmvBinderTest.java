package sdk4.wangpos.libemvbinder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import wangpos.sdk4.emv.StandInEmvService;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class EmvBinderTest {

	private Application app;

	@Before
	public void bindStandInService() {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(EmvBinder.EMV_SERVICE_PACKAGE, StandInEmvService.class.getName()),
				new StandInEmvService().onBind(null));
	}

	@Test
	public void capkFieldsSurviveToByteArrayAndParse() throws Exception {
		CAPK capk = new CAPK(app);
		// 64 hex digits, so getModulLen below reports 32 bytes.
		String modul = "C696034213D7D8546984579D1D0F0EA519CFF8DEFFC429354CF3A871A6F7183F";
		// Each setter returns 0 for accepted hex text.
		assertEquals(0, capk.setRID("A000000003"));
		assertEquals(0, capk.setKeyID("92"));
		assertEquals(0, capk.setHashInd("01"));
		assertEquals(0, capk.setArithInd("01"));
		assertEquals(0, capk.setModul(modul));
		assertEquals(0, capk.setExponent("03"));
		assertEquals(0, capk.setExpDate("291231"));
		assertEquals(0, capk.setCheckSum("429C954A3859CEF91295F663C963E582ED6EB253"));

		CAPK copy = new CAPK(app);
		assertEquals(0, copy.parseByteArray(capk.toByteArray()));
		assertEquals("A000000003", copy.getRID());
		assertEquals("92", copy.getKeyID());
		assertEquals("01", copy.getHashInd());
		assertEquals("01", copy.getArithInd());
		assertEquals(modul, copy.getModul());
		assertEquals(32, copy.getModulLen());
		assertEquals("03", copy.getExponent());
		// "03" is a single byte.
		assertEquals(1, copy.getExponentLen());
		assertEquals("291231", copy.getExpDate());
		assertEquals("429C954A3859CEF91295F663C963E582ED6EB253", copy.getCheckSum());
		// Matching print output also covers the field names and their order.
		assertEquals(capk.print(), copy.print());
	}

	@Test
	public void capkRevokeFieldsSurviveToByteArrayAndParse() throws Exception {
		CAPKRevoke revoke = new CAPKRevoke(app);
		assertEquals(0, revoke.setRID("A000000333"));
		assertEquals(0, revoke.setCAPKI("08"));
		assertEquals(0, revoke.setCERTSerial("123456"));

		CAPKRevoke copy = new CAPKRevoke(app);
		assertEquals(0, copy.parseByteArray(revoke.toByteArray()));
		assertEquals("A000000333", copy.getRID());
		assertEquals("08", copy.getCAPKI());
		assertEquals("123456", copy.getCERTSerial());
		assertEquals(revoke.print(), copy.print());
	}
}
