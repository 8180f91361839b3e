// Stand-in for Material-ViewPagerIndicator's ViewPagerIndicator (com.itsronald.widget): page dots for a ViewPager.
package com.itsronald.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Added to a ViewPager as a decor view: it stays in place while the pages scroll and draws one dot
 * per page, the current page's dot in the selected colour.
 */
@ViewPager.DecorView
public class ViewPagerIndicator extends View {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float dotSpacing;
    private int unselectedDotColor = Color.LTGRAY;
    private int selectedDotColor = Color.WHITE;
    private ViewPager pager;

    private final ViewPager.OnPageChangeListener pageListener =
            new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // A page change here just redraws the dots at once; the library's indicator
                    // animates the selected dot across to the new page.
                    invalidate();
                }
            };

    private final ViewPager.OnAdapterChangeListener adapterListener =
            new ViewPager.OnAdapterChangeListener() {
                @Override
                public void onAdapterChanged(@NonNull ViewPager viewPager,
                        @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
                    invalidate();
                }
            };

    /**
     * Only the Context constructor exists here, so this stub cannot be inflated from layout XML or
     * take attributes there, unlike the library's view, which also offers the AttributeSet
     * constructors.
     */
    public ViewPagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        dotRadius = 4 * density;
        dotSpacing = 8 * density;
        int padding = Math.round(8 * density);
        setPadding(padding, padding, padding, padding);
    }

    public void setSelectedDotColor(int color) {
        selectedDotColor = color;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        if (parent instanceof ViewPager) {
            pager = (ViewPager) parent;
            pager.addOnPageChangeListener(pageListener);
            pager.addOnAdapterChangeListener(adapterListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
            pager.removeOnAdapterChangeListener(adapterListener);
            pager = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(2 * dotRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        float step = 2 * dotRadius + dotSpacing;
        float startX = (getWidth() - (count * step - dotSpacing)) / 2f + dotRadius;
        float centerY = getPaddingTop() + dotRadius;
        int current = pager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            dotPaint.setColor(i == current ? selectedDotColor : unselectedDotColor);
            canvas.drawCircle(startX + i * step, centerY, dotRadius, dotPaint);
        }
    }
}
