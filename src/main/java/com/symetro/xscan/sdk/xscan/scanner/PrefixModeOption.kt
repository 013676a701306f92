/*
 * Produces the prefix mode commands: ENA with the Activation ordinal switches the mode on or off,
 * and SET carries the prefix text converted by Helpers.toHexString. An empty text is sent as the
 * literal 00 instead of being converted, so getCommandPrefix("") returns CPRSET00.
 */
package com.symetro.xscan.sdk.xscan.scanner

import com.symetro.xscan.sdk.helpers.Helpers

/**
 * Configure the prefix mode !!! Before uses file bar code setting file !!! see doc for more information
 * This method will be applied by resend the barcode with the prefix mode enable.
 *
 * @constructor
 *
 * @property prefix XScan: CPR
 * @property activated Scanner option: [Activation]
 */
class PrefixModeOption(activated: IScannerOption.Activation = IScannerOption.Activation.Off): IScannerOption {
    /**
     * A var, so assigning it changes the start of both generated commands.
     */
    override var prefix: String = "CPR"
    override val activated: IScannerOption.Activation = activated

    /**
     * Enables the prefix mode
     *
     * @return For the enable option return CPRENA0 or CPRENA1
     */
    override val enableCommand: String get() = "$prefix" + "ENA${activated.ordinal}"

    /**
     * This method define the string rule for prefix mode
     *
     * @return CPRSET + hexadecimal command
     */
    fun getCommandPrefix(prefixCommand: String) = prefix + "SET${if (prefixCommand.isEmpty()) "00" else Helpers.toHexString(prefixCommand)}"
}
