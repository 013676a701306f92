/*
 * Builds Industrial25 setting strings: prefix L25, a three-letter code, then a field value or an
 * enum ordinal read at call time.
 */
package com.symetro.xscan.sdk.xscan.barcodeFormat

class BarcodeFormatIndustrial25(activated : IBarcodeFormat.Activation = IBarcodeFormat.Activation.Disable) : IBarcodeFormat
{
    override var activated : IBarcodeFormat.Activation = activated
    override val prefix: String = "L25"
    override val enableCommand: String get() = "${prefix}ENA${activated.ordinal}"


    var min = 6
    var max = 48
    // min and max are written in unchanged, so with the defaults the strings are L25MIN6 and
    // L25MAX48.
    fun getMinCommand() = "${prefix}MIN$min"
    fun getMaxCommand() = "${prefix}MAX$max"

    fun getCheckCharacterVerificationCommand(checkCharacterVerification: IBarcodeFormat.CheckCharacterVerification = IBarcodeFormat.CheckCharacterVerification.Disable) = "${prefix}CHK${checkCharacterVerification.ordinal}"
}
