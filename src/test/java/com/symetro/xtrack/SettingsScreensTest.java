/*
 * Drives each settings screen of MainActivity under Robolectric, mostly with a TestScanner
 * attached. It checks what the clicks leave behind: preferences, the scanner commands recorded in
 * NLDevice.SETTINGS, stored JSON, toasts, dialogs, started activities and services, and overlay
 * windows. A test calls start first, opens its screen from the drawer, clicks controls and answers
 * the dialogs they open through the dialog helper. Platform button state is reached by reflection
 * on the com.hmct buttons control. trigger builds the soft trigger service from its queued start
 * intent, and touch sends synthetic gestures to the floating button overlay.
 */
package com.symetro.xtrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.symetro.xscan.sdk.TestScanner;
import com.symetro.xscan.sdk.nlsdk.NLDevice;
import com.symetro.xtrack.config.ConfigManager;
import com.symetro.xtrack.config.UpdateConfigNewLand;
import com.symetro.xtrack.helpers.Helpers;
import com.symetro.xtrack.services.SoftTriggerService;
import com.symetro.xtrack.services.UsbService;
import com.symetro.xtrack.views.activities.CameraActivity;
import com.symetro.xtrack.views.activities.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.Arrays;

/** Each settings screen, opened from the drawer and driven through its controls and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private MainActivity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        // Makes Settings.canDrawOverlays report true, so overlay windows such as the floating
        // button can be added.
        ShadowSettings.setCanDrawOverlays(true);
    }

    private void start(boolean scanner) throws Exception {
        // The scanner is attached before the activity starts, so it is present during startup.
        if (scanner) TestScanner.attach(RuntimeEnvironment.getApplication(), "N1ER12345678");
        activity = TestApp.start();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Startup may already send commands. Clearing the list here leaves only those caused by
        // the test's own clicks.
        NLDevice.SETTINGS.clear();
    }

    @Test
    public void floatingButtonShowsDragsAndTaps() throws Exception {
        start(true);
        TestApp.openFromDrawer(activity, R.string.trigger);
        activity.findViewById(R.id.radio_camera_flottant).performClick();
        activity.findViewById(R.id.tb_color).performClick();
        SeekBar size = activity.findViewById(R.id.seekbar_button_size);
        size.setProgress(4);
        // setProgress alone does not call onStopTrackingTouch, so the listener is called by hand
        // for the size to be saved.
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        assertEquals("camera", prefs.getString("button_floating", ""));
        assertEquals("light", prefs.getString("floating_button_color", ""));
        assertEquals(4, prefs.getInt("floating_button_size", 0));

        // trigger builds the soft trigger service from its latest queued start intent, which adds
        // the overlay window read next.
        trigger();
        ImageView icon = overlay().findViewById(R.id.btn_scan);
        assertEquals(R.drawable._cc_btn_flottant_cam, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Size 4 is expected to give a window 240 pixels wide.
        assertEquals(240, ((WindowManager.LayoutParams) overlay().getLayoutParams()).width);
        // A drag of 30 by 40 from the press point is expected to be stored as the new position.
        touch(icon, 30, 40);
        assertEquals(30, prefs.getInt("position_flottant_x", 0));
        assertEquals(40, prefs.getInt("position_flottant_y", 0));
        // A press and lift with no move counts as a tap. With the camera choice it opens
        // CameraActivity, which is looked up on the application's shadow.
        touch(icon, 0, 0);
        assertEquals(CameraActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.radio_scanner_flottant).performClick();
        // trigger is called again because switching to the scanner choice is expected to queue a
        // fresh start of the service.
        trigger();
        // The code is queued in TestScanner before the tap. Earlier started activities are dropped
        // so that the next one found is the scan's result.
        TestScanner.codes("https://example.test/read");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        touch(overlay().findViewById(R.id.btn_scan), 0, 0);
        // The result arrives asynchronously, so the test waits until an activity start is queued.
        // Its data must be the scanned URL.
        TestApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("https://example.test/read", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void pushToTalkAsksBeforeTakingTheButton() throws Exception {
        start(false);
        TestApp.openFromDrawer(activity, R.string.trigger);
        // Marks button 0 as held by another package, which is expected to make the app ask before
        // taking it.
        holdButton("com.other.app");
        activity.findViewById(R.id.radio_camera_ptt).performClick();
        // Declining keeps the scanner radio checked and button_ptt unchanged. The asked dialog
        // must still be the latest, so no second dialog followed.
        AlertDialog asked = dialog(DialogInterface.BUTTON_NEGATIVE, null);
        assertEquals(activity.getString(R.string.override_conf), shadowOf(asked).getTitle());
        assertEquals(asked, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(R.id.radio_scanner_ptt, ((RadioGroup) activity.findViewById(R.id.radioGroupPushToTalk)).getCheckedRadioButtonId());
        assertEquals("scanner", prefs.getString("button_ptt", ""));

        activity.findViewById(R.id.radio_camera_ptt).performClick();
        dialog(DialogInterface.BUTTON_POSITIVE, null);
        assertEquals("camera", prefs.getString("button_ptt", ""));
        assertEquals(activity.getString(R.string.success_activating_ptt), ShadowToast.getTextOfLatestToast());
        // Accepting hands button 0 to this app's package, read back through a fresh control
        // instance.
        assertEquals(activity.getPackageName(), platformButton(0).getClass().getField("appPackageName").get(platformButton(0)));

        holdButton("com.other.app");
        // With the button held by another package again, choosing none and accepting is expected
        // to store none but show the deactivation error toast.
        activity.findViewById(R.id.radio_aucun_ptt).performClick();
        dialog(DialogInterface.BUTTON_POSITIVE, null);
        assertEquals("none", prefs.getString("button_ptt", ""));
        assertEquals(activity.getString(R.string.error_deactivating_ptt), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scannerSettingsReachTheScanner() throws Exception {
        start(true);
        TestApp.openFromDrawer(activity, R.string.scanner);
        // Toggles eight checkboxes in turn, each starting from its default.
        for (int id : new int[]{R.id.cb_center_mode_scanner, R.id.cb_inverse_mode, R.id.cb_mobile_mode, R.id.cb_white_led,
                R.id.cb_enable_vibrator, R.id.cb_message_alert, R.id.cb_song_alert, R.id.enable_qr}) {
            activity.findViewById(id).performClick();
        }
        activity.findViewById(R.id.btn_scanner_mode).performClick();
        // Choices in these dialogs are found by view id. Id 1 is expected to pick the detection
        // mode.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(1).performClick();
        dialog(DialogInterface.BUTTON_POSITIVE, null);
        activity.findViewById(R.id.max_qr).performClick();
        // One press of minus is expected to leave the QR maximum at 6143.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_minus).performClick();
        dialog(DialogInterface.BUTTON_POSITIVE, null);

        // The list must match exactly and in order. The eight checkbox clicks yield only five
        // commands before SCNMOD2, so some checkboxes change preferences alone. The mode and QR
        // size values then follow in click order.
        assertEquals(Arrays.asList("@CADENA1", "@ALLINV1", "@EXPLVL2", "@ILLSCN0", "@QRCENA0", "@SCNMOD2", "@SCNTCE0",
                "@QRCENA0", "@QRCMIN1", "@QRCMAX6143"), NLDevice.SETTINGS);
        assertEquals("true true true false false true true false detection 6143", prefs.getBoolean("scanner_centering", false)
                + " " + prefs.getBoolean("inverse_mode", false) + " " + prefs.getBoolean("mobile_mode", false)
                + " " + prefs.getBoolean("scanner_white_led", true) + " " + prefs.getBoolean("vibrate", true)
                + " " + prefs.getBoolean("message", false) + " " + prefs.getBoolean("song", false)
                + " " + prefs.getBoolean("qr_enable", true) + " " + prefs.getString("scanner_mode", "")
                + " " + prefs.getInt("qr_max_size", 0));
        assertEquals("6143", ((TextView) activity.findViewById(R.id.max_qr)).getText());
        assertEquals(activity.getString(R.string.detection), ((TextView) activity.findViewById(R.id.txtScannerMode)).getText());
        // The stored config_newland JSON must mirror these changes in its scannerOptions,
        // barcodeFormats and commands sections.
        JSONObject stored = new JSONObject(prefs.getString("config_newland", ""));
        JSONObject options = stored.getJSONObject("scannerOptions");
        assertEquals("1 1 2 0 2 0 6143", options.get("CADENA") + " " + options.get("ALLINV") + " " + options.get("EXPLVL") + " "
                + options.get("ILLSCN") + " " + options.get("SCNMOD") + " " + stored.getJSONObject("barcodeFormats").get("QRCENA")
                + " " + stored.getJSONObject("commands").get("QRCMAX"));
        // config_push stays false while the scanner link is open.
        assertFalse(prefs.getBoolean("config_push", true));

        // Once the link is closed, a click still flips inverse_mode back and is expected to set
        // config_push.
        UpdateConfigNewLand.getInstance().close();
        activity.findViewById(R.id.cb_inverse_mode).performClick();
        assertTrue(prefs.getBoolean("config_push", false));
        assertFalse(prefs.getBoolean("inverse_mode", true));
    }

    @Test
    public void cameraSettingsAndSendDelay() throws Exception {
        // No scanner is attached, so these camera settings are expected to land in preferences
        // alone.
        start(false);
        TestApp.openFromDrawer(activity, R.string.camera);
        activity.findViewById(R.id.camera_enable_qr).performClick();
        activity.findViewById(R.id.cb_center_camera).performClick();
        activity.findViewById(R.id.camera_max_qr).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_minus).performClick();
        dialog(DialogInterface.BUTTON_POSITIVE, null);
        activity.findViewById(R.id.btn_center_height).performClick();
        // One press of plus is expected to leave the centre height at 6.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_plus).performClick();
        dialog(DialogInterface.BUTTON_POSITIVE, null);
        TestApp.openFromDrawer(activity, R.string.data_formatting);
        activity.findViewById(R.id.textDelayCam).performClick();
        // The camera send delay is set from the data formatting screen. The second, empty entry
        // must leave 250 in place.
        dialog(DialogInterface.BUTTON_POSITIVE, "250");
        activity.findViewById(R.id.textDelayCam).performClick();
        dialog(DialogInterface.BUTTON_POSITIVE, "");    // a cleared field keeps the delay

        assertFalse(prefs.getBoolean("c_qr_enable", true));
        assertTrue(prefs.getBoolean("centre_preference", false));
        assertEquals(6143, prefs.getInt("c_qr_max_size", 0));
        assertEquals(6, prefs.getInt("edt_hauteur_centre_preference", 0));
        assertEquals(250, prefs.getInt("camera_send_data_delay", 0));
    }

    @Test
    public void dataFormattingReachesTheScanner() throws Exception {
        start(true);
        TestApp.openFromDrawer(activity, R.string.data_formatting);
        activity.findViewById(R.id.cb_prefix).performClick();
        activity.findViewById(R.id.btn_prefix).performClick();
        // The prefix is typed after it is enabled. The dialog helper fills the edt field before
        // pressing OK.
        dialog(DialogInterface.BUTTON_POSITIVE, "AB");
        activity.findViewById(R.id.btn_suffix).performClick();
        dialog(DialogInterface.BUTTON_POSITIVE, "Z");
        activity.findViewById(R.id.cb_aim_prefix).performClick();
        activity.findViewById(R.id.btn_last_char).performClick();
        // Choice id 2 in the terminating character dialog is expected to be tab.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(2).performClick();
        dialog(DialogInterface.BUTTON_POSITIVE, null);

        assertEquals("AB Z true true tab", prefs.getString("prefix", "") + " " + prefs.getString("suffix", "") + " "
                + prefs.getBoolean("enable_prefix", false) + " " + prefs.getBoolean("enable_aim_prefix", false)
                + " " + prefs.getString("terminating_character", ""));
        // Checked with containsAll, so order does not matter. The prefix, suffix, AIM prefix and
        // terminator must reach the scanner as these commands, and the message prints the whole
        // list on failure.
        assertTrue(NLDevice.SETTINGS.toString(), NLDevice.SETTINGS.containsAll(Arrays.asList(
                "@CPRENA1", "@CPRSET4142", "@CSUSET5a", "@AIDENA1", "@TSUENA1")));
        // The prefix is stored in scannerOptions as the number under CPRSET, the same value
        // SettingsRulesTest maps back to prefix text.
        assertEquals(0x4142, new JSONObject(prefs.getString("config_newland", "")).getJSONObject("scannerOptions").getLong("CPRSET"));
        assertEquals(activity.getString(R.string.tab), ((TextView) activity.findViewById(R.id.txtLastChar)).getText());

        activity.findViewById(R.id.btn_sending_mode).performClick();
        // Choice id 4 is the injection mode. It is expected to switch xtrack_enable on in
        // Settings.Secure and ask for a configuration with request code 1.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(4).performClick();
        dialog(DialogInterface.BUTTON_POSITIVE, null);
        assertEquals("injection_symetro", prefs.getString("sending_mode", ""));
        assertEquals(1, Settings.Secure.getInt(activity.getContentResolver(), "xtrack_enable"));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.internal.intent.action.REQUEST_XTRACK_CONFIG", request.intent.getAction());
        assertEquals(1, request.requestCode);
    }

    @Test
    public void configurationShowsAppliesAndExports() throws Exception {
        start(true);
        // Clears ConfigManager's cached instance by reflection, so getInstance below does not hand
        // back an instance left over from an earlier test.
        TestApp.field(ConfigManager.class, "instance").set(null, null);
        TestApp.openFromDrawer(activity, R.string.configuration);
        String json = ConfigManager.getInstance(activity).getConfigXTrackJsonFromPref().toString();

        activity.findViewById(R.id.btn_generate_qr).performClick();
        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qr_code_img)).getDrawable()).getBitmap();
        // The QR bitmap's pixels are decoded with ZXing, and the decoded text must be the exported
        // JSON exactly.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(json, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        activity.findViewById(R.id.btn_export_config).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Export passes the same JSON as plain text inside the chooser's intent.
        assertEquals(json, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // A non-default value and a cleared command list make the reset visible: button_floating
        // must return to none and FACDEF must be sent.
        prefs.edit().putString("button_floating", "camera").apply();
        NLDevice.SETTINGS.clear();
        activity.findViewById(R.id.btn_apply_default_config).performClick();
        // Waits up to 100 × 50 ms, that is 5 s, for Helpers.hasApplyConfig. It then runs one
        // second of main-looper time so queued UI updates reach text_progress.
        for (int i = 0; i < 100 && !Helpers.hasApplyConfig; i++) Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(activity.getString(R.string.config_imported), ((TextView) activity.findViewById(R.id.text_progress)).getText());
        assertEquals("none", prefs.getString("button_floating", ""));
        assertTrue(NLDevice.SETTINGS.contains("@FACDEF"));
    }

    @Test
    public void analyticsNeedsIdAndKey() throws Exception {
        start(true);
        TestApp.openFromDrawer(activity, R.string.analytics);
        // With no enterprise id or licence key, activation is expected to be refused, leaving a
        // toast and an unchecked box.
        activity.findViewById(R.id.check_activate_analytics).performClick();
        assertEquals(activity.getString(R.string.analytics_impossible_activate), ShadowToast.getTextOfLatestToast());
        assertFalse(((android.widget.CheckBox) activity.findViewById(R.id.check_activate_analytics)).isChecked());

        activity.findViewById(R.id.btn_enterprise_id).performClick();
        dialog(DialogInterface.BUTTON_POSITIVE, "ent-1");
        activity.findViewById(R.id.btn_licence_key).performClick();
        dialog(DialogInterface.BUTTON_POSITIVE, "key-1");
        activity.findViewById(R.id.check_activate_analytics).performClick();
        assertTrue(prefs.getBoolean("enable_analytics", false));

        activity.findViewById(R.id.btn_licence_key).performClick();
        // An empty key is refused with a toast, and the saved key is kept.
        dialog(DialogInterface.BUTTON_POSITIVE, "");
        assertEquals(activity.getString(R.string.analytics_impossible_empty_field), ShadowToast.getTextOfLatestToast());
        assertEquals("key-1", prefs.getString("licence_key", ""));

        // A queued code plus startScan is expected to broadcast a scan event carrying the
        // enterprise id and licence key entered above.
        TestScanner.codes("https://example.test/tracked");
        UpdateConfigNewLand.getInstance().startScan(activity);
        TestApp.waitFor(() -> TestApp.broadcast("com.symetro.xscan.action.HANDLE_SCAN_EVENT") != null);
        Intent tracking = TestApp.broadcast("com.symetro.xscan.action.HANDLE_SCAN_EVENT");
        assertEquals("ent-1 key-1", tracking.getStringExtra("com.symetro.xscan.enterprise_id") + " "
                + tracking.getStringExtra("com.symetro.xscan.enterprise_licence"));
    }

    @Test
    public void injectedConfigurationIsApplied() throws Exception {
        // Set before start, so startup itself asks for an injected configuration with request code
        // 1.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("sending_mode", "injection_symetro").apply();
        start(false);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        JSONObject config = ConfigManager.getInstance(activity).getConfigXTrackJsonFromPref();
        // The answer carries a changed configuration and a next request id of 7.
        config.put("sending_mode", "clipboard").put("float_button_val", "camera");
        Intent data = new Intent().putExtra("android.intent.extra.XTRACK_CONFIG", config.toString())
                .putExtra("android.intent.extra.XTRACK_NEXTREQ", 7);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null) ;
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);    // an answer with no data changes nothing
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);

        assertEquals("clipboard camera 7", prefs.getString("sending_mode", "") + " "
                + prefs.getString("button_floating", "") + " " + prefs.getInt("xtrack_req_id", 0));
        assertEquals(UsbService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        Intent intent, last = null;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) last = intent;
        assertEquals(SoftTriggerService.class.getName(), last.getComponent().getClassName());
    }

    private void holdButton(String pkg) throws Exception {
        // The platform buttons control is loaded by name and driven through reflection. Each call
        // makes a new instance, so button state must outlive any single instance for the later
        // reads to see it.
        Class<?> control = Class.forName("com.hmct.crosscalloemconfig.buttons.ButtonsControl");
        Object settings = platformButton(0);
        settings.getClass().getField("appPackageName").set(settings, pkg);
        // A foreign package with state true marks the button as taken.
        settings.getClass().getField("state").set(settings, true);
        control.getMethod("updateButtonsSettings", settings.getClass()).invoke(control.newInstance(), settings);
    }

    private Object platformButton(int id) throws Exception {
        Class<?> control = Class.forName("com.hmct.crosscalloemconfig.buttons.ButtonsControl");
        // Asks for press mode 0 and the given dedicated button id.
        return control.getMethod("getButtonsSettings", int.class, int.class).invoke(control.newInstance(), 0, id);
    }

    private SoftTriggerService trigger() throws Exception {
        Intent intent;
        SoftTriggerService service = null;
        // Drains every queued start. Each SoftTriggerService intent builds a new service, so the
        // last one wins, and create plus startCommand run its normal start path.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(SoftTriggerService.class.getName())) {
                service = Robolectric.buildService(SoftTriggerService.class, intent).create().startCommand(0, 1).get();
            }
        }
        // Fails when no start of the service was queued since the last drain.
        assertNotNull(service);
        return service;
    }

    private View overlay() {
        java.util.List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(Activity.WINDOW_SERVICE))).getViews();
        // The last added window is the newest overlay, the floating button that trigger just
        // added.
        return views.get(views.size() - 1);
    }

    /** Presses, moves by (dx, dy) in 20 steps when given, and lifts. */
    private void touch(View view, int dx, int dy) {
        // All events share one timestamp and begin at (100, 100) in the view.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Moves are sent only when dx + dy is not zero. Each step adds a twentieth of the offset,
        // so the twentieth move lands on the lift point.
        for (int i = 1; dx + dy != 0 && i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100 + dx * i / 20f, 100 + dy * i / 20f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
    }

    /** Types text into the latest dialog's field when given, then presses its button. */
    private AlertDialog dialog(int button, String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A null text leaves the field alone, for dialogs that offer choices instead of an edit
        // box.
        if (text != null) ((EditText) dialog.findViewById(R.id.edt)).setText(text);
        dialog.getButton(button).performClick();
        // Idles after the click so the dialog's handlers finish before the caller asserts.
        TestApp.idle();
        return dialog;
    }
}
