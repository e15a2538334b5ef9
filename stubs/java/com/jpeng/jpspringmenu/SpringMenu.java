// Stand-in for the spring side-menu library (not served here): the given layout slides in from
// the left over the activity on a rebound spring, and a tap beside it closes it.
package com.jpeng.jpspringmenu;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

public class SpringMenu {
    private final Activity activity;
    private final FrameLayout overlay;
    private final View menu;
    private final Spring menuSpring;
    private final Spring childSpring;
    private boolean opened;

    public SpringMenu(Activity activity, int layoutId) {
        this.activity = activity;
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.argb(96, 0, 0, 0));
        overlay.setVisibility(View.GONE);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeMenu();
            }
        });
        menu = LayoutInflater.from(activity).inflate(layoutId, overlay, false);
        menu.setClickable(true);
        overlay.addView(menu);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        SpringSystem springSystem = SpringSystem.create();
        menuSpring = springSystem.createSpring();
        childSpring = springSystem.createSpring();
        menuSpring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                menu.setTranslationX((float) (spring.getCurrentValue() - 1) * menu.getWidth());
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                if (!opened) overlay.setVisibility(View.GONE);
            }
        });
        childSpring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                menu.setAlpha((float) spring.getCurrentValue());
            }
        });
    }

    public void setMenuSpringConfig(SpringConfig config) {
        menuSpring.setSpringConfig(config);
    }

    public void setChildSpringConfig(SpringConfig config) {
        childSpring.setSpringConfig(config);
    }

    public boolean isOpened() {
        return opened;
    }

    public void openMenu() {
        opened = true;
        overlay.setVisibility(View.VISIBLE);
        overlay.bringToFront();
        menuSpring.setEndValue(1);
        childSpring.setEndValue(1);
    }

    public void closeMenu() {
        opened = false;
        menuSpring.setEndValue(0);
        childSpring.setEndValue(0);
    }

    /** Hands the activity's touch to its views, the open menu among them. */
    public boolean dispatchTouchEvent(MotionEvent event) {
        // This stub only hands the touch on, so a swipe never drags the menu out here, unlike the
        // library, where routing the activity's touches through this call lets a drag pull the
        // menu open.
        return activity.getWindow().superDispatchTouchEvent(event) || activity.onTouchEvent(event);
    }
}
