/*
 * Manages the analytics settings screen. It stores an enterprise ID, a licence key and an on/off
 * flag in the default SharedPreferences under "enterprise_id", "licence_key" and
 * "enable_analytics". The checkbox can switch tracking on only when both stored values are
 * non-empty. Each edit dialog saves its value and then passes the current trio to
 * UpdateConfigNewLand.setUsageTrackingEnable. A stored "mdm" flag is handed to the data-binding
 * layout as a negated Mdm value. onAttach must set activity first, since both the preferences
 * lookup and the dialogs use it.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.symetro.xtrack.R;
import com.symetro.xtrack.config.Mdm;
import com.symetro.xtrack.config.UpdateConfigNewLand;
import com.symetro.xtrack.databinding.FragmentAnalyticsBinding;
import com.symetro.xtrack.helpers.DefaultValues;
import com.symetro.xtrack.helpers.Helpers;
import com.symetro.xtrack.views.activities.MainActivity;

public class AnalyticsFragment extends Fragment {

    View inflatedView;
    MainActivity activity;
    private Button btnEnterprise;
    private Button btnLicenceKey;
    private TextView txtEnterprise;
    private TextView txtLicenceKey;
    private CheckBox checkActivate;
    /**
     * Shared by the checkbox listener and both dialogs, which all read the latest stored values at
     * click time rather than the text shown on screen.
     */
    SharedPreferences prefs;

    public AnalyticsFragment() {
        super(R.layout.fragment_analytics);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Depends on activity already being set by onAttach.
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // This plain inflation is replaced a few lines below by the binding root, so every
        // findViewById call below runs on the binding's view tree.
        inflatedView = inflater.inflate(R.layout.fragment_analytics, container, false);

        boolean isMdm = prefs.getBoolean("mdm", false);
        FragmentAnalyticsBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_analytics, container, false);
        // The binding receives the inverse of the stored "mdm" flag: a stored true becomes new
        // Mdm(false).
        binding.setMdm(new Mdm(!isMdm));
        inflatedView = binding.getRoot();

        btnEnterprise = inflatedView.findViewById(R.id.btn_enterprise_id);
        btnLicenceKey = inflatedView.findViewById(R.id.btn_licence_key);
        txtEnterprise = inflatedView.findViewById(R.id.txtEnterpriseID);
        txtLicenceKey = inflatedView.findViewById(R.id.txtLicenceKey);
        checkActivate = inflatedView.findViewById(R.id.check_activate_analytics);
        String enterprise_id = prefs.getString("enterprise_id", DefaultValues.getDefaultEnterpriseID());
        String licence_key = prefs.getString("licence_key", DefaultValues.getDefaultLicenceKeyID());
        Boolean enable = prefs.getBoolean("enable_analytics", DefaultValues.getDefaultEnableTracking());

        // The initial state is set before the listener is attached, so restoring a saved value
        // does not run the validation or the tracking call.
        checkActivate.setChecked(enable);

        txtEnterprise.setText(enterprise_id);
        txtLicenceKey.setText(licence_key);

        checkActivate.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // Values are read from preferences, not from the text views, so only saved values
            // count toward activation.
            String tmpEnterpriseID = prefs.getString("enterprise_id", DefaultValues.getDefaultEnterpriseID());
            String tmpLicenceKey = prefs.getString("licence_key", DefaultValues.getDefaultLicenceKeyID());

            // Applies to both checking and unchecking. Unchecking a checked box here fires this
            // listener again with false, which takes this same branch because the values are still
            // empty. In neither case is "enable_analytics" rewritten.
            if(tmpEnterpriseID.isEmpty() || tmpLicenceKey.isEmpty()) {
                checkActivate.setChecked(false);
                Toast.makeText(getContext(), R.string.analytics_impossible_activate, Toast.LENGTH_LONG).show();
                return;
            }

            // The flag is saved before the tracking call, so the preference holds the requested
            // state even if that call returns false.
            prefs.edit().putBoolean("enable_analytics", isChecked).apply();

            // The label colour follows the state and is resolved against the activity's theme.
            checkActivate.setTextColor(getResources().getColor(isChecked ? R.color.cc_dark : R.color.cc_mid_grey, activity.getTheme()));

            // A false result ends the handler early and skips the log and the setChecked below.
            if (!UpdateConfigNewLand.getInstance().setUsageTrackingEnable(isChecked, tmpEnterpriseID, tmpLicenceKey, getContext())) {
                return;
            }

            Log.i(Helpers.TAG, "Validation Analytics");
            // The box already shows isChecked, and CompoundButton notifies only on an actual
            // change, so this does not re-enter the listener.
            checkActivate.setChecked(isChecked);
        });

        btnEnterprise.setOnClickListener(v -> adEnterpriseID());
        btnLicenceKey.setOnClickListener(v -> adLicenceKey());

        return inflatedView;
    }

    /**
     * Opens an edit dialog prefilled with the stored enterprise ID. On save it rejects an empty
     * value while tracking is enabled; otherwise it stores the value, updates the label and
     * reapplies the tracking state together with the stored licence key.
     */
    private void adEnterpriseID() {
        Log.i(Helpers.TAG, "Builder adEnterpriseID");
        AlertDialog.Builder builderEntreprise = new AlertDialog.Builder(activity);
        builderEntreprise.setTitle(getResources().getString(R.string.enterprise_id));

        View layoutSetting = getLayoutInflater().inflate(R.layout.ad_edittext, null);
        builderEntreprise.setView(layoutSetting);
        EditText txtSetting = layoutSetting.findViewById(R.id.edt);
        txtSetting.setText(prefs.getString("enterprise_id", DefaultValues.getDefaultEnterpriseID()));

        builderEntreprise.setPositiveButton(getResources().getString(R.string.save), (dialog, which) -> {
            String enterpriseId = txtSetting.getText().toString();

            // The enable flag is read when Save is pressed, so a toggle made while the dialog was
            // open is respected.
            Boolean enable = prefs.getBoolean("enable_analytics", DefaultValues.getDefaultEnableTracking());

            // An empty ID is accepted while tracking is off, for example enable false with "" is
            // stored. The checkbox listener will then refuse activation until an ID is entered.
            if(enterpriseId.isEmpty() && enable) {
                Toast.makeText(getContext(), R.string.analytics_impossible_empty_field, Toast.LENGTH_LONG).show();
                return;
            }

            prefs.edit().putString("enterprise_id", enterpriseId).apply();
            txtEnterprise.setText(enterpriseId);

            String licenceKey = prefs.getString("licence_key", DefaultValues.getDefaultLicenceKeyID());
            // Guards against the fragment having been detached while the dialog was open.
            if (getContext() != null) {
                // Called even when tracking is off, passing false with the new ID; the boolean
                // result is not used.
                UpdateConfigNewLand.getInstance().setUsageTrackingEnable(enable, enterpriseId, licenceKey, getContext());
            }
        });

        // The empty listener still dismisses the dialog, as AlertDialog does for any button.
        builderEntreprise.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> {});
        builderEntreprise.create().show();
    }

    /**
     * Mirrors adEnterpriseID for the licence key. The on-screen label is updated before the
     * preference is written, and the error toast is short instead of long.
     */
    private void adLicenceKey() {
        Log.i(Helpers.TAG, "Builder lienceKey");
        AlertDialog.Builder builderEntreprise = new AlertDialog.Builder(activity);
        builderEntreprise.setTitle(getResources().getString(R.string.licenceKey));

        View layoutSetting = (View) getLayoutInflater().inflate(R.layout.ad_edittext, null);
        builderEntreprise.setView(layoutSetting);
        EditText txtSetting = layoutSetting.findViewById(R.id.edt);
        txtSetting.setText(prefs.getString("licence_key", DefaultValues.getDefaultLicenceKeyID()));

        builderEntreprise.setPositiveButton(getResources().getString(R.string.save), (dialog, which) -> {
            String licenceKey = txtSetting.getText().toString();

            Boolean enable = prefs.getBoolean("enable_analytics", DefaultValues.getDefaultEnableTracking());

            // As with the ID, an empty key is stored only while tracking is disabled.
            if(licenceKey.isEmpty() && enable) {
                Toast.makeText(getContext(), R.string.analytics_impossible_empty_field, Toast.LENGTH_SHORT).show();
                return;
            }

            txtLicenceKey.setText(licenceKey);
            prefs.edit().putString("licence_key", licenceKey).apply();

            String enterpriseId = prefs.getString("enterprise_id", DefaultValues.getDefaultEnterpriseID());
            if (getContext() != null) {
                // Uses the enterprise ID from preferences together with the freshly typed key.
                UpdateConfigNewLand.getInstance().setUsageTrackingEnable(enable, enterpriseId, licenceKey, getContext());
            }

        });

        builderEntreprise.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> {});
        builderEntreprise.create().show();
    }

    /**
     * Runs before onCreateView, and is where activity is captured; a host that is not a
     * MainActivity leaves it null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i(Helpers.TAG, "on Attach");
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
    }
}
