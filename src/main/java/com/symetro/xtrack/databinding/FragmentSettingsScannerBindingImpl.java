/*
 * Binds the scanner settings screen to an Mdm object, so that each editable control on it is
 * enabled only while that object's unLock flag is true. The constructor maps the inflated view
 * tree into a 41-slot array. It passes most slots to the superclass as public fields, keeps the
 * root ScrollView and four unnamed buttons itself, then marks everything dirty. setMdm and
 * invalidateAll set bits in mDirtyFlags under the object's lock and request a rebind.
 * executeBindings later takes and clears those bits and pushes one boolean into setEnabled on
 * every control.
 */
package com.symetro.xtrack.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.symetro.xtrack.BR;
import com.symetro.xtrack.R;

public class FragmentSettingsScannerBindingImpl extends FragmentSettingsScannerBinding  {

    /**
     * There are no included layouts, so mapBindings builds no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * These views have an id but no expression; mapBindings finds them by id and stores each at
     * the slot given here. Slots 36 to 40 go to the superclass but executeBindings never touches
     * them, so these five views keep their own enabled state.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_enable_prefix, 36);
        sViewsWithIds.put(R.id.txtScannerMode, 37);
        sViewsWithIds.put(R.id.cb_enable_vibrator, 38);
        sViewsWithIds.put(R.id.cb_white_led, 39);
        sViewsWithIds.put(R.id.cb_song_alert, 40);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * The buttons at slots 10, 11, 13 and 14 take part in the enable binding but have no public
     * field, so they are held here for executeBindings to reach.
     */
    @NonNull
    private final android.widget.Button mboundView10;
    @NonNull
    private final android.widget.Button mboundView11;
    @NonNull
    private final android.widget.Button mboundView13;
    @NonNull
    private final android.widget.Button mboundView14;

