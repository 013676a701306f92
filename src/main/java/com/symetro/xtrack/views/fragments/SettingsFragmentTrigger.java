/*
 * Settings screen for the trigger buttons: a floating on-screen button (none, camera or scanner,
 * with a size and a light or dark color) and a push-to-talk button with the same three modes. Each
 * control saves its choice in the default SharedPreferences and restarts SoftTriggerService when
 * the floating button changes. It then passes the full current set of values to
 * manager.getConfiguration().trigger(...). Push-to-talk changes also rewrite the button settings
 * read through ButtonsControl, asking the user before taking over a button this package does not
 * already hold with state on. onAttach must store the activity before onCreateView runs.
 */
package com.symetro.xtrack.views.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.symetro.xtrack.R;
import com.symetro.xtrack.buttons.ButtonsControl;
import com.symetro.xtrack.buttons.ButtonsSettings;
import com.symetro.xtrack.buttons.SymetroOemConfigButtons;
import com.symetro.xtrack.config.ConfigManager;
import com.symetro.xtrack.config.Mdm;
import com.symetro.xtrack.databinding.FragmentSettingsTriggerBinding;
import com.symetro.xtrack.helpers.DefaultValues;
import com.symetro.xtrack.helpers.Helpers;
import com.symetro.xtrack.services.SoftTriggerService;
import com.symetro.xtrack.views.activities.MainActivity;

public class SettingsFragmentTrigger extends Fragment {

    /**
     * Request code passed with the overlay-permission intent so its result can be told apart from
     * other activity results.
     */
    private static final int SYSTEM_ALERT_WINDOW_PERMISSION = 2084;
    /**
     * Set only in onAttach and only when the host is a MainActivity; every method here uses it as
     * the Context, so it must be set before onCreateView.
     */
    MainActivity activity;
    View inflatedView;
    RadioGroup pttRadioGroup;
    RadioGroup floatingRadioGroup;

    SeekBar button_size;
    ToggleButton color;

    SharedPreferences prefs;
    String param_ptt;
    String param_floating;
    ConfigManager manager;

    /**
     * Radio id the push-to-talk group goes back to when a change is refused, cancelled or
     * impossible; it is updated only once a change is accepted.
     */
    int ptt_last_check_id;

    /**
     * Guard shared by all handlers so that a handler running on the UI thread cannot start a
     * second update while one is still under way, for example when a radio check made from code
     * fires a listener again.
     */
    boolean actionInProgress = false;

    /**
     * Passes the layout id to Fragment, but onCreateView inflates the same layout itself through
     * data binding so that the mdm flag can be bound.
     */
    public SettingsFragmentTrigger() {
        // Required empty public constructor
        super(R.layout.fragment_settings_trigger);
    }

