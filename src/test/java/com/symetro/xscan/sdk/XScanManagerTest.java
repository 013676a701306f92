/*
 * Robolectric tests of XScanManager against the scanner that TestScanner fakes: connecting,
 * scanning, applying and generating JSON configuration, QR generation, and USB broadcast handling.
 * Each test starts with an empty NLDevice.SETTINGS, which holds the commands sent to the device.
 * Each test also gets a fresh manager whose scan listener appends to scans. The tests see what
 * reached the device and the listener through those two lists.
 */
package com.symetro.xscan.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import org.robolectric.RuntimeEnvironment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.symetro.xscan.sdk.helpers.Helpers;
import com.symetro.xscan.sdk.nlsdk.NLDevice;
import com.symetro.xscan.sdk.xscan.XScanManager;
import com.symetro.xscan.sdk.xscan.barcodeFormat.BarcodeFormatFebraban;
import com.symetro.xscan.sdk.xscan.barcodeFormat.BarcodeFormatQr;
import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat;
import com.symetro.xscan.sdk.xscan.broadcastReceiver.UsbBroadcastReceiver;
import com.symetro.xscan.sdk.xscan.scanner.IScannerOption;
import com.symetro.xscan.sdk.xscan.scanner.PrefixModeOption;
import com.symetro.xscan.sdk.xscan.scanner.ScanModeOption;
import com.symetro.xtrack.TestApp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XScanManagerTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * The manager's scan listener fills this list. Tests compare it with the codes given to
     * TestScanner.codes.
     */
    private final List<String> scans = new ArrayList<>();
    private XScanManager manager;

    @Before
    public void setUp() {
        // SETTINGS is static and outlives each test, so clearing it first keeps one test's
        // commands out of another's assertions.
        NLDevice.SETTINGS.clear();
        manager = new XScanManager(context, scans::add);
        manager.initialize(true, true, true, true, true, true);
    }

    @Test
    public void connectsOnlyToAnAttachedScanner() {
        // A root hub with vendor 0x1D6B and no manufacturer or product name. It is on the bus but
        // is not taken as a scanner.
        UsbDevice hub = new UsbDevice.Builder("/dev/bus/usb/001/001", 0x1D6B, 2, 9, 0, 0, null, null, "1.0",
                new UsbConfiguration[0], null, false, false, false, false, false).build(new IUsbSerialReader.Default());
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(hub, true);
        assertFalse(manager.connect());    // a device without a product name is skipped
        assertNull(manager.getDeviceInfo());

        // Once a scanner is attached next to the hub, connect succeeds and the device info
        // includes its serial.
        TestScanner.attach(context, "N1ER12345678");
        assertTrue(manager.connect());
        assertTrue(manager.isConnected());
        assertTrue(manager.getDeviceInfo().contains("N1ER12345678"));
    }

    @Test
    public void scanReachesTheListenerAndTrackingBroadcasts() throws Exception {
        TestScanner.attach(context, "N1ER12345678");
        // Two codes are queued, but a single startScan delivers only the first, as the assertion
        // on scans shows.
        TestScanner.codes("4006381333931", "second");
        manager.connect();
        // With tracking enabled, the scan also broadcasts HANDLE_SCAN_EVENT. Its extras are
        // checked below against the serial and the enterprise id given here.
        assertTrue(manager.setUsageTrackingEnable(true, "ent-1", "key-1", context));

        assertTrue(manager.startScan());
        // the driver reads on a thread of its own
        TestApp.waitFor(() -> TestApp.broadcast("com.symetro.xscan.action.HANDLE_SCAN_EVENT") != null);
        Intent tracking = TestApp.broadcast("com.symetro.xscan.action.HANDLE_SCAN_EVENT");

        // singletonList checks both that the first code arrived and that "second" did not.
        assertEquals(Collections.singletonList("4006381333931"), scans);
        assertEquals("N1ER12345678", tracking.getStringExtra("com.symetro.xscan.serial_number"));
        assertEquals("ent-1", tracking.getStringExtra("com.symetro.xscan.enterprise_id"));
    }

    @Test
    public void scanWithoutScannerFails() {
        // With no device attached, startScan returns false and the listener is never called.
        assertFalse(manager.startScan());
        assertTrue(scans.isEmpty());
    }

    @Test
    public void appliesJsonConfigurationAsCommands() {
        TestScanner.attach(context, "N1ER12345678");
        manager.connect();
        // The JSON has three groups: commands, barcodeFormats and scannerOptions. The expected
        // SETTINGS follow that group order, each command prefixed with "@".
        String json = "{\"commands\":{\"FACDEF\":0,\"CPRSET\":41},"
                + "\"barcodeFormats\":{\"QRCENA\":1},\"scannerOptions\":{\"SCNMOD\":0,\"CPRSET\":16706,\"CSUSET\":0}}";

        assertTrue(manager.applyConfigNewLandFromJSON(json));    // a stored prefix and suffix go out in hex
        // FACDEF with 0 under commands goes out with no value, and CPRSET 41 goes out as written.
        // Under scannerOptions, CPRSET 16706 (0x4142) goes out as @CPRSET4142 and CSUSET 0 as
        // @CSUSET00.
        assertEquals(Arrays.asList("@FACDEF", "@CPRSET41", "@QRCENA1", "@SCNMOD0", "@CPRSET4142", "@CSUSET00"),
                NLDevice.SETTINGS);

        NLDevice.SETTINGS.clear();
        // Neither an object with empty groups and no scannerOptions nor unparsable text is
        // accepted, and neither sends any command.
        assertFalse(manager.applyConfigNewLandFromJSON("{\"commands\":{},\"barcodeFormats\":{}}"));
        assertFalse(manager.applyConfigNewLandFromJSON("not json"));
        assertTrue(NLDevice.SETTINGS.isEmpty());
    }

    @Test
    public void generatesJsonAndQrCode() throws Exception {
        // generateJSON files each format and option under its own group. It splits a raw command
        // such as "GRBENA1" into the name GRBENA and the value 1.
        String json = manager.generateJSON(
                Collections.singletonList(new BarcodeFormatQr(IBarcodeFormat.Activation.Enable)),
                Collections.singletonList(new ScanModeOption(IScannerOption.ScanMode.SenseMode)),
                Collections.singletonList("GRBENA1"));
        JSONObject root = new JSONObject(json);
        assertEquals(1, root.getJSONObject("barcodeFormats").getInt("QRCENA"));
        // SenseMode is stored as SCNMOD 2.
        assertEquals(2, root.getJSONObject("scannerOptions").getInt("SCNMOD"));
        assertEquals(1, root.getJSONObject("commands").getInt("GRBENA"));

        // Decoding the bitmap with ZXing's QRCodeReader checks that it encodes exactly the JSON
        // text.
        Bitmap bitmap = manager.generateQrCodeAsBitmap(json, 300, 300);
        int[] pixels = new int[300 * 300];
        // getPixels with stride 300 returns the ARGB ints row by row, the layout that
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, 300, 0, 0, 300, 300);
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(300, 300, pixels)))).getText();
        assertEquals(json, decoded);
    }

    @Test
    public void usbReceiverConnectsOnAttachAndClosesOnDetach() {
        UsbDevice device = TestScanner.attach(context, "N1ER12345678");
        // The intent carries no device extra, yet the manager connects to the device that is
        // attached.
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED));
        // Robolectric delivers the broadcast on the main looper, so the looper must be idled
        // before the state is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(manager.isConnected());

        TestScanner.detach(context, device);
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED));
        ShadowLooper.idleMainLooper();
        assertFalse(manager.isConnected());

        TestScanner.attach(context, "N1ER12345678");
        // The permission action comes from the manager itself. The same intent is sent twice, with
        // the granted extra overwritten between the sends.
        Intent permission = new Intent(manager.getActionUsbPermission());
        context.sendBroadcast(permission.putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false));
        ShadowLooper.idleMainLooper();
        assertFalse(manager.isConnected());    // a refused permission does not connect
        context.sendBroadcast(permission.putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        ShadowLooper.idleMainLooper();
        assertTrue(manager.isConnected());
    }

    @Test
    public void initializingAgainKeepsOneUsbReceiver() {
        manager.initialize(true, true, true, true, true, true);
        // After a second initialize, exactly one registered receiver of the USB receiver type
        // means the earlier one is not duplicated.
        assertEquals(1, shadowOf(context).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.broadcastReceiver instanceof UsbBroadcastReceiver).count());
    }

    @Test
    public void commandBuilders() {
        // An empty prefix is sent as 00 and "A" as 41.
        assertEquals("CPRSET00", new PrefixModeOption().getCommandPrefix(""));
        assertEquals("CPRSET41", new PrefixModeOption().getCommandPrefix("A"));
        assertEquals("CPRENA1", new PrefixModeOption(IScannerOption.Activation.On).getEnableCommand());
        assertEquals("QRCENA1", new BarcodeFormatQr().getEnableCommand());
        assertEquals("FEBSEN1", new BarcodeFormatFebraban().getCommandTransmitParChar(IBarcodeFormat.TransmitCheckChar.Transmit));
        assertEquals("FEBMEN0", new BarcodeFormatFebraban().getCommandTransmitDelayPer12Char(IBarcodeFormat.TransmitCheckChar.DoNotTransmit));
        // separateStringOfInt takes only the trailing run of digits as the value. "A12B34" gives
        // the command "A12B" and the value 34.
        assertEquals("A12B", Helpers.Companion.separateStringOfInt("A12B34").getCommand());
        assertEquals(34, Helpers.Companion.separateStringOfInt("A12B34").getCommandValue());
    }
}
