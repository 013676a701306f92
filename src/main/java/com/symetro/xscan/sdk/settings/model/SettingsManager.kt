/*
 * Pushes settings to an NLDeviceStream: each method makes one setConfig call per list item, in
 * list order, sending the item's command prefixed with "@".
 */
package com.symetro.xscan.sdk.settings.model

import com.symetro.xscan.sdk.nlsdk.NLDeviceStream
import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat
import com.symetro.xscan.sdk.xscan.scanner.IScannerOption

/***
 * This class manage the Actions of the Settings
 */
class SettingsManager {

    /**
     * Only each option's enableCommand is sent; an empty list sends nothing.
     */
    fun setScannerOptionEnable(nlDevice: NLDeviceStream, list: List<IScannerOption>){
        list.forEach {
            nlDevice.setConfig("@" + it.enableCommand)
        }
    }

    fun setBarcodeFormatEnable(nlDevice: NLDeviceStream, listBarcode: List<IBarcodeFormat>){
        listBarcode.forEach {
            nlDevice.setConfig("@" + it.enableCommand)
        }
    }

    /**
     * Plain strings are sent exactly as given after the "@" prefix, with no check of their
     * content.
     */
    fun setMultiCommands(
        nlDevice: NLDeviceStream,
        listCommands: List<String>
    ) {
        listCommands.forEach {
            nlDevice.setConfig("@" + it)
        }
    }
}
