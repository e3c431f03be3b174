/*
 * Draws a pie chart of percentage values at the right of the view, with a colored legend on the
 * left. onDraw turns each positive value into a wedge of value*3.6 degrees, and the wedges follow
 * one another from angle 0. Each wedge is filled with stacked concentric arcs, and labelled wedges
 * can be pushed outward. The rest of the circle is painted cyan. The legend then lists every
 * positive, labelled value with a marker and text, each line shrunk to fit the space left of the
 * chart. values, strings and idColors are parallel arrays read with one shared index.
 */
package com.lordaria;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.view.View;

public class pie_chart extends View {
	private String[] strings = null;
	private float[] values = null;
	/**
	 * Color resource ids passed to statData.getColor, one per wedge. The wedge loop runs over this
	 * array's length, so values must be at least as long.
	 */
	private int[] idColors = null;
	private boolean bWithNotch = false;
	private boolean bWithTraits = false;
	private final Context chartContext;
	final String strTitle;
	// -----------------------------------------------
	public pie_chart(Context context, String title, float[] Value, 
			String[] sString, int[] idColor,
			boolean withNotch, boolean needTraits) {
		super(context);
		chartContext = context;
		strTitle = title;
		// The arrays are kept by reference, so a caller's later changes to them appear on the next
		// redraw.
		strings = sString;
		values = Value;
		idColors = idColor;
		bWithNotch = withNotch;
		bWithTraits = withNotch && needTraits;
	}

	// -----------------------------------------------
	@Override 
	protected void finalize() throws Throwable { 
		System.gc(); 
		super.finalize(); 
	} 
	// -----------------------------------------------

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Paint paint = new Paint();

		// Overwrites the field's initial value on every draw: 20 sp on tablets, 17 sp otherwise,
		// used for the legend rows.
		textSize = (statData.isTablet(chartContext)) ? 20 : 17;
		setPaintTextSize(chartContext, paint, textSize);

		float canvasWidth = canvas.getWidth();
		float canvasHeight = canvas.getHeight();

		float maxTextWidth = canvasWidth / 3;
		
		// The chart center sits one third of the width in from the right edge, and the legend gets
		// everything left of the circle. For a 900x600 canvas, centerX = 600 and radius = min(225,
		// 150) * 0.8 = 120, so maxTextWidth becomes 600 - 120 = 480.
		float centerX = canvasWidth - maxTextWidth;
		float radius = Math.min(canvasWidth/4, canvasHeight/4);
		radius *= 0.8; // r*K
		float radius_i = radius;
		maxTextWidth = centerX - radius;

		// Вывод диаграммы
		paint.setAntiAlias(true);
		paint.setColor(
				statData.getColor(chartContext,android.R.color.transparent));
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth((statData.isTablet(chartContext)) ? 2 : 3);
		paint.setStrokeCap(Cap.ROUND);
		float startAngle = 0;
		float sweepAngle = 360;

		// The vertical center is fixed at 120 px whatever the canvas height, so the circle's top
		// edge is at 120 - radius.
		final float centerY = 120;
		
		RectF rectf = new RectF(centerX - radius_i, centerY - radius_i, 
				centerX + radius_i, centerY + radius_i);

		// With no values nothing more is drawn: no chart, no cyan remainder, no legend.
		if(null==values)
			return;
		// Поиск максимума
		float Max = 0;
		for(float Value : values){
			if(Max < Value)
				Max = Value;
		}// for
		
		// Вывод диаграммы
		for(int idx=0; idx<idColors.length; ++idx) {
			paint.setColor(statData.getColor(chartContext, idColors[idx]));
			if(0 < values[idx]) { // Not zero
				
				// Values are percentages, and each unit is 3.6 degrees. Anything below 2 is raised
				// to 2, so a tiny slice still shows as 7.2 degrees. pointerAngle becomes the
				// cumulative end angle: with values 25 and 1, the first wedge spans 0 to 90 and
				// the second 90 to 97.2. Because of this raise, the end angles can pass 360.
				float pointerAngle = (2 > values[idx]) ? 2 : values[idx]; // Минимальный угол для отображения - 7.2'
				pointerAngle = (float) (startAngle + pointerAngle * 3.6); // 0.36*100%
				sweepAngle = pointerAngle;
				// With traits on, the unshifted sector is first stroked in the transparent color,
				// and then the wedge color is restored.
				if(bWithTraits) {
					paint.setColor(statData.getColor(chartContext, android.R.color.transparent));
					canvas.drawArc(rectf, startAngle, sweepAngle - startAngle, true, paint);
					paint.setColor(statData.getColor(chartContext, idColors[idx]));
				}
				
				// The wedge is filled by stroking pie arcs of radius radius_i-1 down to 0 in
				// one-pixel steps. The stroke width of 2 or 3 makes neighbouring rings overlap
				// into a solid sector.
				for(float start=radius_i-1; 0<=start; --start) { // Чтобы криво нарисовали - диаметр меньше на 1
					
					// In a notched chart, a labelled wedge is shifted by radius/7 in a direction
					// chosen from its end angle, not its middle. It moves right when the end is
					// below 90, left in [180, 270), down in [90, 180] and up at 270 or more.
					// Canvas angles run clockwise from 3 o'clock because y grows downward.
					float start_centerX = centerX;
					
					// Если с насечкой - смещаем сектор
					if (bWithNotch && strings != null &&
						strings[idx] != null && strings[idx].length() != 0) {
						// Смещение по X
						if (90 > pointerAngle) 
							start_centerX += radius_i / 7;
						else if (180 <= pointerAngle && 270 > pointerAngle)
							start_centerX -= radius_i / 7;
					}
					
					float start_centerY = centerY;
					
					// Если с насечкой - смещаем сектор
					if (bWithNotch && strings != null &&
						strings[idx] != null && strings[idx].length() != 0) {
						// Смещение по Y
						if (90 <= pointerAngle) {
							if (180 >= pointerAngle) {
								start_centerY += radius_i / 7;
							}
							else if (270 <= pointerAngle) {
								start_centerY -= radius_i / 7;
							}
						}
					}

					RectF rectfStart = 
								new RectF(start_centerX - start, start_centerY - start, 
										  start_centerX + start, start_centerY + start);
					canvas.drawArc(rectfStart, startAngle, sweepAngle-startAngle, true, paint);
				}

				// The next wedge begins where this one ended.
				startAngle = pointerAngle;
				rectf = new RectF(centerX - radius_i, centerY - radius_i, 
						centerX + radius_i, centerY + radius_i);

			}// draw color
		}// for i
		
