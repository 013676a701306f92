/*
 * Builds the camera barcode settings screen on top of the default SharedPreferences. onCreateView
 * inflates the layout through data binding and fills each checkbox and size button from a stored
 * value, falling back to DefaultValues. It then attaches listeners that write each change back at
 * once with apply(). Size buttons and the center-height button open a seekbar dialog; the value is
 * saved only on the dialog's save button, which also updates the button's text. The activity field
 * is set in onAttach and is used as the Context for preferences and dialogs, so onAttach must run
 * before onCreateView.
 */
package com.symetro.xtrack.views.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.symetro.xtrack.R;
import com.symetro.xtrack.config.ConfigManager;
import com.symetro.xtrack.config.Mdm;
import com.symetro.xtrack.databinding.FragmentSettingsCameraBinding;
import com.symetro.xtrack.helpers.DefaultValues;
import com.symetro.xtrack.helpers.Helpers;
import com.symetro.xtrack.views.activities.MainActivity;

public class SettingsFragmentCamera extends Fragment {

    /**
     * Default shared preferences, resolved in onCreateView; every read and write in this class
     * goes through it.
     */
    SharedPreferences prefs;
    /**
     * Obtained in onCreateView and only handed out through getConfigManager; nothing here reads
     * it.
     */
    ConfigManager manager;
    CheckBox checkCodeEan8;
    CheckBox checkCodeEan13;
    CheckBox checkCode128;
    CheckBox checkCode39;
    CheckBox checkCode93;
    CheckBox checkCodeItf;
    CheckBox checkDataMatrix;
    CheckBox checkQr;
    CheckBox checkPdf417;
    CheckBox checkAztec;
    CheckBox center_camera;
    Button btn_min_code128;
    Button btn_max_code128;
    Button btn_min_code39;
    Button btn_max_code39;
    Button btn_min_code93;
    Button btn_max_code93;
    Button btn_min_codeitf;
    Button btn_max_codeitf;
    Button btn_min_datamatrix;
    Button btn_max_datamatrix;
    Button btn_min_qr;
    Button btn_max_qr;
    Button btn_min_pdf417;
    Button btn_max_pdf417;
    Button btn_min_aztec;
    Button btn_max_aztec;
    Button btn_center_height;
    /**
     * Shows the stored center height as a plain integer string, which adCenterHeight parses back
     * with Integer.parseInt.
     */
    TextView txtCenterHeight;

    //List
    String[] codes1DList;
    String[] codes2DList;

    /**
     * Root view returned by onCreateView; all widget lookups search under it.
     */
    View inflatedView;
    /**
     * Set only in onAttach, and only when the host is a MainActivity; in any other host it stays
     * null.
     */
    MainActivity activity;

    /**
     * Passes the layout id to the Fragment constructor, but onCreateView is overridden and
     * inflates the same layout itself through DataBindingUtil, so that inflation is the one used.
     */
    public SettingsFragmentCamera() {
        super(R.layout.fragment_settings_camera);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the activity captured in onAttach, which the Fragment lifecycle runs before
        // onCreateView.
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        manager = ConfigManager.getInstance(getContext());
        // A missing "mdm" flag reads as false, so by default the binding gets new Mdm(true); a
        // stored true gives Mdm(false).
        boolean mdmValue = prefs.getBoolean("mdm", false);
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        FragmentSettingsCameraBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings_camera, container, false);
        binding.setMdm(new Mdm(!mdmValue));
        inflatedView = binding.getRoot();

        //init lists
        codes1DList = getResources().getStringArray(R.array.codes_1d);
        codes2DList = getResources().getStringArray(R.array.codes_2d);

