/*
 * Builds bad-read message commands: "NGRENA" plus the Activation ordinal, and "NGRSET" plus the
 * message as returned by Helpers.toHexString. activated can be reassigned, and enableCommand reads
 * it again on each call.
 */
package com.symetro.xscan.sdk.xscan.scanner

import com.symetro.xscan.sdk.helpers.Helpers

class BadReadMessageOption(
    activated: IScannerOption.Activation = IScannerOption.Activation.Off
) : IScannerOption {

    override var prefix: String = "NGR"
    override var activated: IScannerOption.Activation = activated
        set(value) {
            field = value
        }

    override val enableCommand: String
        get() = "${prefix}ENA${activated.ordinal}"

    fun getSetBadReadMessageCommand(message: String): String = "${prefix}SET${Helpers.toHexString(message)}"
}