    /**
     * Builds the view, fills each control from the stored preferences and attaches the listeners.
     * The order matters: each control is set from the preferences before its listener is attached,
     * so restoring the saved state does not run a save handler.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.e("FragmentTrigger", "OnCreateView");
        //try to make the layout false / true depending of the prefs
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        FragmentSettingsTriggerBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_settings_trigger, container, false);

        boolean mdm = prefs.getBoolean("mdm", false);
        //!mdm because if mdm = true, we want mdmLayout = false
        binding.setMdm(new Mdm(!mdm));

        // Fetched before any listener is attached, because every update path ends with
        // manager.getConfiguration().trigger(...).
        manager = ConfigManager.getInstance(activity);
        inflatedView = binding.getRoot();
        floatingRadioGroup = inflatedView.findViewById(R.id.radioGroupFlottant);
        // Runs before the listener on the next line is attached, so checking the saved radio does
        // not call updateFloating from the listener.
        setFloating();

        // Floating-mode change: button_size and pttRadioGroup are only assigned further down,
        // which is fine because this listener can only fire after onCreateView has returned.
        // updateColor follows updateFloating because the color background depends on the floating
        // mode just written.
        floatingRadioGroup.setOnCheckedChangeListener(((group, checkedId) -> {
            if(!actionInProgress) {
                actionInProgress = true;
                //Prevent action during the process
                floatingRadioGroup.setEnabled(false);
                button_size.setEnabled(false);
                pttRadioGroup.setEnabled(false);
                updateFloating();
                updateColor();
                //reactive buttons
                floatingRadioGroup.setEnabled(true);
                button_size.setEnabled(true);
                pttRadioGroup.setEnabled(true);
                actionInProgress = false;
            }
        }));

        button_size = inflatedView.findViewById(R.id.seekbar_button_size);

        // Only the end of a drag is acted on; progress changes while dragging are ignored, so the
        // service restarts once per gesture and not on every step.
        button_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //Prevent action during the process
                floatingRadioGroup.setEnabled(false);
                pttRadioGroup.setEnabled(false);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // If another update holds actionInProgress, the new size is neither saved nor
                // applied.
                if(!actionInProgress) {
                    actionInProgress = true;
                    // Saved before the restart so that the new SoftTriggerService instance can
                    // read the new size from the preferences.
                    prefs.edit().putInt("floating_button_size", seekBar.getProgress()).apply();
                    activity.stopService(new Intent(activity, SoftTriggerService.class));
                    activity.startForegroundService(new Intent(activity, SoftTriggerService.class));

                    String param_floating = prefs.getString("button_floating", activity.getString(R.string.none));
                    String param_ptt = prefs.getString("button_ptt", DefaultValues.getDefaultReadingMode(activity));
                    //Tell the trigger set conf that there is an update
                    manager.getConfiguration().trigger(param_floating, seekBar.getProgress(), color.isChecked() ? "dark" : "light", param_ptt);
                    //Allow action again
                    floatingRadioGroup.setEnabled(true);
                    pttRadioGroup.setEnabled(true);
                    actionInProgress = false;
                }
            }
        });

        // Defaults to progress 2 when no size was saved. The listener is already attached, but
        // onProgressChanged does nothing and onStopTrackingTouch only fires on touch, so this does
        // not save anything.
        button_size.setProgress(prefs.getInt("floating_button_size", 2));

        color = inflatedView.findViewById(R.id.tb_color);

        // Checked (dark) only when the stored value is exactly "dark"; a missing or different
        // value gives light. This runs before the color listener is attached, so it does not
        // restart the service.
        color.setChecked(prefs.getString("floating_button_color", "light").equals("dark"));
        //apply the background matching the floating mode
        updateColor();

        // Runs on every creation of the view: it rewrites the stored floating mode, restarts the
        // service or asks for the overlay permission, and pushes the configuration.
        updateFloating();

        // Color change: saves "dark" or "light", restarts the service as a foreground service so
        // it picks up the color, then passes the full set of values to trigger.
        color.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            if(!actionInProgress) {
                actionInProgress = true;
                prefs.edit().putString("floating_button_color",
                        isChecked ? "dark" : "light").apply();

                String param_floating = prefs.getString("button_floating", DefaultValues.getDefaultFloatingButton(activity));
                activity.stopService(new Intent(activity, SoftTriggerService.class));
                activity.startForegroundService(new Intent(activity, SoftTriggerService.class));
                String param_ptt = prefs.getString("button_ptt", DefaultValues.getDefaultReadingMode(activity));
                //Tell the trigger set conf that there is an update
                manager.getConfiguration().trigger(param_floating, button_size.getProgress(), color.isChecked() ? "dark" : "light", param_ptt);
                actionInProgress = false;
            }
        }));

        pttRadioGroup = inflatedView.findViewById(R.id.radioGroupPushToTalk);

        // Called before the listener below is attached, so restoring the saved push-to-talk radio
        // does not open the override dialog.
        setPushToTalk();

        // Push-to-talk change, in three cases. If no button settings are available, the radio goes
        // back and a toast is shown. If the button is already held by this package with state on,
        // the change is applied at once. Otherwise a dialog asks whether to override, and only
        // Save applies it.
        pttRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            Log.e("FragmentTrigger", "setOnCheckedChangeListener");
            // Putting the accepted radio back (refused or cancelled change) fires this listener
            // again, for the radio being unchecked and for the accepted one; those passes change
            // nothing and ask nothing.
            if (checkedId == ptt_last_check_id || !((android.widget.CompoundButton) group.findViewById(checkedId)).isChecked()) return;
            ButtonsSettings settings = ButtonsControl.getButtonsSettings(SymetroOemConfigButtons.PRESS_MODE_LONG_PRESS, SymetroOemConfigButtons.DEDICATED_BUTTON_1);
            if (settings == null) {
                pttRadioGroup.check(ptt_last_check_id);
                Toast.makeText(activity, getResources().getString(R.string.no_ptt), Toast.LENGTH_SHORT).show();
                return;
            }
            // Applies at once only when the button belongs to this package and its state is on. If
            // actionInProgress is already set, the code falls through and shows the dialog.
            if (settings.appPackageName.equals(activity.getPackageName()) && settings.state) {
                ptt_last_check_id = checkedId;
                if(!actionInProgress) {
                    actionInProgress = true;
                    //Prevent action during the process
                    floatingRadioGroup.setEnabled(false);
                    button_size.setEnabled(false);
                    pttRadioGroup.setEnabled(false);
                    updatePushToTalk();
                    //reactive buttons
                    floatingRadioGroup.setEnabled(true);
                    button_size.setEnabled(true);
                    pttRadioGroup.setEnabled(true);
                    actionInProgress = false;
                    return;
                }
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(getResources().getString(R.string.override_conf));
            //init layout
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setPadding(40, 20, 40, 20);
            //TextView
            TextView textView = new TextView(activity);
            textView.setText(getResources().getString(R.string.override_detail));
            linearLayout.addView(textView);
            //init builder view
            builder.setView(linearLayout);

            builder.setPositiveButton(getResources().getString(R.string.save), (dialog, which) -> {
                ptt_last_check_id = checkedId;
                if(!actionInProgress) {
                    actionInProgress = true;
                    //Prevent action during the process
                    floatingRadioGroup.setEnabled(false);
                    button_size.setEnabled(false);
                    pttRadioGroup.setEnabled(false);
                    updatePushToTalk();
                    //reactive buttons
                    floatingRadioGroup.setEnabled(true);
                    button_size.setEnabled(true);
                    pttRadioGroup.setEnabled(true);
                    actionInProgress = false;
                }
            });
            // Cancel puts back the last accepted radio, so the group shows the mode that is
            // actually stored.
            builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> pttRadioGroup.check(ptt_last_check_id));
            builder.create().show();
        });
        //Store last radiogroup state
        ptt_last_check_id = pttRadioGroup.getCheckedRadioButtonId();

        return inflatedView;
    }

    /**
     * Returns true only when both settings objects were written. With needActivate it hands the
     * first button to this package with state on and action 4, and sets the second one's state
     * off. Without it, it only undoes that: it refuses (returns false and writes nothing) unless
     * the first button is on, owned by this package and set to action 4. Then it sets the first
     * off and the second on. The && stops the second write if the first one fails.
     */
    private boolean updateSymetroButtons(boolean needActivate) {
        ButtonsSettings symetroSettings = ButtonsControl.getButtonsSettings(SymetroOemConfigButtons.PRESS_MODE_LONG_PRESS, SymetroOemConfigButtons.DEDICATED_BUTTON_1); //no focus
        ButtonsSettings symetroSettingsFocus = ButtonsControl.getButtonsSettings(SymetroOemConfigButtons.PRESS_MODE_LONG_PRESS, SymetroOemConfigButtons.DEDICATED_BUTTON_2);
        // Only the first object is checked for null; without it nothing can be changed, so the
        // caller shows its error toast.
        if (symetroSettings == null) {
            return false;
        }
        if (needActivate) {
            symetroSettings.appPackageName = activity.getPackageName();
            symetroSettings.state = true;
            symetroSettings.action = SymetroOemConfigButtons.ACTION_PTT;
            symetroSettingsFocus.state = false;
        } else {
            if (!symetroSettings.state || !symetroSettings.appPackageName.equals(activity.getPackageName()) || symetroSettings.action != SymetroOemConfigButtons.ACTION_PTT) {
                return false;
            }
            symetroSettings.state = false;
            symetroSettingsFocus.state = true;
        }
        return ButtonsControl.updateButtonsSettings(symetroSettings) && ButtonsControl.updateButtonsSettings(symetroSettingsFocus);
    }