        //Camera init
        center_camera = inflatedView.findViewById(R.id.cb_center_camera);
        // The stored state is applied before the change listener is attached on the next line, so
        // this initial setChecked does not write the value back.
        center_camera.setChecked(prefs.getBoolean("centre_preference", DefaultValues.getDefaultCenterCamera()));
        center_camera.setOnCheckedChangeListener((buttonView, isChecked) -> prefs.edit().putBoolean("centre_preference", isChecked).apply());
        btn_center_height = inflatedView.findViewById(R.id.btn_center_height);
        btn_center_height.setOnClickListener(view -> adCenterHeight());
        txtCenterHeight = inflatedView.findViewById(R.id.txtCenterHeight);
        // Falls back to DefaultValues.getDefaultHeightCamera() when
        // "edt_hauteur_centre_preference" has never been saved.
        txtCenterHeight.setText(String.valueOf(prefs.getInt("edt_hauteur_centre_preference", DefaultValues.getDefaultHeightCamera())));

        //code128
        checkCode128 = inflatedView.findViewById(R.id.camera_enable_code128);
        // Each checkbox is filled here, but its listener is registered only further down, so
        // loading the saved state never triggers a preference write.
        checkCode128.setChecked(prefs.getBoolean("c_code128_enable", DefaultValues.getDefaultCodeEnable()));
        btn_min_code128 = inflatedView.findViewById(R.id.camera_min_code128);
        // The second argument is false for 1D codes and true for 2D codes, and the third is true
        // for the minimum, as alertDialogMinMax passes to setMin and setMax; the same defaults
        // later bound that dialog's seekbar.
        btn_min_code128.setText(String.valueOf(prefs.getInt("c_code128_min_size", DefaultValues.getDefaultSizeCode("code128", false, true))));
        btn_max_code128 = inflatedView.findViewById(R.id.camera_max_code128);
        btn_max_code128.setText(String.valueOf(prefs.getInt("c_code128_max_size", DefaultValues.getDefaultSizeCode("code128", false, false))));

        //EAN8
        checkCodeEan8 = inflatedView.findViewById(R.id.camera_enable_ean8);
        // EAN8 and EAN13 have only an enable flag here, with no size buttons or size keys.
        checkCodeEan8.setChecked(prefs.getBoolean("c_ean8_enable", DefaultValues.getDefaultCodeEnable()));

        //EAN13
        checkCodeEan13 = inflatedView.findViewById(R.id.camera_enable_ean13);
        checkCodeEan13.setChecked(prefs.getBoolean("c_ean13_enable", DefaultValues.getDefaultCodeEnable()));

        //code39
        checkCode39 = inflatedView.findViewById(R.id.camera_enable_code39);
        checkCode39.setChecked(prefs.getBoolean("c_code39_enable", DefaultValues.getDefaultCodeEnable()));
        btn_min_code39 = inflatedView.findViewById(R.id.camera_min_code39);
        btn_min_code39.setText(String.valueOf(prefs.getInt("c_code39_min_size", DefaultValues.getDefaultSizeCode("code39", false, true))));
        btn_max_code39 = inflatedView.findViewById(R.id.camera_max_code39);
        btn_max_code39.setText(String.valueOf(prefs.getInt("c_code39_max_size", DefaultValues.getDefaultSizeCode("code39", false, false))));

        //code93
        checkCode93 = inflatedView.findViewById(R.id.camera_enable_code93);
        checkCode93.setChecked(prefs.getBoolean("c_code93_enable", DefaultValues.getDefaultCodeEnable()));
        btn_min_code93 = inflatedView.findViewById(R.id.camera_min_code93);
        btn_min_code93.setText(String.valueOf(prefs.getInt("c_code93_min_size", DefaultValues.getDefaultSizeCode("code93", false, true))));
        btn_max_code93 = inflatedView.findViewById(R.id.camera_max_code93);
        btn_max_code93.setText(String.valueOf(prefs.getInt("c_code93_max_size", DefaultValues.getDefaultSizeCode("code93", false, false))));

