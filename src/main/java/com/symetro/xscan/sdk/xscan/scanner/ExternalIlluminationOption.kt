/*
 * Builds "EILSCN" plus the AdvancedActivation ordinal: Off gives "EILSCN0", Normal gives "EILSCN1"
 * and AlwaysOn gives "EILSCN2".
 */
package com.symetro.xscan.sdk.xscan.scanner

class ExternalIlluminationOption(
    activated: IScannerOption.AdvancedActivation = IScannerOption.AdvancedActivation.Off
) : IScannerOption {

    override val prefix: String = "EIL"
    override val activated: IScannerOption.AdvancedActivation = activated

    override val enableCommand: String
        get() = "${prefix}SCN${activated.ordinal}"
}
