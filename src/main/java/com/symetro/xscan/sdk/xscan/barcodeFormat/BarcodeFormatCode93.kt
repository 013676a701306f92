/*
 * Builds command strings for this barcode format as prefix, three-letter key and a number: the
 * enable command reads activated, and the length commands read min and max.
 */
package com.symetro.xscan.sdk.xscan.barcodeFormat

import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat.Activation
import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat.CheckCharacterVerification

class BarcodeFormatCode93(
    override var activated: Activation = Activation.Disable
): IBarcodeFormat {

    override var prefix: String = "C93"
    /**
     * Appended to the command as is; the defaults give "C93MIN1" and "C93MAX48".
     */
    var min: Int = 1
    var max: Int = 48


    override val enableCommand: String get() {
        return "${prefix}ENA${activated.ordinal}"
    }

    fun getMinCommand(): String {
        return "${prefix}MIN$min"
    }

    fun getMaxCommand(): String {
        return "${prefix}MAX$max"
    }

    fun getCheckCharVerifCommand(checkCharacterVerification: CheckCharacterVerification = CheckCharacterVerification.Disable): String{
        return "${prefix}CHK${checkCharacterVerification.ordinal}"
    }
}
