/*
 * Builds GS1-128 setting strings, each made of the prefix, a three-letter code and a number. The
 * number is read from the current field values whenever a getter is called.
 */
package com.symetro.xscan.sdk.xscan.barcodeFormat

class BarcodeFormatGS1_128(activated : IBarcodeFormat.Activation = IBarcodeFormat.Activation.Enable) : IBarcodeFormat
{
    override var activated : IBarcodeFormat.Activation = activated
    override val prefix: String = "GS1"
    override val enableCommand: String get() = "${prefix}ENA${activated.ordinal}"


    var min = 1
    var max = 48
    // With the defaults this gives GS1MIN1, and getMaxCommand gives GS1MAX48.
    fun getMinCommand() = "${prefix}MIN$min"
    fun getMaxCommand() = "${prefix}MAX$max"

    fun getCheckCharVerifCommand(transmitCheckCharMiss: IBarcodeFormat.TransmitCheckCharMiss = IBarcodeFormat.TransmitCheckCharMiss.DoNotTransmit) = "${prefix}CHK${transmitCheckCharMiss.ordinal}"
    // Uses its own argument, not the activated field, so the two can differ.
    fun getFNC1OutputCommand(activated : IBarcodeFormat.Activation = IBarcodeFormat.Activation.Enable) = "${prefix}FNC${activated.ordinal}"

}
