/*
 * Builds the ITF14 enable string. Its digit is the ordinal of ActivationITF, not Activation, so it
 * follows that enum's order.
 */
package com.symetro.xscan.sdk.xscan.barcodeFormat

class BarcodeFormatITF14(activated : IBarcodeFormat.ActivationITF = IBarcodeFormat.ActivationITF.Disable) : IBarcodeFormat
{
    override var activated : IBarcodeFormat.ActivationITF = activated
    override val prefix: String = "I14"
    override val enableCommand: String get() = "${prefix}ENA${activated.ordinal}"

}
