/*
 * Launches MainActivity through TestApp and checks the behaviour around it: the first screen, the
 * preferences written at first start, a managed configuration read from Settings.Secure, drawer
 * navigation, the back stack and closing. Each test begins from TestApp.reset. Screen titles are
 * read from the title_fragment view through the title helper.
 */
package com.symetro.xtrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.symetro.xtrack.config.UpdateConfigNewLand;
import com.symetro.xtrack.services.SoftTriggerService;
import com.symetro.xtrack.services.UsbService;
import com.symetro.xtrack.views.activities.MainActivity;
import com.symetro.xtrack.views.fragments.AboutFragment;
import com.symetro.xtrack.views.fragments.AnalyticsFragment;
import com.symetro.xtrack.views.fragments.FragmentInventory;
import com.symetro.xtrack.views.fragments.FragmentList;
import com.symetro.xtrack.views.fragments.SettingsFragmentCamera;
import com.symetro.xtrack.views.fragments.SettingsFragmentConfiguration;
import com.symetro.xtrack.views.fragments.SettingsFragmentDataFormatting;
import com.symetro.xtrack.views.fragments.SettingsFragmentScanner;
import com.symetro.xtrack.views.fragments.SettingsFragmentTrigger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.title_fragment)).getText().toString();
    }

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    @Test
    public void startsOnTheTriggerScreenWithTheDefaultConfiguration() {
        MainActivity activity = TestApp.launch();

        assertEquals("Trigger", title(activity));
        assertTrue(MainActivity.getCurrentFragment() instanceof SettingsFragmentTrigger);
        assertTrue(((android.view.ViewGroup) activity.findViewById(R.id.fragmentContent)).getChildCount() > 0);
        // A first start is expected to write the default sending mode and push-to-talk button, and
        // to store the default configuration's hashCode under hash_mdm.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("keyboard_wedge", prefs.getString("sending_mode", null));
        assertEquals("scanner", prefs.getString("button_ptt", null));
        assertEquals(UpdateConfigNewLand.getInstance().getDefaultConfig().hashCode(), prefs.getInt("hash_mdm", 1));
        // Both services must appear among those started during launch.
        List<String> started = TestApp.startedServices();
        assertTrue(started.contains(UsbService.class.getName()));
        assertTrue(started.contains(SoftTriggerService.class.getName()));
    }

    @Test
    public void managedConfigurationTakesOver() {
        // The configuration is initialised before launch so the built-in default can be read.
        // setDefaultConfig with an empty string keeps that built-in text, as SettingsRulesTest
        // checks.
        UpdateConfigNewLand.initUpdateConfig(app, PreferenceManager.getDefaultSharedPreferences(app));
        UpdateConfigNewLand.getInstance().setDefaultConfig("");
        // The replace relies on this exact single-quoted pair in the default text. If it matched
        // nothing, managed would equal the default and the sending_mode check would fail.
        String managed = UpdateConfigNewLand.getInstance().getDefaultConfig()
                .replace("'sending_mode':'keyboard_wedge'", "'sending_mode':'clipboard'");
        // Written before launch, so the value under xtrack_configuration is already present when
        // the activity starts.
        Settings.Secure.putString(app.getContentResolver(), "xtrack_configuration", managed);

        TestApp.launch();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("clipboard", prefs.getString("sending_mode", null));
        // mdm marks the managed source. hash_mdm now holds the managed text's hash instead of the
        // default's.
        assertTrue(prefs.getBoolean("mdm", false));
        assertEquals(managed.hashCode(), prefs.getInt("hash_mdm", 1));
    }

    @Test
    public void eachDrawerEntryOpensItsScreen() {
        MainActivity activity = TestApp.launch();
        // Each entry pairs a label with its expected fragment class. Trigger comes last, so the
        // walk ends back on the start screen after every other entry has been shown.
        Object[][] entries = {
                {"Scanner", SettingsFragmentScanner.class}, {"Camera", SettingsFragmentCamera.class},
                {"Data formatting", SettingsFragmentDataFormatting.class},
                {"Configuration", SettingsFragmentConfiguration.class}, {"List", FragmentList.class},
                {"Inventory", FragmentInventory.class}, {"Analytics", AnalyticsFragment.class},
                {"About", AboutFragment.class}, {"Trigger", SettingsFragmentTrigger.class}};
        for (Object[] entry : entries) {
            TestApp.openFromDrawer(activity, (String) entry[0]);
            Fragment shown = MainActivity.getCurrentFragment();
            assertEquals(entry[1], shown.getClass());
            assertEquals(entry[0], title(activity));
            // The fragment must be attached to this same activity, not to an earlier instance.
            assertEquals(activity, shown.getActivity());
            if (shown instanceof AboutFragment) {
                assertEquals("Version : 1.0",
                        ((TextView) activity.findViewById(R.id.txt_version)).getText().toString());
            }
        }
    }

    @Test
    public void backReturnsToTheScreenBefore() {
        MainActivity activity = TestApp.launch();
        TestApp.openFromDrawer(activity, "Inventory");
        TestApp.openFromDrawer(activity, "Scanner");
        TestApp.openFromDrawer(activity, "About");

        // The screens expected after each back press, newest first. About was opened last, so the
        // first press shows Scanner and the third reaches the Trigger start screen.
        Object[][] history = {{"Scanner", SettingsFragmentScanner.class},
                {"Inventory", FragmentInventory.class}, {"Trigger", SettingsFragmentTrigger.class}};
        for (Object[] screen : history) {
            activity.getOnBackPressedDispatcher().onBackPressed();
            // Idles after each press and before the current fragment and title are read.
            TestApp.idle();
            assertEquals(screen[1], MainActivity.getCurrentFragment().getClass());
            assertEquals(screen[0], title(activity));
        }
    }

    @Test
    public void closeStopsTheServicesAndFinishes() {
        MainActivity activity = TestApp.launch();
        // Close is a drawer entry like the screens, but it is expected to finish the activity and
        // stop both services.
        TestApp.openFromDrawer(activity, "Close");

        assertTrue(activity.isFinishing());
        List<String> stopped = TestApp.stoppedServices();
        assertTrue(stopped.contains(UsbService.class.getName()));
        assertTrue(stopped.contains(SoftTriggerService.class.getName()));
    }
}
