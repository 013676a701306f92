/*
 * Builds sensitivity commands in the SEN and LVL pattern: one from a SensitivityMode constant's
 * mode value, the other from any integer reduced into 0 to 19. Math.floorMod keeps negatives in
 * range: 18 gives SENLVL18, 23 gives SENLVL3 and -1 gives SENLVL19.
 */
package com.symetro.xscan.sdk.xscan.scanner

/**
 * Defines the sensitivity of the reading mode
 *
 * @constructor
 *
 * @property prefix XScan: SEN
 * @property activated Scanner option: [SensitivityMode]
 */
class SensitivityOption(activated: IScannerOption.SensitivityMode = IScannerOption.SensitivityMode.DefaultSensitivity): IScannerOption {
    /**
     * A var; reassigning it changes both commands built afterwards.
     */
    override var prefix: String = "SEN"
    override val activated: IScannerOption.SensitivityMode = activated

    /**
     * This method will return the command to provide to the scanner
     *
     * @return For the enable option return SENLVL + sensitivity mode command
     */
    override val enableCommand: String get() = "$prefix" + "LVL${activated.mode}"

    /**
     * This method allows to send the sensitivity mode wanted by the user. If the value sent is an integer not between 0 and 19, it will take the modulo 20 and generate the value
     * that will be returned
     *
     * @return SENLVL + % command like SENLVL18
     */
    fun getCustomSensitivityCommand(sensitivity: Int) = "$prefix" + "LVL${Math.floorMod(sensitivity, 20)}"
}
