/*
 * Contract shared by the option classes: each exposes a command prefix, its chosen value and an
 * enableCommand string built from them. The nested enums hold those values. Some are sent by their
 * ordinal, so their declaration order is part of the command text. Others carry a number or code
 * that is sent in place of the ordinal.
 */
package com.symetro.xscan.sdk.xscan.scanner

interface IScannerOption {
    val prefix: String
    val activated: Any
    val enableCommand: String

    /**
     * Sent by ordinal, so Off must stay first (0) and On second (1).
     */
    enum class Activation {
        Off, On
    }

    /**
     * Ordinals 0, 1 and 2 are sent as-is by the aiming and external illumination options.
     */
    enum class AdvancedActivation {
        Off,
        Normal,
        AlwaysOn
    }

    enum class SensitivityMode(val mode: Int) {
        EnhancedSensitivity(5),
        DefaultSensitivity(6),
        HighSensitivity(8),
        MediumSensitivity(11),
        LowSensitivity(14)
    }

    enum class ScanMode(val mode: Int) {
        LevelMode(0),
        SenseMode(2),
        PulseMode(4),
        BatchMode(7)
    }

    enum class ScanningMode(val mode: Int) {
        Normal(0),
        Mobile(2),
        BarcodePay(5)
    }

    enum class ReReadTimeout(val timeout: Int) {
        Short(0),
        Little(25),
        Medium(50),
        Long(1775),
        Huge(3600)
    }

    /**
     * Sent by ordinal, 0 to 3, directly after "MIRROR", so reordering changes the command.
     */
    enum class ImageFlipping {
        DoNotFlip,
        FlipHorizontally,
        FlipVertically,
        FlipHorizontallyVertically
    }

    enum class ImageDecodingTimeout(val timeout: Int) {
        Short(1),
        Little(250),
        Medium(500),
        Long(2000),
        Huge(3000)
    }

    /**
     * Declaration order does not follow the numbers: Little (1500) comes before Medium (500). Only
     * the timeout value is sent, so the order has no effect.
     */
    enum class GoodReadDelay(val timeout: Int) {
        Short(1),
        Little(1500),
        Medium(500),
        Long(10000),
        Huge(3600000)
    }

    enum class DecodeArea {
        WholeArea,
        SpecifyArea,
        Acuread
    }

    enum class SpecificAreaDecoding(val mode: String) {
        TopOfDecodingArea("TOP"),
        BottomOfDecodingArea("BOT"),
        LeftDecodingArea("LEF"),
        RightOfDecodingArea("RIG")
    }

    enum class DecodeSessionTimeout(val timeout: Int) {
        Short(0),
        Little(1500),
        Medium(3000),
        Long(10000),
        Huge(3600000)
    }

    enum class StabilizationImageTimeout(val timeout: Int) {
        Short(0),
        Little(250),
        Medium(500),
        Long(2000),
        Huge(3000)
    }

    enum class BeepDurationTimeout(val color: Int) {
        Short(3000),
        Medium(4000),
        Long(5000)
    }

    enum class Volume {
        Short,
        Medium,
        Long
    }
}
