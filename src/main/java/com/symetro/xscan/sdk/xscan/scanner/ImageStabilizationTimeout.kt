/*
 * Builds the command string that sets how long the scanner waits before taking an image: the SEN
 * prefix, IST and the timeout held by the chosen enum constant.
 */
package com.symetro.xscan.sdk.xscan.scanner

/**
 * Configure the time to take an image after the scan is triggered
 *
 * @constructor
 *
 * @property prefix XScan: SEN
 * @property activated Scanner option: [StabilizationImageTimeout]
 */
class ImageStabilizationTimeout(activated: IScannerOption.StabilizationImageTimeout = IScannerOption.StabilizationImageTimeout.Medium): IScannerOption {
    override var prefix: String = "SEN"
    /**
     * Defaults to Medium; only its timeout value reaches the command.
     */
    override val activated: IScannerOption.StabilizationImageTimeout = activated

    /**
     * This method will return the command to provide to the scanner
     *
     * @return For the enable option return SENIST + timeout command like SENIST4
     */
    override val enableCommand: String get() = "$prefix" + "IST${activated.timeout}"
}
