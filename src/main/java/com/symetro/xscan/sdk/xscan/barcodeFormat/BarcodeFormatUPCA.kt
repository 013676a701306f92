package com.symetro.xscan.sdk.xscan.barcodeFormat

import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat.Activation
import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat.TransmitCheckCharMiss
import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat.TransmitPreambleCharacter

/**
 * UPC-A symbology can be setup with the specific UPC-A commands.
 *
 * @property activated the activation state of the UPC-A
 */
class BarcodeFormatUPCA(override var activated: Activation = Activation.Enable) : IBarcodeFormat {
    /**
     * The command prefix for UPC-A symbology is "UPA".
     */
    override val prefix: String
        get() = "UPA"

    /**
     * The command to restore default configuration for this item.
     */
    override val restoreDefaultCommand: String
        get() = super.restoreDefaultCommand

    /**
     * The command to activate this UPC-A.
     */
    override val enableCommand: String
        get() = "${prefix}ENA${activated.ordinal}"

    /**
     * The command to send (or not) the check character of the barcode
     */
    fun getTransmitCheckCharCommand(transmitCheckCharacter: TransmitCheckCharMiss = TransmitCheckCharMiss.Transmit) = "${prefix}CHK${transmitCheckCharacter.ordinal}"

    /**
     * The command to enable or disable the 2-digit Add On for UPC-A.
     */
    fun get2DigitAddCommand(enable: Activation = Activation.Disable) = "${prefix}AD2${enable.ordinal}"

    /**
     * The command to enable or disable the 5-digit Add On for UPC-A.
     */
    fun get5DigitAddCommand(enable: Activation = Activation.Disable) = "${prefix}AD5${enable.ordinal}"

    /**
     * The command to enable or disable the Required Add On for UPC-A.
     */
    fun getAddOnCodeRequiredCommand(enable: Activation = Activation.Disable) = "${prefix}REQ${enable.ordinal}"

    /**
     * The command to enable or disable the Transmit Preamble Character for UPC-A
     */
    fun getTransmitPreambleCharCommand(transmitPreambleCharacter: TransmitPreambleCharacter = TransmitPreambleCharacter.SystemCharacter) = "${prefix}PRE${transmitPreambleCharacter.ordinal}"
}
