/*
 * Tests the USB scanner service and its broadcast receivers under Robolectric by sending the same
 * broadcasts the system would and checking what the app records. Each test attaches a scanner
 * through TestScanner, sometimes queues the codes it will read, and then checks registered
 * receivers, notifications, toasts, started or stopped services and activities, and the commands
 * collected in NLDevice.SETTINGS. Work done on the main looper is flushed with TestApp.idle or
 * idleFor. Work done on other threads is polled with TestApp.waitFor or a real sleep. setUp clears
 * the shared statics before every test, so tests do not depend on their order.
 */
package com.symetro.xtrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.input.InputManagerGlobal;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.view.InputEvent;
import android.view.KeyEvent;

import androidx.preference.PreferenceManager;

import com.symetro.xscan.sdk.TestScanner;
import com.symetro.xscan.sdk.nlsdk.NLDevice;
import com.symetro.xtrack.broadcast.PushToTalkReceiver;
import com.symetro.xtrack.broadcast.UsbBroadcastReceiver;
import com.symetro.xtrack.config.UpdateConfigNewLand;
import com.symetro.xtrack.helpers.Helpers;
import com.symetro.xtrack.services.SoftTriggerService;
import com.symetro.xtrack.services.UsbService;
import com.symetro.xtrack.views.activities.CameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/** The USB scanner service, its receivers, a read and the boot and screen receivers. */
@RunWith(RobolectricTestRunner.class)
public class UsbScannerTest {
    /**
     * Robolectric's Application for this test, and the default preferences the app reads: the
     * tests write keys such as button_ptt, auto_start and last_serial_number_xscan into them.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void setUp() throws Exception {
        // Without this reset, state left behind by another test would carry over, for example
        // XTRACK_CAN_CONNECT set to false by the MULTIAPPS test or a connected UpdateConfigNewLand
        // instance.
        TestApp.reset();
    }

    /**
     * Runs whatever the broadcast queued on the main looper, then moves its clock forward by
     * waitMillis so that delayed posts come due. For example, 1000 lets the attach handling run
     * its delayed steps; 0 only runs what is already queued.
     */
    private void broadcast(Intent intent, long waitMillis) {
        app.sendBroadcast(intent);
        TestApp.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waitMillis));
    }

    /** Keeps the key events that Instrumentation injects, which Robolectric would drop. */
    @Implements(InputManagerGlobal.class)
    public static class ShadowInjectedKeys extends ShadowInputManagerGlobal {
        /**
         * A copy-on-write list, because events are added from the thread that types the code while
         * the test thread reads the size and the items.
         */
        static final List<InputEvent> EVENTS = new CopyOnWriteArrayList<>();

        @Implementation
        protected boolean injectInputEvent(InputEvent event, int mode, int targetUid) {
            // Records the event, and List.add returns true, so the injection reports success.
            return EVENTS.add(event);
        }
    }

    /**
     * The function-key broadcast the app treats as a trigger press; no extra clock time is given.
     */
    private void pressKey() {
        broadcast(new Intent("android.intent.action.FUNCTION_KEY_DOWN_PRESSED"), 0);
    }

    @Test
    public void serviceStartedRegistersReceiversNotifiesAndConnects() {
        // The scanner is attached before the service is created, so the service can connect during
        // startCommand.
        TestScanner.attach(app, "N1ER12345678");
        ServiceController<UsbService> service = Robolectric.buildService(UsbService.class).create().startCommand(0, 1);

        List<Class<?>> receivers = shadowOf(app).getRegisteredReceivers().stream()
                .map(w -> (Class<?>) w.broadcastReceiver.getClass()).collect(Collectors.toList());
        assertTrue(receivers.contains(PushToTalkReceiver.class));
        assertTrue(receivers.contains(UsbBroadcastReceiver.class));
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1));
        // The foreground notification and the one posted to NotificationManager share id 1.
        assertEquals(1, shadowOf(service.get()).getLastForegroundNotificationId());
        assertTrue(UpdateConfigNewLand.getInstance().isConnected());
    }

    @Test
    public void attachConnectsAndPushesTheDefaultConfigurationOnceUnlocked() throws Exception {
        TestApp.start();
        TestScanner.attach(app, "N1ER12345678");
        // With the keyguard locked, the attach connects, but no configuration is pushed, so
        // SETTINGS stays empty.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        broadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED), 1000);
        assertTrue(UpdateConfigNewLand.getInstance().isConnected());
        assertTrue(NLDevice.SETTINGS.isEmpty());

        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(false);
        // After the unlock, another second of looper time lets the delayed push run. The default
        // configuration is then found in SETTINGS as "@" + command + value, e.g. QRCMIN with 1
        // gives "@QRCMIN1".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(NLDevice.SETTINGS.contains("@QRCMIN1"));
        assertTrue(NLDevice.SETTINGS.contains("@QRCENA1"));
        assertTrue(NLDevice.SETTINGS.contains("@CPRSET707265666978"));    // "prefix", in hex
        // The serial is saved so that a later push for the same scanner is skipped; the next test
        // shows this.
        assertEquals("N1ER12345678", prefs.getString("last_serial_number_xscan", ""));
    }

    @Test
    public void pushByConfigPushAndSerialNumber() throws Exception {
        TestApp.start();
        TestScanner.attach(app, "N1ER12345678");
        UpdateConfigNewLand.getInstance().connect();
        // The stored configuration uses single-quoted JSON. Each command is pushed as "@" + key +
        // value, so QRCMAX with 99 becomes "@QRCMAX99".
        String stored = "{'commands':{'QRCMAX':99},'scannerOptions':{'SCNMOD':2},'barcodeFormats':{'QRCENA':0}}";
        prefs.edit().putString("config_newland", stored).putBoolean("config_push", true)
                .putString("last_serial_number_xscan", "N1ER12345678").apply();
        UsbBroadcastReceiver receiver = new UsbBroadcastReceiver();

        // config_push forces a push even though the saved serial matches, and the push clears the
        // flag.
        receiver.PushConfigurationXScan(app);    // config_push: the stored one, even for the same scanner
        assertTrue(NLDevice.SETTINGS.contains("@QRCMAX99"));
        assertFalse(prefs.getBoolean("config_push", true));

        NLDevice.SETTINGS.clear();
        // config_push is now false and the serial still matches, so nothing is sent.
        receiver.PushConfigurationXScan(app);    // same scanner: nothing
        assertTrue(NLDevice.SETTINGS.isEmpty());

        prefs.edit().putString("last_serial_number_xscan", "N1ER00000000").apply();
        // A different saved serial brings the push back, and the saved serial is overwritten with
        // the serial of the attached scanner.
        receiver.PushConfigurationXScan(app);    // another scanner: the stored one again
        assertTrue(NLDevice.SETTINGS.contains("@QRCMAX99"));
        assertEquals("N1ER12345678", prefs.getString("last_serial_number_xscan", ""));
    }

    @Test
    public void detachClosesWithTheDisconnectAlert() throws Exception {
        TestApp.start();
        // Turns on the message shown on disconnect, which the toast assertion checks.
        UpdateConfigNewLand.getInstance().setMessage(true);
        UsbDevice device = TestScanner.attach(app, "N1ER12345678");
        UpdateConfigNewLand.getInstance().connect();

        // The device leaves the USB list before the detach broadcast, so the receiver finds no
        // scanner.
        TestScanner.detach(app, device);
        broadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED), 0);
        assertFalse(UpdateConfigNewLand.getInstance().isConnected());
        assertEquals("Scanner disconnected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void multiAppsDisconnectsAndAllowsConnecting() throws Exception {
        TestApp.start();
        TestScanner.attach(app, "N1ER12345678");
        UpdateConfigNewLand.getInstance().connect();

        // The "disconnection" extra both disconnects and blocks reconnecting; "can_connect" lifts
        // the block again.
        broadcast(new Intent("com.symetro.xtrack.action.MULTIAPPS").putExtra("com.symetro.xtrack.service", "disconnection"), 0);
        assertFalse(UpdateConfigNewLand.getInstance().isConnected());
        assertFalse(Helpers.XTRACK_CAN_CONNECT);

        broadcast(new Intent("com.symetro.xtrack.action.MULTIAPPS").putExtra("com.symetro.xtrack.service", "can_connect"), 0);
        assertTrue(Helpers.XTRACK_CAN_CONNECT);
    }

    @Test
    public void keyInCameraModeOpensTheCamera() throws Exception {
        TestApp.start();
        prefs.edit().putString("button_ptt", "camera").apply();
        // Robolectric records this start, so the later stop of the same service is recorded too.
        // Clearing the started activities makes the camera activity the next one returned.
        app.startService(new Intent(app, SoftTriggerService.class));   // running, as the host records it
        shadowOf(app).clearNextStartedActivities();

        pressKey();
        // In "camera" mode the key stops the soft trigger and opens CameraActivity.
        assertEquals(SoftTriggerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(CameraActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(shadows = ShadowInjectedKeys.class)
    public void keyInScannerModeReadsACodeThatIsTypedFromTheDriversThread() throws Exception {
        TestApp.start();
        // "crlf" ends each read with two injected key events, the first of which is ENTER.
        prefs.edit().putString("button_ptt", "scanner").putString("terminating_character", "crlf").apply();
        TestScanner.attach(app, "N1ER12345678");
        TestScanner.codes("ABC 12\u001D3");
        ShadowInjectedKeys.EVENTS.clear();

        pressKey();
        // waitFor returns without failing after five seconds, so a code that is never typed shows
        // up as a failed assertion below.
        TestApp.waitFor(() -> ShadowInjectedKeys.EVENTS.size() == 2);    // Instrumentation refuses the main thread
        assertEquals(List.of("text ABC%s123"), Files.readAllLines(TestApp.INPUT_LOG.toPath()));
        assertEquals(KeyEvent.KEYCODE_ENTER, ((KeyEvent) ShadowInjectedKeys.EVENTS.get(0)).getKeyCode());
    }

    @Test
    public void readBroadcastsTrackingWithTheSerialNumber() throws Exception {
        // Analytics is enabled together with the ids that the scan-event broadcast carries. The
        // service is built here directly, without TestApp.start.
        prefs.edit().putString("button_ptt", "scanner").putBoolean("enable_analytics", true)
                .putString("enterprise_id", "ent-1").putString("licence_key", "key-1").apply();
        TestScanner.attach(app, "N1ER12345678");
        TestScanner.codes("4006381333931");
        Robolectric.buildService(UsbService.class).create().startCommand(0, 1);

        pressKey();
        // The scan-event broadcast may be sent from another thread, so the test polls for it
        // before reading it.
        TestApp.waitFor(() -> TestApp.broadcast("com.symetro.xscan.action.HANDLE_SCAN_EVENT") != null);
        Intent tracking = TestApp.broadcast("com.symetro.xscan.action.HANDLE_SCAN_EVENT");
        assertEquals("N1ER12345678", tracking.getStringExtra("com.symetro.xscan.serial_number"));
    }

    @Test
    public void lockedBootStartsTheServicesOnceUnlockedWithAutoStart() throws Exception {
        // Without auto_start the receiver only logs "autoStart : false". The test waits for that
        // log line so the check below is not made too early.
        broadcast(new Intent(Intent.ACTION_LOCKED_BOOT_COMPLETED), 0);    // no auto_start: nothing
        TestApp.waitFor(() -> ShadowLog.getLogsForTag(Helpers.TAG).stream().anyMatch(l -> l.msg.endsWith("autoStart : false")));
        assertNull(shadowOf(app).peekNextStartedService());

        prefs.edit().putBoolean("auto_start", true).apply();
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setKeyguardLocked(true);
        broadcast(new Intent(Intent.ACTION_LOCKED_BOOT_COMPLETED), 0);
        // A real wait, because the boot handling is polled from another thread. While the keyguard
        // stays locked, no service starts.
        Thread.sleep(1200);
        assertNull(shadowOf(app).peekNextStartedService());

        shadowOf(keyguard).setKeyguardLocked(false);
        // Once unlocked, UsbService and then SoftTriggerService are started, in that order.
        TestApp.waitFor(() -> shadowOf(app).getAllStartedServices().size() >= 2);
        assertEquals(List.of(UsbService.class.getName(), SoftTriggerService.class.getName()), TestApp.startedServices());
    }

    @Test
    public void userPresentStartsTheServicesWhileUsbServiceRuns() throws Exception {
        // The service is only created here, not started.
        ServiceController<UsbService> service = Robolectric.buildService(UsbService.class).create();
        broadcast(new Intent(Intent.ACTION_USER_PRESENT), 0);
        assertEquals(List.of(UsbService.class.getName(), SoftTriggerService.class.getName()), TestApp.startedServices());

        service.destroy();
        broadcast(new Intent(Intent.ACTION_USER_PRESENT), 0);
        // startedServices drained the list on the first call, so this call sees only new starts.
        // Once UsbService is destroyed, the same broadcast starts nothing.
        assertTrue(TestApp.startedServices().isEmpty());
    }
}
