// Stand-in for androidx.core's ContextCompat, on the framework's Context.
package androidx.core.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

public class ContextCompat {

    public static final int RECEIVER_NOT_EXPORTED = 0x4;

    protected ContextCompat() {
    }

    public static int checkSelfPermission(@NonNull Context context, @NonNull String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    @Nullable
    public static Intent registerReceiver(@NonNull Context context, @Nullable BroadcastReceiver receiver,
                                          @NonNull IntentFilter filter, int flags) {
        // No check that exactly one of the exported flags is set, which AndroidX enforces with
        // IllegalArgumentException.
        return context.registerReceiver(receiver, filter, flags);
    }

    /** Runs each task on the context's main looper. */
    @NonNull
    public static Executor getMainExecutor(@NonNull Context context) {
        Handler handler = new Handler(context.getMainLooper());
        return handler::post;
    }
}
