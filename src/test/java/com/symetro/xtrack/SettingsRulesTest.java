/*
 * Tests the rules behind the settings without opening any screen. ConfigManager turns preferences
 * into the JSON configuration and back, and refuses incomplete configurations. Each scanner
 * Command writes its own preference keys, and UpdateConfigNewLand keeps a default configuration
 * and splits command strings. setUp resets the app, takes the default shared preferences and hands
 * them to UpdateConfigNewLand before getting the ConfigManager, so every test in the class works
 * on that one preference store.
 */
package com.symetro.xtrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.symetro.xtrack.buttons.ButtonsControl;
import com.symetro.xtrack.config.ConfigManager;
import com.symetro.xtrack.config.UpdateConfigNewLand;
import com.symetro.xtrack.helpers.Command;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the settings screens rest on: the JSON configuration and the scanner commands. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;
    private ConfigManager manager;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        UpdateConfigNewLand.initUpdateConfig(app, prefs);
        manager = ConfigManager.getInstance(app);
    }

    @Test
    public void configurationRoundTripsThroughThePreferences() throws Exception {
        // Stores strings, ints and booleans across button, camera, formatting, scanner mode and
        // barcode keys, so the round trip covers each value type.
        prefs.edit().putString("button_floating", "scanner").putInt("c_qr_max_size", 300).putInt("camera_send_data_delay", 40)
                .putString("suffix", "ab").putBoolean("enable_suffix", true).putString("scanner_mode", "detection")
                .putBoolean("qr_enable", false).putInt("pdf417_min_size", 3).putBoolean("centre_preference", true).commit();
        String json = manager.getConfigXTrackJsonFromPref().toString();
        // Clearing every preference before applying means the values can come back only from the
        // JSON.
        prefs.edit().clear().commit();

        assertTrue(manager.applyConfigXTrackPrefFromJson(json, true, true));
        // Applying with both flags true is expected to store the configNewLand part, as text,
        // under config_newland.
        assertEquals(new JSONObject(json).getJSONObject("configNewLand").toString(), prefs.getString("config_newland", ""));
        prefs.edit().remove("config_newland").commit();
        // With config_newland removed again, exporting must reproduce the first JSON text exactly,
        // so key order is part of what round-trips.
        assertEquals(json, manager.getConfigXTrackJsonFromPref().toString());
    }

    /** A device that reports no second dedicated button. */
    public static class OneButtonControl extends com.hmct.crosscalloemconfig.buttons.ButtonsControl {
        @Override
        public com.hmct.crosscalloemconfig.buttons.ButtonsSettings getButtonsSettings(int pressMode, int dedicatedButtonId) {
            // Button 0 keeps the platform answer. Any other id gets null, as if that button were
            // missing.
            return dedicatedButtonId == 0 ? super.getButtonsSettings(pressMode, dedicatedButtonId) : null;
        }
    }

    @Test
    public void pushToTalkWithoutASecondButtonStillApplies() throws Exception {
        // Swapping this static class name is how the test puts OneButtonControl in place. The
        // finally restores it, because a static field keeps its value for later tests in the same
        // JVM.
        ButtonsControl.BUTTON_CONTROL = OneButtonControl.class.getName();
        try {
            JSONObject json = manager.getConfigXTrackJsonFromPref().put("ptt_val", "camera");
            // Even with null settings for the second button, applying ptt_val camera is expected
            // to succeed and store camera as button_ptt.
            assertTrue(manager.applyConfigXTrackPrefFromJson(json.toString(), true, false));
            assertEquals("camera", prefs.getString("button_ptt", ""));
        } finally {
            ButtonsControl.BUTTON_CONTROL = com.hmct.crosscalloemconfig.buttons.ButtonsControl.class.getName();
        }
    }

    @Test
    public void configurationMissingAKeyIsRefused() throws Exception {
        JSONObject json = manager.getConfigXTrackJsonFromPref();
        // One missing top-level key is enough for the whole configuration to be refused.
        json.remove("vibrate");
        assertFalse(manager.applyConfigXTrackPrefFromJson(json.toString(), true, false));

        json = manager.getConfigXTrackJsonFromPref();
        json.getJSONObject("configNewLand").remove("scannerOptions");
        assertFalse(manager.applyConfigXTrackPrefFromJson(json.toString(), true, true));
        // A refused configuration leaves config_newland unwritten, so the empty default comes
        // back.
        assertEquals("", prefs.getString("config_newland", ""));
    }

    @Test
    public void commandsWriteTheirPreferences() {
        // Each Command is a name and an int value, applied through the method for its group:
        // camera, barcode, commands or scanner.
        new Command("C39MIN", 4).applyPrefCamera(prefs);
        new Command("CAMDEL", 250).applyPrefCamera(prefs);
        new Command("CAMCTR", 1).applyPrefCamera(prefs);
        new Command("QRCENA", 0).applyPrefBarcode(prefs);
        new Command("PDFMAX", 2000).applyPrefCommands(prefs);
        new Command("EXPLVL", 2).applyPrefScanner(prefs);
        new Command("SCNMOD", 2).applyPrefScanner(prefs);
        new Command("CPRSET", 0x4142).applyPrefScanner(prefs);

        // The values are joined into one string so a failure shows them all. C39MIN on the camera
        // side goes to the c_ key, CAMCTR 1 becomes true, QRCENA 0 becomes false, EXPLVL 2 turns
        // mobile_mode on, SCNMOD 2 becomes detection, and CPRSET's number comes back as prefix
        // text.
        assertEquals("4 250 true false 2000 true detection AB", prefs.getInt("c_code39_min_size", 0) + " "
                + prefs.getInt("camera_send_data_delay", 0) + " " + prefs.getBoolean("centre_preference", false) + " "
                + prefs.getBoolean("qr_enable", true) + " " + prefs.getInt("pdf417_max_size", 0) + " "
                + prefs.getBoolean("mobile_mode", false) + " " + prefs.getString("scanner_mode", "") + " "
                + prefs.getString("prefix", ""));
        // The camera command writes only the c_ key, never the scanner's code39_min_size.
        assertFalse(prefs.contains("code39_min_size"));
    }

    @Test
    public void defaultConfigIsCheckedBeforeItIsKept() throws Exception {
        UpdateConfigNewLand update = UpdateConfigNewLand.getInstance();
        // An empty string is accepted and leaves the built-in default in place. That default lists
        // QRCMIN among its commands and applies without refusal.
        assertTrue(update.setDefaultConfig(""));
        String builtIn = update.getDefaultConfig();
        assertTrue(new JSONObject(builtIn).getJSONObject("configNewLand").getJSONObject("commands").has("QRCMIN"));
        assertTrue(manager.applyConfigXTrackPrefFromJson(builtIn, true, true));

        // org.json accepts keys in single quotes. A configNewLand holding commands, scannerOptions
        // and barcodeFormats, even empty ones, is the smallest configuration that is kept.
        String valid = "{'configNewLand':{'commands':{},'scannerOptions':{},'barcodeFormats':{}}}";
        assertTrue(update.setDefaultConfig(valid));
        // Missing barcodeFormats, missing configNewLand and text that is not JSON are each
        // refused, and the last valid default stays in place.
        assertFalse(update.setDefaultConfig("{'configNewLand':{'commands':{},'scannerOptions':{}}}"));
        assertFalse(update.setDefaultConfig("{'sending_mode':'clipboard'}"));
        assertFalse(update.setDefaultConfig("not json"));
        assertEquals(valid, update.getDefaultConfig());
    }

    @Test
    public void transformCommandSplitsTheTrailingNumber() {
        // The trailing digits become the value and the rest becomes the command: 128MIN1 gives
        // 128MIN and 1, and QRCMAX6144 gives QRCMAX and 6144.
        Command min = UpdateConfigNewLand.getInstance().transformCommand("128MIN1");
        Command max = UpdateConfigNewLand.getInstance().transformCommand("QRCMAX6144");
        assertEquals("128MIN 1 QRCMAX 6144", min.command + " " + min.commandValue + " " + max.command + " " + max.commandValue);
        assertEquals("128", min.head);
        // FACDEF has no trailing digits and is expected to throw NumberFormatException. The
        // AssertionError escapes, because the catch takes only that exception.
        try {
            UpdateConfigNewLand.getInstance().transformCommand("FACDEF");
            throw new AssertionError("a command without a value was split");
        } catch (NumberFormatException expected) {
        }
    }
}
