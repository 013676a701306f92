/*
 * Shows and edits scanner settings. onCreateView reads each option from the default
 * SharedPreferences, fills the check boxes, the mode label and the min/max size buttons, and only
 * then wires listeners that write a change back to the same key and call the matching
 * UpdateConfigNewLand method. Scanner mode and per-symbology size limits are edited in
 * AlertDialogs built by adScannerMode and alertDialogMinMax, which save to prefs, refresh the view
 * that opened them and pass the change on. The read and write paths share the same preference
 * keys, so renaming a key in one place means renaming it in the other. onAttach must run first,
 * because it stores the MainActivity that every later step uses as its Context.
 */
package com.symetro.xtrack.views.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.symetro.xtrack.R;
import com.symetro.xtrack.config.ConfigManager;
import com.symetro.xtrack.config.Mdm;
import com.symetro.xtrack.config.UpdateConfigNewLand;
import com.symetro.xtrack.databinding.FragmentSettingsScannerBinding;
import com.symetro.xtrack.helpers.DefaultValues;
import com.symetro.xtrack.helpers.Helpers;
import com.symetro.xtrack.views.activities.MainActivity;

/**
 * A Fragment whose views mirror preference values. Each widget is a field so that listeners and
 * dialogs created later can read it or update its text.
 */
public class SettingsFragmentScanner extends Fragment {

    /**
     * Root of the data-bound layout. Every findViewById in onCreateView searches under it, and
     * onCreateView returns it as the fragment's view.
     */
    View inflatedView;

    /**
     * Each min/max button's text holds the size limit currently saved for its symbology.
     * alertDialogMinMax parses that text as its starting value and overwrites it on Save.
     */
    Button
            btn_enable_1d_scan,
            btn_enable_2d_scan,
            btn_scanner_mode,
            btn_min_code128,
            btn_max_code128,
            btn_min_code39,
            btn_max_code39,
            btn_min_code93,
            btn_max_code93,
            btn_min_itf,
            btn_max_itf,
            btn_min_datamatrix,
            btn_max_datamatrix,
            btn_min_qr,
            btn_max_qr,
            btn_min_pdf417,
            btn_max_pdf417,
            btn_min_aztec,
            btn_max_aztec;

    /**
     * Shows the display name of the saved "scanner_mode". It is refreshed after a new mode is
     * saved in adScannerMode.
     */
    TextView txtScannerMode;

    CheckBox
            checkBoxVibrator,
            checkBoxCentering,
            checkBoxInverse,
            checkBoxMobileMode,
            checkBoxWhiteLed,
            checkBoxMessage,
            checkBoxSong,
            checkCode128,
            checkCodeEan8,
            checkCodeEan13,
            checkCode39,
            checkCode93,
            checkItf,
            checkDataMatrix,
            checkQr,
            checkPdf417,
            checkAztec;

    /**
     * Group containers for the per-symbology rows; nothing in this class assigns them.
     */
    LinearLayout
            code128_group_scan,
            code39_group_scan,
            code93_group_scan,
            itf25_group_scan,
            datamatrix_group_scan,
            qr_group_scan,
            pdf417_group_scan,
            aztec_group_scan;

    /**
     * Set only in onAttach, and only when the host is a MainActivity. It serves as the Context for
     * preferences, resources, dialogs and the UpdateConfigNewLand calls.
     */
    MainActivity activity;

    /**
     * Default SharedPreferences, opened in onCreateView. Every setting here is read from and
     * written to this one store.
     */
    SharedPreferences prefs;

    /**
     * Obtained in onCreateView and exposed through getConfigManager. It is null until the view has
     * been created.
     */
    ConfigManager manager;

    /**
     * Filled from the codes_1d and codes_2d string arrays each time the view is created.
     */
    String[] codes1DList, codes2DList;
    /**
     * Rebuilt each time the scanner-mode dialog opens. The dialog's Save handler reads the checked
     * id from whichever group was built last.
     */
    RadioGroup radioGroup;

