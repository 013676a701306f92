// Stand-in for androidx.localbroadcastmanager's LocalBroadcastManager: broadcasts within the
// process, delivered on the main looper to the receivers whose filters match.
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class LocalBroadcastManager {

    private static final Object LOCK = new Object();
    private static LocalBroadcastManager sInstance;

    private final Context mAppContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<ReceiverRecord> mReceivers = new ArrayList<>();

    private record ReceiverRecord(BroadcastReceiver receiver, IntentFilter filter) {
    }

    private LocalBroadcastManager(Context context) {
        mAppContext = context;
    }

    /** One per application context (a process has one; each Robolectric test has its own). */
    @NonNull
    public static LocalBroadcastManager getInstance(@NonNull Context context) {
        synchronized (LOCK) {
            if (sInstance == null || sInstance.mAppContext != context.getApplicationContext()) {
                sInstance = new LocalBroadcastManager(context.getApplicationContext());
            }
            return sInstance;
        }
    }

    public void registerReceiver(@NonNull BroadcastReceiver receiver, @NonNull IntentFilter filter) {
        synchronized (mReceivers) {
            mReceivers.add(new ReceiverRecord(receiver, filter));
        }
    }

    public void unregisterReceiver(@NonNull BroadcastReceiver receiver) {
        synchronized (mReceivers) {
            mReceivers.removeIf(entry -> entry.receiver() == receiver);
        }
    }

    /** Returns whether any registered receiver matched. */
    public boolean sendBroadcast(@NonNull Intent intent) {
        List<BroadcastReceiver> matched = new ArrayList<>();
        synchronized (mReceivers) {
            for (ReceiverRecord entry : mReceivers) {
                if (entry.filter().match(intent.getAction(), intent.resolveTypeIfNeeded(mAppContext.getContentResolver()),
                        intent.getScheme(), intent.getData(), intent.getCategories(), "LocalBroadcastManager") >= 0) {
                    matched.add(entry.receiver());
                }
            }
        }
        for (BroadcastReceiver receiver : matched) {
            // A receiver unregistered before this posted call runs still gets the intent, unlike
            // the library, which skips receivers removed in the meantime.
            mHandler.post(() -> receiver.onReceive(mAppContext, intent));
        }
        return !matched.isEmpty();
    }
}
