/*
 * Builds Matrix2Of5 setting strings from prefix M25, a three-letter code and a field value or enum
 * ordinal, read at each call.
 */
package com.symetro.xscan.sdk.xscan.barcodeFormat

class BarcodeFormatMatrix2Of5(activated : IBarcodeFormat.Activation = IBarcodeFormat.Activation.Enable) : IBarcodeFormat
{
    override var activated : IBarcodeFormat.Activation = activated
    override val enableCommand: String get() = "${prefix}ENA${activated.ordinal}"


    var min = 4
    var max = 80
    override val prefix: String = "M25"
    // With the defaults these give M25MIN4 and M25MAX80, and any Int stored in min or max is
    // written as it is.
    fun getMinCommand() = "${prefix}MIN$min"
    fun getMaxCommand() = "${prefix}MAX$max"

    fun getCheckCharVerifCommand(checkCharacterVerification: IBarcodeFormat.CheckCharacterVerification = IBarcodeFormat.CheckCharacterVerification.Disable) = "${prefix}CHK${checkCharacterVerification.ordinal}"
}
