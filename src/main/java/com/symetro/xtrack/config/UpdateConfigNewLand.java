/*
 * Keeps an Xscan scanner's settings in step with the app's preferences and forwards decoded
 * barcodes into the app. initUpdateConfig creates the single instance and its XScanManager, and
 * scan results come back through onScanResult. Each update method reads one preference, turns it
 * into SDK option, format or command objects, and pushes them to the scanner.
 * saveCommandsToJsonConfig then copies the same values into the "config_newland" JSON string in
 * SharedPreferences and empties the shared lists. That stored JSON is rebuilt from individual
 * preferences by getConfigNewLand when absent, and a whole default configuration can be validated
 * and reapplied through setDefaultConfig and PushDefaultConfigXTrack.
 */
package com.symetro.xtrack.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.symetro.xscan.sdk.xscan.XScanListener;
import com.symetro.xscan.sdk.xscan.XScanManager;
import com.symetro.xscan.sdk.xscan.barcodeFormat.BarcodeFormatAztec;
import com.symetro.xscan.sdk.xscan.barcodeFormat.BarcodeFormatCode128;
import com.symetro.xscan.sdk.xscan.barcodeFormat.BarcodeFormatCode39;
import com.symetro.xscan.sdk.xscan.barcodeFormat.BarcodeFormatCode93;
import com.symetro.xscan.sdk.xscan.barcodeFormat.BarcodeFormatDataMatrix;
import com.symetro.xscan.sdk.xscan.barcodeFormat.BarcodeFormatEan13;
import com.symetro.xscan.sdk.xscan.barcodeFormat.BarcodeFormatEan8;
import com.symetro.xscan.sdk.xscan.barcodeFormat.BarcodeFormatITF2Of5;
import com.symetro.xscan.sdk.xscan.barcodeFormat.BarcodeFormatPdf417;
import com.symetro.xscan.sdk.xscan.barcodeFormat.BarcodeFormatQr;
import com.symetro.xscan.sdk.xscan.barcodeFormat.IBarcodeFormat;
import com.symetro.xscan.sdk.xscan.scanner.AimIDPrefix;
import com.symetro.xscan.sdk.xscan.scanner.DecodeAreaOption;
import com.symetro.xscan.sdk.xscan.scanner.IScannerOption;
import com.symetro.xscan.sdk.xscan.scanner.InternalIlluminationOption;
import com.symetro.xscan.sdk.xscan.scanner.PrefixModeOption;
import com.symetro.xscan.sdk.xscan.scanner.ScanModeOption;
import com.symetro.xscan.sdk.xscan.scanner.ScanningAlert;
import com.symetro.xscan.sdk.xscan.scanner.ScanningPreferenceOption;
import com.symetro.xscan.sdk.xscan.scanner.SuffixModeOption;
import com.symetro.xscan.sdk.xscan.scanner.TerminatingCharSuffix;
import com.symetro.xscan.sdk.xscan.scanner.TriggerCommandOption;
import com.symetro.xscan.sdk.xscan.scanner.VideoReverseGlobalOption;
import com.symetro.xtrack.R;
import com.symetro.xtrack.helpers.Command;
import com.symetro.xtrack.helpers.DefaultValues;
import com.symetro.xtrack.helpers.Helpers;
import com.symetro.xtrack.services.UsbService;

import java.math.BigInteger;
import java.util.ArrayList;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

import org.json.JSONObject;

/**
 * Registered as the XScanManager listener in initialize, so the SDK calls onScanResult on this
 * object.
 */
public class UpdateConfigNewLand implements XScanListener {

    /**
     * Stays null until initUpdateConfig runs, so every getInstance caller depends on that call
     * having happened first.
     */
    private static UpdateConfigNewLand instance;

    /**
     * Created in initialize; all scanner-facing methods go through it and would throw
     * NullPointerException before initialization.
     */
    private XScanManager xScanManager;

    private JSONObject configXTrack = new JSONObject();

    /**
     * Private so the only instance comes from initUpdateConfig.
     */
    private UpdateConfigNewLand () {
    }

    /**
     * Returns whatever initUpdateConfig last stored, with no lazy creation.
     */
    public static UpdateConfigNewLand getInstance () {
        return instance;
    }

    /**
     * Logs the decoded text and passes it to the USB service's code handler, tagged with
     * Helpers.SCANNER as its source.
     */
    @Override
    public void onScanResult(String result) {
        Log.i(Helpers.TAG, "code :" + result);
        UsbService.getCodeHandler().handlingCode(result, Helpers.SCANNER);
    }

    /**
     * Each call replaces the singleton and builds a fresh XScanManager, so the scanner state held
     * by an earlier instance is dropped.
     */
    public static void initUpdateConfig (Context context, SharedPreferences pref) {
        instance = new UpdateConfigNewLand();
        instance.initialize(context, pref);
    }

    /**
     * These three lists collect pending changes between an update method and
     * saveCommandsToJsonConfig, which clears them; the update methods and enableBarcodeFormat
     * append to them and send the whole list each time.
     */
    private final ArrayList<IScannerOption> scannerOptions = new ArrayList<>();
    private final ArrayList<IBarcodeFormat> barcodeFormats = new ArrayList<>();
    private final ArrayList<String> commands = new ArrayList<>();

