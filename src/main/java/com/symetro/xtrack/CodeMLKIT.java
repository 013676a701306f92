/*
 * One value read by the camera, with its ML Kit barcode format.
 */
package com.symetro.xtrack;

public class CodeMLKIT {
    public String value;
    public int type;

    public CodeMLKIT(String value, int type) {
        this.value = value;
        this.type = type;
    }
}
