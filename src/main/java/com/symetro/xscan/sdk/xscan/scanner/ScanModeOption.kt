/*
 * Builds the reading-mode command: SCN, MOD and the chosen ScanMode constant's mode value.
 */
package com.symetro.xscan.sdk.xscan.scanner

/**
 * Defines the reading mode of the scanner
 *
 * @constructor
 *
 * @property prefix XScan: SCN
 * @property activated Scanner option: [ScanMode]
 */
class ScanModeOption(activated: IScannerOption.ScanMode = IScannerOption.ScanMode.LevelMode): IScannerOption {
    override var prefix: String = "SCN"
    /**
     * Unlike the Activation options, the digit comes from the constant's mode property, not its
     * ordinal, so reordering ScanMode does not change the command.
     */
    override val activated: IScannerOption.ScanMode = activated

    /**
     * This method will return the command to provide to the scanner
     *
     * @return For the enable option return SCNMOD + ScanMode command like SCNMOD0
     */
    override val enableCommand: String get() = "$prefix" + "MOD${activated.mode}"
}
