/*
 * Shows a draggable floating button as an overlay window and turns taps on it into either a camera
 * launch or a laser scan, depending on the stored reading mode. onCreate reads the preferences,
 * inflates the button, picks its icon and registers the "writing" receiver. It adds the overlay
 * only when the reading mode differs from the default. The touch listener tells taps from drags by
 * counting move events, and it saves the final position after a drag. The nested receiver toggles
 * isWriting, which blocks taps while writing is in progress. onStartCommand promotes the service
 * to the foreground with its own notification.
 */
package com.symetro.xtrack.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.symetro.xtrack.R;
import com.symetro.xtrack.config.UpdateConfigNewLand;
import com.symetro.xtrack.helpers.DefaultValues;
import com.symetro.xtrack.helpers.Helpers;
import com.symetro.xtrack.views.activities.MainActivity;

import java.util.Objects;

public class SoftTriggerService extends Service implements View.OnClickListener {
    // Number of move events below which a touch is treated as a click
    public static int movementDelta = 15;
    /**
     * Set only through setIsWriting by the receiver; while true, a tap still counts as a click but
     * starts neither camera nor scan.
     */
    boolean isWriting = false;
    /**
     * Stays null when the reading mode is the default, because no overlay is added then; onDestroy
     * checks for this.
     */
    private WindowManager myWindowManager;
    private View mySoftTrigger;
    SharedPreferences prefs;
    /**
     * The reading mode read once in onCreate; the tap handler compares it against entries 1 and 2
     * of the reading_mode array.
     */
    String soft_conf;
    ImageView icon;
    Context context;
    WritingManagerReceiver writingManagerReceiver;

