/*
 * Drives NetWorkUtils and NetWorkService against Robolectric's connectivity shadow. setNetwork
 * replaces the active NetworkInfo, so every assertion reads whatever the last call set. The checks
 * expect isConnected to follow the connection state alone, and isWifi to need both the Wi-Fi type
 * and a connection. The service test binds NetWorkService with the action it should broadcast,
 * sends a connectivity change, and reads the last broadcast the application sent.
 */
package com.solnerio.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.solnerio.sdk.service.NetWorkService;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The connectivity answers the screens check before each request, and the change broadcast of NetWorkService. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetWorkUtilsTest {

    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Builds a NetworkInfo whose detailed and coarse states agree, both CONNECTED or both
     * DISCONNECTED; the subtype 0 and availability true stay fixed, so only the type and the
     * connection vary between calls.
     */
    private void setNetwork(int type, boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0,
                true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(manager).setActiveNetworkInfo(info);
    }

    @Test
    public void connectedOnlyWithAConnectedNetworkAndWifiOnlyOnWifi() {
        setNetwork(ConnectivityManager.TYPE_MOBILE, true);
        assertTrue(NetWorkUtils.isConnected(context));
        assertFalse(NetWorkUtils.isWifi(context));
        setNetwork(ConnectivityManager.TYPE_WIFI, true);
        assertTrue(NetWorkUtils.isWifi(context));
        // A Wi-Fi network that is disconnected must fail both checks, so isWifi cannot answer from
        // the type alone.
        setNetwork(ConnectivityManager.TYPE_WIFI, false);
        assertFalse(NetWorkUtils.isConnected(context));
        assertFalse(NetWorkUtils.isWifi(context));
    }

    @Test
    public void serviceBroadcastsTheGivenActionOnANetworkChange() {
        // The action given in EXTRA_ACTION is the one the service is expected to broadcast back on
        // a change.
        Intent bind = new Intent(context, NetWorkService.class).putExtra(NetWorkService.EXTRA_ACTION,
                "com.solnerio.sdk.service.ner.change");
        Robolectric.buildService(NetWorkService.class, bind).create().bind();
        setNetwork(ConnectivityManager.TYPE_WIFI, false);
        // The connectivity broadcast goes out after the network is set to disconnected, so the
        // service reads that state when it reacts.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Receivers run on the main looper; idling it delivers the broadcast and lets the service
        // send its own.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(context).getBroadcastIntents();
        // Takes the newest recorded broadcast, because the CONNECTIVITY_ACTION sent above is also
        // in the list.
        Intent change = sent.get(sent.size() - 1);
        assertEquals("com.solnerio.sdk.service.ner.change", change.getAction());
        // With true as the default, this passes only if EXTRA_CONNECTED is present and false.
        assertFalse(change.getBooleanExtra(NetWorkService.EXTRA_CONNECTED, true));
    }
}
