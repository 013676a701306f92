/*
 * Builds "GRDENA" plus the Activation ordinal, which is On by default. A second command is
 * "GRDDUR" plus a GoodReadDelay's number, so the default Medium gives "GRDDUR500".
 */
package com.symetro.xscan.sdk.xscan.scanner

class GoodReadDelayOption(
    activated: IScannerOption.Activation = IScannerOption.Activation.On
) : IScannerOption {

    override var prefix: String = "GRD"
    override val activated: IScannerOption.Activation = activated

    override val enableCommand: String
        get() = "${prefix}ENA${activated.ordinal}"

    fun getSetDelay(delay: IScannerOption.GoodReadDelay = IScannerOption.GoodReadDelay.Medium) = "${prefix}DUR${delay.timeout}"
}
