// Stand-in for androidx.appcompat's DrawerArrowDrawable: the three-bar drawer icon, drawn in code
// in the colour it is given.
package androidx.appcompat.graphics.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DrawerArrowDrawable extends Drawable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSize;

    public DrawerArrowDrawable(Context context) {
        mSize = Math.round(24 * context.getResources().getDisplayMetrics().density);
        mPaint.setStyle(Paint.Style.FILL);
        // Starts black whatever the theme, unlike AndroidX, which takes the drawerArrowStyle
        // colour.
        mPaint.setColor(0xFF000000);
    }

    public void setColor(@ColorInt int color) {
        if (color != mPaint.getColor()) {
            mPaint.setColor(color);
            invalidateSelf();
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        float unit = bounds.height() / 24f;
        // Always three bars, with no progress toward AndroidX's arrow shape.
        for (int bar = 0; bar < 3; bar++) {
            float top = bounds.top + unit * (6 + bar * 5);
            canvas.drawRect(bounds.left + unit * 3, top, bounds.right - unit * 3, top + unit * 2, mPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return mSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return mSize;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
