/*
 * Shows the configuration settings screen and runs four actions: show a QR bitmap, apply the
 * default configuration, share the stored configuration, and scan a configuration. onCreateView
 * binds the buttons. The default configuration is applied on a worker thread, the stored
 * configuration JSON is shared as plain text, and scanning relaunches into CameraActivity.
 * Progress is shared with other code through static Helpers flags. hasStartConfig decides whether
 * polling resumes when the view is recreated, and startProgression reads hasApplyConfig and
 * hasApplyScannerConfig to pick the final message. onAttach must run before onCreateView, because
 * activity supplies the preferences and intent context.
 */
package com.symetro.xtrack.views.fragments;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.symetro.xtrack.R;
import com.symetro.xtrack.config.ConfigManager;
import com.symetro.xtrack.config.Mdm;
import com.symetro.xtrack.config.UpdateConfigNewLand;
import com.symetro.xtrack.databinding.FragmentSettingsConfigurationBinding;
import com.symetro.xtrack.helpers.Helpers;
import com.symetro.xtrack.views.activities.CameraActivity;
import com.symetro.xtrack.views.activities.MainActivity;

import org.json.JSONObject;

public class SettingsFragmentConfiguration extends Fragment {

    View inflatedView;

    /**
     * Set in onAttach only when the host is a MainActivity. onCreateView and the read-QR listener
     * use it without a null check, so the fragment expects that host.
     */
    MainActivity activity;

    ConfigManager manager;
    ProgressBar progressBar;
    TextView text_progress;
    Button btn_generate_qr;
    Button btn_apply_default_config;
    Button btn_export_configuration;
    Button btn_read_qr;
    ImageView qr_code_img;
    Bitmap bitmap;
    /**
     * Stops applyDefaultConfig from starting a second run while the worker thread from the first
     * is still running. That thread clears it when it ends.
     */
    private boolean hasLaunchDefaultConfig = false;

    EditText edt_path;

