/*
 * Lets the user enter the mother's and father's heights on two pairs of number pickers, in
 * centimetres or in feet and inches, then shows the son's and daughter's expected heights with
 * derived leg and hand lengths and a chart or pie for each child. Picker listeners turn the picked
 * values into centimetres and store them in static fields, and setHeightData lays those stored
 * values back onto the pickers whenever the unit or the selected parent changes. setModeFragment
 * switches between the input screen and the result screen; the result screen runs
 * loadResultFragment and then loadMainResult, and each of them derives the children's heights from
 * the sum of the parents' heights. Heights, unit, selected parent and the main view live in static
 * fields, so they outlast one inflated view and are shared by every instance. onCreateView must
 * run first, because every other method reaches its views through mainView and the fields it
 * fills.
 */
package com.lordaria;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Fragment for the parents' height input and the children's height results; apart from the picker
 * and title fields, its state is static and is read again when the fragment is recreated.
 */
public class heightFragment extends Fragment {

    /**
     * Tab strip for input and result; onCreateView hides three of its tabs, and its listener
     * drives setModeFragment.
     */
    RadioGroup properties = null;
    /**
     * Context of the container, kept statically so that listeners and static helpers can load
     * strings and drawables without a fragment reference.
     */
    static Context heightContext;
    static ViewGroup mainLayout;
    /**
     * Root of the inflated layout; every view lookup outside onCreateView goes through it.
     */
    private static View mainView;
    private RadioButton rbCm = null;
    private RadioButton rbFt = null;

    /**
     * Values of mode, which picks the parent whose pickers and title are active; father is
     * restored on return to the input screen.
     */
    final static int mother = 0;
    final static int father = 1;
    static int mode;
    private TextView tvTitleMothers = null;
    private ImageView ivMotherHeightComma = null;
    private NumberPicker npMotherHeightCm = null;
    private NumberPicker npMotherHeightMm = null;

    private TextView tvTitleFathers = null;
    private ImageView ivFatherHeightComma = null;
    private NumberPicker npFatherHeightCm = null;
    private NumberPicker npFatherHeightMm = null;

    /**
     * Parents' heights, always stored in centimetres whatever unit is shown; a value of 0 or below
     * means not yet set, and -1 is the starting value.
     */
    static float height_mothers = -1f;
    static float height_fathers = -1f;

    /**
     * Children's expected heights in centimetres, derived from the parents' sum; -1 until a result
     * has been computed, and getSpanHeight yields null while they stay there.
     */
    static float height_son = -1f;
    static float height_daughter = -1f;

    private TextView tv_units = null;

    /**
     * Values of mode_height, the unit used for display and for reading the pickers.
     */
    final static int cm = 0;
    final static int ft = 1;
    static int mode_height;

    /**
     * Child indices, used both as the mode argument of makePie and getSpanHeight and as indices
     * into the prs array of loadResultFragment.
     */
    final static int daughter = 0;
    final static int son = 1;
    /**
     * Means, in centimetres, of the daughter and son height distributions; they are also the
     * default heights given to the mother and the father.
     */
    final static float mid_height_daughter = 162;
    final static float mid_height_son = 175;

    /**
     * Mode of makePie that draws both children in one pie, with two slices.
     */
    final static int both = 2;

    /**
     * Set once a result has been requested; setModeFragment enables the result tab only when it is
     * true and both parents' heights are above -1.
     */
    static boolean bOk;

    /**
     * Values of mode_fragment; setModeFragment handles only these two, and any other value leaves
     * the screen as it is.
     */
    private final int height_mode = 0;
    private final int result_mode = 4;
    private int mode_fragment = height_mode;

    /**
     * Passes the height, the square of sigma and the mean mu to statData.Gauss; the three-term
     * sums elsewhere add this value at height-1, height and height+1.
     */
    private static float getPrsForAHeight(float height, float mu, float sigma) {
        return (float) statData.Gauss(height, sigma * sigma, mu);
    }

