/*
 * Concrete fragment_analytics binding that keeps both buttons and the checkbox enabled only while
 * the bound Mdm has unLock true. setMdm sets dirty flag 0x1 and invalidateAll sets 0x2, and both
 * request a rebind. executeBindings then takes and clears the flags and, if either is set, copies
 * unLock into the three controls. Changing unLock on an Mdm that is already bound does nothing
 * until setMdm or invalidateAll runs again, because onFieldChange reports no change.
 */
package com.symetro.xtrack.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.symetro.xtrack.BR;
import com.symetro.xtrack.R;

public class FragmentAnalyticsBindingImpl extends FragmentAnalyticsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the two text views are located by id, at slots 4 and 5; slots 0 to 3 are found by
        // tag.
        sViewsWithIds.put(R.id.txtEnterpriseID, 4);
        sViewsWithIds.put(R.id.txtLicenceKey, 5);
    }

    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentAnalyticsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentAnalyticsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Tags are cleared only on the views found by tag; the two text views located by id are
        // left as they are.
        this.btnEnterpriseId.setTag(null);
        this.btnLicenceKey.setTag(null);
        this.checkActivateAnalytics.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which runs with mMdm still null and so disables all three
        // controls.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.mdm == variableId) {
            // Id 1 selects mdm; a value of another type throws ClassCastException here.
            setMdm((com.symetro.xtrack.config.Mdm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMdm(@Nullable com.symetro.xtrack.config.Mdm Mdm) {
        this.mMdm = Mdm;
        synchronized(this) {
            // The bit is set under the same lock executeBindings uses to take the flags, so it
            // cannot be lost between that read and the reset.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners that property id 1 changed, then asks the base class to schedule
        // executeBindings.
        notifyPropertyChanged(BR.mdm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen together, so a setMdm that arrives while the views
            // are being updated sets a new bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean mdmUnLock = false;
        com.symetro.xtrack.config.Mdm mdm = mMdm;

        // Mask 0x3 covers both flags, so a new Mdm and a full invalidation take the same path.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null Mdm, mdmUnLock stays false. For example, setMdm(new Mdm(false))
                // leaves flags at 0x1, and 0x1 & 0x3 is nonzero, so the three controls are
                // disabled.
                if (mdm != null) {
                    // read mdm.unLock
                    mdmUnLock = mdm.unLock;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnEnterpriseId.setEnabled(mdmUnLock);
            this.btnLicenceKey.setEnabled(mdmUnLock);
            this.checkActivateAnalytics.setEnabled(mdmUnLock);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mdm
        flag 1 (0x2L): null
    flag mapping end*/
}
