/*
 * Supplies the fixed "CUSDEF" command string and holds no state.
 */
package com.symetro.xscan.sdk.xscan.scanner

class CustomDefaults {
    fun getCommand(): String = "CUSDEF"
}
