/*
 * Lets the user edit how scanned data is formatted and delivered: sending mode, send delay, AIM
 * prefix, custom prefix and suffix, and terminating character. onCreateView reads every value from
 * the default shared preferences, fills the labels and checkboxes, and only then attaches
 * listeners. Each edit is written back to the same preferences. Prefix, suffix, AIM prefix and
 * terminating character edits are also handed to UpdateConfigNewLand. Every editor is an
 * AlertDialog built on demand, and the radio-based dialogs map each button id to its index in a
 * string-array resource. The activity field set in onAttach supplies context, theme and resources
 * throughout.
 */
package com.symetro.xtrack.views.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.symetro.xtrack.R;
import com.symetro.xtrack.config.ConfigManager;
import com.symetro.xtrack.config.Mdm;
import com.symetro.xtrack.config.UpdateConfigNewLand;
import com.symetro.xtrack.databinding.FragmentSettingsDataFormattingBinding;
import com.symetro.xtrack.helpers.DefaultValues;
import com.symetro.xtrack.helpers.Helpers;
import com.symetro.xtrack.views.activities.MainActivity;

import java.util.Objects;

public class SettingsFragmentDataFormatting extends Fragment {
    View inflatedView;
    MainActivity activity;
    ConfigManager manager;
    /**
     * Default shared preferences, assigned in onCreateView. Every dialog reads and writes through
     * this field, so the dialogs work only after the view exists.
     */
    SharedPreferences prefs;

    // Settings value
    Button btnDelay, btn_sending_mode, btn_prefix, btn_suffix, btn_last_char;
    CheckBox checkBoxPrefix, checkBoxSuffix, checkBoxAimPrefix;
    TextView txtPrefix, txtSuffix, txtSendingMode, txtLastChar;


    /**
     * The layout id passed here does not build the view. onCreateView is overridden and inflates
     * the same layout through data binding.
     */
    public SettingsFragmentDataFormatting() {
        super(R.layout.fragment_settings_data_formatting);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        manager = ConfigManager.getInstance(activity);
        boolean mdmEnabled = prefs.getBoolean("mdm", false);
        FragmentSettingsDataFormattingBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings_data_formatting, container, false);
        // Mdm is built from the inverse of the stored "mdm" flag, which defaults to false.
        binding.setMdm(new Mdm(!mdmEnabled));
        inflatedView = binding.getRoot();

        // Sending Mode
        btn_sending_mode = inflatedView.findViewById(R.id.btn_sending_mode);
        btn_sending_mode.setOnClickListener(view -> adSendingMode());
        txtSendingMode = inflatedView.findViewById(R.id.txt_sending_mode);
        // The stored sending mode is a raw entry from the sending_mode array, and
        // Helpers.getNameFromString turns it into the displayed text. The default mode is used
        // when nothing is stored.
        String sendingMode = prefs.getString("sending_mode", DefaultValues.getDefaultSendingMode(activity));
        String name = Helpers.getNameFromString(sendingMode, activity);
        txtSendingMode.setText(name);


        // Delay
        btnDelay = inflatedView.findViewById(R.id.textDelayCam);
        // The delay is stored as an int under camera_send_data_delay, and is 0 when absent.
        btnDelay.setText(String.valueOf(prefs.getInt("camera_send_data_delay", 0)));
        btnDelay.setOnClickListener(view -> adDelay());

        // AIM prefix
        checkBoxAimPrefix = inflatedView.findViewById(R.id.cb_aim_prefix);
        boolean aimPrefixEnabled = prefs.getBoolean("enable_aim_prefix", DefaultValues.getDefaultEnablePrefix());
        checkBoxAimPrefix.setChecked(aimPrefixEnabled);


        // Prefix
        btn_prefix = inflatedView.findViewById(R.id.btn_prefix);
        checkBoxPrefix = inflatedView.findViewById(R.id.cb_prefix);
        boolean prefixEnabled = prefs.getBoolean("enable_prefix", DefaultValues.getDefaultEnablePrefix());
        checkBoxPrefix.setChecked(prefixEnabled);
        txtPrefix = inflatedView.findViewById(R.id.txtPrefix);
        String prefix = prefs.getString("prefix", DefaultValues.getDefaultPrefix());
        txtPrefix.setText(prefix);


