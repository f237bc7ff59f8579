package com.zy.ophonePack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.nd.commplatform.SdkTestCase;
import com.nd.commplatform.service.NdNewMessageNotification;
import com.nd.dianjin.webservice.ServiceRequest;

import javax.microedition.lcdui.CwaActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.selvano.gamedata.LaunchTest;
import org.selvano.gamedata.MidpTestRunner;
import org.selvano.gamedata.PetKing5;

/** The glue's jobs, each from the launcher activity's start against both stand-ins. */
@RunWith(MidpTestRunner.class)
@Config(shadows = GlueJobsTest.ExitGuard.class)
public class GlueJobsTest extends SdkTestCase {
	final NdSdkHelper helper = NdSdkHelper.getInstance();
	ActivityController<? extends PetKing5> controller;

	/** CwaActivity.onDestroy ends the process: here the activity's own part runs and the exit is only noted. */
	@Implements(CwaActivity.class)
	public static class ExitGuard extends ShadowActivity {
		static boolean exited;
		@RealObject
		CwaActivity real;

		@Implementation
		protected void onDestroy() {
			reflector(ActivityDirect.class, real).onDestroy();
			exited = true;
		}
	}

	@ForType(Activity.class)
	interface ActivityDirect {
		@Direct
		void onDestroy();
	}

	PetKing5 start() throws Exception {
		controller = LaunchTest.startApp();
		return controller.get();
	}

	@After
	public void stop() throws Exception {
		LaunchTest.stopApp();
		NdSdkHelper.busy = false;
	}

	@Test
	public void startsWithBothSdksInitialisedAndChecksForUpdate() throws Exception {
		stub.releases.put("org.selvano.gamedata", new JSONObject().put("AppVersion", "9.0").put("UpdateUrl", stub.url() + "/files/app.apk").put("MustUpdate", "1"));
		start();
		assertEquals(5285, ServiceRequest.getAppId());
		assertEquals("YOUR_APP_ID", ServiceRequest.getAppKey());
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> helper.pendingCallbacks.isEmpty());
	}

	@Test
	public void closesCleanly() throws Exception {
		PetKing5 app = start();
		controller.pause().stop().destroy();
		assertTrue(ExitGuard.exited);
		Intent stopped = shadowOf(app).getNextStoppedService();
		assertEquals(NdNewMessageNotification.class.getName(), stopped.getComponent().getClassName());
	}
}
