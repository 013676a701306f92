/*
 * Holds constants and utilities shared across the app: mode and intent action strings, static
 * flags for configuration stages, and two lookup tables between command heads and barcode names
 * that Command uses. The utility methods render a QR bitmap with ZXing, convert between text and
 * hex, resolve string resources by name, and read the xtrack_enable and xtrack_configuration
 * entries from Settings.Secure. Most static fields are non-final, so a change made by one
 * component is seen by every reader in the process.
 */
package com.symetro.xtrack.helpers;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.math.BigInteger;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Helpers {

    public static String TAG = "X-TRACK";

    public static String KEYBOARD_WEDGE = "keyboard_wedge";
    public static String CLIPBOARD = "clipboard";
    public static String INTENT_SYMETRO = "intent_symetro";
    public static String INTENT_VELOCITY = "intent_velocity";
    public static String SCANNER = "scanner";
    public static String CAMERA = "camera";
    public static String NONE = "none";

    public static String INJECTION_SYMETRO = "injection_symetro";

    public static String STANDARD = "standard";
    public static String DETECTION = "detection";

    //Sending mode
    public static String TAB = "tab";
    public static String ENTER = "enter";
    public static String CRLF = "crlf";

    public static final String INTENT_SYMETRO_REQUEST_XTRACK_CONFIG = "com.android.internal.intent.action.REQUEST_XTRACK_CONFIG";
    public static final String EXTRA_KEY_XTRACK_CONFIG      = "android.intent.extra.XTRACK_CONFIG";

    public static final String INTENT_SYMETRO_REQUEST_XTRACK_INJECT = "com.android.internal.intent.action.REQUEST_XTRACK_INJECT";
    public static final String EXTRA_KEY_XTRACK_INJECT_DATA = "android.intent.extra.XTRACK_INJECT_DATA";
    public static final String EXTRA_KEY_XTRACK_DELAY       = "android.intent.extra.XTRACK_DELAY";
    public static final String EXTRA_KEY_XTRACK_REQID       = "android.intent.extra.XTRACK_REQID";
    public static final String EXTRA_KEY_XTRACK_NEXTREQ     = "android.intent.extra.XTRACK_NEXTREQ";

    /**
     * These flags start false by Java default; nothing in this class sets them.
     */
    public static boolean hasApplyConfig;
    public static boolean hasStartConfig;
    public static boolean hasApplyCameraConfig;
    public static boolean hasApplyScannerConfig;

    public static Boolean XTRACK_CAN_CONNECT = true;

    public static final String XTRACK_ENABLE = "xtrack_enable";
    public static final String XTRACK_CONFIGURATION = "xtrack_configuration";

    /**
     * Maps a three-character command head to the barcode name used in preference keys; Command
     * builds keys such as "c_ean13_enable" from the value.
     */
    public static HashMap<String, String> relationBarcodeNewLandPref = new HashMap<String, String>() {{
        put("128", "code128");
        put("EA8", "ean8");
        put("E13", "ean13");
        put("C39", "code39");
        put("C93", "code93");
        put("I25", "codeitf");
        put("DMC", "data_matrix");
        put("QRC", "qr");
        put("PDF", "pdf417");
        put("AZT", "aztec");
    }};

    /**
     * Exact inverse of relationBarcodeNewLandPref; an entry added to one must be added to the
     * other so lookups agree in both directions.
     */
    public static HashMap<String, String> relationBarcodeNewLandCAM = new HashMap<String, String>() {{
        put("code128", "128");
        put("ean8", "EA8");
        put("ean13", "E13");
        put("code39", "C39");
        put("code93", "C93");
        put("codeitf", "I25");
        put("data_matrix", "DMC");
        put("qr", "QRC");
        put("pdf417", "PDF");
        put("aztec", "AZT");
    }};

    /**
     * Encodes text as a QR code at the requested size, painting set modules opaque black and unset
     * ones opaque white. A WriterException is rethrown as a RuntimeException, so callers never get
     * a null bitmap.
     */
    public static Bitmap generateQrCodeAsBitmap(String text, int width, int height) {
        BitMatrix bitMatrix;
        try {
            bitMatrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        } catch (WriterException e) {
            throw new RuntimeException(e);
        }

        int bitMatrixWidth = bitMatrix.getWidth();
        int bitMatrixHeight = bitMatrix.getHeight();
        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        for (int y = 0; y < bitMatrixHeight; y += 1) {
            // Row-major index: in a matrix 3 pixels wide, point (x=1, y=2) lands at 2*3+1 = 7,
            // matching the stride passed to setPixels.
            int offset = y * bitMatrixWidth;
            for (int x = 0; x < bitMatrixWidth; x += 1) {
                pixels[offset + x] = bitMatrix.get(x,y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, bitMatrixWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);

        return bitmap;
    }

    /**
     * Parses the hex as a positive number and decodes its two's-complement bytes with the platform
     * charset, so "4142" yields "AB". When the first byte's top bit is set, toByteArray prepends a
     * zero byte, which ends up in the string. Non-hex input returns an empty string.
     */
    public static String hexaToString(String hexa) {
        try{
            BigInteger bigInteger = new BigInteger(hexa, 16);

            return new String(bigInteger.toByteArray());
        }
        catch (Exception e){
            return "";
        }
    }

    /**
     * Unlike hexaToString, this lets NumberFormatException propagate on bad input, and it returns
     * a BigInteger.
     */
    public static BigInteger hexaStringToLong(String hexa) {
        return new BigInteger(hexa, 16);
    }

    public static int getIdFromName(String name, Context context) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /**
     * Appends each UTF-16 char code as lowercase hex with no zero padding: "AB" gives "4142",
     * while a tab character gives just "9".
     */
    public static String StringToHexa(String code){
        char[] chars = code.toCharArray();
        StringBuffer hex = new StringBuffer();
        for(int i=0; i < chars.length; i++) {
            hex.append(Integer.toHexString(chars[i]));
        }

        return hex.toString();
    }

    /**
     * True when one of this app's active notifications carries notificationId.
     */
    public static boolean myServiceIsRunning(Context context, final int notificationId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification[] notifications = notificationManager.getActiveNotifications();
        for (StatusBarNotification notification : notifications) {
            if (notification.getId() == notificationId) return true;
        }
        return false;
    }

    /**
     * An unknown name gives id 0 from getIdentifier, and getString then throws
     * Resources.NotFoundException.
     */
    public static String getNameFromString(String name, Context context) {
        return context.getResources().getString(getIdFromName(name, context));
    }

    /**
     * Only a JSON object counts as valid; a JSON array or a bare value fails to parse and returns
     * false.
     */
    public static boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            return false;
        }
        return true;
    }

    /**
     * True when the xtrack_enable secure setting exists and parses as an integer, whatever its
     * value, including 0; a missing or non-numeric setting throws SettingNotFoundException and
     * gives false.
     */
    public static Boolean hasConfigXTrack(Context context){
        try {
            int enable = Settings.Secure.getInt(context.getContentResolver(), XTRACK_ENABLE);
            Log.i(TAG, "hasIntentSymetro XTRACK_ENABLE : "+ enable);
        } catch (Exception e) {
            Log.i(TAG, "hasIntentSymetro impossible to parse XTRACK_ENABLE");
            return false;
        }

        return true;
    }

    /**
     * A missing setting reads as null and is returned as an empty string, so callers never receive
     * null.
     */
    public static String getXtrackConfiguration(Context context){
        String configuration = Settings.Secure.getString(context.getContentResolver(), XTRACK_CONFIGURATION);
        Log.i(TAG, "hasXtrackConfiguration XTRACK_ENABLE : "+ configuration);
        return configuration == null ? "" : configuration;
    }

    /**
     * Performs the same test on the same xtrack_enable setting as hasConfigXTrack, so the two
     * always agree.
     */
    public static Boolean hasInjectionSymetro(Context context){
        try {
            int enable = Settings.Secure.getInt(context.getContentResolver(), XTRACK_ENABLE);
            Log.i(TAG, "hasIntentSymetro XTRACK_ENABLE : "+ enable);
        } catch (Exception e) {
            Log.i(TAG, "hasIntentSymetro impossible to parse XTRACK_ENABLE");
            return false;
        }

        return true;
    }
}
