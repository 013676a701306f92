// Stand-in for androidx.appcompat's ActionBarDrawerToggle: puts the drawer icon in the Toolbar's
// navigation button, which (like the home item) opens or closes the drawer.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    private final DrawerLayout mDrawerLayout;
    private final Toolbar mToolbar;
    private final DrawerArrowDrawable mSlider;
    private final int mOpenDrawerContentDescRes;
    private final int mCloseDrawerContentDescRes;
    private boolean mDrawerIndicatorEnabled = true;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
                                 @StringRes int openDrawerContentDescRes, @StringRes int closeDrawerContentDescRes) {
        mDrawerLayout = drawerLayout;
        mToolbar = toolbar;
        mSlider = new DrawerArrowDrawable(toolbar.getContext());
        mOpenDrawerContentDescRes = openDrawerContentDescRes;
        mCloseDrawerContentDescRes = closeDrawerContentDescRes;
        toolbar.setNavigationOnClickListener(v -> {
            if (mDrawerIndicatorEnabled) {
                toggle();
            }
        });
    }

    @NonNull
    public DrawerArrowDrawable getDrawerArrowDrawable() {
        return mSlider;
    }

    public void setDrawerIndicatorEnabled(boolean enable) {
        mDrawerIndicatorEnabled = enable;
        syncState();
    }

    /** Shows the drawer icon, described by the action a tap on it takes. */
    public void syncState() {
        // With the indicator off the button here shows no icon, unlike AndroidX, which shows the
        // home-as-up icon; the icon is also never turned by drawer position.
        mToolbar.setNavigationIcon(mDrawerIndicatorEnabled ? mSlider : null);
        mToolbar.setNavigationContentDescription(mDrawerLayout.isDrawerOpen(Gravity.START)
                ? mCloseDrawerContentDescRes : mOpenDrawerContentDescRes);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        syncState();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home && mDrawerIndicatorEnabled) {
            toggle();
            return true;
        }
        return false;
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        syncState();
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        syncState();
    }

    /**
     * The drawer's lock mode is ignored here, unlike AndroidX, which leaves a locked drawer as it
     * is.
     */
    private void toggle() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }
}