    // Splits a command such as "128MIN1" into its name and the trailing numeric value
    public Command transformCommand (String command) {
        // Scans left to right and remembers the suffix starting at the first digit of each digit
        // run, so only the last run survives. For "128MIN1", number becomes "128MIN1" at index 0,
        // the run ends at 'M', and '1' at the end resets it to "1", giving Command("128MIN", 1).
        String number = "";
        boolean beforeFound = false;
        for (int i = 0; i < command.length(); i++) {
            if (Character.isDigit(command.charAt(i))) {
                if (!beforeFound) {
                    beforeFound = true;
                    number = command.substring(i, command.length());
                }
            } else {
                beforeFound = false;
            }
        }
        // A command with no trailing digit leaves number empty, and Long.parseLong("") throws
        // NumberFormatException to the caller.
        return new Command(command.substring(0, command.length() - number.length()), Long.parseLong(number));
    }

    /**
     * Mirrors the pending lists into the stored JSON: format enable commands go to
     * "barcodeFormats", scanner option enable commands to "scannerOptions", and plain commands to
     * "commands". It must run after the lists have been sent to the scanner, because it clears all
     * three at the end.
     */
    private void saveCommandsToJsonConfig (SharedPreferences pref) {
        for (int i = 0; i < barcodeFormats.size(); i++) {
            Command command = transformCommand(barcodeFormats.get(i).getEnableCommand());
            updateConfigJsonBarcodeFormats(command, pref);
        }
        for (int i = 0; i < scannerOptions.size(); i++) {
            Command command = transformCommand(scannerOptions.get(i).getEnableCommand());
            updateConfigJsonScannerOptions(command, pref);
        }
        // Prefix, suffix and terminator commands carry a hexadecimal payload after their
        // six-letter name, so they cannot go through transformCommand and are parsed as base 16
        // instead.
        for (int i = 0; i < commands.size(); i++) {
            String command = commands.get(i);
            if (command.startsWith("CSUSET")) {
                String cmd = "CSUSET";
                String hexa = command.substring(cmd.length(), command.length());
                // BigInteger.longValue keeps only the low 64 bits, so a payload longer than 16 hex
                // digits is silently truncated.
                Command parsedCommand = new Command(cmd, new BigInteger(hexa, 16).longValue());
                updateConfigJsonScannerOptions(parsedCommand, pref);
            } else if (command.startsWith("CPRSET")) {
                String cmd = "CPRSET";
                String hexa = command.substring(cmd.length(), command.length());
                Command parsedCommand = new Command(cmd, new BigInteger(hexa, 16).longValue());
                updateConfigJsonScannerOptions(parsedCommand, pref);
            } else if (command.startsWith("TSUSET")) {
                String cmd = "TSUSET";
                String hexa = command.substring(cmd.length(), command.length());
                Command parsedCommand = new Command(cmd, new BigInteger(hexa, 16).longValue());
                updateConfigJsonScannerOptions(parsedCommand, pref);
            } else {
                // Every other command, such as a min or max length, ends in a decimal value and is
                // stored under the "commands" section.
                Command parsedCommand = transformCommand(command);
                updateConfigJsonSpecificCommand(parsedCommand, pref);
            }
        }
        // Clearing here is what keeps each update method from resending earlier options on its
        // next call.
        barcodeFormats.clear();
        scannerOptions.clear();
        commands.clear();
    }

    /**
     * Hands a whole JSON configuration to the SDK; any failure is only logged.
     */
    public void applyConfigNewLandFromJson (String json) {
        try {
            xScanManager.applyConfigNewLandFromJSON(json);
        } catch (Exception e) {
            Log.e(Helpers.TAG, e.getMessage());
            Log.e(Helpers.TAG, e.getStackTrace().toString());
        }
    }

    /**
     * Delegates to the SDK to tell whether the attached USB device is an Xscan.
     */
    public Boolean checkUsbDeviceIsXScan () {
        return xScanManager.checkUsbDeviceIsXScan();
    }

    public void playAlert(ScanningAlert.Actions action) {
        xScanManager.playAlert(action);
    }

    /**
     * Read, modify and write of one key in the "commands" section of the stored JSON. If no config
     * is stored, the empty string fails to parse, so nothing is written and the error is only
     * logged.
     */
    public void updateConfigJsonSpecificCommand (Command cmd, SharedPreferences pref) {
        try {
            String existingJsonString = pref.getString("config_newland", "");
            JSONObject jsonObject = new JSONObject(existingJsonString);
            JSONObject commands = jsonObject.getJSONObject("commands");
            // put replaces an existing value for the same command name, so repeated updates keep
            // only the latest value.
            commands.put(cmd.command, cmd.commandValue);
            jsonObject.put("commands", commands);
            // apply updates the in-memory preferences at once, so the next read in the same loop
            // of saveCommandsToJsonConfig already sees this change.
            pref.edit().putString("config_newland", jsonObject.toString()).apply();
        } catch (Exception e) {
            Log.e(Helpers.TAG, e.getMessage());
            Log.e(Helpers.TAG, e.getStackTrace().toString());
        }
    }

    /**
     * Same read, modify and write as updateConfigJsonSpecificCommand, but targets the
     * "barcodeFormats" section; a missing section makes getJSONObject throw and the update is
     * skipped.
     */
    public void updateConfigJsonBarcodeFormats (Command cmd, SharedPreferences pref) {
        try {
            String existingJsonString = pref.getString("config_newland", "");
            JSONObject jsonObject = new JSONObject(existingJsonString);
            JSONObject barcodeFormats = jsonObject.getJSONObject("barcodeFormats");
            barcodeFormats.put(cmd.command, cmd.commandValue);
            jsonObject.put("barcodeFormats", barcodeFormats);
            pref.edit().putString("config_newland", jsonObject.toString()).apply();
        }catch (Exception e) {
            Log.e(Helpers.TAG, e.getMessage());
            Log.e(Helpers.TAG, e.getStackTrace().toString());
        }
    }

