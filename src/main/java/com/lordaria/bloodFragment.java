/*
 * Builds the blood-type page of the pager, where two sub-tabs switch between radio groups for each
 * parent's ABO group and Rh factor and a result card for the child. Choices are stored in static
 * fields, so they outlive the fragment and are read by blood_group.getBloodGeneralInfo and the
 * portrait. Each choice change and sub-tab press goes through setModeFragment. While either group
 * is unknown, it falls back to the parents' page; otherwise, in result mode, it calls
 * loadMainResult. loadMainResult replaces the earlier result card in the frame, sets bOk and, once
 * a portrait exists, calls portraitFragment.reset with the blood id.
 */
package com.lordaria;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

/**
 * Each parent's ABO group and Rh factor in, the child's possible groups and Rh out. The choices
 * are static: the portrait and the haplogroup check read them.
 */
public class bloodFragment extends Fragment {

    /**
     * -1 unknown, else 0 O (I), 1 A (II), 2 B (III), 3 AB (IV), as blood_group codes them.
     */
    static int motherBloodGroup = -1;
    static int fatherBloodGroup = -1;
    /**
     * true is Rh-positive.
     */
    static boolean motherRh = true;
    static boolean fatherRh = true;

    /**
     * The container's context from the latest onCreateView; the listeners below use it rather than
     * the context they were created with.
     */
    static Context bloodContext;
    /**
     * Set true by loadMainResult and never cleared in this class.
     */
    static boolean bOk = false;
    static ViewGroup mainLayout = null;

    /**
     * Position i holds the button for group code i, so indexOf turns a checked button into the
     * stored code and the restore step turns the code back into a button.
     */
    private static final int[] motherGroupIds = {R.id.blood_mother_o, R.id.blood_mother_a, R.id.blood_mother_b, R.id.blood_mother_ab};
    private static final int[] fatherGroupIds = {R.id.blood_father_o, R.id.blood_father_a, R.id.blood_father_b, R.id.blood_father_ab};

    /**
     * mode_fragment is per instance, not static, so a recreated fragment opens on the parents'
     * page even though the choices survive.
     */
    private final int parents_mode = 0;
    private final int result_mode = 1;
    private int mode_fragment = parents_mode;

    private View mainView = null;
    private CardView parentsCard, childCard;
    private FrameLayout frame;

    public bloodFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container no view is built and mainView stays null.
        if (null == container) return null;

        mainView = inflater.inflate(R.layout.blood, container, false);
        bloodContext = container.getContext();

        mainLayout = mainView.findViewById(R.id.mainLayout);
        parentsCard = mainView.findViewById(R.id.parentsCard);
        childCard = mainView.findViewById(R.id.childCard);
        frame = mainView.findViewById(R.id.frame);