    /**
     * Uses Fragment's layout-id constructor. onCreateView inflates the same layout through data
     * binding and returns that view.
     */
    public SettingsFragmentScanner(){
        super(R.layout.fragment_settings_scanner);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Relies on activity already being set by onAttach, which runs before onCreateView.
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        manager = ConfigManager.getInstance(getContext());

        // The "mdm" flag defaults to false when the key has never been written.
        boolean mdm = prefs.getBoolean("mdm", false);
        // The layout is inflated through DataBindingUtil so that the binding variable set on the
        // next line can drive views in the XML.
        FragmentSettingsScannerBinding binding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_settings_scanner, container, false);
        // The layout receives the negation of the stored flag. For example, "mdm" = true gives new
        // Mdm(false).
        binding.setMdm(new Mdm(!mdm));
        inflatedView = binding.getRoot();

        codes1DList = getResources().getStringArray(R.array.codes_1d);
        codes2DList = getResources().getStringArray(R.array.codes_2d);

        btn_scanner_mode = inflatedView.findViewById(R.id.btn_scanner_mode);
        btn_scanner_mode.setOnClickListener(view -> adScannerMode());

        txtScannerMode = inflatedView.findViewById(R.id.txtScannerMode);
        // When no mode has been saved, the label shows the default from DefaultValues.
        // adScannerMode uses the same fallback, so the label and the dialog's preselected button
        // agree.
        String currentScannerMode = prefs.getString("scanner_mode", DefaultValues.getDefaultScannerMode(activity));
        // The stored mode is an internal string. Helpers.getNameFromString turns it into the text
        // shown to the user.
        txtScannerMode.setText(Helpers.getNameFromString(currentScannerMode, activity));

        checkBoxCentering = inflatedView.findViewById(R.id.cb_center_mode_scanner);

        boolean currentEnableCentering = prefs.getBoolean("scanner_centering", DefaultValues.getDefaultCenteringMode());
        checkBoxCentering.setChecked(currentEnableCentering);

        checkBoxInverse = inflatedView.findViewById(R.id.cb_inverse_mode);

        boolean currentEnableInverseMode = prefs.getBoolean("inverse_mode", DefaultValues.getDefaultInverseMode());
        checkBoxInverse.setChecked(currentEnableInverseMode);

        checkBoxVibrator = inflatedView.findViewById(R.id.cb_enable_vibrator);

        boolean currentVibration = prefs.getBoolean("vibrate", DefaultValues.getDefaultVibrate());
        checkBoxVibrator.setChecked(currentVibration);

        checkBoxMobileMode = inflatedView.findViewById(R.id.cb_mobile_mode);

        boolean currentMobileMode = prefs.getBoolean("mobile_mode", DefaultValues.getDefaultMobileMode());
        checkBoxMobileMode.setChecked(currentMobileMode);

        checkBoxWhiteLed = inflatedView.findViewById(R.id.cb_white_led);

        boolean currentWhiteLed = prefs.getBoolean("scanner_white_led", DefaultValues.getDefaultWhiteLed());
        checkBoxWhiteLed.setChecked(currentWhiteLed);

        checkBoxSong = inflatedView.findViewById(R.id.cb_song_alert);

        boolean song = prefs.getBoolean("song", DefaultValues.getDefaultSong());
        checkBoxSong.setChecked(song);

        checkBoxMessage = inflatedView.findViewById(R.id.cb_message_alert);

        boolean message = prefs.getBoolean("message", DefaultValues.getDefaultMessage());
        checkBoxMessage.setChecked(message);

        checkCode128 = inflatedView.findViewById(R.id.enable_code128);

        // Each symbology follows the same pattern: an "<code>_enable" boolean plus, for most,
        // "<code>_min_size" and "<code>_max_size" ints. Their defaults come from
        // DefaultValues.getDefaultSizeCode(name, is2D, isMin).
        boolean currentEnableCode128 = prefs.getBoolean("code128_enable", DefaultValues.getDefaultCodeEnable());
        checkCode128.setChecked(currentEnableCode128);

