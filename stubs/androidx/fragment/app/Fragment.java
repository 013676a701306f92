// Stand-in for androidx.fragment's Fragment: a piece of a screen that a FragmentManager attaches to
// its activity and whose view it puts in a container; it has no host before attach and after removal.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import java.util.UUID;

public class Fragment {

    final String mWho = UUID.randomUUID().toString();
    @LayoutRes
    private final int mContentLayoutId;
    AppCompatActivity mHost;
    int mContainerId;
    View mView;

    public Fragment() {
        this(0);
    }

    public Fragment(@LayoutRes int contentLayoutId) {
        mContentLayoutId = contentLayoutId;
    }

    public void onAttach(@NonNull Context context) {
    }

    /** Inflates the layout given to the constructor, if any. */
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return mContentLayoutId != 0 ? inflater.inflate(mContentLayoutId, container, false) : null;
    }

    @Nullable
    public Context getContext() {
        return mHost;
    }

    @Nullable
    public final AppCompatActivity getActivity() {
        return mHost;
    }

    @NonNull
    public final Resources getResources() {
        return requireHost().getResources();
    }

    @NonNull
    public final String getString(@StringRes int resId) {
        return getResources().getString(resId);
    }

    /** Throws while the fragment is not attached. */
    @NonNull
    public final LayoutInflater getLayoutInflater() {
        return requireHost().getLayoutInflater();
    }

    public void startActivity(Intent intent) {
        requireHost().startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        requireHost().startActivityForResult(intent, requestCode);
    }

    private AppCompatActivity requireHost() {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return mHost;
    }
}
