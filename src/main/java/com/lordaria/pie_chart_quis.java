/*
 * Draws a pie chart of percentage values centered in the right half of the view, with a legend of
 * colored markers and labels at the top left. Each positive value becomes a wedge of value*3.6
 * degrees, starting where the previous one ended, from angle 0. Wedges are filled by stacked
 * concentric arcs, and in a notched chart labelled ones are pushed out by a seventh of the radius.
 * The rest of the circle up to 360 degrees is painted cyan. The legend rows follow, each shrunk to
 * a width derived from the display size. values, strings and idColors are parallel arrays read
 * with one index.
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

public class pie_chart_quis extends View {
	private String[] strings = null;
	private float[] values = null;
	private int[] idColors = null;
	private boolean bWithNotch = false;
	private boolean bWithTraits = false;
	private final Context chartContext;
	final String strTitle;
	// -----------------------------------------------
	public pie_chart_quis(Context context, String title, float[] Value, 
			String[] sString, int[] idColor,
			boolean withNotch, boolean needTraits) {
		super(context);
		chartContext = context;
		strTitle = title;
		strings = sString;
		values = Value;
		idColors = idColor;
		bWithNotch = withNotch;
		// Traits are only kept when the notch is also on. The arrays are stored by reference.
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

		// 23 sp on tablets, 20 sp otherwise. This size only applies to legend rows, because the
		// chart itself draws no text.
		textSize = (statData.isTablet(chartContext)) ? 23 : 20;

		float canvasWidth = canvas.getWidth();
		float canvasHeight = canvas.getHeight();

		// The center is three quarters across and halfway down. For an 800x600 canvas that gives
		// (600, 300), with radius min(200, 150) * 0.8 = 120.
		float centerX = canvasWidth-canvasWidth/4;
		float centerY = canvasHeight-canvasHeight/2;

		float radius = Math.min(canvasWidth/4, canvasHeight/4);
		radius *= 0.8; // r*K
		float radius_i = radius;
		float []w_h = statData.getDisplaySizes(chartContext);
		// The legend width is 60% of the first element returned by statData.getDisplaySizes, not
		// of the canvas width.
		float maxTextWidth = (float) (w_h[0]*0.6); // Длина строки
		
		// Вывод диаграммы
		paint.setAntiAlias(true);
		paint.setColor(
				statData.getColor(chartContext,android.R.color.transparent));
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth((statData.isTablet(chartContext)) ? 2 : 3);
		paint.setStrokeCap(Cap.ROUND);
		float startAngle = 0;
		float sweepAngle = 360;
		
		RectF rectf = new RectF(centerX - radius_i, centerY - radius_i, 
				centerX + radius_i, centerY + radius_i);

		// A null values array stops drawing before the chart and before the legend.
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
				
				// No minimum is applied, so a value of 0.5 gives a 1.8 degree wedge. pointerAngle
				// is the running end angle: values 25 then 50 end at 90 and 270.
				float pointerAngle = values[idx]; 
				pointerAngle = (float) (startAngle + pointerAngle * 3.6); // 0.36*100%
				sweepAngle = pointerAngle;
				// With traits on, the unshifted sector outline is stroked in the transparent color
				// before the wedge color is set again.
				if(bWithTraits) {
					paint.setColor(statData.getColor(chartContext, android.R.color.transparent));
					canvas.drawArc(rectf, startAngle, sweepAngle - startAngle, true, paint);
					paint.setColor(statData.getColor(chartContext, idColors[idx]));
				}
				
				// Rings from radius_i-1 down to 0, one pixel apart, overlap under the 2 or 3 px
				// stroke and form a solid wedge.
				for(float start=radius_i-1; 0<=start; --start) { // Чтобы криво нарисовали - диаметр меньше на 1
					
					// A notched, labelled wedge shifts by radius/7 according to its end angle. It
					// moves right below 90, left in [180, 270), down in [90, 180] and up from 270.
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
				}// for

				// The next wedge starts at this end angle.
				startAngle = pointerAngle;
				rectf = new RectF(centerX - radius_i, centerY - radius_i, 
						centerX + radius_i, centerY + radius_i);

			}// draw color
		}// for i
		
		// Оставшаяся часть
		paint.setColor(Color.CYAN);
		// The gap from the last end angle to 360 is filled cyan, so values summing to 75 leave a
		// 90 degree cyan sector from 270.
		sweepAngle = 360 - startAngle;
		canvas.drawArc(rectf, startAngle, sweepAngle, true, paint);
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
			// Rows are one text height apart. The title, when present, takes the first two rows
			// and moves the base to 60.
			float curY = 50; //отступ сверху
			int cntElements = 0;
			
			// Вывод заголовка, если задано
			if(null!=strTitle) {
				cntElements += 2; // Заголовок занимает две строки
				paint.setColor(statData.getColor(chartContext, R.color.myColorBlueDark));
				// The title starts at 23 or 20 sp and is shrunk to maxTextWidth. The legend size
				// is restored after it is drawn.
				setNeedTextSize(chartContext, 
						(int) maxTextWidth, paint, strTitle, 
						(statData.isTablet(chartContext)) ? 23 : 20);
				canvas.drawText(strTitle, 
						0, 
						50, 
						paint);

				setPaintTextSize(chartContext, paint, 	textSize);
				curY = 60;
			}// if
			
			// A row is drawn only for a positive value with a non-empty label. strings must cover
			// every index of values, and each such entry must be non-null.
			for(int idx=0; idx<values.length; ++idx) {
				if(0 < values[idx] && strings[idx].length() > 0) {
					
					// Небольшие круги
					paint.setColor(
							statData.getColor(chartContext, idColors[idx]));
					// Закрашиваем круг
					paint.setStyle(Style.FILL);
					// Marker circles have radius 10 at x = 10, centered on the row's baseline y.
					canvas.drawCircle(10, cntElements*sizeInPixels(chartContext,textSize)+curY, 10, paint);

					paint.setColor(statData.getColor(chartContext, R.color.myColorBlueDark));
					String first = strings[idx];
					// Together with the joining space below, a value of 25 reads as the label, two
					// spaces, then 25.0%.
					String second = " "+values[idx]+"%";
					if(-1 != first.indexOf('\n')) // Разделить по переводу строки
					{
						// Text after the first newline is moved before the percentage, so the row
						// stays on a single line.
						second = first.substring(first.indexOf('\n')+1) + " " + second;
						first = first.substring(0, first.indexOf('\n'));
					}
					// Fitted from textSize down to the full maxTextWidth.
					setNeedTextSize(chartContext, 
							(int) maxTextWidth, paint, first + " "+ second, 
							textSize);
					canvas.drawText(first + " " + second, 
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
		// sp times scaledDensity; for example, 20 sp at 1.5 gives 30 px.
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
		// Sets the sp size first so the fitting starts from it, then stores the fitted result cut
		// to whole pixels.
		paint.setTextSize((int) statData.getFittingTextSize(maxTextWidth, paint, strForSize));
	}

	int textSize = 17; // Установить размер шрифта
}
