// Stand-in for material's NavigationView: the menu named by its layout attribute app:menu, shown as
// a scrolling list of clickable rows that follow the items' titles and checked states.
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.internal.view.menu.MenuBuilder;

public class NavigationView extends FrameLayout {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(@NonNull MenuItem item);
    }

    private final LinearLayout mItemsView;
    private final MenuBuilder mMenu;
    private OnNavigationItemSelectedListener mListener;
    private ColorStateList mItemTextColor = ColorStateList.valueOf(0xDE000000);

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        setClickable(true);
        mItemsView = new LinearLayout(context);
        mItemsView.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(mItemsView);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mMenu = new MenuBuilder(context) {
            @Override
            public void onItemsChanged(boolean structureChanged) {
                super.onItemsChanged(structureChanged);
                updateItemViews();
            }
        };
        // The app declares the attribute itself, so it is found by name, whatever its namespace.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) {
                new MenuInflater(context).inflate(attrs.getAttributeResourceValue(i, 0), mMenu);
            }
        }
    }

    @NonNull
    public Menu getMenu() {
        return mMenu;
    }

    public void setNavigationItemSelectedListener(@Nullable OnNavigationItemSelectedListener listener) {
        mListener = listener;
    }

    public void setItemTextColor(@Nullable ColorStateList textColor) {
        mItemTextColor = textColor;
        updateItemViews();
    }

    private void updateItemViews() {
        mItemsView.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        // Only top-level items become rows, so a submenu shows as one row without its items,
        // unlike the library, which lists a submenu's title as a header above its items.
        for (MenuItem item : mMenu.getVisibleItems()) {
            CheckedTextView row = new CheckedTextView(getContext());
            row.setText(item.getTitle());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            if (mItemTextColor != null) {
                row.setTextColor(mItemTextColor);
            }
            // Icons are shown as drawn, with no tint, whereas the library tints item icons with a
            // default color list unless given null.
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setCompoundDrawablePadding(Math.round(32 * density));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight(Math.round(48 * density));
            row.setPadding(Math.round(16 * density), 0, Math.round(16 * density), 0);
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_checked}, new ColorDrawable(0x1F000000));
            background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0x0F000000));
            row.setBackground(background);
            row.setChecked(item.isChecked());
            row.setEnabled(item.isEnabled());
            row.setOnClickListener(v -> {
                if (mListener != null && mListener.onNavigationItemSelected(item) && item.isCheckable()) {
                    item.setChecked(true);
                }
            });
            mItemsView.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
