// Stand-in for the data-binding runtime's DataBinderMapper: maps a layout id and its inflated root
// to the binding class generated for that layout.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {

    /** Returns null for a layout that has no binding here. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
