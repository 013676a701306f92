/*
 * Builds the re-read commands: ENA turns re-reading on or off, DUR sets its duration from a
 * ReReadTimeout constant, and REN sends an Activation ordinal for whether the setting is kept
 * after switching off. Each method reads only its own argument, so DUR and REN ignore the
 * constructed activated value, even though their parameters share its name.
 */
package com.symetro.xscan.sdk.xscan.scanner

/**
 * Configure the timeout of the barcode reading
 *
 * @constructor
 *
 * @property prefix XScan: RRD
 * @property activated Scanner option: [Activation]
 */
class ReReadTimeoutOption(activated: IScannerOption.Activation = IScannerOption.Activation.On): IScannerOption {
    override var prefix: String = "RRD"
    /**
     * Used only by getEnableCommand; defaults to On, so the digit is the ordinal of On.
     */
    override val activated: IScannerOption.Activation = activated

    /**
     * Enables the rereading process
     *
     * @return For the enable option return RRDENA0 or RRDENA1
     */
    override val enableCommand: String get() = "$prefix" + "ENA${activated.ordinal}"

    /**
     * Set the timeout after alls the scan process are done if the scanner needs to be off to let finished the scan process
     *
     * @return RRDDUR + timeout command
     */
    fun getSetTimeoutCommand(activated: IScannerOption.ReReadTimeout = IScannerOption.ReReadTimeout.Medium) = "$prefix" + "DUR${activated.timeout}"

    /**
     * Reset the timeout
     *
     * @return For the enable option return RRDREN0 to Retains the previous setting after switching off
     */
    fun getResetTimeout(activated: IScannerOption.Activation = IScannerOption.Activation.On) = "$prefix" + "REN${activated.ordinal}"
}
