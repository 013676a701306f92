// Stand-in for androidx.preference's PreferenceManager: the app's default shared preferences,
// the file "<package>_preferences".
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class PreferenceManager {

    private PreferenceManager() {
    }

    @NonNull
    public static SharedPreferences getDefaultSharedPreferences(@NonNull Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