    /**
     * Same pattern for the "scannerOptions" section, used both for enable commands and for the
     * hexadecimal prefix, suffix and terminator values.
     */
    public void updateConfigJsonScannerOptions (Command cmd, SharedPreferences pref) {
        try {
            String existingJsonString = pref.getString("config_newland", "");
            JSONObject jsonObject = new JSONObject(existingJsonString);
            JSONObject scannerOptions = jsonObject.getJSONObject("scannerOptions");
            scannerOptions.put(cmd.command, cmd.commandValue);
            jsonObject.put("scannerOptions", scannerOptions);
            pref.edit().putString("config_newland", jsonObject.toString()).apply();
        }catch (Exception e) {
            Log.e(Helpers.TAG, e.getMessage());
            Log.e(Helpers.TAG, e.getStackTrace().toString());
        }
    }

    /**
     * Blocks the calling thread for up to five connect attempts, sleeping 150 ms after each, so
     * roughly 750 ms at most; it stops as soon as isConnected is true.
     */
    public void tryToConnectScanner () {
        try {
            int count = 0;
            // Goes through getInstance rather than this, so it acts on the current singleton,
            // which after a second initUpdateConfig may differ from this object.
            while (count < 5 && !getInstance().isConnected()) {
                getInstance().connect();
                count++;
                Thread.sleep(150);
            }
        } catch (Exception e) {}
    }

    /**
     * Empty until setDefaultConfig accepts a value; getDefaultConfig returns it as is.
     */
    private String defaultConfig = "";