        btn_min_code128 = inflatedView.findViewById(R.id.min_code128);

        // For 1D codes the second argument is false and the third picks the lower (true) or upper
        // (false) bound. alertDialogMinMax asks for the same bounds to set the seek bar range.
        int currentMinCode128 = prefs.getInt("code128_min_size", DefaultValues.getDefaultSizeCode("code128", false, true));
        btn_min_code128.setText(String.valueOf(currentMinCode128));

        btn_max_code128 = inflatedView.findViewById(R.id.max_code128);

        int currentMaxCode128 = prefs.getInt("code128_max_size", DefaultValues.getDefaultSizeCode("code128", false, false));
        btn_max_code128.setText(String.valueOf(currentMaxCode128));

        checkCodeEan8 = inflatedView.findViewById(R.id.enable_ean8);

        // EAN-8 and EAN-13 have only an enable flag and no size buttons.
        boolean currentEnableEan8 = prefs.getBoolean("ean8_enable", DefaultValues.getDefaultCodeEnable());
        checkCodeEan8.setChecked(currentEnableEan8);

        checkCodeEan13 = inflatedView.findViewById(R.id.enable_ean13);

        boolean currentEnableEan13 = prefs.getBoolean("ean13_enable", DefaultValues.getDefaultCodeEnable());
        checkCodeEan13.setChecked(currentEnableEan13);

        checkCode39 = inflatedView.findViewById(R.id.enable_code39);

        boolean currentEnableCode39 = prefs.getBoolean("code39_enable", DefaultValues.getDefaultCodeEnable());
        checkCode39.setChecked(currentEnableCode39);

        btn_min_code39 = inflatedView.findViewById(R.id.min_code39);

        int currentMinCode39 = prefs.getInt("code39_min_size", DefaultValues.getDefaultSizeCode("code39", false, true));
        btn_min_code39.setText(String.valueOf(currentMinCode39));

        btn_max_code39 = inflatedView.findViewById(R.id.max_code39);

        int currentMaxCode39 = prefs.getInt("code39_max_size", DefaultValues.getDefaultSizeCode("code39", false, false));
        btn_max_code39.setText(String.valueOf(currentMaxCode39));

        checkCode93 = inflatedView.findViewById(R.id.enable_code93);

        boolean currentEnableCode93= prefs.getBoolean("code93_enable", DefaultValues.getDefaultCodeEnable());
        checkCode93.setChecked(currentEnableCode93);

        btn_min_code93 = inflatedView.findViewById(R.id.min_code93);

        int currentMinCode93 = prefs.getInt("code93_min_size", DefaultValues.getDefaultSizeCode("code93", false, true));
        btn_min_code93.setText(String.valueOf(currentMinCode93));

        btn_max_code93 = inflatedView.findViewById(R.id.max_code93);

        int currentMaxCode93 = prefs.getInt("code93_max_size", DefaultValues.getDefaultSizeCode("code93", false, false));
        btn_max_code93.setText(String.valueOf(currentMaxCode93));

        checkItf = inflatedView.findViewById(R.id.enable_itf);

        boolean currentEnableItf= prefs.getBoolean("codeitf_enable", DefaultValues.getDefaultCodeEnable());
        checkItf.setChecked(currentEnableItf);

        btn_min_itf = inflatedView.findViewById(R.id.min_itf);

        int currentMinItf = prefs.getInt("codeitf_min_size", DefaultValues.getDefaultSizeCode("codeitf", false, true));
        btn_min_itf.setText(String.valueOf(currentMinItf));

        btn_max_itf = inflatedView.findViewById(R.id.max_itf);

