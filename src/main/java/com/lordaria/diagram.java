/*
 * Draws a chart in one of four modes: line charts of son heights, daughter heights or both,
 * fetched from heightFragment, or a bar chart of the skinFragment.childSkin table. Each onDraw
 * pass does all the work. It loads the data into the static arrays diaMale and diaFemale and
 * derives a value range with getMaximum, getMax and getMin. It then pads and rounds that range,
 * turns it into pixel scales, and draws the grid, axis labels, series lines or bars, and legend.
 * In line modes, row 0 of each array holds x values and row 1 the matching y values.
 */
package com.lordaria;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

public class diagram extends View {
	final Context contextDia; // To access resources
	/**
	 * start and finish bound the data shown on the x axis; in box mode they bound row indexes
	 * instead.
	 */
	float start = 0.0f;
	float finish = 100.0f;
	/**
	 * These arrays are shared by all instances and reassigned on every draw; in box mode diaMale
	 * holds the skin table rather than male heights.
	 */
	static float [][] diaFemale = null;
	static float [][] diaMale = null;	
	/**
	 * These are the values of mode_image; mode_line draws both series together.
	 */
	static final int mode_line = 0;
    static final int mode_box = 1; // box and line
    static final int mode_line_male = 2; // only line of Male
    static final int mode_line_female = 3; // only line of Female
    /**
     * Because this field is static, each constructor call changes the mode that every diagram
     * instance draws with on its next onDraw.
     */
    private static int mode_image = 0;

