/*
 * Tests the DianJin offer-wall SDK against an OfferWallStub server named through the
 * dianjin.server system property. setUp fixes the device id to device-1, clears the static app
 * list, initialises the platform and publishes two apps, Alpha worth 5 and Beta worth 8. Each test
 * therefore starts from the same server and client state. Replies come from a request thread and
 * are posted to the main looper, which await advances in small steps. The listener records the
 * last status and result for awaitReply.
 */
package com.nd.dianjin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.dianjin.activity.OfferAppActivity;
import com.nd.dianjin.activity.OfferAppAdapter;
import com.nd.dianjin.broadcastreceiver.PackageChangedBroadcastReceiver;
import com.nd.dianjin.stub.OfferWallStub;
import com.nd.dianjin.utility.BannerColorConfig;
import com.nd.dianjin.webservice.DataModel;
import com.nd.dianjin.webservice.RequestAppListGateway;
import com.nd.dianjin.webservice.WebServiceListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DianJinPlatformTest {
    private OfferWallStub stub;
    private Application app;
    private int status;
    private Object result;
    /**
     * Set by the listener and reset by awaitReply, so each reply is awaited on its own.
     */
    private boolean answered;
    private final WebServiceListener listener = new WebServiceListener() {
        @Override
        public void onResponse(int s, Object r) {
            status = s;
            result = r;
            answered = true;
        }
    };

    @Before
    public void setUp() throws Exception {
        stub = new OfferWallStub(0);
        System.setProperty("dianjin.server", stub.url());
        app = RuntimeEnvironment.getApplication();
        // Balance and orders follow this device id, so credit given to device-1 is what this
        // client sees.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // The list is static and would otherwise keep apps from earlier tests.
        DataModel.allAppInfoList.clear();
        DianJinPlatform.initialize(5285, "YOUR_APP_ID");
        stub.addApp("Alpha", "first app", "example.alpha", 5);
        stub.addApp("Beta", "second app", "example.beta", 8);
    }

    @After
    public void tearDown() {
        stub.stop();
        System.clearProperty("dianjin.server");
    }

    /** Runs the UI thread, its clock 20 times faster, until the condition holds (replies come from the request thread). */
    private void await(BooleanSupplier condition) throws InterruptedException {
        // Gives up after ten seconds of wall time and then fails on the final assertion.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end;) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void awaitReply() throws InterruptedException {
        await(() -> answered);
        answered = false;
    }

    @Test
    public void offerWallListsTheServicesApps() throws Exception {
        DianJinPlatform.showOfferWall(app, DianJinPlatform.Oriention.SENSOR);
        // Robolectric only records the activity start, so the offer wall is built from that
        // intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        OfferAppActivity wall = Robolectric.buildActivity(OfferAppActivity.class, started).setup().get();
        // The wall's list is the first child of its content view.
        ListView list = (ListView) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, wall.getRequestedOrientation());
        // 10004 is the id of a row's name view. Row 1 is Beta, the second app added.
        TextView name = (TextView) list.getAdapter().getView(1, null, list).findViewById(10004);
        assertEquals("Beta", name.getText().toString());
    }

    @Test
    public void bannerShowsTheServicesAppsInTheConfiguredColour() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BannerColorConfig config = new BannerColorConfig();
        config.setBackgroundColor(Color.BLUE);
        OfferBanner banner = new OfferBanner(host, 10000, OfferBanner.AnimationType.ANIMATION_PUSHLEFT, config);
        host.setContentView(banner);
        // The banner shows the first app, Alpha, once its data has arrived.
        await(() -> "Alpha".equals(((TextView) banner.viewAnimator.getCurrentView().findViewById(10004)).getText().toString()));
        assertEquals(Color.BLUE, ((ColorDrawable) banner.viewAnimator.getCurrentView().getBackground()).getColor());
    }

    @Test
    public void balanceIsReadForThisDevice() throws Exception {
        stub.credit("device-1", 7.5f);
        // Credit given to another device must not count.
        stub.credit("device-2", 100);
        DianJinPlatform.getBalance(app, listener);
        awaitReply();
        assertEquals(DianJinPlatform.DIANJIN_SUCCESS, status);
        assertEquals(7.5f, (Float) result, 0);
    }

    @Test
    public void consumeIsPaidOnlyFromACreditedBalance() throws Exception {
        DianJinPlatform.consume(app, 5, listener);
        awaitReply();
        // With no credit, the order is refused and no serial is returned.
        assertEquals(DianJinPlatform.DIANJIN_ERROR_BALANCE_NO_ENOUGH, status);
        assertNull(result);

        // 12 covers two orders of 5 (12 → 7 → 2), which return serials 1 and 2. The third order
        // finds only 2 left and is refused.
        stub.credit("device-1", 12);
        for (int actionId = 1; actionId <= 2; actionId++) { // each order gets its own serial
            DianJinPlatform.consume(app, 5, listener);
            awaitReply();
            assertEquals(DianJinPlatform.DIANJIN_SUCCESS, status);
            assertEquals(actionId, result);
        }
        DianJinPlatform.consume(app, 5, listener);
        awaitReply();
        assertEquals(DianJinPlatform.DIANJIN_ERROR_BALANCE_NO_ENOUGH, status);
    }

    @Test
    public void installingTheChosenOfferAppIsRewardedOnce() throws Exception {
        final int[] activation = new int[2];
        DianJinPlatform.setAppActivatedListener((code, points) -> {
            activation[0] = code;
            activation[1] = points == null ? -1 : points.intValue();
        });
        RequestAppListGateway.getAppList(app, 0, 10, listener);
        awaitReply();
        // The list request returns the number of apps, 2. installed_App_Id is then set to 2, the
        // app whose reward of 8 below shows it to be Beta.
        assertEquals(2, result);
        OfferAppAdapter.installed_App_Id = 2;
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:example.beta"));
        // Robolectric drops the manifest filter's <data scheme>, so the system's broadcast is handed over directly.
        new PackageChangedBroadcastReceiver().onReceive(app, added);
        await(() -> activation[0] == DianJinPlatform.DIANJIN_SUCCESS && activation[1] == 8);
        // A second broadcast for the same package is reported as a duplicate activation.
        new PackageChangedBroadcastReceiver().onReceive(app, added);
        await(() -> activation[0] == DianJinPlatform.DIANJIN_DUPLICATE_ACTIVATION);
    }
}
