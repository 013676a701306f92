/*
 * Splits a six-character configuration command into a three-character head and a three-character
 * function, and writes its numeric value into SharedPreferences. The head is looked up in
 * Helpers.relationBarcodeNewLandPref to get a barcode name, which is then used to build preference
 * keys. Each apply method writes a different family of keys: camera keys prefixed with "c_", plain
 * enable keys, plain min/max keys, or scanner-wide settings. Every write is its own
 * edit().apply(), so it is committed asynchronously.
 */
package com.symetro.xtrack.helpers;

import android.content.SharedPreferences;

import java.util.HashMap;

public class Command {
    public String command;
    public String head;
    public String function;
    public long commandValue;

    /**
     * The command must have at least six characters, or substring throws
     * StringIndexOutOfBoundsException; characters after the sixth are not used in head or
     * function. For example, "C39ENA" gives head "C39" and function "ENA".
     */
    public Command(String command, long value) {
        this.command = command;
        this.head = command.substring(0,3);
        this.function = command.substring(3,6);
        this.commandValue = value;
    }

    /**
     * Writes "c_"-prefixed barcode keys when the head is a known code, then camera-wide keys when
     * the head is "CAM". For "C39MIN" with value 4, the key "c_code39_min_size" gets 4. The long
     * is cast to int, so values outside the int range wrap.
     */
    public void applyPrefCamera(SharedPreferences sharedPreferences){
        HashMap<String, String> relation = Helpers.relationBarcodeNewLandPref;

        if (relation.containsKey(head)) {
            //barcodes
            String barcodeName = relation.get(head);

            // Any value other than exactly 1 disables the barcode.
            if (function.equals("ENA")) {
                sharedPreferences.edit().putBoolean("c_" + barcodeName + "_enable", commandValue == 1).apply();
            }

            if(function.equals("MIN")){
                sharedPreferences.edit().putInt("c_" + barcodeName + "_min_size", (int)commandValue).apply();
            }

            if(function.equals("MAX")) {
                sharedPreferences.edit().putInt("c_" + barcodeName + "_max_size", (int)commandValue).apply();
            }
        }

        if(head.equals("CAM")){

            if(function.equals("DEL")){
                sharedPreferences.edit().putInt(Helpers.CAMERA + "_send_data_delay",(int) commandValue).apply();
            }

            if(function.equals("HGT")){
                sharedPreferences.edit().putInt("edt_hauteur_centre_preference", (int)commandValue).apply();
            }

            if (function.equals("CTR")) {
                sharedPreferences.edit().putBoolean("centre_preference", commandValue == 1).apply();
            }

        }
    }

    /**
     * Uses the same barcode lookup as applyPrefCamera, but writes only the enable flag, under a
     * key without the "c_" prefix, such as "code39_enable".
     */
    public void applyPrefBarcode(SharedPreferences sharedPreferences){
        HashMap<String, String> relation = Helpers.relationBarcodeNewLandPref;

        if (relation.containsKey(head)) {
            //barcodes
            String barcodeName = relation.get(head);

            if (function.equals("ENA")) {
                sharedPreferences.edit().putBoolean(barcodeName + "_enable", commandValue == 1).apply();
            }
        }
    }

    /**
     * Handles only MIN and MAX for barcode heads and writes unprefixed keys such as "qr_max_size";
     * all other functions are ignored.
     */
    public void applyPrefCommands(SharedPreferences sharedPreferences){
        HashMap<String, String> relation = Helpers.relationBarcodeNewLandPref;

        if (relation.containsKey(head)) {
            //barcodes
            String barcodeName = relation.get(head);

            if (function.equals("MIN")) {
                sharedPreferences.edit().putInt(barcodeName + "_min_size", (int)commandValue).apply();
            }

            if(function.equals("MAX")) {
                sharedPreferences.edit().putInt(barcodeName + "_max_size", (int)commandValue).apply();
            }
        }
    }

    /**
     * Matches the whole six-character command instead of head and function, so each branch maps to
     * one scanner setting; an unknown command changes nothing.
     */
    public void applyPrefScanner(SharedPreferences sharedPreferences){

        if(command.equals("ILLSCN")){
            sharedPreferences.edit().putBoolean("scanner_white_led", commandValue == 1).apply();
        }

        // Mobile mode is on only when the value is exactly 2.
        if(command.equals("EXPLVL")){
            sharedPreferences.edit().putBoolean("mobile_mode", commandValue == 2).apply();
        }

        if(command.equals("CADENA")){
            sharedPreferences.edit().putBoolean("scanner_centering", commandValue == 1).apply();
        }

        if(command.equals("ALLINV")){
            sharedPreferences.edit().putBoolean("inverse_mode", commandValue == 1).apply();
        }

        // Zero selects Helpers.STANDARD; every other value, negatives included, selects
        // Helpers.DETECTION.
        if(command.equals("SCNMOD")) {
            if(commandValue == 0){
                sharedPreferences.edit().putString("scanner_mode", Helpers.STANDARD).apply();
            } else {
                sharedPreferences.edit().putString("scanner_mode", Helpers.DETECTION).apply();
            }
        }

        if(command.equals("CPRENA")) {
            sharedPreferences.edit().putBoolean("enable_prefix", commandValue == 1).apply();
        }

        if(command.equals("CSUENA")) {
            sharedPreferences.edit().putBoolean("enable_suffix", commandValue == 1).apply();
        }

        // The value is written out as hex digits and turned back into bytes by
        // Helpers.hexaToString, so 0x4142 is stored as "AB"; if the conversion fails, an empty
        // string is stored.
        if(command.equals("CPRSET")) {
            sharedPreferences.edit().putString("prefix", Helpers.hexaToString(Long.toHexString(commandValue))).apply();
        }

        if(command.equals("CSUSET")) {
            sharedPreferences.edit().putString("suffix", Helpers.hexaToString(Long.toHexString(commandValue))).apply();
        }

        if(command.equals("AIDENA")) {
            sharedPreferences.edit().putBoolean("enable_aim_prefix", commandValue == 1).apply();
        }

    }

    @Override
    public String toString(){
        // Joins the two parts with no separator, so "C39ENA" with value 1 gives "C39ENA1".
        return command + commandValue;
    }
}
