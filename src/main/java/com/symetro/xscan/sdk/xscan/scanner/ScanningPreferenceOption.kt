/*
 * Builds the EXP level command: the EXP prefix, LVL and the mode value of the chosen ScanningMode
 * constant, Normal by default.
 */
package com.symetro.xscan.sdk.xscan.scanner

/**
 * Enables / disables said channel permanently
 *
 * @constructor
 *
 * @property prefix XScan: EXP
 * @property activated Scanner option: [ScanningMode]
 */
class ScanningPreferenceOption(activated: IScannerOption.ScanningMode = IScannerOption.ScanningMode.Normal): IScannerOption {
    /**
     * A val, unlike most other options, so the prefix is fixed after construction.
     */
    override val prefix: String = "EXP"
    override val activated: IScannerOption.ScanningMode = activated

    /**
     * This method will return the command to provide to the scanner
     *
     * @return For the enable option return EXPLVL0 to disable strong glare deletion reading or EXPLV1 to enable box compensation and reflection compensation on coated surfaces
     */
    override val enableCommand: String get() = "$prefix" + "LVL${activated.mode}"
}
