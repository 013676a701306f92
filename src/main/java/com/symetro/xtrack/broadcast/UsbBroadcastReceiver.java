/*
 * Handles USB and app-coordination broadcasts for the X-Scan scanner. The MULTIAPPS action sets
 * the shared Helpers.XTRACK_CAN_CONNECT flag, and on disconnection also closes the scanner link.
 * When an X-Scan is attached, the receiver plays the connect alert, connects, and polls every
 * second until the keyguard is unlocked. It then sets usage tracking and calls
 * PushConfigurationXScan, which reads the scanner serial from its device info. Using the
 * config_push flag and the last_serial_number_xscan preference, that method decides whether to
 * push the NewLand or the default configuration. On detach, the link is closed when the X-Scan
 * check returns false.
 */
package com.symetro.xtrack.broadcast;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.symetro.xscan.sdk.xscan.scanner.ScanningAlert;
import com.symetro.xtrack.R;
import com.symetro.xtrack.config.ConfigManager;
import com.symetro.xtrack.config.UpdateConfigNewLand;
import com.symetro.xtrack.helpers.DefaultValues;
import com.symetro.xtrack.helpers.Helpers;

import kotlin.text.Regex;

import org.json.JSONObject;

public class UsbBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action != null) {
            if (action.equals("com.symetro.xtrack.action.MULTIAPPS")) {
                Log.i(Helpers.TAG, "receive intent broadcast");
                // Without the service extra the broadcast is ignored; any value other than the two
                // below changes nothing.
                if (!intent.hasExtra("com.symetro.xtrack.service")) return;
                String multiAppExtra = intent.getStringExtra("com.symetro.xtrack.service");
                if (multiAppExtra.equals("disconnection")) {
                    Log.i(Helpers.TAG, "disconnection");
                    UpdateConfigNewLand.getInstance().close();
                    // The flag is a static field of Helpers and is shared with the rest of the
                    // app.
                    Helpers.XTRACK_CAN_CONNECT = false;
                }

                if (multiAppExtra.equals("can_connect")) {
                    Log.i(Helpers.TAG, "can connect");
                    Helpers.XTRACK_CAN_CONNECT = true;
                }
            }

