package com.symetro.xscan.sdk.xscan.barcodeFormat

import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat.Activation
import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat.CheckCharacterVerification

/**
 * Standard 2/5 symbology can be setup with the specific Standard 2/5 commands.
 *
 * @property activated the activation state of the Standard 2/5, by default [Activation.Disable]
 * @property min the minimum length that can be decoded by this Standard 2/5.
 * Must be >1 and <= max, by default 6.
 * @property max the maximum length that can be decoded by this Standard 2/5.
 * Must be >1 and <= 48 (infinite), by default 48 (infinite).
 */
class BarcodeFormatStandard25(override var activated: Activation = Activation.Disable) : IBarcodeFormat {
    /**
     * The minimum length for this Standard 2/5 to decode, by default 6.
     */
    var min: Int = 6

    /**
     * The maximum length for this Standard 2/5 to decode, by default 48 (infinite).
     */
    var max: Int = 48

    /**
     * The command prefix for Standard 2/5 symbology is "S25".
     */
    override val prefix: String
        get() = "S25"

    /**
     * The command to restore default configuration for this item.
     */
    override val restoreDefaultCommand: String
        get() = super.restoreDefaultCommand

    /**
     * The command to activate this Standard 2/5.
     */
    override val enableCommand: String
        get() = "${prefix}ENA${activated.ordinal}"

    /**
     * The command to set the minimum length for Standard 2/5.
     * The limits for minimum length are 6 <= *min* <= *max*
     */
    val minCommand: String
        get() = "${prefix}MIN$min"

    /**
     * The command to set the maximum length for Standard 2/5.
     * The limits for maximum length are *min* <= *max* <= 48
     */
    val maxCommand: String
        get() = "${prefix}MAX$max"

    /**
     * The command to set the check character verification for Standard 2/5.
     */
    fun getCheckCharacterVerificationCommand(checkCharacterVerification: CheckCharacterVerification = CheckCharacterVerification.Disable) = "${prefix}CHK${checkCharacterVerification.ordinal}"
}
