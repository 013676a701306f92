package com.symetro.xscan.sdk.xscan.barcodeFormat

import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat.Activation
import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat.TransmitCheckCharMiss
import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat.TransmitPreambleCharacter

/**
 * UPC-E symbology can be setup with the specific UPC-E commands.
 *
 * @property activated the activation state of the UPC-E
 */
class BarcodeFormatUPCE(override var activated: Activation = Activation.Enable) : IBarcodeFormat {
    /**
     * The command prefix for UPC-E symbology is "UPE".
     */
    override val prefix: String
        get() = "UPE"

    /**
     * The command to restore default configuration for this item.
     */
    override val restoreDefaultCommand: String
        get() = super.restoreDefaultCommand

    /**
     * The command to activate this UPC-E.
     */
    override val enableCommand: String
        get() = "${prefix}ENA${activated.ordinal}"

    /**
     * The command to send (or not) the check character of the barcode
     */
    fun getTransmitCheckCharCommand(transmitCheckCharacter: TransmitCheckCharMiss = TransmitCheckCharMiss.Transmit) = "${prefix}CHK${transmitCheckCharacter.ordinal}"

    /**
     * The command to enable or disable the 2-digit Add On for UPC-E.
     */
    fun get2DigitAddCommand(enable: Activation = Activation.Disable) = "${prefix}AD2${enable.ordinal}"

    /**
     * The command to enable or disable the 5-digit Add On for UPC-E.
     */
    fun get5DigitAddCommand(enable: Activation = Activation.Disable) = "${prefix}AD5${enable.ordinal}"

    /**
     * The command to enable or disable the Required Add On for UPC-E.
     */
    fun getAddOnCodeRequiredCommand(enable: Activation = Activation.Disable) = "${prefix}REQ${enable.ordinal}"

    /**
     * The command to enable or disable the Transmit Preamble Character for UPC-E
     */
    fun getTransmitPreambleCharCommand(transmitPreambleCharacter: TransmitPreambleCharacter = TransmitPreambleCharacter.SystemCharacter) = "${prefix}PRE${transmitPreambleCharacter.ordinal}"

    /**
     * The command to convert (or not) the UPC-E to UPC-A
     */
    fun getConvertUPCEToUPCA(enable: Activation = Activation.Enable) = "${prefix}EXP${enable.ordinal}"
}
