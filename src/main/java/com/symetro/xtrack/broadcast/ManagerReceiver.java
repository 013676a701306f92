/*
 * Starts the app's foreground services after a reboot. On LOCKED_BOOT_COMPLETED a background
 * thread checks once a second until the keyguard is gone. Then, if the auto_start preference is
 * true, it starts UsbService and SoftTriggerService. The loop ends early once Helpers reports the
 * service with id 1 running.
 */
package com.symetro.xtrack.broadcast;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.symetro.xtrack.helpers.Helpers;
import com.symetro.xtrack.services.SoftTriggerService;
import com.symetro.xtrack.services.UsbService;

public class ManagerReceiver extends BroadcastReceiver {
    ScreenStateReceiver screenStateReceiver;

    private boolean myServiceIsRunning(Context context, int serviceId) {
        // The check lives in Helpers, which looks at every active notification of the app.
        return Helpers.myServiceIsRunning(context, serviceId);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action != null){
            if(action.equals(Intent.ACTION_LOCKED_BOOT_COMPLETED)){
                try {
                    //start a thread to start foreground service when user have unlocked the phone
                    //if this is not check, the service can't start from BOOT COMPLETED
                    Thread t = new Thread(() -> {
                        // Loops while service 1 is not running; for example, staying locked for 5
                        // s means about five sleeps before the start. With auto_start false, the
                        // thread ends at the first unlock without starting anything.
                        while (!myServiceIsRunning(context, 1)) {
                            KeyguardManager km =
                                    (KeyguardManager) context.getSystemService(
                                            Context.KEYGUARD_SERVICE);

                            // While locked, the thread sleeps 1000 ms and checks again; an
                            // interrupt is rethrown unchecked and ends the thread.
                            if(km.isKeyguardLocked()){
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    throw new RuntimeException(e);
                                }
                            }else {
                                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                                boolean autoStart = sharedPreferences.getBoolean("auto_start", false);
                                Log.i(Helpers.TAG, "ManagerReceiver autoStart : " +  autoStart);
                                if(!autoStart) return;
                                Log.i(Helpers.TAG, "ManagerReceiver KeyguardManager unlock, start service");
                                // Both services are started together, and the break leaves the
                                // loop at once instead of waiting for the notification check.
                                context.startForegroundService(new Intent(context, UsbService.class));
                                context.startForegroundService(new Intent(context, SoftTriggerService.class));
                                break;
                            }
                        }
                        Log.i(Helpers.TAG, "ManagerReceiver KeyguardManager services run");
                    });

                    t.start();
                }catch (Exception e){
                    Log.i(Helpers.TAG, "Exception at Boot X-TRACK");
                    Log.i(Helpers.TAG, e.getMessage());
                    Log.i(Helpers.TAG, e.getStackTrace() + "");
                }
            }
        }
    }
}