    @Override
    public void onCreate() {
        super.onCreate();

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        soft_conf = prefs.getString("button_floating", DefaultValues.getDefaultReadingMode(this));

        LayoutInflater inflater = LayoutInflater.from(this);
        mySoftTrigger = inflater.inflate(R.layout.widget_soft_trigger, null);
        icon = mySoftTrigger.findViewById(R.id.btn_scan);
        context = this;
        // Needs prefs, icon and context to be set first, which is why it runs after them.
        setIcon();

        writingManagerReceiver = new WritingManagerReceiver(context);
        IntentFilter filter = new IntentFilter("writing");
        // Not exported, so only broadcasts from this app reach the receiver that toggles
        // isWriting.
        ContextCompat.registerReceiver(this, writingManagerReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // With the default reading mode, the service still runs and listens for writing broadcasts
        // but shows no button.
        if (!soft_conf.equals(DefaultValues.getDefaultReadingMode(context))) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, // Ensures it doesn't take focus
                    PixelFormat.TRANSLUCENT);

            myWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

            // Restores the position saved by updatePosition after the last drag; the first launch
            // starts at 0,0.
            params.x = prefs.getInt("position_flottant_x", 0);
            params.y = prefs.getInt("position_flottant_y", 0);

            // Maps a size index to a scale of the 80 px base: 0 gives 80, 1 gives 120, 2 (the
            // default) gives 160, 3 gives 200 and 4 gives 240. Any other stored value keeps the
            // 2.0 factor, so 160 px.
            int floating_button_size = prefs.getInt("floating_button_size", 2);
            float factor = 2.0f;
            switch (floating_button_size) {
                case 0:
                    factor = 1;
                    break;
                case 1:
                    factor = 1.5f;
                    break;
                case 3:
                    factor = 2.5f;
                    break;
                case 4:
                    factor = 3.0f;
                    break;
            }
            params.width = (int) (80 * factor);
            params.height = (int) (80 * factor);

            // Add the view to the WindowManager
            myWindowManager.addView(mySoftTrigger, params);

            icon.setOnTouchListener(new View.OnTouchListener() {
                private int initialX;
                private int initialY;
                private float initialTouchX;
                private float initialTouchY;
                // Counts move events during one gesture; it is reset on ACTION_UP, so every
                // gesture starts again from zero.
                private int nbMove = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        // Stores the window and finger positions so that moves can be applied as
                        // offsets from where the drag began.
                        case MotionEvent.ACTION_DOWN:
                            // Get the initial position of the view and the touch point
                            initialX = params.x;
                            initialY = params.y;
                            initialTouchX = event.getRawX();
                            initialTouchY = event.getRawY();
                            return true;

                        case MotionEvent.ACTION_UP:
                            // A gesture with fewer than movementDelta moves counts as a tap. For
                            // example, 3 small jitter moves still trigger a scan, while 20 moves
                            // count as a drag and only save the position.
                            if (nbMove < movementDelta) {
                                nbMove = 0;
                                if (!isWriting) {
                                    if (soft_conf.equals(context.getResources().getStringArray(R.array.reading_mode)[1]))  // READING_USING_BTN_CAMERA
                                        triggerCamera();

                                    if (soft_conf.equals(context.getResources().getStringArray(R.array.reading_mode)[2])) // READING_USING_BTN_LASER
                                        triggerScan();
                                }
                                // Returning false lets the tap fall through, while the click
                                // itself is dispatched on the root view.
                                mySoftTrigger.performClick();

                                return false;
                            } else {
                                nbMove = 0;
                                // Saves the position only at the end of a drag, not on every move,
                                // so preferences are written once per gesture.
                                updatePosition(params.x, params.y);
                                return true;
                            }
                        case MotionEvent.ACTION_MOVE:
                            nbMove++;
                            // Calculate the new position of the view
                            params.x = initialX + (int) (event.getRawX() - initialTouchX);
                            params.y = initialY + (int) (event.getRawY() - initialTouchY);

                            // Update the view's position
                            myWindowManager.updateViewLayout(mySoftTrigger, params);
                            return true;
                    }
                    return false;
                }
            });

        }
    }

    public void setIsWriting(boolean isWriting) {
        this.isWriting = isWriting;
    }

    /**
     * Static so it holds no hidden outer reference; it gets the service explicitly through its
     * constructor.
     */
    public static class WritingManagerReceiver extends BroadcastReceiver {
        SoftTriggerService softTriggerService;

        public WritingManagerReceiver(Context context) {
            // The cast means this receiver may only be built with a SoftTriggerService as its
            // context, as onCreate does.
            softTriggerService = (SoftTriggerService) context;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects an extra "type" of "start" or "end"; any other value leaves isWriting
            // unchanged.
            String message = intent.getStringExtra("type");
            switch (message) {
                case "start":
                    softTriggerService.setIsWriting(true);
                    break;
                case "end":
                    softTriggerService.setIsWriting(false);
                    break;
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_IMMUTABLE is required for pending intents on recent Android versions;
        // FLAG_UPDATE_CURRENT refreshes any existing one with request code 0.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                getApplicationContext(), 0, resultIntent,
                PendingIntent.FLAG_IMMUTABLE
                        | PendingIntent.FLAG_UPDATE_CURRENT);
// Build the notification.
        Notification notification = new Notification.Builder(getApplicationContext(), "2")
                .setContentTitle(getText(R.string.app_name))
                .setContentText(getResources().getString(R.string.soft_trigger_service))
                .setSmallIcon(R.drawable._cc_x_track_favicon)
                .setContentIntent(resultPendingIntent)
                .build();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
        // Creating the channel every time is harmless because re-creating an existing channel ID
        // only updates it; channel "2" and ID 2 keep this notification apart from the USB
        // service's channel "1".
        NotificationChannel serviceChannel = new NotificationChannel(
                "2",
                "SoftwareTriggerService",
                NotificationManager.IMPORTANCE_LOW
        );
        notificationManager.createNotificationChannel(serviceChannel);
        notificationManager.notify(2, notification);
        int notificationId = 2;

        // From API 33 onward, the call passes a foreground service type; older versions use the
        // overload without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            this.startForeground(notificationId, notification);
        }

        // START_STICKY asks the system to recreate the service after it is killed, so the floating
        // button comes back.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onClick(View v) {
    }

    private void triggerCamera() {
        Intent triggerCamera = new Intent();
        triggerCamera.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The activity is addressed by class name and started as a new task, because a service has
        // no activity stack to launch into.
        triggerCamera.setComponent(new ComponentName(context.getPackageName(), "com.symetro.xtrack.views.activities.CameraActivity"));
        // start
        SoftTriggerService.this.startActivity(triggerCamera);
    }

    private void triggerScan() {
        Log.i(Helpers.TAG, "triggerScan start scan");
        // If the scanner singleton was never created, for example when the app process restarted
        // with only this service, it is built from prefs and reconnected before scanning.
        if (UpdateConfigNewLand.getInstance() == null) {
            Log.i(Helpers.TAG, "triggerScan UpdateConfigNewLand.getInstance() == null");
            UpdateConfigNewLand.initUpdateConfig(this, prefs);
            UpdateConfigNewLand.getInstance().close();
            UpdateConfigNewLand.getInstance().connect();
        }

        UpdateConfigNewLand.getInstance().startScan(context);
    }

    // update the position of the floating button
    public void updatePosition(int x, int y) {
        // Each coordinate is committed in its own asynchronous edit.
        prefs.edit().putInt("position_flottant_x", x).apply();
        prefs.edit().putInt("position_flottant_y", y).apply();
    }

    /**
     * Chooses the camera or scan icon by reading mode, with a light or dark variant from
     * "floating_button_color". Any other mode keeps the image from the layout.
     */
    public void setIcon() {
        String readingModeString = prefs.getString("button_floating", DefaultValues.getDefaultReadingMode(context));

        if (readingModeString.equals(context.getResources().getStringArray(R.array.reading_mode)[1])) {
            String soft_trigger_color = prefs.getString("floating_button_color", "light");
            if (Objects.equals(soft_trigger_color, "light")) {
                icon.setImageResource(R.drawable._cc_btn_flottant_cam);
            } else {
                icon.setImageResource(R.drawable._cc_btn_flottant_cam_dark);
            }
        } else if (readingModeString.equals(context.getResources().getStringArray(R.array.reading_mode)[2])) {
            String soft_trigger_color = prefs.getString("floating_button_color", "light");
            if (Objects.equals(soft_trigger_color, "light")) {
                icon.setImageResource(R.drawable._cc_btn_flottant_scan);
            } else {
                icon.setImageResource(R.drawable._cc_btn_flottant_scan_dark);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both must be non-null because the overlay exists only in a non-default reading mode.
        if (mySoftTrigger != null && myWindowManager != null) {
            myWindowManager.removeView(mySoftTrigger);
        }
        // Balances the registration in onCreate; the receiver is always registered, so it is
        // always unregistered.
        unregisterReceiver(writingManagerReceiver);
    }

}
