/*
 * Fakes a USB barcode scanner for Robolectric tests and supplies the codes it reads. attach builds
 * a UsbDevice with fixed vendor and product ids and a product name, answering with the given
 * serial, and registers it with the shadow UsbManager. detach removes that device again. codes
 * writes the values one per line to a temporary file and points the nlsdk.codes system property at
 * it, so call it before a scan starts.
 */
package com.symetro.xscan.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/** Puts a scanner on Robolectric's USB bus and names the codes it reads. */
public final class TestScanner {
    private TestScanner() {
    }

    /**
     * The serial reader stub gives the same serial to every package, and that serial is what
     * XScanManagerTest later finds in getDeviceInfo.
     */
    public static UsbDevice attach(Context context, String serial) {
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x1EAB, 0x1D06, 0, 0, 0,
                "Newland Auto-ID", "NLS-N1-ER2D", "1.0", new UsbConfiguration[0], serial,
                false, false, false, false, false).build(new IUsbSerialReader.Stub() {
            @Override
            public String getSerial(String packageName) {
                return serial;
            }
        });
        // Passing true registers the device with permission already granted, so a connect needs no
        // permission round trip.
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
        return device;
    }

    public static void detach(Context context, UsbDevice device) {
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).removeUsbDevice(device);
    }

    /**
     * Each call overwrites the property, so only the latest set of codes is read. The file is
     * deleted when the JVM exits.
     */
    public static void codes(String... codes) throws IOException {
        File file = File.createTempFile("codes", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), Arrays.asList(codes));
        System.setProperty("nlsdk.codes", file.getPath());
    }
}
