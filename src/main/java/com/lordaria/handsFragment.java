/*
 * Collects each parent's visible handedness, plus an optional hidden genetic code from two hand
 * tests, and turns them into the child's predicted handedness percentages and a genetic
 * predisposition breakdown. Parent choices, genetic codes, child result arrays and the inflated
 * root view are static fields, so the static helpers and the nested click listener read and write
 * the same state as the instance code. onCreateView wires the tab group and the floating button.
 * Both of these call setModeFragment, which shows either the hand card through activateHandedCard
 * or the result page through loadResultFragment and loadMainResult. The results are computed by
 * setHandedChild, which uses getGeneticsHanded as a base table and does nothing until both parents
 * have a visible hand.
 */
package com.lordaria;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class handsFragment extends Fragment {

    /**
     * Child's visible-hand percentages, indexed by right_handed (0), left_handed (1) and
     * both_handed (2). setHandedChild replaces the whole array for each parent combination, and
     * every combination it writes sums to 100. The starting values are the ones it assigns for two
     * right-handed parents.
     */
    static float[] handed_child = {
            89.0f, //::RIGHT_handed
            10.0f, //::LEFT_handed
            1.0f};//ambidexter
    /**
     * Child's genetic predisposition percentages, using the same indices as handed_child. They
     * stay at -1 until setHandedChild runs with both parents set. getSpanHanded lists only entries
     * above 0, so the -1 start values produce no lines.
     */
    static float[] child_genetics_handed = {-1, -1, -1};
    /**
     * Visible hand of each parent: -1 while unchosen, otherwise right_handed, left_handed or
     * both_handed. Both must be 0 or more before setHandedChild computes anything or
     * setVisibilityForFab_done shows the done button.
     */
    static int mother_handed = -1;
    static int father_handed = -1;
    /**
     * Hidden genetic code for a parent. It is -1 when unset, 100 for right, 50 for left, and 10 or
     * 0 for the ambidextrous cases set by the hand tests. setNeedHiddenSituation and
     * getGeneticsHanded branch only on these exact values.
     */
    private static int mother_genetics_handed = -1;
    /**
     * Same coding as mother_genetics_handed, for the father.
     */
    private static int father_genetics_handed = -1;
    /**
     * Context of the container view, taken in onCreateView. It is kept static so listeners and
     * setVisibilityForFab_done can use it without an instance.
     */
    static Context handsContext;
    /**
     * Which parent is being edited: mother (0) or father (1).
     */
    static int mode = 0;
    /**
     * Becomes true once the user advances with the floating button or a result is loaded.
     * setModeFragment enables the result tab from it. It is static, so it keeps its value for
     * later instances of the fragment in the same process.
     */
    static boolean bOk = false;
    /**
     * Anchor view passed to QuiVentur.initializeOfSnackbar when setNeedHiddenSituation reports a
     * parent's genetic code.
     */
    static ViewGroup mainLayout = null;

    /**
     * mode_fragment is only ever assigned handed_mode or result_mode; the numbers have meaning
     * only as switch labels.
     */
    private final int handed_mode = 3;
    private final int result_mode = 4;
    private int mode_fragment = handed_mode;  // start fragment
    /**
     * These three values are both the stored states of mother_handed and father_handed and the
     * indices into handed_child and child_genetics_handed, so they must stay 0, 1 and 2.
     */
    static final int right_handed = 0;
    static final int left_handed = 1;
    static final int both_handed = 2;
    /**
     * Compared against mode and against the gender argument of setNeedHiddenSituation.
     */
    static final int mother = 0;
    static final int father = 1;
    RadioGroup properties = null;
    /**
     * Root of the inflated layout, replaced on every onCreateView. The static helpers and
     * onHiddenHandedClick find all their views through it.
     */
    private static View mainView = null;
    RadioButton rbMotherRight;
    RadioButton rbMotherLeft;
    RadioButton rbFatherRight;
    RadioButton rbFatherLeft;
    /**
     * Assigned in activateHandedCard. Until then the mother and father click handlers that
     * reference them must not run.
     */
    RadioButton rbMotherAmbidexter = null;
    RadioButton rbFatherAmbidexter = null;
    /**
     * Two hand tests per parent, each with a right and a left option. onHiddenHandedClick combines
     * the answers into the parent's genetic code.
     */
    RadioButton rbMotherGeneticsFirstRight;
    RadioButton rbMotherGeneticsFirstLeft;
    RadioButton rbMotherGeneticsSecondRight;
    RadioButton rbMotherGeneticsSecondLeft;
    RadioButton rbFatherGeneticsFirstRight;
    RadioButton rbFatherGeneticsFirstLeft;
    RadioButton rbFatherGeneticsSecondRight;
    RadioButton rbFatherGeneticsSecondLeft;

    private final String[] feet = new String[]{"3'", "4'", "5'", "6'", "7'", "8'"};
    private final String[] inches = new String[]{"0''", "1''", "2''", "3''", "4''", "5''", "6''", "7''", "8''", "9''", "10''", "11''"};
    /**
     * Host for the result dialog, except on non-tablet devices in landscape, where loadMainResult
     * uses upperLayout instead.
     */
    private FrameLayout frame = null;
    private FloatingActionButton fab_height = null;

    public handsFragment() {}

    /**
     * Returns null when there is no container, so nothing is inflated. The layout is shared with
     * other property pages: the body type, body shape and height tabs are hidden and the unrelated
     * cards are hidden later by setModeFragment. The tab listener and the floating button both end
     * in setModeFragment, so mode_fragment must be updated before that call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        if (null == container)
            return null;

        mainView = inflater.inflate(R.layout.height, container, false);
        handsContext = container.getContext();
        frame = (FrameLayout) mainView.findViewById(R.id.frame);
        mainLayout = (ViewGroup) mainView.findViewById(R.id.mainLayout);

        // A snackbar left by another screen would otherwise stay over this layout.
        if (null != QuiVentur.snackbar && QuiVentur.snackbar.isShown())
            QuiVentur.snackbar.dismiss();

        properties = (RadioGroup) mainView.findViewById(R.id.properties);
        properties.findViewById(R.id.prop_body_type).setVisibility(View.GONE);
        properties.findViewById(R.id.prop_body_shape).setVisibility(View.GONE);
        properties.findViewById(R.id.prop_height).setVisibility(View.GONE);
        properties.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.prop_back:
                        // Leaving through the back tab finishes the activity. An interstitial is
                        // shown unless the device is a tablet with the large-screen mode on.
                        getActivity().finish();
                        if (!statData.isTablet(handsContext) || !tabsAdapter.bModeLargeScreen)
                            QuiVentur.displayInterstitial(handsContext);
                        break;
                    case R.id.prop_handed:
                        mode_fragment = handed_mode;
                        break;
                    case R.id.prop_result:
                        mode_fragment = result_mode;
                        break;
                }

                // This runs for every checked id, including prop_back after finish(), and redraws
                // the page for the current mode_fragment.
                setModeFragment(handsContext);
            }
        });

        // These titles only switch mode and swap their highlight. Unlike the parent titles in
        // activateHandedCard, they do not change which parent's controls are visible.
        final TextView tvTitleFathers = (TextView) mainView.findViewById(R.id.titleFathers);
        final TextView tvTitleMothers = (TextView) mainView.findViewById(R.id.titleMothers);
        tvTitleMothers.setText(getString(R.string.mother_s));
        tvTitleMothers.setClickable(true);
        tvTitleMothers.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mode = mother;
                statData.setBackgroundDrawable(handsContext, tvTitleMothers, R.drawable.text_space);
                statData.setBackgroundDrawable(handsContext, tvTitleFathers, R.drawable.text_space_on_transparent);
            }
        });
        tvTitleFathers.setText(getString(R.string.father_s));
        tvTitleFathers.setClickable(true);
        tvTitleFathers.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mode = father;
                statData.setBackgroundDrawable(handsContext, tvTitleMothers, R.drawable.text_space_on_transparent);
                statData.setBackgroundDrawable(handsContext, tvTitleFathers, R.drawable.text_space);
            }
        });

        fab_height = (FloatingActionButton) mainView.findViewById(R.id.fab_height);
        // bOk is set before setModeFragment so the result tab is drawn enabled. From the hand page
        // the button moves to the result page; on the result page it hides itself and redraws the
        // same page.
        fab_height.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bOk = true;

                switch (mode_fragment) {
                    case handed_mode:
                        mode_fragment = result_mode;
                        break;
                    case result_mode:
                        fab_height.setVisibility(View.GONE);
                        break;
                }

                setModeFragment(handsContext);
            }
        });
        // Hidden at first; setVisibilityForFab_done decides its state after the first
        // setModeFragment.
        fab_height.setVisibility(View.GONE);

        // setModeFragment must come first because it runs activateHandedCard, which assigns the
        // radio button fields and parent selection that setVisibilityForFab_done then reads.
        setModeFragment(handsContext);
        setVisibilityForFab_done();

        return mainView;
    }

    /**
     * Wires the hand card each time handed_mode is shown, looking up views and attaching listeners
     * again. The radio button fields are assigned before the final parent title click at the end,
     * because the title handlers call performClick on them. The earlier tvActualWorkHand click
     * touches only its own panel, so it does not need them.
     */
    private void activateHandedCard(final Context context) {
        final TextView tvMothers = (TextView) mainView.findViewById(R.id.mother_handed_title);
        final TextView tvFathers = (TextView) mainView.findViewById(R.id.father_handed_title);
        // Hint, predisposition panel and genetic description text, always hidden or shown together
        // through animationAction.
        final View[] viewGenetics = new View[]{
                mainView.findViewById(R.id.hint),
                mainView.findViewById(R.id.genetic_predisposition),
                mainView.findViewById(R.id.genetic_handed)};

        tvMothers.setText(context.getString(R.string.mother_s));
        tvMothers.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mode = mother;
                tvMothers.setBackground(statData.getDrawable(context, R.drawable.text_space));
                tvFathers.setBackground(statData.getDrawable(context, R.drawable.text_space_on_transparent));

                final View[] mother = new View[]{
                        mainView.findViewById(R.id.mother_actual_handed),
                        mainView.findViewById(R.id.rgHanded_mother),
                        mainView.findViewById(R.id.first_mother_hand_test),
                        mainView.findViewById(R.id.second_mother_hand_test)};
                final View[] father = new View[]{
                        mainView.findViewById(R.id.father_actual_handed),
                        mainView.findViewById(R.id.rgHanded_father),
                        mainView.findViewById(R.id.first_father_hand_test),
                        mainView.findViewById(R.id.second_father_hand_test)};

                // The other parent's controls are set INVISIBLE rather than GONE, so they keep
                // their space in the layout while hidden.
                for (int index = 0; index < mother.length; index++)
                    mother[index].setVisibility(View.VISIBLE);
                for (int index = 0; index < father.length; index++)
                    father[index].setVisibility(View.INVISIBLE);

                // Switching parent closes an open predisposition panel and hint, so test answers
                // shown for one parent are never left on screen for the other.
                if (View.VISIBLE == mainView.findViewById(R.id.genetic_predisposition).getVisibility())
                    mainView.findViewById(R.id.genetic_predisposition).setVisibility(View.GONE);
                if (View.VISIBLE == mainView.findViewById(R.id.hint).getVisibility())
                    mainView.findViewById(R.id.hint).setVisibility(View.GONE);

                // performClick runs the radio button's handler as if tapped. The default branch
                // covers -1, so the first opening selects right-handed, and that handler then sets
                // the hidden code to 100.
                switch (mother_handed) {
                    case handsFragment.right_handed:
                        rbMotherRight.performClick();
                        break;
                    case handsFragment.left_handed:
                        rbMotherLeft.performClick();
                        break;
                    case handsFragment.both_handed:
                        rbMotherAmbidexter.performClick();
                        break;
                    default:
                        rbMotherRight.performClick();
                }
            }
        });
        tvFathers.setText(context.getString(R.string.father_s));
        tvFathers.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mode = father;
                tvFathers.setBackground(statData.getDrawable(context, R.drawable.text_space));
                tvMothers.setBackground(statData.getDrawable(context, R.drawable.text_space_on_transparent));

                final View[] mother = new View[]{
                        mainView.findViewById(R.id.mother_actual_handed),
                        mainView.findViewById(R.id.rgHanded_mother),
                        mainView.findViewById(R.id.first_mother_hand_test),
                        mainView.findViewById(R.id.second_mother_hand_test)};
                final View[] father = new View[]{
                        mainView.findViewById(R.id.father_actual_handed),
                        mainView.findViewById(R.id.rgHanded_father),
                        mainView.findViewById(R.id.first_father_hand_test),
                        mainView.findViewById(R.id.second_father_hand_test)};

                for (int index = 0; index < father.length; index++)
                    father[index].setVisibility(View.VISIBLE);
                for (int index = 0; index < mother.length; index++)
                    mother[index].setVisibility(View.INVISIBLE);

                if (View.VISIBLE == mainView.findViewById(R.id.genetic_predisposition).getVisibility())
                    mainView.findViewById(R.id.genetic_predisposition).setVisibility(View.GONE);
                if (View.VISIBLE == mainView.findViewById(R.id.hint).getVisibility())
                    mainView.findViewById(R.id.hint).setVisibility(View.GONE);

                // Same restore as for the mother. An unchosen father (-1) is preselected as
                // right-handed, with code 100.
                switch (handsFragment.father_handed) {
                    case handsFragment.right_handed:
                        rbFatherRight.performClick();
                        break;
                    case handsFragment.left_handed:
                        rbFatherLeft.performClick();
                        break;
                    case handsFragment.both_handed:
                        rbFatherAmbidexter.performClick();
                        break;
                    default:
                        rbFatherRight.performClick();
                }
            }
        });

        final TextView tvActualWorkHand = (TextView) mainView.findViewById(R.id.actual_handed);
        // Toggles the actual-situation panel and flips the arrow under the title to match it.
        tvActualWorkHand.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                final LinearLayout linearLayout = (LinearLayout) mainView.findViewById(R.id.actual_situation);
                if (View.VISIBLE == linearLayout.getVisibility()) {
                    linearLayout.setVisibility(View.GONE);
                    tvActualWorkHand.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, statData.getDrawable(context, R.drawable.triangle_down));
                } else {
                    linearLayout.setVisibility(View.VISIBLE);
                    tvActualWorkHand.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, statData.getDrawable(context, R.drawable.triangle_up));

                    if (null != QuiVentur.snackbar && QuiVentur.snackbar.isShown())
                        QuiVentur.snackbar.dismiss();
                }
            }
        });
        // This toggle and the second performClick near the end cancel out. The panel ends in the
        // visibility it had before this method ran, with the arrow drawable set to match.
        tvActualWorkHand.performClick();

        // The genetics views start hidden. They open only through bnPredisposition.
        for (View aViewGenetics : viewGenetics)
            animationAction.setVisibility(aViewGenetics, View.GONE);

        final Button bnPredisposition = (Button) mainView.findViewById(R.id.button_genetic_handed);
        bnPredisposition.setVisibility(View.GONE);
        // Opening the panel hides the button itself, clears the description, and asks
        // setNeedHiddenSituation to highlight the stored test answers and report the code in a
        // snackbar. The label offers the other hand: a right-handed parent sees the left
        // predisposition text, and any other visible hand sees the right one.
        bnPredisposition.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                LinearLayout linearLayout = (LinearLayout) mainView.findViewById(R.id.genetic_predisposition);
                if (View.VISIBLE == linearLayout.getVisibility()) {
                    if (null != QuiVentur.snackbar && QuiVentur.snackbar.isShown())
                        QuiVentur.snackbar.dismiss();
                    for (View aViewGenetics : viewGenetics)
                        animationAction.setVisibility(aViewGenetics, View.GONE);

                } else {
                    bnPredisposition.setVisibility(View.GONE);

                    mainView.findViewById(R.id.genetic_handed).setVisibility(View.VISIBLE);
                    for (View aViewGenetics : viewGenetics)
                        animationAction.setVisibility(aViewGenetics, View.VISIBLE);
                    ((TextView) mainView.findViewById(R.id.genetic_handed)).setText(null);

                    // bn.getText() - меняется при переключении в режим актуального рабочее руки..
                    if (father == mode) { //mode == father
                        bnPredisposition.setText((handsFragment.father_handed == right_handed) ? context.getString(R.string.genetic_predisposition_left) : context.getString(R.string.genetic_predisposition_right));
                        setNeedHiddenSituation(context, father_genetics_handed, father);
                    } else { //mode == mother
                        bnPredisposition.setText((handsFragment.mother_handed == right_handed) ? context.getString(R.string.genetic_predisposition_left) : context.getString(R.string.genetic_predisposition_right));
                        setNeedHiddenSituation(context, mother_genetics_handed, mother);
                    }
                }
            }
        });

        // Each test button is given the other test's right button. Its listener reads whether that
        // button is checked to work out the pair of answers.
        rbMotherGeneticsFirstRight = (RadioButton) mainView.findViewById(R.id.first_mother_right);
        rbMotherGeneticsFirstLeft = (RadioButton) mainView.findViewById(R.id.first_mother_left);
        rbMotherGeneticsSecondRight = (RadioButton) mainView.findViewById(R.id.second_mother_right);
        rbMotherGeneticsSecondLeft = (RadioButton) mainView.findViewById(R.id.second_mother_left);
        rbMotherGeneticsFirstRight.setOnClickListener(new onHiddenHandedClick(context, rbMotherGeneticsSecondRight));
        rbMotherGeneticsFirstLeft.setOnClickListener(new onHiddenHandedClick(context, rbMotherGeneticsSecondRight));
        rbMotherGeneticsSecondRight.setOnClickListener(new onHiddenHandedClick(context, rbMotherGeneticsFirstRight));
        rbMotherGeneticsSecondLeft.setOnClickListener(new onHiddenHandedClick(context, rbMotherGeneticsFirstRight));

        rbFatherGeneticsFirstRight = (RadioButton) mainView.findViewById(R.id.first_father_right);
        rbFatherGeneticsFirstLeft = (RadioButton) mainView.findViewById(R.id.first_father_left);
        rbFatherGeneticsSecondRight = (RadioButton) mainView.findViewById(R.id.second_father_right);
        rbFatherGeneticsSecondLeft = (RadioButton) mainView.findViewById(R.id.second_father_left);
        rbFatherGeneticsFirstRight.setOnClickListener(new onHiddenHandedClick(context, rbFatherGeneticsSecondRight));
        rbFatherGeneticsFirstLeft.setOnClickListener(new onHiddenHandedClick(context, rbFatherGeneticsSecondRight));
        rbFatherGeneticsSecondRight.setOnClickListener(new onHiddenHandedClick(context, rbFatherGeneticsFirstRight));
        rbFatherGeneticsSecondLeft.setOnClickListener(new onHiddenHandedClick(context, rbFatherGeneticsFirstRight));

        // The right and left handlers for both parents follow the same steps: set the default code
        // when needed, store the hand, highlight the selection, refresh the label, and show a
        // closed predisposition button.
        rbMotherRight = (RadioButton) mainView.findViewById(R.id.right_handed_mother);
        rbMotherRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A default hidden code is set when none exists or the visible hand changes, so a
                // result already chosen in the hand tests is kept when the same hand is reselected.
                if (mother_handed != right_handed || -1 == mother_genetics_handed) mother_genetics_handed = 100;
                mother_handed = right_handed;

                statData.setBackgroundDrawable(context, rbMotherRight, R.drawable.text_space);
                statData.setBackgroundDrawable(context, rbMotherLeft, R.drawable.text_space_on_transparent);
                statData.setBackgroundDrawable(context, rbMotherAmbidexter, R.drawable.text_space_on_transparent);
                setInfoHanded(context, (TextView) mainView.findViewById(R.id.mother_actual_handed));

                // When the button was hidden, as after choosing ambidextrous, it is shown again
                // and the genetics views are collapsed, so a new selection always starts with the
                // panel closed.
                if (View.VISIBLE != bnPredisposition.getVisibility()) {
                    bnPredisposition.setVisibility(View.VISIBLE);
                    for (View aViewGenetics : viewGenetics)
                        animationAction.setVisibility(aViewGenetics, View.GONE);
                }
                // A right-handed parent is offered the left-hand predisposition test.
                bnPredisposition.setText(context.getString(R.string.genetic_predisposition_left));
                setVisibilityForFab_done();
            }
        });
        rbMotherLeft = (RadioButton) mainView.findViewById(R.id.left_handed_mother);
        rbMotherLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as for right-handed, with 50 as the left-handed default. Picking left
                // again keeps a code already set by the tests.
                if (mother_handed != left_handed || -1 == mother_genetics_handed) mother_genetics_handed = 50;
                mother_handed = left_handed;

                statData.setBackgroundDrawable(context, rbMotherRight, R.drawable.text_space_on_transparent);
                statData.setBackgroundDrawable(context, rbMotherLeft, R.drawable.text_space);
                statData.setBackgroundDrawable(context, rbMotherAmbidexter, R.drawable.text_space_on_transparent);
                setInfoHanded(context, (TextView) mainView.findViewById(R.id.mother_actual_handed));

                if (View.VISIBLE != bnPredisposition.getVisibility()) {
                    bnPredisposition.setVisibility(View.VISIBLE);
                    for (View aViewGenetics : viewGenetics)
                        animationAction.setVisibility(aViewGenetics, View.GONE);
                }
                bnPredisposition.setText(context.getString(R.string.genetic_predisposition_right));
                setVisibilityForFab_done();
            }
        });

        rbMotherAmbidexter = (RadioButton) mainView.findViewById(R.id.ambidexter_mother);
        rbMotherAmbidexter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An ambidextrous parent gets code 0 unconditionally and is given no hand test, so
                // the predisposition button and panel are hidden.
                mother_handed = both_handed;
                mother_genetics_handed = 0;

                statData.setBackgroundDrawable(context, rbMotherRight, R.drawable.text_space_on_transparent);
                statData.setBackgroundDrawable(context, rbMotherLeft, R.drawable.text_space_on_transparent);
                statData.setBackgroundDrawable(context, rbMotherAmbidexter, R.drawable.text_space);
                setInfoHanded(context, (TextView) mainView.findViewById(R.id.mother_actual_handed));

                bnPredisposition.setVisibility(View.GONE);
                for (View aViewGenetics : viewGenetics)
                    animationAction.setVisibility(aViewGenetics, View.GONE);

                // Called after every parent choice because choosing the second parent is what
                // makes the done button appear.
                setVisibilityForFab_done();
            }
        });

        rbFatherRight = (RadioButton) mainView.findViewById(R.id.right_handed_father);
        rbFatherRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Father version of the same rule: code 100 when unset or when switching to right.
                if (father_handed != right_handed || -1 == father_genetics_handed) father_genetics_handed = 100;
                father_handed = right_handed;

                statData.setBackgroundDrawable(context, rbFatherRight, R.drawable.text_space);
                statData.setBackgroundDrawable(context, rbFatherLeft, R.drawable.text_space_on_transparent);
                statData.setBackgroundDrawable(context, rbFatherAmbidexter, R.drawable.text_space_on_transparent);
                setInfoHanded(context, (TextView) mainView.findViewById(R.id.father_actual_handed));

                if (View.VISIBLE != bnPredisposition.getVisibility()) {
                    bnPredisposition.setVisibility(View.VISIBLE);
                    for (View aViewGenetics : viewGenetics)
                        animationAction.setVisibility(aViewGenetics, View.GONE);
                }
                bnPredisposition.setText(context.getString(R.string.genetic_predisposition_left));
                setVisibilityForFab_done();
            }
        });
        rbFatherLeft = (RadioButton) mainView.findViewById(R.id.left_handed_father);
        rbFatherLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Father version: code 50 when unset or when switching to left.
                if (father_handed != left_handed || -1 == father_genetics_handed) father_genetics_handed = 50;
                father_handed = left_handed;

                statData.setBackgroundDrawable(context, rbFatherRight, R.drawable.text_space_on_transparent);
                statData.setBackgroundDrawable(context, rbFatherLeft, R.drawable.text_space);
                statData.setBackgroundDrawable(context, rbFatherAmbidexter, R.drawable.text_space_on_transparent);
                setInfoHanded(context, (TextView) mainView.findViewById(R.id.father_actual_handed));

                if (View.VISIBLE != bnPredisposition.getVisibility()) {
                    bnPredisposition.setVisibility(View.VISIBLE);
                    for (View aViewGenetics : viewGenetics)
                        animationAction.setVisibility(aViewGenetics, View.GONE);
                }
                bnPredisposition.setText(context.getString(R.string.genetic_predisposition_right));
                setVisibilityForFab_done();
            }
        });

        rbFatherAmbidexter = (RadioButton) mainView.findViewById(R.id.ambidexter_father);
        rbFatherAmbidexter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ambidextrous father: code 0 and no hand test, mirroring the mother's handler.
                father_handed = both_handed;
                father_genetics_handed = 0;

                statData.setBackgroundDrawable(context, rbFatherRight, R.drawable.text_space_on_transparent);
                statData.setBackgroundDrawable(context, rbFatherLeft, R.drawable.text_space_on_transparent);
                statData.setBackgroundDrawable(context, rbFatherAmbidexter, R.drawable.text_space);
                setInfoHanded(context, (TextView) mainView.findViewById(R.id.father_actual_handed));

                bnPredisposition.setVisibility(View.GONE);
                for (View aViewGenetics : viewGenetics)
                    animationAction.setVisibility(aViewGenetics, View.GONE);

                setVisibilityForFab_done();
            }
        });

        // Clicking the current parent's title makes that parent's controls visible and reselects
        // their stored hand. That also sets the default hidden code and refreshes the done button.
        tvActualWorkHand.performClick();
        if (father == mode)
            tvFathers.performClick();
        else
            tvMothers.performClick();

        if (null != QuiVentur.snackbar && QuiVentur.snackbar.isShown())
            QuiVentur.snackbar.dismiss();

    }

    /**
     * Highlights the two test answers that produce a genetic code, using backgrounds rather than
     * checked state. The mapping is the reverse of onHiddenHandedClick: first right with second
     * right gives 100, first right with second left gives 10, first left with second right gives
     * 0, and first left with second left gives 50. The default branch also covers -1 and draws the
     * 100 pair. Afterwards it shows a snackbar describing the stored code of the parent given by
     * gender.
     */
    private static void setNeedHiddenSituation(final Context context, final int genetics_handed, final int gender) {
        RadioButton[] need;
        RadioButton[] dislike;

        switch (genetics_handed) {
            case 0:
                if (father == gender) {
                    need = new RadioButton[]{(RadioButton) mainView.findViewById(R.id.second_father_right), (RadioButton) mainView.findViewById(R.id.first_father_left)};
                    dislike = new RadioButton[]{(RadioButton) mainView.findViewById(R.id.second_father_left), (RadioButton) mainView.findViewById(R.id.first_father_right)};
                } else {
                    need = new RadioButton[]{(RadioButton) mainView.findViewById(R.id.second_mother_right), (RadioButton) mainView.findViewById(R.id.first_mother_left)};
                    dislike = new RadioButton[]{(RadioButton) mainView.findViewById(R.id.second_mother_left), (RadioButton) mainView.findViewById(R.id.first_mother_right)};
                }
                break;
            case 10:
                if (father == gender) {
                    need = new RadioButton[]{(RadioButton) mainView.findViewById(R.id.second_father_left), (RadioButton) mainView.findViewById(R.id.first_father_right)};
                    dislike = new RadioButton[]{(RadioButton) mainView.findViewById(R.id.second_father_right), (RadioButton) mainView.findViewById(R.id.first_father_left)};
                } else {
                    need = new RadioButton[]{(RadioButton) mainView.findViewById(R.id.second_mother_left), (RadioButton) mainView.findViewById(R.id.first_mother_right)};
                    dislike = new RadioButton[]{(RadioButton) mainView.findViewById(R.id.second_mother_right), (RadioButton) mainView.findViewById(R.id.first_mother_left)};
                }
                break;
            case 50:
                if (father == gender) {
                    need = new RadioButton[]{(RadioButton) mainView.findViewById(R.id.second_father_left), (RadioButton) mainView.findViewById(R.id.first_father_left)};
                    dislike = new RadioButton[]{(RadioButton) mainView.findViewById(R.id.second_father_right), (RadioButton) mainView.findViewById(R.id.first_father_right)};
                } else {
                    need = new RadioButton[]{(RadioButton) mainView.findViewById(R.id.second_mother_left), (RadioButton) mainView.findViewById(R.id.first_mother_left)};
                    dislike = new RadioButton[]{(RadioButton) mainView.findViewById(R.id.second_mother_right), (RadioButton) mainView.findViewById(R.id.first_mother_right)};
                }
                break;
            default:
                if (father == gender) {
                    need = new RadioButton[]{(RadioButton) mainView.findViewById(R.id.second_father_right), (RadioButton) mainView.findViewById(R.id.first_father_right)};
                    dislike = new RadioButton[]{(RadioButton) mainView.findViewById(R.id.second_father_left), (RadioButton) mainView.findViewById(R.id.first_father_left)};
                } else {
                    need = new RadioButton[]{(RadioButton) mainView.findViewById(R.id.second_mother_right), (RadioButton) mainView.findViewById(R.id.first_mother_right)};
                    dislike = new RadioButton[]{(RadioButton) mainView.findViewById(R.id.second_mother_left), (RadioButton) mainView.findViewById(R.id.first_mother_left)};
                }
                break;
        }

        // Matching answers get the selected background and the other two get the transparent one,
        // so the picture shows a single consistent combination.
        for (RadioButton aNeed : need) aNeed.setBackground(statData.getDrawable(context, R.drawable.text_space));
        for (RadioButton aDislike : dislike) {
            aDislike.setBackground(statData.getDrawable(context, R.drawable.text_space_on_transparent));
        }

        // The message depends on the code and the visible hand. Code 50 reads as 100% left-handed
        // only for a left-handed parent, and as hidden left-handedness otherwise. Codes 10 and 0
        // read as 100% ambidextrous only for an ambidextrous parent, otherwise as hidden
        // ambidextrousness. Any higher code reads as 100% right-handed for a right-handed parent,
        // and otherwise as hidden ambidextrousness. For example, a right-handed father with code 0
        // gets the hidden ambidextrousness text.
        if (father == gender && -1 < father_genetics_handed) {
            QuiVentur.initializeOfSnackbar(context,
                    handsFragment.mainLayout,
                    context.getString(R.string.father) + ": " + (50 == father_genetics_handed ? (handsFragment.left_handed != father_handed) ? context.getString(R.string.hided_left_handed) : "100% " + context.getString(R.string.genetic_left_handed) :
                            10 >= father_genetics_handed ? (handsFragment.both_handed == father_handed) ? "100% " + context.getString(R.string.genetic_ambidexter) : context.getString(R.string.hided_ambidextrousness) :
                                    (handsFragment.right_handed == father_handed) ? "100% " + context.getString(R.string.genetic_right_handed) : context.getString(R.string.hided_ambidextrousness)),
                    context.getString(android.R.string.ok), null);
        } else if (mother == gender && -1 < mother_genetics_handed) {
            QuiVentur.initializeOfSnackbar(context,
                    handsFragment.mainLayout,
                    context.getString(R.string.mother) + ": " + (50 == mother_genetics_handed ? (handsFragment.left_handed != mother_handed) ? context.getString(R.string.hided_left_handed) : "100% " + context.getString(R.string.genetic_left_handed) :
                            10 >= mother_genetics_handed ? (handsFragment.both_handed == mother_handed) ? "100% " + context.getString(R.string.genetic_ambidexter) : context.getString(R.string.hided_ambidextrousness) :
                                    (handsFragment.right_handed == mother_handed) ? "100% " + context.getString(R.string.genetic_right_handed) : context.getString(R.string.hided_ambidextrousness)),
                    context.getString(android.R.string.ok), null);
        }
    }

    /**
     * Listener shared by all eight test buttons. It tells them apart by view id and holds the
     * button of the other test whose checked state decides the code. Both first-test buttons read
     * the second test's right button, and both second-test buttons read the first test's right
     * button. An unanswered other test therefore counts as a left answer.
     */
    private static class onHiddenHandedClick implements View.OnClickListener {
        private Context context = null;
        private RadioButton radioButtonForTest = null;

        public onHiddenHandedClick(Context ctx, RadioButton rb) {
            context = ctx;
            radioButtonForTest = rb;
        }

        @Override
        public void onClick(android.view.View view) {
            // A new answer closes the snackbar from the previous one before another is shown.
            if (null != QuiVentur.snackbar && QuiVentur.snackbar.isShown())
                QuiVentur.snackbar.dismiss();

            if (R.id.first_mother_right == view.getId()) {
                // First test right: 100 if the second test is right, 10 if not. For example, first
                // right then second left stores 10, which setNeedHiddenSituation draws as first
                // right plus second left.
                mother_genetics_handed = radioButtonForTest.isChecked() ? 100 : 10;
                ((TextView) handsFragment.mainView.findViewById(R.id.genetic_handed)).setText(context.getString(R.string.first_test_right_description));
                setNeedHiddenSituation(context, mother_genetics_handed, mother);
            } else if (R.id.second_mother_right == view.getId()) {
                // Second test right: 100 if the first test is right, 0 if not, matching the pairs
                // used by the first-test branches.
                mother_genetics_handed = radioButtonForTest.isChecked() ? 100 : 0;
                ((TextView) handsFragment.mainView.findViewById(R.id.genetic_handed)).setText(context.getString(R.string.second_test_right_description));
                setNeedHiddenSituation(context, mother_genetics_handed, mother);
            } else if (R.id.first_mother_left == view.getId()) {
                // First test left: 0 if the second test is right, 50 if not.
                mother_genetics_handed = radioButtonForTest.isChecked() ? 0 : 50;
                ((TextView) handsFragment.mainView.findViewById(R.id.genetic_handed)).setText(context.getString(R.string.first_test_left_description));
                setNeedHiddenSituation(context, mother_genetics_handed, mother);
            } else if (R.id.second_mother_left == view.getId()) {
                // Second test left: 10 if the first test is right, 50 if not.
                mother_genetics_handed = radioButtonForTest.isChecked() ? 10 : 50;
                ((TextView) handsFragment.mainView.findViewById(R.id.genetic_handed)).setText(context.getString(R.string.second_test_left_description));
                setNeedHiddenSituation(context, mother_genetics_handed, mother);
            } else if (R.id.first_father_right == view.getId()) {
                // The four father branches repeat the mother's mapping on father_genetics_handed,
                // so both parents stay consistent with the one table in setNeedHiddenSituation.
                father_genetics_handed = radioButtonForTest.isChecked() ? 100 : 10;
                ((TextView) handsFragment.mainView.findViewById(R.id.genetic_handed)).setText(context.getString(R.string.first_test_right_description));
                setNeedHiddenSituation(context, father_genetics_handed, father);
            } else if (R.id.second_father_right == view.getId()) {
                father_genetics_handed = radioButtonForTest.isChecked() ? 100 : 0;
                ((TextView) handsFragment.mainView.findViewById(R.id.genetic_handed)).setText(context.getString(R.string.second_test_right_description));
                setNeedHiddenSituation(context, father_genetics_handed, father);
            } else if (R.id.first_father_left == view.getId()) {
                father_genetics_handed = radioButtonForTest.isChecked() ? 0 : 50;
                ((TextView) handsFragment.mainView.findViewById(R.id.genetic_handed)).setText(context.getString(R.string.first_test_left_description));
                setNeedHiddenSituation(context, father_genetics_handed, father);
            } else if (R.id.second_father_left == view.getId()) {
                father_genetics_handed = radioButtonForTest.isChecked() ? 10 : 50;
                ((TextView) handsFragment.mainView.findViewById(R.id.genetic_handed)).setText(context.getString(R.string.second_test_left_description));
                setNeedHiddenSituation(context, father_genetics_handed, father);
            }
        }
    }

    /**
     * Writes the parent's visible hand as a bold label into that parent's actual-handed view and
     * does nothing for null. A view with any other id is only cleared. Any value other than right
     * or left, including -1, is labelled ambidextrous.
     */
    private static void setInfoHanded(Context context, final TextView tvInfo) {
        if (null == tvInfo)
            return;

        SpannableStringBuilder tswActionHanded = null;
        if (R.id.mother_actual_handed == tvInfo.getId()) {
            tswActionHanded = statData.span(context,
                    (right_handed == mother_handed) ? context.getString(R.string.right_handed) : (left_handed == mother_handed) ? context.getString(R.string.left_handed) : context.getString(R.string.ambidexter),
                    Typeface.BOLD, 1.1f, R.color.myColorBlack, false);
        } else if (R.id.father_actual_handed == tvInfo.getId()) {
            tswActionHanded = statData.span(context,
                    (right_handed == father_handed) ? context.getString(R.string.right_handed) : (left_handed == father_handed) ? context.getString(R.string.left_handed) : context.getString(R.string.ambidexter),
                    Typeface.BOLD, 1.1f, R.color.myColorBlack, false);
        }

        tvInfo.setText(null);
        if (null != tswActionHanded)
            tvInfo.append(tswActionHanded);
    }

    /**
     * Recomputes the child arrays, then lists the nonzero predispositions largest first, with the
     * top line bold. A tie with the maximum puts ambidextrous first, then left. Among the rest,
     * the later-listed hand goes first only when strictly greater. For example, {50, 25, 25} gives
     * right 50% in bold, then left 25%, then ambidextrous 25%.
     */
    private SpannableStringBuilder getSpanHanded(Context context) {
        setHandedChild();

        final SpannableStringBuilder tswHanded = new SpannableStringBuilder();
        tswHanded.append("\t\t\t\t\t");
        SpannableStringBuilder tswAction = statData.span(context, context.getString(R.string.genetic_predisposition) + ":\n", Typeface.BOLD_ITALIC, 1.0f, R.color.myColorBlack, false);
        tswHanded.append(tswAction);

        // The comparisons below use exact equality with this maximum, which is safe because it is
        // one of the three stored values.
        final float fMax = Math.max(child_genetics_handed[both_handed], Math.max(child_genetics_handed[right_handed], child_genetics_handed[left_handed]));
        int[] nOrder = null;
        if (child_genetics_handed[both_handed] == fMax) //::both
            nOrder = new int[]{
                    both_handed,
                    child_genetics_handed[left_handed] > child_genetics_handed[right_handed] ? left_handed : right_handed,
                    child_genetics_handed[left_handed] > child_genetics_handed[right_handed] ? right_handed : left_handed};
        else if (child_genetics_handed[left_handed] == fMax)//::left
            nOrder = new int[]{
                    left_handed,
                    child_genetics_handed[both_handed] > child_genetics_handed[right_handed] ? both_handed : right_handed,
                    child_genetics_handed[both_handed] > child_genetics_handed[right_handed] ? right_handed : both_handed};
        else //::right
            nOrder = new int[]{
                    right_handed,
                    child_genetics_handed[both_handed] > child_genetics_handed[left_handed] ? both_handed : left_handed,
                    child_genetics_handed[both_handed] > child_genetics_handed[left_handed] ? left_handed : both_handed};

        String sHanded = "";
        for (int index = 0; index < nOrder.length; index++) {
            // Zero and negative entries are skipped, so a hand the child cannot inherit, or the -1
            // start values, produce no line.
            if (0 < child_genetics_handed[nOrder[index]]) {
                float fNum = child_genetics_handed[nOrder[index]];
                sHanded = "\t\t\t\t\t\t\t";
                sHanded += nOrder[index] == right_handed ? context.getString(R.string.genetic_right_handed) : context.getString((left_handed == nOrder[index]) ? R.string.genetic_left_handed : R.string.genetic_ambidexter);
                // The percentage is formatted through statData.rounding with one decimal place.
                sHanded += " " + statData.rounding(fNum, 1) + "%\n";
                tswAction = statData.span(context, sHanded, (0 == index) ? Typeface.BOLD : Typeface.NORMAL, 1.0f, R.color.myColorBlack, false);
                tswHanded.append(tswAction);
            }
        }

        return tswHanded;

    }

    /**
     * Base predisposition table from the two parents' genetic codes, each result ordered {right,
     * left, both} and summing to 100. Mother 100 gives all right with a father of 100, half right
     * and half left with 50, and half right and half ambidextrous otherwise. Mother 50 gives 50/50
     * right and left with a father of 100, all left with 50, and 75 left and 25 ambidextrous
     * otherwise. Any other mother code gives half right and half ambidextrous with a father of
     * 100, and half left and half ambidextrous otherwise.
     */
    private static void getGeneticsHanded() {
        if (100 == mother_genetics_handed) {
            if (100 == father_genetics_handed) {
                child_genetics_handed = new float[]{100, 0, 0};
            } else if (50 == father_genetics_handed) {
                child_genetics_handed = new float[]{50, 50, 0};
            } else {
                child_genetics_handed = new float[]{50, 0, 50};
            }
        } else if (50 == mother_genetics_handed) {
            if (100 == father_genetics_handed) {
                child_genetics_handed = new float[]{50, 50, 0};
            } else if (50 == father_genetics_handed) {
                child_genetics_handed = new float[]{0, 100, 0};
            } else {
                child_genetics_handed = new float[]{0, 75, 25};
            }
        } else {
            if (100 == father_genetics_handed) {
                child_genetics_handed = new float[]{50, 0, 50};
            } else if (50 == father_genetics_handed) {
                child_genetics_handed = new float[]{0, 50, 50};
            } else {
                child_genetics_handed = new float[]{0, 50, 50};
            }
        }
    }

    /**
     * Requires both visible hands; otherwise it returns and leaves both arrays with their previous
     * contents. It forces code 0 for an ambidextrous parent, takes the getGeneticsHanded table as
     * a base, and then picks the final predisposition for the visible pair from which base entries
     * are nonzero. It also sets fixed visible-hand percentages per pair, each summing to 100.
     */
    static void setHandedChild() {
        if (0 > father_handed || 0 > mother_handed)
            return;

        // This keeps the code at 0 even if a test answer left another value for a parent later
        // made ambidextrous.
        if (both_handed == mother_handed)
            mother_genetics_handed = 0;
        if (both_handed == father_handed)
            father_genetics_handed = 0;

        // Both arrays are rebuilt on every call, so repeated calls with the same parents give the
        // same result.
        handed_child = new float[]{0, 0, 0};
        child_genetics_handed = new float[]{0, 0, 0};

        getGeneticsHanded();

        // Left-handed mother: the visible hand is 74/25/1 with a left father, 75/12.5/12.5 with an
        // ambidextrous father, and 86.5/12.5/1 with a right father.
        if (left_handed == mother_handed) {
            if (left_handed == father_handed) {

                // With two left-handed parents, a base that allows ambidexterity becomes 75 left
                // and 25 ambidextrous. Otherwise the base stays, which is all left when both codes
                // are 50.
                if (0.0f < child_genetics_handed[both_handed])
                    child_genetics_handed = new float[]{0, 75, 25};

                handed_child[right_handed] = 74;
                handed_child[left_handed] = 25.0f;
                handed_child[both_handed] = 1.0f;

            } else if (both_handed == father_handed) {
                child_genetics_handed = new float[]{0, 50, 50};

                handed_child[right_handed] = 75;
                handed_child[left_handed] = 12.5f;
                handed_child[both_handed] = 12.5f;

            } else//Hand-Father.Right
            {
                // With a right-handed father, both outcomes other than an ambidextrous base end as
                // 50 right and 50 left. An ambidextrous base becomes 50 right, 25 left and 25
                // ambidextrous.
                if (0.0f < child_genetics_handed[left_handed])
                    child_genetics_handed = new float[]{50, 50, 0};
                else if (0.0f < child_genetics_handed[both_handed])
                    child_genetics_handed = new float[]{50, 25, 25};
                else
                    child_genetics_handed = new float[]{50, 50, 0};

                handed_child[right_handed] = 86.5f;
                handed_child[left_handed] = 12.5f;
                handed_child[both_handed] = 1.0f;

            }
        } else if (both_handed == mother_handed) {

            // Ambidextrous mother: the visible hand is 75/12.5/12.5 with a left father,
            // 62.5/12.5/25 with an ambidextrous father, and 94/1/5 with a right father.
            if (left_handed == father_handed) {

                if (0.0f < child_genetics_handed[both_handed])
                    child_genetics_handed = new float[]{0, 50, 50};
                else
                    child_genetics_handed = new float[]{0, 100, 0};

                handed_child[right_handed] = 75;
                handed_child[left_handed] = 12.5f;
                handed_child[both_handed] = 12.5f;

            } else if (both_handed == father_handed) {

                // Two ambidextrous parents have base {0, 50, 50}, whose left entry is nonzero, so
                // this branch sets 25 left and 75 ambidextrous.
                if (0.0f < child_genetics_handed[left_handed])
                    child_genetics_handed = new float[]{0, 25, 75};
                else
                    child_genetics_handed = new float[]{0, 0, 100};

                handed_child[right_handed] = 62.5f;
                handed_child[left_handed] = 12.5f;
                handed_child[both_handed] = 25.0f;

            } else//Hand-Father.Right
            {
                if (0.0f < child_genetics_handed[both_handed])
                    child_genetics_handed = new float[]{50, 25, 25};
                else
                    child_genetics_handed = new float[]{50, 50, 0};

                handed_child[right_handed] = 94.0f;
                handed_child[left_handed] = 1.0f;
                handed_child[both_handed] = 5.0f;

            }

        } else {//right_handed == mother_handed

            // Right-handed mother: the visible hand is 82/17/1 with a left father, 75.5/12/12.5
            // with an ambidextrous father, and 89/10/1 with a right father.
            if (left_handed == father_handed) {

                if (0.0f < child_genetics_handed[both_handed])
                    child_genetics_handed = new float[]{50, 25, 25};
                else
                    child_genetics_handed = new float[]{50, 50, 0};

                handed_child[right_handed] = 82.0f;
                handed_child[left_handed] = 17.0f;
                handed_child[both_handed] = 1.0f;

            } else if (both_handed == father_handed) {

                if (0.0f < child_genetics_handed[both_handed])
                    child_genetics_handed = new float[]{50, 0, 50};
                else
                    child_genetics_handed = new float[]{50, 25, 25};

                handed_child[right_handed] = 75.5f;
                handed_child[left_handed] = 12.0f;
                handed_child[both_handed] = 12.5f;

            } else//Hand-Father.Right
            {
                // Two right-handed parents: if neither base left entry is nonzero the child is 100
                // right. For example, mother code 100 with father code 50 gives base {50, 50, 0},
                // and since left is nonzero and ambidextrous is zero, the result is {75, 25, 0}.
                if (0.0f < child_genetics_handed[left_handed]) {
                    if (0.0f < child_genetics_handed[both_handed])
                        child_genetics_handed = new float[]{50, 25, 25};
                    else
                        child_genetics_handed = new float[]{75, 25, 0};
                } else
                    child_genetics_handed = new float[]{100, 0, 0};

                handed_child[right_handed] = 89.0f;
                handed_child[left_handed] = 10.0f;
                handed_child[both_handed] = 1.0f;

            }

        }

    }

    /**
     * Fills the result card with the handedness description, an optional left-hand warning and the
     * population chart. The chart is 6/7 of the display width and 1/5 of its height. For 1080 by
     * 1920, that is (int) 925.7 = 925 by 1920 / 5 = 384. The height is cast to int before
     * dividing, so it uses integer division.
     */
    private void loadResultFragment(final Context context) {
        float[] displaySize = statData.getDisplaySizes(context);
        int screenWidth = (int) (displaySize[0] * 6 / 7);
        int screenHeight = (int) displaySize[1] / 5;

        // This layout also holds son and daughter result sections, which stay hidden on this page.
        mainView.findViewById(R.id.son_result_Layout).setVisibility(View.GONE);
        mainView.findViewById(R.id.daughter_result_Layout).setVisibility(View.GONE);

// setup HANDED results:
        setHandedChild();
        TextView tvOrientation = (TextView) mainView.findViewById(R.id.handed_result);
        final SpannableStringBuilder strHandedResult = new SpannableStringBuilder();
        strHandedResult.append("\n");
        strHandedResult.append("\t");
        String str = context.getString(R.string.handed_description);
        // When the description holds a line break, the text before it is red and the rest dark
        // blue. With no line break, the whole text is dark blue.
        int nLastIndex = str.indexOf("\n");
        if (-1 < nLastIndex) {

            SpannableStringBuilder tswAction = statData.span(context, str.substring(0, nLastIndex), Typeface.ITALIC, 1.0f, R.color.myColorRed, true);
            strHandedResult.append(tswAction);
            strHandedResult.append("\n");
            strHandedResult.append(statData.span(context, str.substring(nLastIndex + 1), Typeface.ITALIC, 1.0f, R.color.myColorBlueDark, true));

        } else {
            SpannableStringBuilder tswAction = statData.span(context, str, Typeface.ITALIC, 1.0f, R.color.myColorBlueDark, true);
            strHandedResult.append(tswAction);
        }
        strHandedResult.append("\n");
        // The left-hand warning appears when at least half of the predisposition is left, as with
        // {50, 50, 0} or {0, 100, 0}.
        if (50 <= child_genetics_handed[left_handed]) {
            strHandedResult.append(statData.span(context, context.getString(R.string.left_handed_problems), Typeface.BOLD_ITALIC, 1.1f, R.color.myColorRed, false));
            strHandedResult.append("\n");
        }

        tvOrientation.setText(strHandedResult);
        tvOrientation.append("\n");// это типа паддинг!

// pie chart of the population
        ViewGroup vgPVChart = (ViewGroup) mainView.findViewById(R.id.handed_result_Layout);
        Bitmap bitmap = makePieHanded(context, screenWidth, screenHeight);
        ImageView imageView = (ImageView) vgPVChart.findViewById(R.id.handed_chart);
        // When no bitmap could be made, the image view is cleared and hidden rather than showing
        // an old chart.
        if (null != bitmap) {
            imageView.setImageBitmap(bitmap);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setImageBitmap(null);
            imageView.setVisibility(View.GONE);
        }

    }

    // Draws the population handedness pie chart, or returns null.
    private static Bitmap makePieHanded(Context context, int width, int height) {
        // Bitmap.createBitmap rejects a zero or negative size, so such sizes return null before
        // allocating.
        if (0 >= width || 0 >= height)
            return null;

        Bitmap bitmap = null;
        // A failed allocation returns null, which loadResultFragment treats as no chart.
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return null;
        }
        Canvas canvas = new Canvas(bitmap);

        String[] chartXValues = new String[]{
                context.getString(R.string.right_handed),
                context.getString(R.string.left_handed),
                context.getString(R.string.ambidexter)
        };

        // The chart shows fixed population shares, 88.8 + 9.6 + 1.6 = 100, independent of the
        // parents' choices.
        final float fRight_values = 88.8f;
        final float fLeft_values = 9.6f;
        final float fBoth_values = 1.6f;

        // The colour entries are resource ids in the same right, left, ambidextrous order as
        // values and chartXValues.
        int colors[] =
                new int[]{
                        R.color.myColorGreen,//::right
                        R.color.myColorBlue,//::left
                        R.color.myColorBlueDark//::both
                };

        float[] values =
                new float[]{
                        fRight_values,//::right
                        fLeft_values,//::left
                        fBoth_values//::ambidexter
                };

        new pie_chart(context, context.getString(R.string.population),
                values, chartXValues, colors, true, false).draw(canvas);
        canvas.save();

        return bitmap;
    }

    /**
     * Wraps the predisposition text for the result dialog, recomputing the child arrays through
     * getSpanHanded.
     */
    private SpannableStringBuilder getSpanMainResult(Context context) {
        final SpannableStringBuilder tswResult = new SpannableStringBuilder();
        tswResult.append(getSpanHanded(context));

        return tswResult;
    }

    /**
     * Shows the predisposition as a message dialog with the hands icon and marks the result as
     * reached. On a non-tablet device in landscape the dialog goes into upperLayout; otherwise it
     * goes into frame, which setModeFragment has made visible.
     */
    private void loadMainResult(Context context) {
        bOk = true;

        if (null != QuiVentur.snackbar && QuiVentur.snackbar.isShown())
            QuiVentur.snackbar.dismiss();

        ViewGroup vgGroup = ((!statData.isTablet(context)) && (Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation)) ?
                (ViewGroup) mainView.findViewById(R.id.upperLayout) : frame;
        Drawable[] drawables = new Drawable[]{
                statData.getDrawable(context, R.drawable.hands),
                null,
                null,
                null
        };

        String strTitle = statData.getGenitiveConstruction(context, context.getString(R.string.prevailing_hand), context.getString(R.string.child_s));

        // A view with this id already in vgGroup is removed before the new dialog is built.
        final int idLayout = 1010111100;// this id for removing and updating.
        if (null != vgGroup.findViewById(idLayout))
            vgGroup.removeView(vgGroup.findViewById(idLayout));

        View v = dialogs.messageDialog(context, strTitle, new SpannableString(getSpanMainResult(context)), vgGroup, drawables, null);
        animationAction.setVisibility(v, View.VISIBLE);

        // When the portrait page has a context, it is reset for the hand property through
        // portraitFragment.reset.
        if (null != portraitFragment.portraitContext)
            portraitFragment.reset(handsContext, R.id.hand);

    }

    /**
     * Acts only while the activity's current fragment is of this class, so a stale listener from
     * this page cannot change another page's buttons. Once both parents have a visible hand, the
     * page's own button is hidden and the activity's done button is animated in. Otherwise the
     * done button is hidden.
     */
    private void setVisibilityForFab_done() {
        if (!QuiVentur.currentFragment.getClass().getSimpleName().equals("handsFragment"))
            return;

        dialogs.clearHint(QuiVentur.hintView);

        if (-1 < mother_handed && -1 < father_handed) {
            fab_height.setVisibility(View.GONE);
            animationAction.setVisibility(QuiVentur.fab_done, View.VISIBLE);
        } else {
            QuiVentur.fab_done.setVisibility(View.GONE);

            // Both modes map to -1, which hides fab_height and returns before the animation and
            // hint steps.
            int id = R.id.prop_handed;
            switch (mode_fragment) {
                case handed_mode:
                    id = -1;
                    break;
                case result_mode:
                    id = -1;
                    break;
            }

            if (-1 == id) {
                fab_height.setVisibility(View.GONE);
                return;
            }

            Animation animation = AnimationUtils.loadAnimation(handsContext, R.anim.increase);
            mainView.findViewById(id).startAnimation(animation);
            dialogs.activeHint(handsContext, mainView.findViewById(id));
        }

    }

    /**
     * Redraws the page for mode_fragment. The result tab's enabled state comes from bOk at the
     * time of the call. In hand mode, activateHandedCard runs again and attaches fresh listeners.
     * In result mode, both result loaders run and the done button is hidden.
     */
    private void setModeFragment(Context context) {
        if (null != QuiVentur.snackbar && QuiVentur.snackbar.isShown())
            QuiVentur.snackbar.dismiss();

        boolean bEnabled = handsFragment.bOk;
        mainView.findViewById(R.id.prop_result).setEnabled(bEnabled);

        switch (mode_fragment) {
            case handed_mode:
                statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_handed), R.drawable.subtab_focused);
                statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_result), bEnabled ? R.drawable.subtab_unselected : R.drawable.subtab_disabled);

                // The shared layout's unit, height and body cards are hidden in both modes; only
                // the hand card or the result card is shown.
                mainView.findViewById(R.id.card_units).setVisibility(View.GONE);
                mainView.findViewById(R.id.card_height).setVisibility(View.GONE);
                mainView.findViewById(R.id.cardBodyType).setVisibility(View.GONE);
                mainView.findViewById(R.id.cardBodyShape).setVisibility(View.GONE);
                mainView.findViewById(R.id.cardHand).setVisibility(View.VISIBLE);
                mainView.findViewById(R.id.cardResult).setVisibility(View.GONE);
                frame.setVisibility(View.GONE);

                handsFragment.this.activateHandedCard(context);
                setVisibilityForFab_done();
                break;
            case result_mode:
                statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_handed), R.drawable.subtab_unselected);
                statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_result), R.drawable.subtab_focused);

                mainView.findViewById(R.id.card_units).setVisibility(View.GONE);
                mainView.findViewById(R.id.card_height).setVisibility(View.GONE);
                mainView.findViewById(R.id.cardBodyType).setVisibility(View.GONE);
                mainView.findViewById(R.id.cardBodyShape).setVisibility(View.GONE);
                mainView.findViewById(R.id.cardHand).setVisibility(View.GONE);
                mainView.findViewById(R.id.cardResult).setVisibility(View.VISIBLE);
                frame.setVisibility(View.VISIBLE);

                // loadResultFragment and loadMainResult both recompute the child arrays from the
                // same parent fields, so their order does not change the figures shown.
                loadResultFragment(context);

                loadMainResult(context);
                // The done button is hidden on the result page even when both parents are set;
                // returning to hand mode brings it back through setVisibilityForFab_done.
                animationAction.setVisibility(QuiVentur.fab_done, View.GONE);
                break;
        }


    }

}
