/*
 * Builds the trigger-pattern commands: TCE with the Activation ordinal enables or disables the
 * custom patterns, TCT sets the start pattern and TCP the stop pattern, both after converting the
 * caller's text with Helpers.toHexString. All three share the SCN prefix with the barcode reading
 * and scan mode options, so only the three-letter sub-command tells them apart.
 */
package com.symetro.xscan.sdk.xscan.scanner

import com.symetro.xscan.sdk.helpers.Helpers

/**
 * Enables the starting pattern to use the barcode scanning. Modify or add a stopping pattern to stop the barcode scanning. If you need to align your scanner with your software you can either configure the activation of specific key on the trigger of an Android, PC or server or you prefer to use the Easy Core
 * commands. Starting pattern and stopping key value are equal to the scanner beep.
 *
 * @constructor
 *
 * @property prefix XScan: SCN
 * @property activated Scanner option: [Activation]
 */
class TriggerCommandOption(activated: IScannerOption.Activation = IScannerOption.Activation.Off): IScannerOption {
    /**
     * A var; reassigning it changes all three commands built afterwards.
     */
    override var prefix: String = "SCN"
    /**
     * Used only by getEnableCommand; the pattern methods take their own text.
     */
    override val activated: IScannerOption.Activation = activated

    /**
     * Enables the code read
     *
     * @return For the enable option return SCNTCE0 to disable or SCNTCE1 to enable the modification
     */
    override val enableCommand: String get() = "$prefix" + "TCE${activated.ordinal}"

    /**
     * Modify the command start pattern with the hexadecimal command. Hexadecimal conversion
     *
     * @return SCNTCT + START pattern command like SCNTCT21
     */
    fun getModifyStartScanning(prefixStart: String) = "$prefix" + "TCT${Helpers.toHexString(prefixStart)}"

    /**
     * Modify the command stop pattern with the hexadecimal command. Hexadecimal conversion
     *
     * @return SCNTCP + STOP pattern command like SCNTCP23
     */
    fun getModifyStopScanning(suffixStop: String) = "$prefix" + "TCP${Helpers.toHexString(suffixStop)}"

}
