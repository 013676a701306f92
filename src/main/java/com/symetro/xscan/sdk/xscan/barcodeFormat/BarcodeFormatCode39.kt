/*
 * Builds the Code 39 configuration commands, and also the Code 32 options through the same "C39"
 * prefix; the symbology is enabled by default. Each getter reads the current properties and
 * appends a length bound or an enum ordinal. Set values before building the commands, and keep the
 * order of the enum constants stable.
 */
package com.symetro.xscan.sdk.xscan.barcodeFormat

class BarcodeFormatCode39 (
    override var activated: IBarcodeFormat.Activation = IBarcodeFormat.Activation.Enable
) : IBarcodeFormat {

    override var prefix: String = "C39"
    var min = 1
    var max = 48

    override val enableCommand: String
        get() = "${prefix}ENA${activated.ordinal}"

    /**
     * With the default min of 1 and max of 48, these return "C39MIN1" and "C39MAX48".
     */
    fun getMinCommand(): String = "${prefix}MIN$min"
    fun getMaxCommand(): String = "${prefix}MAX$max"

    fun getCheckCharVerifCommand(
        checkCharacterVerification: IBarcodeFormat.CheckCharacterVerification = IBarcodeFormat.CheckCharacterVerification.Disable
    ) : String = "${prefix}CHK${checkCharacterVerification.ordinal}"

    fun getTransmitStartStopCommand(
        transmitCheckChar: IBarcodeFormat.TransmitCheckChar = IBarcodeFormat.TransmitCheckChar.DoNotTransmit
    ) : String = "${prefix}TSC${transmitCheckChar.ordinal}"

    /**
     * This parameter shadows the activated property, so the full ASCII setting follows the
     * argument only.
     */
    fun getCode39FullASCIICommand(
        activated: IBarcodeFormat.Activation = IBarcodeFormat.Activation.Enable
    ) : String = "${prefix}ASC${activated.ordinal}"

    fun getCode32ItalianPharmaCodeCommand(
        activated: IBarcodeFormat.Activation = IBarcodeFormat.Activation.Disable
    ) : String = "${prefix}E32${activated.ordinal}"

    /**
     * The setting code here has four letters, "S32C", unlike the three-letter codes used elsewhere
     * in this class.
     */
    fun getCode32PrefixCommand(
        activated: IBarcodeFormat.Activation = IBarcodeFormat.Activation.Disable
    ) : String = "${prefix}S32C${activated.ordinal}"

    fun getTransmitCode32StartStopCommand(
        transmitC32StartStop: IBarcodeFormat.TransmitCheckChar = IBarcodeFormat.TransmitCheckChar.DoNotTransmit
    ) : String = "${prefix}T32${transmitC32StartStop.ordinal}"

    /**
     * Despite its parameter name, this builds the Code 32 check-character command with the code
     * "C32".
     */
    fun getTransmitCode32CheckCharCommand(
        transmitC32StartStop: IBarcodeFormat.TransmitCheckChar = IBarcodeFormat.TransmitCheckChar.DoNotTransmit
    ) : String = "${prefix}C32${transmitC32StartStop.ordinal}"


}
