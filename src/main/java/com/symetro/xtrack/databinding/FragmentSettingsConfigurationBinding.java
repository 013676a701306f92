/*
 * Gives typed access to the views of the fragment_settings_configuration layout and holds one
 * bindable Mdm value that drives them. The static inflate and bind factories pass the layout id to
 * ViewDataBinding or DataBindingUtil, which return the concrete subclass for that layout. That
 * subclass places the inflated views into the final fields through the protected constructor and
 * implements setMdm. Callers inflate or bind first, then call setMdm so that the next binding pass
 * can update the views.
 */
package com.symetro.xtrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symetro.xtrack.R;
import com.symetro.xtrack.config.Mdm;

public abstract class FragmentSettingsConfigurationBinding extends ViewDataBinding {
  /**
   * Each view field is set once in the constructor and never reassigned, so the references stay
   * valid for as long as the binding lives.
   */
  @NonNull
  public final Button btnApplyDefaultConfig;

  @NonNull
  public final Button btnExportConfig;

  @NonNull
  public final Button btnGenerateQr;

  @NonNull
  public final Button btnReadQr;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView qrCodeImg;

  @NonNull
  public final TextView textProgress;

  /**
   * Bindable so that notifyPropertyChanged can report changes to it; setMdm in the subclass stores
   * the value here, and getMdm returns null until a value has been set.
   */
  @Bindable
  protected Mdm mMdm;

  protected FragmentSettingsConfigurationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnApplyDefaultConfig, Button btnExportConfig,
      Button btnGenerateQr, Button btnReadQr, ProgressBar progressBar, ImageView qrCodeImg,
      TextView textProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApplyDefaultConfig = btnApplyDefaultConfig;
    this.btnExportConfig = btnExportConfig;
    this.btnGenerateQr = btnGenerateQr;
    this.btnReadQr = btnReadQr;
    this.progressBar = progressBar;
    this.qrCodeImg = qrCodeImg;
    this.textProgress = textProgress;
  }

  /**
   * The implementation stores the value, marks it dirty and schedules a rebind; null is accepted
   * and leaves the dependent views disabled.
   */
  public abstract void setMdm(@Nullable Mdm mdm);

  @Nullable
  public Mdm getMdm() {
    return mMdm;
  }

  @NonNull
  public static FragmentSettingsConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component; when attachToRoot is true, the inflated view is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All parent-aware inflation ends here, with this layout's id supplied so the caller never
    // passes it.
    return ViewDataBinding.<FragmentSettingsConfigurationBinding>inflateInternal(inflater, R.layout.fragment_settings_configuration, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsConfigurationBinding>inflateInternal(inflater, R.layout.fragment_settings_configuration, null, false, component);
  }

  public static FragmentSettingsConfigurationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsConfigurationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that is already inflated instead of inflating a new one; the cast expects the
    // returned binding to belong to this layout.
    return (FragmentSettingsConfigurationBinding)bind(component, view, R.layout.fragment_settings_configuration);
  }
}
