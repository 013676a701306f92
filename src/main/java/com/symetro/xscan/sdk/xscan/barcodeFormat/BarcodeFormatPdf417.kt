package com.symetro.xscan.sdk.xscan.barcodeFormat

import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat.Activation
import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat.CharacterEncoding
import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat.TwinCode

/**
 * PDF417 symbology can be setup with the specific PDF417 commands.
 *
 * @property activated the activation state of the PDF417, by default [Activation.Enable]
 * @property min the minimum length that can be decoded by this PDF417.
 * Must be >0 and <= max, by default 1.
 * @property max the maximum length that can be decoded by this PDF417.
 * Must be >0 and <= 2710, by default 2710 (no limit), Default: 2710 (no limit).
 */
class BarcodeFormatPdf417(override var activated: Activation = Activation.Enable) : IBarcodeFormat {
    /**
     * The minimum length for this PDF417 to decode, by default 1.
     */
    var min: Int = 1

    /**
     * The maximum length for this PDF417 to decode, by default 2710 (no limit).
     */
    var max: Int = 2710

    /**
     * The command prefix for PDF417 symbology is "PDF".
     */
    override val prefix: String
        get() = "PDF"

    /**
     * The command to restore default configuration for this item.
     */
    override val restoreDefaultCommand: String
        get() = super.restoreDefaultCommand

    /**
     * The command to activate this PDF417.
     */
    override val enableCommand: String
        get() = "${prefix}ENA${activated.ordinal}"

    /**
     * The command to set the minimum length for PDF417.
     * The limits for minimum length are 1 <= *min* <= *max*
     */
    val minCommand: String
        get() = "${prefix}MIN$min"

    /**
     * The command to set the maximum length for PDF417.
     * The limits for maximum length are *min* <= *max* <= 2710
     */
    val maxCommand: String
        get() = "${prefix}MAX$max"

    /**
     * The command to enable or disable the Twin Code for PDF417.
     */
    fun getTwinCodeCommand(twinCode: TwinCode = TwinCode.SingleOnly) = "${prefix}DOU${twinCode.ordinal}"

    /**
     * The command to set the character encoding for PDF417.
     */
    fun getCharacterEncoding(characterEncoding: CharacterEncoding = CharacterEncoding.ASCII) = "${prefix}ENC${characterEncoding.ordinal}"

    /**
     * The command to enable the ECI Output for PDF417.
     */
    fun getECIOutputCommand(enable: Activation = Activation.Enable) = "${prefix}ECI${enable.ordinal}"
}
