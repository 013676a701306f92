/*
 * Stand-in for the scanner vendor's USB driver interface (the device's SDK can't be had here).
 * Only the members that XScanManager and SettingsManager call.
 */
package com.symetro.xscan.sdk.nlsdk;

import android.content.Context;

public interface NLDeviceStream {

    enum DevClass { DEV_CDC }

    interface NLUsbListener {
        void actionUsbPlug(int event);

        void actionUsbRecv(byte[] recvBuff, int len);
    }

    /** Returns true when the stream opened. */
    boolean open(Context context, NLUsbListener listener);

    boolean isOpen();

    void close();

    String getDeviceInformation();

    boolean startScan();

    boolean setConfig(String command);
}