        // Suffix
        btn_suffix = inflatedView.findViewById(R.id.btn_suffix);
        checkBoxSuffix = inflatedView.findViewById(R.id.cb_suffix);
        boolean suffixEnabled = prefs.getBoolean("enable_suffix", DefaultValues.getDefaultEnableSuffix());
        checkBoxSuffix.setChecked(suffixEnabled);
        txtSuffix = inflatedView.findViewById(R.id.txtSuffix);
        String suffix = prefs.getString("suffix", DefaultValues.getDefaultSuffix());
        txtSuffix.setText(suffix);

        // LastChar
        btn_last_char = inflatedView.findViewById(R.id.btn_last_char);
        txtLastChar = inflatedView.findViewById(R.id.txtLastChar);
        // terminating_character is read only to label the current choice. adLastChar does not
        // write this key.
        String lastChar = prefs.getString("terminating_character", DefaultValues.getDefaultLastChar(activity));
        name = Helpers.getNameFromString(lastChar, activity);
        txtLastChar.setText(name);

        // On click on a settings
        checkBoxAimPrefix.setOnCheckedChangeListener((buttonView, isChecked) -> {
            prefs.edit().putBoolean("enable_aim_prefix", isChecked).apply();
            // The colour follows the checked state: cc_dark when on, cc_mid_grey when off. The
            // preference is saved before updateAIMPrefix, which receives only the activity and not
            // the value.
            checkBoxAimPrefix.setTextColor(getResources().getColor(isChecked ? R.color.cc_dark : R.color.cc_mid_grey, activity.getTheme()));
            UpdateConfigNewLand.getInstance().updateAIMPrefix(activity);


        });

        // Toggling the prefix also enables or disables its edit button. If the stored prefix is
        // empty, the literal "prefix" is stored and shown, so the prefix never stays empty after a
        // toggle.
        checkBoxPrefix.setOnCheckedChangeListener((buttonView, isChecked) -> {
            btn_prefix.setEnabled(isChecked);
            prefs.edit().putBoolean("enable_prefix", isChecked).apply();
            String p = prefs.getString("prefix", DefaultValues.getDefaultPrefix());
            if (p.equals("")) {
                prefs.edit().putString("prefix", "prefix").apply();
                txtPrefix.setText("prefix");
            }
            btn_prefix.setTextColor(getResources().getColor(isChecked ? R.color.cc_dark : R.color.cc_mid_grey, activity.getTheme()));
            UpdateConfigNewLand.getInstance().updatePrefix(activity);
        });

        // Same steps as the prefix listener: the button follows the checkbox, and an empty suffix
        // becomes the literal "suffix".
        checkBoxSuffix.setOnCheckedChangeListener((buttonView, isChecked) -> {
            btn_suffix.setEnabled(isChecked);
            prefs.edit().putBoolean("enable_suffix", isChecked).apply();
            String s = prefs.getString("suffix", DefaultValues.getDefaultSuffix());
            if (s.equals("")) {
                prefs.edit().putString("suffix", "suffix").apply();
                txtSuffix.setText("suffix");
            }
            btn_suffix.setTextColor(getResources().getColor(isChecked ? R.color.cc_dark : R.color.cc_mid_grey, activity.getTheme()));
            UpdateConfigNewLand.getInstance().updateSuffix(activity);
        });

        // Only the suffix checkbox gets an initial colour here. The prefix and AIM prefix colours
        // change only when toggled.
        checkBoxSuffix.setTextColor(getResources().getColor(checkBoxSuffix.isChecked() ? R.color.cc_dark : R.color.cc_mid_grey, activity.getTheme()));

        btn_suffix.setOnClickListener(view -> adSuffix());
        btn_prefix.setOnClickListener(view -> adPrefix());
        btn_last_char.setOnClickListener(view -> adLastChar());

