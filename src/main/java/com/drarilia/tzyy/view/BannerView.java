package com.drarilia.tzyy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows the adapter's views one at a time, moving on to the next every switch time and wrapping
 * round after the last. An empty adapter shows nothing.
 */
public class BannerView extends FrameLayout {
    private Adapter adapter;
    private long switchTime;
    private int position;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show((position + 1) % adapter.getCount());
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwitchTime(long switchTime) {
        this.switchTime = switchTime;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        removeCallbacks(next);
        removeAllViews();
        if (!adapter.isEmpty()) {
            show(0);
        }
    }

    private void show(int position) {
        this.position = position;
        removeAllViews();
        addView(adapter.getView(position));
        postDelayed(next, switchTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The adapter's views may need the page that is going away, so switching stops with it.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    public interface Adapter {
        boolean isEmpty();

        View getView(int position);

        int getCount();
    }
}
