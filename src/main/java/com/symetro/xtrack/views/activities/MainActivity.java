/*
 * Hosts the app's only screen: a toolbar and a navigation drawer whose items swap settings, list,
 * inventory, analytics and about fragments into one container, with a back history of the
 * fragments they replaced. onCreate reads the managed configuration and, when its hash differs
 * from the one stored in preferences, pushes it to the scanner through the UpdateConfigNewLand
 * singleton; it may also ask for an injected configuration, which comes back in onActivityResult.
 * onResume starts UsbService and SoftTriggerService, and onStop stops them when both trigger
 * buttons are at their defaults. The preferences and the current fragment are static, so other
 * classes read them through the static getters.
 */
package com.symetro.xtrack.views.activities;

import static com.symetro.xtrack.helpers.Helpers.TAG;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import com.symetro.xtrack.R;
import com.symetro.xtrack.config.ConfigManager;
import com.symetro.xtrack.config.Mdm;
import com.symetro.xtrack.config.UpdateConfigNewLand;
import com.symetro.xtrack.databinding.ActivityMainBinding;
import com.symetro.xtrack.helpers.DefaultValues;
import com.symetro.xtrack.helpers.Helpers;
import com.symetro.xtrack.services.SoftTriggerService;
import com.symetro.xtrack.services.UsbService;
import com.symetro.xtrack.views.fragments.AboutFragment;
import com.symetro.xtrack.views.fragments.AnalyticsFragment;
import com.symetro.xtrack.views.fragments.FragmentInventory;
import com.symetro.xtrack.views.fragments.FragmentList;
import com.symetro.xtrack.views.fragments.SettingsFragmentCamera;
import com.symetro.xtrack.views.fragments.SettingsFragmentConfiguration;
import com.symetro.xtrack.views.fragments.SettingsFragmentDataFormatting;
import com.symetro.xtrack.views.fragments.SettingsFragmentScanner;
import com.symetro.xtrack.views.fragments.SettingsFragmentTrigger;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {

    /*
     * Notifies when the orientation of the Activity changes.
     */
    private OrientationEventListener orientationEventListener;
    /**
     * Holds the navigation drawer; setupDrawerToggle needs it to be assigned before it runs.
     */
    private DrawerLayout drawer;
    private Toolbar toolbar;
    private TextView title;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Back history used as a stack: drawViewFragmentSelect pushes the outgoing fragment, and
     * returnToLastFragment pops the newest entry and shows it again.
     */
    ArrayList<Fragment> lastFragmentList;
    private ImageButton saveConfig;
    /**
     * Request code passed to requestPermissions in onCreate and matched in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_ALL = 10;
    /**
     * Static so that getPreferences can serve other classes; it stays null until the first
     * onCreate has run.
     */
    static SharedPreferences prefs;
    /**
     * Static, so it outlives one activity instance while the process lives; onCreate and
     * setupDrawerContent treat null as "nothing shown yet".
     */
    static Fragment currentFragment;
    Bundle savedInstanceState;

    int currentIdMenu;
    NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialisation du DataBinding
        ActivityMainBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // Liez la classe Mdm à la vue
        Mdm mdm = new Mdm(false);
        // Binds a Mdm built with false to the layout, so views bound to it start from that state.
        binding.setMdm(mdm);
        this.savedInstanceState = savedInstanceState;

        Log.i(TAG, "onCreate");
        // On API levels below 33 the list stays empty, and hasPermissions then returns true, so no
        // request is made.
        List<String> permissionList = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionList.add(android.Manifest.permission.POST_NOTIFICATIONS);
        }

        String[] permissions = permissionList.toArray(new String[permissionList.size()]);
        // The request runs asynchronously, and onCreate carries on without waiting; the outcome is
        // only logged in onRequestPermissionsResult.
        if (!hasPermissions(this, permissions)) {
            Log.i(TAG, "request permissions");
            requestPermissions(permissions, PERMISSION_ALL);
        }

        lastFragmentList = new ArrayList<>();
        // Must be assigned before the configuration steps below and before any static
        // getPreferences caller.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        //Initialisation UpdateConfigNewland si besoin
        if (UpdateConfigNewLand.getInstance() == null) {
            // Creates the singleton only once per process, so later onCreate calls reuse the same
            // scanner configuration object.
            UpdateConfigNewLand.initUpdateConfig(this, prefs);
        }
        //get config if mdm is active
        String xtrackConfiguration = Helpers.getXtrackConfiguration(this);
        // The hash of the last configuration pushed; a default of 1 means a first launch counts as
        // different whenever the current config hashes to anything else.
        int prefsHashMdm = prefs.getInt("hash_mdm", 1);

        //apply new xtrack configuration
        if (!xtrackConfiguration.isEmpty()) {
            // if new config push it in mdm key vpref if not already updated
            if (prefsHashMdm != xtrackConfiguration.hashCode()) {
                UpdateConfigNewLand.getInstance().setDefaultConfig(xtrackConfiguration);
            }
            prefs.edit().putBoolean("mdm", true).apply();
        } else {
            prefs.edit().putBoolean("mdm", false).apply();
            // With no managed configuration, the default config is reset and the mdm flag is
            // cleared.
            UpdateConfigNewLand.getInstance().setDefaultConfig("");
        }


        // Pushes to the scanner only when the current default config differs from the last one
        // pushed; storing its hash afterwards makes the next launch skip the push until the config
        // changes.
        if (prefsHashMdm != UpdateConfigNewLand.getInstance().getDefaultConfig().hashCode()) {
            Log.i(TAG, "push config hash diff");
            UpdateConfigNewLand.getInstance().connect(); //try to connect scanner
            UpdateConfigNewLand.getInstance().connect(); //try to connect scanner
            // Clears the stored scanner serial number before the new configuration is sent.
            prefs.edit().putString("last_serial_number_xscan", "").apply(); //clear serial number

            //Send Config
            UpdateConfigNewLand.getInstance().PushDefaultConfigXTrack(getApplicationContext(), prefs, true);
            prefs.edit().putInt("hash_mdm", UpdateConfigNewLand.getInstance().getDefaultConfig().hashCode()).apply();
        }


        // When the app may not draw over other apps, the system settings page is opened; the flow
        // is not blocked waiting for the user.
        if (!Settings.canDrawOverlays(this)) {
            askPermission();
        }

        // Setting de la Toolbar
        this.toolbar = findViewById(R.id.toolbar);
        this.toolbar.setTitleTextColor(getResources().getColor(R.color.black, getTheme()));
        setSupportActionBar(toolbar);

        // Titre du Fragment courant
        title = toolbar.findViewById(R.id.title_fragment);
        // requireNonNull throws if setSupportActionBar did not install an action bar, rather than
        // failing later on a null.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        drawer = findViewById(R.id.drawer_layout);

        // Setup du DrawerToggle, boutton permettant d'ouvrir/fermer le drawer
        drawerToggle = setupDrawerToggle();
        drawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.cc_black, getTheme()));
        drawerToggle.setDrawerIndicatorEnabled(true);

        /*
          Sync l'état du drawer
          (empêche la flèche d'être en position haute si le drawer n'est pas ouvert par exemple)
         */
        drawerToggle.syncState();

        // Lie le drawerToggle au drawer
        drawer.addDrawerListener(drawerToggle);

        // Récupération de la NavigationView du menu
        navigationView = findViewById(R.id.nvView);

        // On recreation, the static currentFragment is replaced by the fragment the manager
        // restores under "current_fragment"; when none is restored it is kept, and onResume shows
        // its screen again. With no current fragment, setupDrawerContent installs the trigger
        // screen.
        Fragment restored = savedInstanceState == null ? null
                : getSupportFragmentManager().getFragment(savedInstanceState, "current_fragment");
        if (restored != null) {
            currentFragment = restored;
        }
        // Setup du drawer content (list des fragments)
        setupDrawerContent();

        // Every back press goes to returnToLastFragment; when the history is empty nothing
        // happens, so back never leaves the activity through this path.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                returnToLastFragment();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);


        try {
            // Only in the INJECTION_SYMETRO sending mode is the injected configuration
            // requested; the reply is handled in onActivityResult under request code 1.
            if (prefs.getString("sending_mode", DefaultValues.getDefaultSendingMode(this)).equals(Helpers.INJECTION_SYMETRO)) {
                {
                    /*
                        request key injected xtrack
                     */
                    Log.i(TAG, "Send Intent REQUEST_XTRACK_CONFIG");
                    Intent intent = new Intent("com.android.internal.intent.action.REQUEST_XTRACK_CONFIG");
                    // Request code 1 is the value onActivityResult checks before it applies the
                    // returned configuration; any exception here, such as no activity able to
                    // handle the action, is swallowed.
                    startActivityForResult(intent, 1, new Bundle());
                }
            }
        } catch (Exception ignored) {
        }

        // Created here but only enabled in onResume; it fixes the requested orientation to
        // portrait or reverse portrait depending on how the device is held.
        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                Log.i("ORIENTATION", orientation + "");
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }
                // Goes on only when the system auto-rotate setting reads 1; any other value leaves
                // the orientation untouched.
                int autoRotate = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);

                if (autoRotate != 1) return;
                int target = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                // Example: 180 degrees gives reverse portrait, 10 or 340 degrees gives portrait,
                // and 90 degrees returns without change, so landscape is never requested.
                if (orientation >= 150 && orientation <= 210) {
                    target = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                } else if (orientation > 30 && orientation < 330) {
                    return;
                }
                Log.i("TARGET", target + "");
                Log.i("requestOrientation", getRequestedOrientation() + "");
                // Setting the orientation only when it differs avoids repeated requests while the
                // sensor reports many angles in the same range.
                if (getRequestedOrientation() != target) {
                    setRequestedOrientation(target);
                }
            }
        };

    }


    /**
     * Runs the scanner connection and config push once; the "firstrun" flag is cleared even when
     * the push throws, so a failed first push is not retried here.
     */
    protected void firstAppLaunch() {
        if (prefs.getBoolean("firstrun", true)) {

            Log.i(TAG, "first launch app");
            try {
                UpdateConfigNewLand.getInstance().connect(); //try to connect scanner
                UpdateConfigNewLand.getInstance().connect(); //try to connect scanner

                //Send Config
                UpdateConfigNewLand.getInstance().PushDefaultConfigXTrack(getApplicationContext(), prefs, true);

            } catch (Exception exc) {
                Log.e(TAG, "" + exc.getMessage());
                Log.e(TAG, "" + exc.getStackTrace());
            }
            Log.i(TAG, "End first Run");

            prefs.edit().putBoolean("firstrun", false).apply();

        }
    }


    /**
     * Returns null if no MainActivity has been created yet in this process.
     */
    public static SharedPreferences getPreferences() {
        return prefs;
    }

    /**
     * Returns the fragment last chosen through the drawer or back history; it may be null before
     * setupDrawerContent runs.
     */
    public static Fragment getCurrentFragment() {
        return currentFragment;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_ALL: {
                // Only the first result is checked, which matches the single notification
                // permission that onCreate can request.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i(TAG, "permission granted");
                } else {
                    Log.i(TAG, "permission not granted");
                }
                return;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Adds nothing to outState, so the "current_fragment" key read in onCreate is not written
        // by this class.
        super.onSaveInstanceState(outState);
    }

    /**
     * Méthode retournant un drawerToggle
     */
    private ActionBarDrawerToggle setupDrawerToggle() {
        // The string resources are the accessibility descriptions for the open and close states of
        // the toggle.
        return new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open,
                R.string.drawer_close);
    }

    private void setupDrawerContent() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        try {

            // Installs the trigger settings screen as the default only when no fragment is
            // current, and checks its drawer item to match.
            if (currentFragment == null) {
                currentFragment = SettingsFragmentTrigger.class.newInstance();
                fragmentManager.beginTransaction().replace(R.id.fragmentContent, new SettingsFragmentTrigger()).commit();
                title.setText(R.string.trigger);
                navigationView.getMenu().findItem(R.id.nav_trigger).setChecked(true);
            }
        } catch (IllegalAccessException | InstantiationException e) {
            Log.e(TAG, "SetupDrawerContent:" + e.getMessage());

        }

        // on ajoute un listener pour changer l'attribut "checked" et afficher le bon fragment
        navigationView.setItemTextColor(getColorStateList(R.color.cc_black_grey));
        // Every drawer tap goes through drawViewFragmentSelect; returning true keeps the tapped
        // item shown as selected.
        navigationView.setNavigationItemSelectedListener(
                menuItem -> {
                    drawViewFragmentSelect(menuItem);
                    return true;
                });
        MenuItem item = navigationView.getMenu().findItem(R.id.nav_close);
        SpannableString spanString = new SpannableString(item.getTitle());
        // Colours the whole title of the close item red; the span runs from 0 to the text length.
        spanString.setSpan(new ForegroundColorSpan(getColor(R.color.cc_red)), 0, spanString.length(), 0); //fix color
        item.setTitle(spanString);


    }

    /**
     * Opens the overlay permission settings page for this package; the result is not tracked.
     */
    private void askPermission() {
        // open the floating menu display settings screen
        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + this.getPackageName())), null);
    }

    public void returnToLastFragment() {
        // vérifie que la liste de fragment n'est pas vide
        if (!lastFragmentList.isEmpty()) {
            // set le current fragment au dernier de la liste
            currentFragment = lastFragmentList.get(lastFragmentList.size() - 1);
            // The popped fragment is shown before it is removed from the list; updateMenu then
            // syncs the drawer check mark and title with it.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, currentFragment).commit();
            lastFragmentList.remove(lastFragmentList.size() - 1);
            updateMenu();
        }
    }

    // permet de mettre à jour le navigation drawer lors d'un retour en arriere
    public void updateMenu() {
        // Walks every drawer item and acts only on the one whose fragment class matches
        // currentFragment; this throws if currentFragment is null.
        // Redrawing the shown screen is no step in the back history, so the history is cut back
        // to its size before the loop.
        int historySize = lastFragmentList.size();
        Menu menu = navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            switch (item.getItemId()) {
                case R.id.nav_about -> {
                    if (currentFragment.getClass().equals(AboutFragment.class)) {
                        item.setChecked(true);
                        title.setText(item.getTitle());
                        // drawViewFragmentSelect replaces the restored fragment with a fresh
                        // instance of the same class.
                        drawViewFragmentSelect(item);
                    }
                }
                case R.id.nav_analytics -> {
                    if (currentFragment.getClass().equals(AnalyticsFragment.class)) {
                        item.setChecked(true);
                        title.setText(item.getTitle());
                        drawViewFragmentSelect(item);
                    }
                }
                case R.id.nav_camera -> {
                    if (currentFragment.getClass().equals(SettingsFragmentCamera.class)) {
                        item.setChecked(true);
                        title.setText(item.getTitle());
                        drawViewFragmentSelect(item);
                    }
                }
                case R.id.nav_data_formatting -> {
                    if (currentFragment.getClass().equals(SettingsFragmentDataFormatting.class)) {
                        item.setChecked(true);
                        title.setText(item.getTitle());
                        drawViewFragmentSelect(item);
                    }
                }
                case R.id.nav_inventory -> {
                    if (currentFragment.getClass().equals(FragmentInventory.class)) {
                        item.setChecked(true);
                        title.setText(item.getTitle());
                        // For the inventory and list screens, the view is rebuilt only when the
                        // current instance cannot give a layout inflater, which keeps an attached
                        // instance and its state.
                        DrawIfCurrentFragmentIsBlank(currentFragment, item);
                    }
                }
                case R.id.nav_list -> {
                    if (currentFragment.getClass().equals(FragmentList.class)) {
                        item.setChecked(true);
                        title.setText(item.getTitle());
                        DrawIfCurrentFragmentIsBlank(currentFragment, item);
                    }
                }
                case R.id.nav_profile -> {
                    if (currentFragment.getClass().equals(SettingsFragmentConfiguration.class)) {
                        item.setChecked(true);
                        title.setText(item.getTitle());
                        drawViewFragmentSelect(item);
                    }
                }
                case R.id.nav_scanner -> {
                    if (currentFragment.getClass().equals(SettingsFragmentScanner.class)) {
                        item.setChecked(true);
                        title.setText(item.getTitle());
                        drawViewFragmentSelect(item);
                    }
                }
                case R.id.nav_trigger -> {
                    if (currentFragment.getClass().equals(SettingsFragmentTrigger.class)) {
                        item.setChecked(true);
                        title.setText(item.getTitle());
                        drawViewFragmentSelect(item);
                    }
                }
                default -> {
                }
            }
        }
        lastFragmentList.subList(historySize, lastFragmentList.size()).clear();
    }


    public void drawViewFragmentSelect(MenuItem menuItem) {
        // The outgoing fragment is recorded first, so back can return to it; currentFragment stays
        // null if the reflective creation below fails.
        lastFragmentList.add(currentFragment);
        Class fragmentClass;
        currentFragment = null;
        // selection du fragment selon l'item du menu
        switch (menuItem.getItemId()) {
            case R.id.nav_about -> {
                fragmentClass = AboutFragment.class;
                currentIdMenu = R.id.nav_inventory;
            }
            case R.id.nav_analytics -> {
                fragmentClass = AnalyticsFragment.class;
                currentIdMenu = R.id.nav_analytics;
            }
            case R.id.nav_camera -> {
                fragmentClass = SettingsFragmentCamera.class;
                currentIdMenu = R.id.nav_inventory;
            }
            case R.id.nav_data_formatting -> {
                fragmentClass = SettingsFragmentDataFormatting.class;
                currentIdMenu = R.id.nav_inventory;
            }
            case R.id.nav_inventory -> {
                fragmentClass = FragmentInventory.class;
                currentIdMenu = R.id.nav_inventory;
            }
            case R.id.nav_list -> {
                fragmentClass = FragmentList.class;
                currentIdMenu = R.id.nav_inventory;
            }
            case R.id.nav_profile -> {
                fragmentClass = SettingsFragmentConfiguration.class;
                currentIdMenu = R.id.nav_inventory;
            }
            case R.id.nav_scanner -> {
                fragmentClass = SettingsFragmentScanner.class;
                currentIdMenu = R.id.nav_inventory;
            }
            // Stops the services and finishes the task, but the code below still builds and
            // commits the trigger fragment.
            case R.id.nav_close -> {
                fragmentClass = SettingsFragmentTrigger.class;
                closeApp();
                finishAndRemoveTask();
            }
            default -> fragmentClass = SettingsFragmentTrigger.class;
        }


        try {
            // newInstance needs a public no-argument constructor on the fragment class; any
            // exception is only printed.
            currentFragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, currentFragment).commit();
        menuItem.setChecked(true);
        title.setText(menuItem.getTitle());

        /*
         Close the navigation drawer when a fragment is selected, after a 100 ms delay
        */
        new Handler().postDelayed(() -> drawer.closeDrawers(), 100);
    }

    /**
     * getLayoutInflater throws when the fragment is not attached to a host, and only then is the
     * item selected again to show a new instance.
     */
    public void DrawIfCurrentFragmentIsBlank(Fragment fragment, MenuItem menuItem) {
        try {
            fragment.getLayoutInflater();
        } catch (Exception e) {
            drawViewFragmentSelect(menuItem);
        }
    }

    // fonctions permettant la demande de permission si besoin
    public static boolean hasPermissions(Context context, String... permissions) {
        // A null context or a null array counts as granted, and so does an empty array, since the
        // loop never runs.
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Sync up la toolbar et le ActionBarDrawerToggle
     */
    @Override
    protected void onPostCreate(Bundle savedState) {
        super.onPostCreate(savedState);
        // Runs after onRestoreInstanceState, so the toggle icon matches a drawer that the system
        // restored as open.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Passage de la configuration changée au ActionBarDrawerToggle
        drawerToggle.onConfigurationChanged(config);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Activation du drawerToggle lorsque l'item est cliqué
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Treats a service as running when an active notification of this app carries the given id;
     * onResume checks id 1 for UsbService and id 2 for SoftTriggerService.
     */
    private Boolean myServiceIsRunning(int id) {
        return Helpers.myServiceIsRunning(getApplicationContext(), id);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sets auto_start to true on every resume; closeServicesIfTriggerNotBind sets it back to
        // false when the app closes itself on stop.
        prefs.edit().putBoolean("auto_start", true).apply();
        Boolean autoStart = prefs.getBoolean("auto_start", false);
        Log.i(TAG, "OnResume autoStart : " + autoStart);

        // Brings the drawer check mark and title back in line with the static currentFragment
        // after the activity returns.
        updateMenu();
        if (!myServiceIsRunning(1)) {
            startService(new Intent(this, UsbService.class));
        }

        if (!myServiceIsRunning(2)) {
            startService(new Intent(this, SoftTriggerService.class));
        }
        Log.i(TAG, "onResume");

        // Enabled only when the device has a usable sensor; otherwise the orientation is left to
        // the system.
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result that carries extras logs every extra and stores the XTRACK_NEXTREQ id; a
        // missing int reads as 0 through Bundle.getInt.
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            Log.i(TAG, "onActivityResult RESULT_OK");

            Bundle bundle = data.getExtras();
            String bundleValue = "Bundle {";
            for (String key : bundle.keySet()) {
                bundleValue += " " + key + " => " + bundle.get(key) + ";";
            }
            bundleValue += " }";
            Log.i(TAG, "Bundle : " + bundleValue);

            try {
                int reqId = bundle.getInt("android.intent.extra.XTRACK_NEXTREQ");
                prefs.edit().putInt("xtrack_req_id", reqId).apply();

                // Request code 1 is the configuration request sent from onCreate; its JSON is
                // applied once a scanner connection has been tried, and the services are then
                // restarted.
                if (requestCode == 1) {
                    String configXtrack = bundle.getString("android.intent.extra.XTRACK_CONFIG");
                    Log.i(TAG, "onActivityResult EXTRA_KEY_XTRACK_NEXTREQ: " + reqId);
                    Log.i(TAG, "onActivityResult EXTRA_KEY_XTRACK_CONFIG : " + configXtrack);
                    ConfigManager configManager = ConfigManager.getInstance(this);
                    UpdateConfigNewLand.getInstance().tryToConnectScanner();
                    // The current connection state is passed so that ConfigManager can decide
                    // whether the configuration reaches the scanner now.
                    configManager.applyConfigXTrackPrefFromJson(configXtrack, true, UpdateConfigNewLand.getInstance().isConnected());
                    restartServices();
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            // Handle cancel
            Log.e(TAG, "onActivityResult RESULT_CANCELED");
        }
    }


    /**
     * Both services are stopped before being started again, so they come back up after the new
     * configuration is written to preferences.
     */
    protected void restartServices() {
        stopService(new Intent(this, UsbService.class));
        stopService(new Intent(this, SoftTriggerService.class));
        startService(new Intent(this, UsbService.class));
        startService(new Intent(this, SoftTriggerService.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
        orientationEventListener.disable();
    }

    @Override
    protected void onStop() {
        Log.i(TAG, "onStop");
        // Runs before super.onStop; when the app is not closed here, the services keep running
        // after the activity leaves the screen.
        closeServicesIfTriggerNotBind();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");

    }

    protected void closeServicesIfTriggerNotBind() {
        String gun_scan = prefs.getString("button_floating", DefaultValues.getDefaultFloatingButton(this));
        String gun_ptt = prefs.getString("button_ptt", DefaultValues.getDefaultReadingMode(this));
        // Only when both the floating button and the push-to-talk button are still at their
        // defaults is the app closed on stop; any custom trigger keeps the services alive.
        if (gun_scan.equals(DefaultValues.getDefaultFloatingButton(this)) && gun_ptt.equals(DefaultValues.getDefaultReadingMode(this))) {
            Log.i(TAG, "closeApp");
            prefs.edit().putBoolean("auto_start", false).apply();
            Boolean autoStart = prefs.getBoolean("auto_start", false);
            Log.i(TAG, "closeApp autoStart : " + autoStart);

            closeApp();
        }
    }

    private void closeApp() {
        // Releases the scanner connection held by the singleton before stopping both services and
        // finishing the activity.
        UpdateConfigNewLand.getInstance().close();
        stopService(new Intent(this, SoftTriggerService.class));
        stopService(new Intent(this, UsbService.class));
        Log.i(TAG, "close services");
        finish();
    }
}
