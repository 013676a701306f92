/*
 * Manages a USB barcode scanner. initialize registers USB broadcasts and sets the alert options.
 * connect opens an NLDeviceStream only when an attached device has the expected product and
 * manufacturer names, and the stream then calls back into actionUsbRecv and actionUsbPlug, because
 * this class is its listener. Each non-empty scan plays an alert, goes to the XScanListener and,
 * once usage tracking is set up, is broadcast with the serial number and enterprise fields.
 * Settings travel as JSON with barcodeFormats, scannerOptions and commands objects: generateJSON
 * builds it, generateQrCodeAsBitmap renders any string such as that JSON, and
 * applyConfigNewLandFromJSON flattens it into command strings that go through SettingsManager.
 */
package com.symetro.xscan.sdk.xscan

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.usb.UsbManager
import android.os.Build
import android.util.Log

import com.symetro.xscan.sdk.R
import com.symetro.xscan.sdk.helpers.Helpers
import com.symetro.xscan.sdk.nlsdk.NLDevice
import com.symetro.xscan.sdk.nlsdk.NLDeviceStream
import com.symetro.xscan.sdk.settings.model.SettingsManager
import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat
import com.symetro.xscan.sdk.xscan.broadcastReceiver.UsbBroadcastReceiver
import com.symetro.xscan.sdk.xscan.scanner.Audio
import com.symetro.xscan.sdk.xscan.scanner.IScannerOption
import com.symetro.xscan.sdk.xscan.scanner.ScanningAlert
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONException
import org.json.JSONObject

/**
 * CheckResult is suppressed because actionUsbPlug subscribes and drops the returned Disposable.
 */
@SuppressLint("CheckResult")
class XScanManager(private val context: Context, private val listener: XScanListener) : NLDeviceStream.NLUsbListener {
        /**
         * One stream of the DEV_CDC class serves the whole lifetime of the manager; connect,
         * close, startScan and every settings call go through it.
         */
        private var nlDeviceStream: NLDeviceStream = NLDevice(NLDeviceStream.DevClass.DEV_CDC)
        private var settingsManager = SettingsManager()
        /**
         * The receiver, the USB manager and the filter are lateinit and assigned only by
         * initialize, so checkUsbDeviceIsXScan, and through it connect, throw if initialize has
         * not run.
         */
        private lateinit var usbBroadcastReceiver: BroadcastReceiver
        private lateinit var usbManager: UsbManager
        private lateinit var usbFilter: IntentFilter

        /**
         * Shared alert state: the set*Mode methods fill its flags, and playAlert and onScanResult
         * overwrite its action before each sound.
         */
        private lateinit var scanningAlert: ScanningAlert
        private var audio = Audio()
        /**
         * Emits the single value 1 each time it is subscribed, so every subscription in
         * actionUsbPlug triggers usbPlugObserver once.
         */
        private var observable = Observable.create { emitter: ObservableEmitter<Int> -> emitter.onNext(1) }
        private var usbPlugObserver = Consumer<Int> { close() }
        /**
         * Custom action put in usbFilter next to the attach and detach actions, so the receiver
         * also gets permission results sent under this name.
         */
        val actionUsbPermission = "com.android.example.USB_PERMISSION"
        private var configList = mutableListOf<String>()

        var xScanConnected: Boolean = false
        /**
         * Tracking fields start disabled or empty, which makes sendAnalytics return early until
         * setUsageTrackingEnable fills them.
         */
        private var trackingEnable: Boolean = false
        private var idEnterprise: String = ""
        private var licenceKey: String = ""
        private var xScanSerialNumber: String = ""
        private var packageNameTracking: String = ""

