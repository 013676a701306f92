/*
 * Declares the fragment_settings_camera bound views: a cameraEnable checkbox for each of ten
 * formats, min and max buttons for eight of them, a centering checkbox with a height button and a
 * label, and a bindable Mdm. Every inflate and bind overload passes
 * R.layout.fragment_settings_camera to ViewDataBinding and returns the subclass. That subclass's
 * setMdm then sets the enabled state of every control except the label.
 */
package com.symetro.xtrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symetro.xtrack.R;
import com.symetro.xtrack.config.Mdm;

public abstract class FragmentSettingsCameraBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCenterHeight;

  /**
   * One enable checkbox per format; only this group includes Ean13 and Ean8.
   */
  @NonNull
  public final CheckBox cameraEnableAztec;

  @NonNull
  public final CheckBox cameraEnableCode128;

  @NonNull
  public final CheckBox cameraEnableCode39;

  @NonNull
  public final CheckBox cameraEnableCode93;

  @NonNull
  public final CheckBox cameraEnableDatamatrix;

  @NonNull
  public final CheckBox cameraEnableEan13;

  @NonNull
  public final CheckBox cameraEnableEan8;

  @NonNull
  public final CheckBox cameraEnableItf;

  @NonNull
  public final CheckBox cameraEnablePdf417;

  @NonNull
  public final CheckBox cameraEnableQr;

  /**
   * Max buttons exist for eight formats; Ean13 and Ean8 have none.
   */
  @NonNull
  public final Button cameraMaxAztec;

  @NonNull
  public final Button cameraMaxCode128;

  @NonNull
  public final Button cameraMaxCode39;

  @NonNull
  public final Button cameraMaxCode93;

  @NonNull
  public final Button cameraMaxDatamatrix;

  @NonNull
  public final Button cameraMaxItf;

  @NonNull
  public final Button cameraMaxPdf417;

  @NonNull
  public final Button cameraMaxQr;

  /**
   * Min buttons cover the same eight formats as the max buttons.
   */
  @NonNull
  public final Button cameraMinAztec;

  @NonNull
  public final Button cameraMinCode128;

  @NonNull
  public final Button cameraMinCode39;

  @NonNull
  public final Button cameraMinCode93;

  @NonNull
  public final Button cameraMinDatamatrix;

  @NonNull
  public final Button cameraMinItf;

  @NonNull
  public final Button cameraMinPdf417;

  @NonNull
  public final Button cameraMinQr;

  /**
   * cbCenterCamera, btnCenterHeight and txtCenterHeight make up the centering group;
   * txtCenterHeight is the only one the subclass never enables or disables.
   */
  @NonNull
  public final CheckBox cbCenterCamera;

  @NonNull
  public final TextView txtCenterHeight;

  /**
   * Source of the unLock flag for every control except txtCenterHeight; while it is null all of
   * them are disabled.
   */
  @Bindable
  protected Mdm mMdm;

  /**
   * Many arguments share a type, eleven CheckBoxes and seventeen Buttons counting btnCenterHeight,
   * so the subclass's super call must follow this order exactly. A swap still compiles and
   * silently stores a view under the wrong field.
   */
  protected FragmentSettingsCameraBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCenterHeight, CheckBox cameraEnableAztec,
      CheckBox cameraEnableCode128, CheckBox cameraEnableCode39, CheckBox cameraEnableCode93,
      CheckBox cameraEnableDatamatrix, CheckBox cameraEnableEan13, CheckBox cameraEnableEan8,
      CheckBox cameraEnableItf, CheckBox cameraEnablePdf417, CheckBox cameraEnableQr,
      Button cameraMaxAztec, Button cameraMaxCode128, Button cameraMaxCode39, Button cameraMaxCode93,
      Button cameraMaxDatamatrix, Button cameraMaxItf, Button cameraMaxPdf417, Button cameraMaxQr,
      Button cameraMinAztec, Button cameraMinCode128, Button cameraMinCode39, Button cameraMinCode93,
      Button cameraMinDatamatrix, Button cameraMinItf, Button cameraMinPdf417, Button cameraMinQr,
      CheckBox cbCenterCamera, TextView txtCenterHeight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCenterHeight = btnCenterHeight;
    this.cameraEnableAztec = cameraEnableAztec;
    this.cameraEnableCode128 = cameraEnableCode128;
    this.cameraEnableCode39 = cameraEnableCode39;
    this.cameraEnableCode93 = cameraEnableCode93;
    this.cameraEnableDatamatrix = cameraEnableDatamatrix;
    this.cameraEnableEan13 = cameraEnableEan13;
    this.cameraEnableEan8 = cameraEnableEan8;
    this.cameraEnableItf = cameraEnableItf;
    this.cameraEnablePdf417 = cameraEnablePdf417;
    this.cameraEnableQr = cameraEnableQr;
    this.cameraMaxAztec = cameraMaxAztec;
    this.cameraMaxCode128 = cameraMaxCode128;
    this.cameraMaxCode39 = cameraMaxCode39;
    this.cameraMaxCode93 = cameraMaxCode93;
    this.cameraMaxDatamatrix = cameraMaxDatamatrix;
    this.cameraMaxItf = cameraMaxItf;
    this.cameraMaxPdf417 = cameraMaxPdf417;
    this.cameraMaxQr = cameraMaxQr;
    this.cameraMinAztec = cameraMinAztec;
    this.cameraMinCode128 = cameraMinCode128;
    this.cameraMinCode39 = cameraMinCode39;
    this.cameraMinCode93 = cameraMinCode93;
    this.cameraMinDatamatrix = cameraMinDatamatrix;
    this.cameraMinItf = cameraMinItf;
    this.cameraMinPdf417 = cameraMinPdf417;
    this.cameraMinQr = cameraMinQr;
    this.cbCenterCamera = cbCenterCamera;
    this.txtCenterHeight = txtCenterHeight;
  }

  /**
   * The subclass stores the Mdm, flags it dirty and requests a rebind.
   */
  public abstract void setMdm(@Nullable Mdm mdm);

  @Nullable
  public Mdm getMdm() {
    // Null until setMdm runs.
    return mMdm;
  }

  @NonNull
  public static FragmentSettingsCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentSettingsCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Parent and attach flag go through unchanged to inflateInternal.
    return ViewDataBinding.<FragmentSettingsCameraBinding>inflateInternal(inflater, R.layout.fragment_settings_camera, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentSettingsCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent.
    return ViewDataBinding.<FragmentSettingsCameraBinding>inflateInternal(inflater, R.layout.fragment_settings_camera, null, false, component);
  }

  public static FragmentSettingsCameraBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentSettingsCameraBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view is the root of fragment_settings_camera.
    return (FragmentSettingsCameraBinding)bind(component, view, R.layout.fragment_settings_camera);
  }
}
