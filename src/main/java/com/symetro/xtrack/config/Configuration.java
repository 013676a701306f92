/*
 * Holds the in-memory scan settings in four groups: output text options, floating and push-to-talk
 * button options, camera code lists and scanner code lists. The constructor gives every field a
 * default, and trigger, camera and scanner each replace a whole group at once. Only getScannerMode
 * reads SharedPreferences, and it does so on every call, so it reflects preference changes that
 * the stored fields do not.
 */
package com.symetro.xtrack.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.symetro.xtrack.helpers.DefaultValues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Configuration settings
 */
public class Configuration {

    /**
     * Boolean to enable prefix in code scanned
     */
    private boolean enablePrefix;

    /**
     * Prefix value
     */
    private String prefix;

    /**
     * Boolean to enable suffix in code scanned
     */
    private boolean enableSuffix;

    /**
     * Suffix value
     */
    private String suffix;

    /**
     * Last char value
     */
    private String lastChar;

    /**
     * Sending mode value
     */
    private String sendingMode;

    /**
     * Floating button value
     */
    private String floatingButton;

    /**
     * Floating button size value
     */
    private int floatingButtonSize;

    /**
     * Floating button color value
     */
    private String floatingButtonColor;

    /**
     * Push To Talk value
     */
    private String pushToTalk;


    /**
     * Apply center mode
     */
    private boolean centerMode;

    /**
     * Height centering
     */
    private int centerHeight;

    /**
     * List of 1D codes to apply to the camera
     */
    private List<ConfigCodes1D> cameraCodes1D;

    /**
     * List of 2D codes to apply to the camera
     */
    private List<ConfigCodes2D> cameraCodes2D;


    /**
     * Apply centering scanner mode
     */
    private boolean centeringScanner;

    /**
     * Apply inverse mode
     */
    private boolean inverse;

    /**
     * Apply vibrator mode
     */
    private boolean vibrator;

    /**
     * Apply mobile mode
     */
    private boolean mobile;

    /**
     * Apply white led mode
     */
    private boolean whiteLed;


    /**
     * List of 1D codes to apply to the scanner
     */
    private List<ConfigCodes1D> scannerCodes1D;

    /**
     * List of 2D codes to apply to the scanner
     */
    private List<ConfigCodes2D> scannerCodes2D;

    /**
     * Fetch path
     */
    private String fetchPath;

    /**
     * Kept for getScannerMode; the constructor does not load any field from it.
     */
    SharedPreferences prefs;
    Context context;

    /**
     * Defaults are empty strings for text settings, floating button size 2 with color light,
     * center height 50, and every flag false. Camera and scanner each get their own fresh lists
     * holding every Codes1D and Codes2D name once, so changing one leaves the other as it was.
     * Each entry's enable and size values are whatever ConfigCode starts with.
     */
    public Configuration(SharedPreferences prefs, Context context){
        this.enablePrefix=false;
        this.prefix="";
        this.enableSuffix=false;
        this.suffix="";
        this.lastChar="";
        this.sendingMode="";
        this.floatingButton="";
        this.floatingButtonSize=2;
        this.floatingButtonColor="light";
        this.pushToTalk="";
        this.centerMode=false;
        this.centerHeight=50;
        this.cameraCodes1D=new ArrayList<>(Arrays.asList(new ConfigCodes1D(Codes1D.CODE128),
                new ConfigCodes1D(Codes1D.EAN13),
                new ConfigCodes1D(Codes1D.CODE39),
                new ConfigCodes1D(Codes1D.CODEITF),
                new ConfigCodes1D(Codes1D.CODE93),
                new ConfigCodes1D(Codes1D.EAN8)));
        this.cameraCodes2D=new ArrayList<>(Arrays.asList(new ConfigCodes2D(Codes2D.AZTEC),
                new ConfigCodes2D(Codes2D.DATAMATRIX),
                new ConfigCodes2D(Codes2D.QR),
                new ConfigCodes2D(Codes2D.PDF417)));
        this.centeringScanner=false;
        this.inverse=false;
        this.vibrator=false;
        this.mobile=false;
        this.whiteLed=false;
        this.scannerCodes1D=new ArrayList<>(Arrays.asList(new ConfigCodes1D(Codes1D.CODE128),
                new ConfigCodes1D(Codes1D.EAN13),
                new ConfigCodes1D(Codes1D.CODE39),
                new ConfigCodes1D(Codes1D.CODEITF),
                new ConfigCodes1D(Codes1D.CODE93),
                new ConfigCodes1D(Codes1D.EAN8)));
        this.scannerCodes2D=new ArrayList<>(Arrays.asList(new ConfigCodes2D(Codes2D.AZTEC),
                new ConfigCodes2D(Codes2D.DATAMATRIX),
                new ConfigCodes2D(Codes2D.QR),
                new ConfigCodes2D(Codes2D.PDF417)));

        this.fetchPath="";

        this.prefs=prefs;
        this.context=context;


    }

