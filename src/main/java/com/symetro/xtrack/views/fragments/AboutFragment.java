/*
 * Shows the app's About screen. The layout is inflated, the installed version name is read from
 * the package manager, and seven feature paragraphs are filled, each with a bold lead-in followed
 * by regular text and justified between words. The device-info text and the info button are shown
 * only when the UpdateConfigNewLand singleton reports a connection. onAttach must have stored the
 * MainActivity in activity before onCreateView runs, because the version lookup goes through it.
 */
package com.symetro.xtrack.views.fragments;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.symetro.xtrack.R;
import com.symetro.xtrack.config.UpdateConfigNewLand;
import com.symetro.xtrack.views.activities.MainActivity;

public class AboutFragment extends Fragment {

    View inflatedView;
    int count = 0;

    /**
     * Set in onAttach only when the host is a MainActivity; onCreateView calls methods on it
     * without a null check.
     */
    MainActivity activity;

    TextView title_info;
    TextView title_scan;
    TextView btn_xscan_info;


    TextView txt_1;
    TextView txt_2;
    TextView txt_3;
    TextView txt_4;
    TextView txt_5;
    TextView txt_6;
    TextView txt_7;
    TextView txt_version;
    TextView txt_device_info;


    Handler handler;
    /**
     * Scratch values reused for each of the seven paragraphs; every TextView keeps its own
     * SpannableString, so overwriting these fields later does not change text already set.
     */
    String txtBold, txtNormal;
    SpannableString spannable;

    /**
     * The layout id given to the superclass is not what supplies the view, because onCreateView is
     * overridden and inflates the same layout itself.
     */
    public AboutFragment() {
        super(R.layout.fragment_about);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        inflatedView = inflater.inflate(R.layout.fragment_about, container, false);

        txt_1 = inflatedView.findViewById(R.id.about_functions_text_1);
        txt_2 = inflatedView.findViewById(R.id.about_functions_text_2);
        txt_3 = inflatedView.findViewById(R.id.about_functions_text_3);
        txt_4 = inflatedView.findViewById(R.id.about_functions_text_4);
        txt_5 = inflatedView.findViewById(R.id.about_functions_text_5);
        txt_6 = inflatedView.findViewById(R.id.about_functions_text_6);
        txt_7 = inflatedView.findViewById(R.id.about_functions_text_7);
        btn_xscan_info = inflatedView.findViewById(R.id.xscan_infos);
        txt_version = inflatedView.findViewById(R.id.txt_version);
        txt_device_info = inflatedView.findViewById(R.id.txt_device_info);

        String versionName = null;
        try {
            // Flag 0 requests only basic package info, which is enough for versionName.
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception is rethrown unchecked, so a failed lookup crashes the screen
            // instead of showing a blank version.
            throw new RuntimeException(e);
        }

        txt_version.setText("Version : " + versionName);

        // Hidden by default; only the connected branch below fills it and makes it visible again.
        txt_device_info.setVisibility(View.GONE);

        StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
        txtBold = getString(R.string.about_functions_text_1_1);
        txtNormal = getString(R.string.about_functions_text_1_2);
        spannable = new SpannableString(txtBold + txtNormal);
        // The bold span covers indices 0 to txtBold.length() - 1. For example, a 10-character
        // lead-in followed by 40 characters of body gives bold on 0..9 and regular text on 10..49.
        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge does not take the bold style.
        spannable.setSpan(boldSpan, 0, txtBold.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_1.setText(spannable);
        // Inter-word justification uses the API added in Android 8.0 (API 26).
        txt_1.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);

        txtBold = getString(R.string.about_functions_text_2_1);
        txtNormal = getString(R.string.about_functions_text_2_2);
        spannable = new SpannableString(txtBold + txtNormal);
        spannable.setSpan(boldSpan, 0, txtBold.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_2.setText(spannable);
        txt_2.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);

        txtBold = getString(R.string.about_functions_text_3_1);
        txtNormal = getString(R.string.about_functions_text_3_2);
        spannable = new SpannableString(txtBold + txtNormal);
        spannable.setSpan(boldSpan, 0, txtBold.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_3.setText(spannable);
        txt_3.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);

        txtBold = getString(R.string.about_functions_text_4_1);
        txtNormal = getString(R.string.about_functions_text_4_2);
        spannable = new SpannableString(txtBold + txtNormal);
        spannable.setSpan(boldSpan, 0, txtBold.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_4.setText(spannable);
        txt_4.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);

        txtBold = getString(R.string.about_functions_text_5_1);
        txtNormal = getString(R.string.about_functions_text_5_2);
        spannable = new SpannableString(txtBold + txtNormal);
        spannable.setSpan(boldSpan, 0, txtBold.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_5.setText(spannable);
        txt_5.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);

        txtBold = getString(R.string.about_functions_text_6_1);
        txtNormal = getString(R.string.about_functions_text_6_2);
        spannable = new SpannableString(txtBold + txtNormal);
        spannable.setSpan(boldSpan, 0, txtBold.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_6.setText(spannable);
        txt_6.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);

        txtBold = getString(R.string.about_functions_text_7_1);
        txtNormal = getString(R.string.about_functions_text_7_2);
        spannable = new SpannableString(txtBold + txtNormal);
        spannable.setSpan(boldSpan, 0, txtBold.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_7.setText(spannable);
        txt_7.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);


        // Visibility and enabled state follow isConnected(), so when disconnected the button is
        // gone and cannot be clicked.
        btn_xscan_info.setVisibility(UpdateConfigNewLand.getInstance().isConnected()
                ? View.VISIBLE : View.GONE);

        btn_xscan_info.setEnabled(UpdateConfigNewLand.getInstance().isConnected());

        // Runs only when connected; it repeats the visible and enabled settings made just above
        // and also fills and shows the device info.
        if(UpdateConfigNewLand.getInstance().isConnected()) {
            txt_device_info.setText(UpdateConfigNewLand.getInstance().getDeviceInfo());
            txt_device_info.setVisibility(View.VISIBLE);
            btn_xscan_info.setVisibility(View.VISIBLE);
            btn_xscan_info.setEnabled(true);
        }



        return inflatedView ;
    }
}
