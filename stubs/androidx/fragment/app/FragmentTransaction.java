// Stand-in for androidx.fragment's FragmentTransaction: the replacements it records are run by its
// FragmentManager on the main looper after commit.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {

    private final FragmentManager mManager;
    private final List<Runnable> mOps = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    @NonNull
    public FragmentTransaction replace(@IdRes int containerViewId, @NonNull Fragment fragment) {
        mOps.add(() -> mManager.replace(containerViewId, fragment));
        return this;
    }

    /** Returns a negative number, as no transaction goes on a back stack. */
    public int commit() {
        List<Runnable> ops = new ArrayList<>(mOps);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Runnable op : ops) {
                op.run();
            }
        });
        return -1;
    }
}
