// Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib; not served by any registry), with the
// library's names for the members that the app calls. A RelativeLayout that holds the menu layout beside the
// activity's content: the content covers the menu until a swipe slides it aside to show the menu.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class SlidingMenu extends RelativeLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int SLIDING_CONTENT = 1;
    public static final int TOUCHMODE_FULLSCREEN = 1;

    private final FrameLayout menuFrame;
    private final FrameLayout contentFrame;
    private final int touchSlop;
    private int mode = LEFT;
    private float menuShare = 0.75f;
    private float fadeDegree;
    private boolean swipeAnywhere;
    private boolean open;
    private float downX;
    private float downY;

    public SlidingMenu(Context context) {
        super(context);
        menuFrame = new FrameLayout(context);
        contentFrame = new FrameLayout(context);
        addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        menuFrame.setVisibility(INVISIBLE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The menu's layout. */
    public void setMenu(int layoutRes) {
        menuFrame.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, menuFrame, true);
    }

    /** The side of the menu, LEFT or RIGHT. */
    public void setMode(int mode) {
        this.mode = mode;
        requestLayout();
    }

    /** Closes the menu. */
    public void showContent() {
        setOpen(false);
    }

    /** TOUCHMODE_FULLSCREEN: a swipe anywhere on the content opens or closes the menu. */
    public void setTouchModeAbove(int touchMode) {
        swipeAnywhere = touchMode == TOUCHMODE_FULLSCREEN;
    }

    /** The menu's default width: three quarters of the screen. */
    public void useDefaultMenuWidth() {
        menuShare = 0.75f;
        requestLayout();
    }

    /** Drawn on the content's edge next to the menu. */
    public void setShadowDrawable(int drawableRes) {
        // The drawable becomes the whole content background, not a shadow strip at the content's
        // edge as the library draws it.
        contentFrame.setBackgroundResource(drawableRes);
    }

    /** How much the menu is dimmed while it slides in. */
    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    /** Moves the activity's content into this view and puts this view in its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        // slideStyle is ignored: content is always moved as with SLIDING_CONTENT, while the
        // library moves the whole window decor for SLIDING_WINDOW.
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        while (parent.getChildCount() > 0) {
            View child = parent.getChildAt(0);
            parent.removeViewAt(0);
            contentFrame.addView(child);
        }
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void setOpen(boolean open) {
        this.open = open;
        menuFrame.setVisibility(open ? VISIBLE : INVISIBLE);
        // The fade degree only sets alpha on close, when the menu is hidden anyway, so no fade is
        // seen; the library dims the menu in step with the slide.
        menuFrame.setAlpha(open ? 1f : 1f - fadeDegree);
        int width = menuWidth();
        // The content jumps to its place at once, with no drag-following or animation, unlike the
        // library's scrolled slide.
        contentFrame.setTranslationX(open ? (mode == RIGHT ? -width : width) : 0);
    }

    private int menuWidth() {
        return (int) (getWidth() * menuShare);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int width = menuWidth();
        if (mode == RIGHT) {
            menuFrame.layout(r - l - width, 0, r - l, b - t);
        } else {
            menuFrame.layout(0, 0, width, b - t);
        }
        if (open) {
            contentFrame.setTranslationX(mode == RIGHT ? -width : width);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                return swipe(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            return true;
        }
        swipe(ev);
        return true;
    }

    /** A horizontal move past the touch slop towards the menu opens it; away from it closes it. */
    private boolean swipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        if (!swipeAnywhere && !open && Math.abs(downX - (mode == RIGHT ? getWidth() : 0)) > getWidth() / 5) {
            return false;
        }
        boolean towardsMenu = mode == RIGHT ? dx < 0 : dx > 0;
        setOpen(towardsMenu);
        return true;
    }
}