        //codeitf
        checkCodeItf = inflatedView.findViewById(R.id.camera_enable_itf);
        checkCodeItf.setChecked(prefs.getBoolean("c_codeitf_enable", DefaultValues.getDefaultCodeEnable()));
        btn_min_codeitf = inflatedView.findViewById(R.id.camera_min_itf);
        // The key infix "codeitf" matches the code name passed at the ITF listeners, so the dialog
        // writes to the very "c_codeitf_min_size" and "c_codeitf_max_size" keys read here.
        btn_min_codeitf.setText(String.valueOf(prefs.getInt("c_codeitf_min_size", DefaultValues.getDefaultSizeCode("codeitf", false, true))));
        btn_max_codeitf = inflatedView.findViewById(R.id.camera_max_itf);
        btn_max_codeitf.setText(String.valueOf(prefs.getInt("c_codeitf_max_size", DefaultValues.getDefaultSizeCode("codeitf", false, false))));

        //data matrix
        checkDataMatrix = inflatedView.findViewById(R.id.camera_enable_datamatrix);
        checkDataMatrix.setChecked(prefs.getBoolean("c_data_matrix_enable", DefaultValues.getDefaultCodeEnable()));
        btn_min_datamatrix = inflatedView.findViewById(R.id.camera_min_datamatrix);
        // The key uses "data_matrix", the same name passed to alertDialogMinMax, so saving a
        // minimum of 12 writes "c_data_matrix_min_size" = 12, which is read back here the next
        // time the view is created.
        btn_min_datamatrix.setText(String.valueOf(prefs.getInt("c_data_matrix_min_size", DefaultValues.getDefaultSizeCode("data_matrix", true, true))));
        btn_max_datamatrix = inflatedView.findViewById(R.id.camera_max_datamatrix);
        btn_max_datamatrix.setText(String.valueOf(prefs.getInt("c_data_matrix_max_size", DefaultValues.getDefaultSizeCode("data_matrix", true, false))));

        //qr
        checkQr = inflatedView.findViewById(R.id.camera_enable_qr);
        checkQr.setChecked(prefs.getBoolean("c_qr_enable", DefaultValues.getDefaultCodeEnable()));
        btn_min_qr = inflatedView.findViewById(R.id.camera_min_qr);
        btn_min_qr .setText(String.valueOf(prefs.getInt("c_qr_min_size", DefaultValues.getDefaultSizeCode("qr", true, true))));
        btn_max_qr  = inflatedView.findViewById(R.id.camera_max_qr);
        btn_max_qr.setText(String.valueOf(prefs.getInt("c_qr_max_size", DefaultValues.getDefaultSizeCode("qr", true, false))));

        //pdf417
        checkPdf417 = inflatedView.findViewById(R.id.camera_enable_pdf417);
        checkPdf417.setChecked(prefs.getBoolean("c_pdf417_enable", DefaultValues.getDefaultCodeEnable()));
        btn_min_pdf417 = inflatedView.findViewById(R.id.camera_min_pdf417);
        btn_min_pdf417.setText(String.valueOf(prefs.getInt("c_pdf417_min_size", DefaultValues.getDefaultSizeCode("pdf417", true, true))));
        btn_max_pdf417 = inflatedView.findViewById(R.id.camera_max_pdf417);
        btn_max_pdf417.setText(String.valueOf(prefs.getInt("c_pdf417_max_size", DefaultValues.getDefaultSizeCode("pdf417", true, false))));

        //aztec
        checkAztec = inflatedView.findViewById(R.id.camera_enable_aztec);
        checkAztec.setChecked(prefs.getBoolean("c_aztec_enable", DefaultValues.getDefaultCodeEnable()));
        btn_min_aztec = inflatedView.findViewById(R.id.camera_min_aztec);
        btn_min_aztec.setText(String.valueOf(prefs.getInt("c_aztec_min_size", DefaultValues.getDefaultSizeCode("aztec", true, true))));
        btn_max_aztec = inflatedView.findViewById(R.id.camera_max_aztec);
        btn_max_aztec.setText(String.valueOf(prefs.getInt("c_aztec_max_size", DefaultValues.getDefaultSizeCode("aztec", true, false))));

