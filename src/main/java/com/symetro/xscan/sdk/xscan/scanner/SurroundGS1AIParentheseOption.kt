/*
 * Builds the command that turns GS1 AI parentheses on or off: GS1, AIP and the ordinal of the
 * chosen Activation constant, Off by default.
 */
package com.symetro.xscan.sdk.xscan.scanner

/**
 * Print the auto GS1 identifiers closed to the barcode !!! Only works with GS1-DataBar Expanded symbol
 *
 * @constructor
 *
 * @property prefix XScan: GS1
 * @property activated Scanner option: [Activation]
 */
class SurroundGS1AIParentheseOption(activated: IScannerOption.Activation = IScannerOption.Activation.Off): IScannerOption {
    override var prefix: String = "GS1"
    /**
     * The digit follows the declaration order of the Activation constants.
     */
    override val activated: IScannerOption.Activation = activated

    /**
     * Enables this option
     *
     * @return For the enable option return GS1AIP1 or GS1AIP0
     */
    override val enableCommand: String get() = "$prefix" + "AIP${activated.ordinal}"
}