    /**
     * Public entry point. The slot count 41 must exceed the highest index used below, which is 40.
     */
    public FragmentSettingsScannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsScannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding listens to, which is why
        // onFieldChange has nothing to handle. The casts must follow the superclass constructor's
        // parameter order; a swapped index would cast a view to the wrong type or wire the wrong
        // control.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.CheckBox) bindings[38]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.CheckBox) bindings[40]
            , (android.widget.CheckBox) bindings[39]
            , (android.widget.CheckBox) bindings[33]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.CheckBox) bindings[18]
            , (android.widget.CheckBox) bindings[24]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.CheckBox) bindings[21]
            , (android.widget.CheckBox) bindings[30]
            , (android.widget.CheckBox) bindings[27]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.Button) bindings[35]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[26]
            , (android.widget.Button) bindings[23]
            , (android.widget.Button) bindings[32]
            , (android.widget.Button) bindings[29]
            , (android.widget.Button) bindings[34]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[25]
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[31]
            , (android.widget.Button) bindings[28]
            , (android.widget.TextView) bindings[37]
            );
        // Clearing the tag on each bound view removes the layout tag that mapBindings used to
        // locate it.
        this.btnScannerMode.setTag(null);
        this.cbCenterModeScanner.setTag(null);
        this.cbInverseMode.setTag(null);
        this.cbMessageAlert.setTag(null);
        this.cbMobileMode.setTag(null);
        this.enableAztec.setTag(null);
        this.enableCode128.setTag(null);
        this.enableCode39.setTag(null);
        this.enableCode93.setTag(null);
        this.enableDatamatrix.setTag(null);
        this.enableEan13.setTag(null);
        this.enableEan8.setTag(null);
        this.enableItf.setTag(null);
        this.enablePdf417.setTag(null);
        this.enableQr.setTag(null);
        this.maxAztec.setTag(null);
        this.maxCode128.setTag(null);
        this.maxCode39.setTag(null);
        this.maxCode93.setTag(null);
        this.maxDatamatrix.setTag(null);
        this.maxItf.setTag(null);
        this.maxPdf417.setTag(null);
        this.maxQr.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.Button) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.Button) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.widget.Button) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.Button) bindings[14];
        this.mboundView14.setTag(null);
        this.minAztec.setTag(null);
        this.minCode128.setTag(null);
        this.minCode39.setTag(null);
        this.minCode93.setTag(null);
        this.minDatamatrix.setTag(null);
        this.minItf.setTag(null);
        this.minPdf417.setTag(null);
        this.minQr.setTag(null);
        // Links the root view to this binding so that a later bind on the same view finds it.
        setRootTag(root);
        // Runs last, after every field is assigned, so the first rebind sees all views in place.
        invalidateAll();
    }

    /**
     * Sets only bit 0x2 and replaces any pending bits; executeBindings tests the mask 0x3, so one
     * full pass still follows.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit remains, that is, between a setMdm or invalidateAll call
     * and the next executeBindings.
     */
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
     * Variable id 1 is the only one handled. Any other id returns false and changes nothing. A
     * non-Mdm object under id 1 fails in the cast.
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
     * The field is written before the dirty bit is set, so a rebind triggered by the flag reads
     * the new value. Null is accepted and disables every control.
     */
    public void setMdm(@Nullable com.symetro.xtrack.config.Mdm Mdm) {
        this.mMdm = Mdm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells registered listeners that property id 1 changed, then schedules the rebind.
        notifyPropertyChanged(BR.mdm);
        super.requestRebind();
    }

    /**
     * No observable fields are registered (the count is 0), so nothing can report a change here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the flags inside the lock, so a setMdm that arrives mid-pass sets fresh
     * bits and gets its own later pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults to false, so a null mdm leaves every control disabled.
        boolean mdmUnLock = false;
        com.symetro.xtrack.config.Mdm mdm = mMdm;

        // Example: after construction the flags are 0x2, and after a setMdm they are 0x3. Either
        // way the mask 0x3 gives a nonzero result and unLock is read. With flags 0 the method does
        // nothing.
        if ((dirtyFlags & 0x3L) != 0) {
                if (mdm != null) {
                    // read mdm.unLock
                    mdmUnLock = mdm.unLock;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Applies the same value to every editable control, including the four locally held
            // buttons. The views at slots 36 to 40 and the root are left out.
            this.btnScannerMode.setEnabled(mdmUnLock);
            this.cbCenterModeScanner.setEnabled(mdmUnLock);
            this.cbInverseMode.setEnabled(mdmUnLock);
            this.cbMessageAlert.setEnabled(mdmUnLock);
            this.cbMobileMode.setEnabled(mdmUnLock);
            this.enableAztec.setEnabled(mdmUnLock);
            this.enableCode128.setEnabled(mdmUnLock);
            this.enableCode39.setEnabled(mdmUnLock);
            this.enableCode93.setEnabled(mdmUnLock);
            this.enableDatamatrix.setEnabled(mdmUnLock);
            this.enableEan13.setEnabled(mdmUnLock);
            this.enableEan8.setEnabled(mdmUnLock);
            this.enableItf.setEnabled(mdmUnLock);
            this.enablePdf417.setEnabled(mdmUnLock);
            this.enableQr.setEnabled(mdmUnLock);
            this.maxAztec.setEnabled(mdmUnLock);
            this.maxCode128.setEnabled(mdmUnLock);
            this.maxCode39.setEnabled(mdmUnLock);
            this.maxCode93.setEnabled(mdmUnLock);
            this.maxDatamatrix.setEnabled(mdmUnLock);
            this.maxItf.setEnabled(mdmUnLock);
            this.maxPdf417.setEnabled(mdmUnLock);
            this.maxQr.setEnabled(mdmUnLock);
            this.mboundView10.setEnabled(mdmUnLock);
            this.mboundView11.setEnabled(mdmUnLock);
            this.mboundView13.setEnabled(mdmUnLock);
            this.mboundView14.setEnabled(mdmUnLock);
            this.minAztec.setEnabled(mdmUnLock);
            this.minCode128.setEnabled(mdmUnLock);
            this.minCode39.setEnabled(mdmUnLock);
            this.minCode93.setEnabled(mdmUnLock);
            this.minDatamatrix.setEnabled(mdmUnLock);
            this.minItf.setEnabled(mdmUnLock);
            this.minPdf417.setEnabled(mdmUnLock);
            this.minQr.setEnabled(mdmUnLock);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
