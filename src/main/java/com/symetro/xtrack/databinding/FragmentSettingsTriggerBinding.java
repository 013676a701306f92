/*
 * Declares the binding type for the trigger settings layout. It exposes the layout's radio
 * buttons, radio groups, seek bar, toggle and labels as final public fields, and holds the Mdm
 * variable that a subclass binds to them. The static inflate and bind methods create or attach an
 * instance for R.layout.fragment_settings_trigger, and callers then supply the Mdm through setMdm.
 */
package com.symetro.xtrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symetro.xtrack.R;
import com.symetro.xtrack.config.Mdm;

public abstract class FragmentSettingsTriggerBinding extends ViewDataBinding {
  @Bindable
  protected Mdm mMdm;

  public final RadioButton radioAucunFlottant;

  public final RadioButton radioAucunPtt;

  public final RadioButton radioCameraFlottant;

  public final RadioButton radioCameraPtt;

  public final RadioGroup radioGroupFlottant;

  public final RadioGroup radioGroupPushToTalk;

  public final RadioButton radioScannerFlottant;

  public final RadioButton radioScannerPtt;

  public final SeekBar seekbarButtonSize;

  public final ToggleButton tbColor;

  public final TextView txtBtnFlottantCamera;

  public final TextView txtBtnFlottantNone;

  public final TextView txtBtnFlottantScanner;

  public final TextView txtBtnPttCamera;

  public final TextView txtBtnPttNone;

  public final TextView txtBtnPttScanner;

  /**
   * Stores each view as passed. The subclass decides which layout slot feeds each parameter, so
   * the parameter order here is a contract with it.
   */
  protected FragmentSettingsTriggerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton radioAucunFlottant, RadioButton radioAucunPtt, RadioButton radioCameraFlottant,
      RadioButton radioCameraPtt, RadioGroup radioGroupFlottant, RadioGroup radioGroupPushToTalk,
      RadioButton radioScannerFlottant, RadioButton radioScannerPtt, SeekBar seekbarButtonSize,
      ToggleButton tbColor, TextView txtBtnFlottantCamera, TextView txtBtnFlottantNone,
      TextView txtBtnFlottantScanner, TextView txtBtnPttCamera, TextView txtBtnPttNone,
      TextView txtBtnPttScanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioAucunFlottant = radioAucunFlottant;
    this.radioAucunPtt = radioAucunPtt;
    this.radioCameraFlottant = radioCameraFlottant;
    this.radioCameraPtt = radioCameraPtt;
    this.radioGroupFlottant = radioGroupFlottant;
    this.radioGroupPushToTalk = radioGroupPushToTalk;
    this.radioScannerFlottant = radioScannerFlottant;
    this.radioScannerPtt = radioScannerPtt;
    this.seekbarButtonSize = seekbarButtonSize;
    this.tbColor = tbColor;
    this.txtBtnFlottantCamera = txtBtnFlottantCamera;
    this.txtBtnFlottantNone = txtBtnFlottantNone;
    this.txtBtnFlottantScanner = txtBtnFlottantScanner;
    this.txtBtnPttCamera = txtBtnPttCamera;
    this.txtBtnPttNone = txtBtnPttNone;
    this.txtBtnPttScanner = txtBtnPttScanner;
  }

  /**
   * Abstract, so that the subclass can both store the value and mark its bindings dirty.
   */
  public abstract void setMdm(@Nullable Mdm mdm);

  /**
   * Returns whatever was last set, or null before any setMdm.
   */
  @Nullable
  public Mdm getMdm() {
    return mMdm;
  }

  @NonNull
  public static FragmentSettingsTriggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component. The root supplies layout params and becomes the parent
    // when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsTriggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding attached to its root view.
    return ViewDataBinding.<FragmentSettingsTriggerBinding>inflateInternal(inflater, R.layout.fragment_settings_trigger, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsTriggerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsTriggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach, so the returned root has no container layout params until it
    // is added to one.
    return ViewDataBinding.<FragmentSettingsTriggerBinding>inflateInternal(inflater, R.layout.fragment_settings_trigger, null, false, component);
  }

  @NonNull
  public static FragmentSettingsTriggerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsTriggerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds or creates a binding for a view that must come from fragment_settings_trigger; the
    // cast assumes that layout.
    return (FragmentSettingsTriggerBinding)bind(component, view, R.layout.fragment_settings_trigger);
  }
}
