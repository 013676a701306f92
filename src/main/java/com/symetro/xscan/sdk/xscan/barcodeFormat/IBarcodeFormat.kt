/*
 * Defines the contract each symbology class follows. Each class supplies a command prefix, and
 * every command is that prefix followed by a fixed code and a value; restoreDefaultCommand is
 * already given as the prefix plus "DEF". The nested enums are option sets whose ordinal, not
 * name, is written into commands, so the order of their constants is the value sent.
 */
package com.symetro.xscan.sdk.xscan.barcodeFormat

/**
 * A barcode format describes the symbology of the barcodes that can be decoded
 * by the scanner.
 */
interface IBarcodeFormat {
    /**
     * The prefix used to refer to this symbology in commands.
     */
    val prefix: String

    /**
     * The command to restore default configuration for this item.
     */
    val restoreDefaultCommand: String
        get() = "${prefix}DEF"

    /**
     * The command to enable (or disable) the reading on this symbology.
     */
    val enableCommand: String

    /**
     * The different type of activations that can be used with this barcode format, often [Activation.Enable] or [Activation.Disable]
     */
    val activated: Any

    /**
     * The ordinal is sent, so Disable gives 0 and Transmit gives 2; a Plessey instance yields
     * "PLYCHK2" for Transmit.
     */
    enum class CheckCharacterVerification {
        Disable,
        DoNotTransmit,
        Transmit
    }

    enum class CharacterEncoding {
        ASCII,
        UTF8
    }

    enum class TwinCode {
        SingleOnly,
        TwinOnly,
        BothSingleAndTwin
    }

    enum class TransmitCheckCharMiss {
        Miss,
        DoNotTransmit,
        Transmit
    }

    enum class TransmitCheckChar {
        DoNotTransmit,
        Transmit
    }

    enum class StartStopEncodingCharCodabar {
        ABCD,
        ABCDTNE,
        abcd,
        abcdtne
    }

    enum class ActivationFebraban {
        Disable,
        Enable,
        Expand
    }

    enum class CheckCharAfterVerif {
        Disable,
        DoNotTransmit,
        Transmit
    }

    enum class C11CheckCharAfterVerif {
        Disable,
        Mod11,
        Mod11Mod11,
        Mod11Mod9,
        TwoCheckMod11Mode11,
        TwoCheckMod11Mod9
    }

    enum class TransmitPreambleCharacter {
        NoPreamble,
        SystemCharacter,
        SystemCharacterAndCountryCode
    }

    enum class CheckCharacterVerificationMsiPlessey {
        Disable,
        OneCheckCharacterMOD10,
        TwoCheckCharactersMOD10MOD10,
        TwoCheckCharactersMOD10MOD11,
    }

    enum class FebDelay12Char {
        T0ms,
        T300ms,
        T400ms,
        T500ms,
        T600ms,
        T700ms,
        T800ms,
        T900ms
    }

    enum class ISBNFormat {
        ISBN13,
        ISBN10
    }

    enum class ActivationITF {
        Disable,
        EnableButDoNotTransmitCheckCharacter,
        EnableAndTransmitCheckCharacter
    }

    /**
     * Disable is 0 and Enable is 1, so an enabled QR Code builds "QRCENA1". Reordering these
     * constants would invert every enable and add-on command.
     */
    enum class Activation {
        Disable,
        Enable
    }
}