            //X-SCAN USB
            if (action.equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)) {
                Log.d(Helpers.TAG, "USB DEVICE ATTACHED");
                if (UpdateConfigNewLand.getInstance().checkUsbDeviceIsXScan()) {
                    UpdateConfigNewLand.getInstance().playAlert(ScanningAlert.Actions.Connect);

                    Log.d(Helpers.TAG, "DEBUG : false");

                    // connect is called now and again after unlock, so the link is tried again
                    // once the device is usable.
                    UpdateConfigNewLand.getInstance().connect();
                    // The no-argument Handler uses the looper of the thread running onReceive,
                    // normally the main thread, so the polling below runs there.
                    final Handler handler = new Handler();

                    // Wait until the device is unlocked before configuring the scanner
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(Helpers.TAG, "TEST UNLOCKED");
                            KeyguardManager km =
                                    (KeyguardManager) context.getSystemService(
                                            Context.KEYGUARD_SERVICE
                                    );
                            // Runs 1000 ms after attach and posts itself again every 1000 ms while
                            // locked; for example, unlocking 3.5 s after attach configures the
                            // scanner at the 4 s check.
                            if (!km.isKeyguardLocked()) {
                                UpdateConfigNewLand.getInstance().connect();

                                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                                String v_enterprise = sharedPreferences.getString("enterprise_id", DefaultValues.getDefaultEnterpriseID());
                                String v_licencekey = sharedPreferences.getString("licence_key", DefaultValues.getDefaultLicenceKeyID());

                                Boolean tracking = sharedPreferences.getBoolean("enable_analytics", DefaultValues.getDefaultEnableTracking());
                                UpdateConfigNewLand.getInstance().setUsageTrackingEnable(tracking, v_enterprise, v_licencekey, context);


                                PushConfigurationXScan(context);

                                // Removes any other pending copy of this runnable so the
                                // configuration is pushed once per polling chain.
                                handler.removeCallbacks(this);
                            } else {
                                handler.postDelayed(this, 1000);
                            }
                        }
                    }, 1000);
                }




            }

            //X-SCAN USB
            if (action.equals(UsbManager.ACTION_USB_DEVICE_DETACHED)) {
                Log.d(Helpers.TAG, "USB DEVICE DETACHED");

                // The link is closed only when checkUsbDeviceIsXScan returns false; a detach while
                // it still returns true leaves the link open.
                if (!UpdateConfigNewLand.getInstance().checkUsbDeviceIsXScan()) {
                    UpdateConfigNewLand.getInstance().close();
                    UpdateConfigNewLand.getInstance().playAlert(ScanningAlert.Actions.Disconnect);
                }
            }

            //X-SCAN USB
            if (action.equals("com.android.example.USB_PERMISSION")) {
                Log.d(Helpers.TAG, "USB PERMISSION");
            }
        }
    }

    /**
     * Three cases lead to a push. config_push true pushes the NewLand config and clears the flag.
     * No stored serial pushes the default config. A stored serial that differs from the plugged
     * scanner pushes the NewLand config. The same serial with no pending push sends nothing.
     * Synchronized on this receiver so two calls on it do not push at once.
     */
    public void PushConfigurationXScan(Context context) {

        synchronized (this) {
            UpdateConfigNewLand.getInstance().connect();

            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

            //get info to have the serial number
            String infoDevice = UpdateConfigNewLand.getInstance().getDeviceInfo();
            // Without device info no serial can be read, so the user sees an error toast and
            // nothing is pushed.
            if(infoDevice == null){
                Toast.makeText(context, R.string.error_clip_scanner, Toast.LENGTH_LONG).show();
                return;
            }

            //get serial number
            Regex regex = new Regex("[A-Z0-9]{6,12}");
            // Takes the second run of 6 to 12 uppercase letters or digits in the info text, not
            // the first, so the text must hold at least two such runs; for runs ABC123 then
            // SN45678, the serial is SN45678.
            String serialNumberXScan = regex.findAll(infoDevice, 0).iterator().next().next().getValue();
            Log.i(Helpers.TAG, "xscan number : " + serialNumberXScan);

            //get the last serial Number from the shared preferences
            String lastSerialNumber = sharedPref.getString("last_serial_number_xscan","");
            ConfigManager configManager = ConfigManager.getInstance(context);

            // A pending push takes priority over the serial check. The serial is saved before the
            // push, and config_push is cleared once apply returns, whatever it returns; only a
            // JSON error keeps the flag set.
            if(sharedPref.getBoolean("config_push", false)){
                Log.i(Helpers.TAG, "UpdateConfigNewLand Push config : Config X-Scan when scanner wasn't connected/ or MDM changed");

                //update the last serial number
                sharedPref.edit()
                        .putString("last_serial_number_xscan", serialNumberXScan)
                        .apply();

                //Push Config NEW LAND
                String configXScan = UpdateConfigNewLand.getInstance().getConfigNewLand(context);

                JSONObject object = new JSONObject();
                try {
                    // The NewLand config is wrapped under configNewLand, the same shape as a
                    // camera configuration.
                    object.put("configNewLand",new JSONObject(configXScan));
                    Log.d(Helpers.TAG, "PushConfigurationXScan USB PERMISSION" + object.toString());
                    configManager.applyConfigXTrackPrefFromJson(object.toString(), false, true);
                    sharedPref.edit()
                            .putBoolean("config_push", false)
                            .apply();
                } catch (Exception e) {
                    Log.e(Helpers.TAG, "configMustBePushed JSON INVALID");
                }

            }else{
                //if the last serial number is empty, push the config to the scanner and set the last serial number info
                if(lastSerialNumber.equals("")){
                    //Push Config NEW LAND
                    String configXScan = UpdateConfigNewLand.getInstance().getDefaultConfig();

                    //update the last serial number once the scanner has its configuration
                    if (configManager.applyConfigXTrackPrefFromJson(configXScan, false, true)) {
                        sharedPref.edit()
                                .putString("last_serial_number_xscan", serialNumberXScan)
                                .apply();
                    }
                    // Returns even when the default push fails, leaving the serial empty so the
                    // next connection tries again.
                    return;
                }//check if we plug a new xscan, if it's the case we update the new config of xscan
                else if(!lastSerialNumber.equals(serialNumberXScan)){
                    // A different scanner gets the NewLand config.
                    Log.i(Helpers.TAG, "PushConfigurationXScan update new XScan");

                    //Push Config NEW LAND
                    String configXScan = UpdateConfigNewLand.getInstance().getConfigNewLand(context);
                    JSONObject object = new JSONObject();
                    try {
                        object.put("configNewLand",new JSONObject(configXScan));
                        Log.d(Helpers.TAG, object.toString());
                        // The serial is kept only once the scanner has its configuration, so a
                        // failed push is tried again on the next connect.
                        if (configManager.applyConfigXTrackPrefFromJson(object.toString(), false, true)) {
                            sharedPref.edit()
                                    .putString("last_serial_number_xscan", serialNumberXScan)
                                    .apply();
                        }
                    } catch (Exception e) {
                        // A JSON error leaves the stored serial unchanged, so the next connection
                        // of this scanner tries again.
                        Log.d(Helpers.TAG, "X-SCAN DIFFERENT JSON INVALID");
                    }
                }
            }
        }
    }
}
