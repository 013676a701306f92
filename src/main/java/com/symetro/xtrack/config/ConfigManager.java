/*
 * Moves the app's settings between a JSON document and the default SharedPreferences, and keeps
 * one Configuration alive through a lazily created singleton. applyConfigXTrackPrefFromJson writes
 * the general, camera and optional scanner sections into preferences, sets the static Helpers
 * flags as each stage finishes, and hands the scanner section to UpdateConfigNewLand.
 * getConfigXTrackJsonFromPref rebuilds the same key layout from preferences, so its output can be
 * applied again. updateSymetroButtons ties the push-to-talk setting to the dedicated buttons
 * through ButtonsControl.
 */
package com.symetro.xtrack.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.symetro.xtrack.R;
import com.symetro.xtrack.buttons.ButtonsControl;
import com.symetro.xtrack.buttons.ButtonsSettings;
import com.symetro.xtrack.buttons.SymetroOemConfigButtons;
import com.symetro.xtrack.helpers.Command;
import com.symetro.xtrack.helpers.DefaultValues;
import com.symetro.xtrack.helpers.Helpers;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    /**
     * Static and filled only on the first getInstance call, then shared by every method.
     */
    private static SharedPreferences prefs;
    private static ConfigManager instance;
    private final Configuration configuration;
    /**
     * The context from the first getInstance call, used for the package name, resources and
     * UpdateConfigNewLand calls.
     */
    private Context context;

    public Configuration getConfiguration() {
        return configuration;
    }

    private ConfigManager(SharedPreferences prefs, Context context){
        this.context=context;
        configuration=new Configuration(prefs, context);
    }

    /**
     * The first caller's context creates prefs and the Configuration; later calls return the same
     * instance and ignore their context argument.
     */
    public static ConfigManager getInstance(Context context){
        if(instance==null){
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            instance=new ConfigManager(prefs,context);
        }
        return instance;
    }

    /**
     * Reads the long-press settings of dedicated buttons 1 and 2 and swaps which one is active.
     * With useNewland true, button 1 is bound to this app's package and switched on with
     * ACTION_PTT, and button 2 is switched off. With false, it undoes only that exact state:
     * button 1 goes off and button 2 on. Any other state, or a button the device does not
     * report, returns false and writes nothing.
     */
    private boolean updateSymetroButtons(boolean useNewland) {

        ButtonsSettings buttonsSettingsPTT_P1 = ButtonsControl.getButtonsSettings(SymetroOemConfigButtons.PRESS_MODE_LONG_PRESS, SymetroOemConfigButtons.DEDICATED_BUTTON_1);
        ButtonsSettings buttonsSettingsPTT_P2 = ButtonsControl.getButtonsSettings(SymetroOemConfigButtons.PRESS_MODE_LONG_PRESS, SymetroOemConfigButtons.DEDICATED_BUTTON_2);

        if (buttonsSettingsPTT_P1 == null || buttonsSettingsPTT_P2 == null)
            return false;
        if (useNewland) {
            buttonsSettingsPTT_P1.appPackageName = context.getPackageName();
            buttonsSettingsPTT_P1.state = SymetroOemConfigButtons.STATE_ON;
            buttonsSettingsPTT_P1.action = SymetroOemConfigButtons.ACTION_PTT;

            buttonsSettingsPTT_P2.state = SymetroOemConfigButtons.STATE_OFF;
        } else {
            if (buttonsSettingsPTT_P1.state == SymetroOemConfigButtons.STATE_ON && buttonsSettingsPTT_P1.appPackageName.equals(context.getPackageName())  && buttonsSettingsPTT_P1.action == SymetroOemConfigButtons.ACTION_PTT) {
                buttonsSettingsPTT_P1.state = SymetroOemConfigButtons.STATE_OFF;

                buttonsSettingsPTT_P2.state = SymetroOemConfigButtons.STATE_ON;
            } else
                return false;
        }
        // Button 1 is written first; the && skips the button 2 write when the button 1 write
        // fails.
        return ButtonsControl.updateButtonsSettings(buttonsSettingsPTT_P1) && ButtonsControl.updateButtonsSettings(buttonsSettingsPTT_P2);
    }

    /**
     * Load configuration from a json string
     * @param json : json string
     * @param applyXTrackPrefs : apply True, not apply False
     * @param applyNewLand : apply True, not apply False
     * @return True OK, False KO
     */
    public boolean applyConfigXTrackPrefFromJson(String json, Boolean applyXTrackPrefs, Boolean applyNewLand){
        JSONObject jsonObject;
        try {
            // Set before parsing, so it stays true even when the JSON is rejected.
            Helpers.hasStartConfig = true;
            jsonObject = new JSONObject(json);

            // Every get() below throws JSONException on a missing key, which ends the method with
            // false. Preferences already written by earlier apply() calls are kept.
            if (applyXTrackPrefs) {
                // JSON keys and preference keys differ in places; for example, last_char is stored
                // as terminating_character and ptt_val as button_ptt. getConfigXTrackJsonFromPref
                // uses the reverse mapping.
                String sendingModeVal = jsonObject.get("sending_mode").toString();
                prefs.edit().putString("sending_mode", sendingModeVal).apply();

                String lastCharVal = jsonObject.get("last_char").toString();
                prefs.edit().putString("terminating_character", lastCharVal).apply();

                String floatingButtonVal = jsonObject.get("float_button_val").toString();
                prefs.edit().putString("button_floating", floatingButtonVal).apply();

                // Stored as an int, so the value must parse as an integer; a NumberFormatException
                // is not caught by the JSONException handler and reaches the caller.
                int floatingButtonSizeVal = Integer.parseInt(jsonObject.get("float_button_size_val").toString());
                prefs.edit().putInt("floating_button_size", floatingButtonSizeVal).apply();

                String floatingButtonColorVal = jsonObject.get("float_button_color_val").toString();
                prefs.edit().putString("floating_button_color", floatingButtonColorVal).apply();

                String pushToTalkVal = jsonObject.get("ptt_val").toString();
                prefs.edit().putString("button_ptt", pushToTalkVal).apply();

                // Requests the swap with true for every PTT value except the first entry of
                // R.array.reading_mode; that entry passes false and asks updateSymetroButtons to
                // undo it.
                updateSymetroButtons(!pushToTalkVal.equals(context.getResources().getStringArray(R.array.reading_mode)[0]));

                // parseBoolean yields true only for the text true in any letter case, so values
                // such as 1 or yes are stored as false.
                Boolean song = Boolean.parseBoolean(jsonObject.get("song").toString());
                prefs.edit().putBoolean("song", song).apply();

                boolean vibrate = Boolean.parseBoolean(jsonObject.get("vibrate").toString());
                prefs.edit().putBoolean("vibrate", vibrate).apply();

                boolean message = Boolean.parseBoolean(jsonObject.get("message").toString());
                prefs.edit().putBoolean("message", message).apply();

                boolean enableAnalytics = Boolean.parseBoolean(jsonObject.get("analytics").toString());
                prefs.edit().putBoolean("enable_analytics", enableAnalytics).apply();

                String enterpriseId = jsonObject.get("enterprise_id").toString();
                prefs.edit().putString("enterprise_id", enterpriseId).apply();

                String licenceKeyId = jsonObject.get("licence_key").toString();
                prefs.edit().putString("licence_key", licenceKeyId).apply();

                UpdateConfigNewLand.getInstance().setUsageTrackingEnable(enableAnalytics, enterpriseId, licenceKeyId, context);

                // Each camera value must be a whole number: Long.parseLong on text such as 1.5
                // throws NumberFormatException, which is not caught here.
                JSONObject configCamJSON = jsonObject.getJSONObject("configCamera");
                Iterator<String> keys = configCamJSON.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Command command = new Command(key, Long.parseLong(configCamJSON.get(key).toString()));
                    command.applyPrefCamera(prefs);
                }
            }

            // Set even when applyXTrackPrefs is false, so it marks that this stage was passed
            // rather than that camera values were written.
            Helpers.hasApplyCameraConfig = true;

            // Without the scanner part the method returns here, leaving hasApplyScannerConfig and
            // the stored config_newland untouched.
            if(!applyNewLand) {
                Helpers.hasApplyConfig = true;
                Log.i(Helpers.TAG, "X-SCAN not connected");
                return true;
            }

            // From here, a missing configNewLand, commands, barcodeFormats or scannerOptions
            // object throws JSONException and returns false, after any earlier groups were already
            // applied.
            JSONObject configNewLand = jsonObject.getJSONObject("configNewLand");

            Log.i(Helpers.TAG,"ConfigManager Apply configNewLand");
            // Each of the three groups applies its entries through its own Command method:
            // applyPrefCommands, applyPrefBarcode and applyPrefScanner.
            JSONObject commandsJSON = configNewLand.getJSONObject("commands");
            Iterator<String> keys = commandsJSON.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Command command = new Command(key, Long.parseLong(commandsJSON.get(key).toString()));
                command.applyPrefCommands(prefs);
            }
            Log.i(Helpers.TAG,"ConfigManager has apply commands configNewLand");

            JSONObject barcodeFormatsJSON = configNewLand.getJSONObject("barcodeFormats");
            Iterator<String> keysBarcode = barcodeFormatsJSON.keys();
            while (keysBarcode.hasNext()) {
                String key = keysBarcode.next();

                Command command = new Command(key, Long.parseLong(barcodeFormatsJSON.get(key).toString()));
                command.applyPrefBarcode(prefs);
            }
            Log.i(Helpers.TAG,"ConfigManager has apply commands barcodeFormats");

            JSONObject scannerOptionsJSON = configNewLand.getJSONObject("scannerOptions");
            Iterator<String> keysScannerOptions = scannerOptionsJSON.keys();
            while (keysScannerOptions.hasNext()) {
                String key = keysScannerOptions.next();
                Command command = new Command(key, Long.parseLong(scannerOptionsJSON.get(key).toString()));
                command.applyPrefScanner(prefs);
            }

            // The whole configNewLand object is passed on as a string, not only the groups read
            // above.
            UpdateConfigNewLand.getInstance().applyConfigNewLandFromJson(configNewLand.toString());

            // The flags are set and the JSON is kept in config_newland only after
            // applyConfigNewLandFromJson returns without throwing.
            Helpers.hasApplyScannerConfig = true;
            prefs.edit().putString("config_newland", configNewLand.toString()).apply();
            Log.i(Helpers.TAG,"ConfigManager has apply config X-Scan : "+configNewLand.toString());

            Log.i(Helpers.TAG,"ConfigManager config XScan apply");
            Helpers.hasApplyConfig = true;
            return true;
        } catch (JSONException e) {
            Log.e(Helpers.TAG,"ConfigManager code is not a JSON Object");
            return false;
        }
    }

    /**
     * Get configuration in SharedPreference into json format
     * @return json object of the configuration
     */
    public JSONObject getConfigXTrackJsonFromPref(){
        // Uses the same JSON keys that applyConfigXTrackPrefFromJson reads, and takes
        // DefaultValues when a preference was never stored. Any exception is logged and returns
        // null rather than a partial object.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sending_mode", prefs.getString("sending_mode",DefaultValues.getDefaultSendingMode(context)));
            jsonObject.put("last_char", prefs.getString("terminating_character",DefaultValues.getDefaultLastChar(context)));
            jsonObject.put("float_button_val", prefs.getString("button_floating",DefaultValues.getDefaultFloatingButton(context)));
            jsonObject.put("float_button_size_val", prefs.getInt("floating_button_size",DefaultValues.getDefaultFloatingButtonSize()));
            jsonObject.put("float_button_color_val", prefs.getString("floating_button_color",DefaultValues.getDefaultFloatingButtonColor()));
            jsonObject.put("ptt_val", prefs.getString("button_ptt",DefaultValues.getDefaultPushToTalk(context)));

            jsonObject.put("song", prefs.getBoolean("song",DefaultValues.getDefaultSong()));
            jsonObject.put("vibrate", prefs.getBoolean("vibrate",DefaultValues.getDefaultVibrate()));
            jsonObject.put("message", prefs.getBoolean("message",DefaultValues.getDefaultMessage()));

            jsonObject.put("analytics", prefs.getBoolean("enable_analytics",DefaultValues.getDefaultEnableTracking()));
            jsonObject.put("enterprise_id", prefs.getString("enterprise_id",DefaultValues.getDefaultEnterpriseID()));
            jsonObject.put("licence_key", prefs.getString("licence_key",DefaultValues.getDefaultLicenceKeyID()));

            JSONObject jsonObjectConfigCamera = new JSONObject();

            // For each code name in the resource array, c_<name>_enable, c_<name>_min_size and
            // c_<name>_max_size become camera keys built from the name's entry in
            // Helpers.relationBarcodeNewLandCAM. For a mapped prefix P, they are PENA, PMIN and
            // PMAX.
            String[] codes1D = context.getResources().getStringArray(R.array.codes_1d);
            for (String code1D : codes1D) {
                // Stored as a boolean but written as 1 or 0, so the apply side can read it back
                // with Long.parseLong.
                int enable = prefs.getBoolean("c_" + code1D + "_enable", DefaultValues.getDefaultCodeEnable()) ? 1 : 0;
                String code = Helpers.relationBarcodeNewLandCAM.get(code1D);
                jsonObjectConfigCamera.put(code + "ENA", enable);

                int min = prefs.getInt("c_" + code1D + "_min_size", DefaultValues.getDefaultCurrentMin());
                jsonObjectConfigCamera.put(code + "MIN", min);

                int max = prefs.getInt("c_" + code1D + "_max_size", DefaultValues.getDefaultCurrentMax());
                jsonObjectConfigCamera.put(code + "MAX", max);
            }

            // 2D codes go into the same camera object with the same key scheme.
            String[] codes2D = context.getResources().getStringArray(R.array.codes_2d);
            for (String code2D : codes2D) {
                int enable = prefs.getBoolean("c_" + code2D + "_enable", DefaultValues.getDefaultCodeEnable()) ? 1 : 0;
                String code = Helpers.relationBarcodeNewLandCAM.get(code2D);
                jsonObjectConfigCamera.put(code + "ENA", enable);

                int min = prefs.getInt("c_" + code2D + "_min_size", DefaultValues.getDefaultCurrentMin());
                jsonObjectConfigCamera.put(code + "MIN", min);

                int max = prefs.getInt("c_" + code2D + "_max_size", DefaultValues.getDefaultCurrentMax());
                jsonObjectConfigCamera.put(code + "MAX", max);
            }

            // The centring flag, height and send delay go under CAMCTR, CAMHGT and CAMDEL, with
            // the flag again written as 1 or 0.
            int camctr = prefs.getBoolean("centre_preference", DefaultValues.getDefaultMessage()) ? 1 : 0;
            int camhgt = prefs.getInt("edt_hauteur_centre_preference", DefaultValues.getDefaultHeightCamera());
            int camdel = prefs.getInt("camera_send_data_delay", DefaultValues.getDefaultDelayCam());
            jsonObjectConfigCamera.put("CAMCTR", camctr);
            jsonObjectConfigCamera.put("CAMHGT", camhgt);
            jsonObjectConfigCamera.put("CAMDEL", camdel);
            jsonObject.put("configCamera", jsonObjectConfigCamera);

            Log.e(Helpers.TAG, jsonObjectConfigCamera.toString());
            // The scanner section comes from UpdateConfigNewLand as a JSON string and is parsed so
            // it nests as an object; text that is not valid JSON makes the catch below return
            // null.
            JSONObject jsonObjectConfigNewLand = new JSONObject(UpdateConfigNewLand.getInstance().getConfigNewLand(context));
            jsonObject.put("configNewLand", jsonObjectConfigNewLand);

            return jsonObject;
        }catch (Exception e){
            Log.e(Helpers.TAG, "ConfigManager Issue to parse config");
            return null;
        }
    }
}
