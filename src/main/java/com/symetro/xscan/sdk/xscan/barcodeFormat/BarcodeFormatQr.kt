package com.symetro.xscan.sdk.xscan.barcodeFormat

import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat.Activation
import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat.CharacterEncoding
import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat.TwinCode

/**
 * QR Code symbology can be setup with the specific QR Code commands.
 *
 * @property activated the activation state of the QR Code, by default [Activation.Enable]
 * @property min the minimum length that can be decoded by this Qr Code.
 * Must be >0 and <= max, by default 1.
 * @property max the maximum length that can be decoded by this Qr Code.
 * Must be >0 and <= 6144, by default 6144 (no limit).
 */
class BarcodeFormatQr(override var activated: Activation = Activation.Enable) : IBarcodeFormat {
    /**
     * The minimum length for this Qr Code to decode, by default 1.
     */
    var min: Int = 1

    /**
     * The maximum length for this Qr Code to decode, by default 6144 (no limit).
     */
    var max: Int = 6144

    /**
     * The command prefix for QR Code symbology is "QRC".
     */
    override val prefix: String
        get() = "QRC"

    /**
     * The command to restore default configuration for this item.
     */
    override val restoreDefaultCommand: String
        get() = super.restoreDefaultCommand

    /**
     * The command to activate this QR Code.
     */
    override val enableCommand: String
        get() = "${prefix}ENA${activated.ordinal}"

    /**
     * The command to set the minimum length for QR Code.
     * The limits for minimum length are 1 <= *min* <= *max*
     */
    val minCommand: String
        get() = "${prefix}MIN$min"

    /**
     * The command to set the maximum length for QR Code.
     * The limits for maximum length are *min* <= *max* <= 6144
     */
    val maxCommand: String
        get() = "${prefix}MAX$max"

    /**
     * The command to enable or disable the Twin Code for QR Code.
     */
    fun getTwinCodeCommand(twinCode: TwinCode = TwinCode.SingleOnly) = "${prefix}DOU${twinCode.ordinal}"

    /**
     * The command to set the character encoding for QR Code.
     */
    fun getCharacterEncoding(characterEncoding: CharacterEncoding = CharacterEncoding.ASCII) = "${prefix}ENC${characterEncoding.ordinal}"

    /**
     * The command to enable or disable the ECI Output for QR Code.
     */
    fun getECIOutputCommand(enable: Activation = Activation.Enable) = "${prefix}ECI${enable.ordinal}"
}
