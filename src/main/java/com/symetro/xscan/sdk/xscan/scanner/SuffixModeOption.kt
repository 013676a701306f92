/*
 * Produces the suffix mode commands: ENA with the Activation ordinal switches the suffix on or
 * off, and SET carries the suffix text converted by Helpers.toHexString. An empty text is sent as
 * the literal 00 instead of being converted, so getCommandSuffix("") returns CSUSET00.
 */
package com.symetro.xscan.sdk.xscan.scanner

import com.symetro.xscan.sdk.helpers.Helpers

/**
 * Configure the suffix mode, suffix is a letter or a symbol at the end of the barcode. !!! Before configure the prefix or suffix option the scanner must be sent as
 * a simulated keyboard in settings menu of the scanner
 *
 * @constructor
 *
 * @property prefix XScan: CSU
 * @property activated Scanner option: [Activation]
 */
class SuffixModeOption(activated: IScannerOption.Activation = IScannerOption.Activation.Off): IScannerOption {
    /**
     * A var; changing it alters both commands built afterwards.
     */
    override var prefix: String = "CSU"
    override val activated: IScannerOption.Activation = activated

    /**
     * Enables the suffix mode
     *
     * @return For the enable option return CSUENA0 or CSUENA1
     */
    override val enableCommand: String get() = "$prefix" + "ENA${activated.ordinal}"

    /**
     * This method define the string rule for suffix mode
     *
     * @return CSUSET + hexadecimal command
     */
    fun getCommandSuffix(suffixCommand: String) = prefix + "SET${if (suffixCommand.isEmpty()) "00" else Helpers.toHexString(suffixCommand)}"

}
