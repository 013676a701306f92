// Stand-in for androidx.activity's OnBackPressedCallback: a back handler that an
// OnBackPressedDispatcher runs while it is enabled.
package androidx.activity;

public abstract class OnBackPressedCallback {

    private final boolean mEnabled;

    public OnBackPressedCallback(boolean enabled) {
        mEnabled = enabled;
    }

    public final boolean isEnabled() {
        return mEnabled;
    }

    public abstract void handleOnBackPressed();
}
