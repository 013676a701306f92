/*
 * Stand-in for ML Kit's BarcodeScanner (its native decoder is built for Android devices only):
 * ZXing reads the luminance plane of the image, looking only for the formats in the options.
 */
package com.google.mlkit.vision.barcode;

import android.graphics.Point;
import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BarcodeScanner {
    private static final Map<Integer, BarcodeFormat> FORMATS = new LinkedHashMap<>();

    static {
        FORMATS.put(Barcode.FORMAT_CODE_128, BarcodeFormat.CODE_128);
        FORMATS.put(Barcode.FORMAT_CODE_39, BarcodeFormat.CODE_39);
        FORMATS.put(Barcode.FORMAT_CODE_93, BarcodeFormat.CODE_93);
        FORMATS.put(Barcode.FORMAT_DATA_MATRIX, BarcodeFormat.DATA_MATRIX);
        FORMATS.put(Barcode.FORMAT_EAN_13, BarcodeFormat.EAN_13);
        FORMATS.put(Barcode.FORMAT_EAN_8, BarcodeFormat.EAN_8);
        FORMATS.put(Barcode.FORMAT_ITF, BarcodeFormat.ITF);
        FORMATS.put(Barcode.FORMAT_QR_CODE, BarcodeFormat.QR_CODE);
        FORMATS.put(Barcode.FORMAT_PDF417, BarcodeFormat.PDF_417);
        FORMATS.put(Barcode.FORMAT_AZTEC, BarcodeFormat.AZTEC);
    }

    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    BarcodeScanner(BarcodeScannerOptions options) {
        List<BarcodeFormat> possible = new ArrayList<>();
        for (Map.Entry<Integer, BarcodeFormat> format : FORMATS.entrySet()) {
            if (options.formats == Barcode.FORMAT_ALL_FORMATS || (options.formats & format.getKey()) != 0) {
                possible.add(format.getValue());
            }
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, possible);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    /**
     * Succeeds with the code found in the image, or with an empty list when there is none.
     */
    public Task<List<Barcode>> process(InputImage image) {
        try {
            // Decoding runs at once on the calling thread, where ML Kit detects on a background
            // executor. When getMediaImage gives null, the NullPointerException from decode ends
            // in a failed task here, while ML Kit also scans images built from bitmaps.
            return Tasks.forResult(decode(image.getMediaImage()));
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    private List<Barcode> decode(Image image) {
        Image.Plane luminance = image.getPlanes()[0];
        ByteBuffer buffer = luminance.getBuffer().duplicate();
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, luminance.getRowStride(),
                image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), false);
        Result result;
        try {
            // MultiFormatReader stops at the first code it reads, so at most one Barcode comes
            // back, where ML Kit returns every code it finds in the image.
            result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (ReaderException e) {
            return Collections.emptyList();
        }
        int format = Barcode.FORMAT_ALL_FORMATS;
        for (Map.Entry<Integer, BarcodeFormat> entry : FORMATS.entrySet()) {
            if (entry.getValue() == result.getBarcodeFormat()) {
                format = entry.getKey();
            }
        }
        return Collections.singletonList(new Barcode(result.getText(), format, corners(result.getResultPoints())));
    }

    /**
     * The rectangle around ZXing's points (two ends of the scan line for a 1D code, the finder
     * patterns or corners for a 2D one): top left, top right, bottom right, bottom left.
     */
    private static Point[] corners(ResultPoint[] points) {
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (ResultPoint point : points) {
            if (point == null) {
                continue;
            }
            left = Math.min(left, point.getX());
            top = Math.min(top, point.getY());
            right = Math.max(right, point.getX());
            bottom = Math.max(bottom, point.getY());
        }
        int l = Math.round(left), t = Math.round(top), r = Math.round(right), b = Math.round(bottom);
        return new Point[]{new Point(l, t), new Point(r, t), new Point(r, b), new Point(l, b)};
    }
}
