/*
 * Concrete activity_main binding that pulls five views out of the root into a bindings array,
 * stores four in the parent's fields and keeps the LinearLayout privately. Its executeBindings
 * pass only clears the dirty flags and updates no views. setMdm only stores the value, so only
 * invalidateAll ever sets a flag here.
 */
package com.symetro.xtrack.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.symetro.xtrack.BR;
import com.symetro.xtrack.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array, so the views with these ids land at
        // indices 2, 3 and 4, matching the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragmentContent, 2);
        sViewsWithIds.put(R.id.nvView, 3);
        sViewsWithIds.put(R.id.img_logo, 4);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count, covering indices 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (com.google.android.material.navigation.NavigationView) bindings[3]
            );
        // Tags are cleared only on the views captured by tag; the three views reached by id keep
        // theirs.
        this.drawerLayout.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root so a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only flag 0x2 set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the mdm variable; any other id returns false, and a value of the wrong type
        // throws ClassCastException in the cast.
        if (BR.mdm == variableId) {
            setMdm((com.symetro.xtrack.config.Mdm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMdm(@Nullable com.symetro.xtrack.config.Mdm Mdm) {
        // Only stores the value: no dirty flag is set and no rebind is requested, so the views are
        // not touched by a new Mdm.
        this.mMdm = Mdm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, since no view in this layout depends on Mdm.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mdm
        flag 1 (0x2L): null
    flag mapping end*/
}
