/*
 * Concrete fragment_settings_camera binding that enables or disables thirty-one views together
 * according to the bound Mdm's unLock flag. The constructor maps 33 views into a bindings array,
 * hands 29 of them to the parent and keeps the ScrollView root and three unnamed TextViews
 * privately, then calls invalidateAll. setMdm and invalidateAll set dirty bits and request a
 * rebind. executeBindings then takes the bits under the lock and, when any is set, applies one
 * shared boolean to every view.
 */
package com.symetro.xtrack.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.symetro.xtrack.BR;
import com.symetro.xtrack.R;

public class FragmentSettingsCameraBindingImpl extends FragmentSettingsCameraBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only txtCenterHeight is located by id, at slot 32; slots 0 to 31 are found by tag.
        sViewsWithIds.put(R.id.txtCenterHeight, 32);
    }

    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Three TextViews with no public field, kept so that executeBindings can toggle their enabled
     * state along with the controls.
     */
    @NonNull
    private final android.widget.TextView mboundView18;
    @NonNull
    private final android.widget.TextView mboundView28;
    @NonNull
    private final android.widget.TextView mboundView30;

    public FragmentSettingsCameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 slots, indices 0 to 32.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsCameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices do not follow field order. For example, slot 1 is cbCenterCamera, slot 2 is
        // btnCenterHeight, slot 27 is cameraEnableAztec and slot 31 is cameraMaxAztec. Each
        // argument must use its slot from the layout mapping, not its position among the parent's
        // parameters.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.CheckBox) bindings[27]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.CheckBox) bindings[17]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.CheckBox) bindings[24]
            , (android.widget.CheckBox) bindings[21]
            , (android.widget.Button) bindings[31]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[26]
            , (android.widget.Button) bindings[23]
            , (android.widget.Button) bindings[29]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[25]
            , (android.widget.Button) bindings[22]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.TextView) bindings[32]
            );
        // Tag clearing covers every view found by tag; txtCenterHeight, which is found by id, is
        // not in this list.
        this.btnCenterHeight.setTag(null);
        this.cameraEnableAztec.setTag(null);
        this.cameraEnableCode128.setTag(null);
        this.cameraEnableCode39.setTag(null);
        this.cameraEnableCode93.setTag(null);
        this.cameraEnableDatamatrix.setTag(null);
        this.cameraEnableEan13.setTag(null);
        this.cameraEnableEan8.setTag(null);
        this.cameraEnableItf.setTag(null);
        this.cameraEnablePdf417.setTag(null);
        this.cameraEnableQr.setTag(null);
        this.cameraMaxAztec.setTag(null);
        this.cameraMaxCode128.setTag(null);
        this.cameraMaxCode39.setTag(null);
        this.cameraMaxCode93.setTag(null);
        this.cameraMaxDatamatrix.setTag(null);
        this.cameraMaxItf.setTag(null);
        this.cameraMaxPdf417.setTag(null);
        this.cameraMaxQr.setTag(null);
        this.cameraMinAztec.setTag(null);
        this.cameraMinCode128.setTag(null);
        this.cameraMinCode39.setTag(null);
        this.cameraMinCode93.setTag(null);
        this.cameraMinDatamatrix.setTag(null);
        this.cameraMinItf.setTag(null);
        this.cameraMinPdf417.setTag(null);
        this.cameraMinQr.setTag(null);
        this.cbCenterCamera.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView28 = (android.widget.TextView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView30 = (android.widget.TextView) bindings[30];
        this.mboundView30.setTag(null);
        setRootTag(root);
        // The first pass runs with mMdm null, so all thirty-one views start disabled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is replaced by 0x2; both bits lead to
                // the same update path.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 selects mdm; any other id returns false and leaves the state unchanged.
        if (BR.mdm == variableId) {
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
            // The bit is set under the lock so that executeBindings cannot clear it without seeing
            // it.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners that property id 1 changed, then asks the base class to schedule
        // executeBindings.
        notifyPropertyChanged(BR.mdm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so changing unLock in place on the bound Mdm triggers nothing;
        // setMdm must be called again to refresh the views.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset happen under one lock, so a setMdm during the updates below sets a
            // new bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean mdmUnLock = false;
        com.symetro.xtrack.config.Mdm mdm = mMdm;

        // Mask 0x3 covers both flags, so a new Mdm and a full invalidation take the same path.
        if ((dirtyFlags & 0x3L) != 0) {



                // For example, mMdm = new Mdm(true) with flags 0x1 gives mdmUnLock true and
                // enables every view below, while a null mMdm keeps it false.
                if (mdm != null) {
                    // read mdm.unLock
                    mdmUnLock = mdm.unLock;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Thirty-one views in all: btnCenterHeight, the ten enable boxes, eight max and eight
            // min buttons, cbCenterCamera and the three private TextViews; txtCenterHeight is not
            // touched.
            this.btnCenterHeight.setEnabled(mdmUnLock);
            this.cameraEnableAztec.setEnabled(mdmUnLock);
            this.cameraEnableCode128.setEnabled(mdmUnLock);
            this.cameraEnableCode39.setEnabled(mdmUnLock);
            this.cameraEnableCode93.setEnabled(mdmUnLock);
            this.cameraEnableDatamatrix.setEnabled(mdmUnLock);
            this.cameraEnableEan13.setEnabled(mdmUnLock);
            this.cameraEnableEan8.setEnabled(mdmUnLock);
            this.cameraEnableItf.setEnabled(mdmUnLock);
            this.cameraEnablePdf417.setEnabled(mdmUnLock);
            this.cameraEnableQr.setEnabled(mdmUnLock);
            this.cameraMaxAztec.setEnabled(mdmUnLock);
            this.cameraMaxCode128.setEnabled(mdmUnLock);
            this.cameraMaxCode39.setEnabled(mdmUnLock);
            this.cameraMaxCode93.setEnabled(mdmUnLock);
            this.cameraMaxDatamatrix.setEnabled(mdmUnLock);
            this.cameraMaxItf.setEnabled(mdmUnLock);
            this.cameraMaxPdf417.setEnabled(mdmUnLock);
            this.cameraMaxQr.setEnabled(mdmUnLock);
            this.cameraMinAztec.setEnabled(mdmUnLock);
            this.cameraMinCode128.setEnabled(mdmUnLock);
            this.cameraMinCode39.setEnabled(mdmUnLock);
            this.cameraMinCode93.setEnabled(mdmUnLock);
            this.cameraMinDatamatrix.setEnabled(mdmUnLock);
            this.cameraMinItf.setEnabled(mdmUnLock);
            this.cameraMinPdf417.setEnabled(mdmUnLock);
            this.cameraMinQr.setEnabled(mdmUnLock);
            this.cbCenterCamera.setEnabled(mdmUnLock);
            this.mboundView18.setEnabled(mdmUnLock);
            this.mboundView28.setEnabled(mdmUnLock);
            this.mboundView30.setEnabled(mdmUnLock);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mdm
        flag 1 (0x2L): null
    flag mapping end*/
}