        int currentMaxItf = prefs.getInt("codeitf_max_size", DefaultValues.getDefaultSizeCode("codeitf", false, false));
        btn_max_itf.setText(String.valueOf(currentMaxItf));

        checkDataMatrix = inflatedView.findViewById(R.id.enable_datamatrix);

        boolean currentEnableDataMatrix= prefs.getBoolean("data_matrix_enable", DefaultValues.getDefaultCodeEnable());
        checkDataMatrix.setChecked(currentEnableDataMatrix);

        btn_min_datamatrix = inflatedView.findViewById(R.id.min_datamatrix);

        // 2D symbologies (data_matrix, qr, pdf417, aztec) pass true as the second argument of
        // getDefaultSizeCode.
        int currentMinDatamatrix = prefs.getInt("data_matrix_min_size", DefaultValues.getDefaultSizeCode("data_matrix", true, true));
        btn_min_datamatrix.setText(String.valueOf(currentMinDatamatrix));

        btn_max_datamatrix = inflatedView.findViewById(R.id.max_datamatrix);

        int currentMaxDatamatrix = prefs.getInt("data_matrix_max_size", DefaultValues.getDefaultSizeCode("data_matrix", true, false));
        btn_max_datamatrix.setText(String.valueOf(currentMaxDatamatrix));

        checkQr = inflatedView.findViewById(R.id.enable_qr);

        boolean currentEnableQr= prefs.getBoolean("qr_enable", DefaultValues.getDefaultCodeEnable());
        checkQr.setChecked(currentEnableQr);

        btn_min_qr = inflatedView.findViewById(R.id.min_qr);

        int currentMinQr = prefs.getInt("qr_min_size", DefaultValues.getDefaultSizeCode("qr", true, true));
        btn_min_qr.setText(String.valueOf(currentMinQr));

        btn_max_qr = inflatedView.findViewById(R.id.max_qr);

        int currentMaxQr = prefs.getInt("qr_max_size", DefaultValues.getDefaultSizeCode("qr", true, false));
        btn_max_qr.setText(String.valueOf(currentMaxQr));

        checkPdf417 = inflatedView.findViewById(R.id.enable_pdf417);

        boolean currentEnablePdf417= prefs.getBoolean("pdf417_enable", DefaultValues.getDefaultCodeEnable());
        checkPdf417.setChecked(currentEnablePdf417);

        btn_min_pdf417 = inflatedView.findViewById(R.id.min_pdf417);

        int currentMinPdf417 = prefs.getInt("pdf417_min_size", DefaultValues.getDefaultSizeCode("pdf417", true, true));
        btn_min_pdf417.setText(String.valueOf(currentMinPdf417));

        btn_max_pdf417 = inflatedView.findViewById(R.id.max_pdf417);

        int currentMaxPdf417 = prefs.getInt("pdf417_max_size", DefaultValues.getDefaultSizeCode("pdf417", true, false));
        btn_max_pdf417.setText(String.valueOf(currentMaxPdf417));

        checkAztec = inflatedView.findViewById(R.id.enable_aztec);

        boolean currentEnableAztec= prefs.getBoolean("aztec_enable", DefaultValues.getDefaultCodeEnable());
        checkAztec.setChecked(currentEnableAztec);

        btn_min_aztec = inflatedView.findViewById(R.id.min_aztec);

        int currentMinAztec = prefs.getInt("aztec_min_size", DefaultValues.getDefaultSizeCode("aztec", true, true));
        btn_min_aztec.setText(String.valueOf(currentMinAztec));

        btn_max_aztec = inflatedView.findViewById(R.id.max_aztec);

        int currentMaxAztec = prefs.getInt("aztec_max_size", DefaultValues.getDefaultSizeCode("aztec", true, false));
        btn_max_aztec.setText(String.valueOf(currentMaxAztec));

