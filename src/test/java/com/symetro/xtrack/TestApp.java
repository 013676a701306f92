package com.symetro.xtrack;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.camera.core.ImageAnalysis;

import com.symetro.xscan.sdk.nlsdk.NLDevice;
import com.symetro.xtrack.config.ConfigManager;
import com.symetro.xtrack.config.UpdateConfigNewLand;
import com.symetro.xtrack.helpers.Helpers;
import com.symetro.xtrack.services.UsbService;
import com.symetro.xtrack.views.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What the app's tests share: a reset of its statics, its start as the host does it, a tap in its drawer. */
public final class TestApp {
    /** The file where the input tool stand-in (stubs/bin/input) writes each key and text it is given. */
    static final File INPUT_LOG = new File(System.getenv().getOrDefault("INPUT_LOG", "target/input.log"));

    private TestApp() {
    }

    /** The app and the stand-ins keep their state in statics, which outlive one test's Application. */
    static void reset() throws Exception {
        field(MainActivity.class, "prefs").set(null, null);
        field(MainActivity.class, "currentFragment").set(null, null);
        field(UpdateConfigNewLand.class, "instance").set(null, null);
        field(ConfigManager.class, "instance").set(null, null);
        field(UsbService.class, "codeHandler").set(null, null);
        ((Map<?, ?>) field(Class.forName("com.hmct.crosscalloemconfig.buttons.ButtonsControl"), "SETTINGS").get(null)).clear();
        Helpers.XTRACK_CAN_CONNECT = true;
        Helpers.hasStartConfig = Helpers.hasApplyConfig = Helpers.hasApplyScannerConfig = false;
        NLDevice.SETTINGS.clear();
        System.clearProperty("nlsdk.codes");
        System.clearProperty(ImageAnalysis.FRAMES);
        System.clearProperty("print.dir");
        Files.deleteIfExists(INPUT_LOG.toPath());
    }

    /** Launches MainActivity and runs the main looper, leaving the services it asked for unstarted. */
    static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Launches MainActivity and creates the services it started, as the host would (XTrackLauncher.startServices). */
    static MainActivity start() throws Exception {
        MainActivity activity = launch();
        XTrackLauncher.startServices();
        return activity;
    }

    /** Clicks the drawer entry with that title, as a user would. */
    static void openFromDrawer(MainActivity activity, String title) {
        ArrayList<View> rows = new ArrayList<>();
        activity.findViewById(R.id.nvView).findViewsWithText(rows, title, View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        idle();
    }

    static void openFromDrawer(MainActivity activity, int title) {
        openFromDrawer(activity, activity.getString(title));
    }

    /** The class names of the services the app asked to start, in order, taken off Robolectric's list. */
    static List<String> startedServices() {
        List<String> names = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    /** The class names of the services the app asked to stop, in order, taken off Robolectric's list. */
    static List<String> stoppedServices() {
        List<String> names = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest broadcast with that action, or null; it may be sent from another thread. */
    public static Intent broadcast(String action) {
        List<Intent> sent = new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents());
        return sent.stream().filter(i -> action.equals(i.getAction())).reduce((first, last) -> last).orElse(null);
    }

    /** Waits up to five seconds for a condition that another thread makes true. */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) Thread.sleep(100);
    }

    /** A declared field, made readable and writable. */
    static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
