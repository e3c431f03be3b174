package com.lordaria;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that clips its children to the unfolded part of a page and, for a negative curl
 * factor, paints the folded back of the page over them.
 */
public class PageCurlFrameLayout extends FrameLayout implements QuiVentur.PageCurl {
	private static final String TAG = "PageCurlFrameLayout";

	private Paint mCurlStrokePaint; 
	private Paint mCurlFillPaint;

	private final PointF mBottomFold = new PointF();
	private final PointF mTopFold = new PointF();
	private final PointF mBottomFoldTip = new PointF();
	private final PointF mTopFoldTip = new PointF();

	private float mCurl;
	private Path mClipPath;
	private Path mCurlPath;

	public PageCurlFrameLayout(Context context) {
		super(context);
		init();
	}

	public PageCurlFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public PageCurlFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressLint("NewApi")
	public PageCurlFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init() {
		mCurlStrokePaint = new Paint();
		mCurlStrokePaint.setStyle(Style.STROKE);
		mCurlStrokePaint.setStrokeWidth(3);
		mCurlStrokePaint.setColor(Color.BLACK);
		
		mCurlFillPaint = new Paint();
		mCurlFillPaint.setStyle(Style.FILL);
		mCurlFillPaint.setColor(statData.getColor(getContext(), R.color.colorDownList));
		mCurlPath = new Path();
		mClipPath = new Path();
	}

	/**
	 * Sets the curl position as a fraction of the width.
	 * A negative factor mirrors the clip area and draws the curled back side of the page.
	 * @param curl The curl factor.
	 */
	@Override
	public void setCurlFactor(float curl) {
		mCurl = curl;
		final boolean mirrorX = curl < 0;
		// A factor in [-1, 0) is shifted into [0, 1), so -0.25 places the bottom fold at 0.75 of
		// the width, the same as +0.75 would.
		if (mirrorX) curl++;

		final int w = getWidth();
		final int h = getHeight();

		mBottomFold.x = curl * w;
		mBottomFold.y = h;

		/*
		 * Is "bottom" on right side of screen? Based on that, we know where the corner drags towards.
		 */
		if(mBottomFold.x > w/2) {
			mTopFold.x = w;
			// Past the midpoint the top fold lies on the right edge; with w = 100, h = 200 and the
			// bottom fold at x = 80, the top fold is at y = 200 - 20 * 200 / 80 = 150.
			mTopFold.y = h - (w - mBottomFold.x) * h / mBottomFold.x;
		} else {
			// At or before the midpoint the top fold sits on the top edge at twice the bottom
			// fold's x, so a fold at 0 puts both points at x = 0.
			mTopFold.x = mBottomFold.x * 2;
			mTopFold.y = 0;
		}

		// If the bottom fold and top fold share an x, this divides by zero and the angle comes
		// from an infinite tangent.
		double tangentTmp = (h - mTopFold.y) / (mTopFold.x - mBottomFold.x);
		// The folded-over edge turns by twice the fold line's angle.
		double angleTmp = Math.atan(tangentTmp) * 2;
		final double cos = Math.cos(angleTmp);
		final double sin = Math.sin(angleTmp);

		float distanceTmp = w - mBottomFold.x;
		mBottomFoldTip.x = (float) (mBottomFold.x + distanceTmp * cos );
		mBottomFoldTip.y = (float) (h - (distanceTmp * sin));

		if(mBottomFold.x > w/2) {
			// With the top fold on the right edge, the top corner stays in place and does not
			// move.
			mTopFoldTip.x = mTopFold.x;
			mTopFoldTip.y = mTopFold.y;            
		} else {
			distanceTmp = (w - mTopFold.x);
			mTopFoldTip.x = (float) (mTopFold.x + (distanceTmp * cos) );
			mTopFoldTip.y = (float) -(distanceTmp * sin);
		}

		// The clip area for the page content.
		mClipPath.reset();
		if(!mirrorX) {
			// The rectangle's top-right corner is added only when the top fold is on the top edge;
			// otherwise the fold line already ends on the right edge.
			mClipPath.moveTo(w, h);
			if(mTopFold.y==0) mClipPath.lineTo(w, 0);
			mClipPath.lineTo(mTopFold.x, mTopFold.y);
			mClipPath.lineTo(mBottomFold.x, mBottomFold.y);            
		} else {
			mClipPath.moveTo(0, 0);
			if(mTopFold.y!= 0) mClipPath.lineTo(w, 0);
			mClipPath.lineTo(mTopFold.x, mTopFold.y);
			mClipPath.lineTo(mBottomFold.x, mBottomFold.y);
			mClipPath.lineTo(0, h);
		}

		mClipPath.close();

		// The back side of the page displayed at the folded location.
		// Path edges: bottom fold, bottom fold tip, top fold tip, top fold.
		mCurlPath.reset();
		mCurlPath.moveTo(mBottomFold.x, mBottomFold.y);
		mCurlPath.lineTo(mBottomFoldTip.x, mBottomFoldTip.y);
		mCurlPath.lineTo(mTopFoldTip.x, mTopFoldTip.y);
		mCurlPath.lineTo(mTopFold.x, mTopFold.y);
		mCurlPath.close();

		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.save();

		// During page curl, clip the main FrameLayout to only the clipped shape, which is less than the full rectangle.
		if (mCurl != 0 && mCurl != 1 && mCurl != -1) {
			canvas.clipPath(mClipPath);
		}

		try {
			super.dispatchDraw(canvas);
		} catch (NullPointerException e) {
			// The save above is restored on this path too.
			canvas.restore();
			return;
		}

		// Restore so we don't have unwanted clip rectangle
		canvas.restore();

		// Draw curl stuff on top of the clipped FrameLayout
		if (mCurl < 0) {
			canvas.drawPath(mCurlPath, mCurlFillPaint);
			canvas.drawPath(mCurlPath, mCurlStrokePaint);
		}
	}
}
