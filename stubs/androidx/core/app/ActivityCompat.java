// Stand-in for androidx.core's ActivityCompat; the app only uses what it inherits from ContextCompat.
package androidx.core.app;

import androidx.core.content.ContextCompat;

public class ActivityCompat extends ContextCompat {

    protected ActivityCompat() {
    }
}