        /**
         * autoConnect has no default, so callers must pass it. Every other flag defaults to true
         * and goes to the matching set*Mode call at the end.
         */
        fun initialize(disconnectedBeep: Boolean= true, scanBeep: Boolean= true, connectBeep: Boolean= true, showToast: Boolean = true,
                       vibration: Boolean = true, autoConnect: Boolean) {
                usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
                usbFilter = IntentFilter(actionUsbPermission)
                usbFilter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED")
                usbFilter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED")
                Log.i("XSCANSDK","${Build.VERSION.SDK_INT}")
                if (autoConnect) {
                         // Unregisters the receiver from an earlier initialize call first, so
                         // calling initialize again does not leave two receivers registered.
                         if (::usbBroadcastReceiver.isInitialized) context.unregisterReceiver(usbBroadcastReceiver)
                         usbBroadcastReceiver = UsbBroadcastReceiver(this)
                         // From Android 13 on, the flag keeps the receiver from getting broadcasts
                         // sent by other apps; older versions register without a flag.
                         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                Log.i("XSCANSDK", "RECEIVER_NOT_EXPORTED")
                                context.registerReceiver(usbBroadcastReceiver, usbFilter, Context.RECEIVER_NOT_EXPORTED);
                         } else {
                                Log.i("XSCANSDK", "NON EXPORTED")
                                context.registerReceiver(usbBroadcastReceiver, usbFilter);
                         }

                }
                // Must be created before the three calls below, because each writes into this
                // object.
                scanningAlert = ScanningAlert()
                setSongMode(disconnectedBeep, scanBeep, connectBeep)
                setMessageMode(showToast)
                setVibrationMode(vibration)

        }
        
        fun setSongMode(disconnectedBeep: Boolean = true, scanBeep: Boolean = true, connectBeep: Boolean = true) {
                scanningAlert.disconnectBeep = disconnectedBeep
                scanningAlert.scanBeep = scanBeep
                scanningAlert.connectBeep = connectBeep
        }

        fun setMessageMode(showToast: Boolean) {
                scanningAlert.showToast = showToast
        }

        fun setVibrationMode(vibration: Boolean) {
                scanningAlert.vibration = vibration
        }

        /**
         * Returns false without touching the stream when no matching device is attached; otherwise
         * returns whatever open reports.
         */
        fun connect(): Boolean {
                if (!hasDeviceConnected()) {
                        return false
                }
                return nlDeviceStream.open(context, this)
        }

        fun isConnected(): Boolean {
                return nlDeviceStream.isOpen
        }

        /**
         * Returns null while the stream is closed, which setUsageTrackingEnable uses to refuse
         * setup.
         */
        fun getDeviceInfo(): String? {
                if (isConnected()) {
                        return nlDeviceStream.deviceInformation
                }
                return null
        }

        /**
         * Closes only an open stream, so a repeated call or a detach after close does nothing.
         */
        fun close() {
                if (nlDeviceStream.isOpen) {
                        nlDeviceStream.close()
                }
        }

        /**
         * Fails and changes nothing when no device is open. On success it stores the tracking
         * settings and the package name of the given context, not of the manager's own context.
         */
        fun setUsageTrackingEnable(activated: Boolean, enterpriseId: String, licenceKey: String, context: Context) : Boolean {
                val xScanSerialNumberRegex = "[A-Z0-9]{6,12}"
              val info = getDeviceInfo()
                info?: return false
                // Takes the second match of six to twelve capitals or digits in the device
                // information. With fewer than two matches, next() returns null and the !! throws.
                xScanSerialNumber = Regex(xScanSerialNumberRegex).findAll(info).iterator().next().next()!!.value
                trackingEnable = activated
                idEnterprise = enterpriseId
                this.licenceKey = licenceKey
                packageNameTracking = context.packageName

                Log.i("SDK", "xScanSerialNumber : $xScanSerialNumber trackingEnable:$trackingEnable idEnterprise:$idEnterprise packageNameTracking:$packageNameTracking")
                return true
        }

        private fun sendAnalytics() {
                // A broadcast goes out only when tracking is on and both the enterprise id and the
                // licence key are non-empty.
                if (!(trackingEnable && idEnterprise.isNotEmpty() && licenceKey.isNotEmpty())) {
                        Log.e("SDK", "wrong configuration intent analytics")
                        return
                }

                try {
                        val intent = Intent("com.symetro.xscan.action.HANDLE_SCAN_EVENT")
                        intent.putExtra("com.symetro.xscan.serial_number", xScanSerialNumber)
                        intent.putExtra("com.symetro.xscan.source_application", packageNameTracking)
                        intent.putExtra("com.symetro.xscan.enterprise_id", idEnterprise)
                        intent.putExtra("com.symetro.xscan.enterprise_licence", licenceKey)
                        context.sendBroadcast(intent)
                        Log.e("SDK", "has send intent")
                } catch (e:Exception) {
                        Log.e("SDK",e.message.toString())
                        Log.e("SDK",e.stackTrace.toString())
                }

        }

        @SuppressLint("NewApi")
        fun startScan(): Boolean {
                // The toast covers both a closed stream and a device that refuses to start
                // scanning; the method returns false in both cases.
                if (isConnected() && nlDeviceStream.startScan()) {
                        return true
                }
                if (scanningAlert.showToast) {
                        val message = context.resources.getString(R.string.sdk_xscan_connection_taken)
                        Helpers.makeToast(message, context)
                }

                return false
        }


        @SuppressLint("QueryPermissionsNeeded", "NewApi")
        private fun hasDeviceConnected(): Boolean {
                // The device list comes from a fresh UsbManager lookup. The && skips the product
                // check when no USB device is attached at all.
                val isDeviceFound = (context.getSystemService(Context.USB_SERVICE) as UsbManager).deviceList.values.iterator().hasNext()
                return isDeviceFound && checkUsbDeviceIsXScan()
        }

        @SuppressLint("InlinedApi")
        fun checkUsbDeviceIsXScan(): Boolean {
                val deviceList = usbManager.deviceList
                val isXScanFound = AtomicBoolean(false)
                deviceList.forEach { entry ->
                        val usbDevice = entry.value
                        Log.e("UsbService", "Product Name: ${usbDevice.productName} / Manufacturer Name: ${usbDevice.manufacturerName}")
                        if (usbDevice.productName?.startsWith("NLS-N1-ER") == true && usbDevice.manufacturerName == "Newland Auto-ID") {
                                isXScanFound.set(true)
                        }
                }
                return isXScanFound.get()
        }

        // Any event other than 1 closes the stream on the main thread.
        override fun actionUsbPlug(event: Int) {
                if (event != 1) {
                        // Each non-1 event starts a new subscription: the 1 is emitted on a new
                        // thread, and close runs on the main thread through usbPlugObserver.
                        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(usbPlugObserver)
                }
        }

        /**
         * A null buffer is ignored. Only the first len bytes are copied and decoded as UTF-8, and
         * a len larger than the buffer makes arraycopy throw.
         */
        override fun actionUsbRecv(recvBuff: ByteArray?, len: Int) {
                recvBuff?.let{
                        val recvData = ByteArray(it.size)
                        System.arraycopy(it, 0, recvData, 0, len)
                        onScanResult(String(recvData, 0, len))
                }
        }

        /**
         * The chosen action stays in scanningAlert until the next scan replaces it with Scan.
         */
        fun playAlert(action: ScanningAlert.Actions) {
                scanningAlert.action = action
                audio.playAlert(scanningAlert, context)
        }


        /**
         * Empty reads are dropped. Otherwise the scan sound plays before the listener gets the
         * code, and analytics run last.
         */
        private fun onScanResult(code: String) {
                if (code.isEmpty()) return
                scanningAlert.action = ScanningAlert.Actions.Scan
                audio.playAlert(scanningAlert, context)
                listener.onScanResult(code)
                sendAnalytics()
        }

        /**
         * Returns false on a missing section or on any exception, such as malformed JSON or a
         * non-object section. Returns true only after the commands have been handed to
         * setMultiCommands.
         */
        fun applyConfigNewLandFromJSON(json: String): Boolean {
                try {
                        val rootJSON = JSONObject(json)
                        // All three sections must be present; once this check passes, each has()
                        // test below holds.
                        if (!(rootJSON.has("barcodeFormats") && rootJSON.has("scannerOptions") && rootJSON.has("commands"))) {
                                return false
                        }
                        Log.i("SDK", rootJSON.toString())
                        // Commands go first, then barcode formats, then scanner options, each in
                        // the key order of its JSONObject. Each entry becomes key plus value, for
                        // example "XYZ": 1 gives "XYZ1".
                        val list = mutableListOf<String>()
                        if (rootJSON.has("commands")) {
                                val jsonCommand = JSONObject(rootJSON["commands"].toString());
                                val iter: Iterator<*> = jsonCommand.keys()
                                while (iter.hasNext()) {
                                        val key = iter.next() as String
                                        // These two keys are sent bare, without their value.
                                        if (key == "FACDEF" || key == "CUSDEF") {
                                                list.add(key)
                                        } else {
                                                list.add("$key${jsonCommand[key]}")
                                        }
                                }
                        }
                        if (rootJSON.has("barcodeFormats")) {
                                val jsonBarcode = rootJSON.getJSONObject("barcodeFormats")
                                val iter: Iterator<*> = jsonBarcode.keys()
                                while (iter.hasNext()) {
                                        val key = iter.next() as String
                                        list.add("$key${jsonBarcode[key]}")
                                }
                        }
                        Log.i("SDK", "finish Barcodes")

                        if (rootJSON.has("scannerOptions")) {
                                val jsonOptionScanner = rootJSON.getJSONObject("scannerOptions")
                                val iter: Iterator<*> = jsonOptionScanner.keys()
                                while (iter.hasNext()) {
                                        val key = iter.next() as String
                                        val value = jsonOptionScanner[key]
                                        if (key == "CPRSET" || key == "CSUSET") {
                                                // The prefix and suffix are kept as the number whose hex digits are the text's
                                                // bytes, and are sent in hex, two digits a byte, as PrefixModeOption and SuffixModeOption do.
                                                val hex = "%x".format(value)
                                                // For example, a value of 4660 gives hex 1234, while
                                                // 291 gives 123, which is padded to 0123. A value
                                                // that is not an integer type makes format throw,
                                                // and the method returns false.
                                                list.add("$key${if (hex.length % 2 == 1) "0$hex" else hex}")
                                        } else {
                                                list.add("$key$value")
                                        }
                                }
                        }
                        setMultiCommands(list)
                        return true
                } catch (e: java.lang.Exception) {
                        Log.i("SDK", e.message.toString())
                        Log.i("SDK", e.stackTrace.toString())
                }
                return false
        }

        @Throws(JSONException::class)
        fun generateJSON(listBarcode: List<IBarcodeFormat>, listScanner: List<IScannerOption>, commands: List<String>): String {
                // Builds the same three-section shape that applyConfigNewLandFromJSON reads, so a
                // generated string can be applied on another device, for example through a QR
                // code.
                configList.clear()
                val rootJsonObject = JSONObject()

                val listOfBarcode = JSONObject()
                listBarcode.forEach {
                        // Each command string is split by Helpers into a key and a value. A key
                        // seen twice keeps only its last value, because put replaces existing
                        // entries.
                        val sep = Helpers.separateStringOfInt(it.enableCommand)
                        listOfBarcode.put(sep.command, sep.commandValue)
                }
                rootJsonObject.put("barcodeFormats", listOfBarcode)

                val listOfOption = JSONObject()
                listScanner.forEach {
                        val sep = Helpers.separateStringOfInt(it.enableCommand)
                        listOfOption.put(sep.command, sep.commandValue)
                }
                rootJsonObject.put("scannerOptions", listOfOption)

                val listOfCommand = JSONObject()
                commands.forEach {
                        val sep = Helpers.separateStringOfInt(it)
                        listOfCommand.put(sep.command, sep.commandValue)
                }
                rootJsonObject.put("commands", listOfCommand)
                return rootJsonObject.toString()
        }

        @Throws(WriterException::class)
        fun generateQrCodeAsBitmap(source: String, width: Int, height: Int): Bitmap {
                // The returned matrix can differ from the requested width and height, so the loops
                // and the bitmap use the matrix's own size.
                val result =
                        QRCodeWriter().encode(source, BarcodeFormat.QR_CODE, width, height)
                val pixels = IntArray(result.width * result.height)
                for (y in 0 until result.height) {
                        // Row-major layout: with a 200-wide matrix, module (x=3, y=2) lands at
                        // index 403. Set modules become black, all others white.
                        val offset = y * result.width
                        for (x in 0 until result.width) {
                                pixels[offset + x] = if (result.get(x, y)) Color.BLACK else Color.WHITE
                        }
                }

                val bitmap = Bitmap.createBitmap(result.width, result.height, Bitmap.Config.ARGB_8888)
                bitmap.setPixels(pixels, 0, result.width, 0, 0, result.width, result.height)
                return bitmap
        }

        /**
         * Enables the given barcode formats on the device.
         * @param listBarcode list of barcode formats to be enabled
         */
        fun setBarcodeFormatEnable(listBarcode: List<IBarcodeFormat>) {
                settingsManager.setBarcodeFormatEnable(nlDeviceStream, listBarcode)
        }

        /**
         * Enables the given scanner options on the device.
         * @param listScannerOptions list of scanner options to be enabled
         */
        fun setScannerOptionEnable(listScannerOptions: List<IScannerOption>) {
                settingsManager.setScannerOptionEnable(nlDeviceStream, listScannerOptions)
        }

        /**
         * Also receives the mixed command, format and option strings built by
         * applyConfigNewLandFromJSON, and forwards them as one list together with the shared
         * stream.
         */
        fun setMultiCommands(listBarcodeFormat: List<String>) {
                settingsManager.setMultiCommands(nlDeviceStream, listBarcodeFormat)
        }
}
