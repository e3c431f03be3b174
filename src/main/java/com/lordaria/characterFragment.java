/*
 * Lets the user tick six traits (the rows adventur, aggressiv, wit, laziness, creativity and
 * altruism) for a mother and a father, and then shows a predicted character for a son and a
 * daughter. onCreateView binds the twelve checkboxes into the static boxes grid, restores their
 * states from the static characteristics array, and wires the parent headers and the tab buttons.
 * setModeFragment switches between the parents card and the result views. In result mode,
 * loadResultFragment and loadMainResult call getResultString, which reads the checkboxes, picks a
 * type name for each child, lists trait percentages, and leaves the type descriptions in the
 * static strDescription and spanDescription. Static fields keep the selections and the chosen
 * parent when the view is recreated.
 */
package com.lordaria;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;

import static com.lordaria.QuiVentur.currentFragment;
import static com.lordaria.QuiVentur.displayInterstitial;
import static com.lordaria.QuiVentur.fab_done;
import static com.lordaria.QuiVentur.snackbar;
import static com.lordaria.animationAction.setVisibility;
import static com.lordaria.dialogs.messageDialog;
import static com.lordaria.dialogs.unwrap;
import static com.lordaria.statData.correctWidth;
import static com.lordaria.statData.getDisplaySizes;
import static com.lordaria.statData.getDrawable;
import static com.lordaria.statData.getGenitiveConstruction;
import static com.lordaria.statData.isTablet;
import static com.lordaria.statData.setBackgroundDrawable;
import static com.lordaria.statData.span;

/**
 * A fragment with two screens: the parent-trait picker and the result. Most state is static, so it
 * outlives a single view and is shared through the class rather than through the instance.
 */