    /**
     * Fallback that setDefaultConfig uses when it is given an empty string. Besides general app
     * settings it holds a configNewLand block with the commands, scannerOptions and barcodeFormats
     * sections that setDefaultConfig checks for; the single quotes are accepted by the org.json
     * parser.
     */
    private String defaultXTrackConfig = "{'sending_mode':'keyboard_wedge','last_char':'enter','float_button_val':'none','float_button_size_val':2,'float_button_color_val':'dark','ptt_val':'scanner','song':false,'vibrate':true,'message':false, 'analytics':false, 'enterprise_id':'', 'licence_key':'', 'configCamera':{'128ENA':1,'128MIN':1,'128MAX':48,'EA8ENA':1,'EA8MIN':0,'EA8MAX':0,'E13ENA':1,'E13MIN':0,'E13MAX':0,'C39ENA':1,'C39MIN':1,'C39MAX':48,'C93ENA':1,'C93MIN':1,'C93MAX':48,'I25ENA':1,'I25MIN':6,'I25MAX':80,'DMCENA':1,'DMCMIN':1,'DMCMAX':6144,'QRCENA':1,'QRCMIN':1,'QRCMAX':6144,'PDFENA':1,'PDFMIN':1,'PDFMAX':2710,'AZTENA':1,'AZTMIN':1,'AZTMAX':6144,'CAMCTR':0,'CAMHGT':5,'CAMDEL':100},'configNewLand':{'commands':{'FACDEF':1,'CUSDEF':1, '128MIN':1,'128MAX':48,'C39MIN':1,'C39MAX':48,'C93MIN':1,'C93MAX':48,'I25MIN':6,'I25MAX':80,'DMCMIN':1,'DMCMAX':6144,'QRCECI0':0, 'QRCMIN':1,'QRCMAX':6144,'PDFMIN':1,'PDFMAX':2710,'AZTMIN':1,'AZTMAX':6144,'UPEPRE':2,'UPAPRE':2}, 'scannerOptions':{'CSUENA':0,'ALLINV':0,'SCNMOD':0,'ILLSCN':1,'EXPLVL':0,'CPRENA':0,'TSUENA':1, 'SCNTCE':1, 'CSUSET': 126948066355576, 'CPRSET': 123636629793144, 'AIDENA': 0},'barcodeFormats':{'128ENA':1,'EA8ENA':1,'E13ENA':1,'C39ENA':1,'C93ENA':1,'I25ENA':1,'DMCENA':1,'QRCENA':1,'PDFENA':1,'AZTENA':1}}}";
    /**
     * Returns the stored "config_newland" JSON, or, when none is stored, builds an equivalent one
     * from the individual preferences without saving it. If building fails, the exception is
     * logged and the empty stored string is returned.
     */
    public String getConfigNewLand(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String configToReturn = pref.getString("config_newland", "");
        if (configToReturn.equals("")) {
            try {
                JSONObject config = new JSONObject();
                JSONObject barcodeFormats = new JSONObject();
                JSONObject commands = new JSONObject();
                JSONObject scannerOptions = new JSONObject();

                // Both defaults commands are always set to 1 at the top of a rebuilt config.
                commands.put("FACDEF", 1);
                commands.put("CUSDEF", 1);

                String[] codes_1d = context.getResources().getStringArray(R.array.codes_1d);
                for (String code: codes_1d) {
                    // Each code name from the resource array becomes a key such as "<mapped
                    // name>ENA" with 1 or 0, where the mapped name comes from
                    // Helpers.relationBarcodeNewLandCAM.
                    int enable = pref.getBoolean(code + "_enable", DefaultValues.getDefaultCodeEnable()) ? 1 : 0;
                    String codeReformat = Helpers.relationBarcodeNewLandCAM.get(code);
                    barcodeFormats.put(codeReformat + "ENA", enable);
                    // EAN-8 and EAN-13 get only an enable flag; every other 1D code also gets MIN
                    // and MAX length entries in "commands".
                    if (!code.equals("ean8") && !code.equals("ean13")) {
                        int min = pref.getInt(code + "_min_size", DefaultValues.getDefaultCurrentMin());
                        commands.put(codeReformat + "MIN", min);
                        int max = pref.getInt(code + "_max_size", DefaultValues.getDefaultCurrentMax());
                        commands.put(codeReformat + "MAX", max);
                    }
                }

                // 2D codes always get enable, MIN and MAX entries, with the same preference keys
                // and defaults as the 1D loop.
                String[] codes_2d = context.getResources().getStringArray(R.array.codes_2d);
                for (String code: codes_2d) {
                    int enable = pref.getBoolean(code + "_enable", DefaultValues.getDefaultCodeEnable()) ? 1 : 0;
                    String codeReformat = Helpers.relationBarcodeNewLandCAM.get(code);
                    barcodeFormats.put(codeReformat + "ENA", enable);
                    int min = pref.getInt(code + "_min_size", DefaultValues.getDefaultCurrentMin());
                    commands.put(codeReformat + "MIN", min);
                    int max = pref.getInt(code + "_max_size", DefaultValues.getDefaultCurrentMax());
                    commands.put(codeReformat + "MAX", max);
                }

                // CSUENA is driven by the "enable_suffix" preference, which updateSuffix also
                // reads, falling back to the prefix default.
                int enableSuffix = pref.getBoolean("enable_suffix", DefaultValues.getDefaultEnablePrefix()) ? 1 : 0;
                scannerOptions.put("CSUENA", enableSuffix);

                int invert = pref.getBoolean("inverse_mode", DefaultValues.getDefaultMobileMode()) ? 1 : 0;
                scannerOptions.put("ALLINV", invert);

                // Standard scanner mode maps to 0 and any other mode to 2; updateScannerMode uses
                // the same test to choose LevelMode or SenseMode.
                boolean isModeStandard = pref.getString("scanner_mode", DefaultValues.getDefaultScannerMode(context)).equals(Helpers.STANDARD);
                int levelScanner = isModeStandard ? 0 : 2;
                scannerOptions.put("SCNMOD", levelScanner);

                int whiteLed = pref.getBoolean("scanner_white_led", DefaultValues.getDefaultWhiteLed()) ? 1 : 0;
                scannerOptions.put("ILLSCN", whiteLed);

                // Mobile mode is stored as 2 and normal as 0, the same split updateMobileMode
                // makes between ScanningMode.Mobile and Normal.
                int mobileMode = pref.getBoolean("mobile_mode", DefaultValues.getDefaultMobileMode()) ? 2 : 0;
                scannerOptions.put("EXPLVL", mobileMode);

                int enablePrefixConfig = pref.getBoolean("enable_prefix", DefaultValues.getDefaultEnablePrefix()) ? 1 : 0;
                scannerOptions.put("CPRENA", enablePrefixConfig);

                // Defaults to enabled when the preference was never set.
                int enableSuffixConfig = pref.getBoolean("enable_terminating_prefix", true) ? 1 : 0;
                scannerOptions.put("TSUENA", enableSuffixConfig);

                // Written as a fixed 1 with no preference behind it.
                int scanningTimeout = 1;
                scannerOptions.put("SCNTCE", scanningTimeout);

                // The suffix and prefix text is converted to a hex string and then to a long, the
                // same numeric form that saveCommandsToJsonConfig stores for CSUSET and CPRSET. An
                // unset text falls back to the default configuration's, as empty text has no number.
                String suffix = pref.getString("suffix", DefaultValues.getDefaultSuffixMode());
                String suffixConverted = Helpers.StringToHexa(suffix);
                scannerOptions.put("CSUSET", Helpers.hexaStringToLong(suffixConverted));

                String prefix = pref.getString("prefix", DefaultValues.getDefaultPrefixMode());
                String prefixConverted = Helpers.StringToHexa(prefix);
                scannerOptions.put("CPRSET", Helpers.hexaStringToLong(prefixConverted));

                int centerMode = pref.getBoolean("scanner_centering", DefaultValues.getDefaultCenteringMode()) ? 1 : 0;
                scannerOptions.put("CADENA", centerMode);

                int enableAIMPrefix = pref.getBoolean("enable_aim_prefix", false) ? 1 : 0;
                scannerOptions.put("AIDENA", enableAIMPrefix);

                // The three section names must match the ones setDefaultConfig requires and the
                // updateConfigJson methods read.
                config.put("commands", commands);
                config.put("scannerOptions", scannerOptions);
                config.put("barcodeFormats", barcodeFormats);
                return config.toString();
            } catch (Exception e) {
                Log.i(Helpers.TAG, e.getMessage());
                Log.i(Helpers.TAG, e.getStackTrace().toString());
            }
        }
        // Reached either with the stored config or, after a failed rebuild, with the empty string.
        return configToReturn;
    }

    /**
     * Accepts a configuration only if it parses and holds a configNewLand object with all three
     * sections, then stores it for getDefaultConfig. An empty argument selects defaultXTrackConfig
     * instead; a rejected or unparsable value leaves the earlier default unchanged and returns
     * false.
     */
    public boolean setDefaultConfig (String defaultConfig) {
        try {
            if (!defaultConfig.isEmpty()) {
                JSONObject json = new JSONObject(defaultConfig);
                // getJSONObject throws when configNewLand is missing or not an object, which lands
                // in the catch and returns false.
                JSONObject configNewland = json.getJSONObject("configNewLand");
                if (configNewland.has("scannerOptions") && configNewland.has("barcodeFormats") && configNewland.has("commands")) {
                    this.defaultConfig = defaultConfig;
                    return true;
                } else {
                    Log.e(Helpers.TAG, "Error JSON xtrack_configuration not correct format");
                    return false;
                }
            } else {
                // The built-in string is stored without parsing, so it is never checked here.
                this.defaultConfig = defaultXTrackConfig;
                return true;
            }
        } catch (Exception e) {
            Log.e(Helpers.TAG, "Error xtrack_configuration JSON not valid");
            Log.e(Helpers.TAG, e.getMessage());
            Log.e(Helpers.TAG, e.getStackTrace().toString());
            return false;
        }
    }