        mainView.findViewById(R.id.prop_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole activity; an interstitial follows unless this is a tablet
                // in large-screen mode.
                getActivity().finish();
                if (!(statData.isTablet(bloodContext) && tabsAdapter.bModeLargeScreen))
                    QuiVentur.displayInterstitial(bloodContext);
            }
        });
        mainView.findViewById(R.id.prop_blood).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode_fragment = parents_mode;
                setModeFragment(bloodContext);
            }
        });
        mainView.findViewById(R.id.prop_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode_fragment = result_mode;
                setModeFragment(bloodContext);
            }
        });

        RadioGroup.OnCheckedChangeListener onChoice = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // One listener serves all four groups and tells them apart by group id; any group
                // that is not one of the first three is taken as the father's Rh.
                int id = group.getId();
                if (R.id.blood_mother_group == id) motherBloodGroup = indexOf(motherGroupIds, checkedId);
                else if (R.id.blood_father_group == id) fatherBloodGroup = indexOf(fatherGroupIds, checkedId);
                else if (R.id.blood_mother_rh == id) motherRh = R.id.blood_mother_rh_plus == checkedId;
                else fatherRh = R.id.blood_father_rh_plus == checkedId;
                setModeFragment(bloodContext);
            }
        };
        // The stored choices are checked before the listener is set, so restoring them changes
        // nothing.
        RadioGroup rg = mainView.findViewById(R.id.blood_mother_group);
        // The Rh groups are always checked, since a boolean has no unknown state; the ABO groups
        // only when a code is stored.
        if (-1 != motherBloodGroup) rg.check(motherGroupIds[motherBloodGroup]);
        rg.setOnCheckedChangeListener(onChoice);
        rg = mainView.findViewById(R.id.blood_father_group);
        if (-1 != fatherBloodGroup) rg.check(fatherGroupIds[fatherBloodGroup]);
        rg.setOnCheckedChangeListener(onChoice);
        rg = mainView.findViewById(R.id.blood_mother_rh);
        rg.check(motherRh ? R.id.blood_mother_rh_plus : R.id.blood_mother_rh_minus);
        rg.setOnCheckedChangeListener(onChoice);
        rg = mainView.findViewById(R.id.blood_father_rh);
        rg.check(fatherRh ? R.id.blood_father_rh_plus : R.id.blood_father_rh_minus);
        rg.setOnCheckedChangeListener(onChoice);

        setModeFragment(bloodContext);
        return mainView;
    }

    /**
     * Linear search returning -1 when the id is absent, for example the -1 a cleared group
     * reports, which stores the group as unknown again.
     */
    private static int indexOf(int[] ids, int id) {
        for (int i = 0; i < ids.length; ++i)
            if (ids[i] == id) return i;
        return -1;
    }

    private void setModeFragment(Context context) {
        boolean bEnable = -1 != motherBloodGroup && -1 != fatherBloodGroup;
        // Only the page on screen sets the shared done button; the pager also builds its neighbours.
        boolean bCurrent = bloodFragment.class.getSimpleName().equals(QuiVentur.strCurrentFragment);
        mainView.findViewById(R.id.prop_result).setEnabled(bEnable);

        // The result page needs both groups, whatever sub-tab was pressed.
        if (result_mode == mode_fragment && bEnable) {
            statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_blood), R.drawable.subtab_unselected);
            statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_result), R.drawable.subtab_focused);
            parentsCard.setVisibility(View.GONE);
            childCard.setVisibility(View.VISIBLE);
            frame.setVisibility(View.VISIBLE);
            ((TextView) childCard.findViewById(R.id.tvResult)).setText(statData.span(context,
                    context.getString(R.string.blood_description), Typeface.ITALIC, 1.0f, R.color.myColorBlueDark, false));
            loadMainResult(context);
            if (bCurrent)
                animationAction.setVisibility(QuiVentur.fab_done, View.GONE);
        } else {
            // Resetting the mode means the page does not return to the result by itself once a
            // group becomes known again; the result sub-tab or done button must be pressed.
            mode_fragment = parents_mode;
            statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_blood), R.drawable.subtab_focused);
            statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_result), bEnable ? R.drawable.subtab_unselected : R.drawable.subtab_disabled);
            parentsCard.setVisibility(View.VISIBLE);
            childCard.setVisibility(View.GONE);
            frame.setVisibility(View.GONE);
            // The done button, which opens the result, is shown once both groups are known.
            if (bCurrent)
                animationAction.setVisibility(QuiVentur.fab_done, bEnable ? View.VISIBLE : View.GONE);
        }
    }

    private void loadMainResult(Context context) {
        bOk = true;

        int[][] groups = blood_group.getGroupForChild(motherBloodGroup, fatherBloodGroup);
        // max is the highest share. For example, A and A give A 75 and O 25, so the text reads
        // most likely A ~75% followed by O ~25%. A and B give four rows of 25, all named as most
        // probable, with nothing listed after them.
        int max = 0;
        for (int[] group : groups)
            max = Math.max(max, group[1]);
        // The less probable groups follow the most probable one(s).
        String text = context.getString(R.string.most_likely) + " " + blood_group.getMostProbable(context, groups);
        for (int[] group : groups)
            if (group[1] < max)
                text += "\n\t" + blood_group.getGroupName(context, group[0]) + " ~" + group[1] + "%";

        // The same Rh rule as the portrait's blood line.
        text += "\n\n";
        // Two negative parents give a negative child, one negative parent gives even odds, and two
        // positive parents give positive.
        if (!motherRh && !fatherRh)
            text += context.getString(R.string.RhMinus);
        else if (!motherRh || !fatherRh)
            text += context.getString(R.string.rh_factor) + ": " + context.getString(R.string.equiprobable);
        else
            text += context.getString(R.string.RhPlus);

        // The blood picture sits at the left of the result text; the other sides stay empty.
        Drawable[] drawables = new Drawable[]{statData.getDrawable(context, R.drawable.blood), null, null, null};

        // This is the id messageDialog gives its card, so removing it first keeps a single result
        // card in the frame.
        View result = frame.findViewById(1010111100);
        if (null != result)
            frame.removeView(result);
        // messageDialog adds the card hidden, and making it visible here fades it in.
        animationAction.setVisibility(dialogs.messageDialog(getContext(), statData.getGenitiveConstruction(context,
                context.getString(R.string.bloodGroup), context.getString(R.string.child_s)),
                new SpannableString(statData.span(context, text, Typeface.NORMAL, 1.0f, R.color.myColorBlack, false)),
                frame, drawables, null), View.VISIBLE);

        // portraitContext is only set once the portrait page has been built, so without it there
        // is nothing to refresh.
        if (null != portraitFragment.portraitContext)
            portraitFragment.reset(context, R.id.blood);
    }
}
