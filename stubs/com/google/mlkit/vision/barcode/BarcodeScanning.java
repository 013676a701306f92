/*
 * Stand-in for ML Kit's BarcodeScanning: makes the ZXing-backed BarcodeScanner stand-in.
 */
package com.google.mlkit.vision.barcode;

public final class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new BarcodeScanner(options);
    }
}
