/*
 * Robolectric tests of how the CodeHandler held by UsbService delivers a code. Each test writes a
 * sending mode to preferences, then calls handlingCode. Each mode is checked by what it leaves
 * behind: clipboard changes and Enter logged in TestApp.INPUT_LOG, broadcasts for the intent
 * modes, and started activities for injection and URLs. The list and inventory screens are checked
 * by their text, and camera codes by the scanner configuration they store or push.
 */
package com.symetro.xtrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.symetro.xscan.sdk.TestScanner;
import com.symetro.xscan.sdk.nlsdk.NLDevice;
import com.symetro.xtrack.broadcast.CodeHandler;
import com.symetro.xtrack.config.ConfigManager;
import com.symetro.xtrack.helpers.Helpers;
import com.symetro.xtrack.services.UsbService;
import com.symetro.xtrack.views.activities.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** How CodeHandler sends a code, by sending mode and by the screen shown. */
@RunWith(RobolectricTestRunner.class)
public class CodeHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private MainActivity activity;
    private CodeHandler handler;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        activity = TestApp.start();
        // The handler comes from UsbService, so TestApp.start must run first.
        handler = UsbService.getCodeHandler();
        // Clearing this leaves only the activities started by each test's own sends for the
        // injection and URL checks.
        shadowOf(app).clearNextStartedActivities();
    }

    private void send(String mode, String code) {
        prefs.edit().putString("sending_mode", mode).apply();
        // Codes are tagged as coming from the scanner. Camera codes take the configuration path
        // checked further down.
        handler.handlingCode(code, Helpers.SCANNER);
        TestApp.idle();
    }

    @Test
    public void clipboardHoldsTheCodeThenIsCleared() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        List<String> clips = new ArrayList<>();
        // Each clip change is recorded, as null when the clip is cleared, so the
        // CLIP-1-then-cleared order can be checked.
        clipboard.addPrimaryClipChangedListener(() -> clips.add(clipboard.hasPrimaryClip()
                ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null));

        send(Helpers.CLIPBOARD, "CLIP-1");
        TestApp.waitFor(() -> clips.size() >= 2);
        assertEquals("CLIP-1", clips.get(0));
        assertFalse(clipboard.hasPrimaryClip());
        assertEquals(List.of("keyevent 66"), Files.readAllLines(TestApp.INPUT_LOG.toPath()));    // then Enter
    }

    @Test
    public void intentsBroadcastTheCode() throws Exception {
        send(Helpers.INTENT_SYMETRO, "SYM-1");
        send(Helpers.INTENT_VELOCITY, "VEL-1");
        Thread.sleep(1000);
        assertEquals("SYM-1", TestApp.broadcast("com.symetro.xtrack.action.BARCODE").getStringExtra("com.symetro.xtrack.data_string"));
        // Velocity mode broadcasts under its own action but with the same data_string extra key.
        assertEquals("VEL-1", TestApp.broadcast("com.wavelink.intent.action.BARCODE").getStringExtra("com.symetro.xtrack.data_string"));
    }

    @Test
    public void injectionRequestsCountTheirId() {
        send(Helpers.INJECTION_SYMETRO, "INJ-1");
        send(Helpers.INJECTION_SYMETRO, "INJ-2");
        for (int id = 1; id >= 0; id--) {    // the latest first
            Intent request = shadowOf(app).getNextStartedActivity();
            assertEquals(Helpers.INTENT_SYMETRO_REQUEST_XTRACK_INJECT, request.getAction());
            assertEquals("INJ-" + (id + 1), request.getStringExtra(Helpers.EXTRA_KEY_XTRACK_INJECT_DATA));
            // Request ids start at 0 and rise by one per send, and xtrack_req_id holds 2 after the
            // two sends.
            assertEquals(id, request.getIntExtra(Helpers.EXTRA_KEY_XTRACK_REQID, -1));
        }
        assertEquals(2, prefs.getInt("xtrack_req_id", 0));
    }

    @Test
    public void urlOpensTheBrowser() {
        // In keyboard wedge mode a URL opens an ACTION_VIEW activity instead of being typed.
        send(Helpers.KEYBOARD_WEDGE, "https://example.com/a");
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/a", view.getDataString());
    }

    @Test
    public void listAndInventoryScreensTakeTheCode() {
        TestApp.openFromDrawer(activity, R.string.list);
        send(Helpers.KEYBOARD_WEDGE, "LIST\u001D1");
        assertEquals("LIST1\n", ((EditText) activity.findViewById(R.id.edt_list)).getText().toString());

        TestApp.openFromDrawer(activity, R.string.inventory);
        send(Helpers.KEYBOARD_WEDGE, "INV-1");
        send(Helpers.KEYBOARD_WEDGE, "INV-1");
        // The inventory counts repeats on one line, so two identical scans give "INV-1 : 2". No
        // key events are logged, because the screen took the code.
        assertEquals("INV-1 : 2\n", ((EditText) activity.findViewById(R.id.edt_list)).getText().toString());
        assertFalse(TestApp.INPUT_LOG.exists());
    }

    @Test
    public void cameraConfigurationIsAppliedOrKeptForTheScanner() throws Exception {
        JSONObject config = ConfigManager.getInstance(app).getConfigXTrackJsonFromPref();
        config.put("sending_mode", Helpers.CLIPBOARD);
        config.getJSONObject("configNewLand").getJSONObject("commands").put("QRCMAX", 77);

        handler.handlingCode(config.toString(), Helpers.CAMERA);    // no scanner: kept for later
        assertEquals(Helpers.CLIPBOARD, prefs.getString("sending_mode", ""));
        assertTrue(prefs.getBoolean("config_push", false));
        // The changed QRCMAX is kept in config_newland, and config_push marks it as still to be
        // sent to a scanner.
        assertTrue(prefs.getString("config_newland", "").contains("\"QRCMAX\":77"));

        TestScanner.attach(app, "N1ER12345678");
        handler.handlingCode(config.toString(), Helpers.CAMERA);    // scanner: pushed now
        // With a scanner attached, the same code sends @QRCMAX77 at once.
        assertTrue(NLDevice.SETTINGS.contains("@QRCMAX77"));
    }

    @Test
    public void lastCharIsAKeyEvent() throws Exception {
        for (String lastChar : new String[]{Helpers.TAB, Helpers.ENTER, Helpers.NONE}) {
            prefs.edit().putString("terminating_character", lastChar).apply();
            // TAB and ENTER log the key events 61 and 66, and NONE logs nothing.
            handler.sendLastChar(prefs, app);
        }
        assertEquals(List.of("keyevent 61", "keyevent 66"), Files.readAllLines(TestApp.INPUT_LOG.toPath()));
    }
}
