/*
 * Builds the Code 128 commands under the "128" prefix, and the symbology is enabled by default. It
 * mirrors the AIM 128 builder, except that its check-character getter defaults to Transmit.
 */
package com.symetro.xscan.sdk.xscan.barcodeFormat

class BarcodeFormatCode128(
    override var activated: IBarcodeFormat.Activation = IBarcodeFormat.Activation.Enable
) : IBarcodeFormat {

    var min = 1
    var max = 48

    /**
     * Because prefix is a var, reassigning it changes every command this object returns afterward.
     */
    override var prefix: String = "128"

    override val enableCommand: String
        get() = "${prefix}ENA${activated.ordinal}"

    fun getMinCommand(): String = "${prefix}MIN$min"
    fun getMaxCommand(): String = "${prefix}MAX$max"

    fun getCheckCharVerifCommand(
        transmitCheckCharMiss: IBarcodeFormat.TransmitCheckCharMiss = IBarcodeFormat.TransmitCheckCharMiss.Transmit
    ) : String = "${prefix}CHK${transmitCheckCharMiss.ordinal}"

    /**
     * This parameter shadows the activated property, so the FNC1 output follows the argument only.
     */
    fun getFNC1OutputCommand(
        activated: IBarcodeFormat.Activation = IBarcodeFormat.Activation.Enable
    ) : String = "${prefix}FNC${activated.ordinal}"

}
