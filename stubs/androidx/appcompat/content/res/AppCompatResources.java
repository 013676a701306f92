// Stand-in for androidx.appcompat's AppCompatResources: drawables come from the context's theme.
package androidx.appcompat.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AppCompatResources {

    private AppCompatResources() {
    }

    @Nullable
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int resId) {
        // Plain Context.getDrawable, lacking AppCompat's compat and tint handling.
        return context.getDrawable(resId);
    }
}