    public String getDefaultConfig () {
        return this.defaultConfig;
    }

    /**
     * Reapplies either the stored default or the current preferences, read back through
     * ConfigManager as JSON, and, when a different Xscan is connected, applies it a second time
     * with other flags. Nothing happens in the Symetro injection sending mode, and any exception
     * ends the method and is logged.
     */
    public void PushDefaultConfigXTrack (Context context, SharedPreferences pref, boolean withDefaultConfig) {
        try {
            String sendingMode = pref.getString("sending_mode", DefaultValues.getDefaultSendingMode(context));
            if (!sendingMode.equals(Helpers.INJECTION_SYMETRO)) {
                ConfigManager configManager = ConfigManager.getInstance(context);

                String defaultConfigXTrack = "";
                // withDefaultConfig selects the value kept by setDefaultConfig, which is empty if
                // that was never called successfully.
                if (withDefaultConfig) {
                    defaultConfigXTrack = getDefaultConfig();
                } else {
                    JSONObject json = configManager.getConfigXTrackJsonFromPref();
                    defaultConfigXTrack = json.toString();
                }
                configManager.applyConfigXTrackPrefFromJson (defaultConfigXTrack, true, false);
                // The device-specific part runs only with a live connection, and
                // Helpers.hasStartConfig is reset only on that path.
                if (getInstance().isConnected()) {
                    String info = getInstance().getDeviceInfo();
                    // Matches runs of 6 to 12 uppercase letters or digits in the device info text.
                    Regex splitInfo = new Regex("[A-Z0-9]{6,12}");
                    // findAll(...).iterator().next() gives the first run and MatchResult.next()
                    // moves to the second, so the id is the second matching run. With fewer than
                    // two runs, next() or getValue fails and the catch ends the method before the
                    // serial is saved. The serial is saved only once the apply succeeds.
                    MatchResult match = splitInfo.findAll(info, 0).iterator().next();
                    String id = match.next().getValue();
                    String lastIdXScan = pref.getString("last_serial_number_xscan" , "");
                    // Comparing with the last saved serial means the second apply runs once per
                    // newly seen scanner, not on every call.
                    if (!lastIdXScan.equals(id)) {
                        Log.i(Helpers.TAG, "UpdateConfigNewLand update new XScan");
                        if (configManager.applyConfigXTrackPrefFromJson(defaultConfigXTrack, false, true)) {
                            pref.edit().putString("last_serial_number_xscan", id).apply();
                        }
                    }
                    Helpers.hasStartConfig = false;
                }
            }
        } catch (Exception e) {
            Log.e(Helpers.TAG, "PushDefaultConfigXTrack", e);
        }
    }

    /****************************************************************
            XScanManager Method
    ****************************************************************/
    public void initialize (Context context, SharedPreferences pref) {
        // The manager gets this object as its listener, so scan results reach onScanResult.
        xScanManager = new XScanManager(context, this);
        boolean vibrateVal = pref.getBoolean("vibrate", DefaultValues.getDefaultVibrate());
        boolean messageVal = pref.getBoolean("message", DefaultValues.getDefaultMessage());
        boolean songVal = pref.getBoolean("song", DefaultValues.getDefaultSong());
        // The single "song" preference feeds all three sound flags, as setSong does later through
        // setSongMode.
        xScanManager.initialize(songVal, songVal, songVal, messageVal, vibrateVal, false);
    }

    public boolean setUsageTrackingEnable (boolean enable, String enterpriseId, String licenceNumber, Context context) {
         // Returns the SDK's result unchanged.
         return xScanManager.setUsageTrackingEnable(enable, enterpriseId, licenceNumber, context);
    }

    public void setSong (boolean enable) {
        // One flag drives all three sound settings together.
        xScanManager.setSongMode(enable, enable, enable);
    }

    public void setMessage (boolean enable) {
        xScanManager.setMessageMode(enable);
    }

    public void setVibrate (boolean enable) {
        xScanManager.setVibrationMode(enable);
    }

    public void connect () {
        xScanManager.connect();
    }

    public void close () {
        xScanManager.close();
    }

    public boolean isConnected () {
        return xScanManager.isConnected();
    }

    /**
     * Logs the connection state, connects first when Helpers.XTRACK_CAN_CONNECT allows it, then
     * starts a scan whatever the connection result.
     */
    public void startScan (Context context) {
        Log.i(Helpers.TAG, "" + xScanManager.isConnected());
        if (Helpers.XTRACK_CAN_CONNECT) {
            xScanManager.connect();
        }
        xScanManager.startScan();
    }

    public void resetFactoryAndCustomDefaults () {

    }

    // Device information
    public String getDeviceInfo () {
        return xScanManager.getDeviceInfo();
    }

    /**
     * Encodes the current preferences, read back as JSON through ConfigManager, into a 500 by 500
     * QR bitmap; returns null and logs when reading or encoding fails.
     */
    public Bitmap getConfigXScan (Context context) {
        try {
            ConfigManager manager = ConfigManager.getInstance(context);
            JSONObject json = manager.getConfigXTrackJsonFromPref();
            return xScanManager.generateQrCodeAsBitmap (json.toString(), 500, 500);
        } catch (Exception e) {
            Log.e(Helpers.TAG, e.getMessage());
            Log.e(Helpers.TAG, e.getStackTrace().toString());
        }
        return null;
    }

