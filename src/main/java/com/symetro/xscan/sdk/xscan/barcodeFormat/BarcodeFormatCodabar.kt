/*
 * Builds the Codabar configuration commands, and the symbology is enabled by default. Every getter
 * appends either a length bound or an enum ordinal to "CBA" plus a setting code.
 */
package com.symetro.xscan.sdk.xscan.barcodeFormat

class BarcodeFormatCodabar (
    override var activated: IBarcodeFormat.Activation = IBarcodeFormat.Activation.Enable
) : IBarcodeFormat {

    var min = 2
    var max = 60
    override var prefix: String = "CBA"

    override val enableCommand: String
        get() = "${prefix}ENA${activated.ordinal}"

    /**
     * The default min of 2 gives "CBAMIN2". Nothing is cached, so changing min changes the next
     * result.
     */
    fun getMinCommand(): String = "${prefix}MIN$min"
    fun getMaxCommand(): String = "${prefix}MAX$max"

    fun getCheckCharVerifCommand(
        checkCharacterVerification: IBarcodeFormat.CheckCharacterVerification = IBarcodeFormat.CheckCharacterVerification.Disable
    ) : String = "${prefix}CHK${checkCharacterVerification.ordinal}"

    /**
     * The start/stop transmit setting reuses the TransmitCheckChar enum, so its digit is that
     * enum's ordinal.
     */
    fun getStartStopCharCommand(
        transmitStartStop: IBarcodeFormat.TransmitCheckChar = IBarcodeFormat.TransmitCheckChar.DoNotTransmit
    ) : String = "${prefix}TSC${transmitStartStop.ordinal}"

    /**
     * The digit after "SCF" is the ordinal of the chosen StartStopEncodingCharCodabar constant,
     * which is ABCD by default.
     */
    fun getStartAndStopEncodingChar(
        encodingStartStop: IBarcodeFormat.StartStopEncodingCharCodabar = IBarcodeFormat.StartStopEncodingCharCodabar.ABCD
    ) : String = "${prefix}SCF${encodingStartStop.ordinal}"

}
