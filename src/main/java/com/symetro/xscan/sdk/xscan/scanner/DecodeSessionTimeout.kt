/*
 * Builds "ORTSET" followed by the chosen timeout's number rather than its ordinal, so the default
 * Medium gives "ORTSET3000".
 */
package com.symetro.xscan.sdk.xscan.scanner

class DecodeSessionTimeout(
    activated: IScannerOption.DecodeSessionTimeout = IScannerOption.DecodeSessionTimeout.Medium
) : IScannerOption {

    override var prefix: String = "ORT"
    override val activated: IScannerOption.DecodeSessionTimeout = activated

    override val enableCommand: String
        get() = "${prefix}SET${activated.timeout}"
}