    // XSCAN SETTINGS
    // Scanner MODE
    public void updateMobileMode (Context context) {
        // Unlike the other update methods, this one clears scannerOptions first, so only the
        // scanning preference option is sent.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean mobileMode = pref.getBoolean("mobile_mode", DefaultValues.getDefaultMobileMode());
        scannerOptions.clear();
        if (mobileMode) {
            ScanningPreferenceOption option = new ScanningPreferenceOption(IScannerOption.ScanningMode.Mobile);
            scannerOptions.add(option);
        } else {
            ScanningPreferenceOption option = new ScanningPreferenceOption(IScannerOption.ScanningMode.Normal);
            scannerOptions.add(option);
        }
        // config_push is set to true exactly when no scanner is connected, so the preference shows
        // a change that has not reached a device; every update method repeats this step.
        pref.edit().putBoolean("config_push", !getInstance().isConnected()).apply();
        xScanManager.setScannerOptionEnable(scannerOptions);
        // Saving after sending is required because saveCommandsToJsonConfig empties the lists.
        saveCommandsToJsonConfig(pref);
    }

    /**
     * Normal activation turns the internal illumination on and Off turns it off, then the option
     * list is sent and saved like the other updates.
     */
    public void updateWhite (Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean led = pref.getBoolean("scanner_white_led", DefaultValues.getDefaultWhiteLed());
        if (led) {
            InternalIlluminationOption option = new InternalIlluminationOption(IScannerOption.AdvancedActivation.Normal);
            scannerOptions.add(option);
        } else {
            InternalIlluminationOption option = new InternalIlluminationOption(IScannerOption.AdvancedActivation.Off);
            scannerOptions.add(option);
        }
        pref.edit().putBoolean("config_push", !getInstance().isConnected()).apply();
        xScanManager.setScannerOptionEnable(scannerOptions);
        saveCommandsToJsonConfig(pref);
    }

    /**
     * Centering selects a specified decode area instead of the whole image.
     */
    public void updateCentering (Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean centering = pref.getBoolean("scanner_centering", DefaultValues.getDefaultCenteringMode());
        if (centering) {
            DecodeAreaOption option = new DecodeAreaOption(IScannerOption.DecodeArea.SpecifyArea);
            scannerOptions.add(option);
        } else {
            DecodeAreaOption option = new DecodeAreaOption(IScannerOption.DecodeArea.WholeArea);
            scannerOptions.add(option);
        }
        pref.edit().putBoolean("config_push", !getInstance().isConnected()).apply();
        xScanManager.setScannerOptionEnable(scannerOptions);
        saveCommandsToJsonConfig(pref);
    }

    /**
     * Unlike the other updates, the fallback here is a literal false rather than a DefaultValues
     * entry.
     */
    public void updateInverseMode (Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isInverse = pref.getBoolean("inverse_mode", false);
        Log.i(Helpers.TAG, "updateInverseMode " + isInverse);
        if (isInverse) {
            VideoReverseGlobalOption videoReverseGlobalOption = new VideoReverseGlobalOption(IScannerOption.Activation.On);
            scannerOptions.add(videoReverseGlobalOption);
        } else {
            VideoReverseGlobalOption videoReverseGlobalOption = new VideoReverseGlobalOption(IScannerOption.Activation.Off);
            scannerOptions.add(videoReverseGlobalOption);
        }
        pref.edit().putBoolean("config_push", !getInstance().isConnected()).apply();
        xScanManager.setScannerOptionEnable(scannerOptions);
        saveCommandsToJsonConfig(pref);
    }

    /**
     * Besides the scan mode, this writes the "trigger" preference: true for standard mode and
     * false otherwise. It does not send a trigger option itself; updateTrigger reads that
     * preference when called.
     */
    public void updateScannerMode (Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean level = pref.getString("scanner_mode", DefaultValues.getDefaultScannerMode(context)).equals(Helpers.STANDARD);
        if (level) {
            ScanModeOption option = new ScanModeOption(IScannerOption.ScanMode.LevelMode);
            scannerOptions.add(option);
            pref.edit().putBoolean("trigger", true).apply();
        } else {
            ScanModeOption option = new ScanModeOption(IScannerOption.ScanMode.SenseMode);
            scannerOptions.add(option);
            pref.edit().putBoolean("trigger", false).apply();
        }
        pref.edit().putBoolean("config_push", !getInstance().isConnected()).apply();
        xScanManager.setScannerOptionEnable(scannerOptions);
        saveCommandsToJsonConfig(pref);
    }

    // TRIGGER
    public void updateTrigger (Context context) {
        // Uses the "trigger" preference, which updateScannerMode may have just rewritten.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        Boolean trigger = pref.getBoolean("trigger", DefaultValues.getDefaultTrigger());
        if (trigger) {
            TriggerCommandOption option = new TriggerCommandOption(IScannerOption.Activation.On);
            scannerOptions.add(option);
        } else {
            TriggerCommandOption option = new TriggerCommandOption(IScannerOption.Activation.Off);
            scannerOptions.add(option);
        }
        pref.edit().putBoolean("config_push", !getInstance().isConnected()).apply();
        xScanManager.setScannerOptionEnable(scannerOptions);
        saveCommandsToJsonConfig(pref);
    }