public class characterFragment extends Fragment {
    /**
     * A 6x2 grid of checkboxes. Rows are indexed by the trait constants adventur..altruism (0..5)
     * and columns by mother (0) and father (1). It stays null until the first onCreateView, and
     * getResultString returns null while it is null.
     */
    static CheckBox[][] boxes = null;
    private CardView parentsCard;
    private CardView childCard;
    @SuppressLint("StaticFieldLeak")
    static Context characterContext;
    /**
     * Both modes are constants initialised with literals, so they count as compile-time constants
     * and can serve as case labels in setModeFragment.
     */
    private final int character_mode = 0;
    private final int result_mode = 1;
    /**
     * This is an instance field, so a new fragment instance always opens on the parent-trait
     * screen.
     */
    private int mode_fragment = character_mode;
    /**
     * Holds which parent header is active (mother or father). It is static, so the choice survives
     * view recreation and setModeFragment clicks the same header again.
     */
    private static int mode = 0;
    private static final int mother = 0;
    private static final int father = 1;
    private static final int adventur = 0;
    private static final int aggressiv = 1;
    private static final int wit = 2;
    private static final int laziness = 3;
    private static final int creativity = 4;
    private static final int altruism = 5;
    /**
     * The saved checkbox states, using the same [trait][parent] indexing as boxes. Only the
     * checkbox listener writes to it, and onCreateView reads it back into freshly inflated boxes.
     */
    private static boolean[][] characteristics = new boolean[][]{{false, false},
            {false, false}, {false, false}, {false, false}, {false, false}, {false, false}};
    private TextView tvTitleFather = null;
    private TextView tvTitleMother;
    private FrameLayout frame = null;
    private gifPlay gifView = null;
    private View mainView = null;
    /**
     * Rebuilt on every getResultString call. It holds the plain-text type name plus definition for
     * the son, and the daughter's is appended or replaces it. The daughter block tests its prefix
     * to avoid repeating a type.
     */
    static String strDescription = null;
    /**
     * The styled type descriptions from the last getResultString call. It is null when no type
     * name was chosen for the requested child(ren). loadResultFragment reads it right after each
     * call.
     */
    private static SpannableString spanDescription = null;
    private static CheckBox[] chAdventur;
    private static CheckBox[] chAggressiv;
    private static CheckBox[] chWit;
    private static CheckBox[] chLaziness;
    /**
     * Becomes true once loadMainResult has run. setModeFragment enables and styles the result tab
     * from it.
     */
    static boolean bOk = false;
    static ViewGroup mainLayout = null;
    private static CheckBox[] chCreativity;
    private static CheckBox[] chAltruism;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Without a parent container there is no context to use, so no view is created.
        if (null == container) return null;
        mainView = inflater.inflate(R.layout.character, container, false);
        characterContext = container.getContext();
        // Hide SnackBar
        if (null != snackbar && snackbar.isShown()) snackbar.dismiss();
        // initialize view parameters
        parentsCard = mainView.findViewById(R.id.parentsCard);
        childCard = mainView.findViewById(R.id.childCard);
        frame = mainView.findViewById(R.id.frame);
        mainLayout = mainView.findViewById(R.id.mainLayout);
        RadioButton prop_back = mainView.findViewById(R.id.prop_back);
        prop_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the hosting activity. An interstitial is shown afterwards unless this
                // is a tablet with the large-screen tab mode on.
                getActivity().finish();
                if (!isTablet(characterContext) || !tabsAdapter.bModeLargeScreen)
                    displayInterstitial(characterContext);
            }
        });
        RadioButton prop_character = mainView.findViewById(R.id.prop_character);
        prop_character.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tab buttons change only mode_fragment. All of the visual switching happens
                // in setModeFragment.
                mode_fragment = character_mode;
                setModeFragment(characterContext);
            }
        });
        RadioButton prop_result = mainView.findViewById(R.id.prop_result);
        prop_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mode_fragment = result_mode;
                setModeFragment(characterContext);
            }
        });
        // adjust the width of headers depending on the screen size
        GridLayout layout = mainView.findViewById(R.id.mother_grid);
        // Before layout has run, getWidth returns 0, so the window width is used instead. The same
        // gW also sizes the father grid's headers. For example, a 1080-pixel width gives 1080 /
        // 1.2 = 900 as the header width.
        int gW = layout.getWidth();
        if (0 >= gW) {
            gW = unwrap(characterContext).getWindowManager().getDefaultDisplay().getWidth();
        }
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof TextView) {
                correctWidth(characterContext, (TextView) layout.getChildAt(i), (int) (gW / 1.2));
                layout.invalidate();
                layout.requestLayout();
            }
        }
        GridLayout layout_father = mainView.findViewById(R.id.father_grid);
        for (int i = 0; i < layout_father.getChildCount(); i++) {
            if (layout_father.getChildAt(i) instanceof TextView) {
                correctWidth(characterContext, (TextView) layout_father.getChildAt(i), (int) (gW / 1.2));
                layout_father.invalidate();
                layout_father.requestLayout();
            }
        }
        // indicate sex icons outline for the selected option
        tvTitleMother = mainView.findViewById(R.id.mother);
        tvTitleMother.setClickable(true);
        tvTitleMother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting a parent header highlights it, dims the other one, enables all twelve
                // checkboxes and shows the done button. setModeFragment and the checkbox listener
                // trigger this same listener through performClick.
                mode = mother;
                setBackgroundDrawable(characterContext, tvTitleMother, R.drawable.text_space);
                setBackgroundDrawable(characterContext, tvTitleFather, R.drawable.text_space_on_transparent);
                setEnabledChecks(true);
                setVisibility(fab_done, View.VISIBLE);
            }
        });
        tvTitleFather = mainView.findViewById(R.id.father);
        tvTitleFather.setClickable(true);
        tvTitleFather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mode = father;
                setBackgroundDrawable(characterContext, tvTitleMother, R.drawable.text_space_on_transparent);
                setBackgroundDrawable(characterContext, tvTitleFather, R.drawable.text_space);
                setEnabledChecks(true);
                setVisibility(fab_done, View.VISIBLE);
            }
        });
        // load the animation and bind the trait checkboxes
        gifView = mainView.findViewById(R.id.gif);
        gifView.loadGIFResource(characterContext, -1);
        chAdventur = new CheckBox[]{mainView.findViewById(R.id.cb_mother_adv), mainView.findViewById(R.id.cb_father_adv)};
        chAggressiv = new CheckBox[]{mainView.findViewById(R.id.cb_mother_agr), mainView.findViewById(R.id.cb_father_agr)};
        chWit = new CheckBox[]{mainView.findViewById(R.id.cb_mother_wit), mainView.findViewById(R.id.cb_father_wit)};
        chLaziness = new CheckBox[]{mainView.findViewById(R.id.cb_mother_laz), mainView.findViewById(R.id.cb_father_laz)};
        chCreativity = new CheckBox[]{mainView.findViewById(R.id.cb_mother_cre), mainView.findViewById(R.id.cb_father_cre)};
        chAltruism = new CheckBox[]{mainView.findViewById(R.id.cb_mother_altruism), mainView.findViewById(R.id.cb_father_altruism)};
        boxes = new CheckBox[][]{chAdventur, chAggressiv, chWit, chLaziness, chCreativity, chAltruism};
        for (int i = 0; i < boxes.length; i++) {
            CheckBox[] checks = boxes[i];
            // Restores each box from the saved array before any listener is attached, so restoring
            // does not write back into characteristics.
            if (characteristics[i][0]) checks[0].setChecked(true);
            else checks[0].setChecked(false); // Unchecked
            if (characteristics[i][1]) checks[1].setChecked(true);
            else checks[1].setChecked(false); // Unchecked
            // Listeners are attached after the saved state is restored, so restoring clicks no
            // header and the saved parent choice in mode is kept.
            checks[0].setOnCheckedChangeListener(new onCheckCharacter());
            checks[1].setOnCheckedChangeListener(new onCheckCharacter());
            // Checkbox width is a third of the first display size on tablets and 1/1.2 of it
            // elsewhere. For example, 1200 gives 400 on a tablet, and 1080 gives 900 on a phone.
            correctWidth(characterContext, checks[0], isTablet(characterContext) ? (int) (getDisplaySizes(characterContext)[0] / 3f) : (int) (getDisplaySizes(characterContext)[0] / 1.2));
            correctWidth(characterContext, checks[1], isTablet(characterContext) ? (int) (getDisplaySizes(characterContext)[0] / 3f) : (int) (getDisplaySizes(characterContext)[0] / 1.2));
        }
        // Applies the current mode, which in character mode also re-clicks the saved parent
        // header.
        setModeFragment(characterContext);
        setVisibilityForFab_done();
        return mainView;
    }

    /**
     * Shows the done button only while the activity's current fragment is this class, compared by
     * simple class name. It expects currentFragment to be set.
     */
    private void setVisibilityForFab_done() {
        if (!currentFragment.getClass().getSimpleName().equals("characterFragment"))
            return;
        setVisibility(fab_done, View.VISIBLE);
    }

    private void setModeFragment(Context context) {
        // The result tab stays disabled, and is drawn with the disabled background, until bOk has
        // been set by a first loadMainResult.
        mainView.findViewById(R.id.prop_result).setEnabled(bOk);
        switch (mode_fragment) {
            case character_mode:
                setBackgroundDrawable(context, mainView.findViewById(R.id.prop_character), R.drawable.subtab_focused);
                setBackgroundDrawable(context, mainView.findViewById(R.id.prop_result), bOk ? R.drawable.subtab_unselected : R.drawable.subtab_disabled);
                parentsCard.setVisibility(View.VISIBLE);
                childCard.setVisibility(View.GONE);
                frame.setVisibility(View.GONE);
                setVisibility(fab_done, View.VISIBLE);
                // Re-clicking the saved header restores its highlight, re-enables the checkboxes
                // and shows the done button, without repeating that code here.
                if (father == mode) tvTitleFather.performClick();
                else tvTitleMother.performClick();
                break;
            case result_mode:
                setBackgroundDrawable(context, mainView.findViewById(R.id.prop_character), R.drawable.subtab_unselected);
                setBackgroundDrawable(context, mainView.findViewById(R.id.prop_result), R.drawable.subtab_focused);
                parentsCard.setVisibility(View.GONE);
                childCard.setVisibility(View.VISIBLE);
                frame.setVisibility(View.VISIBLE);
                // The child card is filled first. loadMainResult then builds the combined
                // son-and-daughter message in frame and sets bOk.
                loadResultFragment(context);
                loadMainResult(context);
                setVisibility(fab_done, View.GONE);
                break;
        }
    }

    private void loadMainResult(Context context) {
        bOk = true;
        // Passing 2 builds both children's results, each under its own bold heading.
        SpannableStringBuilder span = getResultString(context, 2);
        // Removes any child of frame found under this fixed id before a new message view is built
        // in frame, so repeated visits do not leave an old result behind.
        if (null != frame.findViewById(1010111100))
            frame.removeView(frame.findViewById(1010111100));
        // Only the first icon slot is filled, and the other three entries stay null.
        Drawable[] drawables = new Drawable[4];
        drawables[0] = getDrawable(context, R.drawable.psyho_type);
        // The title combines the character_traits and child_s strings through
        // getGenitiveConstruction. The returned view is then made visible.
        setVisibility(messageDialog(context, getGenitiveConstruction(context, context.getString(R.string.character_traits), context.getString(R.string.child_s)), new SpannableString(span), frame, drawables, null), View.VISIBLE);
        // Resets the portrait screen for this section only when that fragment has already stored
        // its context.
        if (null != portraitFragment.portraitContext)
            portraitFragment.reset(context, R.id.character);
    }

    private void loadResultFragment(Context context) {
        // Each getResultString call overwrites spanDescription, so its value must be read
        // immediately after the call. Here, the son's description is tried first.
        getResultString(context, 0);
        if (null == spanDescription) {
            // If the son has no type description, the daughter's decides the card: it is hidden
            // only when neither child has one. When the son has one, the card keeps the visibility
            // set earlier.
            getResultString(context, 1);
            if (null == spanDescription) {
                childCard.setVisibility(View.GONE);
            } else {
                childCard.setVisibility(View.VISIBLE);
            }
        }
        // Recomputes the son's result, because the daughter call above replaced spanDescription.
        getResultString(context, 0);
        if (null == spanDescription)
            spanDescription = SpannableString.valueOf(context.getString(R.string.no_featurs) + "\n");
        if (null != spanDescription && spanDescription.length() > 0) {
            TextView tv = childCard.findViewById(R.id.tvResultSon);
            // A bold red label at 1.2 size followed by the description in dark blue italics.
            // toString drops the spans from spanDescription, so only its text is restyled.
            tv.setText(span(context, context.getString(R.string.son), Typeface.BOLD, 1.2f, R.color.myColorRed, false));
            tv.append(" ");
            tv.append(span(context, spanDescription.toString(), Typeface.ITALIC, 1, R.color.myColorBlueDark, false));
        }
        // The same steps for the daughter. Her text also gets a trailing blank line.
        getResultString(context, 1);
        if (null == spanDescription)
            spanDescription = SpannableString.valueOf(context.getString(R.string.no_featurs) + "\n");
        if (null != spanDescription && spanDescription.length() > 0) {
            TextView tv = childCard.findViewById(R.id.tvResultDaughter);
            tv.setText(span(context, context.getString(R.string.daughter), Typeface.BOLD, 1.2f, R.color.myColorRed, false));
            tv.append(" ");
            tv.append(span(context, spanDescription.toString(), Typeface.ITALIC, 1, R.color.myColorBlueDark, false));
            tv.append("\n\n");
        }
    }

    /**
     * Enables or disables all twelve trait boxes by their [parent] index.
     */
    private void setEnabledChecks(boolean bEnable) {
        chAdventur[mother].setEnabled(bEnable);
        chAdventur[father].setEnabled(bEnable);
        chAggressiv[mother].setEnabled(bEnable);
        chAggressiv[father].setEnabled(bEnable);
        chWit[mother].setEnabled(bEnable);
        chWit[father].setEnabled(bEnable);
        chLaziness[mother].setEnabled(bEnable);
        chLaziness[father].setEnabled(bEnable);
        chCreativity[mother].setEnabled(bEnable);
        chCreativity[father].setEnabled(bEnable);
        chAltruism[mother].setEnabled(bEnable);
        chAltruism[father].setEnabled(bEnable);
    }

    /**
     * Keeps characteristics in sync with the boxes and makes the header of the touched parent the
     * active one.
     */
    private class onCheckCharacter implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            setVisibility(fab_done, View.VISIBLE);
            // Finds the row whose mother or father box has the changed box's id. It clicks that
            // parent's header, which switches mode and the highlight, then stores the new state.
            // It stops at the first match.
            for (int i = 0; i < boxes.length; i++) {
                CheckBox[] checks = boxes[i];
                if (checks[mother].getId() == buttonView.getId()) {
                    tvTitleMother.performClick();
                    characteristics[i][mother] = isChecked;
                    break;
                } else if (checks[father].getId() == buttonView.getId()) {
                    tvTitleFather.performClick();
                    characteristics[i][father] = isChecked;
                    break;
                }
            }
            setVisibility(fab_done, View.VISIBLE);
        }
    }

    /**
     * Builds the result text. A sex of 0 gives the son only, 1 the daughter only, and 2 both under
     * headings. It reads the live checkbox states rather than characteristics. As side effects it
     * sets strDescription and spanDescription. It returns null before any view has bound the
     * boxes.
     */
    static SpannableStringBuilder getResultString(Context context, int sex) {
        if (null == boxes || boxes.length <= 0) return null;
        SpannableStringBuilder span = new SpannableStringBuilder();
        boolean bCumulative = false;
        String strName = null;
        // Cleared on each call so that the daughter block compares only against this call's son
        // description.
        strDescription = null;
        SpannableStringBuilder spanDescriptionLocal = new SpannableStringBuilder();
        // The son block, used for the son and combined results.
        if (0 == sex || 2 == sex) {
            span = (2 == sex ?
                    span(context, context.getString(R.string.son), Typeface.BOLD, 1.2f, R.color.myColorBlack, false) : span);
            // With no box checked at all, no type name is chosen and the mild-trait list below
            // adds nothing, so the result is the no_featurs line.
            if (chAdventur[mother].isChecked()
                    || chAggressiv[mother].isChecked()
                    || chWit[mother].isChecked()
                    || chLaziness[mother].isChecked()
                    || chCreativity[mother].isChecked()
                    || chAltruism[mother].isChecked()
                    || chAdventur[father].isChecked()
                    || chAggressiv[father].isChecked()
                    || chWit[father].isChecked()
                    || chLaziness[father].isChecked()
                    || chCreativity[father].isChecked()
                    || chAltruism[father].isChecked()) {
                // Type rules are tested in priority order and the first match wins. If both
                // parents are altruistic, a father's aggression gives champion_of_justice, a
                // mother both creative and lazy gives philanthropist, and otherwise the type is
                // altruist.
                if (chAltruism[mother].isChecked() && chAltruism[father].isChecked()) {

                    if (chAggressiv[father].isChecked()) {
                        strName = context.getString(R.string.champion_of_justice);
                        strDescription = strName + "\n" + context.getString(R.string.determine_justice_champion);
                    } else if (chCreativity[mother].isChecked() && chLaziness[mother].isChecked()) {
                        strName = context.getString(R.string.philanthropist);
                        strDescription = strName + "\n" + context.getString(R.string.determine_philanthropist);
                    } else {
                        strName = context.getString(R.string.altruist);
                        strDescription = strName + "\n" + context.getString(R.string.determine_altruiste);
                    }
                    spanDescriptionLocal.append(span(context, strName + "\n", Typeface.BOLD, 1.2f, R.color.myColorRed, true));
                    // Repeats the choice made just above to pick the matching definition text for
                    // the styled description.
                    spanDescriptionLocal.append(span(context, "\t" + (chAggressiv[father].isChecked() ? context.getString(R.string.determine_justice_champion) : chCreativity[mother].isChecked() && chLaziness[mother].isChecked() ? context.getString(R.string.determine_philanthropist) : context.getString(R.string.determine_altruiste)), Typeface.NORMAL, 1f, R.color.myColorBlack, false));
                    bCumulative = true;
                } else if ((chAdventur[father].isChecked() && chAggressiv[father].isChecked())
                        || ((!chLaziness[mother].isChecked()) && chCreativity[mother].isChecked())) {
                    strName = context.getString(R.string.beast);
                    strDescription = strName + "\n" + context.getString(R.string.determine_beast);
                    spanDescriptionLocal.append(span(context, strName + "\n", Typeface.BOLD, 1.2f, R.color.myColorRed, true));
                    spanDescriptionLocal.append(span(context, "\t" + context.getString(R.string.determine_beast), Typeface.NORMAL, 1f, R.color.myColorBlack, false));
                    bCumulative = true;
                } else if ((chAdventur[father].isChecked() || chWit[father].isChecked())
                        && chCreativity[mother].isChecked()) {
                    strName = context.getString(R.string.clever);
                    strDescription = strName + "\n" + context.getString(R.string.determine_clever);
                    spanDescriptionLocal.append(span(context, strName + "\n", Typeface.BOLD, 1.2f, R.color.myColorRed, true));
                    spanDescriptionLocal.append(span(context, "\t" + context.getString(R.string.determine_clever), Typeface.NORMAL, 1f, R.color.myColorBlack, false));
                    bCumulative = true;
                } else if (chAggressiv[father].isChecked()
                        || (chAggressiv[mother].isChecked() && chCreativity[mother].isChecked())) {
                    strName = context.getString(R.string.capricious);
                    strDescription = strName + "\n" + context.getString(R.string.determine_capricious);
                    spanDescriptionLocal.append(span(context, strName + "\n", Typeface.BOLD, 1.2f, R.color.myColorRed, true));
                    spanDescriptionLocal.append(span(context, "\t" + context.getString(R.string.determine_capricious), Typeface.NORMAL, 1f, R.color.myColorBlack, false));
                    bCumulative = true;
                } else if (!chAggressiv[father].isChecked() && !chAggressiv[mother].isChecked()
                        && !chAdventur[father].isChecked() && !chLaziness[mother].isChecked()) {
                    strName = context.getString(R.string.methodicalness);
                    strDescription = strName + "\n" + context.getString(R.string.determine_methodicalness);
                    spanDescriptionLocal.append(span(context, strName + "\n", Typeface.BOLD, 1.2f, R.color.myColorRed, true));
                    spanDescriptionLocal.append(span(context, "\t" + context.getString(R.string.determine_methodicalness), Typeface.NORMAL, 1f, R.color.myColorBlack, false));
                    bCumulative = true;
                } else if (chAdventur[mother].isChecked() && chAltruism[father].isChecked()) {
                    strName = context.getString(R.string.philanthropist);
                    strDescription = strName + "\n" + context.getString(R.string.determine_philanthropist);
                    spanDescriptionLocal.append(span(context, strName + "\n", Typeface.BOLD, 1.2f, R.color.myColorRed, true));
                    spanDescriptionLocal.append(span(context, "\t" + context.getString(R.string.determine_philanthropist), Typeface.NORMAL, 1f, R.color.myColorBlack, false));
                    bCumulative = true;
                }
            }
            // Adds the type name in bold after the heading. For the son-only case with no type,
            // span is still empty, so no colon follows.
            if (null != strName && 0 < strName.length()) {
                span.append(span(context, " \t" + strName, Typeface.BOLD, 1.2f, R.color.myColorBlack, false));
            }
            if (0 < span.length()) {
                span.append(":\n");
            }
            // When a type was chosen, each trait row gets a score from 0 to 100. Only strong
            // scores are listed.
            if (bCumulative) {
                for (int i = 0; i < boxes.length; i++) {
                    CheckBox[] checks = boxes[i];
                    String strResult = null;
                    int value = 0;

                    // For altruism, both parents altruistic gives 0 for champion_of_justice (not
                    // listed), 5 for philanthropist and 1 for the other types. Otherwise the score
                    // is 45, which is never listed.
                    if (5 <= i) {
                        if (checks[mother].isChecked() && checks[father].isChecked()) {
                            if (strName.equals(context.getString(R.string.champion_of_justice)))
                                value = 0;
                            else if (strName.equals(context.getString(R.string.philanthropist)))
                                value = 5;
                            else value = 1;
                        } else value = 45;
                    } else if (3 <= i) {
                        // For laziness (3) and creativity (4), the scores are: both parents 85+i,
                        // mother only 50+i, father only 45+i, neither 10+i. For example, laziness
                        // gives 88, 53, 48 and 13.
                        if (checks[mother].isChecked()) {
                            if (checks[father].isChecked()) {
                                value = 85 + i;
                            } else {
                                value = 50 + i;
                            }
                        } else {
                            if (checks[father].isChecked()) {
                                value = 45 + i;
                            } else {
                                value = 10 + i;
                            }
                        }
                    } else {
                        // For the first three rows, the scores are: neither parent 0, both 100-i,
                        // father only 75-i, mother only 35+i. For example, wit (2) gives 0, 98, 73
                        // and 37, so only the father-only and both cases are listed.
                        if (!checks[father].isChecked() && !checks[mother].isChecked())
                            value = 0;
                        else {
                            if (checks[father].isChecked())
                                if (checks[mother].isChecked()) value = 100 - i;
                                else value = 75 - i;
                            else if (checks[mother].isChecked())
                                value = 35 + i;
                            else
                                value = 0 + i;
                        }
                    }
                    // A row is listed when its score is above 70, which names the trait itself, or
                    // is between 1 and 29, which names its opposite. A score of 0 or anything from
                    // 30 to 70 is skipped.
                    if (0 < value && (70 < value || 30 > value)) {
                        switch (i) {
                            case adventur:
                                strResult = 70 < value ? context.getString(R.string.child_adventurousness) : context.getString(R.string.prudence);
                                break;
                            case aggressiv:
                                strResult = 70 < value ? context.getString(R.string.child_aggressiveness) : context.getString(R.string.peacefulness);
                                break;
                            case wit:
                                strResult = 70 < value ? context.getString(R.string.child_wit) : context.getString(R.string.tediousness);
                                break;
                            case laziness:
                                strResult = 70 < value ? context.getString(R.string.child_laziness) : context.getString(R.string.diligence);
                                break;
                            case creativity:
                                strResult = 70 < value ? context.getString(R.string.child_creativity) : context.getString(R.string.realist);
                                break;
                            case altruism:
                                strResult = context.getString(R.string.kindest_person);
                                break;
                        }
                        // Low scores are shown as the chance of the opposite trait. For example,
                        // laziness with neither parent scores 13 and is shown as diligence (~87%),
                        // and philanthropist altruism scores 5 and is shown as ~95%.
                        if (30 > value) value = 100 - value;
                        if (null != strResult) {
                            strResult += " (~" + value + "%)";
                            span.append(span(context, "\t\t" + strResult + "\n", Typeface.NORMAL, 1f, R.color.myColorBlack, false));
                        } else {
                            if (1 == i) {
                                if (checks[mother].isChecked()) {
                                    if (0 == sex) strResult = context.getString(R.string.tediousness);
                                    else if (1 == sex)
                                        strResult = context.getString(R.string.aggressiveness);
                                }
                            } else if (0 == i) {
                                if (checks[mother].isChecked()) {
                                    if (0 == sex) strResult = context.getString(R.string.adventurousness);
                                    else if (1 == sex) strResult = context.getString(R.string.tediousness);
                                }
                                if (checks[father].isChecked()) {
                                    strResult += checks[mother].isChecked() ? "\n" : "";
                                    if (0 == sex)
                                        strResult += context.getString(R.string.diligence);
                                    else if (1 == sex)
                                        strResult += context.getString(R.string.adventurousness);
                                }
                            } else if (2 == i) {
                                if (checks[mother].isChecked()) {
                                    if (0 == sex)
                                        strResult = context.getString(R.string.child_creativity);
                                    else if (1 == sex)
                                        strResult = context.getString(R.string.child_wit);
                                }
                                if (checks[father].isChecked()) {
                                    if (0 == sex && !checks[mother].isChecked())
                                        strResult = context.getString(R.string.child_creativity);
                                    else if (1 == sex) {
                                        if (checks[mother].isChecked()) {
                                            strResult += "\n";
                                            strResult += context.getString(R.string.adventurousness);
                                        } else strResult = context.getString(R.string.adventurousness);
                                    }
                                }
                            } else if (3 == i) {
                                if (checks[mother].isChecked()) {
                                    if (0 == sex)
                                        strResult = context.getString(R.string.child_laziness);
                                    else if (1 == sex)
                                        strResult = context.getString(R.string.child_laziness);
                                }
                                if (checks[father].isChecked()) {
                                    if (0 == sex && !checks[mother].isChecked()) {
                                        if (checks[mother].isChecked()) {
                                            strResult += "\n";
                                            strResult += context.getString(R.string.prudence);
                                        } else strResult = context.getString(R.string.prudence);
                                    } else if (1 == sex && (checks[mother].isChecked() || checks[father].isChecked())) {
                                        strResult = context.getString(R.string.child_laziness);
                                    }
                                }
                            } else if (5 == i) {
                                if (checks[mother].isChecked()) {
                                    if (0 == sex)
                                        strResult = context.getString(R.string.kindest_person);
                                    else if (1 == sex)
                                        strResult = context.getString(R.string.tediousness);
                                }
                                if (checks[father].isChecked()) {
                                    if (0 == sex) {
                                        if (checks[mother].isChecked()) {
                                            strResult += "\n";
                                            strResult += context.getString(R.string.peacefulness);
                                        } else strResult = context.getString(R.string.peacefulness);
                                    } else if (1 == sex && !checks[mother].isChecked()) {
                                        strResult = context.getString(R.string.tediousness);
                                    }
                                }
                            }
                            strResult += " (~" + value + "%)";
                            span.append(span(context, "\t\t" + strResult + "\n", Typeface.NORMAL, 1f, R.color.myColorBlack, false));
                        }
                        bCumulative = true;
                    }
                }
            } else {
                // With no type chosen, mild tendencies are listed with fixed small percentages.
                // The creativity row (4) has no entry. The first entry found is placed under an
                // a_bit_of_a heading.
                for (int i = 0; i < boxes.length; i++) {
                    CheckBox[] checks = boxes[i];
                    String tmp = "";
                    int probability = 0;
                    if (1 == i) {
                        probability = 11;
                        if (checks[mother].isChecked())
                            tmp = context.getString(R.string.tediousness);
                    } else if (0 == i) {
                        probability = 7;
                        if (checks[mother].isChecked())
                            tmp = context.getString(R.string.child_adventurousness);
                        // A father's adventurousness adds diligence unless that word already
                        // appears in the son's text. In that case no separator is added either.
                        if (checks[father].isChecked()) {
                            if (checks[mother].isChecked()
                                    && !span.toString().contains(context.getString(R.string.diligence)))
                                tmp += "\n\t\t\t";
                            if (!span.toString().contains(context.getString(R.string.diligence)))
                                tmp += context.getString(R.string.diligence);
                        }
                    } else if (2 == i) {
                        probability = 11;
                        if (checks[mother].isChecked() || checks[father].isChecked())
                            tmp = context.getString(R.string.child_creativity);
                    } else if (3 == i) {
                        probability = 9;
                        if (checks[mother].isChecked())
                            tmp = context.getString(R.string.child_laziness);
                        // A father-only laziness box gives prudence (~9%), and a mother's box
                        // gives child_laziness.
                        if (checks[father].isChecked() && !checks[mother].isChecked()) {
                            if (checks[mother].isChecked()
                                    && !span.toString().contains(context.getString(R.string.prudence)))
                                tmp += "\n\t\t\t" + context.getString(R.string.prudence);
                            else tmp = context.getString(R.string.prudence);
                        }
                    } else if (5 == i) {
                        probability = 8;
                        if (checks[mother].isChecked())
                            tmp = context.getString(R.string.kindest_person);
                        // A father's altruism adds peacefulness after the mother's kindest_person.
                        // When the mother's box is unchecked, or the word is already present, it
                        // replaces tmp instead.
                        if (checks[father].isChecked()) {
                            if (checks[mother].isChecked()
                                    && !span.toString().contains(context.getString(R.string.peacefulness)))
                                tmp += "\n\t\t\t" + context.getString(R.string.peacefulness);
                            else tmp = context.getString(R.string.peacefulness);
                        }
                    }
                    // For example, with only the mother's adventur box checked, this adds
                    // "a_bit_of_a:" with child_adventurousness (~7%) on an indented line below it.
                    // Later entries are skipped if their exact text is already in span.
                    if (!tmp.isEmpty()) {
                        tmp += " (~" + probability + "%)";
                        if (!bCumulative) {
                            tmp = context.getString(R.string.a_bit_of_a) + ":\n\t\t\t" + tmp;
                            span.append(span(context, tmp + "\n", Typeface.NORMAL, 1f, R.color.myColorBlack, false));
                            bCumulative = true;
                        } else {
                            if (!span.toString().contains(tmp))
                                span.append(span(context, "\t\t\t" + tmp + "\n", Typeface.NORMAL, 1f, R.color.myColorBlack, false));
                        }
                    }
                }
            }
            if (!bCumulative) {
                span.append(span(context, "\t\t" + context.getString(R.string.no_featurs) + "\n", Typeface.NORMAL, 1f, R.color.myColorBlack, false));
            }
        }
        // Ends the son's description with a newline so that the daughter block can test whether it
        // starts with her type name.
        if (null == strDescription) strDescription = "";
        else strDescription += "\n";
        if (null != span && 0 < span.length()) {
            span.append("\n");
        }
        if (0 < spanDescriptionLocal.length()) {
            spanDescriptionLocal.append("\n");
        }
        // Resets the per-child flags before the daughter block.
        bCumulative = false;
        strName = null;
        // Daughter block. The rules differ from the son's and mainly test the mother's boxes.
        // Her mild-trait list checks for repeats only from where her block starts.
        final int daughterStart = span.length();
        // For the daughter-only case the son block was skipped, so span is empty and daughterStart
        // is 0.
        if (1 == sex || 2 == sex) {
            span = (2 == sex ?
                    span.append(span(context, context.getString(R.string.daughter), Typeface.BOLD, 1.2f, R.color.myColorBlack, false)) : span);
            if (chAdventur[mother].isChecked()
                    || chAggressiv[mother].isChecked()
                    || chWit[mother].isChecked()
                    || chLaziness[mother].isChecked()
                    || chCreativity[mother].isChecked()
                    || chAltruism[mother].isChecked()
                    || chAdventur[father].isChecked()
                    || chAggressiv[father].isChecked()
                    || chWit[father].isChecked()
                    || chLaziness[father].isChecked()
                    || chCreativity[father].isChecked()
                    || chAltruism[father].isChecked()) {
                // The daughter's rules mostly test the mother's boxes. Both parents altruistic
                // still comes first, with charitable_woman as the aggressive-father variant.
                if (chAltruism[mother].isChecked() && chAltruism[father].isChecked()) {

                    if (chAggressiv[father].isChecked()) {
                        // strName is assigned inside the test. If the son's description already
                        // starts with the same name, for example both children are beast, the
                        // daughter's description is not added, but her heading still shows the
                        // name.
                        if (!strDescription.startsWith(strName = (context.getString(R.string.charitable_woman)))) {
                            // The charitable_woman and philanthropist branches replace
                            // strDescription, while the other branches append to it.
                            strDescription = strName + "\n" + context.getString(R.string.religious_fanaticism);
                            spanDescriptionLocal.append(span(context, strName + "\n", Typeface.BOLD, 1.2f, R.color.myColorRed, true));
                            spanDescriptionLocal.append(span(context, "\t" + context.getString(R.string.religious_fanaticism), Typeface.NORMAL, 1f, R.color.myColorBlack, false));
                        }
                    } else if (chCreativity[mother].isChecked() && chLaziness[mother].isChecked()) {
                        if (!strDescription.startsWith(strName = (context.getString(R.string.philanthropist)))) {
                            strDescription = strName + "\n" + context.getString(R.string.determine_philanthropist);
                            spanDescriptionLocal.append(span(context, strName + "\n", Typeface.BOLD, 1.2f, R.color.myColorRed, true));
                            spanDescriptionLocal.append(span(context, "\t" + context.getString(R.string.determine_philanthropist), Typeface.NORMAL, 1f, R.color.myColorBlack, false));
                        }
                    } else {
                        if (!strDescription.startsWith(strName = (context.getString(R.string.altruist)))) {
                            strDescription += strName + "\n" + context.getString(R.string.determine_altruiste);
                            spanDescriptionLocal.append(span(context, strName + "\n", Typeface.BOLD, 1.2f, R.color.myColorRed, true));
                            spanDescriptionLocal.append(span(context, "\t" + context.getString(R.string.determine_altruiste), Typeface.NORMAL, 1f, R.color.myColorBlack, false));
                        }
                    }
                    bCumulative = true;
                } else if (chAdventur[mother].isChecked() && chAggressiv[mother].isChecked()) {
                    if (!strDescription.startsWith(strName = (context.getString(R.string.beast)))) {
                        strDescription += strName + "\n" + context.getString(R.string.determine_beast);
                        spanDescriptionLocal.append(span(context, strName + "\n", Typeface.BOLD, 1.2f, R.color.myColorRed, true));
                        spanDescriptionLocal.append(span(context, "\t" + context.getString(R.string.determine_beast), Typeface.NORMAL, 1f, R.color.myColorBlack, false));
                    }
                    bCumulative = true;
                } else if (chAdventur[mother].isChecked() && chCreativity[mother].isChecked()) {
                    if (!strDescription.startsWith(strName = (context.getString(R.string.clever)))) {
                        strDescription += strName + "\n" + context.getString(R.string.determine_clever);
                        spanDescriptionLocal.append(span(context, strName + "\n", Typeface.BOLD, 1.2f, R.color.myColorRed, true));
                        spanDescriptionLocal.append(span(context, "\t" + context.getString(R.string.determine_clever), Typeface.NORMAL, 1f, R.color.myColorBlack, false));
                    }
                    bCumulative = true;
                } else if (chAggressiv[mother].isChecked() && chCreativity[mother].isChecked()) {
                    if (!strDescription.startsWith(strName = (context.getString(R.string.capricious)))) {
                        strDescription += strName + "\n" + context.getString(R.string.determine_capricious);
                        spanDescriptionLocal.append(span(context, strName + "\n", Typeface.BOLD, 1.2f, R.color.myColorRed, true));
                        spanDescriptionLocal.append(span(context, "\t" + context.getString(R.string.determine_capricious), Typeface.NORMAL, 1f, R.color.myColorBlack, false));
                    }
                    bCumulative = true;
                } else if ((chAggressiv[mother].isChecked() || chLaziness[mother].isChecked())) {
                    strName = "";
                } else {
                    if (!strDescription.startsWith(strName = (context.getString(R.string.methodicalness)))) {
                        strDescription += strName + "\n" + context.getString(R.string.determine_methodicalness);
                        spanDescriptionLocal.append(span(context, strName + "\n", Typeface.BOLD, 1.2f, R.color.myColorRed, true));
                        spanDescriptionLocal.append(span(context, "\t" + context.getString(R.string.determine_methodicalness), Typeface.NORMAL, 1f, R.color.myColorBlack, false));
                    }
                    bCumulative = true;
                }
            }
            if (null != strName && 0 < strName.length()) {
                span.append(span(context, " \t" + strName, Typeface.BOLD, 1.2f, R.color.myColorBlack, false));
            }
            if (0 < span.length()) {
                span.append(":\n");
            }
            if (bCumulative) {
                for (int i = 0; i < boxes.length; i++) {
                    CheckBox[] checks = boxes[i];
                    String strResult = null;
                    int value = 0;

                    // The altruism scores match the son's, except that charitable_woman takes the
                    // 0 that champion_of_justice takes for the son.
                    if (5 <= i) {
                        if (checks[mother].isChecked() && checks[father].isChecked()) {
                            if (strName.equals(context.getString(R.string.charitable_woman)))
                                value = 0;
                            else if (strName.equals(context.getString(R.string.philanthropist)))
                                value = 5;
                            else value = 1;
                        } else value = 45;
                    } else if (3 <= i) {
                        // For laziness and creativity the daughter's scores are: both parents
                        // 100-i, mother only 75+i, father only 45-i, neither 1+i. For example,
                        // laziness gives 97, 78, 42 and 4, and the 4 is shown as diligence (~96%).
                        if (checks[mother].isChecked()) {
                            if (checks[father].isChecked()) {
                                value = 100 - i;
                            } else {
                                value = 75 + i;
                            }
                        } else {
                            if (checks[father].isChecked()) {
                                value = 45 - i;
                            } else {
                                value = 1 + i;
                            }
                        }
                    } else {
                        // For the first three rows: neither parent 0, both 85-i, father only 50+i,
                        // mother only 45+i. Only the both-parents case passes the over-70 test,
                        // for example adventurousness at 85.
                        if (!checks[father].isChecked() && !checks[mother].isChecked())
                            value = 0;
                        else if (checks[father].isChecked())
                            if (checks[mother].isChecked()) value = 85 - i;
                            else {
                                value = i + 50;
                            }
                        else if (checks[mother].isChecked())
                            value = i + 45;
                        else value = 15 - i;
                    }
                    if (0 < value && (70 < value || 30 > value)) {
                        switch (i) {
                            case adventur:
                                strResult = 70 < value ? context.getString(R.string.child_adventurousness) : context.getString(R.string.prudence);
                                break;
                            case aggressiv:
                                strResult = 70 < value ? context.getString(R.string.child_aggressiveness) : context.getString(R.string.peacefulness);
                                break;
                            case wit:
                                strResult = 70 < value ? context.getString(R.string.child_wit) : context.getString(R.string.tediousness);
                                break;
                            case laziness:
                                strResult = 70 < value ? context.getString(R.string.child_laziness) : context.getString(R.string.diligence);
                                break;
                            case creativity:
                                strResult = 70 < value ? context.getString(R.string.child_creativity) : context.getString(R.string.realist);
                                break;
                            case altruism:
                                strResult = context.getString(R.string.kindest_person);
                                break;
                        }
                        if (30 > value) value = 100 - value;
                        if (null != strResult) {
                            strResult += " (~" + value + "%)";
                            span.append(span(context, "\t\t" + strResult + "\n", Typeface.NORMAL, 1f, R.color.myColorBlack, false));
                        }
                        bCumulative = true;
                    }
                }
            } else {
                // The daughter's mild-trait list has its own texts and percentages. Repeat checks
                // look only at text after daughterStart, so words already in the son's part do not
                // suppress hers.
                for (int i = 0; i < boxes.length; i++) {
                    CheckBox[] checks = boxes[i];
                    String tmp = "";
                    int probability = 0;
                    if (1 == i) {
                        probability = 14;
                        if (checks[mother].isChecked())
                            tmp = context.getString(R.string.child_aggressiveness);
                    } else if (0 == i) {
                        probability = 8;
                        if (checks[mother].isChecked())
                            tmp = context.getString(R.string.tediousness);
                        // A father's adventurousness adds child_adventurousness after the mother's
                        // tediousness, unless her part already has it.
                        if (checks[father].isChecked()) {
                            if (checks[mother].isChecked()
                                    && !span.toString().substring(daughterStart).contains(context.getString(R.string.child_adventurousness)))
                                tmp += "\n\t\t\t";
                            if (!span.toString().substring(daughterStart).contains(context.getString(R.string.child_adventurousness)))
                                tmp += context.getString(R.string.child_adventurousness);
                        }
                    } else if (2 == i) {
                        probability = 11;
                        if (checks[mother].isChecked())
                            tmp = context.getString(R.string.child_wit);
                        // With the mother's wit box checked, the father's adds
                        // child_adventurousness on a new line if it is not yet present. With only
                        // the father's box checked, it becomes the whole entry.
                        if (checks[father].isChecked()) {
                            if (checks[mother].isChecked()
                                    && !span.toString().substring(daughterStart).contains(context.getString(R.string.child_adventurousness)))
                                tmp += "\n\t\t\t" + context.getString(R.string.child_adventurousness);
                            else if (!checks[mother].isChecked()) tmp = context.getString(R.string.child_adventurousness);
                        }
                    } else if (3 == i) {
                        probability = 9;
                        if (checks[mother].isChecked() || checks[father].isChecked())
                            tmp = context.getString(R.string.child_laziness);
                    } else if (5 == i) {
                        // Either parent's altruism gives tediousness (~12%). Both boxes give it
                        // once.
                        probability = 12;
                        if (checks[mother].isChecked())
                            tmp = context.getString(R.string.tediousness);
                        if (checks[father].isChecked() && !checks[mother].isChecked())
                            tmp = context.getString(R.string.tediousness);
                    }
                    if (!tmp.isEmpty()) {
                        tmp += " (~" + probability + "%)";
                        if (!bCumulative) {
                            tmp = context.getString(R.string.a_bit_of_a) + ":\n\t\t\t" + tmp;
                            span.append(span(context, tmp + "\n", Typeface.NORMAL, 1f, R.color.myColorBlack, false));
                            bCumulative = true;
                        } else {
                            if (!span.toString().substring(daughterStart).contains(tmp))
                                span.append(span(context, "\t\t\t" + tmp + "\n", Typeface.NORMAL, 1f, R.color.myColorBlack, false));
                        }
                    }
                }
            }
            if (!bCumulative) {
                span.append(span(context, "\t\t" + context.getString(R.string.no_featurs) + "\n", Typeface.NORMAL, 1f, R.color.myColorBlack, false));
            }
        }
        // Keeps the styled descriptions only when a type was described. Otherwise spanDescription
        // is null, which loadResultFragment treats as having no type.
        if (0 < spanDescriptionLocal.length())
            spanDescription = SpannableString.valueOf(spanDescriptionLocal);
        else
            spanDescription = null;
        // For the combined case the returned text holds the son's block, a blank line, then the
        // daughter's block.
        return span;
    }
}
