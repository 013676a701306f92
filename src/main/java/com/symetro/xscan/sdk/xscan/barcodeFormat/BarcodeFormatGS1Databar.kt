/*
 * Builds the enable and transmit-identifier command strings for this barcode format from the
 * prefix "RSS", a key and the ordinal of an Activation.
 */
package com.symetro.xscan.sdk.xscan.barcodeFormat

import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat.Activation

class BarcodeFormatGS1Databar(
    override var activated: Activation = Activation.Disable
) : IBarcodeFormat {

    /** Parameter to enable/disable GS1 Databar in general */
    override val prefix: String = "RSS"

    /**
     * Reads the stored activated value at call time, so set it before calling.
     */
    override val enableCommand: String get() {
        return "${prefix}ENA${activated.ordinal}"
    }

    /**
     * This parameter indicates if when decoding, "(01)" should be transmitted in front of the GS1 DataBAR
     * barcodes.
     */
    fun getTransmitAppId01Command(enable: Activation = Activation.Enable): String {
        return "${prefix}TAI${enable.ordinal}"
    }


}
