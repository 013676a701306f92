/*
 * Builds command strings for this barcode format, each the prefix "E13" followed by a key and the
 * ordinal of an enum value. The enable command reads the activated property. Every other method
 * takes its own argument, and the Activation parameters named activated hide that property. So
 * calling those methods neither reads nor changes the stored state.
 */
package com.symetro.xscan.sdk.xscan.barcodeFormat

import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat.Activation
import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat.TransmitCheckCharMiss

class BarcodeFormatEan13(
    override var activated: Activation = Activation.Enable
) : IBarcodeFormat {

    override var prefix: String = "E13"

    override val enableCommand: String get() {
        return "${prefix}ENA${activated.ordinal}"
    }

    fun getTransmitCheckCharCommand(transmitCheckChar: TransmitCheckCharMiss = TransmitCheckCharMiss.Transmit): String {
        return "${prefix}CHK${transmitCheckChar.ordinal}"
    }

    fun get2DigitAddCommand(activated: Activation = Activation.Disable): String {
        return "${prefix}AD2${activated.ordinal}"
    }

    fun get5DigitAddCommand(activated: Activation = Activation.Disable): String {
        return "${prefix}AD5${activated.ordinal}"
    }

    fun getAddOnCodeRequiredCommand(activated: Activation = Activation.Disable): String {
        return "${prefix}REQ${activated.ordinal}"
    }

    /**
     * Here the key is the digits 290 themselves, so the result is "E13290" followed by the ordinal
     * digit.
     */
    fun get290AddOnCodeRequiredCommand(activated: Activation = Activation.Disable): String {
        return "${prefix}290${activated.ordinal}"
    }

    /**
     * One command covers both 378 and 379, sent under the key 378.
     */
    fun get378and379AddOnCodeRequiredCommand(activated: Activation = Activation.Disable): String {
        return "${prefix}378${activated.ordinal}"
    }

    /**
     * Likewise 414 covers 419 and, below, 434 covers 439.
     */
    fun get414and419AddOnRequiredCode(activated: Activation = Activation.Disable): String {
        return "${prefix}414${activated.ordinal}"
    }

    fun get434and439AddOnRequiredCode(activated: Activation = Activation.Disable): String {
        return "${prefix}434${activated.ordinal}"
    }

    fun get977AddOnRequiredCode(activated: Activation = Activation.Disable): String {
        return "${prefix}977${activated.ordinal}"
    }

    fun get978AddOnRequiredCode(activated: Activation = Activation.Disable): String {
        return "${prefix}978${activated.ordinal}"
    }

    fun get979AddOnRequiredCode(activated: Activation = Activation.Disable): String {
        return "${prefix}979${activated.ordinal}"
    }
}