        //listeners

        //code128
        checkCode128.setOnCheckedChangeListener((buttonView, isChecked) -> prefs.edit().putBoolean("c_code128_enable", isChecked).apply());
        // Each size button passes its own current text as the starting value, false for a minimum
        // or true for a maximum, and the code name used for both the preference key and the
        // title's string resource.
        btn_min_code128.setOnClickListener(view -> alertDialogMinMax(btn_min_code128, String.valueOf(btn_min_code128.getText()), false, "code128"));
        btn_max_code128.setOnClickListener(view -> alertDialogMinMax(btn_max_code128, String.valueOf(btn_max_code128.getText()), true, "code128"));

        //EAN8
        checkCodeEan8.setOnCheckedChangeListener((buttonView, isChecked) -> prefs.edit().putBoolean("c_ean8_enable", isChecked).apply());

        //EAN13
        checkCodeEan13.setOnCheckedChangeListener((buttonView, isChecked) -> prefs.edit().putBoolean("c_ean13_enable", isChecked).apply());

        //code39
        checkCode39.setOnCheckedChangeListener((buttonView, isChecked) -> prefs.edit().putBoolean("c_code39_enable", isChecked).apply());
        btn_min_code39.setOnClickListener(view -> alertDialogMinMax(btn_min_code39, String.valueOf(btn_min_code39.getText()), false, "code39"));
        btn_max_code39.setOnClickListener(view -> alertDialogMinMax(btn_max_code39, String.valueOf(btn_max_code39.getText()), true, "code39"));

        //code93
        checkCode93.setOnCheckedChangeListener((buttonView, isChecked) -> prefs.edit().putBoolean("c_code93_enable", isChecked).apply());
        btn_min_code93.setOnClickListener(view -> alertDialogMinMax(btn_min_code93, String.valueOf(btn_min_code93.getText()), false, "code93"));
        btn_max_code93.setOnClickListener(view -> alertDialogMinMax(btn_max_code93, String.valueOf(btn_max_code93.getText()), true, "code93"));

        //codeitf
        checkCodeItf.setOnCheckedChangeListener((buttonView, isChecked) -> prefs.edit().putBoolean("c_codeitf_enable", isChecked).apply());
        btn_min_codeitf.setOnClickListener(view -> alertDialogMinMax(btn_min_codeitf, String.valueOf(btn_min_codeitf.getText()), false, "codeitf"));
        btn_max_codeitf.setOnClickListener(view -> alertDialogMinMax(btn_max_codeitf, String.valueOf(btn_max_codeitf.getText()), true, "codeitf"));

        //data matrix
        checkDataMatrix.setOnCheckedChangeListener((buttonView, isChecked) -> prefs.edit().putBoolean("c_data_matrix_enable", isChecked).apply());
        btn_min_datamatrix.setOnClickListener(view -> alertDialogMinMax(btn_min_datamatrix, String.valueOf(btn_min_datamatrix.getText()), false, "data_matrix"));
        btn_max_datamatrix.setOnClickListener(view -> alertDialogMinMax(btn_max_datamatrix, String.valueOf(btn_max_datamatrix.getText()), true, "data_matrix"));

        //qr
        checkQr.setOnCheckedChangeListener((buttonView, isChecked) -> prefs.edit().putBoolean("c_qr_enable", isChecked).apply());
        btn_min_qr.setOnClickListener(view -> alertDialogMinMax(btn_min_qr, String.valueOf(btn_min_qr.getText()), false, "qr"));
        btn_max_qr.setOnClickListener(view -> alertDialogMinMax(btn_max_qr, String.valueOf(btn_max_qr.getText()), true, "qr"));

