package com.lordaria;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Short view animations shared by the screens. The visibility is always applied at once, so a
 * later direct setVisibility on the same view is never undone by an animation that ends later.
 */
final class animationAction {

    /**
     * Shows or hides the view; a view that becomes visible fades in. A null view does nothing.
     */
    static void setVisibility(View view, int visibility) {
        if (null == view) return;

        boolean bWasVisible = View.VISIBLE == view.getVisibility();
        // Stops a fade or hop that is still running, so it cannot keep drawing the view in its old
        // state.
        view.clearAnimation();
        view.setVisibility(visibility);
        // Only a change to visible fades in; a view that is already visible is not faded again.
        if (View.VISIBLE == visibility && !bWasVisible)
            appear(view);
    }

    /**
     * A short hop up and back (400 ms, within the 500 ms the callers wait). A null view does
     * nothing.
     */
    static void moving(View view) {
        if (null == view) return;

        // Negative y is upward, so a 100 px tall view rises 20 px.
        Animation animation = new TranslateAnimation(0, 0, 0, -view.getHeight() / 5f);
        animation.setDuration(200);
        // One reversed repeat gives 200 ms up and 200 ms back.
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    /**
     * Detaches the child from the parent at once. A child that is already gone is fine.
     */
    static void removeTempView(ViewGroup parent, View child) {
        parent.removeView(child);
    }

    /**
     * Every child takes the visibility; with VISIBLE each one fades in.
     */
    static void allChildToDo(ViewGroup parent, int visibility) {
        for (int i = 0; i < parent.getChildCount(); ++i) {
            View child = parent.getChildAt(i);
            child.clearAnimation();
            child.setVisibility(visibility);
            // Unlike setVisibility, this fades in every child, even one that was already visible.
            if (View.VISIBLE == visibility)
                appear(child);
        }
    }

    private static void appear(View view) {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        view.startAnimation(animation);
    }
}