    // PREFIX MODE
    public void updatePrefix (Context context) {
        // The prefix text and its on/off flag fall back to the prefix-mode defaults. The
        // option is sent first; its command, built from the prefix text, is then queued and sent
        // with setMultiCommands.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String prefix = pref.getString("prefix", DefaultValues.getDefaultPrefixMode());
        IScannerOption.Activation activation = pref.getBoolean("enable_prefix", DefaultValues.getDefaultEnablePrefixMode()) ? IScannerOption.Activation.On : IScannerOption.Activation.Off;
        PrefixModeOption option = new PrefixModeOption(activation);
        Log.i(Helpers.TAG, "prefix : " + prefix);
        scannerOptions.add(option);
        xScanManager.setScannerOptionEnable(scannerOptions);
        String cmd = option.getCommandPrefix(prefix);
        // The command starts with "CPRSET", so saveCommandsToJsonConfig stores its hexadecimal
        // payload under scannerOptions.
        commands.add(cmd);
        pref.edit().putBoolean("config_push", !getInstance().isConnected()).apply();
        xScanManager.setMultiCommands(commands);
        saveCommandsToJsonConfig(pref);
    }

    // Enable AIM identifier
    public void updateAIMPrefix (Context context) {
        // Falls back to the prefix default when "enable_aim_prefix" was never set; only an option
        // is sent, with no extra command.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        IScannerOption.Activation activation = pref.getBoolean("enable_aim_prefix", DefaultValues.getDefaultEnablePrefix()) ? IScannerOption.Activation.On : IScannerOption.Activation.Off;
        AimIDPrefix option = new AimIDPrefix(activation);
        scannerOptions.add(option);
        pref.edit().putBoolean("config_push", !getInstance().isConnected()).apply();
        xScanManager.setScannerOptionEnable(scannerOptions);
        saveCommandsToJsonConfig(pref);
    }

    // SUFFIX MODE PARAMETERS
    public void updateTerminatingSuffix (String suffix, Context context) {
        // Records the terminating character preference, mapping any value other than ENTER, TAB or
        // CRLF to NONE. The on/off state of the terminator comes from "enable_terminating_prefix",
        // not from the suffix argument.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean enable = pref.getBoolean("enable_terminating_prefix", DefaultValues.getDefaultEnableSuffixMode());
        if (suffix.equals(Helpers.ENTER)) {
            pref.edit().putString("terminating_character", Helpers.ENTER).apply();
        } else if (suffix.equals(Helpers.TAB)) {
            pref.edit().putString("terminating_character", Helpers.TAB).apply();
        } else if (suffix.equals(Helpers.CRLF)) {
            pref.edit().putString("terminating_character", Helpers.CRLF).apply();
        } else {
            pref.edit().putString("terminating_character", Helpers.NONE).apply();
        }
        TerminatingCharSuffix option = new TerminatingCharSuffix(enable ? IScannerOption.Activation.On : IScannerOption.Activation.Off);
        scannerOptions.add(option);
        pref.edit().putBoolean("config_push", !getInstance().isConnected()).apply();
        xScanManager.setScannerOptionEnable(scannerOptions);
        // commands is normally empty here, because the previous save cleared it, so this call
        // usually sends an empty command list.
        xScanManager.setMultiCommands(commands);
        saveCommandsToJsonConfig(pref);
    }

    // SUFFIX MODE
    public void updateSuffix (Context context) {
        // Same sequence as updatePrefix but for the custom suffix: send the option, queue the
        // command built from the suffix text, send the commands, then save.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String suffix = pref.getString("suffix", DefaultValues.getDefaultSuffixMode());
        boolean enable = pref.getBoolean("enable_suffix", DefaultValues.getDefaultEnableSuffixMode());
        SuffixModeOption option = new SuffixModeOption(enable ? IScannerOption.Activation.On : IScannerOption.Activation.Off);
        // An enabled suffix with no text is replaced by the literal "suffix", which is both saved
        // to preferences and used for the command.
        if (enable && suffix.equals("")) {
            pref.edit().putString("suffix", "suffix").apply();
            suffix = "suffix";
        }
        scannerOptions.add(option);
        xScanManager.setScannerOptionEnable(scannerOptions);
        String cmd = option.getCommandSuffix(suffix);
        commands.add(cmd);
        pref.edit().putBoolean("config_push", !getInstance().isConnected()).apply();
        xScanManager.setMultiCommands(commands);
        saveCommandsToJsonConfig(pref);
    }

    /****************************************************************
            Barcode Format Method
    ****************************************************************/
    public void updateSizeBarcode (String code, SharedPreferences pref) {
        // Reads the enable flag and length limits of one code and applies them with isMinMax true,
        // so MIN and MAX commands are queued as well.
        boolean enable = pref.getBoolean(code + "_enable", DefaultValues.getDefaultCodeEnable());
        int max = pref.getInt(code + "_max_size", DefaultValues.getDefaultCurrentMax());
        int min = pref.getInt(code + "_min_size", DefaultValues.getDefaultCurrentMin());
        enableBarcodeFormat(code, enable, true, min, max, pref);
    }

    /**
     * Applies only the enable flag of the code named by "current_code"; the default min and max
     * passed on are ignored, since isMinMax is false.
     */
    public void enableBarcodeFormatPrefs (SharedPreferences pref) {
        String code = pref.getString("current_code", DefaultValues.getDefaultCurrentCode());
        boolean enable = pref.getBoolean(code + "_enable", DefaultValues.getDefaultCodeEnable());
        enableBarcodeFormat(code, enable, false, DefaultValues.getDefaultCurrentMin(), DefaultValues.getDefaultCurrentMax(), pref);
    }

