/*
 * Maps each of the app's seven data-binding layouts to its *BindingImpl, once the inflated root
 * carries the tag "layout/<name>_0" that such a layout has; other layouts have no binding.
 */
package com.symetro.xtrack;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.symetro.xtrack.databinding.ActivityMainBindingImpl;
import com.symetro.xtrack.databinding.FragmentAnalyticsBindingImpl;
import com.symetro.xtrack.databinding.FragmentSettingsCameraBindingImpl;
import com.symetro.xtrack.databinding.FragmentSettingsConfigurationBindingImpl;
import com.symetro.xtrack.databinding.FragmentSettingsDataFormattingBindingImpl;
import com.symetro.xtrack.databinding.FragmentSettingsScannerBindingImpl;
import com.symetro.xtrack.databinding.FragmentSettingsTriggerBindingImpl;

/**
 * Only getDataBinder is overridden. The layout id picks the binding class, and checkTag first
 * makes sure the inflated view really is the root of that layout before a binding is built over
 * it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.fragment_analytics with a root tagged "layout/fragment_analytics_0"
        // yields a FragmentAnalyticsBindingImpl. Any id outside the seven cases returns null
        // rather than throwing, so callers must handle a missing binding.
        switch (layoutId) {
            case R.layout.activity_main:
                // Every case checks the tag before it constructs the binding, so a mismatched view
                // throws instead of getting a binding over the wrong view hierarchy.
                checkTag(view, "activity_main");
                return new ActivityMainBindingImpl(component, view);
            case R.layout.fragment_analytics:
                checkTag(view, "fragment_analytics");
                return new FragmentAnalyticsBindingImpl(component, view);
            case R.layout.fragment_settings_camera:
                checkTag(view, "fragment_settings_camera");
                return new FragmentSettingsCameraBindingImpl(component, view);
            case R.layout.fragment_settings_configuration:
                checkTag(view, "fragment_settings_configuration");
                return new FragmentSettingsConfigurationBindingImpl(component, view);
            case R.layout.fragment_settings_data_formatting:
                checkTag(view, "fragment_settings_data_formatting");
                return new FragmentSettingsDataFormattingBindingImpl(component, view);
            case R.layout.fragment_settings_scanner:
                checkTag(view, "fragment_settings_scanner");
                return new FragmentSettingsScannerBindingImpl(component, view);
            case R.layout.fragment_settings_trigger:
                checkTag(view, "fragment_settings_trigger");
                return new FragmentSettingsTriggerBindingImpl(component, view);
            default:
                return null;
        }
    }

    /**
     * There are two kinds of failure. A view with no tag throws a RuntimeException, and a tag that
     * differs throws an IllegalArgumentException that names the tag it received.
     */
    private static void checkTag(View view, String layoutName) {
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // The built string is compared with equals, so a tag that is not a String never matches.
        // Only the "_0" form is accepted, for example "layout/activity_main_0" for activity_main.
        if (!("layout/" + layoutName + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + layoutName + " is invalid. Received: " + tag);
        }
    }
}
