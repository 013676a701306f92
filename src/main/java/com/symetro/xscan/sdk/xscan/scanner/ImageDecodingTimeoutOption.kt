/*
 * Builds "DETSET" followed by the chosen timeout's number, not its ordinal, so the default Medium
 * gives "DETSET500".
 */
package com.symetro.xscan.sdk.xscan.scanner

class ImageDecodingTimeoutOption(
    activated: IScannerOption.ImageDecodingTimeout = IScannerOption.ImageDecodingTimeout.Medium
) : IScannerOption {

    override var prefix: String = "DET"
    override val activated: IScannerOption.ImageDecodingTimeout = activated

    override val enableCommand: String
        get() = "${prefix}SET${activated.timeout}"
}