        // Listeners are attached only after every widget has been given its saved state. If they
        // were attached first, the setChecked calls above would fire them and rewrite prefs and
        // reconfigure the scanner on every view creation.
        checkBoxCentering.setOnCheckedChangeListener((buttonView, isChecked) -> {
            prefs.edit().putBoolean("scanner_centering", isChecked).apply();
            // The new value is stored first, and then the update method gets only the activity, so
            // the value must already be in prefs. apply() updates the in-memory map at once and
            // writes to disk later, so the update sees the new value straight away.
            UpdateConfigNewLand.getInstance().updateCentering(activity);
        });

        checkBoxInverse.setOnCheckedChangeListener((buttonView, isChecked) -> {
            prefs.edit().putBoolean("inverse_mode", isChecked).apply();
            UpdateConfigNewLand.getInstance().updateInverseMode(activity);
        });

        checkBoxVibrator.setOnCheckedChangeListener((buttonView, isChecked) -> {
            prefs.edit().putBoolean("vibrate", isChecked).apply();
            // Vibration, message and song pass the new boolean directly rather than having it read
            // back from prefs.
            UpdateConfigNewLand.getInstance().setVibrate(isChecked);
        });

        checkBoxMessage.setOnCheckedChangeListener((buttonView, isChecked) -> {
            prefs.edit().putBoolean("message", isChecked).apply();
            UpdateConfigNewLand.getInstance().setMessage(isChecked);
        });

        checkBoxSong.setOnCheckedChangeListener((buttonView, isChecked) -> {
            prefs.edit().putBoolean("song", isChecked).apply();
            UpdateConfigNewLand.getInstance().setSong(isChecked);
        });

        checkBoxMobileMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            prefs.edit().putBoolean("mobile_mode", isChecked).apply();
            UpdateConfigNewLand.getInstance().updateMobileMode(activity);
        });

        checkBoxWhiteLed.setOnCheckedChangeListener((buttonView, isChecked) -> {
            prefs.edit().putBoolean("scanner_white_led", isChecked).apply();
            UpdateConfigNewLand.getInstance().updateWhite(activity);
        });

        // Both "current_code" and the enable flag are written before enableBarcodeFormatPrefs
        // receives prefs. It therefore sees the symbology that changed together with its new
        // state.
        checkCode128.setOnCheckedChangeListener((buttonView, isChecked) -> {
            prefs.edit().putString("current_code", "code128").apply();
            prefs.edit().putBoolean("code128_enable", isChecked).apply();
            UpdateConfigNewLand.getInstance().enableBarcodeFormatPrefs(prefs);
        });

        // The button's current text is passed as the dialog's starting value. isMax selects which
        // bound is edited, and the last argument becomes the key prefix, e.g. "code128" leads to
        // "code128_max_size".
        btn_min_code128.setOnClickListener(view -> alertDialogMinMax(btn_min_code128, String.valueOf(btn_min_code128.getText()), false, "code128"));
        btn_max_code128.setOnClickListener(view -> alertDialogMinMax(btn_max_code128, String.valueOf(btn_max_code128.getText()), true, "code128"));

        checkCodeEan8.setOnCheckedChangeListener((buttonView, isChecked) -> {
            prefs.edit().putString("current_code", "ean8").apply();
            prefs.edit().putBoolean("ean8_enable", isChecked).apply();
            UpdateConfigNewLand.getInstance().enableBarcodeFormatPrefs(prefs);
        });

        checkCodeEan13.setOnCheckedChangeListener((buttonView, isChecked) -> {
            prefs.edit().putString("current_code", "ean13").apply();
            prefs.edit().putBoolean("ean13_enable", isChecked).apply();
            UpdateConfigNewLand.getInstance().enableBarcodeFormatPrefs(prefs);
        });

        checkCode39.setOnCheckedChangeListener((buttonView, isChecked) -> {
            prefs.edit().putString("current_code", "code39").apply();
            prefs.edit().putBoolean("code39_enable", isChecked).apply();
            UpdateConfigNewLand.getInstance().enableBarcodeFormatPrefs(prefs);
        });

        btn_min_code39.setOnClickListener(view -> alertDialogMinMax(btn_min_code39, String.valueOf(btn_min_code39.getText()), false, "code39"));
        btn_max_code39.setOnClickListener(view -> alertDialogMinMax(btn_max_code39, String.valueOf(btn_max_code39.getText()), true, "code39"));

        checkCode93.setOnCheckedChangeListener((buttonView, isChecked) -> {
            prefs.edit().putString("current_code", "code93").apply();
            prefs.edit().putBoolean("code93_enable", isChecked).apply();
            UpdateConfigNewLand.getInstance().enableBarcodeFormatPrefs(prefs);
        });

        btn_min_code93.setOnClickListener(view -> alertDialogMinMax(btn_min_code93, String.valueOf(btn_min_code93.getText()), false, "code93"));
        btn_max_code93.setOnClickListener(view -> alertDialogMinMax(btn_max_code93, String.valueOf(btn_max_code93.getText()), true, "code93"));

        checkItf.setOnCheckedChangeListener((buttonView, isChecked) -> {
            prefs.edit().putString("current_code", "codeitf").apply();
            prefs.edit().putBoolean("codeitf_enable", isChecked).apply();
            UpdateConfigNewLand.getInstance().enableBarcodeFormatPrefs(prefs);
        });

        // ITF uses the name "codeitf", matching its "codeitf_*" preference keys read above.
        btn_min_itf.setOnClickListener(view -> alertDialogMinMax(btn_min_itf, String.valueOf(btn_min_itf.getText()), false, "codeitf"));
        btn_max_itf.setOnClickListener(view -> alertDialogMinMax(btn_max_itf, String.valueOf(btn_max_itf.getText()), true, "codeitf"));

        checkDataMatrix.setOnCheckedChangeListener((buttonView, isChecked) -> {
            prefs.edit().putString("current_code", "data_matrix").apply();
            prefs.edit().putBoolean("data_matrix_enable", isChecked).apply();
            UpdateConfigNewLand.getInstance().enableBarcodeFormatPrefs(prefs);
        });

        // Data Matrix uses "data_matrix", so its keys become "data_matrix_min_size" and
        // "data_matrix_max_size".
        btn_min_datamatrix.setOnClickListener(view -> alertDialogMinMax(btn_min_datamatrix, String.valueOf(btn_min_datamatrix.getText()), false, "data_matrix"));
        btn_max_datamatrix.setOnClickListener(view -> alertDialogMinMax(btn_max_datamatrix, String.valueOf(btn_max_datamatrix.getText()), true, "data_matrix"));

        checkQr.setOnCheckedChangeListener((buttonView, isChecked) -> {
            prefs.edit().putString("current_code", "qr").apply();
            prefs.edit().putBoolean("qr_enable", isChecked).apply();
            UpdateConfigNewLand.getInstance().enableBarcodeFormatPrefs(prefs);
        });

        btn_min_qr.setOnClickListener(view -> alertDialogMinMax(btn_min_qr, String.valueOf(btn_min_qr.getText()), false, "qr"));
        btn_max_qr.setOnClickListener(view -> alertDialogMinMax(btn_max_qr, String.valueOf(btn_max_qr.getText()), true, "qr"));

        checkPdf417.setOnCheckedChangeListener((buttonView, isChecked) -> {
            prefs.edit().putString("current_code", "pdf417").apply();
            prefs.edit().putBoolean("pdf417_enable", isChecked).apply();
            UpdateConfigNewLand.getInstance().enableBarcodeFormatPrefs(prefs);
        });

        btn_min_pdf417.setOnClickListener(view -> alertDialogMinMax(btn_min_pdf417, String.valueOf(btn_min_pdf417.getText()), false, "pdf417"));
        btn_max_pdf417.setOnClickListener(view -> alertDialogMinMax(btn_max_pdf417, String.valueOf(btn_max_pdf417.getText()), true, "pdf417"));

        checkAztec.setOnCheckedChangeListener((buttonView, isChecked) -> {
            prefs.edit().putString("current_code", "aztec").apply();
            prefs.edit().putBoolean("aztec_enable", isChecked).apply();
            UpdateConfigNewLand.getInstance().enableBarcodeFormatPrefs(prefs);
        });

        btn_min_aztec.setOnClickListener(view -> alertDialogMinMax(btn_min_aztec, String.valueOf(btn_min_aztec.getText()), false, "aztec"));
        btn_max_aztec.setOnClickListener(view -> alertDialogMinMax(btn_max_aztec, String.valueOf(btn_max_aztec.getText()), true, "aztec"));

        return inflatedView;
    }

    public ConfigManager getConfigManager() {
        return manager;
    }

    /**
     * Builds a single-choice dialog from the scanner_mode string array, with the saved mode
     * preselected. On Save it stores the chosen entry, refreshes the label and reconfigures the
     * scanner.
     */
    private void adScannerMode() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getResources().getString(R.string.scanner_mode));

        // The radio group is wrapped in a padded, centred vertical layout used as the dialog's
        // custom view.
        LinearLayout llModal = new LinearLayout(activity);
        llModal.setOrientation(LinearLayout.VERTICAL);

        llModal.setGravity(Gravity.CENTER);
        llModal.setPadding(40, 20, 40, 20);

        radioGroup = new RadioGroup(activity);

        String[] scannerModes = getResources().getStringArray(R.array.scanner_mode);

        // The fallback matches the one used in onCreateView, so the preselected button equals the
        // mode the label shows.
        String currentScannerMode = prefs.getString("scanner_mode", DefaultValues.getDefaultScannerMode(activity));

        // One RadioButton per array entry, in array order. For example, with three modes the ids
        // are 0, 1 and 2.
        for (int i = 0; i < scannerModes.length; i++) {

            String modeName = scannerModes[i];

            // The radio button id is the index of the mode in the scanner_mode array
            RadioButton rB = new RadioButton(activity);
            rB.setText(Helpers.getNameFromString(modeName, activity));
            // Because the id equals the array index, the Save handler can map
            // getCheckedRadioButtonId straight back to the mode string.
            rB.setId(i);

            // The comparison uses the raw mode string, not the display name, so it matches the
            // value stored in prefs.
            if (modeName.equals(currentScannerMode)) {
                rB.setChecked(true);
            }
            radioGroup.addView(rB);
        }
        llModal.addView(radioGroup);
        builder.setView(llModal);

        builder.setPositiveButton(getResources().getString(R.string.save), (dialog, which) -> {

            int selectedId = radioGroup.getCheckedRadioButtonId();
            // The mode array is loaded again and indexed by the checked id. For example, checked
            // id 2 stores scanner_mode[2].
            String scannerModeFromRadioButton = activity.getResources().getStringArray(R.array.scanner_mode)[selectedId];

            prefs.edit().putString("scanner_mode", scannerModeFromRadioButton).apply();

            // Reading the key back right after apply() returns the value just written, because
            // apply updates memory synchronously.
            String savedScannerMode = prefs.getString("scanner_mode", DefaultValues.getDefaultScannerMode(activity));
            txtScannerMode.setText(Helpers.getNameFromString(savedScannerMode, activity));
            // The scanner mode is applied first, then the trigger, with both updates reading the
            // new "scanner_mode" through activity.
            UpdateConfigNewLand.getInstance().updateScannerMode(activity);
            UpdateConfigNewLand.getInstance().updateTrigger(activity);
        });

        // Cancel has an empty handler: the dialog closes and nothing is saved.
        builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> {
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Opens a seek-bar dialog to edit one size bound of a symbology. value is the bound's current
     * text and must parse as an int. On Save the chosen value is written to "<nameCode>_max_size"
     * or "<nameCode>_min_size", sent to updateSizeBarcode, and shown on btn.
     */
    private void alertDialogMinMax(Button btn, String value, boolean isMax, String nameCode) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Looks up a string resource whose name equals nameCode, e.g. "qr" finds R.string.qr. If
        // no such resource exists, getIdentifier returns 0 and getString throws
        // Resources.NotFoundException.
        int resource = activity.getResources().getIdentifier(nameCode, "string",activity.getPackageName());
        String nameCodeResource = activity.getResources().getString(resource);

        // The title is the symbology name followed by the "maximum size" or "minimum size" label.
        if(isMax){

            builder.setTitle(nameCodeResource + " " +  activity.getResources().getString(R.string.maximum_size));
        }else{

            builder.setTitle(nameCodeResource + " " + activity.getResources().getString(R.string.minimum_size));
        }

        View customDialog = getLayoutInflater().inflate(R.layout.ad_seekbar, null);
        builder.setView(customDialog);

        SeekBar seekBar = customDialog.findViewById(R.id.seekBar);
        Button btnMinus = customDialog.findViewById(R.id.btn_minus);
        TextView txtResultSeekbar = customDialog.findViewById(R.id.txt_seekbar_value);
        Button btnPlus = customDialog.findViewById(R.id.btn_plus);

        // The buttons step the bar by one. SeekBar clamps setProgress to its range, so with a
        // range of 1..20, pressing plus at 20 leaves the value at 20.
        btnMinus.setOnClickListener(view -> seekBar.setProgress(seekBar.getProgress() - 1));
        btnPlus.setOnClickListener(view -> seekBar.setProgress(seekBar.getProgress() + 1));

        // The range comes from the same DefaultValues bounds as the defaults in onCreateView.
        // is2DBarcode picks the 1D or 2D bounds for nameCode.
        seekBar.setMin(DefaultValues.getDefaultSizeCode(nameCode, DefaultValues.is2DBarcode(getResources(), nameCode), true));
        seekBar.setMax(DefaultValues.getDefaultSizeCode(nameCode, DefaultValues.is2DBarcode(getResources(), nameCode), false));
        // The range is set before the progress so the starting value is clamped to this
        // symbology's bounds rather than the bar's built-in range.
        seekBar.setProgress(Integer.parseInt(value));
        // The label is set once here because the change listener is attached only on the next
        // line. It shows the clamped progress, not the raw value.
        txtResultSeekbar.setText(String.valueOf(seekBar.getProgress()));
        // Keeps the label in step with the bar for drags and for the plus and minus buttons alike.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtResultSeekbar.setText(String.valueOf(seekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Only the bound being edited is saved. The min is not compared against the max, so each
        // bound is saved independently.
        builder.setPositiveButton(activity.getResources().getString(R.string.save), (dialog, which) -> {

            if(isMax){

                // The key is built from nameCode, e.g. "pdf417" and isMax give "pdf417_max_size",
                // the same key onCreateView reads for this button.
                prefs.edit().putInt(nameCode + "_max_size", seekBar.getProgress()).apply();
            }else{

                prefs.edit().putInt(nameCode + "_min_size", seekBar.getProgress()).apply();
            }

            // Called after the write so that updateSizeBarcode, which is given prefs, reads the
            // new bound.
            UpdateConfigNewLand.getInstance().updateSizeBarcode(nameCode, prefs);

            // The button text is updated last, so the next time the dialog opens it starts from
            // the saved value.
            btn.setText(String.valueOf(seekBar.getProgress()));
        });

        // Tapping outside or pressing back does not close the dialog; only Save or Cancel does.
        builder.setCancelable(false);

        builder.setNegativeButton(activity.getResources().getString(R.string.cancel), (dialog, which) -> {
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Runs before onCreateView. It keeps the host only if it is a MainActivity, because every
     * other method uses activity as its Context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof MainActivity) {

            this.activity = (MainActivity) context;
        }
    }
}
