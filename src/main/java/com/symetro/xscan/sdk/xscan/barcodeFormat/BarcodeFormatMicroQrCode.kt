/*
 * Builds MicroQrCode setting strings with prefix MQR. The enable command uses the activated
 * ordinal, and min or max are written as stored.
 */
package com.symetro.xscan.sdk.xscan.barcodeFormat

class BarcodeFormatMicroQrCode(activated : IBarcodeFormat.Activation = IBarcodeFormat.Activation.Disable) : IBarcodeFormat
{
    override var activated : IBarcodeFormat.Activation = activated
    override val enableCommand: String get() = "${prefix}ENA${activated.ordinal}"


    var min = 1
    var max = 6144
    override val prefix: String = "MQR"
    fun getMinCommand() = "${prefix}MIN$min"
    // With the default max this yields MQRMAX6144.
    fun getMaxCommand() = "${prefix}MAX$max"

}
