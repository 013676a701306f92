/*
 * Declares the fragment_analytics bound views, two buttons, an analytics checkbox and two text
 * views, plus a bindable Mdm. Callers get an instance from one of the inflate or bind overloads,
 * each of which hands R.layout.fragment_analytics to ViewDataBinding. They then pass an Mdm to
 * setMdm, which drives the enabled state of the buttons and the checkbox.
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

public abstract class FragmentAnalyticsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnEnterpriseId;

  @NonNull
  public final Button btnLicenceKey;

  @NonNull
  public final CheckBox checkActivateAnalytics;

  @NonNull
  public final TextView txtEnterpriseID;

  @NonNull
  public final TextView txtLicenceKey;

  /**
   * Mdm whose unLock value the subclass copies into the enabled state of both buttons and the
   * checkbox; while it is null they are disabled.
   */
  @Bindable
  protected Mdm mMdm;

  /**
   * The two TextViews share a type, and so do the two Buttons, so swapping either pair in the
   * subclass's super call would still compile but store each view under the other's field.
   */
  protected FragmentAnalyticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnEnterpriseId, Button btnLicenceKey, CheckBox checkActivateAnalytics,
      TextView txtEnterpriseID, TextView txtLicenceKey) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEnterpriseId = btnEnterpriseId;
    this.btnLicenceKey = btnLicenceKey;
    this.checkActivateAnalytics = checkActivateAnalytics;
    this.txtEnterpriseID = txtEnterpriseID;
    this.txtLicenceKey = txtLicenceKey;
  }

  /**
   * Implemented in the subclass to store the Mdm, mark it dirty and schedule a rebind.
   */
  public abstract void setMdm(@Nullable Mdm mdm);

  @Nullable
  public Mdm getMdm() {
    // Returns the last value passed to setMdm, or null if none has been.
    return mMdm;
  }

  @NonNull
  public static FragmentAnalyticsBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentAnalyticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Parent and attach flag go through unchanged to inflateInternal.
    return ViewDataBinding.<FragmentAnalyticsBinding>inflateInternal(inflater, R.layout.fragment_analytics, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAnalyticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentAnalyticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent.
    return ViewDataBinding.<FragmentAnalyticsBinding>inflateInternal(inflater, R.layout.fragment_analytics, null, false, component);
  }

  public static FragmentAnalyticsBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentAnalyticsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view is the root of fragment_analytics.
    return (FragmentAnalyticsBinding)bind(component, view, R.layout.fragment_analytics);
  }
}
