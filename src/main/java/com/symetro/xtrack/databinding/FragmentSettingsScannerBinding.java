/*
 * Gives typed access to the views of the fragment_settings_scanner layout. These include mode and
 * alert checkboxes, an enable checkbox for each symbology, and min and max buttons for most of
 * them, along with one bindable Mdm. The static inflate and bind factories pass the layout id to
 * ViewDataBinding or DataBindingUtil, which return the concrete subclass. That subclass supplies
 * every view through the protected constructor and implements setMdm. Callers inflate or bind
 * first, then set the Mdm so that later binding passes can update the widgets.
 */
package com.symetro.xtrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symetro.xtrack.R;
import com.symetro.xtrack.config.Mdm;

public abstract class FragmentSettingsScannerBinding extends ViewDataBinding {
  /**
   * The view fields are final and assigned once in the constructor, so the references do not
   * change while the binding lives.
   */
  @NonNull
  public final Button btnScannerMode;

  /**
   * These checkboxes cover the scanner mode, the inverse, mobile and centre modes, the vibrator,
   * the sound and message alerts, and the white LED.
   */
  @NonNull
  public final CheckBox cbCenterModeScanner;

  @NonNull
  public final CheckBox cbEnableVibrator;

  @NonNull
  public final CheckBox cbInverseMode;

  @NonNull
  public final CheckBox cbMessageAlert;

  @NonNull
  public final CheckBox cbMobileMode;

  @NonNull
  public final CheckBox cbSongAlert;

  @NonNull
  public final CheckBox cbWhiteLed;

  /**
   * There is one enable checkbox per symbology; Ean13 and Ean8 appear here but have no min or max
   * buttons.
   */
  @NonNull
  public final CheckBox enableAztec;

  @NonNull
  public final CheckBox enableCode128;

  @NonNull
  public final CheckBox enableCode39;

  @NonNull
  public final CheckBox enableCode93;

  @NonNull
  public final CheckBox enableDatamatrix;

  @NonNull
  public final CheckBox enableEan13;

  @NonNull
  public final CheckBox enableEan8;

  @NonNull
  public final CheckBox enableItf;

  @NonNull
  public final CheckBox enablePdf417;

  @NonNull
  public final CheckBox enableQr;

  /**
   * iconEnablePrefix is the only ImageView in this layout.
   */
  @NonNull
  public final ImageView iconEnablePrefix;

  /**
   * There are max buttons for eight symbologies, paired one-for-one with the min buttons below.
   */
  @NonNull
  public final Button maxAztec;

  @NonNull
  public final Button maxCode128;

  @NonNull
  public final Button maxCode39;

  @NonNull
  public final Button maxCode93;

  @NonNull
  public final Button maxDatamatrix;

  @NonNull
  public final Button maxItf;

  @NonNull
  public final Button maxPdf417;

  @NonNull
  public final Button maxQr;

  /**
   * The min buttons cover the same eight symbologies as the max buttons.
   */
  @NonNull
  public final Button minAztec;

  @NonNull
  public final Button minCode128;

  @NonNull
  public final Button minCode39;

  @NonNull
  public final Button minCode93;

  @NonNull
  public final Button minDatamatrix;

  @NonNull
  public final Button minItf;

  @NonNull
  public final Button minPdf417;

  @NonNull
  public final Button minQr;

  @NonNull
  public final TextView txtScannerMode;

  /**
   * Bindable so notifyPropertyChanged can report it; the subclass's setMdm writes it, and getMdm
   * returns null until a value is set.
   */
  @Bindable
  protected Mdm mMdm;

  protected FragmentSettingsScannerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnScannerMode, CheckBox cbCenterModeScanner,
      CheckBox cbEnableVibrator, CheckBox cbInverseMode, CheckBox cbMessageAlert,
      CheckBox cbMobileMode, CheckBox cbSongAlert, CheckBox cbWhiteLed, CheckBox enableAztec,
      CheckBox enableCode128, CheckBox enableCode39, CheckBox enableCode93, CheckBox enableDatamatrix,
      CheckBox enableEan13, CheckBox enableEan8, CheckBox enableItf, CheckBox enablePdf417,
      CheckBox enableQr, ImageView iconEnablePrefix, Button maxAztec, Button maxCode128,
      Button maxCode39, Button maxCode93, Button maxDatamatrix, Button maxItf, Button maxPdf417,
      Button maxQr, Button minAztec, Button minCode128, Button minCode39, Button minCode93,
      Button minDatamatrix, Button minItf, Button minPdf417, Button minQr, TextView txtScannerMode) {
    // The parameters arrive in alphabetical order and are stored one-to-one; the subclass passes
    // views by position, so adding or renaming a view means keeping both argument lists in step.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnScannerMode = btnScannerMode;
    this.cbCenterModeScanner = cbCenterModeScanner;
    this.cbEnableVibrator = cbEnableVibrator;
    this.cbInverseMode = cbInverseMode;
    this.cbMessageAlert = cbMessageAlert;
    this.cbMobileMode = cbMobileMode;
    this.cbSongAlert = cbSongAlert;
    this.cbWhiteLed = cbWhiteLed;
    this.enableAztec = enableAztec;
    this.enableCode128 = enableCode128;
    this.enableCode39 = enableCode39;
    this.enableCode93 = enableCode93;
    this.enableDatamatrix = enableDatamatrix;
    this.enableEan13 = enableEan13;
    this.enableEan8 = enableEan8;
    this.enableItf = enableItf;
    this.enablePdf417 = enablePdf417;
    this.enableQr = enableQr;
    this.iconEnablePrefix = iconEnablePrefix;
    this.maxAztec = maxAztec;
    this.maxCode128 = maxCode128;
    this.maxCode39 = maxCode39;
    this.maxCode93 = maxCode93;
    this.maxDatamatrix = maxDatamatrix;
    this.maxItf = maxItf;
    this.maxPdf417 = maxPdf417;
    this.maxQr = maxQr;
    this.minAztec = minAztec;
    this.minCode128 = minCode128;
    this.minCode39 = minCode39;
    this.minCode93 = minCode93;
    this.minDatamatrix = minDatamatrix;
    this.minItf = minItf;
    this.minPdf417 = minPdf417;
    this.minQr = minQr;
    this.txtScannerMode = txtScannerMode;
  }

  /**
   * Concrete subclasses decide how a new Mdm, or null, reaches the views.
   */
  public abstract void setMdm(@Nullable Mdm mdm);

  @Nullable
  public Mdm getMdm() {
    return mMdm;
  }

  @NonNull
  public static FragmentSettingsScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; when attachToRoot is true, the inflated view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All parent-aware inflation ends here with this layout's id, so callers never pass it.
    return ViewDataBinding.<FragmentSettingsScannerBinding>inflateInternal(inflater, R.layout.fragment_settings_scanner, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsScannerBinding>inflateInternal(inflater, R.layout.fragment_settings_scanner, null, false, component);
  }

  public static FragmentSettingsScannerBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsScannerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects the view to come from fragment_settings_scanner.
    return (FragmentSettingsScannerBinding)bind(component, view, R.layout.fragment_settings_scanner);
  }
}