    public diagram(Context context, float start, float finish, int mode_image) {
    	super(context);
    	this.contextDia = context;
    	this.start = start;
    	this.finish = finish;
    	diagram.mode_image = mode_image;
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        int i, height;
        float step_x, step_y, maximum, k;
        int max_x = 0;
	Paint pFillF = new Paint();
        pFillF.setStyle(Paint.Style.FILL);
        pFillF.setTypeface(Typeface.SERIF);
        // The background colour marks the mode: light green for box, yellow for all line modes.
        if (mode_box == mode_image){
            pFillF.setColor(statData.getColor(this.contextDia, R.color.myColorGreenLight));
        } else 
        {
            pFillF.setColor(statData.getColor(this.contextDia, R.color.myColorYellow));
        }
        canvas.drawPaint(pFillF);
        // height is the baseline y of the plot, 30 pixels above the bottom edge, leaving room for
        // x-axis labels.
        height = canvas.getHeight()-30;

        if (mode_box == mode_image){
            diaMale = skinFragment.childSkin;
        } 
        else{
            if (mode_line == mode_image || mode_line_male == mode_image){
                // The last argument selects the series: 0 feeds the son line and 1 the daughter
                // line, matching the legend labels below.
                diaMale = heightFragment.getHeightDiagram(this.contextDia, start, finish, 0);
            } else
            {
                diaMale = null;
            }
            if (mode_line == mode_image || mode_line_female == mode_image){                            
                diaFemale = heightFragment.getHeightDiagram(this.contextDia, start, finish, 1);
            } else
            {
                diaFemale = null;
            }
        }
        
        // In box mode the row count is used, and in the other modes the row-0 length is used.
        if (mode_box == mode_image){
        	max_x = diaMale.length;
        }
        else if (mode_line_male == mode_image)
        {
        	max_x = diaMale[0].length;
        }
        else if (mode_line_female == mode_image)
        {
        	max_x = diaFemale[0].length;
        }
        else
        {
        	// In mode_line, the longer of the two x rows sets the tick spacing.
        	max_x = Math.max(diaMale[0].length, diaFemale[0].length);
        }
        
        
	Paint pFillIn = new Paint();
        pFillIn.setTypeface(Typeface.SERIF);
        pFillIn.setColor(statData.getColor(this.contextDia, R.color.myColorBlack));
        pFillIn.setStyle(Paint.Style.FILL);
        // Sizes are in sp and are converted to pixels by setPaintTextSize.
        if(statData.isTablet(this.contextDia))
        {
        	setPaintTextSize(this.contextDia, pFillIn, 22);
        }else {
        	setPaintTextSize(this.contextDia, pFillIn, 17);
		}
        

        // Box mode scans every cell for the ceiling, while line modes look only at the y values in
        // row 1.
        if (mode_box == mode_image)
        {
            maximum = getMaximum(diaMale);
        }
        else if (mode_line_male == mode_image)
        {
        	maximum = getMax(diaMale);            
        }
        else 
        {
        	if (mode_line_female == mode_image)
            {
            	maximum = getMax(diaFemale);
            }
        	else 
        	{
        		maximum = Math.max(getMax(diaMale), getMax(diaFemale));
        	}
        }
        
        float minimum;
        if (mode_box == mode_image)
        {
        	minimum = 0f;
        }
        else if (mode_line_male == mode_image)
        {
        	minimum = getMin(diaMale);
        }
        else 
        {
        	if (mode_line_female == mode_image)
            {
            	minimum = getMin(diaFemale);
            }
        	else 
        	{
        		minimum = Math.min(getMin(diaMale), getMin(diaFemale));
        	}
        }

        //Scale min-max
        if (minimum == maximum){
            // Equal bounds would leave a zero divisor for step_y, so a flat series gets one unit
            // of room each way; for example, 5 to 5 becomes 4 to 6.
            minimum -= 1;
            maximum += 1;
        }
        float dist = (maximum-minimum);
        // Any range narrower than 1 is widened to a span of 1, split evenly around its middle; for
        // example, 5.0 to 5.4 becomes 4.7 to 5.7.
        float newDist = Math.max(dist, 1);
        if (newDist > dist){
            float inc = (newDist - dist) / 2f;
            minimum -= inc;
            maximum += inc;
        }
        // Bounds are rounded to one decimal, e.g. 5.66 becomes 5.7.
        minimum = Math.round(minimum * 10) / 10f;
        maximum = Math.round(maximum * 10) / 10f;
        // step_y is pixels per value unit, so the range fills from the baseline up to y = 30. A
        // 530-pixel-high canvas with range 4.7 to 5.7 gives 470 pixels per unit. A zero maximum
        // gives 0, which puts every point on the baseline.
        step_y = (0f==maximum)?0f:(height-30)/(maximum-minimum);
        // step_x is x units per pixel across the width right of the 50-pixel label margin. With
        // start 0, finish 100 and width 550 it is 0.2, so x = 50 maps to 50 / 0.2 + 50 = 300.
        step_x = (finish-start)/(canvas.getWidth()-50);
        if ((mode_line == mode_image)||(mode_line_male == mode_image)||(mode_line_female == mode_image)){//line
            // Horizontal grid lines are drawn at each whole unit from the minimum (at least 0) to
            // maximum, measured from the minimum like the points.
            for (i=(int)Math.max(0, Math.ceil(minimum)); i<=maximum; i++){
            	k = canvas.getHeight()-30-(i-minimum)*step_y;
                canvas.drawCircle(4, k, 4, pFillIn); 
                canvas.drawText(i+"%", 10, k, pFillIn);
                canvas.drawLine(50, k, canvas.getWidth(), k, pFillIn);                
            }
            // The unit caption under the y labels follows heightFragment's current unit setting.
            if (heightFragment.mode_height == heightFragment.cm){
                canvas.drawText(this.contextDia.getString(R.string.cm), 10, canvas.getHeight()-30+30, pFillIn);
            }
            else{
                canvas.drawText(this.contextDia.getString(R.string.ft), 10, canvas.getHeight()-30+30, pFillIn);
            }
            // Only about four x-axis ticks are drawn; with max_x below 4 every point gets one.
            for (i=0; i<((mode_line_female == mode_image)?diaFemale[0].length:diaMale[0].length); i=i+Math.max(1, max_x/4)){
                // For example, max_x 20 steps by 5 and ticks indexes 0, 5, 10 and 15. Ticks read
                // the female x row only in female-only mode and the male row otherwise.
                if (mode_line_female == mode_image){
                    k = (float)(((double) diaFemale[0][i]-start) / step_x)+50;
                } else {
                    k = (float)(((double) diaMale[0][i]-start)/ step_x)+50;
                }
                canvas.drawCircle(k, canvas.getHeight()-30+4, 4, pFillIn);
                if (mode_line_female == mode_image){
                    canvas.drawText(""+Math.round(diaFemale[0][i]), k, canvas.getHeight()-30+30, pFillIn);
                } else {
                    canvas.drawText(""+Math.round(diaMale[0][i]), k, canvas.getHeight()-30+30, pFillIn);
                }
                // Each tick also gets a vertical grid line from the baseline up to y = 30.
                canvas.drawLine(k, canvas.getHeight()-30, k, 30, pFillIn);
            }
            
            if (diaMale != null){
                // Each polyline starts at the plot origin (50, baseline), so its first segment
                // rises from that corner to the first visible point.
                float oldX = 50;
                float oldY = canvas.getHeight()-30;
                pFillIn.setColor(statData.getColor(this.contextDia, R.color.myColorBlue));
                pFillIn.setStrokeWidth(3);
                for (i=0; i<diaMale[0].length; i++){
                    // Points whose x lies outside start..finish are skipped without breaking the
                    // line, so the next visible point joins the last one drawn.
                    if( (start <= diaMale[0][i]) && (finish >= diaMale[0][i]) ){
                        float newY = canvas.getHeight()-30 - (diaMale[1][i]-minimum)*step_y;
                        float newX = (float)(((double) diaMale[0][i]-start)/step_x)+50;
                        canvas.drawLine(oldX, oldY, 
                                newX, 
                                newY, 
                                pFillIn);
                        oldX = newX;
                        oldY = newY; 
                    }
                }
            }
            if (diaFemale != null){
                float oldX = 50;
                float oldY = canvas.getHeight()-30;
                // The female series repeats the male drawing in red, computing each point's
                // coordinates inline.
                pFillIn.setColor(statData.getColor(this.contextDia, R.color.myColorRed));
                pFillIn.setStrokeWidth(3);
                for(i=0; i<diaFemale[0].length;i++){
                    if( (start <= diaFemale[0][i]) && (finish >= diaFemale[0][i])  ){
                        canvas.drawLine(oldX, oldY, 
                                (float)(((double) diaFemale[0][i]-start) / step_x)+50, 
                                canvas.getHeight()-30 - (diaFemale[1][i]-minimum)*step_y, 
                                pFillIn);
                        oldX = (float)(((double) diaFemale[0][i]-start) / step_x)+50;
                        oldY = canvas.getHeight()-30 - (diaFemale[1][i]-minimum)*step_y; 
                    }
                }
            }
            // Legend
            if (mode_line == mode_image || mode_line_male == mode_image){
                pFillIn.setColor(statData.getColor(this.contextDia, R.color.myColorBlueBlue));
                canvas.drawCircle(30, height+70, 10, pFillIn);
                pFillIn.setColor(statData.getColor(this.contextDia, R.color.myColorBlack));
                canvas.drawText(statData.getGenitiveConstruction(this.contextDia, this.contextDia.getString(R.string.action_height),
                        this.contextDia.getString(R.string.height_son_statistics)), 50, height+80, pFillIn);
            }
            if (mode_line == mode_image || mode_line_female == mode_image){
                pFillIn.setColor(statData.getColor(this.contextDia, R.color.myColorRed));
                canvas.drawCircle(30, height+120, 10, pFillIn);
                pFillIn.setColor(statData.getColor(this.contextDia, R.color.myColorBlack));
                canvas.drawText(statData.getGenitiveConstruction(this.contextDia, this.contextDia.getString(R.string.action_height),
                        this.contextDia.getString(R.string.height_daughter_statistics)), 50, height+130, pFillIn);
            }
        } else 
        {// box
            // Colours are indexed by row * 3 + column, so each row takes consecutive shades; row
            // 2, column 1 picks index 7, dark_tan.
            int[] rAccent = {R.color.porcelain, R.color.rosy_pale, R.color.ivory, R.color.light_olive,
            		R.color.olive, R.color.honey, R.color.tan, R.color.dark_tan, R.color.cocoa, R.color.black};
            // Four vertical lines split the plot width into quarters, the first at the left margin
            // x = 50.
            for (i=0; i<4; i++){
                k = i*(canvas.getWidth()-50f)/4f+50;
                canvas.drawLine(k, height, k, 30, pFillIn);
            }
            // Each cell value gets a labelled horizontal line, measured from 0 at the baseline
            // rather than from minimum.
            for (i=0; i<diaMale.length; i++){
                for (int j=0; j<diaMale[i].length; j++){
                    k = height - diaMale[i][j]*step_y;
                    canvas.drawCircle(4, k, 4, pFillIn);
                    canvas.drawText(diaMale[i][j]+"%", 10, k, pFillIn);
                    canvas.drawLine(50, k, canvas.getWidth(), k, pFillIn);
                }
            }
            if (diaMale != null){
                // Bars are drawn as lines whose stroke width is a tenth of the plot width, centred
                // on k.
                float barWidth = (canvas.getWidth()-50f)/10f;
                pFillIn.setStrokeWidth(barWidth);
                for (i=0; i<diaMale.length; i++){
                    for (int j=0; j<diaMale[i].length; j++){
                        // Only positive cells draw a bar. The row index i serves as the x value
                        // and must lie within start..finish, and the column j shifts the bar right
                        // by one bar width.
                        if (0 < diaMale[i][j]){
                            pFillIn.setColor(statData.getColor(this.contextDia, rAccent[i*3 + j]));
                            if ((start <= i) && (finish >= i)){
                                k = (i-start)/step_x + 50 + j*barWidth;
                                canvas.drawLine(k, height, k, height - diaMale[i][j]*step_y, pFillIn);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Converts sp to pixels with the display's scaledDensity, so 17 sp at a scaledDensity of 2
     * gives 34 pixels.
     */
    static void setPaintTextSize(Context context, Paint paint, int sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(sp * scaledDensity);
    }

    /**
     * Returns the largest value across every row and column, seeded from a[0][0] but never below
     * 0.
     */
    private float getMaximum(float [][] a){
        float maximum = Math.max(a[0][0], 0);
        for (int i=0; i<a.length; i++){
            for(int j=0; j<a[i].length; j++){
                if (maximum < a[i][j]){
                    maximum = a[i][j];
                }
            }
        }
        return maximum;
    }

    /**
     * Returns the largest y value in row 1, floored at 0 by the seed, so a row of only negative
     * values yields 0.
     */
    private float getMax(float [][] a){
        float max = Math.max(a[1][0], 0);
        if (1 == a.length) return max;
        for (float item : a[1])
        {
            if (max < item){
                max = item;
            }
        }
        return max;
    }

    /**
     * Returns the smallest positive y value in row 1, seeded no higher than 100. A zero is
     * replaced by the next item, and later items count only if positive: row [0, 3, 2] gives 2 and
     * row [5, 0, 3] gives 3.
     */
    private float getMin(float [][] a){
        float min = Math.min(a[1][0], 100);
        if (1 == a.length) return min;
        for (float item : a[1]){
            if (0 == min){
                min = item;
            } else
            {
            	if ((min > item) && (0 < item)) 
                {
            		min = item;
            	}
            }
        }
        return min;
    }

}
