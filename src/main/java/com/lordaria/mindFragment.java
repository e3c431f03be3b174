/*
 * Lets the user rate a mother's and a father's mind, plus an optional derived grandfather value,
 * on a 0 to 6 scale with three NumberPickers. It then predicts a son's and a daughter's mind
 * level, showing text, two pie charts and a summary view in result mode. The chosen and predicted
 * values live in static fields, so they outlast a recreated fragment and static getChildString can
 * read them. onCreateView must finish wiring the views before setModeFragment runs. In result
 * mode, loadResultFragment must run before loadMainResult, because the latter reads the son and
 * daughter values the former computes.
 */
package com.lordaria;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

public class mindFragment extends Fragment {
	/**
	 * Values for mode_fragment; switch on them in setModeFragment, so they must stay compile-time
	 * constants.
	 */
	private final int mind_mode = 0;
	private final int result_mode = 1;
	private int mode_fragment = mind_mode;
	private View mainView = null;
	private TextView tvTitleMother = null;
	NumberPicker npMotherMind = null;
	private TextView tvTitleFather = null;
	NumberPicker npFatherMind = null;
	private LinearLayout l_grandfather = null;
	private TextView tvGrandfather = null;
	TextView tvGrandfatherDescription = null;
	private NumberPicker npGrandfatherMind = null;
	final static int son = 0;
	final static int daughter = 1;
	/**
	 * A value of -1 means no value has been chosen or computed yet; onCreateView shows picker
	 * position 1 for it, and the result methods substitute 1.
	 */
	private static float mind_grandfather = -1;
	static float mind_mothers = -1;
	static float mind_fathers = -1;
	static float mind_daughter = -1;
	static float mind_son = -1;
	/**
	 * Each entry equals its index, so the last entry, 6, is the top picker value and the upper
	 * clamp for the computed child values.
	 */
	private static final int[] mind = new int[] { 0, 1, 2, 3, 4, 5, 6 };
	/**
	 * One colour resource per mind index 0..6; makePie copies this array by position, so its order
	 * must match mind_descriptions.
	 */
	private static final int[] idColors = new int[] { 
			R.color.color_80_90, 
			R.color.color_90_100, 
			R.color.color_100_110, 
			R.color.color_110_120,
			R.color.color_120_130,
			R.color.color_130_140,
			R.color.color_140_150
			};
	/**
	 * Set to true once loadMainResult has built a result.
	 */
	static boolean bOk = false;
	/**
	 * Set from the container in onCreateView; the listeners and loadMainResult read it, so it must
	 * be set before any of them runs.
	 */
	static Context mindContext = null;
	
	private FrameLayout frame = null;

	private String[] mind_values = null;
	private String[] mind_descriptions = null;

	static ViewGroup mainLayout = null;
	private CardView parentsCard, childCard  = null;
	RadioGroup properties = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no container the fragment shows no UI, and none of the fields below are
		// initialised.
		if (null == container) {
			return null;
		}

		mainView = inflater.inflate(R.layout.mind, container, false);
		mindContext = container.getContext();
		
		// Picker labels come from getIQString per index, so index 0 reads "IQ: <~80", 3 reads "IQ:
		// ~110" and 6 reads "IQ: >~140"; this array must be filled before any picker's formatter
		// runs.
		mind_descriptions = mindContext.getResources().getStringArray(R.array.mind_description);
		mind_values = new String[mind_descriptions.length];
		for (int i = 0; i < mind_values.length; i++) {
			mind_values[i] = getIQString(i);
		}

		if ((QuiVentur.snackbar != null) && QuiVentur.snackbar.isShown()) {
			QuiVentur.snackbar.dismiss();
		}
		
		frame = mainView.findViewById(R.id.frame);
		
