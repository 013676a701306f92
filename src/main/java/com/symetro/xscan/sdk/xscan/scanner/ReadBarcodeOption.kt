/*
 * Builds the command that turns barcode reading on or off: the SCN prefix, ENA and the ordinal of
 * the chosen Activation constant, which defaults to Off.
 */
package com.symetro.xscan.sdk.xscan.scanner

/**
 * Enables / disables barcode reading for the specified channel
 *
 * @constructor
 *
 * @property prefix XScan: SCN
 * @property activated Scanner option: [Activation]
 */
class ReadBarcodeOption(activated: IScannerOption.Activation = IScannerOption.Activation.Off): IScannerOption {
    /**
     * Shared with ScanModeOption and TriggerCommandOption; only the sub-command keeps their
     * commands apart.
     */
    override var prefix: String = "SCN"
    override val activated: IScannerOption.Activation = activated

    /**
     * This method will return the command to provide to the scanner
     *
     * @return For the enable option return SCNENA0 to disable or SCNENA1 to enable the scanner
     */
    override val enableCommand: String get() = "$prefix" + "ENA${activated.ordinal}"
}
