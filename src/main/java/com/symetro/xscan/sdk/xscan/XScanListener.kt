/*
 * Callback contract: implementers receive each scan result as a string.
 */
package com.symetro.xscan.sdk.xscan

/***
 * Interface needed to use the Callback function onScanResult()
 */
 interface XScanListener {
     fun onScanResult(result: String)
}
