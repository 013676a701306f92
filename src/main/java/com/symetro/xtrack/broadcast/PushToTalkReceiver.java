/*
 * Reacts to the function key broadcast according to the button_ptt preference, which is compared
 * with entries of the reading_mode array. Entry 1 swaps the soft trigger for the camera screen.
 * Entry 2 starts a scan on the X-Scan scanner unless the service is writing.
 */
package com.symetro.xtrack.broadcast;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.symetro.xtrack.R;
import com.symetro.xtrack.config.UpdateConfigNewLand;
import com.symetro.xtrack.helpers.DefaultValues;
import com.symetro.xtrack.helpers.Helpers;
import com.symetro.xtrack.services.SoftTriggerService;
import com.symetro.xtrack.services.UsbService;

public class PushToTalkReceiver extends BroadcastReceiver {
    UsbService usbService;
    /**
     * The context passed in must be the UsbService itself, or this cast throws ClassCastException.
     */
    public PushToTalkReceiver(Context context) {
        usbService = (UsbService) context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action.equals("android.intent.action.FUNCTION_KEY_DOWN_PRESSED")){
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            Resources res = context.getResources();
            String buttonPTT = sharedPref.getString("button_ptt", DefaultValues.getDefaultReadingMode(context));
            Log.i(Helpers.TAG, "---------------------------- RECEIVE INTENT PUSH TO TALK ------------------------");
            // The preference is compared with array entry 1, so the order of the reading_mode
            // array in resources fixes which mode each button setting means.
            if(buttonPTT.equals(res.getStringArray(R.array.reading_mode)[1])){
                Log.i(Helpers.TAG, "---------------------------- ENTER CONDITIONS RECEIVE INTENT PUSH TO TALK ------------------------");
                // The camera activity opens only when stopService reports that SoftTriggerService
                // was running and is now stopped; if it was not running, nothing happens.
                if(context.stopService(new Intent(context, SoftTriggerService.class))) {
                    Log.i(Helpers.TAG, "---------------------------- START ACTIVITY CAMERA ------------------------");
                    Intent cameraActivity = new Intent();
                    cameraActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The activity is named by a class string through ComponentName, and NEW_TASK
                    // is needed because a receiver starts it.
                    cameraActivity.setComponent(new ComponentName(context.getPackageName(), "com.symetro.xtrack.views.activities.CameraActivity"));
                    context.startActivity(cameraActivity);
                }
            }else if(buttonPTT.equals(res.getStringArray(R.array.reading_mode)[2])){
                // No scan is started while the service reports that it is writing.
                if(!usbService.getIsWriting()) UpdateConfigNewLand.getInstance().startScan(context);
            }
        }
    }
}
