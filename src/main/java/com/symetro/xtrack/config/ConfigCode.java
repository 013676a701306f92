/*
 * The settings of one barcode type that ConfigCodes1D and ConfigCodes2D share: enabled or not, and
 * its minimum and maximum length.
 */
package com.symetro.xtrack.config;

public class ConfigCode {
    protected boolean enable;
    protected int minSize;
    protected int maxSize;
}
