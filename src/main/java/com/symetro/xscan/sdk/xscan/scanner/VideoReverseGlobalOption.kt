/*
 * Builds the command that turns reverse video on or off: ALL, INV and the ordinal of the chosen
 * Activation constant.
 */
package com.symetro.xscan.sdk.xscan.scanner

/**
 * Enables reverse video to read light barcodes on a dark background
 *
 * @constructor
 *
 * @property prefix XScan: ALL
 * @property activated Scanner option: [Activation]
 */
class VideoReverseGlobalOption(activated: IScannerOption.Activation = IScannerOption.Activation.Off): IScannerOption {
    /**
     * A var, so reassigning it changes the command built afterwards.
     */
    override var prefix: String = "ALL"
    override val activated: IScannerOption.Activation = activated

    /**
     * Enables or disables the reverse video
     *
     * @return For the enable option return ALLINV + activation ordinal
     */
    override val enableCommand: String get() = "$prefix" + "INV${activated.ordinal}"
}
