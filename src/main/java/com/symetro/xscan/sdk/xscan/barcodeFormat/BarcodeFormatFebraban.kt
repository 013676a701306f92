/*
 * Builds command strings for this barcode format under two prefixes. The enable command uses
 * prefix "I25" with key FBB, while the transmit and delay commands use "FEB".
 */
package com.symetro.xscan.sdk.xscan.barcodeFormat

import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat.ActivationFebraban
import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat.FebDelay12Char
import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat.TransmitCheckChar

class BarcodeFormatFebraban(
    override var activated: ActivationFebraban = ActivationFebraban.Disable
): IBarcodeFormat {

    override var prefix: String = "I25"
    private val secondPrefix: String = "FEB"


    override val enableCommand: String get() {
        return "${prefix}FBB${activated.ordinal}"
    }


    fun getCommandTransmitParChar(transmitCheckChar: TransmitCheckChar = TransmitCheckChar.DoNotTransmit): String {
        return "${secondPrefix}SEN${transmitCheckChar.ordinal}"
    }
    fun getSetCommandDelayPerChar(delay: Int): String {
        // floorMod keeps the number in 0..75 even for negative input; for example, 80 gives 4 and
        // -1 gives 75.
        return "${secondPrefix}SDT${Math.floorMod(delay, 76)}"
    }

    fun getCommandTransmitDelayPer12Char(transmitCheckChar: TransmitCheckChar = TransmitCheckChar.DoNotTransmit): String {
        return "${secondPrefix}MEN${transmitCheckChar.ordinal}"
    }

    fun getSetCommandDelayPer12Char(delay12Char: FebDelay12Char = FebDelay12Char.T0ms): String {
        return "${secondPrefix}MDT${delay12Char.ordinal}"
    }

}
