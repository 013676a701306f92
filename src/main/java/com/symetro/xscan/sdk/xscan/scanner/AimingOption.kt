/*
 * Builds the aiming command "AMLENA" plus the AdvancedActivation ordinal, so the default Normal
 * gives "AMLENA1". activated is typed Any, and enableCommand casts it, so it must hold an
 * AdvancedActivation.
 */
package com.symetro.xscan.sdk.xscan.scanner

class AimingOption(
    activated: Any = IScannerOption.AdvancedActivation.Normal
) : IScannerOption {

    override val prefix: String = "AML"
    override val activated: Any = activated

    override val enableCommand: String
        get() = "${prefix}ENA${(activated as IScannerOption.AdvancedActivation).ordinal}"
}
