/*
 * Builds the ITF6 enable string from prefix IT6, then ENA, then the ordinal of the current
 * ActivationITF value.
 */
package com.symetro.xscan.sdk.xscan.barcodeFormat

class BarcodeFormatITF6(activated : IBarcodeFormat.ActivationITF = IBarcodeFormat.ActivationITF.Disable) : IBarcodeFormat
{
    override var activated : IBarcodeFormat.ActivationITF = activated
    override val prefix: String = "IT6"
    override val enableCommand: String get() = "${prefix}ENA${activated.ordinal}"

}