    /**
     * Maps the stored push-to-talk mode onto a radio: index 0 of R.array.reading_mode means none,
     * 1 camera, 2 scanner. A matched value is written back, so a default read from DefaultValues
     * is then stored. A value that matches no entry leaves the radio unchecked and the preferences
     * untouched.
     */
    public void setPushToTalk() {
        param_ptt = prefs.getString("button_ptt", DefaultValues.getDefaultReadingMode(activity));
        if (param_ptt.equals(getResources().getStringArray(R.array.reading_mode)[0])) { //NONE
            pttRadioGroup.check(R.id.radio_aucun_ptt);
            prefs.edit().putString("button_ptt", param_ptt).apply();
        } else if(param_ptt.equals(getResources().getStringArray(R.array.reading_mode)[1])) {
            pttRadioGroup.check(R.id.radio_camera_ptt);
            prefs.edit().putString("button_ptt", param_ptt).apply();
        } else if(param_ptt.equals(getResources().getStringArray(R.array.reading_mode)[2])) {
            pttRadioGroup.check(R.id.radio_scanner_ptt);
            prefs.edit().putString("button_ptt", param_ptt).apply();
        }
    }

    /**
     * Same mapping as setPushToTalk but for the floating radio group, and it never writes the
     * preferences back.
     */
    public void setFloating() {
        String param_floating = prefs.getString("button_floating", DefaultValues.getDefaultFloatingButton(activity));
        if (param_floating.equals(getResources().getStringArray(R.array.reading_mode)[0])) { //NONE
            floatingRadioGroup.check(R.id.radio_aucun_flottant);
        } else if(param_floating.equals(getResources().getStringArray(R.array.reading_mode)[1])) {
            floatingRadioGroup.check(R.id.radio_camera_flottant);
        } else if(param_floating.equals(getResources().getStringArray(R.array.reading_mode)[2])) {
            floatingRadioGroup.check(R.id.radio_scanner_flottant);
        }
    }