		// Оставшаяся часть
		paint.setColor(Color.CYAN);
		// The rest of the circle from the last end angle to 360 is filled cyan; if slices overshot
		// 360 nothing is left to fill.
		sweepAngle = Math.max(0, 360 - startAngle);
		canvas.drawArc(rectf, startAngle, sweepAngle, true, paint);
		// The same ring fill as the wedges, but never shifted by a notch.
		for(float start=radius_i-1; 0<=start; --start) {
			RectF rectfStart = 
				new RectF(centerX - start, centerY - start, 
						  centerX + start, centerY + start);
			canvas.drawArc(rectfStart, startAngle, sweepAngle, true, paint);
		}

		// Формирование надписи, если задано
		if(strings != null && strings.length > 0) {

			paint.setStrokeWidth((statData.isTablet(chartContext)) ? 1 : 2);
			paint.setColor(statData.getColor(chartContext, R.color.myColorBlueDark));
			// Rows sit one text height apart from y = 50. With a title, they start at 60 after two
			// rows are skipped.
			float curY = 50;
			int cntElements = 0;
			
			// Вывод заголовка, если задано
			if(null!=strTitle) {
				cntElements += 2; // Заголовок занимает две строки
				paint.setColor(statData.getColor(chartContext, R.color.myColorBlueDark));
				// The title is fitted to maxTextWidth starting from 23 or 20 sp and drawn at the
				// left edge with its baseline at y = 50. The legend size is restored afterwards.
				setNeedTextSize(chartContext, 
								(int) maxTextWidth, paint, strTitle, 
								(statData.isTablet(chartContext)) ? 23 : 20);
				canvas.drawText(strTitle, 
						0, 
						50, 
						paint);
				curY = 60;
				setPaintTextSize(chartContext, paint, textSize);
			}

			float r = 10, circleX = r, circleY = curY;
			
			for(int idx=0; idx<values.length; ++idx) {
				// Only positive values with a non-empty label get a row. So strings needs an entry
				// at every index of values, and each such entry must be non-null.
				if(0 < values[idx] && strings[idx].length() > 0) {
					
					// Небольшие круги
					paint.setColor(
							statData.getColor(chartContext, idColors[idx]));
					// Закрашиваем круг
					paint.setStyle(Style.FILL);
					// The row y is cntElements text heights below curY. For example, 17 sp at
					// scaledDensity 2 is 34 px, so with a title the first row is at 2*34 + 60 =
					// 128.
					canvas.drawCircle(circleX, circleY+cntElements*sizeInPixels(chartContext, textSize), r, paint);

					paint.setColor(statData.getColor(chartContext, R.color.myColorBlueDark));
					String string = strings[idx];
					// The raw float is printed, so a value of 25 shows as (25.0%).
					String second = "("+values[idx]+"%)";
					// Text after the first newline moves in front of the percentage, so a label A,
					// newline, B with value 25 is drawn on one line as A B (25.0%).
					if(-1 != string.indexOf('\n'))
					{
						second = string.substring(string.indexOf('\n')+1) + " " + second;
						string = string.substring(0, string.indexOf('\n'));
					}
					// Fitted to the legend width minus the 30 px that the marker takes.
					setNeedTextSize(chartContext, 
							(int) maxTextWidth-30, paint, string + " "+ second, 
							textSize);
					canvas.drawText(string + " " + second, 
							30, 
							cntElements * sizeInPixels(chartContext,textSize) + curY, 
							paint);

					++cntElements;
				}// if
			}// for i
			
		}// if
			
	}

	// ---------------------------------------------------
	// Размер для текста (во float)
	// ---------------------------------------------------
	static float sizeInPixels (Context thisContext, int sizeInSp) {
		// Converts sp to pixels through the display's scaledDensity, so the user's font scaling is
		// included.
		return sizeInSp * thisContext.getResources().getDisplayMetrics().scaledDensity;
	}

	// ---------------------------------------------------
	// Установка размера текста
	// ---------------------------------------------------
	static void setPaintTextSize (Context thisContext, Paint textPaint, int sizeInSp) {
		textPaint.setTextSize(sizeInPixels(thisContext,sizeInSp));
	}

	// ---------------------------------------------------
	// Уменьшение текста для вывода
	// ---------------------------------------------------
	static void setNeedTextSize(Context ctx, int maxTextWidth, Paint paint, String strForSize,
		int TextSize) {
		setPaintTextSize(ctx, paint, TextSize);
		// Starts from the requested sp size, then replaces it with the value
		// statData.getFittingTextSize returns for this width and string, cut to a whole pixel
		// count.
		paint.setTextSize((int) statData.getFittingTextSize(maxTextWidth, paint, strForSize));
	}

	/**
	 * Read only after onDraw has assigned it.
	 */
	int textSize = 22;
}
