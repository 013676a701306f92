/*
 * Builds the configuration commands for Aztec. Unlike the classes here with a mutable prefix, its
 * prefix is fixed at "AZT", and min and max are read when getMinCommand or getMaxCommand runs.
 */
package com.symetro.xscan.sdk.xscan.barcodeFormat

class BarcodeFormatAztec (
    override var activated: IBarcodeFormat.Activation = IBarcodeFormat.Activation.Disable
) : IBarcodeFormat {

    override val prefix: String = "AZT"

    override val enableCommand: String
        get() = "${prefix}ENA${activated.ordinal}"

    var min = 1
    var max = 6144

    /**
     * With the default max of 6144, getMaxCommand returns "AZTMAX6144".
     */
    fun getMinCommand(): String = "${prefix}MIN$min"
    fun getMaxCommand(): String = "${prefix}MAX$max"
    fun getCharacterEncoding(
        characterEncoding: IBarcodeFormat.CharacterEncoding = IBarcodeFormat.CharacterEncoding.ASCII
    ) : String = "${prefix}ENC${characterEncoding.ordinal}"
    fun getECIOutputCommand(
        enable: IBarcodeFormat.Activation = IBarcodeFormat.Activation.Enable
    ) : String = "${prefix}ECI${enable.ordinal}"


}
