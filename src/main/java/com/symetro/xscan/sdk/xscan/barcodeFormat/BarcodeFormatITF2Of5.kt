/*
 * Builds ITF2Of5 setting strings from prefix I25, a three-letter code and a value that is read
 * from the fields at each call.
 */
package com.symetro.xscan.sdk.xscan.barcodeFormat

class BarcodeFormatITF2Of5(activated : IBarcodeFormat.Activation = IBarcodeFormat.Activation.Enable) : IBarcodeFormat
{
    override var activated : IBarcodeFormat.Activation = activated
    // Reads prefix only when called, which is after construction, so prefix being declared further
    // down does not matter.
    override val enableCommand: String get() = "${prefix}ENA${activated.ordinal}"


    var min = 6
    var max = 80
    override val prefix: String = "I25"
    fun getMinCommand() = "${prefix}MIN$min"
    fun getMaxCommand() = "${prefix}MAX$max"

    fun getCheckCharacterVerificationCommand(checkCharacterVerification: IBarcodeFormat.CheckCharacterVerification = IBarcodeFormat.CheckCharacterVerification.Disable) = "${prefix}CHK${checkCharacterVerification.ordinal}"
}