		l_grandfather = mainView.findViewById(R.id.grandFatherLayout);		
		mainLayout = mainView.findViewById(R.id.mainLayout);
		parentsCard = (CardView) mainView.findViewById(R.id.parentsCard);
		childCard = (CardView) mainView.findViewById(R.id.childCard);
		properties = (RadioGroup) mainView.findViewById(R.id.properties);
		properties.check(R.id.prop_mind);
		((RadioButton) mainView.findViewById(R.id.prop_back)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		((RadioButton) mainView.findViewById(R.id.prop_mind)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mode_fragment = mind_mode;
				setModeFragment(mindContext);
			}
		});
		((RadioButton) mainView.findViewById(R.id.prop_result)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mode_fragment = result_mode;
				setModeFragment(mindContext);
			}
		});

		// The three title click listeners highlight the clicked title and clear the other two; the
		// value-change listeners call performClick to reuse this highlighting.
		tvTitleMother = (TextView) mainView.findViewById(R.id.tvTitleMothers);
		tvTitleMother.setClickable(true);
		tvTitleMother.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				statData.setBackgroundDrawable(mindContext, tvTitleMother, R.drawable.text_space);
				statData.setBackgroundDrawable(mindContext, tvTitleFather, R.drawable.text_space_on_transparent);
				statData.setBackgroundDrawable(mindContext, tvGrandfather, R.drawable.text_space_on_transparent);
			};
		});

		tvTitleFather = (TextView) mainView.findViewById(R.id.tvTitleFathers);
		tvTitleFather.setClickable(true);
		tvTitleFather.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				statData.setBackgroundDrawable(mindContext, tvTitleMother, R.drawable.text_space_on_transparent);
				statData.setBackgroundDrawable(mindContext, tvTitleFather, R.drawable.text_space);
				statData.setBackgroundDrawable(mindContext, tvGrandfather, R.drawable.text_space_on_transparent);
			};
		});

		tvGrandfather = (TextView) mainView.findViewById(R.id.tvGrandfather);
		tvGrandfather.setClickable(true);
		tvGrandfather.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				statData.setBackgroundDrawable(mindContext, tvTitleMother, R.drawable.text_space_on_transparent);
				statData.setBackgroundDrawable(mindContext, tvTitleFather, R.drawable.text_space_on_transparent);
				statData.setBackgroundDrawable(mindContext, tvGrandfather, R.drawable.text_space);
			};
		});

		tvGrandfatherDescription = (TextView) mainView.findViewById(R.id.tvGrandfatherDescription);
		tvGrandfatherDescription.setMovementMethod(new ScrollingMovementMethod());
		tvTitleMother.setText(statData.getGenitiveConstruction(mindContext, mindContext.getString(R.string.mind), mindContext.getString(R.string.mother_s)));
		tvTitleFather.setText(statData.getGenitiveConstruction(mindContext, mindContext.getString(R.string.mind), mindContext.getString(R.string.father_s)));
		
		npMotherMind = (NumberPicker) mainView.findViewById(R.id.numberPickerMotherMind);
		npMotherMind.setOnValueChangedListener(onValueChangedMotherMind);
		npMotherMind.setMinValue(0);
		npMotherMind.setMaxValue(mind[mind.length - 1]);
		// With saving from the parent disabled, the parent's restore pass does not override the
		// value that the next lines take from the static field.
		npMotherMind.setSaveFromParentEnabled(false);
		npMotherMind.setSaveEnabled(true);
		npMotherMind.setFormatter(formatter);
		// A stored -1 means unset and shows as position 1; otherwise the float is rounded, so a
		// stored 4.5 shows as 5.
		npMotherMind.setValue(-1 == mind_mothers ? 1 : Math.round(mind_mothers));
		npMotherMind.setDisplayedValues(mind_values);
		
		npFatherMind = (NumberPicker) mainView.findViewById(R.id.numberPickerFatherMind);
		npFatherMind.setOnValueChangedListener(onValueChangedFatherMind);
		npFatherMind.setMinValue(0);
		npFatherMind.setMaxValue(mind[mind.length - 1]);
		npFatherMind.setSaveFromParentEnabled(false);
		npFatherMind.setSaveEnabled(true);
		npFatherMind.setFormatter(formatter);
		npFatherMind.setValue(-1 == mind_fathers ? 1 : Math.round(mind_fathers));
		npFatherMind.setDisplayedValues(mind_values);

		npGrandfatherMind = (NumberPicker) mainView.findViewById(R.id.numberPickerGrandfatherMind);
		npGrandfatherMind.setOnValueChangedListener(onValueChangedGrandfatherMind);
		npGrandfatherMind.setMinValue(0);
		npGrandfatherMind.setMaxValue(mind[mind.length - 1]);
		npGrandfatherMind.setSaveFromParentEnabled(false);
		npGrandfatherMind.setSaveEnabled(true);
		npGrandfatherMind.setFormatter(formatter);
		npGrandfatherMind.setValue(-1 != mind_grandfather ? Math.round(mind_grandfather) : 1);
		npGrandfatherMind.setDisplayedValues(mind_values);

		setVisibilityForFab_done();
		setModeFragment(mindContext);
		return mainView;
	}

	private void setVisibilityForFab_done() {
		// The button is shown only when the current fragment's simple class name is exactly
		// "mindFragment", so renaming this class would stop it from appearing.
		if (!(QuiVentur.currentFragment.getClass().getSimpleName()).equals("mindFragment")) {
			return;
		}
		animationAction.setVisibility(QuiVentur.fab_done, View.VISIBLE);
	}

	private void setModeFragment(Context context) {
		// Result mode stays disabled until both parent values are above -1, either because their
		// listeners have stored a value or because a result run has substituted 1.
		boolean enableResult = (-1 < mind_mothers) && (-1 < mind_fathers);
		mainView.findViewById(R.id.prop_result).setEnabled(enableResult);

		switch (mode_fragment) {
		case mind_mode:
			statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_mind), R.drawable.subtab_focused);
			statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_result), enableResult ? R.drawable.subtab_unselected : R.drawable.subtab_disabled);

			parentsCard.setVisibility(View.VISIBLE);
			childCard.setVisibility(View.GONE);
			frame.setVisibility(View.GONE);

			setVisibilityForFab_done();
			// Re-highlights the mother's title whenever the input cards are shown again.
			tvTitleMother.performClick();
			break;

		case result_mode:
			statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_mind), R.drawable.subtab_unselected);
			statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_result), R.drawable.subtab_focused);

			parentsCard.setVisibility(View.GONE);
			childCard.setVisibility(View.VISIBLE);
			frame.setVisibility(View.VISIBLE);

			// Computes mind_son and mind_daughter first; loadMainResult and getChildString read
			// them.
			loadResultFragment(context);
			loadMainResult(context);
			animationAction.setVisibility(QuiVentur.fab_done, View.GONE);
			break;
		default:
			break;
		}
	}

	private final NumberPicker.OnValueChangeListener onValueChangedMotherMind = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			Context c = picker.getContext();
			// Clicking the title gives it the highlight before the grandfather row is cleared
			// below.
			tvTitleMother.performClick();

			if (null != tvGrandfather) {
				statData.setBackgroundDrawable(c, tvGrandfather, R.drawable.text_space_on_transparent);
			}

			int value = picker.getValue();
			// The picker index is stored directly as the float mind value, so 0..6 maps to
			// 0.0..6.0.
			mind_mothers = value;

			tvTitleMother.setText(statData.getGenitiveConstruction(c, c.getString(R.string.mind), c.getString(R.string.mother_s)) + ": " + mind_descriptions[value]);

			// Shows the grandfather row and derives its value only when the mother is at 1 or
			// below and no grandfather value is set; at 2 or above the value is reset to -1.
			if ((mind_mothers <= 1) && (0 > mind_grandfather)) {
				l_grandfather.setVisibility(View.VISIBLE);
				mind_grandfather = (float) Math.min(1.5 * mind_mothers, mind[mind.length -1]);
				npGrandfatherMind.setValue(Math.round(mind_grandfather));
			} else {
				l_grandfather.setVisibility(View.GONE);
				mind_grandfather = (2 <= mind_mothers) ? -1 : mind_grandfather;
			}

			// The following lines then show the row and derive the grandfather value on every
			// change, so mother 3 gives min(4.5, 6) = 4.5, shown as picker position 5;
			// loadResultFragment uses it for the son whenever it is above 0.
			l_grandfather.setVisibility(View.VISIBLE);
			mind_grandfather = (float) Math.min(1.5 * mind_mothers, mind[mind.length -1]);
			npGrandfatherMind.setValue(Math.round(mind_grandfather));

			setVisibilityForFab_done();
		}
	};

	private final NumberPicker.OnValueChangeListener onValueChangedFatherMind = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			Context c = picker.getContext();
			tvTitleFather.performClick();

			if (null != tvGrandfather) {
				statData.setBackgroundDrawable(c, tvGrandfather, R.drawable.text_space_on_transparent);
			}
			
			int value = picker.getValue();
			mind_fathers = value;
			tvTitleFather.setText(statData.getGenitiveConstruction(c, c.getString(R.string.mind), c.getString(R.string.father_s)) + ": " + mind_descriptions[value]);

			setVisibilityForFab_done();
		}
	};

	private final NumberPicker.OnValueChangeListener onValueChangedGrandfatherMind = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			Context c = picker.getContext();
			tvGrandfather.performClick();

			int value = picker.getValue();
			// A manual grandfather choice replaces the value derived from the mother's picker, and
			// loadResultFragment will use it for the son whenever it is above 0.
			mind_grandfather = value;
			tvGrandfather.setText(c.getString(R.string.father_in_law_m) + ": " + mind_descriptions[value]);

			setVisibilityForFab_done();
		}
	};
	
	/**
	 * Builds the summary text, "son: description IQ" then "daughter: description IQ", and hands it
	 * to messageDialog, which places it in the frame.
	 */
	private void loadMainResult(Context context) {
		bOk = true;
		// Unset parents count as 1, as in loadResultFragment.
		mind_mothers = (0 > mind_mothers) ? 1 : mind_mothers;
		mind_fathers = (0 > mind_fathers) ? 1 : mind_fathers;
		Drawable[] drawables = new Drawable[] { statData.getDrawable(context, R.drawable.brain), null, null, null };
		
		SpannableStringBuilder ssbSon = new SpannableStringBuilder();
		ssbSon.append(statData.span(mindContext, "\t\t" + mindContext.getString(R.string.son) + ": ", 3, 1.1f, R.color.myColorBlack, false));
		ssbSon.append(statData.span(mindContext, " " + getChildString(mindContext, son), 0, 1f, R.color.myColorBlack, false));

		SpannableStringBuilder ssbDaughter = new SpannableStringBuilder();
		ssbDaughter.append(statData.span(mindContext, "\t\t" + mindContext.getString(R.string.daughter) + ": ", 3, 1.1f, R.color.myColorBlack, false));
		ssbDaughter.append(statData.span(mindContext, " " + getChildString(mindContext, daughter), 0, 1f, R.color.myColorBlack, false));

		// Any view in the frame with this id is removed before messageDialog builds the new result
		// into the same frame.
		if (null != frame.findViewById(1010111100)) {
			frame.removeView(frame.findViewById(1010111100));
		}
		
		// ssb is the same builder as ssbSon, so the daughter text is appended onto the son's
		// builder.
		SpannableStringBuilder ssb = ssbSon;
		if (ssbDaughter.length() > 0) {
			ssb.append("\n");
			ssb.append(ssbDaughter);
		}
		ssb.append("\n\n");

		View viewResult = dialogs.messageDialog(context, context.getString(R.string.mental_capacity), new SpannableString(ssb), frame, drawables, null);
		animationAction.setVisibility(viewResult, View.VISIBLE);
		
		if (null != portraitFragment.portraitContext) {
			portraitFragment.reset(context, R.id.mental);			
		}
		
		// The grandson message is shown only when the predicted daughter value exceeds the son's.
		if (mind_son < mind_daughter) {
			QuiVentur.initializeOfSnackbar(context, frame, context.getString(R.string.grandson), context.getString(android.R.string.ok), statData.getDrawable(context, R.drawable.brain));				
		}
	}

	private void loadResultFragment(Context context) {
		mind_mothers = (0 > mind_mothers) ? 1 : mind_mothers;
		mind_fathers = (0 > mind_fathers) ? 1 : mind_fathers;

		// Both daughter adjustments scale with the mother's value: step is a twentieth of it,
		// step10 a tenth, so mother 3 gives 0.15 and 0.3.
		float step = mind_mothers / 20;
		float step10 = mind_mothers / 10;

		// The son takes a positive grandfather value when there is one, otherwise 1.5 times the
		// mother's; mother 3 with no grandfather gives 4.5.
		mind_son = (float) ((0 < mind_grandfather) ? mind_grandfather : 1.5 * mind_mothers);
		// Both branches cap the son at 6: once it exceeds 6 and the mother is at most 6,
		// max(mother, 6) is 6, and otherwise min keeps it at or below 6.
		mind_son = (mind[mind.length -1] < mind_son) && (mind_mothers <= mind[mind.length -1]) ? Math.max(mind_mothers, mind[mind.length -1]) : Math.min(mind_son, mind[mind.length -1]);

		// Worked example: mother 3 and father 2 give (3 + 2 / 1.5) / 2 = 2.1667, and the branch
		// below adds step 0.15 to reach 2.3167.
		mind_daughter = (float) ((mind_mothers + mind_fathers / 1.5) / 2);

		// The branches choose by mother above 2, at 0 or below, or in between, and then by the
		// father's value; the father thresholds differ per branch, and only a mother at or below 0
		// with a father above 2 uses step10.
		if (mind_mothers > 2) {
			if (mind_fathers > 1) {
				mind_daughter += step;
			} else {
				if (0 < mind_fathers) {
					// unchanged
				} else {
					mind_daughter -= step;
				}
			}
		} else {
			if (0 >= mind_mothers) {
				if (mind_fathers > 2) {
					mind_daughter += step10;
				} else {
					if (mind_fathers > 1) {
						// unchanged
					} else {
						mind_daughter -= step;
					}
				}
			} else {
				if (mind_fathers > 2) {
					mind_daughter += step;
				} else {
					if (mind_fathers > 1) {
						// unchanged
					} else {
						mind_daughter -= step;
					}
				}
			}
		}

		// Only the top is clamped; the rounded value indexes mind_long_description, so 2.3167
		// selects entry 2 and a son of 4.5 selects entry 5.
		mind_daughter = Math.min(mind_daughter, mind[mind.length -1]);

		SpannableStringBuilder dialogText = statData.span(context, context.getString(R.string.son) + ":\n", 1, 1.1f, R.color.myColorRed, false);
		String[] s = context.getResources().getStringArray(R.array.mind_long_description);
		dialogText.append(statData.span(context, s[Math.round(mind_son)], 2, 1f, R.color.myColorBlueDark, false));
		TextView tv = (TextView) childCard.findViewById(R.id.tvResultSon);
		tv.setText(dialogText);

		dialogText = statData.span(context, context.getString(R.string.daughter) + ":\n", 1, 1.1f, R.color.myColorRed, false);
		dialogText.append(statData.span(context, s[Math.round(mind_daughter)], 2, 1f, R.color.myColorBlueDark, false));
		tv = (TextView) childCard.findViewById(R.id.tvResultDaughter);
		tv.setText(dialogText);

		float[] displaySizes = statData.getDisplaySizes(context);
		// The charts take six sevenths of the display width and a fifth of its height; a
		// non-positive width skips both charts.
		int width = (int) (6f * displaySizes[0] / 7f);
		int height = (int) displaySizes[1] / 5;
		if (0 < width) {
			Bitmap bitmap = makePie(context, width, height, son);
			ImageView imageView = null;
			if (null != bitmap) {
				imageView = (ImageView) childCard.findViewById(R.id.ivChartSon);
				imageView.setImageBitmap(bitmap);
			}
			bitmap = makePie(context, width, height, daughter);
			if (null != bitmap) {
				imageView = (ImageView) childCard.findViewById(R.id.ivChartDaughter);
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * Returns null for a non-positive size or when the bitmap cannot be allocated, and callers
	 * then leave the chart image unchanged.
	 */
	private Bitmap makePie(Context context, int cw, int ch, int who) {
		if ((0 >= cw) || (0 >= ch)) {
			return null;
		}
		
		Bitmap bitmap;
		try {
			bitmap = Bitmap.createBitmap(cw, ch, Bitmap.Config.ARGB_8888);   // out of memory
		} catch (OutOfMemoryError error) {
			return null;			
		}

		Canvas canvas = new Canvas(bitmap);
		// Labels and colours are copied so the per-child changes below leave mind_descriptions and
		// idColors untouched.
		String[] label = new String[mind_descriptions.length];
		for (int i = 0; i < label.length; i++) {
			label[i] = mind_descriptions[i];
		}

		int color[] = new int[idColors.length];
		for (int i = 0; i < color.length; i++) {
			color[i] = idColors[i];
		}

		int n_son = -1;
		int n_daughter = -1;
		// Only the requested child gets an index; the other stays -1 and matches no slice.
		n_son = (daughter == who) ? -1 : getNeedIndex(context, mind_son);
		n_daughter = (son == who) ? -1 : getNeedIndex(context, mind_daughter);
		
		// Seven population shares, one per mind index and colour; their positions must line up
		// with idColors and mind_descriptions.
		float[] value = new float[] { 10f, 25f, 25f, 12f, 6f, 3f, 0.2f };	// percent

		// Every slice except the child's own index is emptied; for a son of 4.5, getNeedIndex
		// gives 5, so only the 3 percent slice remains.
		for (int i = 0; i < value.length; i++) {
			if ((n_son == i) || (n_daughter == i)) {
				// the child's slice is kept
			} else {
				value[i] = 0f;
				color[i] = Color.CYAN;
				label[i] = "";
			}
		}

		pie_chart chart = null;
		for (int i = 0; i < value.length; i++) {
			// The kept slice is relabelled with the child's IQ; a son of 4.5 gives getIQ 125, so
			// the label reads "(IQ: ~125) %" followed by the son statistics string.
			label[i] = ((n_son == i) && (n_son != n_daughter)) ? "(" + getIQString(mind_son) + ") %" + context.getString(R.string.height_son_statistics) : label[i];
			label[i] = ((n_daughter == i) && (n_daughter != n_son)) ? "(" + getIQString(mind_daughter) + ") %" + context.getString(R.string.height_daughter_statistics) : label[i];
		}

		chart = new pie_chart(context, context.getString(R.string.population), value, label, color, true, false);
		chart.draw(canvas);
		canvas.save();
		return bitmap;
	}

	/**
	 * The whole part picks the band and a tenth of a step adds one point: 2.3 gives 100 + 3 = 103,
	 * 6.0 gives 140, and 0 gives 80; the int cast truncates toward zero, so -0.5 gives 80 - 5 =
	 * 75.
	 */
	private static int getIQ(float index) {
		float f = index;
		int i_f = (int) f;
		int value = (Math.round(10 * (f - i_f)));
		if (0 >= i_f ) {
			value += 80;
		} else if (1 >= i_f) {
			value += 90;
		} else if (2 >= i_f) {
			value += 100;
		} else if (3 >= i_f) {
			value += 110;
		} else if (4 >= i_f) {
			value += 120;
		} else if (5 >= i_f) {
			value += 130;
		} else {
			value += 140;
		}

		return value;
	}

	private static String getIQString(float index) {
		// Marks the ends of the scale: 6 or more reads "IQ: >~140" for 6.0, 0 or less reads "IQ:
		// <~80" for 0, and 3 reads "IQ: ~110".
		return (6f <= index) ? ("IQ: >~" + getIQ(index)) : ((0f >= index) ? ("IQ: <~" + getIQ(index)) : ("IQ: ~" + getIQ(index)));
	}

	/**
	 * Because mind[i] equals i, this returns round(value) for values from 0 to 6, so 2.4 gives 2
	 * and 2.5 gives 3; negative values give 0, and values of 6.5 or more give -1.
	 */
	private static int getNeedIndex(Context context, float value) {
		for (int i = 0; i < mind.length; i++) {
			if (mind[i] >= Math.round(value)) {
				return i;
			}
		}
		
		return -1;		
	}

	private final NumberPicker.Formatter formatter = new NumberPicker.Formatter() {
		@Override
		public String format(int value) {
			// The value is used directly as an index, so every picker's 0..6 range must fit within
			// mind_values.
			return mind_values[value];
		}
	};

	/**
	 * child equal to 0 means son and any other value means daughter, matching the son and daughter
	 * constants; an index outside 0..6 gives a single space.
	 */
	static String getChildString(Context c, int child) {
		String s = " ";
		int i = -1;
		if (son == child) {
			i = getNeedIndex(c, mind_son);
			// For a son of 4.5 the index is 5, which gives " " plus the entry-5 description plus "
			// IQ: ~125".
			return ((0 <= i) && mind.length > i) ? " " + c.getResources().getStringArray(R.array.mind_description)[i] + " " + getIQString(mind_son) : s;
		} else {
			i = getNeedIndex(c, mind_daughter);
			return ((0 <= i) && mind.length > i) ? " " + c.getResources().getStringArray(R.array.mind_description)[i] + " " + getIQString(mind_daughter) : s;
		}
	}

}