    /**
     * Builds the SDK format object for the matching code name, queues its MIN and MAX commands
     * when isMinMax is true, and sends formats and commands before saving them. An unrecognised
     * code name adds nothing, but the current lists are still sent and saved.
     */
    public void enableBarcodeFormat (String code, boolean enable, boolean isMinMax, int min, int max, SharedPreferences pref) {
        if (code.equals("code128")) {
            BarcodeFormatCode128 cmdCode128 = new BarcodeFormatCode128(enable ? IBarcodeFormat.Activation.Enable : IBarcodeFormat.Activation.Disable);
            // Limits are set on the format object before its min and max commands are read, so the
            // commands carry the new values.
            if (isMinMax) {
                cmdCode128.setMin(min);
                cmdCode128.setMax(max);
                commands.add(cmdCode128.getMinCommand());
                commands.add(cmdCode128.getMaxCommand());
            }
            barcodeFormats.add(cmdCode128);
        }
        if (code.equals("code39")) {
            BarcodeFormatCode39 cmdCode39 = new BarcodeFormatCode39(enable ? IBarcodeFormat.Activation.Enable : IBarcodeFormat.Activation.Disable);
            if (isMinMax) {
                cmdCode39.setMin(min);
                cmdCode39.setMax(max);
                commands.add(cmdCode39.getMinCommand());
                commands.add(cmdCode39.getMaxCommand());
            }
            barcodeFormats.add(cmdCode39);
        }
        if (code.equals("code93")) {
            BarcodeFormatCode93 cmdCode93 = new BarcodeFormatCode93(enable ? IBarcodeFormat.Activation.Enable : IBarcodeFormat.Activation.Disable);
            if (isMinMax) {
                cmdCode93.setMin(min);
                cmdCode93.setMax(max);
                commands.add(cmdCode93.getMinCommand());
                commands.add(cmdCode93.getMaxCommand());
            }
            barcodeFormats.add(cmdCode93);
        }
        // EAN-8 and EAN-13 never queue length commands, even with isMinMax true, matching
        // getConfigNewLand, which stores no MIN or MAX for them.
        if (code.equals("ean8")) {
            BarcodeFormatEan8 cmdEan8 = new BarcodeFormatEan8(enable ? IBarcodeFormat.Activation.Enable : IBarcodeFormat.Activation.Disable);
            barcodeFormats.add(cmdEan8);
        }
        if (code.equals("ean13")) {
            BarcodeFormatEan13 cmdEan13 = new BarcodeFormatEan13(enable ? IBarcodeFormat.Activation.Enable : IBarcodeFormat.Activation.Disable);
            barcodeFormats.add(cmdEan13);
        }
        if (code.equals("codeitf")) {
            BarcodeFormatITF2Of5 cmdItf25 = new BarcodeFormatITF2Of5(enable ? IBarcodeFormat.Activation.Enable : IBarcodeFormat.Activation.Disable);
            if (isMinMax) {
                cmdItf25.setMin(min);
                cmdItf25.setMax(max);
                commands.add(cmdItf25.getMinCommand());
                commands.add(cmdItf25.getMaxCommand());
            }
            barcodeFormats.add(cmdItf25);
        }
        if (code.equals("aztec")) {
            BarcodeFormatAztec cmdAztec = new BarcodeFormatAztec(enable ? IBarcodeFormat.Activation.Enable : IBarcodeFormat.Activation.Disable);
            if (isMinMax) {
                cmdAztec.setMin(min);
                cmdAztec.setMax(max);
                commands.add(cmdAztec.getMinCommand());
                commands.add(cmdAztec.getMaxCommand());
            }
            barcodeFormats.add(cmdAztec);
        }
        if (code.equals("qr")) {
            BarcodeFormatQr cmdQr = new BarcodeFormatQr(enable ? IBarcodeFormat.Activation.Enable : IBarcodeFormat.Activation.Disable);
            if (isMinMax) {
                cmdQr.setMin(min);
                cmdQr.setMax(max);
                commands.add(cmdQr.getMinCommand());
                commands.add(cmdQr.getMaxCommand());
            }
            barcodeFormats.add(cmdQr);
        }
        if (code.equals("data_matrix")) {
            BarcodeFormatDataMatrix cmdDataMatrix = new BarcodeFormatDataMatrix(enable ? IBarcodeFormat.Activation.Enable : IBarcodeFormat.Activation.Disable);
            if (isMinMax) {
                cmdDataMatrix.setMin(min);
                cmdDataMatrix.setMax(max);
                commands.add(cmdDataMatrix.getMinCommand());
                commands.add(cmdDataMatrix.getMaxCommand());
            }
            barcodeFormats.add(cmdDataMatrix);
        }
        if (code.equals("pdf417")) {
            BarcodeFormatPdf417 cmdPdf417 = new BarcodeFormatPdf417(enable ? IBarcodeFormat.Activation.Enable : IBarcodeFormat.Activation.Disable);
            if (isMinMax) {
                cmdPdf417.setMin(min);
                cmdPdf417.setMax(max);
                commands.add(cmdPdf417.getMinCommand());
                commands.add(cmdPdf417.getMaxCommand());
            }
            barcodeFormats.add(cmdPdf417);
        }
        // Formats are sent before commands, and both before saveCommandsToJsonConfig clears the
        // lists.
        pref.edit().putBoolean("config_push", !getInstance().isConnected()).apply();
        xScanManager.setBarcodeFormatEnable(barcodeFormats);
        xScanManager.setMultiCommands(commands);
        saveCommandsToJsonConfig(pref);
    }
}