        return inflatedView;
    }

    /**
     * Builds a radio list from the sending_mode array, using each array index as the button id. On
     * save, the checked id indexes straight back into the array. For example, with three entries
     * the ids are 0, 1 and 2, and picking the third stores sendingModes[2].
     */
    private void adSendingMode() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
        mBuilder.setTitle(getResources().getString(R.string.sending_mode));

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(android.view.Gravity.CENTER);
        linearLayout.setPadding(40, 20, 40, 20);

        RadioGroup group = new RadioGroup(activity);
        String[] sendingModes = getResources().getStringArray(R.array.sending_mode);

        String save_sending_mode = prefs.getString("sending_mode", DefaultValues.getDefaultSendingMode(activity));

        for (int i = 0; i < sendingModes.length; i++) {
            String s = sendingModes[i];
            RadioButton check = new RadioButton(activity);
            check.setText(Helpers.getNameFromString(s, activity));
            check.setId(i);
            // The saved raw value is compared with the raw array entry, not with the displayed
            // name.
            if (sendingModes[i].equals(save_sending_mode)) {
                check.setChecked(true);
            }
            group.addView(check);
        }
        linearLayout.addView(group);
        mBuilder.setView(linearLayout);
        mBuilder.setPositiveButton(getResources().getString(R.string.save), (dialog, whichButton) -> {
            int selectedId = group.getCheckedRadioButtonId();
            Log.i(Helpers.TAG, "Change state " + activity.getResources().getStringArray(R.array.sending_mode)[selectedId]);
            prefs.edit().putString("sending_mode", activity.getResources().getStringArray(R.array.sending_mode)[selectedId]).apply();

            // The label is rebuilt from the stored value through getIdFromName, which returns a
            // string resource id.
            String sm = prefs.getString("sending_mode", DefaultValues.getDefaultSendingMode(activity));
            int res = Helpers.getIdFromName(sm, activity);
            txtSendingMode.setText(activity.getResources().getString(res));
            try {
                // The check compares displayed text. When it equals the injection_symetro
                // string, the secure setting xtrack_enable is set to 1, and the current fragment's
                // activity starts the REQUEST_XTRACK_CONFIG action for result with request code 1.
                // Any other mode sets xtrack_enable back to 0, but only when
                // Helpers.hasInjectionSymetro reports true.
                if (txtSendingMode.getText().equals(activity.getResources().getString(R.string.injection_symetro))) {
                    Settings.Secure.putInt(activity.getContentResolver(), "xtrack_enable", 1);
                    Intent mIntent = new Intent("com.android.internal.intent.action.REQUEST_XTRACK_CONFIG");
                    Bundle bundle = new Bundle();
                    MainActivity.getCurrentFragment().getActivity().startActivityForResult(mIntent, 1, bundle);
                } else if (Helpers.hasInjectionSymetro(activity)) {
                    Settings.Secure.putInt(activity.getContentResolver(), "xtrack_enable", 0);
                }
            } catch (Exception e) {
                // Exceptions, such as a refused secure-settings write or no activity for the
                // action, are logged. The new sending mode stays saved because it was written
                // before this block.
                Log.e(Helpers.TAG, "Intent Symetro " + Objects.requireNonNull(e.getMessage()));
            }
        });

        mBuilder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, id) -> {
        });
        AlertDialog mDialog = mBuilder.create();
        mDialog.show();

    }

    private void adDelay() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
        mBuilder.setTitle(getResources().getString(R.string.delay));
        // ad_editnum supplies the input field, which is filled with the stored delay as text.
        View mView = getLayoutInflater().inflate(R.layout.ad_editnum, null);
        mBuilder.setView(mView);
        EditText edt = mView.findViewById(R.id.edt);
        edt.setText(String.valueOf(prefs.getInt("camera_send_data_delay", 0)));
        mBuilder.setPositiveButton(getResources().getString(R.string.save), (dialog, whichButton) -> {
            String value = edt.getText().toString();
            // The entered text is parsed to an int for storage, while the button shows the text as
            // typed. An empty or too long number keeps the stored delay.
            try {
                prefs.edit().putInt("camera_send_data_delay", Integer.parseInt(value)).apply();
                btnDelay.setText(value);
            } catch (NumberFormatException ignored) {
            }
        });
        mBuilder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, id) -> {
        });

        AlertDialog mDialog = mBuilder.create();
        mDialog.show();
    }

    private void adPrefix() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
        mBuilder.setTitle(getResources().getString(R.string.prefix));
        View mView = getLayoutInflater().inflate(R.layout.ad_edittext, null);
        mBuilder.setView(mView);
        EditText edt = mView.findViewById(R.id.edt);
        String txt = prefs.getString("prefix", DefaultValues.getDefaultPrefix());
        edt.setText(txt);
        mBuilder.setPositiveButton(getResources().getString(R.string.save), (dialog, whichButton) -> {
            String value = edt.getText().toString();
            // The prefix is cut to at most 9 characters, and an empty value then falls back to the
            // literal "prefix". For example, "ABCDEFGHIJK" (11 characters) becomes "ABCDEFGHI",
            // and an empty field becomes "prefix". The preference is written before updatePrefix
            // is called.
            if (value.length() > 9) {
                value = value.substring(0, 9);
            }
            if (value.equals("")) {
                value = "prefix";
            }

            prefs.edit().putString("prefix", value).apply();
            UpdateConfigNewLand.getInstance().updatePrefix(activity);
            txtPrefix.setText(value);
        });
        mBuilder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, id) -> {
        });

        AlertDialog mDialog = mBuilder.create();
        mDialog.show();
    }

    private void adSuffix() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
        mBuilder.setTitle(getResources().getString(R.string.suffix));
        View mView = getLayoutInflater().inflate(R.layout.ad_edittext, null);
        mBuilder.setView(mView);
        EditText edt = mView.findViewById(R.id.edt);
        String txt = prefs.getString("suffix", DefaultValues.getDefaultSuffix());
        edt.setText(txt);
        mBuilder.setPositiveButton(getResources().getString(R.string.save), (dialog, whichButton) -> {
            String value = edt.getText().toString();
            // Same rule as the prefix: at most 9 characters, and an empty value becomes "suffix".
            // The preference is written before updateSuffix.
            if (value.length() > 9) {
                value = value.substring(0, 9);
            }
            if (value.equals("")) {
                value = "suffix";
            }
            prefs.edit().putString("suffix", value).apply();
            UpdateConfigNewLand.getInstance().updateSuffix(activity);
            txtSuffix.setText(value);
        });
        mBuilder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, id) -> {
        });
        AlertDialog mDialog = mBuilder.create();
        mDialog.show();
    }

    /**
     * Same radio layout as adSendingMode, built from the terminating_character array with ids
     * equal to indexes. The saved entry starts checked.
     */
    private void adLastChar() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
        mBuilder.setTitle(getResources().getString(R.string.last_char));

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(android.view.Gravity.CENTER);
        linearLayout.setPadding(40, 20, 40, 20);

        RadioGroup group = new RadioGroup(activity);
        String[] lastChars = getResources().getStringArray(R.array.terminating_character);
        String save_last_char = prefs.getString("terminating_character", DefaultValues.getDefaultLastChar(activity));

        for (int i = 0; i < lastChars.length; i++) {
            String s = lastChars[i];
            RadioButton check = new RadioButton(activity);
            check.setId(i);
            if (s.equals(save_last_char)) {
                check.setChecked(true);
            }
            check.setText(Helpers.getNameFromString(s, activity));
            group.addView(check);
        }
        linearLayout.addView(group);
        mBuilder.setView(linearLayout);
        mBuilder.setPositiveButton(getResources().getString(R.string.save), (dialog, whichButton) -> {
            int selectedId = group.getCheckedRadioButtonId();
            // The selected entry is not saved under terminating_character here. It goes to
            // updateTerminatingSuffix with the activity. enable_terminating_prefix is set to true
            // on every save.
            String lastChar = getResources().getStringArray(R.array.terminating_character)[selectedId];
            prefs.edit().putBoolean("enable_terminating_prefix", true).apply();
            Log.i(Helpers.TAG, "SuffixTerminate" + lastChar);
            UpdateConfigNewLand.getInstance().updateTerminatingSuffix(lastChar, activity);
            txtLastChar.setText(Helpers.getNameFromString(lastChar, activity));
        });
        mBuilder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, id) -> {
        });
        AlertDialog mDialog = mBuilder.create();
        mDialog.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity stays unset when the host is not a MainActivity, and every method here
        // dereferences it.
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
    }
}
