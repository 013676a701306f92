/*
 * Builds command strings for this barcode format as "EA8", a key and an enum ordinal. The enable
 * command uses the stored activated value; the other methods use their own argument, which hides
 * that property.
 */
package com.symetro.xscan.sdk.xscan.barcodeFormat

import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat.Activation
import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat.TransmitCheckCharMiss

class BarcodeFormatEan8(
        override var activated: Activation = Activation.Enable
): IBarcodeFormat {

    override var prefix: String = "EA8"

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
     * Sent under the key EXP: the result is "EA8EXP" followed by the ordinal of the passed
     * Activation, and the default argument is Disable.
     */
    fun getConvertEA8ToEA13(activated: Activation = Activation.Disable): String {
        return "${prefix}EXP${activated.ordinal}"
    }

}
