/*
 * Starts UsbService and SoftTriggerService as foreground services each time the user unlocks the
 * device; screen on and screen off events are only logged.
 */
package com.symetro.xtrack.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.symetro.xtrack.helpers.Helpers;
import com.symetro.xtrack.services.SoftTriggerService;
import com.symetro.xtrack.services.UsbService;

public class ScreenStateReceiver extends BroadcastReceiver {

    private boolean myServiceIsRunning(Context context, int serviceId) {
        // The check lives in Helpers, which looks at every active notification of the app.
        return Helpers.myServiceIsRunning(context, serviceId);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            if (action.equals(Intent.ACTION_USER_PRESENT)) {
                Log.i(Helpers.TAG, "ScreenStateReceiver ACTION_USER_PRESENT");
                // Starting a service that is already running delivers the intent again and does
                // not create a second instance, so repeated unlocks do not stack services.
                context.startForegroundService(new Intent(context, UsbService.class));
                context.startForegroundService(new Intent(context, SoftTriggerService.class));
            }
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                Log.i(Helpers.TAG, "ScreenStateReceiver ACTION_SCREEN_ON");
            }
            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                Log.i(Helpers.TAG, "ScreenStateReceiver ACTION_SCREEN_OFF");
            }
        }
    }
}
