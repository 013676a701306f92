/*
 * Builds the AIM ID command: "AIDENA" followed by the Activation ordinal, so Off gives "AIDENA0"
 * and On gives "AIDENA1".
 */
package com.symetro.xscan.sdk.xscan.scanner

class AimIDPrefix(
    activated: IScannerOption.Activation = IScannerOption.Activation.Off
) : IScannerOption {

    override val prefix: String = "AID"
    override val activated: IScannerOption.Activation = activated

    override val enableCommand: String
        get() = "${prefix}ENA${activated.ordinal}"
}