    /**
     * Appends one prime to a feet value; setHeightData installs it together with the feet labels
     * in feet mode.
     */
    final static NumberPicker.Formatter formatterFeet = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            return String.valueOf(value) + "'";
        }
    };
    /**
     * Appends two primes to an inches value; it pairs with the inches labels on the second picker
     * in feet mode.
     */
    final static NumberPicker.Formatter formatterInches = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            return String.valueOf(value) + "''";
        }
    };
    /**
     * Labels for the feet picker; the six entries must match its range of 3 to 8 feet, and the
     * twelve inches entries match the range 0 to 11, or setDisplayedValues fails.
     */
    private final String[] feet = {"3'", "4'", "5'", "6'", "7'", "8'"};
    private final String[] inches = {"0''", "1''", "2''", "3''", "4''", "5''", "6''", "7''", "8''", "9''", "10''", "11''"};

    private FrameLayout frame = null;
    private FloatingActionButton fab_height = null;

    /**
     * Formats a centimetre height for display: in feet mode it delegates to getFeetAndInches,
     * otherwise it passes the height through statData.rounding with 1 and appends the cm unit
     * string.
     */
    static String getHeightValue(Context context, int mode_height, float height) {
        if (ft == mode_height) return getFeetAndInches(context, height);
        return statData.rounding(height, 1) + " " + context.getString(R.string.cm);
    }

    // whole feet contained in the height (rounded down)
    static float getFeet(float height) {
        // Math.round can round up, for example 170 / 30.48 = 5.58 rounds to 6, so the next line
        // steps back to 5; for 160 cm, 5.25 rounds to 5 and is kept.
        float feet = Math.round(height / 30.48);
        if ((height / 30.48) < feet) feet--;
        return feet;
    }

    /**
     * Inches left over after the whole feet: the fraction of a foot times 12 (30.48 / 2.54),
     * passed through statData.rounding; for 170 cm this is 0.577 × 12 ≈ 6.93 before rounding.
     */
    static float getInches(float height) {
        float feet = getFeet(height);
        double rest = height / 30.48;
        float inches = statData.rounding((float) (rest - feet) * 30.48 / 2.54, 1);
        // A fraction just under one foot can round to 12; it is reduced by 12 here without
        // changing the feet.
        if (12 <= inches) inches -= 12;
        return inches;
    }

    /**
     * Builds the display text such as 5 ft 6.9 in; it repeats the getFeet and inches arithmetic so
     * that the carry below can raise the feet count.
     */
    static String getFeetAndInches(Context context, float height) {
        float feet = getFeet(height);
        double rest = height / 30.48;
        float inches = statData.rounding((float) (rest - feet) * 30.48 / 2.54, 1);
        // Just under a whole foot the inches round to 12.0, which is carried to the next foot.
        if (12 <= inches) {
            feet++;
            inches -= 12;
        }
        String result = (int) feet + " " + context.getString(R.string.ft);
        result += " " + inches + " " + context.getString(R.string.in);
        return result;
    }

    /**
     * Builds a two-row table with one column per whole centimetre: row 0 holds heights from
     * mMinHeight upward and row 1 their density values; mode 0 uses mean 175 with sigma 6, any
     * other mode mean 162 with sigma 6.48. For 120 to 220 this gives 100 columns, heights 120 to
     * 219.
     */
    static float[][] getHeightDiagram(Context context, float mMinHeight,
                                      float mMaxHeight, int mode) {
        float[][] l = new float[2][(int) (mMaxHeight - mMinHeight)];
        for (int i = 0; i < ((int) mMaxHeight - mMinHeight); i++) {
            l[0][i] = (i + mMinHeight);
            l[1][i] = (heightFragment.getPrsForAHeight(l[0][i], 0 == mode ? mid_height_son : mid_height_daughter, 0 == mode ? 6 : (float) 6.48));
        }
        return l;
    }

    /**
     * Renders a diagram line chart into a new square bitmap, or returns null when no width is
     * known; the diagram gets the range 120 to 220 from tb.
     */
    private static Bitmap getChartHeight(Context context, ViewGroup parent, int mode) {
        diagram chart;
        int w, h;
        Bitmap bitmap = null;
        Canvas canvas;
        float tb = 150;

        // The chart is square, with a side of three quarters of the parent's width. Before layout
        // the width is 0, and then the display's width is taken.
        w = (0 < parent.getWidth() ? parent.getWidth() : (int) statData.getDisplaySizes(context)[0]) * 3 / 4;
        h = w;
        // With no parent width and no display width the side is 0, and createBitmap would reject a
        // zero size, so null is returned and the caller hides the image.
        if (w <= 0) return null;
        chart = new diagram(context, tb - 30, tb + 70, mode);
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        chart.draw(canvas);
        canvas.save();
        return bitmap;
    }

    /**
     * Draws a pie of the population share of one child or both into a w by h bitmap; returns null
     * for a non-positive size or when allocation runs out of memory.
     */
    private static Bitmap makePie(Context context, int w, int h, int mode) {
        float[] value_polar;
        String[] date_polar;
        int[] color_number;

        if ((0 >= w) || (0 >= h)) return null;
        Bitmap bitmap;
        Canvas canvas;
        bitmap = null;

        try {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError memoryError) {
            return null;
        }
        canvas = new Canvas(bitmap);

        // Labels and colours line up with the values built below: son first, then daughter in both
        // mode; a mode other than both or son is treated as daughter.
        if (both == mode) {
            date_polar = new String[]{"% " + context.getString(R.string.height_son_statistics),
                    "% " + context.getString(R.string.height_daughter_statistics)};
        } else if (son == mode) {
            date_polar = new String[]{"% " + context.getString(R.string.height_son_statistics)};
        } else {
            date_polar = new String[]{"% " + context.getString(R.string.height_daughter_statistics)};
        }

        if (both == mode)
            color_number = new int[]{R.color.myColorBlueBlue, R.color.myColorRed};
        else if (son == mode) color_number = new int[]{R.color.myColorBlueBlue};
        else color_number = new int[]{R.color.myColorRed};

        // Each slice is the rounded sum of the densities at the child's height and one centimetre
        // to each side, so a child far from the mean gives a slice of 0.
        if (both == mode) {

            float prs = 0;
            prs += getPrsForAHeight(height_son - 1, mid_height_son, 6);
            prs += getPrsForAHeight(height_son, mid_height_son, 6);
            prs += getPrsForAHeight(height_son + 1, mid_height_son, 6);
            float prs2;
            prs2 = getPrsForAHeight(height_daughter - 1, mid_height_daughter, (float) 6.48);
            prs2 += getPrsForAHeight(height_daughter, mid_height_daughter, (float) 6.48);
            prs2 += getPrsForAHeight(height_daughter + 1, mid_height_daughter, (float) 6.48);
            value_polar = new float[]{Math.round(prs), Math.round(prs2)};
        } else if (son == mode) {
            float prs = 0;
            prs = getPrsForAHeight(height_son - 1, mid_height_son, 6);
            prs += getPrsForAHeight(height_son, mid_height_son, 6);
            prs += getPrsForAHeight(height_son + 1, mid_height_son, 6);
            value_polar = new float[]{Math.round(prs)};
        } else {
            float prs = 0;
            prs = getPrsForAHeight(height_daughter - 1, mid_height_daughter, (float) 6.48);
            prs += getPrsForAHeight(height_daughter, mid_height_daughter, (float) 6.48);
            prs += getPrsForAHeight(height_daughter + 1, mid_height_daughter, (float) 6.48);
            value_polar = new float[]{Math.round(prs)};
        }

        // The pie is titled with the population string and gets the value, label and colour
        // arrays, whose lengths agree for each mode.
        pie_chart pieChart = new pie_chart(context, context.getString(R.string.population),
                value_polar, date_polar, color_number, true, false);
        pieChart.draw(canvas);
        canvas.save();

        return bitmap;
    }

    /**
     * Builds the text block for one child: a red heading, then height, leg length and hand length,
     * each in the current unit; it returns null when that child's height is still -1 or the mode
     * is not son or daughter.
     */
    static private SpannableStringBuilder getSpanHeight(Context context, int mode) {
        if (son == mode && -1 >= height_son) return null;
        if (daughter == mode && -1 >= height_daughter) return null;

        SpannableStringBuilder string;
        if (son == mode) {
            string = statData.span(context, "\t" + context.getString(R.string.son) + ":\n",
                    Typeface.BOLD, (float) 1.2, R.color.myColorRed, false);
            string.append(statData.span(context, "\t\t\t" + context.getString(R.string.action_height) + ": ",
                    Typeface.NORMAL, 1, R.color.myColorBlack, false));
            string.append(statData.span(context, getHeightValue(context, mode_height, height_son) + "\n",
                    Typeface.BOLD, 1, R.color.myColorBlack, false));

            // Leg length is half the height plus 7 cm for a son (175 gives 94.5) and plus 5 cm for
            // a daughter (162 gives 86).
            float d1 = height_son / 2 + 7;
            string.append(statData.span(context, "\t\t\t" + context.getString(R.string.leg_length) + ": ",
                    Typeface.NORMAL, 1, R.color.myColorBlack, false));
            string.append(statData.span(context, getHeightValue(context, mode_height, d1) + "\n",
                    Typeface.BOLD, 1, R.color.myColorBlack, false));

            // Hand length is two fifths of the height, so 175 gives 70 and 162 gives 64.8.
            d1 = height_son * 2 / 5;
            string.append(statData.span(context, "\t\t\t" + context.getString(R.string.hand_length) + ": ",
                    Typeface.NORMAL, 1, R.color.myColorBlack, false));
            string.append(statData.span(context, getHeightValue(context, mode_height, d1) + "\n",
                    Typeface.BOLD, 1, R.color.myColorBlack, false));
            return string;
        } else if (daughter == mode) {
            // Unlike the son branch, this one starts from an empty builder and appends the heading
            // to it.
            string = new SpannableStringBuilder();
            string.append(statData.span(context, "\t" + context.getString(R.string.daughter) + ":\n",
                    Typeface.BOLD, (float) 1.2, R.color.myColorRed, false));
            string.append(statData.span(context, "\t\t\t" + context.getString(R.string.action_height) + ": ",
                    Typeface.NORMAL, 1, R.color.myColorBlack, false));
            string.append(statData.span(context, getHeightValue(context, mode_height, height_daughter) + "\n",
                    Typeface.BOLD, 1, R.color.myColorBlack, false));
            float d2 = height_daughter / 2 + 5;
            string.append(statData.span(context, "\t\t\t" + context.getString(R.string.leg_length) + ": ",
                    Typeface.NORMAL, 1, R.color.myColorBlack, false));
            string.append(statData.span(context, getHeightValue(context, mode_height, d2) + "\n",
                    Typeface.BOLD, 1, R.color.myColorBlack, false));
            d2 = height_daughter * 2 / 5;
            string.append(statData.span(context, "\t\t\t" + context.getString(R.string.hand_length) + ": ",
                    Typeface.NORMAL, 1, R.color.myColorBlack, false));
            string.append(statData.span(context, getHeightValue(context, mode_height, d2) + "\n",
                    Typeface.BOLD, 1, R.color.myColorBlack, false));
            return string;
        } else return null;
    }

    /**
     * Inflates the layout, fills the view fields, wires the tabs, unit buttons, parent titles,
     * pickers and action button, then lays out the current mode. It returns no view when there is
     * no container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Without a container there is nothing to inflate into and no context to store.
        if (null == container) return null;

        mainView = inflater.inflate(R.layout.height, container, false);
        heightContext = container.getContext();
        frame = (FrameLayout) mainView.findViewById(R.id.frame);
        mainLayout = (ViewGroup) mainView.findViewById(R.id.mainLayout);

        // A snackbar left over from another screen is dismissed so that it does not cover the
        // pickers.
        if ((null != QuiVentur.snackbar) && (QuiVentur.snackbar.isShown())) QuiVentur.snackbar.dismiss();

        this.properties = (RadioGroup) mainView.findViewById(R.id.properties);
        // Only the height and result tabs apply to this screen, so the other property tabs are
        // hidden.
        this.properties.findViewById(R.id.prop_body_type).setVisibility(View.GONE);
        this.properties.findViewById(R.id.prop_body_shape).setVisibility(View.GONE);
        this.properties.findViewById(R.id.prop_handed).setVisibility(View.GONE);
        // The back tab finishes the activity; the height and result tabs set mode_fragment; any
        // checked change then re-runs setModeFragment.
        this.properties.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (R.id.prop_back == i) {
                    getActivity().finish();
                } else if (R.id.prop_height == i) {
                    mode_fragment = height_mode;
                } else if ((R.id.prop_result == i)) {
                    mode_fragment = result_mode;
                }
                setModeFragment(heightContext);
            }
        });

        // Each radio button is checked from the stored unit, and both share the same listener
        // class, which reads the unit back from rbFt.
        rbCm = (RadioButton) mainView.findViewById(R.id.cm);
        rbCm.setChecked(cm == mode_height);
        rbCm.setOnClickListener(new onChoiceOfMeasures());
        rbFt = (RadioButton) mainView.findViewById(R.id.feet);
        rbFt.setChecked(ft == mode_height);
        rbFt.setOnClickListener(new onChoiceOfMeasures());

        tvTitleMothers = (TextView) mainView.findViewById(R.id.titleMothers);
        tvTitleMothers.setText(getString(R.string.mother_s));
        tvTitleMothers.setClickable(true);
        // Selecting the mother makes her title the highlighted one and reloads her pickers from
        // height_mothers; both picker rows remain visible.
        tvTitleMothers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mode = mother;
                statData.setBackgroundDrawable(heightContext, tvTitleMothers, R.drawable.text_space);
                statData.setBackgroundDrawable(heightContext, tvTitleFathers, R.drawable.text_space_on_transparent);
                mainView.findViewById(R.id.motherPickerLayout).setVisibility(View.VISIBLE);
                mainView.findViewById(R.id.fatherPickerLayout).setVisibility(View.VISIBLE);
                setHeightData(heightContext, mode);
            }
        });
        ivMotherHeightComma = (ImageView) mainView.findViewById(R.id.mother_height_comma);

        // In cm mode the first picker holds whole centimetres from 100 to 250 and the second the
        // tenths from 0 to 9; setHeightData resets these ranges for feet mode.
        npMotherHeightCm = (NumberPicker) mainView.findViewById(R.id.mother_numberPickerMetres);
        npMotherHeightCm.setMaxValue(250);
        npMotherHeightCm.setMinValue(100);
        // With saving from the parent turned off, the hierarchy's state restore does not set these
        // pickers, and their values come from the static heights through setHeightData.
        npMotherHeightCm.setSaveFromParentEnabled(false);
        npMotherHeightCm.setSaveEnabled(true);
        npMotherHeightMm = (NumberPicker) mainView.findViewById(R.id.mother_numberPickerCm);
        npMotherHeightMm.setMinValue(0);
        npMotherHeightMm.setMaxValue(9);
        npMotherHeightMm.setSaveFromParentEnabled(false);
        npMotherHeightMm.setSaveEnabled(true);

        // An unset mother starts at the daughter mean of 162 cm, so the pickers always have a
        // value to show.
        if (0 >= height_mothers) height_mothers = mid_height_daughter;
        // The listeners are attached before setHeightData fills the pickers; NumberPicker.setValue
        // does not call the change listener, so that fill stores nothing and does not trigger the
        // hint.
        npMotherHeightCm.setOnValueChangedListener(new onValueCmChangeListener(heightContext, npMotherHeightMm, tvTitleMothers));
        npMotherHeightMm.setOnValueChangedListener(new onValueMmChangeListener(heightContext, npMotherHeightCm, tvTitleMothers));
        setHeightData(heightContext, mother);

        tvTitleFathers = (TextView) mainView.findViewById(R.id.titleFathers);
        tvTitleFathers.setText(getString(R.string.father_s));
        tvTitleFathers.setClickable(true);
        // Selecting the father mirrors the mother's handler and also gives an unset father the son
        // mean of 175 cm.
        tvTitleFathers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mode = father;
                statData.setBackgroundDrawable(heightContext, tvTitleMothers, R.drawable.text_space_on_transparent);
                statData.setBackgroundDrawable(heightContext, tvTitleFathers, R.drawable.text_space);
                if (0 >= height_fathers) height_fathers = mid_height_son;
                mainView.findViewById(R.id.fatherPickerLayout).setVisibility(View.VISIBLE);
                mainView.findViewById(R.id.motherPickerLayout).setVisibility(View.VISIBLE);
                setHeightData(heightContext, mode);
            }
        });
        ivFatherHeightComma = (ImageView) mainView.findViewById(R.id.father_height_comma);

        npFatherHeightCm = (NumberPicker) mainView.findViewById(R.id.father_numberPickerMetres);

        npFatherHeightCm.setMaxValue(250);
        npFatherHeightCm.setMinValue(100);
        npFatherHeightCm.setSaveFromParentEnabled(false);
        npFatherHeightCm.setSaveEnabled(true);

        npFatherHeightMm = (NumberPicker) mainView.findViewById(R.id.father_numberPickerCm);
        npFatherHeightMm.setMaxValue(9);
        npFatherHeightMm.setMinValue(0);
        npFatherHeightMm.setSaveFromParentEnabled(false);
        npFatherHeightMm.setSaveEnabled(true);

        // An unset father starts at the son mean of 175 cm.
        if (0 >= height_fathers) height_fathers = mid_height_son;
        npFatherHeightCm.setOnValueChangedListener(new onValueCmChangeListener(heightContext, npFatherHeightMm, tvTitleFathers));
        npFatherHeightMm.setOnValueChangedListener(new onValueMmChangeListener(heightContext, npFatherHeightCm, tvTitleFathers));
        setHeightData(heightContext, father);

        tv_units = (TextView) mainView.findViewById(R.id.units);
        tv_units.setText(getString((cm == mode_height) ? R.string.centimeters : R.string.feet));

        fab_height = (FloatingActionButton) mainView.findViewById(R.id.fab_height);
        // The action button marks the result as requested and, from the input screen, moves to the
        // result screen.
        fab_height.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bOk = true;
                if (mode_fragment == height_mode) mode_fragment = result_mode;
                setModeFragment(heightContext);
            }
        });
        fab_height.setVisibility(View.GONE);

        // Runs after both titles, pickers and the action button exist, because the input branch
        // highlights and clicks a title.
        setModeFragment(heightContext);
        setVisibilityForFab_done();
        return mainView;
    }

    /**
     * Lays the stored centimetre height of one parent onto that parent's pickers in the current
     * unit; the comma image is set first, and the pickers stay unchanged when the height is unset.
     */
    private void setHeightData(Context context, int mode) {
        float height;
        NumberPicker mCnpMetres;
        NumberPicker mCnpCm;
        ImageView mCivComma;

        mCivComma = (mother == mode) ? ivMotherHeightComma : ivFatherHeightComma;
        height = (mother == mode) ? height_mothers : height_fathers;
        mCnpMetres = (mother == mode) ? npMotherHeightCm : npFatherHeightCm;
        mCnpCm = (mother == mode) ? npMotherHeightMm : npFatherHeightMm;

        if (ft == mode_height)
            mCivComma.setImageDrawable(null);
        else
            mCivComma.setImageDrawable(statData.getDrawable(context, R.drawable.comma));

        if (0 >= height) return;

        // Displayed values are cleared before the range changes, because a labels array shorter
        // than the new range makes NumberPicker throw.
        mCnpMetres.setFormatter(null);
        mCnpMetres.setDisplayedValues(null);
        mCnpCm.setFormatter(null);
        mCnpCm.setDisplayedValues(null);
        try {
            // In feet mode the range is getFeet(100) = 3 to getFeet(250) = 8, which matches the
            // six feet labels; if a range change still throws, the cm range is set instead.
            mCnpMetres.setMaxValue((cm == mode_height) ? 250 : (int) getFeet(250));
            mCnpMetres.setMinValue((cm == mode_height) ? 100 : (int) getFeet(100));
        } catch (IndexOutOfBoundsException e) {
            mCnpMetres.setMaxValue(250);
            mCnpMetres.setMinValue(100);
        }
        // The second picker covers 0 to 9 tenths in cm mode, or 0 to 11 inches in feet mode to
        // match the twelve inch labels.
        mCnpCm.setMaxValue((cm == mode_height) ? 9 : 11);
        mCnpCm.setMinValue(0);
        // In feet mode the height becomes whole inches, for example 170 / 2.54 = 66.93, which
        // rounds to 67 and gives 5 feet and 7 inches below.
        int total = (cm == mode_height) ? Math.round(height * 10) : Math.round(height / 2.54f);
        mCnpMetres.setValue((cm == mode_height) ? total / 10 : total / 12);
        // In cm mode the second picker holds the tenths, so 162.7 gives 162 and 7. In feet mode it
        // holds the inches left over from the whole feet.
        mCnpCm.setValue((cm == mode_height) ? total % 10 : total % 12);

        // The labels go on only after the values are set, and they are shown by index from the
        // minimum, so value 5 with minimum 3 shows the third label, 5'.
        if (ft == mode_height) {
            mCnpMetres.setFormatter(formatterFeet);
            mCnpMetres.setDisplayedValues(feet);
            mCnpCm.setFormatter(formatterInches);
            mCnpCm.setDisplayedValues(inches);
        }
    }

    /**
     * Joins the son block and the daughter block with a blank line for the result dialog;
     * loadMainResult sets both heights beforehand, so neither block is null there.
     */
    private SpannableStringBuilder getSpanMainResult(Context context) {
        SpannableStringBuilder spanAll = new SpannableStringBuilder();

        spanAll.append(getSpanHeight(context, son));
        spanAll.append("\n");
        spanAll.append(getSpanHeight(context, daughter));
        return spanAll;
    }

    /**
     * Shows the result message dialog with both children's measurements, then locks the unit
     * buttons; if a parent height is missing, that parent's title is clicked and nothing else
     * happens.
     */
    private void loadMainResult(Context context) {
        String title = "";
        final ViewGroup parent;

        bOk = true;
        if ((null != QuiVentur.snackbar) && (QuiVentur.snackbar.isShown())) QuiVentur.snackbar.dismiss();

        if (0 >= height_mothers) {
            tvTitleMothers.performClick();
            return;
        }
        if (0 >= height_fathers) {
            tvTitleFathers.performClick();
            return;
        }

        // expected adult heights of the children from the parents' heights
        height_son = (float) (0.57 * (height_mothers + height_fathers) - 14.5);

        // With a mother of 162 and a father of 175 the sum is 337, giving a son of 0.57 × 337 −
        // 14.5 = 177.59 and a daughter of 0.505 × 337 − 5 = 165.19.
        height_daughter = (float) (0.505 * (height_mothers + height_fathers) - 5.0);

        // On a tablet, or in any orientation other than landscape, the dialog goes into the frame;
        // on a phone in landscape it goes into the upper layout.
        if ((statData.isTablet(context))
                || (Configuration.ORIENTATION_LANDSCAPE != context.getResources().getConfiguration().orientation))
            parent = frame;
        else
            parent = (ViewGroup) mainView.findViewById(R.id.upperLayout);

        Drawable[] drawables = new Drawable[]{statData.getDrawable(context, R.drawable.height), null, null, null};

        title = context.getString(R.string.height_hand_length);
        // Any earlier view with this fixed id is removed from the parent before a new message
        // dialog is added, so that a repeated call does not leave the older one in place.
        if (parent.findViewById(1010111100) != null)
            parent.removeView(parent.findViewById(1010111100));
        animationAction.setVisibility(dialogs.messageDialog(context, title,
                new SpannableString(getSpanMainResult(context)), parent, drawables, null), View.VISIBLE);

        // Units are locked while a result is shown; the picker listeners enable them again on the
        // next change.
        rbCm.setEnabled(false);
        rbFt.setEnabled(false);

        // Another fragment is told to reset for this screen only when its static context has been
        // set.
        if (null != portraitFragment.portraitContext)
            portraitFragment.reset(heightContext, R.id.heght);
    }

    /**
     * Fills the result card: for each child either a rarity note with a line chart, when its
     * rounded share is 0, or no note and a pie of the share. It also hides the sections that
     * belong to other properties.
     */
    private void loadResultFragment(Context context) {
        float[] prs;
        float[] sizes = statData.getDisplaySizes(context);
        // The pie takes six sevenths of the display width and one fifth of its height; the line
        // chart sizes itself from its parent layout.
        int w = (int) (sizes[0] * 6 / 7);
        int h = (int) sizes[1] / 5;

        // Recomputed here, since this method runs before loadMainResult and needs the children's
        // heights.
        height_son = (float) (0.57 * (height_mothers + height_fathers) - 14.5);
        height_daughter = (float) (0.505 * (height_mothers + height_fathers) - 5.0);

        // Indexed by daughter 0 and son 1; the slot at index 2 is not filled.
        prs = new float[]{0, 0, 0};
        prs[son] = getPrsForAHeight((height_son - 1), mid_height_son, 6);
        prs[son] += getPrsForAHeight((height_son), mid_height_son, 6);
        prs[son] += getPrsForAHeight((height_son + 1), mid_height_son, 6);

        prs[daughter] = getPrsForAHeight((height_daughter - 1), mid_height_daughter, (float) 6.48);
        prs[daughter] += getPrsForAHeight((height_daughter), mid_height_daughter, (float) 6.48);
        prs[daughter] += getPrsForAHeight((height_daughter + 1), mid_height_daughter, (float) 6.48);

        ViewGroup parent;

        TextView tSonResult = (TextView) mainView.findViewById(R.id.son_height_result);

        // A share that rounds to 0 percent gets a red heading with the genitive height label and a
        // black line with statData.getOnePerWhat; any other share gets no note.
        SpannableStringBuilder t = (Math.round(prs[son]) == 0
                ? statData.addColorSpan(context,
                statData.addColorSpan(context, null,
                        statData.span(context,
                                statData.getGenitiveConstruction(context,
                                        context.getString(R.string.action_height), context.getString(R.string.son_s) + ": "),
                                Typeface.BOLD, (float) 1.2, R.color.myColorRed, false),
                        false, Color.RED, false),
                new SpannableStringBuilder(statData.getOnePerWhat(context, prs[son]) + " "
                        + context.getString(R.string.height_son_statistics) + " " + context.getString(R.string.population)),
                false, Color.BLACK, false)
                : null);

        // Each result shows only its own note, or none.
        tSonResult.setText(t);

        parent = (ViewGroup) mainView.findViewById(R.id.son_result_Layout);
        // The rare case draws the density curve instead of a pie, where a slice of 0 would show
        // nothing.
        Bitmap chart = (Math.round(prs[son]) == 0 ?
                getChartHeight(heightContext, parent, diagram.mode_line_male)
                : makePie(heightContext, w, h, son));

        ImageView ivChart = (ImageView) mainView.findViewById(R.id.son_chart);
        // A null bitmap, from a zero size or a failed allocation, hides the image instead of
        // leaving an old one in place.
        if (chart != null) {
            ivChart.setImageBitmap(chart);
            ivChart.setVisibility(View.VISIBLE);
        } else {
            ivChart.setImageBitmap(null);
            ivChart.setVisibility(View.GONE);
        }

        ivChart = (ImageView) mainView.findViewById(R.id.daughter_chart);
        TextView tDaughterResult = (TextView) mainView.findViewById(R.id.daughter_height_result);
        // The daughter's note follows the same rule as the son's, with the daughter labels and the
        // female line chart.
        t = Math.round(prs[daughter]) == 0 ?
                statData.addColorSpan(context,
                        statData.addColorSpan(context, null, statData.span(context,
                                statData.getGenitiveConstruction(context,
                                        context.getString(R.string.action_height),
                                        context.getString(R.string.daughter_s) + ": "),
                                Typeface.BOLD, (float) 1.2, R.color.myColorRed, false),
                                false, Color.RED, false),
                        new SpannableStringBuilder(statData.getOnePerWhat(context, prs[daughter]) + " "
                                + context.getString(R.string.height_daughter_statistics) + " " + context.getString(R.string.population)),
                        false, Color.BLACK, false)
                : null;
        tDaughterResult.setText(t);

        parent = (ViewGroup) mainView.findViewById(R.id.daughter_result_Layout);
        chart = Math.round(prs[daughter]) == 0 ?
                getChartHeight(context, parent, diagram.mode_line_female)
                : makePie(context, w, h, daughter);

        if (chart != null) {
            ivChart.setImageBitmap(chart);
            ivChart.setVisibility(View.VISIBLE);
        } else {
            ivChart.setImageBitmap(null);
            ivChart.setVisibility(View.GONE);
        }

        // These result sections belong to other property screens and stay hidden on the height
        // screen.
        mainView.findViewById(R.id.handed_result_Layout).setVisibility(View.GONE);
        mainView.findViewById(R.id.son_body_type_result).setVisibility(View.GONE);
        mainView.findViewById(R.id.son_body_shape_result).setVisibility(View.GONE);
        mainView.findViewById(R.id.daughter_body_type_result).setVisibility(View.GONE);
        mainView.findViewById(R.id.daughter_body_shape_result).setVisibility(View.GONE);
    }

    /**
     * Updates the hint and the two action buttons, but only while the current fragment of
     * QuiVentur is this class, compared by its simple class name.
     */
    private void setVisibilityForFab_done() {
        int id;
        String name_fragment;
        name_fragment = QuiVentur.currentFragment.getClass().getSimpleName();
        if (!name_fragment.equals("heightFragment")) return;

        dialogs.clearHint(QuiVentur.hintView);

        // While either parent height is still at -1 or below, the main done button is hidden; in
        // the input mode a hint is started on a tab, and in the result mode no hint is shown (id
        // −1).
        if ((-1 >= height_mothers) || (-1 >= height_fathers)) {
            QuiVentur.fab_done.setVisibility(View.GONE);

            switch (mode_fragment) {
                case height_mode:
                    id = R.id.prop_body_type;
                    if ((-1 >= height_mothers) || (-1 >= height_fathers)) {
                        fab_height.setVisibility(View.GONE);
                    } else {
                        fab_height.setVisibility(View.VISIBLE);
                    }
                    break;
                case result_mode:
                    fab_height.setVisibility(View.GONE);
                    id = -1;
                    break;
                default:
                    id = R.id.prop_height;
                    break;
            }
            if (-1 != id) {
                Animation animation = AnimationUtils.loadAnimation(heightContext, R.anim.increase);
                mainView.findViewById(id).startAnimation(animation);
                dialogs.activeHint(heightContext, mainView.findViewById(id));
            }
        } else {
            fab_height.setVisibility(View.GONE);
            animationAction.setVisibility(QuiVentur.fab_done, View.VISIBLE);
        }
    }

    /**
     * Applies mode_fragment: it sets the tab backgrounds and the visibility of the cards, then
     * either re-selects the active parent or builds the results.
     */
    private void setModeFragment(Context context) {
        boolean state;
        if ((null != QuiVentur.snackbar) && (QuiVentur.snackbar.isShown())) QuiVentur.snackbar.dismiss();

        // The result tab is enabled only after a result has been requested and while both heights
        // are above -1; otherwise its background shows it as disabled.
        state = bOk && (-1 < height_mothers) && (-1 < height_fathers);
        mainView.findViewById(R.id.prop_result).setEnabled(state);
        switch (mode_fragment) {
            case height_mode:
                statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_height), R.drawable.subtab_focused);
                statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_body_type), R.drawable.subtab_unselected);
                statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_body_shape), R.drawable.subtab_unselected);
                statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_handed), R.drawable.subtab_unselected);
                statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_result),
                        state ? R.drawable.subtab_unselected : R.drawable.subtab_disabled);

                mainView.findViewById(R.id.card_units).setVisibility(View.VISIBLE);
                mainView.findViewById(R.id.card_height).setVisibility(View.VISIBLE);
                mainView.findViewById(R.id.parentsLayout).setVisibility(View.VISIBLE);

                mainView.findViewById(R.id.cardBodyType).setVisibility(View.GONE);
                mainView.findViewById(R.id.cardBodyShape).setVisibility(View.GONE);
                mainView.findViewById(R.id.cardHand).setVisibility(View.GONE);
                mainView.findViewById(R.id.cardResult).setVisibility(View.GONE);
                frame.setVisibility(View.GONE);

                setVisibilityForFab_done();

                // Clicking the stored parent's title re-runs setHeightData, so the pickers show
                // the current unit after a return from the result screen.
                if (father == mode) tvTitleFathers.performClick();
                else tvTitleMothers.performClick();
                break;

            case result_mode:
                statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_height), R.drawable.subtab_unselected);
                statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_body_type), R.drawable.subtab_unselected);
                statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_body_shape), R.drawable.subtab_unselected);
                statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_handed), R.drawable.subtab_unselected);
                statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_result), R.drawable.subtab_focused);

                mainView.findViewById(R.id.card_units).setVisibility(View.GONE);
                mainView.findViewById(R.id.card_height).setVisibility(View.GONE);

                mainView.findViewById(R.id.cardBodyType).setVisibility(View.GONE);
                mainView.findViewById(R.id.cardBodyShape).setVisibility(View.GONE);
                mainView.findViewById(R.id.cardHand).setVisibility(View.GONE);
                mainView.findViewById(R.id.cardResult).setVisibility(View.VISIBLE);
                frame.setVisibility(View.VISIBLE);

                // loadResultFragment runs first and fills the result card; loadMainResult then
                // adds the message dialog and locks the units.
                loadResultFragment(context);
                loadMainResult(context);

                animationAction.setVisibility(QuiVentur.fab_done, View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Listener of a parent's second picker (tenths or inches); the first picker of the same parent
     * is passed in as otherNumberPicker, and that parent's title as result.
     */
    private class onValueMmChangeListener implements NumberPicker.OnValueChangeListener {
        private final Context context;
        private NumberPicker otherNumberPicker = null;
        private TextView result = null;

        public onValueMmChangeListener(Context c, NumberPicker nNP, TextView r) {
            this.context = c;
            this.otherNumberPicker = nNP;
            this.result = r;
        }

        @Override
        public void onValueChange(NumberPicker numberPicker, int i, int i1) {
            float height;
            int d = 0;
            int n;
            int m;
            // The parent is known only by comparing the title it was given with the mother's
            // title.
            d = (tvTitleMothers.equals(this.result)) ? mother : father;
            n = otherNumberPicker.getValue();
            m = numberPicker.getValue();
            // Turning a picker of the parent that is not selected first selects it, and that click
            // reloads both pickers from the stored height, so the values just read are put back
            // afterwards.
            if (mode != d) {
                this.result.performClick();
                otherNumberPicker.setValue(n);
                numberPicker.setValue(m);
            }
            // In cm mode 170 and 3 give 170.3; in feet mode 5 and 7 give 5 × 30.48 + 7 × 2.54 =
            // 170.18 cm, so the stored value stays in centimetres.
            height = (cm == mode_height ? n + m / 10.0F : (float) (n * 30.48 + 2.54 * m));

            // The title shows the genitive height label and the new value in the current unit.
            this.result.setText((mode == mother ? statData.getGenitiveConstruction(this.context, context.getString(R.string.action_height), context.getString(R.string.mother_s))
                    : statData.getGenitiveConstruction(this.context, context.getString(R.string.action_height), context.getString(R.string.father_s))) + "\n" + getHeightValue(this.context, mode_height, height));
            if (mother == mode) {
                height_mothers = height;
            } else {
                height_fathers = height;
            }

            // Each change pulses a tab and attaches the hint to it, and unlocks the unit buttons
            // that loadMainResult locked.
            Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.increase);
            mainView.findViewById(R.id.prop_body_type).startAnimation(animation);
            dialogs.activeHint(this.context, mainView.findViewById(R.id.prop_body_type));
            rbCm.setEnabled(true);
            rbFt.setEnabled(true);

            setVisibilityForFab_done();
        }

    }

    /**
     * Listener of a parent's first picker (whole cm or feet); it matches the other listener with
     * the roles of the two pickers swapped.
     */
    private class onValueCmChangeListener implements NumberPicker.OnValueChangeListener {
        private final Context context;
        private NumberPicker otherNumberPicker = null;
        private TextView result = null;

        public onValueCmChangeListener(Context c, NumberPicker nNP, TextView r) {
            this.context = c;
            this.otherNumberPicker = nNP;
            this.result = r;
        }

        @Override
        public void onValueChange(NumberPicker numberPicker, int i, int i1) {
            float height;
            int d = 0;
            // As in the other listener, clicking the title of a parent that is not selected
            // reloads both pickers, so the values read are written back first.
            d = (tvTitleMothers.equals(this.result)) ? mother : father;
            int n = numberPicker.getValue(), m = otherNumberPicker.getValue();
            if (mode != d) {
                this.result.performClick();
                numberPicker.setValue(n);
                otherNumberPicker.setValue(m);
            }

            // Whole units come from this picker and the fraction from the other one: cm + tenths /
            // 10, or feet × 30.48 + inches × 2.54.
            height = (float) (cm == mode_height ? (numberPicker.getValue() + otherNumberPicker.getValue() / 10.0F)
                    : numberPicker.getValue() * 30.48 + otherNumberPicker.getValue() * 2.54);

            this.result.setText((mode == mother ? statData.getGenitiveConstruction(this.context, context.getString(R.string.action_height), context.getString(R.string.mother_s))
                    : statData.getGenitiveConstruction(this.context, context.getString(R.string.action_height), context.getString(R.string.father_s))) + "\n" + getHeightValue(this.context, mode_height, height));
            if (mother == mode) height_mothers = height;
            else height_fathers = height;

            Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.increase);
            mainView.findViewById(R.id.prop_body_type).startAnimation(animation);
            dialogs.activeHint(this.context, mainView.findViewById(R.id.prop_body_type));
            rbCm.setEnabled(true);
            rbFt.setEnabled(true);

            setVisibilityForFab_done();
        }
    }

    /**
     * Shared by both unit radio buttons: it reads the unit from rbFt, relabels the units, rewrites
     * the titles of any parent whose height is set, and re-lays both pairs of pickers.
     */
    private class onChoiceOfMeasures implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Only the display changes here; the stored heights stay in centimetres, so switching
            // back and forth loses nothing beyond the picker's rounding.
            mode_height = rbFt.isChecked() ? ft : cm;
            tv_units.setText(getString((cm == mode_height) ? R.string.centimeters : R.string.feet));
            if (0 < height_mothers)
                tvTitleMothers.setText(statData.getGenitiveConstruction(heightContext, heightContext.getString(R.string.action_height), heightContext.getString(R.string.mother_s))
                        + "\n" + getHeightValue(heightContext, mode_height, height_mothers));
            if (0 < height_fathers)
                tvTitleFathers.setText(statData.getGenitiveConstruction(heightContext, heightContext.getString(R.string.action_height), heightContext.getString(R.string.father_s))
                        + "\n" + getHeightValue(heightContext, mode_height, height_fathers));
            // Both parents are re-laid, not just the selected one, because both pairs of pickers
            // stay visible.
            setHeightData(heightContext, mother);
            setHeightData(heightContext, father);
        }
    }
}
