/*
 * Builds the command that selects how the scanner's internal illumination is activated, joining
 * the ILL prefix, SCN and the ordinal of the chosen AdvancedActivation constant.
 */
package com.symetro.xscan.sdk.xscan.scanner

/**
 * Configure the availability of the internal lighting of the scanner
 *
 * @constructor
 *
 * @property prefix XScan: ILL
 * @property activated Scanner option: [AdvancedActivation]
 */
class InternalIlluminationOption(activated: IScannerOption.AdvancedActivation = IScannerOption.AdvancedActivation.Normal): IScannerOption {
    override val prefix: String = "ILL"
    /**
     * The command digit is the constant's declaration position, so reordering the enum changes the
     * code sent; Normal is the default.
     */
    override val activated: IScannerOption.AdvancedActivation = activated

    /**
     * This method will return the command to provide to the scanner
     *
     * @return For the enable option return ILLSCN + typeActivation command ! * Warning ! if you send ILLSCN4 ensure to send the Ait-id ***** before
     */
    override val enableCommand: String get() = "$prefix" + "SCN${activated.ordinal}"
}
