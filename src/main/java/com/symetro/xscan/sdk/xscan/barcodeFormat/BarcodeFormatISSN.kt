/*
 * Builds the ISSN enable string: the prefix, then ENA, then the ordinal of the current activated
 * value, read on each call.
 */
package com.symetro.xscan.sdk.xscan.barcodeFormat

class BarcodeFormatISSN(activated : IBarcodeFormat.Activation = IBarcodeFormat.Activation.Disable) : IBarcodeFormat
{
    override var activated : IBarcodeFormat.Activation = activated
    override val prefix: String = "ISS"
    override val enableCommand: String get() = "${prefix}ENA${activated.ordinal}"

    }
