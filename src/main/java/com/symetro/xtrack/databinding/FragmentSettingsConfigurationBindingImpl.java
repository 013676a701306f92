/*
 * Keeps the apply-default and read-QR buttons enabled only while the bound Mdm's unLock flag is
 * true. setMdm and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the object lock and writes unLock into both buttons. The
 * other views are only located and are never updated here.
 */
package com.symetro.xtrack.databinding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.symetro.xtrack.BR;
import com.symetro.xtrack.R;
import com.symetro.xtrack.config.Mdm;

public class FragmentSettingsConfigurationBindingImpl extends FragmentSettingsConfigurationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id fill slots 3 to 7 of the bindings array; slots 0 to 2 hold the root
        // and the two buttons that carry expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_generate_qr, 3);
        sViewsWithIds.put(R.id.qr_code_img, 4);
        sViewsWithIds.put(R.id.btn_export_config, 5);
        sViewsWithIds.put(R.id.progressBar, 6);
        sViewsWithIds.put(R.id.text_progress, 7);
    }
    @NonNull
    private final ScrollView mboundView0;

    public FragmentSettingsConfigurationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, one slot per view, indices 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    @SuppressLint("RestrictedApi")
    private FragmentSettingsConfigurationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false. The positions must match the mapped slots: for
        // example, btnReadQr comes from slot 1 and btnGenerateQr from slot 3.
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (Button) bindings[5]
            , (Button) bindings[3]
            , (Button) bindings[1]
            , (ProgressBar) bindings[6]
            , (ImageView) bindings[4]
            , (TextView) bindings[7]
            );
        // Clears the tags that let mapBindings find these views, now that they are captured.
        this.btnApplyDefaultConfig.setTag(null);
        this.btnReadQr.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x2, so the first pass applies unLock even
        // before any Mdm is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment and not an OR, because bit 1 alone makes
                // executeBindings refresh everything.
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
        // Only variable id 1 is handled; any other id returns false and leaves the binding
        // unchanged.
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
            // Bit 0 marks the Mdm as changed; the OR keeps a pending invalidation bit.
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
            // during this pass keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Mdm mdm = mMdm;
        boolean mdmUnLock = false;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null Mdm leaves mdmUnLock false. For example, setMdm(null) sets the flags to
                // 0x1; 0x1 & 0x3 is nonzero, so both buttons are disabled.
                if (mdm != null) {
                    mdmUnLock = mdm.unLock;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnApplyDefaultConfig.setEnabled(mdmUnLock);
            this.btnReadQr.setEnabled(mdmUnLock);
        }
    }
    /**
     * Bit 0 tracks the Mdm and bit 1 tracks full invalidation; the all-ones start is overwritten
     * by invalidateAll in the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mdm
        flag 1 (0x2L): null
    flag mapping end*/
}
