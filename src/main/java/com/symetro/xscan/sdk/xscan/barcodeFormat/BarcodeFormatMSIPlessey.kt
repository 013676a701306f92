/*
 * Builds MSI Plessey setting strings from prefix MSI, a three-letter code and a value. The
 * check-character commands take their enums as arguments rather than storing them.
 */
package com.symetro.xscan.sdk.xscan.barcodeFormat

class BarcodeFormatMSIPlessey(activated : IBarcodeFormat.Activation = IBarcodeFormat.Activation.Disable) : IBarcodeFormat
{
    override var activated : IBarcodeFormat.Activation = activated
    override val enableCommand: String get() = "${prefix}ENA${activated.ordinal}"


    var min = 6
    var max = 48
    override val prefix: String = "MSI"
    fun getMinCommand() = "${prefix}MIN$min"
    fun getMaxCommand() = "${prefix}MAX$max"

    // The digit is the ordinal of CheckCharacterVerificationMsiPlessey, a separate enum from the
    // one the other formats use for CHK.
    fun getCheckCharacterVerificationCommand(checkCharacterVerification: IBarcodeFormat.CheckCharacterVerificationMsiPlessey = IBarcodeFormat.CheckCharacterVerificationMsiPlessey.OneCheckCharacterMOD10) = "${prefix}CHK${checkCharacterVerification.ordinal}"
    fun getTransmitCheckCharCommand(transmitCheckChar: IBarcodeFormat.TransmitCheckChar= IBarcodeFormat.TransmitCheckChar.Transmit) = "${prefix}TCK${transmitCheckChar.ordinal}"
}
