/*
 * Builds the Code 11 configuration commands from the "C11" prefix, a setting code, and either a
 * length bound or an enum ordinal. The symbology starts disabled.
 */
package com.symetro.xscan.sdk.xscan.barcodeFormat

class BarcodeFormatCode11(
    override var activated: IBarcodeFormat.Activation = IBarcodeFormat.Activation.Disable
) : IBarcodeFormat {

    override var prefix: String = "C11"

    override val enableCommand: String
        get() = "${prefix}ENA${activated.ordinal}"

    var min = 4
    var max = 48

    /**
     * The default min of 4 yields "C11MIN4".
     */
    fun getMinCommand(): String = "${prefix}MIN$min"
    fun getMaxCommand(): String = "${prefix}MAX$max"

    fun getCheckCharVerifCommand(
        c11CheckCharAfterVerif: IBarcodeFormat.C11CheckCharAfterVerif = IBarcodeFormat.C11CheckCharAfterVerif.Disable
    ) : String = "${prefix}CHK${c11CheckCharAfterVerif.ordinal}"

    /**
     * Unlike the other option getters in this file, this one defaults to the Transmit constant.
     */
    fun getTransmitCheckCharCommand(
        transmitCheckChar: IBarcodeFormat.TransmitCheckChar = IBarcodeFormat.TransmitCheckChar.Transmit
    ) : String = "${prefix}TCK${transmitCheckChar.ordinal}"


}
