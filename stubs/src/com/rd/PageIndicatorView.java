// Stand-in for romandanylyk PageIndicatorView: a row of dots for a ViewPager's pages, the selected one filled.
package com.rd;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = 3 * getResources().getDisplayMetrics().density;
    private ViewPager viewPager;
    private boolean dynamicCount;
    private boolean autoVisibility = true;
    private int count;
    private int selected;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (dynamicCount) updateCount();
        }
    };

    public PageIndicatorView(Context context) {
        super(context);
    }

    /**
     * XML attributes are not read here, so colours and radius stay fixed, unlike the real view,
     * which styles itself from its attributes.
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) viewPager.removeOnPageChangeListener(this);
        viewPager = pager;
        if (pager == null) return;
        pager.addOnPageChangeListener(this);
        pager.addOnAdapterChangeListener((vp, oldAdapter, newAdapter) -> {
            if (oldAdapter != null) oldAdapter.unregisterDataSetObserver(observer);
            if (newAdapter != null) newAdapter.registerDataSetObserver(observer);
            updateCount();
        });
        if (pager.getAdapter() != null) pager.getAdapter().registerDataSetObserver(observer);
        updateCount();
    }

    /** Follow the adapter's page count as it changes. */
    public void setDynamicCount(boolean dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    /** Hide the indicator when there is at most one page. */
    public void setAutoVisibility(boolean autoVisibility) {
        this.autoVisibility = autoVisibility;
        updateCount();
    }

    public void setSelected(int position) {
        selected = position;
        invalidate();
    }

    private void updateCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        count = adapter == null ? 0 : adapter.getCount();
        selected = viewPager == null ? 0 : viewPager.getCurrentItem();
        if (autoVisibility) setVisibility(count > 1 ? VISIBLE : GONE);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (count * radius * 4) + getPaddingLeft() + getPaddingRight();
        int h = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = (getWidth() - count * radius * 4) / 2 + radius * 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + i * radius * 4, y, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