    /**
     * Configure Symetro tools
     */
    public void trigger(String floatingButton, int floatingButtonSize, String floatingButtonColor, String pushToTalk){
        // Replaces all four button settings together; no method sets just one of them.
        this.floatingButton = floatingButton;
        this.floatingButtonSize = floatingButtonSize;
        this.floatingButtonColor = floatingButtonColor;
        this.pushToTalk = pushToTalk;
    }

    /**
     * Configure camera
     */
    public void camera(boolean centerMode, int centerHeight, List<ConfigCodes1D> cameraCodes1D, List<ConfigCodes2D> cameraCodes2D){
        // The lists are stored by reference, not copied, so later changes the caller makes to them
        // show through getCameraCodes1D and getCameraCodes2D.
        this.centerMode = centerMode;
        this.centerHeight = centerHeight;
        this.cameraCodes1D = cameraCodes1D;
        this.cameraCodes2D = cameraCodes2D;
    }

    /**
     * Configure scanner
     */
    public void scanner(boolean centeringScanner, boolean inverse, boolean vibrator, boolean mobile, boolean whiteLed, List<ConfigCodes1D> scannerCodes1D, List<ConfigCodes2D> scannerCodes2D){
        // The same reference rule applies to the scanner lists, and all five flags are replaced on
        // every call.
        this.centeringScanner = centeringScanner;
        this.inverse = inverse;
        this.vibrator = vibrator;
        this.mobile = mobile;
        this.whiteLed = whiteLed;
        this.scannerCodes1D = scannerCodes1D;
        this.scannerCodes2D = scannerCodes2D;
    }

    /**
     * Get scanner mode
     * @return String scanner mode
     */
    public String getScannerMode(){
        // Read from the scanner_mode preference on each call, falling back to
        // DefaultValues.getDefaultScannerMode for the stored context.
        return prefs.getString("scanner_mode",DefaultValues.getDefaultScannerMode(context));
    }

    /**
     * Set fetch path
     */
    public void setFetchPath(String fetchPath) {
        // Kept only in memory; getFetchPath returns it, and it starts as an empty string.
        this.fetchPath = fetchPath;
    }

    public boolean isEnablePrefix() {
        return enablePrefix;
    }

    public String getPrefix() {
        return prefix;
    }

    public boolean isEnableSuffix() {
        return enableSuffix;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getLastChar() {
        return lastChar;
    }

    public String getSendingMode() {
        return sendingMode;
    }

    public String getFloatingButton() {
        return floatingButton;
    }

    public int getFloatingButtonSize() {
        return floatingButtonSize;
    }

    public String getFloatingButtonColor() {
        return floatingButtonColor;
    }

    public String getPushToTalk() {
        return pushToTalk;
    }

    public boolean isCenterMode() {
        return centerMode;
    }

    public int getCenterHeight() {
        return centerHeight;
    }

    /**
     * Returns the stored list itself, so edits made through it change this configuration.
     */
    public List<ConfigCodes1D> getCameraCodes1D() {
        return cameraCodes1D;
    }

    public List<ConfigCodes2D> getCameraCodes2D() {
        return cameraCodes2D;
    }

    public boolean isCenteringScanner() {
        return centeringScanner;
    }

    public List<ConfigCodes1D> getScannerCodes1D() {
        return scannerCodes1D;
    }

    public List<ConfigCodes2D> getScannerCodes2D() {
        return scannerCodes2D;
    }

    public String getFetchPath() {
        return fetchPath;
    }

    public boolean isInverse() {
        return inverse;
    }

    public boolean isVibrator() {
        return vibrator;
    }

    public boolean isMobile() {
        return mobile;
    }

    public boolean isWhiteLed() {
        return whiteLed;
    }
}
