/*
 * Stand-in for the scanner vendor's USB device driver (a device that can't be had here). It opens
 * only when UsbManager lists the scanner (product NLS-N1-ER..., manufacturer Newland Auto-ID),
 * keeps every setting that setConfig sends, answers the device information from the attached
 * device, and on startScan hands the next line of the file named by the system property
 * "nlsdk.codes" to the listener's actionUsbRecv, on a thread of its own as the driver's reader does.
 */
package com.symetro.xscan.sdk.nlsdk;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class NLDevice implements NLDeviceStream {
    /** Every setting sent with setConfig, in order, by every stream. */
    public static final List<String> SETTINGS = new ArrayList<>();

    private UsbDevice device;
    private NLUsbListener listener;
    private int nextCode;

    public NLDevice(DevClass devClass) {
    }

    @Override
    public boolean open(Context context, NLUsbListener listener) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        for (UsbDevice usbDevice : usbManager.getDeviceList().values()) {
            String product = usbDevice.getProductName();
            if (product != null && product.startsWith("NLS-N1-ER")
                    && "Newland Auto-ID".equals(usbDevice.getManufacturerName())) {
                this.device = usbDevice;
                this.listener = listener;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isOpen() {
        return device != null;
    }

    @Override
    public void close() {
        device = null;
        listener = null;
    }

    @Override
    public String getDeviceInformation() {
        if (device == null) return null;
        return String.format("ID %04X%04X\nSerial %s\nProduct %s\nManufacturer %s",
                device.getVendorId(), device.getProductId(), device.getSerialNumber(),
                device.getProductName(), device.getManufacturerName());
    }

    @Override
    public boolean startScan() {
        if (device == null) return false;
        String file = System.getProperty("nlsdk.codes");
        if (file == null) return true;
        try {
            List<String> codes = Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
            if (nextCode < codes.size()) {
                byte[] code = codes.get(nextCode++).getBytes(StandardCharsets.UTF_8);
                NLUsbListener reader = listener;
                new Thread(() -> reader.actionUsbRecv(code, code.length)).start();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean setConfig(String command) {
        if (device == null) return false;
        SETTINGS.add(command);
        return true;
    }
}
