package com.symetro.xscan.sdk.xscan.barcodeFormat

import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat.Activation
import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat.CheckCharacterVerification

/**
 * Plessey symbology can be setup with the specific Plessey commands.
 *
 * @property activated the activation state of the Plessey, by default [Activation.Disable]
 * @property min the minimum length that can be decoded by this Plessey.
 * Must be >1 and <= max, by default 4.
 * @property max the maximum length that can be decoded by this Plessey.
 * Must be >1 and <= 48 (infinite), by default 48 (infinite).
 */
class BarcodeFormatPlessey(override var activated: Activation = Activation.Disable) : IBarcodeFormat {
    /**
     * The minimum length for this Plessey to decode, by default 4.
     */
    var min: Int = 4

    /**
     * The maximum length for this Plessey to decode, by default 48 (infinite).
     */
    var max: Int = 48

    /**
     * The command prefix for Plessey symbology is "PLY".
     */
    override val prefix: String
        get() = "PLY"

    /**
     * The command to restore default configuration for this item.
     */
    override val restoreDefaultCommand: String
        get() = super.restoreDefaultCommand

    /**
     * The command to activate this Plessey.
     */
    override val enableCommand: String
        get() = "${prefix}ENA${activated.ordinal}"

    /**
     * The command to set the minimum length for Plessey.
     * The limits for minimum length are 4 <= *min* <= *max*
     */
    val minCommand: String
        get() = "${prefix}MIN$min"

    /**
     * The command to set the maximum length for Plessey.
     * The limits for maximum length are *min* <= *max* <= 48
     */
    val maxCommand: String
        get() = "${prefix}MAX$max"

    /**
     * The command to set the check character verification for Plessey.
     */
    fun getCheckCharacterVerificationCommand(checkCharacterVerification: CheckCharacterVerification = CheckCharacterVerification.Disable) = "${prefix}CHK${checkCharacterVerification.ordinal}"
}