        //pdf417
        checkPdf417.setOnCheckedChangeListener((buttonView, isChecked) -> prefs.edit().putBoolean("c_pdf417_enable", isChecked).apply());
        btn_min_pdf417.setOnClickListener(view -> alertDialogMinMax(btn_min_pdf417, String.valueOf(btn_min_pdf417.getText()), false, "pdf417"));
        btn_max_pdf417.setOnClickListener(view -> alertDialogMinMax(btn_max_pdf417, String.valueOf(btn_max_pdf417.getText()), true, "pdf417"));

        //aztec
        checkAztec.setOnCheckedChangeListener((buttonView, isChecked) -> prefs.edit().putBoolean("c_aztec_enable", isChecked).apply());
        btn_min_aztec.setOnClickListener(view -> alertDialogMinMax(btn_min_aztec, String.valueOf(btn_min_aztec.getText()), false, "aztec"));
        btn_max_aztec.setOnClickListener(view -> alertDialogMinMax(btn_max_aztec, String.valueOf(btn_max_aztec.getText()), true, "aztec"));

        // Returned unattached; by this point every widget field has been assigned.
        return inflatedView;
    }

    /**
     * Returns null until onCreateView has run.
     */
    public CheckBox getCenter_camera() {
        return center_camera;
    }

    /**
     * Returns null until onCreateView has run; its text always holds an integer string.
     */
    public TextView getTxtCenterHeight() {
        return txtCenterHeight;
    }

   /**
    * Returns null until onCreateView has run.
    */
   public ConfigManager getConfigManager() {
        return manager;
    }

    /**
     * Opens a modal seekbar dialog for the center height, limited to 5 to 30, starting from the
     * value currently shown in txtCenterHeight.
     */
    private void adCenterHeight() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getResources().getString(R.string.center_height));
        View view = getLayoutInflater().inflate(R.layout.ad_seekbar, null);
        builder.setView(view);

        SeekBar bar = view.findViewById(R.id.seekBar);
        Button btn_minus = view.findViewById(R.id.btn_minus);
        TextView txt_seekbar = view.findViewById(R.id.txt_seekbar_value);
        Button btn_plus = view.findViewById(R.id.btn_plus);
        // The minus and plus buttons step by one, and SeekBar clamps each result to its range, so
        // pressing minus at 5 leaves 5.
        btn_minus.setOnClickListener(view1 -> bar.setProgress(bar.getProgress() - 1));
        btn_plus.setOnClickListener(view1 -> bar.setProgress(bar.getProgress() + 1));
        // The range is set before setProgress so the starting value is clamped to 5 to 30; for
        // example, a shown value of 40 starts the bar at 30 and a shown value of 2 starts it at 5.
        bar.setMin(5);
        bar.setMax(30);
        bar.setProgress(Integer.parseInt((String) txtCenterHeight.getText()));
        // Set by hand because the change listener is registered only afterwards and so did not see
        // the initial setProgress.
        txt_seekbar.setText(String.valueOf(bar.getProgress()));

        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Keeps the label in step with every change, whether it comes from dragging or
                // from the plus and minus buttons.
                txt_seekbar.setText(String.valueOf(seekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Only this button stores the value, then refreshes txtCenterHeight so the next dialog
        // starts from it; cancelling drops whatever was picked.
        builder.setPositiveButton(getResources().getString(R.string.save), (dialogInterface, i) -> {
            prefs.edit().putInt("edt_hauteur_centre_preference", bar.getProgress()).apply();
            txtCenterHeight.setText(String.valueOf(bar.getProgress()));
        });
        // Not cancelable, so a tap outside or back does not close it; the dialog closes only
        // through save or cancel.
        builder.setCancelable(false);
        builder.setNegativeButton(getResources().getString(R.string.cancel), (dialogInterface, i) -> {
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Edits one size bound of the barcode codeName: btn is the button showing the value, value is
     * its current text, and isMax chooses between the "_max_size" and "_min_size" keys.
     */
    private void alertDialogMinMax(Button btn, String value, boolean isMax, String codeName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Looks up a string resource whose name equals codeName, such as "qr" or "data_matrix"; if
        // none exists, getIdentifier returns 0 and getString throws Resources.NotFoundException.
        int stringIdentifier = activity.getResources().getIdentifier(codeName, "string", activity.getPackageName());
        String titleStringValue = activity.getResources().getString(stringIdentifier);
        if (isMax) builder.setTitle(titleStringValue + " " + activity.getResources().getString(R.string.maximum_size));
        else builder.setTitle(titleStringValue + " " + activity.getResources().getString(R.string.minimum_size));
        // Reuses the same ad_seekbar layout as the center-height dialog, inflated fresh for each
        // dialog so each has its own views.
        View view = getLayoutInflater().inflate(R.layout.ad_seekbar, null);
        builder.setView(view);

        SeekBar bar = view.findViewById(R.id.seekBar);
        Button btn_minus = view.findViewById(R.id.btn_minus);
        TextView txt_seekbar = view.findViewById(R.id.txt_seekbar_value);
        Button btn_plus = view.findViewById(R.id.btn_plus);
        btn_minus.setOnClickListener(view1 -> bar.setProgress(bar.getProgress() - 1));
        btn_plus.setOnClickListener(view1 -> bar.setProgress(bar.getProgress() + 1));

        // Logs the default minimum and maximum that will bound the seekbar.
        Log.i(Helpers.TAG, "AlertDiagMin " + DefaultValues.getDefaultSizeCode(codeName, DefaultValues.is2DBarcode(getResources(), codeName), true));
        Log.i(Helpers.TAG, "AlertDiagMax " + DefaultValues.getDefaultSizeCode(codeName, DefaultValues.is2DBarcode(getResources(), codeName), false));
        // The seekbar range is the code's default minimum to default maximum, so a saved bound can
        // never go outside the defaults; the 2D flag comes from DefaultValues.is2DBarcode rather
        // than being hard-coded as in onCreateView.
        bar.setMin(DefaultValues.getDefaultSizeCode(codeName, DefaultValues.is2DBarcode(getResources(), codeName), true));
        bar.setMax(DefaultValues.getDefaultSizeCode(codeName, DefaultValues.is2DBarcode(getResources(), codeName), false));
        // The button text is always written from an int, here or in onCreateView, so parseInt gets
        // a plain number; SeekBar clamps it to the range set above.
        bar.setProgress(Integer.parseInt(value));
        // Filled by hand because the listener below did not exist yet when setProgress ran.
        txt_seekbar.setText(String.valueOf(bar.getProgress()));

        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Mirrors every progress change into the label, including steps from the plus and
                // minus buttons.
                txt_seekbar.setText(String.valueOf(seekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Builds the key as "c_" + codeName + the suffix; for "qr" with isMax true that is
        // "c_qr_max_size", the key onCreateView reads for btn_max_qr.
        builder.setPositiveButton(activity.getResources().getString(R.string.save), (dialogInterface, i) -> {
            if (isMax)
                prefs.edit().putInt("c_" + codeName + "_max_size", bar.getProgress()).apply();
            else
                prefs.edit().putInt("c_" + codeName + "_min_size", bar.getProgress()).apply();
            // Updating the button text matters because its click listener reads that text as the
            // starting value the next time the dialog opens.
            btn.setText(String.valueOf(bar.getProgress()));
        });

        // As in adCenterHeight, only save or cancel can close the dialog; cancel leaves the
        // preference and the button text unchanged.
        builder.setCancelable(false);
        builder.setNegativeButton(activity.getResources().getString(R.string.cancel), (dialogInterface, i) -> {
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Captures the host as a MainActivity for use as the Context in onCreateView and both dialogs.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host of any other type leaves activity unassigned.
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
    }
}
