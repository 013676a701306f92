// Stand-in for androidx.fragment's FragmentManager: attaches fragments to its activity, puts their
// views in the container they are given, and removes and detaches the ones they replace or that
// outlive the activity.
package androidx.fragment.app;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    private final AppCompatActivity mActivity;
    private final List<Fragment> mAdded = new ArrayList<>();

    public FragmentManager(@NonNull AppCompatActivity activity) {
        mActivity = activity;
        activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                for (Fragment fragment : new ArrayList<>(mAdded)) {
                    remove(fragment);
                }
            }
        });
    }

    @NonNull
    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** Finds the added fragment whose key was put in the bundle; null when the key is absent. */
    @Nullable
    public Fragment getFragment(@NonNull Bundle bundle, @NonNull String key) {
        String who = bundle.getString(key);
        if (who == null) {
            return null;
        }
        for (Fragment fragment : mAdded) {
            if (fragment.mWho.equals(who)) {
                return fragment;
            }
        }
        throw new IllegalStateException("Fragment no longer exists for key " + key + ": unique id " + who);
    }

    void replace(int containerViewId, Fragment fragment) {
        if (mActivity.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        for (Fragment added : new ArrayList<>(mAdded)) {
            if (added.mContainerId == containerViewId && added != fragment) {
                remove(added);
            }
        }
        if (mAdded.contains(fragment)) {
            return;
        }
        ViewGroup container = mActivity.findViewById(containerViewId);
        if (container == null) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(containerViewId)
                    + " for fragment " + fragment);
        }
        mAdded.add(fragment);
        fragment.mContainerId = containerViewId;
        fragment.mHost = mActivity;
        // Only onAttach and onCreateView are called, unlike the library, which also runs onCreate,
        // onViewCreated and the later lifecycle callbacks.
        fragment.onAttach(mActivity);
        fragment.mView = fragment.onCreateView(fragment.getLayoutInflater(), container, null);
        if (fragment.mView != null) {
            container.addView(fragment.mView);
        }
    }

    /**
     * The view and host are dropped without the library's onDestroyView, onDestroy or onDetach
     * calls.
     */
    private void remove(Fragment fragment) {
        mAdded.remove(fragment);
        if (fragment.mView != null && fragment.mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) fragment.mView.getParent()).removeView(fragment.mView);
        }
        fragment.mView = null;
        fragment.mHost = null;
    }
}
