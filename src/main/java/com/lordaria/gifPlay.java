package com.lordaria;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.Movie;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;

/**
 * A view that plays a GIF drawable in a loop, scaled to the height it is given. From Android 9 the
 * GIF is decoded into an animated drawable, before that into a Movie.
 */
public class gifPlay extends View {
    private Drawable gif = null;
    private Movie movie = null;
    private long start = 0;
    // the GIF's own size, and the height it is shown at
    private int gifWidth = 0;
    private int gifHeight = 0;
    private int movieHeight = 0;

    public gifPlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the GIF drawable and shows it at its own height; -1 loads nothing.
     */
    void loadGIFResource(Context context, int drawableId) {
        if (-1 == drawableId) return;

        // ImageDecoder only exists from API 28, so older devices fall back to Movie.
        if (Build.VERSION_CODES.P <= Build.VERSION.SDK_INT) {
            try {
                gif = ImageDecoder.decodeDrawable(ImageDecoder.createSource(context.getResources(), drawableId));
            } catch (IOException e) {
                // A failed decode leaves gif as it was and the sizes at 0, so the view measures
                // only its padding.
                return;
            }
            // The drawable asks this view to redraw each frame; verifyDrawable must accept it or
            // the animation stops.
            gif.setCallback(this);
            if (gif instanceof Animatable) ((Animatable) gif).start();
            gifWidth = gif.getIntrinsicWidth();
            gifHeight = gif.getIntrinsicHeight();
        } else {
            movie = Movie.decodeStream(context.getResources().openRawResource(drawableId));
            if (null == movie) return;
            // Movie draws only on a software layer.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            start = SystemClock.uptimeMillis();
            gifWidth = movie.width();
            gifHeight = movie.height();
        }
        // The height starts at the GIF's own, a scale of 1, until setMovieHeight changes it.
        movieHeight = gifHeight;
        requestLayout();
        invalidate();
    }

    int getMovieHeight() {
        return movieHeight;
    }

    /**
     * Shows the GIF at this height, keeping its proportions.
     */
    void setMovieHeight(int height) {
        movieHeight = height;
        requestLayout();
        invalidate();
    }

    private float getScale() {
        // The scale is the shown height over the GIF's, e.g. 200 / 100 = 2. Before anything loads
        // it is 0, so nothing is drawn.
        return 0 < gifHeight ? (float) movieHeight / gifHeight : 0f;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // View ignores invalidation from drawables it does not recognise, so without this the GIF
        // would never advance.
        return who == gif || super.verifyDrawable(who);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the height to keep proportions, e.g. a 100 x 50 GIF at height 100 is
        // 200 wide, plus padding.
        setMeasuredDimension(
                resolveSize(Math.round(gifWidth * getScale()) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(movieHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (null == gif && null == movie) return;

        float scale = getScale();
        canvas.save();
        // centred in the view
        canvas.translate((getWidth() - gifWidth * scale) / 2f, (getHeight() - movieHeight) / 2f);
        canvas.scale(scale, scale);
        if (null != gif) {
            // The bounds are in the GIF's own pixels; the canvas scale brings them to the shown
            // size.
            gif.setBounds(0, 0, gifWidth, gifHeight);
            gif.draw(canvas);
        } else {
            int duration = movie.duration();
            // The time wraps at the duration so the GIF loops; a duration of 0 always shows time 0
            // and avoids a modulo by zero.
            movie.setTime(0 < duration ? (int) ((SystemClock.uptimeMillis() - start) % duration) : 0);
            movie.draw(canvas, 0, 0);
            // Movie does not animate by itself, so every draw asks for the next one.
            postInvalidateOnAnimation();
        }
        canvas.restore();
    }
}
