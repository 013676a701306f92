/*
 * Builds the terminating-character suffix commands: ENA with the Activation ordinal switches it on
 * or off, and SET appends the caller's string exactly as given. Unlike the prefix and suffix
 * options, no hexadecimal conversion or empty-string substitution happens here, so the caller
 * passes the hexadecimal digits already, as in getCommandTerminatingSuffix("72") returning
 * TSUSET72, while an empty string yields TSUSET alone.
 */
package com.symetro.xscan.sdk.xscan.scanner

/**
 * Send the keyboard equivalent to the *ASCII character this method takes the ASCII equivalent in Hexadecimal and returns the terminal character to the * attached device
 *
 * @constructor Create empty Terminating char suffix
 *
 * @property prefix XScan: TSU
 * @property activated Scanner option: [Activation]
 */
class TerminatingCharSuffix(activated: IScannerOption.Activation = IScannerOption.Activation.Off): IScannerOption {
    override var prefix: String = "TSU"
    /**
     * Only getEnableCommand reads it; Off by default.
     */
    override val activated: IScannerOption.Activation = activated

    /**
     * Enables the code read
     *
     * @return For the enable option return TSUENA0 or TSUENA1
     */
    override val enableCommand: String get() = "$prefix" + "ENA${activated.ordinal}"

    /**
     * This method take the keyboard keys Hexadecimal value for each possible blocked character
     * Convert first ASCII character in Hexadecimal then search the Hexadecimal equivalent of the keyboard key,
     * for example bloc [r] symbol you got 72 in Hexadecimal then call the method this way getCommandTerminatingSuffix("72")
     *
     * @return For the enable option return TSUSET concatenated with the ASCII equivalent in Hexadecimal returned by the scanner while reading barcode
     */
    fun getCommandTerminatingSuffix(terminatingCharSuffixCommand: String) = "$prefix" + "SET$terminatingCharSuffixCommand"
}
