/*
 * Supplies the fallback value for each app preference when nothing has been stored. Most defaults
 * are constants. The defaults that need a Context take the first entry of a string-array resource,
 * so reordering those arrays changes them. getDefaultSizeCode gives min and max sizes for each
 * symbology, keyed by the same barcode names that appear as values in
 * Helpers.relationBarcodeNewLandPref.
 */
package com.symetro.xtrack.helpers;

import android.content.Context;
import android.content.res.Resources;

import com.symetro.xtrack.R;

import java.util.Arrays;
import java.util.HashMap;

public class DefaultValues {

    /**
     * Returns element 0 of R.array.sending_mode; an empty array would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static String getDefaultSendingMode(Context context){
        return context.getResources().getStringArray(R.array.sending_mode)[0];
    }

    public static String getDefaultSuffix (){
        return "";
    }

    private static HashMap<String, Integer> dictMinMaxCode = new HashMap<>();

    public static String getDefaultPrefix (){
        return "";
    }

    public static boolean getDefaultEnableSuffix (){
        return false;
    }

    public static boolean getDefaultEnablePrefix (){
        return false;
    }

    public static String getDefaultEnterpriseID() {
        return "";
    }

    public static String getDefaultLicenceKeyID() {
        return "";
    }

    public static boolean getDefaultEnablePrefixMode() {
        return false;
    }

    public static String getDefaultPrefixMode() {
        return "prefix";
    }

    public static boolean getDefaultEnableSuffixMode() {
        return false;
    }

    public static String getDefaultSuffixMode() {
        return "suffix";
    }

    /**
     * Reads the same reading_mode array as getDefaultReadingMode, so both defaults are the same
     * string.
     */
    public static String getDefaultFloatingButton(Context context) {
        return context.getResources().getStringArray(R.array.reading_mode)[0];
    }

    public static String getDefaultReadingMode(Context context) {
        return context.getResources().getStringArray(R.array.reading_mode)[0];
    }

    public static int getDefaultFloatingButtonSize() {
        return 2;
    }

    public static String getDefaultFloatingButtonColor() {
        return "light";
    }

    public static boolean getDefaultWhiteLed (){
        return true;
    }

    public static boolean getDefaultMobileMode (){
        return false;
    }

    public static boolean getDefaultCodeEnable (){
        return true;
    }

    public static boolean getDefaultVibrate(){
        return true;
    }

    public static boolean getDefaultSong (){
        return false;
    }

    /**
     * True only when name equals, case-sensitively, an entry of R.array.codes_2d; a null name
     * throws when the method reference is bound.
     */
    public static boolean is2DBarcode(Resources res, String name){
        return Arrays.stream(res.getStringArray(R.array.codes_2d)).anyMatch(name::equals);
    }

    public static boolean getDefaultMessage (){
        return false;
    }

    public static String getDefaultScannerMode(Context context) {
        return context.getResources().getStringArray(R.array.scanner_mode)[0];
    }

    public static boolean getDefaultInverseMode() {
        return false;
    }

    public static boolean getDefaultCenteringMode() {
        return false;
    }

    public static int getDefaultCurrentMin() {
        return 0;
    }

    public static int getDefaultCurrentMax() {
        return 0;
    }

    public static String getDefaultCurrentCode() {
        return "";
    }

    /**
     * Returns the default minimum when min is true and the maximum otherwise. The one-dimensional
     * names are checked only when is2D is false, while the two-dimensional names match either way,
     * and any unmatched name gives 0. For example, ("codeitf", false, true) returns 6, but
     * ("codeitf", true, true) skips the first block and returns 0.
     */
    public static int getDefaultSizeCode(String currentCode, boolean is2D, boolean min) {

        if (!is2D) {
            if (currentCode.equals("code39")) {
                if (min) return 1;
                else return 48;
            }

            if (currentCode.equals("code128")) {
                if (min) return 1;
                else return 48;
            }

            if (currentCode.equals("code93")) {
                if (min) return 1;
                else return 48;
            }

            if (currentCode.equals("ean8")) {
                if (min) return 1;
                else return 48;
            }

            if (currentCode.equals("ean13")) {
                if (min) return 1;
                else return 48;
            }

            if (currentCode.equals("codeitf")) {
                if (min) return 6;
                else return 80;
            }
        }

        // This block is reached whatever is2D is, so a two-dimensional name passed with is2D false
        // still gets its sizes.
        if (currentCode.equals("aztec")) {
            if (min) return 1;
            else return 6144;
        }

        if (currentCode.equals("pdf417")) {
            if (min) return 1;
            else return 2710;
        }

        if (currentCode.equals("data_matrix")) {
            if (min) return 1;
            else return 6144;
        }

        if (currentCode.equals("qr")) {
            if (min) return 1;
            else return 6144;
        }

        return 0;
    }

    public static String getDefaultLastChar(Context context) {
        return context.getResources().getStringArray(R.array.terminating_character)[0];
    }

    /**
     * The default is the localized R.string.none text, not the Helpers.NONE constant.
     */
    public static String getDefaultPushToTalk(Context context) { return context.getResources().getString(R.string.none); }

    public static boolean getDefaultTrigger() {
        return true;
    }

    public static boolean getDefaultCenterCamera() {
        return false;
    }

    public static int getDefaultDelayCam() {
        return 0;
    }

    public static int getDefaultHeightCamera() {
        return 5;
    }

    public static boolean getDefaultEnableTracking() {
        return false;
    }
}
