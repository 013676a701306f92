/*
 * Produces command strings for this barcode format from the prefix "DMC", a three-letter key and a
 * number. Only the enable, MIN and MAX commands read instance state; the others take their value
 * as an argument.
 */
package com.symetro.xscan.sdk.xscan.barcodeFormat

import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat.Activation
import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat.CharacterEncoding
import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat.TwinCode

class BarcodeFormatDataMatrix(
    override var activated: Activation = Activation.Enable
): IBarcodeFormat {

    override val prefix: String = "DMC"
    var min: Int = 1
    var max: Int = 6144

    override val enableCommand: String get() {
        return "${prefix}ENA${activated.ordinal}"
    }

    fun getMinCommand(): String {
        return "${prefix}MIN$min"
    }

    fun getMaxCommand(): String {
        return "${prefix}MAX$max"
    }

    /**
     * Encodes the choice by its ordinal, its zero-based position in the TwinCode declaration, so
     * reordering that enum changes the command sent.
     */
    fun getTwinCodeCommand(twinCode: TwinCode = TwinCode.SingleOnly): String {
        return "${prefix}DOU${twinCode.ordinal}"
    }

    fun getRectangularBarcodeCommand(enable: Activation = Activation.Enable): String {
        return "${prefix}REC${enable.ordinal}"
    }

    fun getCharacterEncoding(characterEncoding: CharacterEncoding = CharacterEncoding.ASCII): String {
        return "${prefix}ENC${characterEncoding.ordinal}"
    }

    fun getECIOutputCommand(enable: Activation = Activation.Enable): String {
        return "${prefix}ECI${enable.ordinal}"
    }
}
