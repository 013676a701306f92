/*
 * Gives typed access to the views of the fragment_settings_data_formatting layout: buttons,
 * checkboxes and text views for the prefix, suffix, last character, sending mode and camera delay.
 * It also holds one bindable Mdm. The static inflate and bind factories pass the layout id to
 * ViewDataBinding or DataBindingUtil and return the concrete subclass. That subclass supplies
 * every view through the protected constructor and implements setMdm, which callers invoke after
 * inflating so the views can follow the Mdm state.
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

public abstract class FragmentSettingsDataFormattingBinding extends ViewDataBinding {
  /**
   * The view fields are final and assigned once in the constructor; textDelayCam is typed as a
   * Button, not a TextView.
   */
  @NonNull
  public final Button btnLastChar;

  @NonNull
  public final Button btnPrefix;

  @NonNull
  public final Button btnSendingMode;

  @NonNull
  public final Button btnSuffix;

  @NonNull
  public final CheckBox cbAimPrefix;

  @NonNull
  public final CheckBox cbPrefix;

  @NonNull
  public final CheckBox cbSuffix;

  @NonNull
  public final ImageView iconEnablePrefix;

  @NonNull
  public final Button textDelayCam;

  @NonNull
  public final TextView txtCamera;

  @NonNull
  public final TextView txtLastChar;

  @NonNull
  public final TextView txtPrefix;

  @NonNull
  public final TextView txtSendingMode;

  @NonNull
  public final TextView txtSuffix;

  /**
   * Bindable so notifyPropertyChanged can report it; the subclass's setMdm writes it, and getMdm
   * returns null until then.
   */
  @Bindable
  protected Mdm mMdm;

  protected FragmentSettingsDataFormattingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnLastChar, Button btnPrefix, Button btnSendingMode,
      Button btnSuffix, CheckBox cbAimPrefix, CheckBox cbPrefix, CheckBox cbSuffix,
      ImageView iconEnablePrefix, Button textDelayCam, TextView txtCamera, TextView txtLastChar,
      TextView txtPrefix, TextView txtSendingMode, TextView txtSuffix) {
    // Each argument is stored unchanged in the field of the same name; the subclass passes views
    // by position, so the parameter order must match its argument list.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLastChar = btnLastChar;
    this.btnPrefix = btnPrefix;
    this.btnSendingMode = btnSendingMode;
    this.btnSuffix = btnSuffix;
    this.cbAimPrefix = cbAimPrefix;
    this.cbPrefix = cbPrefix;
    this.cbSuffix = cbSuffix;
    this.iconEnablePrefix = iconEnablePrefix;
    this.textDelayCam = textDelayCam;
    this.txtCamera = txtCamera;
    this.txtLastChar = txtLastChar;
    this.txtPrefix = txtPrefix;
    this.txtSendingMode = txtSendingMode;
    this.txtSuffix = txtSuffix;
  }

  /**
   * The implementation stores the value, sets its dirty bit and schedules a rebind; passing null
   * disables the editable widgets.
   */
  public abstract void setMdm(@Nullable Mdm mdm);

  @Nullable
  public Mdm getMdm() {
    return mMdm;
  }

  @NonNull
  public static FragmentSettingsDataFormattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; when attachToRoot is true, the inflated view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsDataFormattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All parent-aware inflation goes through this overload with this layout's id, so callers
    // never pass the id themselves.
    return ViewDataBinding.<FragmentSettingsDataFormattingBinding>inflateInternal(inflater, R.layout.fragment_settings_data_formatting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsDataFormattingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the root view in a
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsDataFormattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsDataFormattingBinding>inflateInternal(inflater, R.layout.fragment_settings_data_formatting, null, false, component);
  }

  /**
   * Binds a view that is already inflated, using the default component.
   */
  public static FragmentSettingsDataFormattingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsDataFormattingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects the view to come from fragment_settings_data_formatting.
    return (FragmentSettingsDataFormattingBinding)bind(component, view, R.layout.fragment_settings_data_formatting);
  }
}
