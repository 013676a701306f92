/*
 * String keys naming the 2D barcode types, used to build ConfigCodes2D entries.
 */
package com.symetro.xtrack.config;

public class Codes2D {
    public final static String AZTEC ="aztec";
    public final static String DATAMATRIX ="data_matrix";
    public final static String QR ="qr";
    public final static String PDF417 ="pdf417";
}
