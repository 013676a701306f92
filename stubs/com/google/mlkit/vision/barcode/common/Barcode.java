/*
 * Stand-in for ML Kit's Barcode: one code found in an image, with ML Kit's format numbers and its
 * four corner points (clockwise from the top left).
 */
package com.google.mlkit.vision.barcode.common;

import android.graphics.Point;

public class Barcode {
    public static final int FORMAT_ALL_FORMATS = 0;
    public static final int FORMAT_CODE_128 = 1;
    public static final int FORMAT_CODE_39 = 2;
    public static final int FORMAT_CODE_93 = 4;
    public static final int FORMAT_DATA_MATRIX = 16;
    public static final int FORMAT_EAN_13 = 32;
    public static final int FORMAT_EAN_8 = 64;
    public static final int FORMAT_ITF = 128;
    public static final int FORMAT_QR_CODE = 256;
    public static final int FORMAT_PDF417 = 2048;
    public static final int FORMAT_AZTEC = 4096;

    private final String displayValue;
    private final int format;
    private final Point[] cornerPoints;

    public Barcode(String displayValue, int format, Point[] cornerPoints) {
        this.displayValue = displayValue;
        this.format = format;
        this.cornerPoints = cornerPoints;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public int getFormat() {
        return format;
    }

    public Point[] getCornerPoints() {
        return cornerPoints;
    }
}
