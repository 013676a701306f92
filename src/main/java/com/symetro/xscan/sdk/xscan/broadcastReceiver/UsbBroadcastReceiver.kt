/*
 * Reacts to USB system broadcasts by driving an XScanManager and keeps no state of its own. When a
 * device is attached and the XScan check passes, it plays the connect alert and then connects. On
 * a detach it closes and plays the disconnect alert. When the manager's own permission action
 * arrives with the permission granted, it plays the paired alert and connects.
 */
package com.symetro.xscan.sdk.xscan.broadcastReceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbManager
import android.util.Log
import com.symetro.xscan.sdk.xscan.XScanManager
import com.symetro.xscan.sdk.xscan.scanner.ScanningAlert

class UsbBroadcastReceiver(private val xScanManager: XScanManager) :
    BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                Log.d(TAG, "USB DEVICE ATTACHED")
                if (xScanManager.checkUsbDeviceIsXScan()) {
                    xScanManager.playAlert(ScanningAlert.Actions.Connect)
                    xScanManager.connect()
                }
            }
            UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                Log.d(TAG, "USB DEVICE DETACHED")
                // The check is negated here, so close and the disconnect alert run only when
                // checkUsbDeviceIsXScan returns false after the detach.
                if (!xScanManager.checkUsbDeviceIsXScan()) {
                    xScanManager.close()
                    xScanManager.playAlert(ScanningAlert.Actions.Disconnect)
                }
            }
            // This branch matches the manager's own action string, not a UsbManager constant, so
            // it fires only for broadcasts sent with that action.
            xScanManager.actionUsbPermission -> if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                synchronized(this) {
                    Log.d(TAG, "USB SYNCHRONIZED - Connect")
                    Log.d(TAG, "USB PERMISSION GRANTED - Connect")
                    xScanManager.playAlert(ScanningAlert.Actions.Appaired)
                    xScanManager.connect()
                }
            }
        }
    }

    companion object {
        private const val TAG = "XSCANSDK"
    }
}
