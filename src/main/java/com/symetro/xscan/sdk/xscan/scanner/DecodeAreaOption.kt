/*
 * Builds decode-area commands: "CADENA" plus the DecodeArea ordinal, so SpecifyArea gives
 * "CADENA1". The side command joins the prefix, the side code and the percent as given, so TOP
 * with 20 gives "CADTOP20".
 */
package com.symetro.xscan.sdk.xscan.scanner

class DecodeAreaOption(
    activated: IScannerOption.DecodeArea = IScannerOption.DecodeArea.WholeArea
) : IScannerOption {

    override var prefix: String = "CAD"
    override val activated: IScannerOption.DecodeArea = activated

    override val enableCommand: String
        get() = "${prefix}ENA${activated.ordinal}"

    fun getSetSpecificAreaDecodingCommand(specifyDecodedArea: IScannerOption.SpecificAreaDecoding = IScannerOption.SpecificAreaDecoding.TopOfDecodingArea, percent: Int): String =
        "$prefix${specifyDecodedArea.mode}${percent}"
}
