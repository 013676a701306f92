/*
 * Supplies the fixed "FACDEF" command string and holds no state.
 */
package com.symetro.xscan.sdk.xscan.scanner

class FactoryDefaultSettings {
    fun getCommand(): String = "FACDEF"
}
