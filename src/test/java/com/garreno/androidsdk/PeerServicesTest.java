package com.garreno.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowService;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.PeerServer;

/** Both SDK services, started by intents as Android starts them, against the peer stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PeerServicesTest {

    private static final String ACTION = "com.garreno.androidsdk.action.";

    private final BlockingQueue<String> printed = new LinkedBlockingQueue<>();
    private PeerServer server;

    @Before
    public void startStandIn() throws Exception {
        server = new PeerServer(0, new PrintStream(new ByteArrayOutputStream()) {
            @Override
            public void println(String line) {
                printed.add(line);
            }
        });
        System.setProperty("peer.server", "localhost:" + server.port());
    }

    @After
    public void stopStandIn() throws Exception {
        server.close();
    }

    private String nextPrinted() throws InterruptedException {
        String line = printed.poll(5, TimeUnit.SECONDS);
        assertNotNull("the stand-in printed nothing", line);
        return line;
    }

    private static <T extends Service> int start(ServiceController<T> controller, String action, Intent extras) {
        Intent intent = new Intent(ACTION + action).putExtras(extras);
        return controller.get().onStartCommand(intent, 0, 1);
    }

    @Test
    public void backgroundStartGoesToForegroundAndConnects() throws Exception {
        ServiceController<BackgroundPeerService> controller = Robolectric.buildService(BackgroundPeerService.class).create();
        start(controller, "START_SERVICE", new Intent());

        ShadowService service = shadowOf(controller.get());
        Notification notification = service.getLastForegroundNotification();
        assertEquals(1010, service.getLastForegroundNotificationId());
        assertEquals("Nodeshare", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Nodeshare is running", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_notification, notification.getSmallIcon().getResId());
        NotificationManager manager = (NotificationManager) controller.get().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals("ForegroundServiceChannel", notification.getChannelId());
        assertTrue(nextPrinted().startsWith("hello"));
        assertTrue(ShadowLog.getLogsForTag("NodeshareKit").size() > 0);

        Notification supplied = new Notification();
        start(controller, "START_SERVICE", new Intent().putExtra("notification", supplied).putExtra("notification_id", 7));
        assertEquals(7, service.getLastForegroundNotificationId());
        assertEquals(supplied.when, service.getLastForegroundNotification().when);
    }

    @Test
    public void backgroundConnectOnlyConnects() throws Exception {
        ServiceController<BackgroundPeerService> controller = Robolectric.buildService(BackgroundPeerService.class).create();
        start(controller, "CONNECT_PEER", new Intent());

        assertTrue(nextPrinted().startsWith("hello"));
        assertNull(shadowOf(controller.get()).getLastForegroundNotification());
    }

    @Test
    public void backgroundStopClosesTheConnectionAndStops() throws Exception {
        ServiceController<BackgroundPeerService> controller = Robolectric.buildService(BackgroundPeerService.class).create();
        start(controller, "START_SERVICE", new Intent());
        nextPrinted();
        while (controller.get().connectorHolder.connector.getSession() == null) {
            Thread.sleep(10);
        }

        assertEquals(Service.START_NOT_STICKY, start(controller, "STOP_SERVICE", new Intent()));
        assertTrue(nextPrinted().startsWith("closed"));
        assertTrue(shadowOf(controller.get()).isForegroundStopped());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void coroutineStartConnectsWithItsKeyOnce() throws Exception {
        ServiceController<ForegroundPeer> controller = Robolectric.buildService(ForegroundPeer.class).create();
        start(controller, "START_SERVICE", new Intent().putExtra("api_key", "k1"));

        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals("Sharely", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Sharely is running", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("ForegroundServiceChannel", notification.getChannelId());
        assertEquals(R.drawable.ic_notification, notification.getSmallIcon().getResId());
        assertTrue(nextPrinted().contains("key=k1 info=com.pelrorex.tv/"));

        start(controller, "START_SERVICE", new Intent().putExtra("api_key", "k1"));
        assertNull(printed.poll(500, TimeUnit.MILLISECONDS));
        assertTrue(ShadowLog.getLogsForTag("SharelySDK").stream().anyMatch(log -> log.type == Log.WARN));
    }

    @Test
    public void coroutineStartBeforeQCreatesItsChannel() {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            ServiceController<ForegroundPeer> controller = Robolectric.buildService(ForegroundPeer.class).create();
            start(controller, "START_SERVICE", new Intent());
            NotificationManager manager = (NotificationManager) controller.get().getSystemService(Context.NOTIFICATION_SERVICE);
            assertNotNull(manager.getNotificationChannel("ForegroundServiceChannel"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void coroutineStopEndsTheClientAndAcceptsANewStart() throws Exception {
        ServiceController<ForegroundPeer> controller = Robolectric.buildService(ForegroundPeer.class).create();
        start(controller, "START_SERVICE", new Intent().putExtra("api_key", "k1"));
        nextPrinted();

        assertEquals(Service.START_NOT_STICKY, start(controller, "STOP_SERVICE", new Intent()));
        assertTrue(nextPrinted().startsWith("closed"));
        assertTrue(shadowOf(controller.get()).isForegroundStopped());

        Notification supplied = new NotificationCompat.Builder(RuntimeEnvironment.getApplication(), "other").build();
        start(controller, "START_SERVICE", new Intent().putExtra("api_key", "k2").putExtra("notification", supplied));
        assertTrue(nextPrinted().contains("key=k2"));
        assertEquals("other", shadowOf(controller.get()).getLastForegroundNotification().getChannelId());
    }
}
