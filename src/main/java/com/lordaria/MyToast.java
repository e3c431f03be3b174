package com.lordaria;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A short message shown just below the view it is about.
 */
class MyToast {
    private final Context context;
    private final String text;
    private final int duration;

    MyToast(Context context, String text, int duration) {
        this.context = context;
        this.text = text;
        this.duration = duration;
    }

    void MakeToast(View anchor) {
        // 8 dp in pixels, for example 16 px at density 2.
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setPadding(padding, padding, padding, padding);
        tv.setBackgroundColor(statData.getColor(context, R.color.myColorYellowLight));
        tv.setTextColor(statData.getColor(context, R.color.myColorBlack));

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // A toast with its own view keeps the gravity and offsets it is given.
        Toast toast = new Toast(context);
        toast.setView(tv);
        toast.setDuration(duration);
        // The offsets count from the screen's top-left corner, so the toast starts at the anchor's
        // left edge, just under its bottom edge.
        toast.setGravity(Gravity.TOP | Gravity.START, location[0], location[1] + anchor.getHeight());
        toast.show();
    }
}
