/*
 * Builds "MIRROR" directly followed by the ImageFlipping ordinal, with no ENA or SET part, so
 * FlipVertically gives "MIRROR2".
 */
package com.symetro.xscan.sdk.xscan.scanner

class ImageFlippingOption(
    activated: IScannerOption.ImageFlipping = IScannerOption.ImageFlipping.DoNotFlip
) : IScannerOption {

    override var prefix: String = "MIRROR"
    override val activated: IScannerOption.ImageFlipping = activated

    override val enableCommand: String
        get() = "$prefix${activated.ordinal}"
}
