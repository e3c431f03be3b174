/*
 * Lets the user mark which of six conditions a mother and a father each have, plus a grandfather
 * flag for color blindness, and turns those marks into per-child scores and styled result text.
 * Checkbox changes are written straight into the static diseases matrix and bGrandFatherDaltonism,
 * so a recreated view restores the boxes from there. Two tabs share one layout: the input tab
 * shows parentsCard, the result tab shows childCard and frame, and setModeFragment switches
 * between them. In result mode getResultString runs for the son, the daughter and the whole
 * family. Each run rebuilds childsDiseases, strDescription and spanDescription as side effects,
 * which the callers read right after the call.
 */
package com.lordaria;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;

/**
 * State that must outlive one view is held in static fields: the parent marks, scores, result flag
 * and result text. The view references and the selected parent and tab belong to each instance and
 * are set up again in onCreateView.
 */
public class diseasesFragment extends Fragment {

    private CardView parentsCard;

    private TextView tvMother;
    /**
     * Each array has two slots, indexed by mother and father, filled in onCreateView with that
     * disease's checkbox for each parent.
     */
    private CheckBox[] chAllergy = null;
    private CheckBox[] chShortsightedness = null;
    private CheckBox[] chMigraine = null;
    private CheckBox[] chBite = null;
    private CheckBox[] chDiabetes = null;
    private CheckBox[] chColor_blindness = null;
    /**
     * Not indexed by parent; its state is mirrored in bGrandFatherDaltonism, and its listener
     * selects the mother title when it changes.
     */
    private CheckBox chBoxGrandFather = null;

    private FrameLayout frame = null;
    private CardView childCard = null;

    private TextView tvFather = null;

    /**
     * Which parent title is selected, mother or father. setModeFragment clicks that title again
     * when returning to the input tab, so its highlight and the enabled checkboxes come back.
     */
    private int mode = 0;

    /**
     * mother and son share index 0, and father and daughter share 1. The parent constants select
     * columns of diseases; the child constants select columns of childsDiseases and are also the
     * mode argument of getResultString.
     */
    static final int mother = 0;
    static final int father = 1;
    static final int son = 0;
    static final int daughter = 1;

    /**
     * Row indexes 0 to 5, one per condition, matching the six rows of both diseases and
     * childsDiseases.
     */
    private static final int allergy = 0;
    static final int shortsightedness = 1;
    static final int migraine = 2;
    private static final int bite = 3;
    private static final int diabetes = 4;
    private static final int color_blindness = 5;

    /**
     * A mode value for getResultString distinct from son and daughter, so both child sections run
     * and each gets its own heading.
     */
    static final int family = 2;

    /**
     * Set from the container in onCreateView; the listeners and the setModeFragment calls read it
     * later.
     */
    static Context diseasesContext;

    /**
     * mode_fragment holds one of these two values and picks the branch in setModeFragment; the tab
     * listeners set it before calling that method.
     */
    private final int diseases_mode = 0;
    private final int result_mode = 1;
    private int mode_fragment = diseases_mode;

    /**
     * Rows are the six conditions and columns are mother then father; true means that parent's box
     * is checked. It is static, so the marks survive a new fragment instance and are read back
     * into the boxes when the view is built.
     */
    static boolean[][] diseases = new boolean[][]{{false, false}, {false, false}, {false, false},
                                                    {false, false}, {false, false}, {false, false}};
    /**
     * Set only by the grandfather checkbox listener; it feeds the color blindness scores of both
     * children.
     */
    private static boolean bGrandFatherDaltonism = false;
    /**
     * Enables the result tab in setModeFragment. loadMainResult sets it to true, and nothing in
     * this class sets it back.
     */
    static boolean bOk = false;
    static ViewGroup mainLayout = null;
    /**
     * Plain-text descriptions of each listed condition. Every getResultString run resets it to an
     * empty string, then extends it without duplicates.
     */
    private static String strDescription = null;

    /**
     * Written at the end of every getResultString run with that run's styled names and
     * descriptions. loadResultFragment reads it straight after each call, because the next call
     * replaces it.
     */
    private static SpannableString spanDescription = null;

    /**
     * Scores per condition (rows) for son and daughter (columns). Each getResultString run
     * replaces the whole array with zeros and refills it.
     */
    static float[][] childsDiseases = new float[][]{{0,0}, {0,0}, {0,0},
                                                    {0,0}, {0,0}, {0,0}};

    /**
     * Root of the inflated layout; setModeFragment looks up the tab buttons through it, so it must
     * be set before that method runs.
     */
    private View mainView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without a container nothing is inflated and the method returns null.
        if (container == null) return null;
        mainView = inflater.inflate(R.layout.diseases, container, false);
        // The context is stored in a static field because the listeners and later setModeFragment
        // calls use it.
        diseasesContext = container.getContext();

        parentsCard = mainView.findViewById(R.id.parentsCard);
        childCard = mainView.findViewById(R.id.childCard);
        frame = mainView.findViewById(R.id.frame);
        mainLayout = mainView.findViewById(R.id.mainLayout);