    /**
     * Picks the color toggle's background drawable from the stored floating mode, for example
     * scanner (index 2) gives the scan color selector. An unknown mode leaves the current
     * background as it is.
     */
    public void updateColor() {
        String param_floating = prefs.getString("button_floating", DefaultValues.getDefaultFloatingButton(activity));
        if (param_floating.equals(getResources().getStringArray(R.array.reading_mode)[0])) { //NONE
            color.setBackground(AppCompatResources.getDrawable(activity, R.drawable._cc_btn_flottant_none));
        } else if(param_floating.equals(getResources().getStringArray(R.array.reading_mode)[1])) {
            color.setBackground(AppCompatResources.getDrawable(activity, R.drawable._cc_selector_color_cam));
        } else if(param_floating.equals(getResources().getStringArray(R.array.reading_mode)[2])) {
            color.setBackground(AppCompatResources.getDrawable(activity, R.drawable._cc_selector_color_scan));
        }
    }

    /**
     * Turns the checked push-to-talk radio into a reading_mode value and switches the hardware
     * button to match. For example, radio_camera_ptt stores reading_mode[1] and calls
     * updateSymetroButtons(true), while radio_aucun_ptt stores index 0 and releases the button.
     * The toast reports only whether the button settings were written; the preference is saved
     * either way.
     */
    public void updatePushToTalk() {
        String param_ptt = prefs.getString("button_ptt", DefaultValues.getDefaultReadingMode(activity));
        // With no radio checked (-1) no case matches, so the previously stored value is written
        // back unchanged and trigger is still called.
        switch (pttRadioGroup.getCheckedRadioButtonId()) {
            case R.id.radio_aucun_ptt:
                param_ptt = getResources().getStringArray(R.array.reading_mode)[0];
                if(updateSymetroButtons(false)) {
                    Toast.makeText(activity, getResources().getString(R.string.success_deactivating_ptt), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, getResources().getString(R.string.error_deactivating_ptt), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.radio_camera_ptt:
                param_ptt = getResources().getStringArray(R.array.reading_mode)[1];
                if(updateSymetroButtons(true)) {
                    Toast.makeText(activity, getResources().getString(R.string.success_activating_ptt), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, getResources().getString(R.string.error_activating_ptt), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.radio_scanner_ptt:
                param_ptt = getResources().getStringArray(R.array.reading_mode)[2];
                if(updateSymetroButtons(true)) {
                    Toast.makeText(activity, getResources().getString(R.string.success_activating_ptt), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, getResources().getString(R.string.error_activating_ptt), Toast.LENGTH_SHORT).show();
                }
                break;
        }
        prefs.edit().putString("button_ptt", param_ptt).apply();
        String param_floating = prefs.getString("button_floating", DefaultValues.getDefaultReadingMode(activity));
        //Tell the trigger set conf that there is an update
        manager.getConfiguration().trigger(param_floating, button_size.getProgress(), color.isChecked() ? "dark" : "light", param_ptt);
    }

    /**
     * Stores the floating mode from the checked radio and restarts SoftTriggerService with
     * startService, unlike the foreground start used by the size and color handlers. For camera or
     * scanner without overlay permission it opens the permission screen and does not restart the
     * service. The new mode is stored even then.
     */
    public void updateFloating() {
        switch (floatingRadioGroup.getCheckedRadioButtonId()) {
            case R.id.radio_aucun_flottant:
                prefs.edit().putString("button_floating", getResources().getStringArray(R.array.reading_mode)[0]).apply();
                activity.stopService(new Intent(activity, SoftTriggerService.class));
                activity.startService(new Intent(activity, SoftTriggerService.class));
                break;
            case R.id.radio_camera_flottant:
                prefs.edit().putString("button_floating", getResources().getStringArray(R.array.reading_mode)[1]).apply();
                if (!Settings.canDrawOverlays(activity)) {
                    askPermission();
                } else {
                    activity.stopService(new Intent(activity, SoftTriggerService.class));
                    activity.startService(new Intent(activity, SoftTriggerService.class));
                }
                break;
            case R.id.radio_scanner_flottant:
                prefs.edit().putString("button_floating", getResources().getStringArray(R.array.reading_mode)[2]).apply();
                if (!Settings.canDrawOverlays(activity)) {
                    askPermission();
                } else {
                    activity.stopService(new Intent(activity, SoftTriggerService.class));
                    activity.startService(new Intent(activity, SoftTriggerService.class));
                }
                break;
        }
        // Read back from the preferences, which apply() has already updated in memory, so trigger
        // gets the mode just chosen.
        String param_floating = prefs.getString("button_floating", DefaultValues.getDefaultFloatingButton(activity));
        String param_ptt = prefs.getString("button_ptt", DefaultValues.getDefaultReadingMode(activity));
        Log.i(Helpers.TAG, "SettingsFragmentTrigger : " + param_floating);
        //Tell the trigger set conf that there is an update
        manager.getConfiguration().trigger(param_floating, button_size.getProgress(), color.isChecked() ? "dark" : "light", param_ptt);
    }

    /**
     * Opens the system screen where the user grants the draw-over-other-apps permission to this
     * package, identified by the "package:" URI.
     */
    private void askPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        SettingsFragmentTrigger.this.startActivityForResult(intent, SYSTEM_ALERT_WINDOW_PERMISSION);
    }

    /**
     * Runs before onCreateView in the fragment lifecycle, which is why activity is available
     * there. With a host that is not a MainActivity, activity stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof MainActivity) {
            this.activity = (MainActivity) context;
        }
    }
}