    private String TAG = "Configuration";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        manager = ConfigManager.getInstance(activity);
        boolean mdmEnabled = prefs.getBoolean("mdm", false);
        FragmentSettingsConfigurationBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings_configuration, container, false);
        // The binding receives an Mdm built from the inverse of the stored "mdm" flag. The flag
        // defaults to false, so Mdm gets true when the flag has never been set.
        binding.setMdm(new Mdm(!mdmEnabled));
        inflatedView = binding.getRoot();
        btn_generate_qr = inflatedView.findViewById(R.id.btn_generate_qr);
        qr_code_img = inflatedView.findViewById(R.id.qr_code_img);
        btn_read_qr = inflatedView.findViewById(R.id.btn_read_qr);
        btn_apply_default_config = inflatedView.findViewById(R.id.btn_apply_default_config);
        btn_export_configuration = inflatedView.findViewById(R.id.btn_export_config);
        text_progress = inflatedView.findViewById(R.id.text_progress);
        progressBar = inflatedView.findViewById(R.id.progressBar);
        progressBar.setMin(0);
        progressBar.setMax(100);
        progressBar.setIndeterminate(false);
        // The bar stays hidden unless a configuration run is marked as started. The check at the
        // end of this method shows it again and resumes polling, so a recreated view picks up a
        // run already in progress.
        if (!Helpers.hasStartConfig) {
            progressBar.setVisibility(View.INVISIBLE);
        }


        // On click on a settings
        btn_generate_qr.setOnClickListener(view -> configXTackWithNewLand());
        btn_apply_default_config.setOnClickListener(view -> applyDefaultConfig());
        btn_export_configuration.setOnClickListener(view -> {
            // Reads the configuration as JSON from preferences, and nothing is shared when it is
            // null. The chooser lets the user pick the app that receives the text.
            JSONObject object = ConfigManager.getInstance(getContext()).getConfigXTrackJsonFromPref();
            if (object != null) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, object.toString());
                sendIntent.setType("text/plain");
                Intent shareIntent = Intent.createChooser(sendIntent, null);
                startActivity(shareIntent);
            }
        });

        btn_read_qr.setOnClickListener(view -> {
            // All progress flags are cleared before leaving, so the scan in CameraActivity starts
            // from a clean state. The ImportConfig extra is set to true, and finishAndRemoveTask
            // closes the current task because the camera activity starts in a new task.
            Helpers.hasApplyConfig = false;
            Helpers.hasApplyScannerConfig = false;
            Helpers.hasApplyCameraConfig = false;
            Helpers.hasStartConfig = false;
            Intent myIntent = new Intent(activity, CameraActivity.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            myIntent.setComponent(new ComponentName(activity.getPackageName(), "com.symetro.xtrack.views.activities.CameraActivity"));
            myIntent.putExtra("ImportConfig", true);
            activity.startActivity(myIntent);
            activity.finishAndRemoveTask();
        });

        if (Helpers.hasStartConfig) {
            progressBar.setVisibility(View.VISIBLE);
            startProgression();
        }

        return inflatedView;
    }

    // Polls the configuration state every 100 ms and updates the progress display
    private void startProgression() {
        // Handler() binds to the calling thread's looper, which is the main thread for both
        // callers, so the runnable can update views directly.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            int cpt = 0;

            @Override
            public void run() {
                // Each 100 ms tick adds 4, so the bar reads full after 25 ticks (2.5 s) even if
                // the configuration has not finished. Polling goes on until cpt passes 500, which
                // takes 126 ticks, about 12.6 s.
                cpt += 4;
                if(!Helpers.hasApplyConfig){
                    text_progress.setText(R.string.config_inprogress);

                }
                Log.i("X-TRACK", "progression " + cpt + "/100");
                progressBar.setProgress(cpt, true);

                // Once hasApplyConfig is set, the bar jumps to 100 and the text reports success or
                // failure from hasApplyScannerConfig. Clearing hasStartConfig here means a later
                // onCreateView will not resume polling. The runnable ends by not posting itself
                // again.
                if (Helpers.hasApplyConfig) {
                    progressBar.setProgress(100, true);
                    if(!Helpers.hasApplyScannerConfig){
                        text_progress.setText(R.string.config_failed);

                    }
                    if(Helpers.hasApplyScannerConfig){
                        text_progress.setText(R.string.config_imported);
                    }
                    Helpers.hasStartConfig = false;
                    handler.removeCallbacks(this);

                } else if (cpt > 500) {
                    // On timeout, polling stops without changing the text, so the in-progress
                    // message stays on screen.
                    Helpers.hasStartConfig = false;
                    handler.removeCallbacks(this);

                }else {

                    handler.postDelayed(this, 100);
                }
            }
        }, 100);
    }


    /**
     * Displays the bitmap UpdateConfigNewLand builds for the current context. Nothing is stored
     * here.
     */
    private void configXTackWithNewLand(){
        qr_code_img.setImageBitmap(UpdateConfigNewLand.getInstance().getConfigXScan(getContext()));

    }

    private void applyDefaultConfig() {
        if (!hasLaunchDefaultConfig) {

            hasLaunchDefaultConfig = true;
            // Flags are reset before polling starts, so the runnable waits for this run's result
            // and not an earlier one.
            Helpers.hasApplyConfig = false;
            Helpers.hasApplyScannerConfig = false;
            Helpers.hasApplyCameraConfig = false;
            Helpers.hasStartConfig = false;
            progressBar.setVisibility(View.VISIBLE);
            startProgression();


            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The worker connects first, then applies the default configuration JSON. It
                    // passes true and the connection state read after connect.
                    ConfigManager mgr = ConfigManager.getInstance(getContext());
                    UpdateConfigNewLand.getInstance().connect();
                    mgr.applyConfigXTrackPrefFromJson(UpdateConfigNewLand.getInstance().getDefaultConfig(), true , UpdateConfigNewLand.getInstance().isConnected());
                    hasLaunchDefaultConfig = false;
                }
            }).start();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity stays unset for any other host.
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
    }

}
