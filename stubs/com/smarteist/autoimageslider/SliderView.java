// Stand-in for the auto image slider library, which no registry here serves: shows one slide at
// a time from its adapter and, once auto cycling starts, moves on every scroll time, wrapping
// round. Auto cycle direction 1 steps backwards; any other value steps forwards. The indicator
// shows "position / count" in the selected colour on the unselected colour.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

public class SliderView extends FrameLayout {
    /**
     * A plain TextView replaces the library's dot page indicator, so getPagerIndicator() returns a
     * TextView here.
     */
    private final TextView indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SliderViewAdapter<?> adapter;
    private View slide;
    private int position;
    private int direction;
    private int scrollTimeInSec = 2;
    private IndicatorAnimationType indicatorAnimation;
    private SliderAnimations sliderAnimation;
    private final Runnable cycle = new Runnable() {
        public void run() {
            if (adapter != null && adapter.getCount() > 0) {
                int count = adapter.getCount();
                showSlide((position + (direction == 1 ? -1 : 1) + count) % count);
            }
            handler.postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicator = new TextView(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        this.adapter = adapter;
        showSlide(0);
    }

    private void showSlide(int newPosition) {
        if (slide != null) {
            removeView(slide);
            slide = null;
        }
        position = newPosition;
        if (position < adapter.getCount()) {
            slide = adapter.createSlide(this, position);
            addView(slide, 0);
            indicator.setText((position + 1) + " / " + adapter.getCount());
        }
    }

    public void startAutoCycle() {
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, scrollTimeInSec * 1000L);
    }

    public void setAutoCycleDirection(int direction) {
        this.direction = direction;
    }

    public void setScrollTimeInSec(int scrollTimeInSec) {
        this.scrollTimeInSec = scrollTimeInSec;
    }

    public View getPagerIndicator() {
        return indicator;
    }

    public void setIndicatorSelectedColor(int color) {
        indicator.setTextColor(color);
    }

    public void setIndicatorUnselectedColor(int color) {
        indicator.setBackgroundColor(color);
    }

    /**
     * Only stored here: nothing animates, whereas the library applies the chosen animations.
     */
    public void setIndicatorAnimation(IndicatorAnimationType animation) {
        indicatorAnimation = animation;
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        sliderAnimation = animation;
    }
}