        // The back tab ends the hosting activity rather than switching tabs.
        RadioButton back = mainView.findViewById(R.id.prop_back);
        back.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().finish();
                    }
                }
        );

        // Each tab button only sets mode_fragment and lets setModeFragment redraw both tab buttons
        // and the cards.
        RadioButton prop_diseases = mainView.findViewById(R.id.prop_diseases);
        prop_diseases.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mode_fragment = diseases_mode;
                        setModeFragment(diseasesContext);
                    }
                }
        );
        RadioButton prop_result = mainView.findViewById(R.id.prop_result);
        prop_result.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mode_fragment = result_mode;
                        setModeFragment(diseasesContext);
                    }
                }
        );

        /*** This code change column width in grides ***/

        GridLayout mother_grid = mainView.findViewById(R.id.mother_grid);
        // Before the first layout pass getWidth returns 0. The fallback then reads the default
        // display's width from an Activity obtained through dialogs.unwrap.
        int window_width = mother_grid.getWidth();
        if (window_width <= 0) {
            Activity activity = dialogs.unwrap(diseasesContext);
            Display display = activity.getWindowManager().getDefaultDisplay();
            window_width = display.getWidth();
        }

        // Each TextView child is sized from window_width divided by 3 on a tablet or by 1.2
        // otherwise. A 1080-pixel-wide phone gives (int)(1080 / 1.2) = 900; a 1920-pixel tablet
        // gives 640.
        for(int i = 0; i < mother_grid.getChildCount(); i++) {
            if(mother_grid.getChildAt(i) instanceof TextView) {
                statData.correctWidth(diseasesContext, (TextView) mother_grid.getChildAt(i),
                                        (int)(window_width/(statData.isTablet(diseasesContext) ? 3: 1.2)));
                mother_grid.invalidate();
                mother_grid.requestLayout();
            }
        }

        // The father grid reuses window_width from the mother grid, so both grids get the same
        // column width.
        GridLayout father_grid = mainView.findViewById(R.id.father_grid);

        for(int i = 0; i < father_grid.getChildCount(); i++) {
            if(father_grid.getChildAt(i) instanceof TextView) {
                statData.correctWidth(diseasesContext, (TextView) father_grid.getChildAt(i),
                                        (int)(window_width/(statData.isTablet(diseasesContext) ? 3: 1.2)));
                father_grid.invalidate();
                father_grid.requestLayout();
            }
        }

        // Selecting a parent title does five things: it records the parent in mode, gives that
        // title the text_space background, gives the other title the transparent one, enables
        // every checkbox and shows fab_done.
        tvMother = mainView.findViewById(R.id.title_mother);
        tvMother.setClickable(true);
        tvMother.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This listener also runs from performClick in the checkbox listener and
                        // in setModeFragment, not only from a user tap.
                        mode = mother;
                        statData.setBackgroundDrawable(diseasesContext, tvMother, R.drawable.text_space);
                        statData.setBackgroundDrawable(diseasesContext, tvFather, R.drawable.text_space_on_transparent);
                        setEnabledChecks(true);
                        animationAction.setVisibility(QuiVentur.fab_done, View.VISIBLE);
                    }
                }
        );

        // Mirror of the mother title: the same steps with the two backgrounds swapped.
        tvFather = mainView.findViewById(R.id.title_father);
        tvFather.setClickable(true);
        tvFather.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mode = father;
                        statData.setBackgroundDrawable(diseasesContext, tvMother, R.drawable.text_space_on_transparent);
                        statData.setBackgroundDrawable(diseasesContext, tvFather, R.drawable.text_space);
                        setEnabledChecks(true);
                        animationAction.setVisibility(QuiVentur.fab_done, View.VISIBLE);
                    }
                }
        );

        // Every box gets its own onCheckBoxDisease instance; the instances share one logic and
        // tell boxes apart by view id.
        chAllergy = new CheckBox[2];
        chAllergy[mother] = mainView.findViewById(R.id.mother_allergy);
        chAllergy[father] = mainView.findViewById(R.id.father_allergy);
        chAllergy[mother].setOnCheckedChangeListener(new onCheckBoxDisease());
        chAllergy[father].setOnCheckedChangeListener(new onCheckBoxDisease());

        chShortsightedness = new CheckBox[2];
        chShortsightedness[mother] = mainView.findViewById(R.id.mother_shortsightedness);
        chShortsightedness[father] = mainView.findViewById(R.id.father_shortsightedness);
        chShortsightedness[mother].setOnCheckedChangeListener(new onCheckBoxDisease());
        chShortsightedness[father].setOnCheckedChangeListener(new onCheckBoxDisease());

        chMigraine = new CheckBox[2];
        chMigraine[mother] = mainView.findViewById(R.id.mother_migraine);
        chMigraine[father] = mainView.findViewById(R.id.father_migraine);
        chMigraine[mother].setOnCheckedChangeListener(new onCheckBoxDisease());
        chMigraine[father].setOnCheckedChangeListener(new onCheckBoxDisease());

        chBite = new CheckBox[2];
        chBite[mother] = mainView.findViewById(R.id.mother_bite);
        chBite[father] = mainView.findViewById(R.id.father_bite);
        chBite[mother].setOnCheckedChangeListener(new onCheckBoxDisease());
        chBite[father].setOnCheckedChangeListener(new onCheckBoxDisease());

        chDiabetes = new CheckBox[2];
        chDiabetes[mother] = mainView.findViewById(R.id.mother_diabetes);
        chDiabetes[father] = mainView.findViewById(R.id.father_diabetes);
        chDiabetes[mother].setOnCheckedChangeListener(new onCheckBoxDisease());
        chDiabetes[father].setOnCheckedChangeListener(new onCheckBoxDisease());

        chColor_blindness = new CheckBox[2];
        chColor_blindness[mother] = mainView.findViewById(R.id.mother_color_blindness);
        chColor_blindness[father] = mainView.findViewById(R.id.father_color_blindness);
        chColor_blindness[mother].setOnCheckedChangeListener(new onCheckBoxDisease());
        chColor_blindness[father].setOnCheckedChangeListener(new onCheckBoxDisease());
        // The grandfather box shares the same listener class, so its changes reach
        // bGrandFatherDaltonism.
        chBoxGrandFather = mainView.findViewById(R.id.grand_father_daltonism);
        chBoxGrandFather.setOnCheckedChangeListener(new onCheckBoxDisease());

        /*** Set checks from global properties ***/

        chAllergy[mother].setChecked(diseases[allergy][mother]);
        chAllergy[father].setChecked(diseases[allergy][father]);
        chShortsightedness[mother].setChecked(diseases[shortsightedness][mother]);
        chShortsightedness[father].setChecked(diseases[shortsightedness][father]);
        chMigraine[mother].setChecked(diseases[migraine][mother]);
        chMigraine[father].setChecked(diseases[migraine][father]);
        chBite[mother].setChecked(diseases[bite][mother]);
        chBite[father].setChecked(diseases[bite][father]);
        chDiabetes[mother].setChecked(diseases[diabetes][mother]);
        chDiabetes[father].setChecked(diseases[diabetes][father]);
        chColor_blindness[mother].setChecked(diseases[color_blindness][mother]);
        chColor_blindness[father].setChecked(diseases[color_blindness][father]);
        // Restored last. If the mother's color blindness box was just checked, its listener has
        // already checked the grandfather box; this call then applies the stored flag.
        chBoxGrandFather.setChecked(bGrandFatherDaltonism);

        // The fab and tab mode are applied only when the simple class name of
        // QuiVentur.currentFragment equals the string diseasesFragment.
        if (QuiVentur.currentFragment.getClass().getSimpleName().equals("diseasesFragment")) {
            animationAction.setVisibility(QuiVentur.fab_done, View.VISIBLE);
            setModeFragment(diseasesContext);
        }

        // Repeats the same class-name check before showing fab_done.
        setVisibilityForFab_done();

        return mainView;
    }

    /**
     * Shows fab_done only while the current fragment's class name matches; otherwise it returns
     * without touching the button.
     */
    private void setVisibilityForFab_done() {

        if (!QuiVentur.currentFragment.getClass().getSimpleName().equals("diseasesFragment")) return;

        animationAction.setVisibility(QuiVentur.fab_done, View.VISIBLE);
    }

    /**
     * Redraws the two tab buttons and the cards for mode_fragment. The result tab's enabled state
     * is taken from bOk before either branch runs, so a change to bOk made inside the result
     * branch shows only on the next call.
     */
    private void setModeFragment(Context context) {

        mainView.findViewById(R.id.prop_result).setEnabled(bOk);

        switch (mode_fragment) {

            case diseases_mode:

                // View's buttons

                statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_diseases),
                        R.drawable.subtab_focused);

                // The unselected and disabled backgrounds follow bOk, just as the enabled state
                // does.
                statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_result),
                        bOk ? R.drawable.subtab_unselected : R.drawable.subtab_disabled);

                // Set cards visibility

                parentsCard.setVisibility(View.VISIBLE);
                childCard.setVisibility(View.GONE);
                frame.setVisibility(View.GONE);

                // Set focus on mother or father profile

                animationAction.setVisibility(QuiVentur.fab_done, View.VISIBLE);
                // Clicking the stored parent title runs its listener again, which restores the
                // highlight, the enabled boxes and fab_done.
                if (father == mode) {
                    tvFather.performClick();
                } else {
                    tvMother.performClick();
                }
                break;

            case result_mode:

                // View's buttons

                statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_diseases),
                        R.drawable.subtab_unselected);

                statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_result),
                        R.drawable.subtab_focused);

                // Set cards visibility

                parentsCard.setVisibility(View.GONE);
                childCard.setVisibility(View.VISIBLE);
                frame.setVisibility(View.VISIBLE);

                // Set result text

                loadResultFragment(context);
                // Runs after loadResultFragment because both write the same static outputs. The
                // family run's text is what goes to the dialog placed in frame.
                loadMainResult(context);

                // fab_done is hidden in result mode and shown again in input mode.
                animationAction.setVisibility(QuiVentur.fab_done, View.GONE);
                break;
        }
    }

    /**
     * Builds the family summary for both children and passes it to dialogs.messageDialog. The
     * other arguments are a title built from two string resources, an icon and frame as the
     * parent. Whatever that call returns is made visible, and bOk marks the result as available.
     */
    private void loadMainResult(Context context) {

        bOk = true;

        // Called with family, so the returned text has a son heading and a daughter heading. This
        // call also replaces childsDiseases and spanDescription.
        SpannableStringBuilder strResult = getResultString(diseasesContext, family);

        // Removes any view with this fixed id from frame before frame is passed on again.
        if (null != frame.findViewById(1010111100)){
            frame.removeView(frame.findViewById(1010111100));
        }

        // Four drawable slots: the icon goes in the first and the rest are null.
        Drawable[] drawables = new Drawable[]{statData.getDrawable(context, R.drawable.ic_diseases), null, null, null};

        animationAction.setVisibility(dialogs.messageDialog(context, statData.getGenitiveConstruction
                (context, context.getString(R.string.defects), context.getString(R.string.child_s)),
                new SpannableString(strResult), frame, drawables, null), View.VISIBLE);

        // portraitFragment.reset is called only when portraitFragment.portraitContext has been
        // set.
        if (null != portraitFragment.portraitContext) {
            portraitFragment.reset(context, R.id.diseases);
        }
    }

    /**
     * Puts each child's summary after its TextView's layout text, kept in the view's tag, so a new
     * result replaces the old one; hides childCard when neither child has anything to show.
     */
    private void loadResultFragment(Context context) {

        // Cleared before the son call; getResultString assigns it again at its end.
        diseasesFragment.spanDescription = null;
        // The returned text is not used. Only the side effect matters: spanDescription then holds
        // the names and descriptions for the son alone.
        getResultString(context, son);

        boolean isFull = false;

        TextView tvResult = childCard.findViewById(R.id.tvResultSon);
        // On the first run the tag stores the layout text. Each later run restarts from the tag,
        // so appended results don't pile up across runs.
        if (null == tvResult.getTag()) tvResult.setTag(tvResult.getText());
        tvResult.setText((CharSequence) tvResult.getTag());
        // A null or empty result for the son leaves just the layout text and does not count toward
        // isFull.
        if (null != diseasesFragment.spanDescription && 0 < diseasesFragment.spanDescription.length()) {
                tvResult.append("\n");
                tvResult.append(diseasesFragment.spanDescription);
            isFull = true;
        }

        // The daughter call replaces spanDescription, so the son text must already be copied into
        // its TextView by this point.
        getResultString(context, daughter);

        tvResult = childCard.findViewById(R.id.tvResultDaughter);
        if (null == tvResult.getTag()) tvResult.setTag(tvResult.getText());
        tvResult.setText((CharSequence) tvResult.getTag());
        if (null != diseasesFragment.spanDescription && 0 < diseasesFragment.spanDescription.length()) {
                tvResult.append("\n");
                tvResult.append(diseasesFragment.spanDescription);
            isFull = true;
        }

        // setModeFragment made childCard visible just before this call; it is hidden only when
        // both children produced no text.
        if (!isFull) {
            childCard.setVisibility(View.GONE);
        }
    }

    /**
     * Applies one enabled flag to all twelve parent boxes and to the grandfather box.
     */
    private void setEnabledChecks(boolean enabled) {

        chAllergy[mother].setEnabled(enabled);
        chAllergy[father].setEnabled(enabled);
        chShortsightedness[mother].setEnabled(enabled);
        chShortsightedness[father].setEnabled(enabled);
        chMigraine[mother].setEnabled(enabled);
        chMigraine[father].setEnabled(enabled);
        chBite[mother].setEnabled(enabled);
        chBite[father].setEnabled(enabled);
        chDiabetes[mother].setEnabled(enabled);
        chDiabetes[father].setEnabled(enabled);
        chColor_blindness[mother].setEnabled(enabled);
        chColor_blindness[father].setEnabled(enabled);
        chBoxGrandFather.setEnabled(enabled);
    }

    /**
     * Maps a box id to its cell in diseases. It first clicks the owning parent's title (the
     * grandfather box counts as the mother side), so the selection follows the box that changed.
     */
    private class onCheckBoxDisease implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

            if (R.id.mother_allergy == compoundButton.getId()) {
                tvMother.performClick();
                diseases[allergy][mother] = checked;
            }else if (R.id.father_allergy == compoundButton.getId()) {
                tvFather.performClick();
                diseases[allergy][father] = checked;
            }else if (R.id.mother_shortsightedness == compoundButton.getId()) {
                tvMother.performClick();
                diseases[shortsightedness][mother] = checked;
            }else if (R.id.father_shortsightedness == compoundButton.getId()) {
                tvFather.performClick();
                diseases[shortsightedness][father] = checked;
            }else if (R.id.mother_migraine == compoundButton.getId()) {
                tvMother.performClick();
                diseases[migraine][mother] = checked;
            }else if (R.id.father_migraine == compoundButton.getId()) {
                tvFather.performClick();
                diseases[migraine][father] = checked;
            }else if (R.id.mother_color_blindness == compoundButton.getId()) {
                // The title click comes first because its listener enables every box; disabling
                // the grandfather box afterwards keeps it locked.
                tvMother.performClick();
                diseases[color_blindness][mother] = checked;
                // Checking the mother's box forces the grandfather box on, which fires this
                // listener again and sets bGrandFatherDaltonism to true. Unchecking it only
                // unlocks the grandfather box and leaves it checked.
                if (checked) {
                    chBoxGrandFather.setChecked(true);
                    chBoxGrandFather.setEnabled(false);
                } else {
                    chBoxGrandFather.setEnabled(true);
                }
            }else if (R.id.father_color_blindness == compoundButton.getId()) {
                tvFather.performClick();
                diseases[color_blindness][father] = checked;
            }else if (R.id.mother_bite == compoundButton.getId()) {
                tvMother.performClick();
                diseases[bite][mother] = checked;
            }else if (R.id.father_bite == compoundButton.getId()) {
                tvFather.performClick();
                diseases[bite][father] = checked;
            }else if (R.id.mother_diabetes == compoundButton.getId()) {
                tvMother.performClick();
                diseases[diabetes][mother] = checked;
            }else if (R.id.father_diabetes == compoundButton.getId()) {
                tvFather.performClick();
                diseases[diabetes][father] = checked;
            }else if (R.id.grand_father_daltonism == compoundButton.getId()) {
                tvMother.performClick();
                bGrandFatherDaltonism = checked;
            }
            // Any change shows fab_done, including one caused by setChecked during restore.
            animationAction.setVisibility(QuiVentur.fab_done, View.VISIBLE);
        }
    }

    /**
     * The mode parameter shadows the instance field, so this static method reads the son, daughter
     * or family value passed in. It scores all six conditions for both children, then builds
     * per-child lines for the sections mode asks for. It returns those lines and leaves
     * strDescription, spanDescription and childsDiseases set as side effects.
     */
    static SpannableStringBuilder getResultString(Context context, int mode) {

        SpannableStringBuilder strChild = new SpannableStringBuilder();
        SpannableStringBuilder spanResult = new SpannableStringBuilder();

        // A new array on every run, so scores never carry over from an earlier call.
        diseasesFragment.childsDiseases = new float[][]{{0,0}, {0,0}, {0,0},
                                                        {0,0}, {0,0}, {0,0}};

        // *** Allergy ***

        if (diseases[allergy][mother]) {
            diseasesFragment.childsDiseases[allergy][son] += 40;
            diseasesFragment.childsDiseases[allergy][daughter] += 36;
        }
        if (diseases[allergy][father]) {
            diseasesFragment.childsDiseases[allergy][son] += 32;
            diseasesFragment.childsDiseases[allergy][daughter] += 50;
        }
        if (!diseases[allergy][mother] && !diseases[allergy][father]) {
            diseasesFragment.childsDiseases[allergy][son] += 17;
            diseasesFragment.childsDiseases[allergy][daughter] += 13;
        }

        // *** Shortsightedness ***

        if (diseases[shortsightedness][mother]) {
            diseasesFragment.childsDiseases[shortsightedness][son] += 30;
            diseasesFragment.childsDiseases[shortsightedness][daughter] += 28;
        }
        if (diseases[shortsightedness][father]) {
            diseasesFragment.childsDiseases[shortsightedness][son] += 30;
            diseasesFragment.childsDiseases[shortsightedness][daughter] += 30;
        }
        if (!diseases[shortsightedness][mother] && !diseases[shortsightedness][father]) {
            diseasesFragment.childsDiseases[shortsightedness][son] = 10;
            diseasesFragment.childsDiseases[shortsightedness][daughter] = 7;
        }

        // *** Migraine ***

        if (diseases[migraine][mother]) {
            diseasesFragment.childsDiseases[migraine][son] += 24;
            diseasesFragment.childsDiseases[migraine][daughter] += 72;
        }
        if (diseases[migraine][father]) {
            diseasesFragment.childsDiseases[migraine][son] += 0;
            diseasesFragment.childsDiseases[migraine][daughter] += 25;
        }

        // *** Bite ***

        if (diseases[bite][mother]) {
            diseasesFragment.childsDiseases[bite][son] += 14;
            diseasesFragment.childsDiseases[bite][daughter] += 11;
        }
        if (diseases[bite][father]) {
            diseasesFragment.childsDiseases[bite][son] += 47;
            diseasesFragment.childsDiseases[bite][daughter] += 41;
        }

        // *** Diabetes ***

        if (diseases[diabetes][mother]) {
            diseasesFragment.childsDiseases[diabetes][son] += 3;
            diseasesFragment.childsDiseases[diabetes][daughter] += 5;
        }
        if (diseases[diabetes][father]) {
            diseasesFragment.childsDiseases[diabetes][son] += diseases[diabetes][mother] ? 18 : 9;
            diseasesFragment.childsDiseases[diabetes][daughter] += diseases[diabetes][mother] ? 25 : 15;
        }

        // *** Color Blindness ***

        if (diseases[color_blindness][mother]) {
            diseasesFragment.childsDiseases[color_blindness][son] = 100;
            diseasesFragment.childsDiseases[color_blindness][daughter] += 0;
        } else if (bGrandFatherDaltonism) {
            diseasesFragment.childsDiseases[color_blindness][son] += 50;
            diseasesFragment.childsDiseases[color_blindness][daughter] += 0;
        }
        if (diseases[color_blindness][father]) {
            diseasesFragment.childsDiseases[color_blindness][daughter] += diseases[color_blindness][mother]
                    ? 100 : (bGrandFatherDaltonism ? 50 : 0);
        }

        // The description text starts empty on every run, so it covers only the conditions listed
        // in this run.
        strDescription = "";

        // The son section runs in son and family modes; in family mode it opens with a bold son
        // heading.
        if (son == mode || family == mode) {

            strChild = new SpannableStringBuilder();
            boolean isRisk = false;
            if (family == mode) {
                strChild = statData.span(context, "\t"
                        + context.getString(R.string.son) + ":\n",
                        1, 1.2f, R.color.myColorBlack, false);
            }

            // *** Allergy ***

            String[] diseaseName;

            // Allergy and shortsightedness use a threshold of 20; the other conditions use above
            // 0. Any single parent mark already gives at least 28 for either child, so these two
            // are listed exactly when some parent has them. The no-parent values 17/13 and 10/7
            // never show.
            if (20 < diseasesFragment.childsDiseases[allergy][son]) {
                diseaseName = new String[]{context.getString(R.string.allergy)};
                if (!strDescription.contains(context.getString(R.string.description_allergy))) {
                    strDescription = statData.addText(strDescription, diseaseName[0]
                            + "\n" + context.getString(R.string.description_allergy));
                }
                // Each line reads the name, "~", the float score and "%"; a score of 72 prints as
                // "72.0". The contains check keeps a line from being added twice to the same
                // builder.
                if (!strChild.toString().contains(diseaseName[0] + "~" +  childsDiseases[allergy][son] + "%\n")) {
                    strChild.append("\t\t");
                    strChild.append(statData.span(context, diseaseName[0] + "~"
                            + childsDiseases[allergy][son] + "%\n", 0, 1, R.color.myColorBlack, false));
                }

                // spanResult is shared by both sections, so in family mode a condition found for
                // both children gets its red name and blue description only once.
                if (!spanResult.toString().contains(diseaseName[0])) {
                    spanResult.append(statData.span(context, diseaseName[0], 1, 1.1f, R.color.myColorRed, false));
                    spanResult.append("\n\t");
                }
                if (!spanResult.toString().contains(context.getString(R.string.description_allergy))) {
                    spanResult.append(statData.span(context, context.getString(R.string.description_allergy),
                            2, 1, R.color.myColorBlueDark, false));
                    spanResult.append("\n");
                }

                isRisk = true;
            }

            // *** Shortsightedness ***

            if (20 < diseasesFragment.childsDiseases[shortsightedness][son]) {
                diseaseName = new String[]{context.getString(R.string.shortsightedness)};
                if (!strDescription.contains(context.getString(R.string.description_shortsightedness))) {
                    strDescription = statData.addText(strDescription, diseaseName[0]
                            + "\n" + context.getString(R.string.description_shortsightedness));
                }
                if (!strChild.toString().contains(diseaseName[0] + "~" +  childsDiseases[shortsightedness][son] + "%\n")) {
                    strChild.append("\t\t");
                    strChild.append(statData.span(context, diseaseName[0] + "~"
                            + childsDiseases[shortsightedness][son] + "%\n", 0, 1, R.color.myColorBlack, false));
                }

                if (!spanResult.toString().contains(diseaseName[0])) {
                    spanResult.append(statData.span(context, diseaseName[0], 1, 1.1f, R.color.myColorRed, false));
                    spanResult.append("\n\t");
                }
                if (!spanResult.toString().contains(context.getString(R.string.description_shortsightedness))) {
                    spanResult.append(statData.span(context, context.getString(R.string.description_shortsightedness),
                            2, 1, R.color.myColorBlueDark, false));
                    spanResult.append("\n");
                }

                isRisk = true;
            }

            // *** Migraine ***

            if (0 < diseasesFragment.childsDiseases[migraine][son]) {
                diseaseName = new String[]{context.getString(R.string.migraine)};
                if (!strDescription.contains(context.getString(R.string.description_migraine))) {
                    strDescription = statData.addText(strDescription, diseaseName[0]
                            + "\n" + context.getString(R.string.description_migraine));
                }
                if (!strChild.toString().contains(diseaseName[0] + "~" +  childsDiseases[migraine][son] + "%\n")) {
                    strChild.append("\t\t");
                    strChild.append(statData.span(context, diseaseName[0] + "~"
                            + childsDiseases[migraine][son] + "%\n", 0, 1, R.color.myColorBlack, false));
                }

                if (!spanResult.toString().contains(diseaseName[0])) {
                    spanResult.append(statData.span(context, diseaseName[0], 1, 1.1f, R.color.myColorRed, false));
                    spanResult.append("\n\t");
                }
                if (!spanResult.toString().contains(context.getString(R.string.description_migraine))) {
                    spanResult.append(statData.span(context, context.getString(R.string.description_migraine),
                            2, 1, R.color.myColorBlueDark, false));
                    spanResult.append("\n");
                }

                isRisk = true;
            }

            // *** Bite ***

            if (0 < diseasesFragment.childsDiseases[bite][son]) {
                diseaseName = new String[]{context.getString(R.string.bite_defects)};
                if (!strDescription.contains(context.getString(R.string.description_bite_defects))) {
                    strDescription = statData.addText(strDescription, diseaseName[0]
                            + "\n" + context.getString(R.string.description_bite_defects));
                }
                if (!strChild.toString().contains(diseaseName[0] + "~" +  childsDiseases[bite][son] + "%\n")) {
                    strChild.append("\t\t");
                    strChild.append(statData.span(context, diseaseName[0] + "~"
                            + childsDiseases[bite][son] + "%\n", 0, 1, R.color.myColorBlack, false));
                }
                if (!spanResult.toString().contains(diseaseName[0])) {
                    spanResult.append(statData.span(context, diseaseName[0], 1, 1.1f, R.color.myColorRed, false));
                    spanResult.append("\n\t");
                }
                if (!spanResult.toString().contains(context.getString(R.string.description_bite_defects))) {
                    spanResult.append(statData.span(context, context.getString(R.string.description_bite_defects),
                            2, 1, R.color.myColorBlueDark, false));
                    spanResult.append("\n");
                }

                isRisk = true;
            }

            // *** Diabetes ***

            if (0 < diseasesFragment.childsDiseases[diabetes][son]) {
                diseaseName = new String[]{context.getString(R.string.diabetes)};
                if (!strDescription.contains(context.getString(R.string.description_diabetes))) {
                    strDescription = statData.addText(strDescription, diseaseName[0]
                            + "\n" + context.getString(R.string.description_diabetes));
                }
                // Diabetes adds a second description to strDescription, but spanResult receives
                // only the first.
                if (!strDescription.contains(context.getString(R.string.description_diabetes_II))) {
                    strDescription = statData.addText(strDescription + "\n", context.getString(R.string.description_diabetes_II));
                }
                if (!strChild.toString().contains(diseaseName[0] + "~" +  childsDiseases[diabetes][son] + "%\n")) {
                    strChild.append("\t\t");
                    strChild.append(statData.span(context, diseaseName[0] + "~"
                            + childsDiseases[diabetes][son] + "%\n", 0, 1, R.color.myColorBlack, false));
                }

                if (!spanResult.toString().contains(diseaseName[0])) {
                    spanResult.append(statData.span(context, diseaseName[0], 1, 1.1f, R.color.myColorRed, false));
                    spanResult.append("\n\t");
                }
                if (!spanResult.toString().contains(context.getString(R.string.description_diabetes))) {
                    spanResult.append(statData.span(context, context.getString(R.string.description_diabetes),
                            2, 1, R.color.myColorBlueDark, false));
                    spanResult.append("\n");
                }

                isRisk = true;
            }

            // *** Color blindness ***

            if (0 < diseasesFragment.childsDiseases[color_blindness][son]) {
                diseaseName = new String[]{context.getString(R.string.color_blindness)};
                if (!strDescription.contains(context.getString(R.string.description_daltonism))) {
                    strDescription = statData.addText(strDescription, diseaseName[0]
                            + "\n" + context.getString(R.string.description_daltonism));
                }
                if (!strChild.toString().contains(diseaseName[0] + "~" +  childsDiseases[color_blindness][son] + "%\n")) {
                    strChild.append("\t\t");
                    strChild.append(statData.span(context, diseaseName[0] + "~"
                            + childsDiseases[color_blindness][son] + "%\n", 0, 1, R.color.myColorBlack, false));
                }
                if (!spanResult.toString().contains(diseaseName[0])) {
                    spanResult.append(statData.span(context, diseaseName[0], 1, 1.1f, R.color.myColorRed, false));
                    spanResult.append("\n\t");
                }
                if (!spanResult.toString().contains(context.getString(R.string.description_daltonism))) {
                    spanResult.append(statData.span(context, context.getString(R.string.description_daltonism),
                            2, 1, R.color.myColorBlueDark, false));
                    spanResult.append("\n");
                }

                isRisk = true;
            }
            // A child with no listed condition gets the without_diseases line instead.
            if (!isRisk) {
                strChild.append("\t\t");
                strChild.append(statData.span(context, context.getString(R.string.without_diseases),
                        0, 1, R.color.myColorBlack, false));
            }
        }
        // Adds a line break, so the daughter's descriptions start on a new line after the son's.
        if (null == strDescription) {
            strDescription = "";
        } else {
            strDescription = strDescription + "\n";
        }

        // In daughter mode strChild is still the empty builder, so no leading break is added.
        if (null != strChild && 0 < strChild.length()) {
            strChild.append("\n");
        }

        // The daughter section follows the same thresholds and text rules as the son section, with
        // scores read from the daughter column.
        if (daughter == mode || family == mode) {

            SpannableStringBuilder strDaughter = new SpannableStringBuilder();
            boolean isRisk = false;
            if (family == mode) {
                strDaughter = statData.span(context, "\t"
                        + context.getString(R.string.daughter) + ":\n",
                        1, 1.2f, R.color.myColorBlack, false);
            }

            // *** Allergy ***

            String[] diseaseName;
            if (20 < diseasesFragment.childsDiseases[allergy][daughter]) {
                diseaseName = new String[]{context.getString(R.string.allergy)};
                if (!strDescription.contains(context.getString(R.string.description_allergy))) {
                    strDescription = statData.addText(strDescription, diseaseName[0]
                            + "\n" + context.getString(R.string.description_allergy));
                }
                if (!strDaughter.toString().contains(diseaseName[0] + "~" +  childsDiseases[allergy][son] + "%\n")) {
                    strDaughter.append("\t\t");
                    // The score shown is the daughter's column.
                    strDaughter.append(statData.span(context, diseaseName[0] + "~"
                            + childsDiseases[allergy][daughter] + "%\n", 0, 1, R.color.myColorBlack, false));
                }

                    if (!spanResult.toString().contains(diseaseName[0])) {
                        spanResult.append(statData.span(context, diseaseName[0], 1, 1.1f, R.color.myColorRed, false));
                        spanResult.append("\n\t");
                    }
                    if (!spanResult.toString().contains(context.getString(R.string.description_allergy))) {
                        spanResult.append(statData.span(context, context.getString(R.string.description_allergy),
                                2, 1, R.color.myColorBlueDark, false));
                        spanResult.append("\n");
                }
                isRisk = true;
            }

            // *** Shortsightedness ***

            if (20 < diseasesFragment.childsDiseases[shortsightedness][daughter]) {
                diseaseName = new String[]{context.getString(R.string.shortsightedness)};
                if (!strDescription.contains(context.getString(R.string.description_shortsightedness))) {
                    strDescription = statData.addText(strDescription, diseaseName[0]
                            + "\n" + context.getString(R.string.description_shortsightedness));
                }
                if (!strDaughter.toString().contains(diseaseName[0] + "~" +  childsDiseases[shortsightedness][son] + "%\n")) {
                    strDaughter.append("\t\t");
                    strDaughter.append(statData.span(context, diseaseName[0] + "~"
                            + childsDiseases[shortsightedness][daughter] + "%\n", 0, 1, R.color.myColorBlack, false));
                }

                    if (!spanResult.toString().contains(diseaseName[0])) {
                        spanResult.append(statData.span(context, diseaseName[0], 1, 1.1f, R.color.myColorRed, false));
                        spanResult.append("\n\t");
                    }
                    if (!spanResult.toString().contains(context.getString(R.string.description_shortsightedness))) {
                        spanResult.append(statData.span(context, context.getString(R.string.description_shortsightedness),
                                2, 1, R.color.myColorBlueDark, false));
                        spanResult.append("\n");
                }
                isRisk = true;
            }

            // *** Migraine ***

            if (0 < diseasesFragment.childsDiseases[migraine][daughter]) {
                diseaseName = new String[]{context.getString(R.string.migraine)};
                if (!strDescription.contains(context.getString(R.string.description_migraine))) {
                    strDescription = statData.addText(strDescription, diseaseName[0]
                            + "\n" + context.getString(R.string.description_migraine));
                }
                if (!strDaughter.toString().contains(diseaseName[0] + "~" +  childsDiseases[migraine][son] + "%\n")) {
                    strDaughter.append("\t\t");
                    strDaughter.append(statData.span(context, diseaseName[0] + "~"
                            + childsDiseases[migraine][daughter] + "%\n", 0, 1, R.color.myColorBlack, false));
                }

                    if (!spanResult.toString().contains(diseaseName[0])) {
                        spanResult.append(statData.span(context, diseaseName[0], 1, 1.1f, R.color.myColorRed, false));
                        spanResult.append("\n\t");
                    }
                    if (!spanResult.toString().contains(context.getString(R.string.description_migraine))) {
                        spanResult.append(statData.span(context, context.getString(R.string.description_migraine),
                                2, 1, R.color.myColorBlueDark, false));
                        spanResult.append("\n");
                }
                isRisk = true;
            }

            // *** Bite ***
            if (0 < diseasesFragment.childsDiseases[bite][daughter]) {
                diseaseName = new String[]{context.getString(R.string.bite_defects)};
                if (!strDescription.contains(context.getString(R.string.description_bite_defects))) {
                    strDescription = statData.addText(strDescription, diseaseName[0]
                            + "\n" + context.getString(R.string.description_bite_defects));
                }
                if (!strDaughter.toString().contains(diseaseName[0] + "~" +  childsDiseases[bite][son] + "%\n")) {
                    strDaughter.append("\t\t");
                    strDaughter.append(statData.span(context, diseaseName[0] + "~"
                            + childsDiseases[bite][daughter] + "%\n", 0, 1, R.color.myColorBlack, false));
                }

                if (!spanResult.toString().contains(diseaseName[0])) {
                        spanResult.append(statData.span(context, diseaseName[0], 1, 1.1f, R.color.myColorRed, false));
                        spanResult.append("\n\t");
                    }
                    if (!spanResult.toString().contains(context.getString(R.string.description_bite_defects))) {
                        spanResult.append(statData.span(context, context.getString(R.string.description_bite_defects),
                                2, 1, R.color.myColorBlueDark, false));
                        spanResult.append("\n");
                }
                isRisk = true;
            }

            // *** Diabetes ***

            if (0 < diseasesFragment.childsDiseases[diabetes][daughter]) {
                diseaseName = new String[]{context.getString(R.string.diabetes)};
                if (!strDescription.contains(context.getString(R.string.description_diabetes))) {
                    strDescription = statData.addText(strDescription, diseaseName[0]
                            + "\n" + context.getString(R.string.description_diabetes));
                }
                if (!strDescription.contains(context.getString(R.string.description_diabetes_II))) {
                    strDescription = statData.addText(strDescription + "\n", context.getString(R.string.description_diabetes_II));
                }
                if (!strDaughter.toString().contains(diseaseName[0] + "~" +  childsDiseases[diabetes][son] + "%\n")) {
                    strDaughter.append("\t\t");
                    strDaughter.append(statData.span(context, diseaseName[0] + "~"
                            + childsDiseases[diabetes][daughter] + "%\n", 0, 1, R.color.myColorBlack, false));
                }

                    if (!spanResult.toString().contains(diseaseName[0])) {
                        spanResult.append(statData.span(context, diseaseName[0], 1, 1.1f, R.color.myColorRed, false));
                        spanResult.append("\n\t");
                    }
                    if (!spanResult.toString().contains(context.getString(R.string.description_diabetes))) {
                        spanResult.append(statData.span(context, context.getString(R.string.description_diabetes),
                                2, 1, R.color.myColorBlueDark, false));
                        spanResult.append("\n");
                }
                isRisk = true;
            }

            // *** Color blindness ***

            if (0 < diseasesFragment.childsDiseases[color_blindness][daughter] || diseases[color_blindness][1]) {
                diseaseName = new String[]{context.getString(R.string.color_blindness)};
                if (100 > diseasesFragment.childsDiseases[color_blindness][daughter] && 0 < diseasesFragment.childsDiseases[color_blindness][daughter]) {
                    if (!strDescription.contains(context.getString(R.string.description_pathogen_carrier))) {
                        strDescription = statData.addText(strDescription, diseaseName[0]
                                + "\n" + context.getString(R.string.description_pathogen_carrier));
                    }

                    if (!spanResult.toString().contains(diseaseName[0])) {
                        spanResult.append(statData.span(context, diseaseName[0], 1, 1.1f, R.color.myColorRed, false));
                        spanResult.append("\n\t");
                    }
                    if (!spanResult.toString().contains(context.getString(R.string.description_pathogen_carrier))) {
                        spanResult.append(statData.span(context, context.getString(R.string.description_pathogen_carrier),
                                2, 1, R.color.myColorRed, false));
                        spanResult.append("\n");
                    }
                } else if (100 <= diseasesFragment.childsDiseases[color_blindness][daughter]) {
                    if (!strDescription.contains(context.getString(R.string.description_daltonism))) {
                        strDescription = statData.addText(strDescription, diseaseName[0]
                                + "\n" + context.getString(R.string.description_daltonism));
                    }
                        if (!spanResult.toString().contains(diseaseName[0])) {
                            spanResult.append(statData.span(context, diseaseName[0], 1, 1.1f, R.color.myColorRed, false));
                            spanResult.append("\n\t");
                        }
                        if (!spanResult.toString().contains(context.getString(R.string.description_daltonism))) {
                            spanResult.append(statData.span(context, context.getString(R.string.description_daltonism),
                                    2, 1, R.color.myColorBlueDark, false));
                            spanResult.append("\n");
                    }
                } else if (0 == diseasesFragment.childsDiseases[color_blindness][daughter]) {
                    if (!strDescription.contains(context.getString(R.string.description_pathogen_carrier))) {
                        strDescription = statData.addText(strDescription, diseaseName[0]
                                + "\n" + context.getString(R.string.description_pathogen_carrier));
                    }

                    if (!spanResult.toString().contains(diseaseName[0])) {
                        spanResult.append(statData.span(context, diseaseName[0], 1, 1.1f, R.color.myColorRed, false));
                        spanResult.append("\n\t");
                    }
                    if (!spanResult.toString().contains(context.getString(R.string.description_pathogen_carrier))) {
                        spanResult.append(statData.span(context, context.getString(R.string.description_pathogen_carrier),
                                2, 1, R.color.myColorRed, false));
                        spanResult.append("\n");
                    }
                }
                strDaughter.append("\t\t");
                // Above 0 the value is followed by "%"; at 0 the bearer text stands alone.
                if (!strDaughter.toString().contains(diseaseName[0] + "~" + (0 < diseasesFragment.childsDiseases[color_blindness][daughter]
                        ? (diseasesFragment.childsDiseases[color_blindness][daughter] + "%") : context.getString(R.string.bearer)) + "\n")) {
                    strDaughter.append(statData.span(context, diseaseName[0] + "~" + (0 < diseasesFragment.childsDiseases[color_blindness][daughter]
                            ? (diseasesFragment.childsDiseases[color_blindness][daughter] + "%") : context.getString(R.string.bearer)) + "\n",
                            0, 1, R.color.myColorBlack, false));
                }
                isRisk = true;
            }

            // As for the son, a daughter with nothing listed gets the without_diseases line.
            if (!isRisk) {
                strDaughter.append("\t\t");
                strDaughter.append(statData.span(context, context.getString(R.string.without_diseases),
                        0, 1, R.color.myColorBlack, false));
            }

            // The daughter text goes after the son text; in daughter mode strChild was empty, so
            // the result is the daughter text alone.
            strChild = strChild.append(strDaughter);
        }

       // Built from everything this run appended to spanResult, so after a family run it covers
       // both children.
       spanDescription = new SpannableString(SpannableString.valueOf(spanResult));

        // Returns the per-child lines; loadResultFragment ignores them and reads spanDescription
        // instead.
        return strChild;
    }
}
