/*
 * Enables or disables all of the data-formatting layout's editable widgets from the bound Mdm's
 * unLock flag. setMdm and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears the bits under the object lock, reads unLock once and writes it
 * to nine views. The icon and the other four text views are only located and are never updated
 * here.
 */
package com.symetro.xtrack.databinding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.symetro.xtrack.BR;
import com.symetro.xtrack.R;
import com.symetro.xtrack.config.Mdm;

public class FragmentSettingsDataFormattingBindingImpl extends FragmentSettingsDataFormattingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by id fill slots 10 to 14; slots 0 to 9 hold the root and the views that
        // carry expressions, which are found by their tags.
        sViewsWithIds.put(R.id.icon_enable_prefix, 10);
        sViewsWithIds.put(R.id.txt_sending_mode, 11);
        sViewsWithIds.put(R.id.txt_camera, 12);
        sViewsWithIds.put(R.id.txtPrefix, 13);
        sViewsWithIds.put(R.id.txtLastChar, 14);
    }
    @NonNull
    private final ScrollView mboundView0;

    public FragmentSettingsDataFormattingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array, indices 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    @SuppressLint("RestrictedApi")
    private FragmentSettingsDataFormattingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments must follow the superclass parameter order while reading the matching
        // slot. For example, btnLastChar is slot 9, btnSendingMode is slot 1 and txtSuffix is slot
        // 8. A local field count of 0 means no observable fields are tracked, so onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (Button) bindings[9]
            , (Button) bindings[3]
            , (Button) bindings[1]
            , (Button) bindings[6]
            , (CheckBox) bindings[5]
            , (CheckBox) bindings[4]
            , (CheckBox) bindings[7]
            , (ImageView) bindings[10]
            , (Button) bindings[2]
            , (TextView) bindings[12]
            , (TextView) bindings[14]
            , (TextView) bindings[13]
            , (TextView) bindings[11]
            , (TextView) bindings[8]
            );
        // Clears the lookup tags on every view that has an expression, now that the views are
        // captured.
        this.btnLastChar.setTag(null);
        this.btnPrefix.setTag(null);
        this.btnSendingMode.setTag(null);
        this.btnSuffix.setTag(null);
        this.cbAimPrefix.setTag(null);
        this.cbPrefix.setTag(null);
        this.cbSuffix.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.textDelayCam.setTag(null);
        this.txtSuffix.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2, so the first pass applies unLock even with no Mdm set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, because bit 1 alone forces a full refresh in
                // executeBindings.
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
        // Only variable id 1 is handled; any other id returns false without touching state.
        if (BR.mdm == variableId) {
            setMdm((Mdm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMdm(@Nullable Mdm Mdm) {
        this.mMdm = Mdm;
        synchronized(this) {
            // Bit 0 marks the Mdm as changed; the OR preserves a pending invalidation bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mdm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock, so a setMdm arriving
            // mid-pass keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Mdm mdm = mMdm;
        boolean mdmUnLock = false;

        if ((dirtyFlags & 0x3L) != 0) {
                // If the Mdm is null or its unLock is false, every widget below is disabled. For
                // example, flags 0x1 with unLock true give 0x1 & 0x3 nonzero, so all nine widgets
                // are enabled.
                if (mdm != null) {
                    mdmUnLock = mdm.unLock;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // txtSuffix is the only TextView whose enabled state follows unLock.
            this.btnLastChar.setEnabled(mdmUnLock);
            this.btnPrefix.setEnabled(mdmUnLock);
            this.btnSendingMode.setEnabled(mdmUnLock);
            this.btnSuffix.setEnabled(mdmUnLock);
            this.cbAimPrefix.setEnabled(mdmUnLock);
            this.cbPrefix.setEnabled(mdmUnLock);
            this.cbSuffix.setEnabled(mdmUnLock);
            this.textDelayCam.setEnabled(mdmUnLock);
            this.txtSuffix.setEnabled(mdmUnLock);
        }
    }
    /**
     * Bit 0 tracks the Mdm and bit 1 tracks full invalidation; the all-ones start is replaced by
     * invalidateAll in the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mdm
        flag 1 (0x2L): null
    flag mapping end*/
}
