/*
 * Describes the bound views of the activity_main layout, a DrawerLayout, a content FrameLayout, a
 * logo ImageView and a NavigationView, plus one Mdm variable. Every static inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with R.layout.activity_main. The
 * concrete subclass they return supplies setMdm.
 */
package com.symetro.xtrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.symetro.xtrack.R;
import com.symetro.xtrack.config.Mdm;
import com.google.android.material.navigation.NavigationView;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout fragmentContent;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final NavigationView nvView;

  /**
   * Current Mdm, written only through the subclass's setMdm and returned as is by getMdm, so it is
   * null until setMdm is called.
   */
  @Bindable
  protected Mdm mMdm;

  /**
   * Receives views the subclass has already pulled from its bindings array; _localFieldCount goes
   * to ViewDataBinding unchanged.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout, FrameLayout fragmentContent, ImageView imgLogo,
      NavigationView nvView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.fragmentContent = fragmentContent;
    this.imgLogo = imgLogo;
    this.nvView = nvView;
  }

  /**
   * Abstract so that the subclass decides whether storing a new Mdm also schedules a rebind.
   */
  public abstract void setMdm(@Nullable Mdm mdm);

  @Nullable
  public Mdm getMdm() {
    return mMdm;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_main with the given parent; attachToRoot is passed through, so with false
    // the returned root is not added to root.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root view itself.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found belongs to activity_main, so the view passed in must be
    // that layout's root.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
