package com.lordaria;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws quantImages copies of its picture as a pyramid: one on top, two below,
 * and so on, the last row holding what is left. With quantImages 0 or 1 it is a plain ImageView.
 */
public class pyramidImageView extends ImageView {
    int quantImages;

    public pyramidImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // One copy or no picture draws as a plain ImageView.
        if (quantImages <= 1 || null == drawable) {
            super.onDraw(canvas);
            return;
        }

        // rows: the fewest with 1 + 2 + ... + rows >= quantImages
        int rows = 1;
        while (rows * (rows + 1) / 2 < quantImages) ++rows;

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Cells are square and sized so the widest row, rows cells, fits both the width and the
        // height.
        int cell = Math.min(width, height) / rows;
        int top = getPaddingTop() + (height - rows * cell) / 2;

        // The original bounds are kept and restored after the loop, since every copy moves them.
        Rect bounds = new Rect(drawable.getBounds());
        int remaining = quantImages;
        for (int row = 1; row <= rows; ++row, top += cell) {
            int inRow = Math.min(row, remaining);
            remaining -= inRow;
            int x = getPaddingLeft() + (width - inRow * cell) / 2;
            for (int i = 0; i < inRow; ++i, x += cell) {
                drawable.setBounds(x, top, x + cell, top + cell);
                drawable.draw(canvas);
            }
        }
        drawable.setBounds(bounds);
    }
}
