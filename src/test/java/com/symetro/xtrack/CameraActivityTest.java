/*
 * Robolectric tests of CameraActivity. Each test writes frames as PNG files, lists them in the
 * ImageAnalysis.FRAMES system property and runs the activity. It then reads what CodeHandler
 * broadcast. startApp sets sending_mode to intent_symetro, so accepted codes go out as BARCODE
 * broadcasts, and sent() collects their data_string extras. setUp grants camera and storage
 * permissions and flash support, and single tests withdraw them to reach the refused-permission
 * and no-torch paths.
 */
package com.symetro.xtrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.camera.core.Camera;
import androidx.camera.core.ImageAnalysis;
import androidx.preference.PreferenceManager;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.symetro.xscan.sdk.TestScanner;
import com.symetro.xscan.sdk.nlsdk.NLDevice;
import com.symetro.xtrack.services.SoftTriggerService;
import com.symetro.xtrack.views.activities.CameraActivity;
import com.symetro.xtrack.views.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** CameraActivity reading frames made here, through the CameraX and ML Kit stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    private static final String BARCODE = "com.symetro.xtrack.action.BARCODE";
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Starts the app as XTrackLauncher does, so UsbService hands codes to CodeHandler. */
    private MainActivity startApp() throws Exception {
        MainActivity main = TestApp.start();
        // intent_symetro makes CodeHandler broadcast BARCODE intents, which is what sent() reads.
        prefs.edit().putString("sending_mode", "intent_symetro").apply();
        return main;
    }

    /** A 1080×1920 frame with the code that ZXing writes, centred on row centreY. */
    private static File frame(String text, BarcodeFormat format, int centreY) throws Exception {
        // QR codes get a 600×600 square and other formats 800×200. Both fit across the 1080-pixel
        // width.
        boolean qr = format == BarcodeFormat.QR_CODE;
        BitMatrix m = new MultiFormatWriter().encode(text, format, qr ? 600 : 800, qr ? 600 : 200);
        int[] pixels = new int[1080 * 1920];
        Arrays.fill(pixels, Color.WHITE);
        // Example: an 800×200 code centred on row 960 has left 140 and top 860, so it covers rows
        // 860 to 1059. Nothing clips the code, so it must lie inside the frame.
        int left = (1080 - m.getWidth()) / 2, top = centreY - m.getHeight() / 2;
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                // Only dark modules are painted. Every other pixel stays white from the fill.
                if (m.get(x, y)) pixels[(top + y) * 1080 + left + x] = Color.BLACK;
            }
        }
        return save(Bitmap.createBitmap(pixels, 1080, 1920, Bitmap.Config.ARGB_8888));
    }

    private static File save(Bitmap bitmap) throws Exception {
        File file = File.createTempFile("frame", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so module edges reach the decoder unchanged.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static File blank() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        return save(bitmap);
    }

    private static void frames(File... files) {
        StringBuilder paths = new StringBuilder();
        // The paths are joined with the platform path separator, with one trailing. The order
        // given here is the order in which the frames are read, which the counting tests rely on.
        for (File file : files) paths.append(file.getPath()).append(File.pathSeparator);
        System.setProperty(ImageAnalysis.FRAMES, paths.toString());
    }

    private static Intent camera(boolean importConfig) {
        // ImportConfig false is the ordinary reading mode. The import test takes its intent from
        // the app instead.
        return new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("ImportConfig", importConfig);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 30 seconds and idles TestApp between checks so that queued work runs.
        // The final assert reports a timeout instead of hanging.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            TestApp.idle();
            Thread.sleep(5);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Runs the camera until it finishes and returns the codes CodeHandler broadcast. */
    private List<String> read(Intent intent) throws Exception {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        // The code goes out only after the activity finishes, possibly after a set delay, so the
        // wait is first for finishing and then for a broadcast.
        await(activity::isFinishing);
        await(() -> !sent().isEmpty());
        return sent();
    }

    private List<String> sent() {
        List<String> codes = new ArrayList<>();
        for (Intent i : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
            // Only BARCODE broadcasts count, in the order they were sent, so other broadcasts the
            // app makes are ignored.
            if (BARCODE.equals(i.getAction())) codes.add(i.getStringExtra("com.symetro.xtrack.data_string"));
        }
        return codes;
    }

    @Test
    public void codeSeenInFourFramesIsSentWithPrefixAndSuffixAfterTheDelay() throws Exception {
        startApp();
        // The prefix "<" and suffix ">" wrap the value. camera_send_data_delay of 1000 ms holds
        // the broadcast after the activity finishes, which the elapsed-time assertion checks.
        prefs.edit().putBoolean("enable_prefix", true).putString("prefix", "<")
                .putBoolean("enable_suffix", true).putString("suffix", ">")
                .putInt("camera_send_data_delay", 1000).apply();
        frames(frame("12345678", BarcodeFormat.CODE_128, 960));
        ActivityController<CameraActivity> controller =
                Robolectric.buildActivity(CameraActivity.class, camera(false)).setup();
        // Opening the camera stops SoftTriggerService. Tearing the activity down at the end starts
        // it again.
        assertEquals(SoftTriggerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        await(controller.get()::isFinishing);
        long finished = System.currentTimeMillis();
        await(() -> !sent().isEmpty());
        assertTrue(System.currentTimeMillis() - finished >= 1000);
        assertEquals(Arrays.asList("<12345678>"), sent());

        controller.pause().stop().destroy();
        assertEquals(SoftTriggerService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void onlyEnabledFormatsAreRead() throws Exception {
        startApp();
        // With Code 128 disabled, the four Code 128 frames are passed over and the four QR frames
        // give the only code.
        prefs.edit().putBoolean("c_code128_enable", false).apply();
        File c128 = frame("C128", BarcodeFormat.CODE_128, 960), qr = frame("QR1", BarcodeFormat.QR_CODE, 960);
        frames(c128, c128, c128, c128, qr, qr, qr, qr);
        assertEquals(Arrays.asList("QR1"), read(camera(false)));
    }

    @Test
    public void centreModeKeepsOnlyCodesInTheBand() throws Exception {
        startApp();
        // The centre band is 50 percent of the screen height. The code centred on row 300 lies
        // outside it, so only the one on row 960 is sent. In this mode the centre view shows and
        // the crosshair hides.
        prefs.edit().putBoolean("centre_preference", true).putInt("edt_hauteur_centre_preference", 50).apply();
        frames(frame("TOP", BarcodeFormat.CODE_128, 300), frame("MIDDLE", BarcodeFormat.CODE_128, 960));
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, camera(false)).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.center).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.crosshair).getVisibility());
        await(activity::isFinishing);
        await(() -> !sent().isEmpty());
        assertEquals(Arrays.asList("MIDDLE"), sent());
    }

    @Test
    public void flashSwitchesTheTorchOrClosesWithoutOne() throws Exception {
        // A blank frame never yields a code, so the activity stays open while the torch is
        // switched.
        frames(blank());
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, camera(false)).setup().get();
        TestApp.idle();
        ImageButton flash = activity.findViewById(R.id.btn_flash);
        flash.performClick();
        // camera is a private field, read by reflection through TestApp.field.
        Camera camera = (Camera) TestApp.field(CameraActivity.class, "camera").get(activity);
        assertTrue(camera.getCameraControl().isTorchEnabled());
        // The icon shows what the next click will do: the light-off icon while the torch is on,
        // and the light-on icon once it is off.
        assertEquals(R.drawable._cc_light_off_small, shadowOf(flash.getDrawable()).getCreatedFromResId());
        flash.performClick();
        assertFalse(camera.getCameraControl().isTorchEnabled());
        assertEquals(R.drawable._cc_light_on_small, shadowOf(flash.getDrawable()).getCreatedFromResId());

        // Without flash support the activity shows the no_torch dialog and finishes once its
        // positive button is pressed.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        activity = Robolectric.buildActivity(CameraActivity.class, camera(false)).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.no_torch), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedPermissionsShowTheToastAndNoCamera() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        frames(frame("12345678", BarcodeFormat.CODE_128, 960));
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, camera(false)).setup().get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // The activity's own request is answered with the camera denied and storage granted. This
        // leads to the refused toast, and cameraProvider stays null.
        activity.onRequestPermissionsResult(10, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        TestApp.idle();
        assertEquals(app.getString(R.string.camera_permission_refused), ShadowToast.getTextOfLatestToast());
        assertNull(activity.cameraProvider);
    }

    @Test
    public void importModeAppliesTheConfigurationQrAndPushesItToTheScanner() throws Exception {
        // The scanner is attached first so the imported configuration can be pushed to it at once.
        TestScanner.attach(app, "N1ER12345678");
        MainActivity main = startApp();
        TestApp.openFromDrawer(main, R.string.configuration);
        // The QR is generated while sending_mode is clipboard, so the configuration it carries
        // holds clipboard. The mode is then set back to intent_symetro, so seeing clipboard again
        // later shows the import was applied.
        prefs.edit().putString("sending_mode", "clipboard").apply();
        main.findViewById(R.id.btn_generate_qr).performClick();
        Bitmap qr = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.qr_code_img)).getDrawable()).getBitmap();
        Bitmap big = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        big.eraseColor(Color.WHITE);
        // The QR is scaled to 1000×1000 without filtering, which keeps module edges hard. Placed
        // at (40, 460), it is centred on column 540 and row 960 of the frame.
        new Canvas(big).drawBitmap(Bitmap.createScaledBitmap(qr, 1000, 1000, false), 40, 460, null);
        prefs.edit().putString("sending_mode", "intent_symetro").apply();
        NLDevice.SETTINGS.clear();
        File c128 = frame("C128", BarcodeFormat.CODE_128, 960), config = save(big);
        // The Code 128 frames come first. In import mode they are not sent, as the empty sent() at
        // the end shows.
        frames(c128, c128, c128, c128, config, config, config, config);

        main.findViewById(R.id.btn_read_qr).performClick();
        Intent read = shadowOf(main).getNextStartedActivity();
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, read).setup().get();
        View frame = activity.findViewById(R.id.qr_code_corner);
        // In import mode the qr_code_corner frame is shown and laid out with a non-zero size.
        assertTrue(frame.isShown() && frame.getWidth() > 0 && frame.getHeight() > 0);
        await(activity::isFinishing);
        // After an import the activity goes back to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        await(() -> "clipboard".equals(prefs.getString("sending_mode", "")) && !NLDevice.SETTINGS.isEmpty());
        assertTrue(sent().isEmpty());
    }

    @Test
    public void aValueIsAcceptedAtItsFourthReadSinceTheLastFrameWithoutCode() throws Exception {
        startApp();
        File a = frame("AAAA", BarcodeFormat.CODE_128, 960), b = frame("BBBB", BarcodeFormat.CODE_128, 960);
        // Three reads of AAAA and then a blank frame restart the count, so the single AAAA after
        // the blank never reaches four. BBBB reaches four and is the only code sent.
        frames(a, a, a, blank(), a, b, b, b, b);
        assertEquals(Arrays.asList("BBBB"), read(camera(false)));
    }

    @Test
    public void isCenterTakesTheBandAroundRow960() throws Exception {
        prefs.edit().putBoolean("centre_preference", true).putInt("edt_hauteur_centre_preference", 50).apply();
        // With the camera denied, no frames are analysed, so isCenter can be called on its own.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, camera(false)).setup().get();
        // half is half of the 50 percent band, a quarter of the screen height. Indices 1 and 5
        // carry the two y values that the check reads.
        int half = (int) (app.getResources().getDisplayMetrics().heightPixels * 0.5f) / 2;
        assertTrue(activity.isCenter(new int[]{0, 960 - half, 0, 0, 0, 960 - half, 0, 0}));
        // These points sit exactly on the band's edges once the two y values are averaged: (900 +
        // 1020 + 2·half) / 2 = 960 + half. Both edges pass, and one pixel past either edge fails.
        assertTrue(activity.isCenter(new int[]{0, 900, 0, 0, 0, 1020 + 2 * half, 0, 0}));
        assertFalse(activity.isCenter(new int[]{0, 960 - half - 1, 0, 0, 0, 960 - half - 1, 0, 0}));
        assertFalse(activity.isCenter(new int[]{0, 960 + half + 1, 0, 0, 0, 960 + half + 1, 0, 0}));
    }

    @Test
    public void checkLengthOfCodeKeepsValuesWithinTheStoredBounds() throws Exception {
        // A Code 39 maximum of 0 leaves no upper bound, so the 20-character value is kept. The QR
        // value has no stored bounds and is kept too.
        prefs.edit().putInt("c_code128_min_size", 3).putInt("c_code128_max_size", 5)
                .putInt("c_code39_min_size", 3).putInt("c_code39_max_size", 0).apply();
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, camera(false)).setup().get();
        // codes is set directly so checkLengthOfCode has a list to add to without a camera run.
        activity.codes = new ArrayList<>();
        Method check = CameraActivity.class.getDeclaredMethod("checkLengthOfCode", CodeMLKIT.class);
        check.setAccessible(true);
        // With bounds 3 to 5, "12" and "123456" are dropped and "123" and "12345" are kept, so
        // both ends are inclusive.
        for (String value : new String[]{"12", "123", "12345", "123456"}) {
            check.invoke(activity, new CodeMLKIT(value, Barcode.FORMAT_CODE_128));
        }
        check.invoke(activity, new CodeMLKIT("12345678901234567890", Barcode.FORMAT_CODE_39));
        check.invoke(activity, new CodeMLKIT("{\"qr\":\"with no stored bounds\"}", Barcode.FORMAT_QR_CODE));
        assertEquals(Arrays.asList("123", "12345", "12345678901234567890", "{\"qr\":\"with no stored bounds\"}"), activity.codes);
    }
}
