/*
 * Builds the text commands that configure AIM 128 decoding. Each getter joins the prefix, a
 * three-letter setting code and a number, and reads the current property values every time it is
 * called.
 */
package com.symetro.xscan.sdk.xscan.barcodeFormat

class BarcodeFormatAIM128(
    override var activated: IBarcodeFormat.Activation = IBarcodeFormat.Activation.Disable
) : IBarcodeFormat {

    override var prefix: String = "AIM"

    /**
     * The digit is the enum's ordinal, so reordering the Activation constants changes the command
     * that is produced.
     */
    override val enableCommand: String
        get() = "${prefix}ENA${activated.ordinal}"

    var min = 1
    var max = 48

    fun getMinCommand(): String = "${prefix}MIN$min"
    fun getMaxCommand(): String = "${prefix}MAX$max"

    fun getCheckCharVerifCommand(
        transmitCheckCharMiss: IBarcodeFormat.TransmitCheckCharMiss = IBarcodeFormat.TransmitCheckCharMiss.DoNotTransmit
    ) : String = "${prefix}CHK${transmitCheckCharMiss.ordinal}"

    /**
     * This parameter shadows the activated property, so the FNC1 command follows the argument and
     * not the symbology's own enable state.
     */
    fun getFNC1OutputCommand(
        activated: IBarcodeFormat.Activation = IBarcodeFormat.Activation.Enable
    ) : String = "${prefix}FNC${activated.ordinal}"

}
