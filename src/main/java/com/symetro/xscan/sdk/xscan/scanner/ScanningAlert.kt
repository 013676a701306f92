/*
 * Holds the settings and event type for one scanner notification: five flags, all true by default,
 * say whether to play the scan, connect or disconnect beeps, vibrate and show a Toast with the
 * barcode value, and action names the event being notified.
 */
package com.symetro.xscan.sdk.xscan.scanner

/**
 * This class will be call by the scanner action to adjust the response to the Easy Core ScanningNotificationManager
 *
 * @constructor
 *
 */
class ScanningAlert {

    /**
     * At the beep action of the scanner this parameter if it is enable will play the confirmation beep of the scanner. Default value is enable
     */
    var scanBeep = true

    /**
     * At the disconnection action of the scanner this parameter if it is enable will play the disconnect beep of the scanner. Default value is enable
     */
    var disconnectBeep = true

    /**
     * At the connection action of the scanner this parameter if it is enable will play the connect beep of the scanner. Default value is enable
     */
    var connectBeep = true

    /**
     * At the beep action of the scanner this parameter if it is enable will make a vibration when the scanner make the "beep" action
     */
    var vibration = true

    /**
     * At the beep action of the scanner this parameter if true will show a Toast with the barcode value
     */
    var showToast = true

    /**
     * Define the type of action by the scanner
     *
     */
    lateinit var action: Actions

    /**
     * Defines the types of action that can be performed by the XScan scanner
     *
     */
    enum class Actions{
        /**
         * The action property has no default; reading it before assigning one of these constants
         * throws UninitializedPropertyAccessException.
         */
        Scan, Connect, Disconnect, Appaired, ConfigSetup
    }
}
