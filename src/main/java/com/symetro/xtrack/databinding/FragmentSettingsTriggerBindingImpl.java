/*
 * Binds the trigger settings screen to an Mdm object, so that the six radio buttons and the
 * button-size seek bar are enabled only while the Mdm's unLock flag is true. Construction maps the
 * view tree into 17 slots, passes them to the superclass and marks the binding dirty. setMdm and
 * invalidateAll set dirty bits under the lock and request a rebind. executeBindings later consumes
 * those bits and applies the flag.
 */
package com.symetro.xtrack.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.symetro.xtrack.BR;
import com.symetro.xtrack.R;

public class FragmentSettingsTriggerBindingImpl extends FragmentSettingsTriggerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 8 to 16 hold views found by id alone. The radio groups, toggle and labels among them
     * are never enabled or disabled here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.radioGroupFlottant, 8);
        sViewsWithIds.put(R.id.txt_btn_flottant_none, 9);
        sViewsWithIds.put(R.id.txt_btn_flottant_camera, 10);
        sViewsWithIds.put(R.id.txt_btn_flottant_scanner, 11);
        sViewsWithIds.put(R.id.tb_color, 12);
        sViewsWithIds.put(R.id.radioGroupPushToTalk, 13);
        sViewsWithIds.put(R.id.txt_btn_ptt_none, 14);
        sViewsWithIds.put(R.id.txt_btn_ptt_camera, 15);
        sViewsWithIds.put(R.id.txt_btn_ptt_scanner, 16);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * 17 slots cover indices 0 to 16, the highest index used below.
     */
    public FragmentSettingsTriggerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsTriggerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields. The argument order must follow the superclass parameter list;
        // for example, slot 4 is the SeekBar and slot 12 is the ToggleButton.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioGroup) bindings[8]
            , (android.widget.RadioGroup) bindings[13]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.SeekBar) bindings[4]
            , (android.widget.ToggleButton) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.radioAucunFlottant.setTag(null);
        this.radioAucunPtt.setTag(null);
        this.radioCameraFlottant.setTag(null);
        this.radioCameraPtt.setTag(null);
        this.radioScannerFlottant.setTag(null);
        this.radioScannerPtt.setTag(null);
        this.seekbarButtonSize.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites pending bits with 0x2, which still falls inside the 0x3 mask that executeBindings
     * tests.
     */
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

    /**
     * Only id 1 is recognised and routed to setMdm; any other id is reported as unhandled by
     * returning false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.mdm == variableId) {
            setMdm((com.symetro.xtrack.config.Mdm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value first, then sets bit 0x1 and notifies listeners of property 1 before
     * scheduling a rebind.
     */
    public void setMdm(@Nullable com.symetro.xtrack.config.Mdm Mdm) {
        this.mMdm = Mdm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mdm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and zeroes the flags under the lock, so a concurrent setMdm is not lost. With a null
     * Mdm, mdmUnLock stays false and all seven controls are disabled. Example: setMdm with
     * unLock true sets the flags to 0x1, the mask 0x3 matches, and each control receives
     * setEnabled(true).
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean mdmUnLock = false;
        com.symetro.xtrack.config.Mdm mdm = mMdm;

        if ((dirtyFlags & 0x3L) != 0) {
                if (mdm != null) {
                    // read mdm.unLock
                    mdmUnLock = mdm.unLock;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.radioAucunFlottant.setEnabled(mdmUnLock);
            this.radioAucunPtt.setEnabled(mdmUnLock);
            this.radioCameraFlottant.setEnabled(mdmUnLock);
            this.radioCameraPtt.setEnabled(mdmUnLock);
            this.radioScannerFlottant.setEnabled(mdmUnLock);
            this.radioScannerPtt.setEnabled(mdmUnLock);
            this.seekbarButtonSize.setEnabled(mdmUnLock);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
