/*
 * Builds ISBN setting strings from the prefix, a command code and an enum's ordinal, so reordering
 * either enum changes the digit sent.
 */
package com.symetro.xscan.sdk.xscan.barcodeFormat

class BarcodeFormatISBN(activated : IBarcodeFormat.Activation = IBarcodeFormat.Activation.Disable) : IBarcodeFormat
{
    override var activated : IBarcodeFormat.Activation = activated
    override val prefix: String = "ISB"
    override val enableCommand: String get() = "${prefix}ENA${activated.ordinal}"

    fun getSetISBNFormatCommand(format: IBarcodeFormat.ISBNFormat = IBarcodeFormat.ISBNFormat.ISBN10) = "${prefix}T10${format.ordinal}"
}
