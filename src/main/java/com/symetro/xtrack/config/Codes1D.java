/*
 * String keys naming the 1D barcode types; Configuration builds one ConfigCodes1D per key for both
 * camera and scanner.
 */
package com.symetro.xtrack.config;

public class Codes1D  {
    public final static String CODE39 ="code39";
    public final static String CODE93 ="code93";
    public final static String CODE128 ="code128";
    public final static String EAN8 ="ean8";
    public final static String EAN13 ="ean13";
    public final static String CODEITF ="codeitf";
}
