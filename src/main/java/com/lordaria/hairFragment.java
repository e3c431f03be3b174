/*
 * Collects two parents' hair colour, hair form, thickness, early greying and baldness flags, and
 * sometimes the hair colours of one spouse's parents. It turns them into the child's colour
 * shares, hair form and a result text with pictures. Each colour is a float whose integer part is
 * a family index into childHair and whose tenth is a shade; -1 means not chosen. All of this state
 * sits in static fields, so it outlives the views and the static helpers can read it. Three tabs
 * switch panels through setModeFragment: the gallery from chooseHairColor writes the field that
 * mode selects, the done button fills childHair from a table, and the result tab runs
 * loadMainResult to cap the shares and build the text, chart and rows.
 */
package com.lordaria;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance rebuilds its views and listeners in onCreateView, but the values the user enters
 * live in static fields, so a new instance shows the earlier choices again. bPassNext, mainView
 * and the view references are per instance.
 */
public class hairFragment extends Fragment {

    /**
     * Colour of each person in the encoding used across this class: the integer part is the family
     * (blonde 0 to dark 3) and the tenth is the shade, so 1.3f is dark red; -1 means nothing
     * picked yet. The in-law pair is filled only while the spouse's parents are asked, and the
     * pass button sets it back to -1.
     */
    static float mothersHair = -1.0f;
    static float fathersHair = -1.0f;
    static float mother_in_law_Hair = -1.0f;
    static float father_in_law_Hair = -1.0f;
    /**
     * Looked up in onCreateView; the parent buttons' listeners use it when they remove an open
     * gallery.
     */
    LinearLayout workLayout = null;
    private TextView tvChildTitle = null;
    CheckBox cbMother_thick;
    CheckBox cbFather_thick = null;

    /**
     * Id given to the gallery view that chooseHairColor builds. Every caller finds the one open
     * gallery by this id with findViewById and removes it before another is added.
     */
    static final int idHairView = 1010101000;
    /**
     * Tab values for mode_fragment, which setModeFragment switches on. The colour tab value is
     * static because the static mode_fragment is given it when the class loads.
     */
    private static final int color_hair_mode = 0;
    private final int type_hair_mode = 1;
    private final int result_mode = 2;

    /**
     * Shade values stored by the gallery images: the family plus 0.1 for light, 0.2 for normal and
     * 0.3 for dark. getSelectedHairView compares with ==, so only these exact floats, the bare
     * family values and dark find their image again.
     */
    static final float light_blonde = 0.1f;
    static final float blonde_blonde = 0.2f;
    static final float dark_blonde = 0.3f;
    static final float light_red = 1.1f;
    static final float red_red = 1.2f;
    static final float dark_red = 1.3f;
    static final float light_brown = 2.1f;
    static final float brown_brown = 2.2f;
    static final float dark_brown = 2.3f;

    /**
     * Static so the static setStart can hide and show them; each onCreateView overwrites them with
     * the cards of the new view.
     */
    static CardView cardViewParents;
    static CardView cardViewTypeHair;
    static CardView cardChild;
    static CardView frameCard;

    /**
     * Extra values of mode used while the spouse's parents are asked. Drawable choice treats
     * mother and mother_in_law as female and every other mode as male.
     */
    static final int mother_in_law = 2;
    static final int father_in_law = 3;

    /**
     * Family indexes: the integer part of a colour value and the slot in childHair. dark is also
     * the last index in every loop over childHair, and it is the value 3.0f stored when the dark
     * image is picked, which has no shade tenth.
     */
    static final int blonde = 0;
    static final int red = 1;
    static final int brown = 2;
    static final int dark = 3;

    /**
     * Set by the first press of the done button when one parent is blonde or red and the other is
     * brown or dark. The second press sees it, skips the table and takes the result path, and that
     * path clears it again.
     */
    private boolean bPassNext = false;

    /**
     * Values of mode for the couple; the couple's buttons set mode to one of them before the
     * gallery is built.
     */
    static final int mother = 0;
    static final int father = 1;

    /**
     * Flags from the greying and baldness checkboxes, which loadMainResult turns into
     * early_grayChild and alopeciaChild. They start as true and are static, so the boxes show the
     * last state when the view is rebuilt.
     */
    static boolean bMother_early_gray = true;
    static boolean bFather_early_gray = true;

    /**
     * Set in loadMainResult when either parent is marked thick.
     */
    static boolean bThickChild;

    /**
     * Thickness and baldness flags are written only by the checkbox listeners. Changing a
     * thickness box also calls setStart, which clears any result already shown.
     */
    private static boolean bThickMothers = false;
    private static boolean bMother_dad_alopecia = true;
    private static boolean bThickFathers = false;
    private static boolean bFather_alopecia = true;

    /**
     * Hair form codes in increasing order. getDescription depends on that order, because it reads
     * hair_wavy <= form as wavy or curly.
     */
    static final int hair_straight = 0;
    static final int hair_wavy = 1;
    static final int hair_curly = 2;

    /**
     * Two shares that setChildResult reads, index 0 for a son and index 1 for a daughter.
     * loadMainResult replaces both arrays each time the result tab opens, and a value above 30
     * adds a line to the text.
     */
    static float[] early_grayChild = new float[]{50f, 50f};
    static float[] alopeciaChild = new float[]{50f, 50f};
    /**
     * Always four entries in family order. capChildHair caps their running sum at 100 before
     * anything is shown.
     */
    static float[] childHair = new float[]{100f, 0f, 0f, 0f}; // вероятности цвета волос ребенка: блонд, рыжий, шатен, брюнет

    /**
     * Radio groups for the hair form. Their listeners write the static hair_form fields, which
     * onCreateView reads back to check the saved choice again.
     */
    RadioGroup rgHair_form_mother;
    static int hair_form_mother;

    RadioGroup rgHair_form_father = null;
    static int hair_form_father;
    /**
     * Worked out in loadResultFragment from the two parents' forms before getDescription and
     * setChildResult read it.
     */
    static int hair_form_child;
    /**
     * Container context kept from the last onCreateView; the listeners and static helpers use it
     * instead of asking the fragment for a context.
     */
    static Context hairContext;

    /**
     * This screen's done button. It is static so setStart and the gallery buttons can show it,
     * hide it or press it.
     */
    static FloatingActionButton fab = null;

    /**
     * View that asks about the spouse's parents. It is built on the first done press of a mixed
     * pair and set back to null in each onCreateView. While it is non-null, the result path adds
     * its colours to childHair, and setModeFragment shows it only in the colour tab.
     */
    private static View addView;

    /**
     * Title views inside addView; the couple's buttons turn off their highlight when a parent of
     * the couple is being edited.
     */
    private static TextView grand_mother_title;
    private static TextView grand_father_title;

    /**
     * Holds the result rows. deleteColorView keeps its first child and removes the rest.
     */
    private static LinearLayout frame = null;

    static boolean bOk = false;

    static ViewGroup mainLayout = null;

    /**
     * Current tab. It is static, so a rebuilt view opens the tab that was last shown.
     */
    private static int mode_fragment = color_hair_mode;

    /**
     * Holds the parent cards. The gallery is inserted just before its last child and addView at
     * index 2.
     */
    static LinearLayout upperLayout;

    /**
     * Static so the gallery callbacks and setModeFragment can press them to open the other
     * parent's gallery.
     */
    private static RadioButton rbMother;
    private static RadioButton rbFather;

    /**
     * Whose colour the open gallery edits: mother, father, mother_in_law or father_in_law. Gallery
     * clicks write into the matching static field.
     */
    static int mode;

    private View mainView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == container) {
            return null;
        }

        mainView = inflater.inflate(R.layout.hair, container, false);
        hairContext = container.getContext(); // запоминается контекст для перезапуска
        // Cleared so that the first done press of a mixed pair builds a fresh question view inside
        // this new layout, and so that the couple's buttons skip the old titles.
        addView = null;
        grand_mother_title = null;
        grand_father_title = null;

        if (null != QuiVentur.snackbar && QuiVentur.snackbar.isShown()) {
            // Snackbar скрывается, если он висит
            QuiVentur.snackbar.dismiss();
        }

        upperLayout = (LinearLayout) mainView.findViewById(R.id.upperLayout);
        workLayout = (LinearLayout) mainView.findViewById(R.id.workLayout);

        // The cards go into static fields that setStart and setModeFragment use, so they must be
        // assigned before the setStart call at the end of this method.
        cardChild = mainView.findViewById(R.id.childCard);
        cardViewParents = mainView.findViewById(R.id.cardViewParents);
        cardViewTypeHair = mainView.findViewById(R.id.cardViewTypeHair);
        frameCard = mainView.findViewById(R.id.frameCard);
        frame = mainView.findViewById(R.id.frame);

        mainLayout = upperLayout;

        RadioButton rb = (RadioButton) mainView.findViewById(R.id.prop_back);
        rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // выйти из активити
               getActivity().finish();
            }
        });

        rb = (RadioButton) mainView.findViewById(R.id.prop_hair_color);
        rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open hair_color panel
                mode_fragment = color_hair_mode;
                // setModeFragment reads the static mode_fragment, so the field has to be set
                // before the call; the other two tab buttons work the same way.
                setModeFragment(hairContext);
            }
        });

        rb = (RadioButton) mainView.findViewById(R.id.prop_hair_type);
        rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open hair_type panel
                mode_fragment = type_hair_mode;
                setModeFragment(hairContext);
            }
        });

        rb = (RadioButton) mainView.findViewById(R.id.prop_result);
        rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open result panel
                mode_fragment = result_mode;
                setModeFragment(hairContext);
            }
        });

        // Stored in eyesFragment because the width rules below and in the gallery callbacks read
        // display_sizes[0] from there, so it must be set before the first correctWidth call.
        eyesFragment.display_sizes = statData.getDisplaySizes(hairContext);

        final TextView tvMotherTitle = (TextView) mainView.findViewById(R.id.motherTitle);
        final TextView tvFatherTitle = (TextView) mainView.findViewById(R.id.fatherTitle);

        // кнопки выбора цвета волос мамы и папы
        rbMother = (RadioButton) mainView.findViewById(R.id.rbMother);
        // The buttons show the saved colour. For an unset value of -1, getDrawableByColor and
        // getStringColor both give null, so the button has no picture and the text falls back to
        // empty.
        Drawable icon = getDrawableByColor(hairContext, hairFragment.mothersHair, mother);
        rbMother.setButtonDrawable(icon);
        String text = getStringColor(hairContext, hairFragment.mothersHair);
        if (null == text) {
            text = "";
        }
        rbMother.setText(text);
        // сделать ширину, равной 1/3 ширине дисплея
        statData.correctWidth(hairContext, rbMother, (int) (eyesFragment.display_sizes[0] / 3));

        rbFather = (RadioButton) mainView.findViewById(R.id.rbFather);
        icon = getDrawableByColor(hairContext, hairFragment.fathersHair, father);
        rbFather.setButtonDrawable(icon);
        text = getStringColor(hairContext, hairFragment.fathersHair);
        if (null == text) {
            text = "";
        }
        rbFather.setText(text);

        // сделать ширину, равной 1/3 ширине дисплея
        statData.correctWidth(hairContext, rbFather, (int) (eyesFragment.display_sizes[0] / 3));

        // Opens the colour gallery for the mother. The father's button is redrawn first so that
        // any colour he already picked shows. mode is set to mother before chooseHairColor runs,
        // because the gallery picks its pictures, and the field its taps write, from mode.
        rbMother.setOnClickListener(new RadioButton.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closes a gallery that is still open for the other parent before a new one is
                // built.
                if (null != upperLayout.findViewById(idHairView)) {
                    // удалить окно градаций цвета (другое)
                    upperLayout.removeView(workLayout.findViewById(idHairView));
                }

                // Only a chosen colour is redrawn; an unset father keeps what his button shows.
                // The trailing newline matches the text that the gallery's done button writes.
                if (-1f < fathersHair) {
                    Drawable icon = getDrawableByColor(hairContext, fathersHair, father);
                    rbFather.setButtonDrawable(icon);
                    String text = getStringColor(hairContext, fathersHair);
                    if (null != text) {
                        rbFather.setText(text + "\n");
                    } else {
                        rbFather.setText("");
                    }
                    // сделать ширину, равной 1/3 ширине дисплея
                    statData.correctWidth(hairContext, rbFather, (int) (eyesFragment.display_sizes[0] / 3));
                }

                mode = mother;
                // The highlighted title marks whose colour the open gallery edits; the other
                // titles, including those in addView when it exists, go back to the plain
                // background.
                statData.setBackgroundDrawable(hairContext, tvMotherTitle, R.drawable.text_space);
                statData.setBackgroundDrawable(hairContext, tvFatherTitle, R.drawable.text_space_on_transparent);
                if (null != grand_mother_title) {
                    statData.setBackgroundDrawable(hairContext, grand_mother_title, R.drawable.text_space_on_transparent);
                }
                if (null != grand_father_title) {
                    statData.setBackgroundDrawable(hairContext, grand_father_title, R.drawable.text_space_on_transparent);
                }

                // скрыть все остальные окна, кроме fab и открыть окно градации цвета мамы
                View hideThisWindows[] = new View[]{fab};
                View showThisWindows[] = new View[]{rbMother, tvMotherTitle, rbFather, tvFatherTitle};
                // upperLayout - расположение всех элементов родителей на экране

                View newView = chooseHairColor(hairContext, (RadioButton) view, hairFragment.mothersHair, hideThisWindows, showThisWindows, upperLayout);
                if (null != newView) {
                    // chooseHairColor has already removed any earlier gallery, so at most one view
                    // with idHairView is present after this insert.
                    upperLayout.addView(newView, upperLayout.getChildCount() - 1);
                }

                // setStart hides the done button now that a gallery is open, and it clears any
                // earlier result rows.
                setStart();
            }
        });

        // Mirror of the mother's listener with the roles swapped: it redraws the mother's button,
        // sets mode to father, highlights the father's title and opens the gallery for
        // fathersHair.
        rbFather.setOnClickListener(new RadioButton.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (null != upperLayout.findViewById(idHairView)) {
                    // удалить окно градаций цвета (другое)
                    upperLayout.removeView(workLayout.findViewById(idHairView));
                }

                if (-1f < mothersHair) {
                    final Drawable icon = getDrawableByColor(hairContext, mothersHair, mother);
                    rbMother.setButtonDrawable(icon);
                    String text = getStringColor(hairContext, mothersHair);
                    if (null != text) {
                        rbMother.setText(text + "\n");
                    } else {
                        rbMother.setText("");
                    }
                    // сделать ширину, равной 1/3 ширине дисплея
                    statData.correctWidth(hairContext, rbMother, (int) (eyesFragment.display_sizes[0] / 3));
                }

                mode = father;
                statData.setBackgroundDrawable(hairContext, tvFatherTitle, R.drawable.text_space);
                statData.setBackgroundDrawable(hairContext, tvMotherTitle, R.drawable.text_space_on_transparent);
                if (null != grand_mother_title) {
                    statData.setBackgroundDrawable(hairContext, grand_mother_title, R.drawable.text_space_on_transparent);
                }
                if (null != grand_father_title) {
                    statData.setBackgroundDrawable(hairContext, grand_father_title, R.drawable.text_space_on_transparent);
                }

                View hideThisWindows[] = new View[]{fab};
                View showThisWindows[] = new View[]{rbFather, tvFatherTitle, rbMother, tvMotherTitle};
                // upperLayout - расположение всех элементов на экране
                View newView = chooseHairColor(hairContext, (RadioButton) view, fathersHair, hideThisWindows, showThisWindows, upperLayout);
                if (null != newView) {
                    upperLayout.addView(newView, upperLayout.getChildCount() - 1);
                }

                setStart();
            }
        });

        // Tapping a title works like tapping its button, so the gallery also opens from the name.
        tvMotherTitle.setClickable(true);
        tvMotherTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // при нажатии на текстовое поле tvTitle происходить также, как при нажатии на кнопку rbMother
                rbMother.performClick();
            }
        });

        tvFatherTitle.setClickable(true);
        tvFatherTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // при нажатии на текстовое поле tvTitle происходить также, как при нажатии на кнопку rbFather
                rbFather.performClick();
            }
        });

        final TextView motherTypeTitle = mainView.findViewById(R.id.motherTypeTitle);
        final TextView fatherTypeTitle = mainView.findViewById(R.id.fatherTypeTitle);

        // Only moves the highlight between the two form panels; no value changes.
        motherTypeTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                motherTypeTitle.setBackground(statData.getDrawable(hairContext, R.drawable.text_space));
                fatherTypeTitle.setBackground(statData.getDrawable(hairContext, R.drawable.text_space_on_transparent));
            }
        });

        rgHair_form_mother = (RadioGroup) mainView.findViewById(R.id.rgMotherCurly);
        // Stores the mother's form and highlights its label. Any change here also moves the panel
        // highlight to the mother's side.
        rgHair_form_mother.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                motherTypeTitle.setBackground(statData.getDrawable(hairContext, R.drawable.text_space));
                fatherTypeTitle.setBackground(statData.getDrawable(hairContext, R.drawable.text_space_on_transparent));

                if (R.id.mother_stright == i) {
                    hair_form_mother = hair_straight;
                    statData.setBackgroundDrawable(hairContext, (TextView) mainView.findViewById(R.id.tvMStright), R.drawable.text_space);
                    statData.setBackgroundDrawable(hairContext, (TextView) mainView.findViewById(R.id.tvMWavy), R.drawable.text_space_on_transparent);
                    statData.setBackgroundDrawable(hairContext, (TextView) mainView.findViewById(R.id.tvMSCurly), R.drawable.text_space_on_transparent);
                } else if (R.id.mother_wavy == i) {
                    hair_form_mother = hair_wavy;
                    statData.setBackgroundDrawable(hairContext, (TextView) mainView.findViewById(R.id.tvMStright), R.drawable.text_space_on_transparent);
                    statData.setBackgroundDrawable(hairContext, (TextView) mainView.findViewById(R.id.tvMWavy), R.drawable.text_space);
                    statData.setBackgroundDrawable(hairContext, (TextView) mainView.findViewById(R.id.tvMSCurly), R.drawable.text_space_on_transparent);
                } else if (R.id.mother_curly == i) {
                    hair_form_mother = hair_curly;
                    statData.setBackgroundDrawable(hairContext, (TextView) mainView.findViewById(R.id.tvMStright), R.drawable.text_space_on_transparent);
                    statData.setBackgroundDrawable(hairContext, (TextView) mainView.findViewById(R.id.tvMWavy), R.drawable.text_space_on_transparent);
                    statData.setBackgroundDrawable(hairContext, (TextView) mainView.findViewById(R.id.tvMSCurly), R.drawable.text_space);
                }
            }
        });

        // check calls the listener above when the id differs from the one the group already has
        // checked, so the labels and the highlight follow the saved form. Any value other than
        // curly or wavy checks straight.
        if (hair_curly == hair_form_mother) {
            // на вход пришло "curly" - надо отметить его радиокнопку
            rgHair_form_mother.check(R.id.mother_curly);
        } else if (hair_wavy == hair_form_mother) {
            // на вход пришло "wavy" - надо отметить его радиокнопку
            rgHair_form_mother.check(R.id.mother_wavy);
        } else {
            // на вход пришло "straight" - надо отметить его радиокнопку
            rgHair_form_mother.check(R.id.mother_stright);
        }

        ((TextView) mainView.findViewById(R.id.tvMStright)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Label taps go through check, so the group's listener stores the form and moves
                // the highlights in the same way as a direct radio tap.
                rgHair_form_mother.check(R.id.mother_stright);
            }
        });

        ((TextView) mainView.findViewById(R.id.tvMWavy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rgHair_form_mother.check(R.id.mother_wavy);
            }
        });

        ((TextView) mainView.findViewById(R.id.tvMSCurly)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rgHair_form_mother.check(R.id.mother_curly);
            }
        });

        cbMother_thick = mainView.findViewById(R.id.cbMother_thick_thin);
        // Stores the flag and calls setStart, so a result already built is cleared and has to be
        // rebuilt from the result tab.
        cbMother_thick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bThickMothers = cbMother_thick.isChecked();
                setStart();

                motherTypeTitle.setBackground(statData.getDrawable(hairContext, R.drawable.text_space));
                fatherTypeTitle.setBackground(statData.getDrawable(hairContext, R.drawable.text_space_on_transparent));

            }
        });
        // setChecked does not call the click listener, so restoring the box neither writes the
        // flag nor clears the results.
        cbMother_thick.setChecked(bThickMothers);

        final CheckBox cb_mother_gray = mainView.findViewById(R.id.cb_mother_gray);
        // The greying and baldness boxes only store their flags; unlike the thickness box they do
        // not call setStart, and the result picks them up the next time loadMainResult runs.
        cb_mother_gray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bMother_early_gray = cb_mother_gray.isChecked();
                motherTypeTitle.setBackground(statData.getDrawable(hairContext, R.drawable.text_space));
                fatherTypeTitle.setBackground(statData.getDrawable(hairContext, R.drawable.text_space_on_transparent));

            }
        });
        cb_mother_gray.setChecked(bMother_early_gray);

        final CheckBox cb_mother_dad_alopecia = mainView.findViewById(R.id.cb_grand_dad_alopecia);
        cb_mother_dad_alopecia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bMother_dad_alopecia = cb_mother_dad_alopecia.isChecked();
                motherTypeTitle.setBackground(statData.getDrawable(hairContext, R.drawable.text_space));
                fatherTypeTitle.setBackground(statData.getDrawable(hairContext, R.drawable.text_space_on_transparent));

            }
        });
        cb_mother_dad_alopecia.setChecked(bMother_dad_alopecia);

        // поведение отцовской части
        fatherTypeTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                motherTypeTitle.setBackground(statData.getDrawable(hairContext, R.drawable.text_space_on_transparent));
                fatherTypeTitle.setBackground(statData.getDrawable(hairContext, R.drawable.text_space));
            }
        });
        rgHair_form_father = mainView.findViewById(R.id.rgFatherCurly);
        rgHair_form_father.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                motherTypeTitle.setBackground(statData.getDrawable(hairContext, R.drawable.text_space_on_transparent));
                fatherTypeTitle.setBackground(statData.getDrawable(hairContext, R.drawable.text_space));

                if (R.id.father_stright == i) {
                    hair_form_father = hair_straight;
                    statData.setBackgroundDrawable(hairContext, (TextView) mainView.findViewById(R.id.tvFStright), R.drawable.text_space);
                    statData.setBackgroundDrawable(hairContext, (TextView) mainView.findViewById(R.id.tvFWavy), R.drawable.text_space_on_transparent);
                    statData.setBackgroundDrawable(hairContext, (TextView) mainView.findViewById(R.id.tvFCurly), R.drawable.text_space_on_transparent);
                } else if (R.id.father_wavy == i) {
                    hair_form_father = hair_wavy;
                    statData.setBackgroundDrawable(hairContext, (TextView) mainView.findViewById(R.id.tvFStright), R.drawable.text_space_on_transparent);
                    statData.setBackgroundDrawable(hairContext, (TextView) mainView.findViewById(R.id.tvFWavy), R.drawable.text_space);
                    statData.setBackgroundDrawable(hairContext, (TextView) mainView.findViewById(R.id.tvFCurly), R.drawable.text_space_on_transparent);
                } else if (R.id.father_curly == i) {
                    hair_form_father = hair_curly;
                    statData.setBackgroundDrawable(hairContext, (TextView) mainView.findViewById(R.id.tvFStright), R.drawable.text_space_on_transparent);
                    statData.setBackgroundDrawable(hairContext, (TextView) mainView.findViewById(R.id.tvFWavy), R.drawable.text_space_on_transparent);
                    statData.setBackgroundDrawable(hairContext, (TextView) mainView.findViewById(R.id.tvFCurly), R.drawable.text_space);
                }
            }
        });

        if (hair_curly == hair_form_father) {
            // на вход пришло "curly" - надо отметить его радиокнопку
            rgHair_form_father.check(R.id.father_curly);
        } else if (hair_wavy == hair_form_father) {
            // на вход пришло "wavy" - надо отметить его радиокнопку
            rgHair_form_father.check(R.id.father_wavy);
        } else {
            // на вход пришло "straight" - надо отметить его радиокнопку
            rgHair_form_father.check(R.id.father_stright);
        }

        ((TextView) mainView.findViewById(R.id.tvFStright)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rgHair_form_father.check(R.id.father_stright);
            }
        });

        ((TextView) mainView.findViewById(R.id.tvFWavy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rgHair_form_father.check(R.id.father_wavy);
            }
        });

        ((TextView) mainView.findViewById(R.id.tvFCurly)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rgHair_form_father.check(R.id.father_curly);
            }
        });

        cbFather_thick = mainView.findViewById(R.id.cbFather_thick_thin);
        cbFather_thick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bThickFathers = cbFather_thick.isChecked();
                setStart();

                motherTypeTitle.setBackground(statData.getDrawable(hairContext, R.drawable.text_space_on_transparent));
                fatherTypeTitle.setBackground(statData.getDrawable(hairContext, R.drawable.text_space));

            }
        });
        cbFather_thick.setChecked(bThickFathers);

        final CheckBox cb_father_gray = mainView.findViewById(R.id.cb_father_gray);
        cb_father_gray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bFather_early_gray = cb_father_gray.isChecked();
                motherTypeTitle.setBackground(statData.getDrawable(hairContext, R.drawable.text_space_on_transparent));
                fatherTypeTitle.setBackground(statData.getDrawable(hairContext, R.drawable.text_space));
            }
        });
        cb_father_gray.setChecked(bFather_early_gray);

        final CheckBox cb_father_alopecia = mainView.findViewById(R.id.cb_alopecia);
        cb_father_alopecia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bFather_alopecia = cb_father_alopecia.isChecked();
                motherTypeTitle.setBackground(statData.getDrawable(hairContext, R.drawable.text_space_on_transparent));
                fatherTypeTitle.setBackground(statData.getDrawable(hairContext, R.drawable.text_space));

            }
        });
        cb_father_alopecia.setChecked(bFather_alopecia);

        // Receives the child's form and colour summary in setChildResult.
        tvChildTitle = (TextView) mainView.findViewById(R.id.tvChildTitle);

        // The button is made visible here; the setStart call at the end of this method decides
        // whether it stays visible.
        fab = (FloatingActionButton) mainView.findViewById(R.id.fab_done);
        fab.setVisibility(View.VISIBLE);
        // Done press. It works out melanin_hair and fills childHair from the table for the two
        // families. Then it either opens the question about a spouse's parents, or finishes by
        // capping childHair and moving to the form tab. Each press rebuilds childHair from the
        // table, except the second press of a mixed pair, which keeps the values left by the first
        // press and by the pass button.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks that a result has been asked for; loadMainResult sets the same flag.
                bOk = true;

                // Average shade digit of the two parents, taken from the tenth of each value; a
                // parent with exactly dark (3.0f, no tenth) counts as 4. For a mother at 0.1 and a
                // father at 2.3 it comes to about (1 + 3) / 2 = 2, apart from float rounding.
                // loadResultFragment, setChildResult and getOrderedArray add melanin_hair / 10
                // back onto a family to get the child's shade.
                portraitFragment.melanin_hair = ((dark == hairFragment.mothersHair ? 4f : (mothersHair - (int) mothersHair) * 10) +
                        (dark != hairFragment.fathersHair ? (fathersHair - (int) fathersHair) * 10 : 4f)) / 2;

                // вероятности цвета волос ребенка: блонд, рыжий, шатен, брюнет
                int idResult = R.id.rbFather;

                // Table of shares in the family order blonde, red, brown, dark for each mother and
                // father family. A family outside 0 to 3 gives -1 and leaves childHair as it was.
                switch ((int) mothersHair) {
                    case blonde:

                        // Pairs where both parents are blonde or red, or both are brown or dark,
                        // load their shares and go straight to the result path on the first press.
                        switch ((int) fathersHair) {
                            case blonde:
                                childHair = new float[]{98, 1, 1, 0};
                                idResult = -1;
                                break;
                            case red:
                                childHair = new float[]{18, 50, 2, 30};
                                idResult = -1;
                                break;
                            case brown:
                                // Mixed pairs: the first press loads the shares and sets
                                // bPassNext. The second press, after the spouse's parents have
                                // been asked, only selects the result path.
                                if (bPassNext) {
                                    idResult = -1;
                                } else {
                                    childHair = new float[]{43, 13, 44, 0};
                                    bPassNext = true;
                                }
                                break;
                            case dark:
                                if (bPassNext) {
                                    idResult = -1;
                                } else {
                                    childHair = new float[]{25, 5, 0, 70};
                                    bPassNext = true;
                                }
                                break;
                            default:
                                idResult = -1;
                                break;
                        }

                        break;

                    case red:

                        switch ((int) fathersHair) {
                            case blonde:
                                childHair = new float[]{50, 46, 4, 0};
                                idResult = -1;
                                break;
                            case red:
                                childHair = new float[]{3, 88, 9, 0};
                                idResult = -1;
                                break;
                            case brown:
                                if (bPassNext) {
                                    idResult = -1;
                                } else {
                                    childHair = new float[]{19, 48, 33, 0};
                                    bPassNext = true;
                                }
                                break;
                            case dark:
                                if (bPassNext) {
                                    idResult = -1;
                                } else {
                                    childHair = new float[]{3, 30, 17, 50};
                                    bPassNext = true;
                                }
                                break;
                            default:
                                idResult = -1;
                                break;
                        }

                        break;

                    case brown:

                        switch ((int) fathersHair) {
                            case blonde:
                                if (bPassNext) {
                                    idResult = -1;
                                } else {
                                    childHair = new float[]{50, 9, 41, 0};
                                    bPassNext = true;
                                    // When the mother has the brown or dark family, idResult
                                    // points at her instead, so her family's share is the one
                                    // lowered below.
                                    idResult = R.id.rbMother;
                                }
                                break;
                            case red:
                                if (bPassNext) {
                                    idResult = -1;
                                } else {
                                    childHair = new float[]{3, 38, 9, 50};
                                    bPassNext = true;
                                    idResult = R.id.rbMother;
                                }
                                break;
                            case brown:
                                childHair = new float[]{32, 6, 62, 0};
                                idResult = -1;
                                break;
                            case dark:
                                childHair = new float[]{7, 3, 40, 50};
                                idResult = -1;
                                break;
                            default:
                                idResult = -1;
                                break;
                        }

                        break;

                    case dark:

                        switch ((int) fathersHair) {
                            case blonde:
                                if (bPassNext) {
                                    idResult = -1;
                                } else {
                                    childHair = new float[]{25, 5, 0, 70};
                                    bPassNext = true;
                                    idResult = R.id.rbMother;
                                }
                                break;
                            case red:
                                if (bPassNext) {
                                    idResult = -1;
                                } else {
                                    childHair = new float[]{3, 39, 8, 50};
                                    bPassNext = true;
                                    idResult = R.id.rbMother;
                                }
                                break;
                            case brown:
                                childHair = new float[]{13, 4, 33, 50};
                                idResult = -1;
                                break;
                            case dark:
                                childHair = new float[]{9, 2, 14, 75};
                                idResult = -1;
                                break;
                            default:
                                idResult = -1;
                                break;
                        }

                        break;

                    default:
                        idResult = -1;
                        break;
                }

                // First press of a mixed pair. It hides the child card, builds the question view
                // once, and lowers the share of the chosen parent's family.
                if (-1 != idResult && bPassNext) {
                    // дополнительно спросить о цвете волос родителей одного из супругов,
                    // иначе показать результат
                    cardChild.setVisibility(View.GONE);

                    if (null == addView) {
                        addView = dialogs.additionalQuestionHair(getContext(), R.layout.parents_in_law_hair, idResult);
                        // The couple's buttons read these titles to clear their highlight, so they
                        // are taken from the new view right after it is made.
                        grand_mother_title = addView.findViewById(R.id.motherTitle);
                        grand_father_title = addView.findViewById(R.id.fatherTitle);

                        if (null != addView) {
                            // Inserted at index 2 of upperLayout. Its mother button is then
                            // pressed, and the couple's card is hidden while the spouse's parents
                            // are asked.
                            upperLayout.addView(addView, 2);
                            RadioButton rb = addView.findViewById(R.id.rbMother);
                            rb.performClick();
                            cardViewParents.setVisibility(View.GONE);
                        }
                    }

                    // Lowers the chosen parent's family share by 25, but not below 25. For a
                    // blonde mother and a brown father, {43, 13, 44, 0} becomes {43, 13, 25, 0}.
                    if (R.id.rbFather == idResult) {
                        // доля вероятности у цвета родителя у ребенка понижаеться
                        childHair[(int) fathersHair] = Math.max(childHair[(int) fathersHair] - 25, 25);
                    } else {
                        childHair[(int) mothersHair] = Math.max(childHair[(int) mothersHair] - 25, 25);
                    }

                    // определить альбомная уже ориентация или нет
                    int orientation = getResources().getConfiguration().orientation;
                    // In landscape the question view, which must contain a ScrollView with id
                    // scroll, is scrolled to its bottom. post runs the scroll after the pending
                    // layout pass, once the content height is known.
                    final ScrollView scroll;
                    if (Configuration.ORIENTATION_LANDSCAPE == orientation) {

                        int id = R.id.scroll;
                        scroll = addView.findViewById(id);

                        scroll.post(new Runnable() {
                            @Override
                            public void run() {
                                scroll.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                    }
                } else {

                    // Result path. When a question view exists, each in-law colour whose family is
                    // from 0 to 3 adds 12.5 to that family; an unset in-law at -1 fails the range
                    // check. With both in-laws brown, {43, 13, 25, 0} becomes {43, 13, 50, 0}, and
                    // capChildHair then turns it into {43, 13, 44, 0}.
                    if (null != addView) {
                        // учесть цвет волос родителей супругов
                        if (0f <= father_in_law_Hair && childHair.length > father_in_law_Hair) {
                            childHair[(int) father_in_law_Hair] += 12.5;
                        }

                        if (0f <= mother_in_law_Hair && childHair.length > mother_in_law_Hair) {
                            childHair[(int) mother_in_law_Hair] += 12.5;
                        }

                        // The couple's card comes back after being hidden while the spouse's
                        // parents were asked.
                        cardViewParents.setVisibility(View.VISIBLE);
                    }

                    // Capped here so the form tab and any later reader see shares that add up to
                    // at most 100; loadMainResult caps them again.
                    capChildHair();

                    // Hides this screen's done button and moves to the form tab. bPassNext is
                    // cleared so the next press starts from the table again.
                    fab.setVisibility(View.GONE);
                    mode_fragment = type_hair_mode;
                    setModeFragment(hairContext);
                    bPassNext = false;

                    if (null != portraitFragment.portraitContext) {
                        portraitFragment.reset(hairContext, R.id.hair);
                    }
                }
            }
        });

        // setStart shows the done button only when both colours are set and no gallery is open;
        // setModeFragment then shows the saved tab.
        setStart();

        // The activity's own done button is hidden before the tab is applied; the form tab shows
        // it again once both colours are set.
        animationAction.setVisibility(QuiVentur.fab_done, View.GONE);
        setModeFragment(hairContext);

        return mainView;
    }

    /**
     * Removes every child of frame except the first. For example, a frame with one child followed
     * by four rows ends with only that first child. Does nothing for null or for a frame with one
     * child or none.
     */
    static void deleteColorView(LinearLayout frame) {
        if (null != frame && 1 < frame.getChildCount()) {
            while (1 < frame.getChildCount()) {
                frame.removeViewAt(1);
            }
        }
    }

    /**
     * Puts the screen back into an input state after a change: hides the child card and the result
     * frame and clears the rows in the frame. In the colour tab the done button is shown only when
     * both parents have a colour and no gallery is open.
     */
    private static void setStart() {

        cardChild.setVisibility(View.GONE);

        if (null != fab && color_hair_mode == mode_fragment) {
            if (null == upperLayout.findViewById(idHairView) && -1f != mothersHair && -1f != fathersHair) {
                fab.setVisibility(View.VISIBLE);
            } else {
                fab.setVisibility(View.GONE);
            }
        }

        if (null != frame) {
            deleteColorView(frame);
            frameCard.setVisibility(View.GONE);
        }
    }

    /**
     * Applies mode_fragment: it sets the tab backgrounds, shows the matching card, hides the
     * others and places the done buttons. The result tab button is enabled only when both parents
     * have a colour above -1.
     */
    private void setModeFragment(Context context) {

        boolean bEnable = -1f < mothersHair && -1f < fathersHair;
        View view = mainView.findViewById(R.id.prop_result);
        // setEnabled keeps the result tab's click listener from firing while either colour is
        // unset, and its background is drawn as disabled to match.
        view.setEnabled(bEnable);

        switch (mode_fragment) {
            case color_hair_mode:

                statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_hair_color), R.drawable.subtab_focused);
                statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_hair_type), R.drawable.subtab_unselected);
                statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_result), bEnable ? R.drawable.subtab_unselected : R.drawable.subtab_disabled);

                cardViewParents.setVisibility(View.VISIBLE);
                cardViewTypeHair.setVisibility(View.GONE);
                if (null != addView) {
                    addView.setVisibility(View.VISIBLE);
                }
                cardChild.setVisibility(View.GONE);
                frameCard.setVisibility(View.GONE);
                if (null != fab) {
                    fab.setVisibility(View.VISIBLE);
                }

                // In the colour tab the activity's done button stays hidden and this screen's own
                // button is shown instead.
                animationAction.setVisibility(QuiVentur.fab_done, View.GONE);

                // Only the couple's modes reopen a gallery here; when mode holds an in-law value,
                // nothing is reopened.
                if (father == mode && -1f == fathersHair) {
                    // пользователь не закончил ввод данных, а переключил вкладку и сразу вернулся обратно
                    rbFather.performClick();
                }else if (mode == mother && -1f == mothersHair) {
                    // пользователь не закончил ввод данных, а переключил вкладку и сразу вернулся обратно
                    rbMother.performClick();
                }
                break;

            case type_hair_mode:

                statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_hair_color), R.drawable.subtab_unselected);
                statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_hair_type), R.drawable.subtab_focused);
                statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_result), bEnable ? R.drawable.subtab_unselected : R.drawable.subtab_disabled);

                cardViewParents.setVisibility(View.GONE);
                cardViewTypeHair.setVisibility(View.VISIBLE);
                if (null != addView) {
                    addView.setVisibility(View.GONE);
                }
                // Leaving the colour tab closes an open gallery, so coming back reopens it only
                // through the check in the colour branch, and only when the current parent is
                // still unset.
                if (null != upperLayout.findViewById(idHairView)) {
                    // удалить окно градаций цвета (другое)
                    upperLayout.removeView(upperLayout.findViewById(idHairView));
                }
                cardChild.setVisibility(View.GONE);
                frameCard.setVisibility(View.GONE);
                if (null != fab) {
                    fab.setVisibility(View.GONE);
                }
                // The activity's done button appears only when both colours are above -1.
                if (-1f >= mothersHair || -1f >= fathersHair) {
                    animationAction.setVisibility(QuiVentur.fab_done, View.GONE);
                } else {
                    animationAction.setVisibility(QuiVentur.fab_done, View.VISIBLE);
                }
                break;

            case result_mode:
                // отображение результатов на экране

                statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_hair_color), R.drawable.subtab_unselected);
                statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_hair_type), R.drawable.subtab_unselected);
                statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_result), R.drawable.subtab_focused);

                cardViewParents.setVisibility(View.GONE);
                cardViewTypeHair.setVisibility(View.GONE);
                if (null != addView) {
                    addView.setVisibility(View.GONE);
                }
                // The result cards are shown before loadMainResult fills them; any open gallery is
                // removed so it cannot cover them.
                cardChild.setVisibility(View.VISIBLE);
                frameCard.setVisibility(View.VISIBLE);
                if (null != upperLayout.findViewById(idHairView)) {
                    // удалить окно градаций цвета (другое)
                    upperLayout.removeView(upperLayout.findViewById(idHairView));
                }
                if (null != fab) {
                    fab.setVisibility(View.GONE);
                }
                animationAction.setVisibility(QuiVentur.fab_done, View.GONE);

                // итоговые данные о ребенке, с описанием результата
                loadMainResult(context);

                break;

            default:
                break;
        }
    }

    /**
     * Builds the result. It derives the child's thickness, greying and baldness shares from the
     * flags and caps childHair. loadResultFragment then writes the text and chart, and
     * setChildResult writes the rows; both read the arrays set here.
     */
    private void loadMainResult(Context context) {

        bOk = true;
        bThickChild = bThickFathers || bThickMothers;

        // Greying shares as {son, daughter}: both parents give {50, 100}, only the mother {50,
        // 50}, only the father {0, 100}, and neither {0, 0}.
        if (bMother_early_gray && bFather_early_gray) {
            early_grayChild = new float[]{50, 100};
        } else if (bMother_early_gray && !bFather_early_gray) {
            early_grayChild = new float[]{50, 50};
        } else if (!bMother_early_gray && bFather_early_gray) {
            early_grayChild = new float[]{0, 100};
        } else {
            early_grayChild = new float[]{0, 0};
        }

        // Baldness shares in the same layout. With the mother-side flag set, the result is {50,
        // 100} or {50, 50} depending on the father's flag; otherwise it is {0, 100}.
        if (bMother_dad_alopecia && bFather_alopecia) {
            alopeciaChild = new float[]{50, 100};
        } else if (bMother_dad_alopecia && !bFather_alopecia) {
            alopeciaChild = new float[]{50, 50};
        } else {
            alopeciaChild = new float[]{0, 100};
        }

        // Capped before loadResultFragment and setChildResult read the shares.
        capChildHair();

        // описание результата
        loadResultFragment(context);

        setChildResult(context);

        if (null != portraitFragment.portraitContext) {
            portraitFragment.reset(context, R.id.hair);
        }
    }

    /**
     * Caps the running sum of childHair at 100 before anything is worked out from it.
     */
    private static void capChildHair() {
        // сумма вероятностей не должна превышать 100%
        float sum = 0f;
        // Clips the running total to 100: the entry where the sum first passes 100 is reduced by
        // the excess and every later one zeroed. For example, 50, 46, 20 make 116 at index 2, so
        // that entry becomes 4.
        for (int i = 0; i <= dark; ++i) {
            // When the running total never passes 100, nothing changes; {43, 13, 44, 0}, for
            // example, is left as it is.
            sum += childHair[i];
            if (100.0f < sum) {
                childHair[i] -= sum - 100.0f;
                for (int j = i + 1; j <= dark; ++j) {
                    // обнулить остальные
                    childHair[j] = 0f;
                }
                break;
            }
        }
    }

    /**
     * Fills the result description and the population chart. loadMainResult runs it once greying
     * and alopecia are worked out, before it rebuilds the child frame.
     */
    private void loadResultFragment(Context context) {

        // Child's form from the parents' forms: both straight stay straight, and straight with
        // wavy or curly gives wavy. A wavy mother passes on the father's form. A curly mother
        // gives curly only with a curly father and wavy otherwise, so a curly mother and a
        // straight father give a wavy child.
        if (hair_straight == hair_form_mother) {
            if (hair_straight == hair_form_father) {
                hair_form_child = hair_straight;
            } else {
                hair_form_child = hair_wavy;
            }
        } else if (hair_wavy == hair_form_mother) {

            if (hair_straight == hair_form_father) {
                hair_form_child = hair_straight;
            } else if (hair_curly == hair_form_father) {
                hair_form_child = hair_curly;
            } else {
                hair_form_child = hair_wavy;
            }

        } else {
            if (hair_curly == hair_form_father) {
                hair_form_child = hair_curly;
            } else {
                hair_form_child = hair_wavy;
            }
        }

        String result = "";
        result = getTitle(hairContext);

        String small_but_important = "";
        small_but_important = getDescription(hairContext);

        // Most probable family with ties accepted. It gets melanin_hair / 10 added as its shade
        // unless it is dark, so family 1 with melanin 2 becomes 1.2 and shows the normal red
        // picture.
        float child_res = getMostProbableColor(true); // для ребенка (цвет)
        if (-1f != child_res &&
                dark != child_res) {
            child_res += portraitFragment.melanin_hair / 10f;
        }

        int drawable_id;

        if (-1f == child_res) {
            drawable_id = -1;
        } else {
            // father mode picks the male picture for the title.
            drawable_id = hairFragment.getNeedResource(child_res, father);
        }

        TextView tvResult = (TextView) cardChild.findViewById(R.id.titleResult);
        SpannableStringBuilder sb = statData.span(context, result, 1, 1.2f, R.color.myColorRed, true);

        tvResult.setText(sb);

        Drawable icon;
        icon = statData.getDrawable(context, drawable_id);
        tvResult.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);

        SpannableStringBuilder sb1 = statData.span(hairContext, small_but_important, 2, 1f, R.color.myColorBlueDark, false);
        // The description is set with setText and the later sections are appended to the same
        // view, so each rebuild starts from fresh text.
        if (null != small_but_important) {
            ((TextView) cardChild.findViewById(R.id.tvResult)).setText(sb1);
            ((TextView) cardChild.findViewById(R.id.tvResult)).append("\n\n");
        }

        // Chart size from the display: 6/7 of the width by 1/5 of the height. A 1080 by 1920
        // display gives 925 by 384 pixels.
        float[] display_sizes = statData.getDisplaySizes(context);
        int width = (int) (display_sizes[0] * 6 / 7);
        int height = (int) display_sizes[1] / 5;
        ImageView ivChart = (ImageView) cardChild.findViewById(R.id.ivChart);

        Bitmap bitmap = makePie(context, width, height);

        ivChart.setImageBitmap(bitmap);

        // The baldness section is added only when the son's share is above 30, which
        // loadMainResult gives only when the mother-side flag is set.
        if (30f < alopeciaChild[0]) {
            ((TextView) cardChild.findViewById(R.id.tvResult)).append("\n\n");
            ((TextView) cardChild.findViewById(R.id.tvResult)).append(statData.span(context, context.getString(R.string.alopecia), 1, 1.2f, R.color.myColorBlue, true));
            ((TextView) cardChild.findViewById(R.id.tvResult)).append("\n");
            small_but_important = "\t\t\t" + context.getString(R.string.alopecia_description);
            sb1 = statData.span(hairContext, small_but_important, 2, 1f, R.color.myColorBlueDark, false);
            if (null != small_but_important) {
                ((TextView) cardChild.findViewById(R.id.tvResult)).append(sb1);
                ((TextView) cardChild.findViewById(R.id.tvResult)).append("\n\n");
            }
        }

        // The greying section is added when either share is above 30, that is, whenever at least
        // one parent's flag is set.
        if (30f < early_grayChild[0] || 30f < early_grayChild[1]) {
            ((TextView) cardChild.findViewById(R.id.tvResult)).append("\n\n");
            ((TextView) cardChild.findViewById(R.id.tvResult)).append(statData.span(context, context.getString(R.string.gray_haired), 1, 1.2f, R.color.myColorBlue, true));
            ((TextView) cardChild.findViewById(R.id.tvResult)).append("\n");
            small_but_important = "\t\t\t" + context.getString(R.string.gray_haired_description);
            sb1 = statData.span(hairContext, small_but_important, 2, 1f, R.color.myColorBlueDark, false);
            if (null != small_but_important) {
                ((TextView) cardChild.findViewById(R.id.tvResult)).append(sb1);
                ((TextView) cardChild.findViewById(R.id.tvResult)).append("\n\n");
            }
        }
    }

    /**
     * Draws the population chart onto a new bitmap of the given size and returns it. Returns null
     * when either size is zero or negative, or when there is not enough memory for the bitmap. The
     * shares it draws are fixed population numbers, not childHair.
     */
    private Bitmap makePie(Context context, int width, int height) {

        if (0 >= width || 0 >= height) {
            return null;
        }

        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return null;
        }

        Canvas canvas = new Canvas(bitmap);

        // Four shares in the same family order as childHair, with a colour resource and a label
        // for each.
        float quantity[] = new float[]{2f, 1f, 63f, 34f};
        int colorId[] = new int[]{R.color.blonde, R.color.red, R.color.brown, R.color.black};
        String header = context.getString(R.string.population) + ":\n";
        String sectors[] = new String[]{context.getString(R.string.blonde),
                context.getString(R.string.red_hair),
                context.getString(R.string.brown_hair),
                context.getString(R.string.black)};

        pie_chart pie = new pie_chart(context, header, quantity, sectors, colorId, false, false);
        // The pie is drawn directly onto the bitmap's canvas rather than being attached to a view.
        pie.onDraw(canvas);

        canvas.save();
        return bitmap;
    }

    /**
     * Rebuilds the result frame. It clears the rows left from the last run and writes the child's
     * form, thickness, greying and baldness lines into tvChildTitle. Then it adds the most
     * probable colour with its pictures, and one row for each other colour from getOrderedArray.
     * It must run after loadResultFragment has set hair_form_child.
     */
    private void setChildResult(Context context) {

        deleteColorView(frame); // удалить прежние результаты
        // Pictures from an earlier run are removed; they are set again only when a most probable
        // colour exists.
        tvChildTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        frameCard.setVisibility(View.VISIBLE);

        ImageButton button_close = frame.findViewById(R.id.button_close);
        // The close button only hides the card; the rows stay until the next deleteColorView.
        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // закрыть всю карту
                frameCard.setVisibility(View.GONE);
            }
        });

        String str = context.getString(R.string.child_s);
        str = statData.getGenitiveConstruction(context, context.getString(R.string.action_hair), str);
        SpannableStringBuilder builder = statData.span(context, str, 1, 1.2f, R.color.myColorBlack, false);
        ((TextView) frame.findViewById(R.id.title)).setText(builder);

        // Greying lines: a son line when index 0 is above 30 and a daughter line when index 1 is
        // above 30, each showing its share only when it is above 50. When both parents grey early
        // the shares are {50, 100}, so the son line has no number and the daughter line ends in
        // (100.0%).
        String grayText = "";
        if (30f < early_grayChild[0]) {
            grayText = statData.getGenitiveConstruction(context, context.getString(R.string.gray_haired), context.getString(R.string.son_s));
        }

        if (!grayText.isEmpty() && 50.0f < early_grayChild[0]) {
            grayText += " (" + early_grayChild[0] + "%)";
        }

        if (30f < early_grayChild[1]) {
            if (!grayText.isEmpty()) {
                grayText += "\n";
            }
            grayText += statData.getGenitiveConstruction(context, context.getString(R.string.gray_haired), context.getString(R.string.daughter_s));
            if (50.0f < early_grayChild[1]) {
                grayText += " (" + early_grayChild[1] + "%)";
            }
        }

        String alopeciaText = "";
        // Baldness has only a son line, built the same way as the greying lines.
        if (30f < alopeciaChild[0]) {
            alopeciaText = statData.getGenitiveConstruction(context, context.getString(R.string.alopecia), context.getString(R.string.son_s));
        }
        if (!alopeciaText.isEmpty() && 50.0f < alopeciaChild[0]) {
            alopeciaText += " (" + alopeciaChild[0] + "%)";
        }

        String resultString;

        // Any form other than straight or wavy reads as curly.
        switch (hair_form_child) {
            case hair_straight:
                resultString = context.getString(R.string.straight);
                break;
            case hair_wavy:
                resultString = context.getString(R.string.wavy);
                break;
            default:
                resultString = context.getString(R.string.curly);
                break;
        }

        if (bThickChild) {
            resultString += ", " + context.getString(R.string.thick);
        }

        // The probable heading is added only when a greying or baldness line follows it.
        if (!grayText.isEmpty() || !alopeciaText.isEmpty()) {
            resultString += ", " + context.getString(R.string.probable) + ":\n";
        }

        if (!grayText.isEmpty()) {
            resultString += grayText;
            if (!alopeciaText.isEmpty()) {
                resultString += "\n";
            }
        }

        if (!alopeciaText.isEmpty()) {
            resultString += alopeciaText;
        }

        // The form and extra lines go under a plain heading, followed by the colour heading; the
        // colour line is appended below it only when a family was found.
        str = statData.getGenitiveConstruction(context, context.getString(R.string.type_of_hair), context.getString(R.string.child_s));
        builder = statData.span(context, str, 0, 1f, R.color.myColorBlack, false);
        builder.append(":\n");
        builder.append(statData.span(context, resultString, 1, 1.1f, R.color.myColorBlack, true));
        builder.append("\n");

        str = context.getString(R.string.color_of_hair);
        str = statData.getGenitiveConstruction(context, str, context.getString(R.string.child_s));
        SpannableStringBuilder sb1 = statData.span(context, str, 0, 1f, R.color.myColorBlack, false);

        tvChildTitle.setText(builder);
        tvChildTitle.append("\n");
        tvChildTitle.append(sb1);

        // True when getMostProbableColor without ties finds two families at exactly 50, or a
        // parent is unset; the colour line then drops its most-likely prefix.
        boolean bHaventResult = -2 == getMostProbableColor(false);

        // child_color is the family plus the shared shade, except for dark, which stays at 3.0 and
        // so gets the plain dark name and picture.
        float child_res = getMostProbableColor(true);
        float child_color;

        if (dark != child_res) {
            child_color = portraitFragment.melanin_hair / 10f + child_res;
        } else {
            child_color = child_res;
        }

        // The left picture uses mother mode and is female; the right picture uses father mode and
        // is male. The share printed is childHair at that family, so {43, 13, 44, 0} with family 2
        // prints 44.0%.
        if (-1f < child_res) {
            tvChildTitle.append(":\n");

            int drawable_id = getNeedResource(child_color, father);
            int side = getNeedResource(child_color, mother);

            String probable_result;
            if (!bHaventResult) {
                probable_result = context.getString(R.string.most_likely) + " ";
            } else {
                probable_result = "";
            }
            // getStringColor receives the family plus the shade, so 2.2 reads as the normal brown
            // name.
            probable_result += getStringColor(context, child_color);

            probable_result += " " + childHair[(int) child_res] + "%";

            SpannableStringBuilder ssbProbable = statData.span(context, probable_result, 1, 1.1f, R.color.myColorBlack, true);

            tvChildTitle.append(ssbProbable);

            // вывести самый вероятный цвет волос возле него
            tvChildTitle.setGravity(Gravity.CENTER_HORIZONTAL);
            tvChildTitle.setCompoundDrawablesWithIntrinsicBounds(side, 0, drawable_id, 0);
        }

        // Rows for every other family with a share, largest first; each row shows the female and
        // the male picture and its share.
        List<float[]> ordered = getOrderedArray(child_res);
        for (int i = 0; i < ordered.size(); ++i) {

            TextView child = new TextView(context);
            statData.setBackgroundDrawable(context, child, R.drawable.table_border);
            // setTextAppearance(int) exists only from API 23. On older devices the
            // NoSuchMethodError is caught and the row keeps its default style.
            try {
                child.setTextAppearance(R.style.additionalText);
            } catch (NoSuchMethodError e) {
            }

            // The list key already carries the shade, so it is cut back to the family and
            // melanin_hair / 10 is added again.
            float id = (int) ordered.get(i)[0] + portraitFragment.melanin_hair / 10f;
            float quant = ordered.get(i)[1];
            ActionBar.LayoutParams llp;
            llp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

            int drawable_id = getNeedResource(id, father);
            int side = getNeedResource(id, mother);

            String text;
            if (dark != i) {
                text = getStringColor(context, id);
            } else {
                text = getStringColor(context, id);
            }

            text += " " + quant + "%";

            child.setText(text);
            child.setGravity(Gravity.CENTER);
            child.setCompoundDrawablesWithIntrinsicBounds(side, 0, drawable_id, 0);
            frame.addView(child, llp);
        }

        // The tip is shown when the top family is the father's and another family has at least the
        // same share. For example, with {50, 0, 50, 0}, a blonde mother and a brown father, the
        // tie goes to brown; blonde's 50 matches it, so the snackbar appears with the father's
        // picture.
        if (0f <= child_res && dark >= child_res && (int) child_res == (int) fathersHair) {
            int i = 0;
            for (; i < ordered.size(); ++i) {
                float quant = ordered.get(i)[1];
                if (quant >= childHair[(int) fathersHair]) {
                    break;
                }
            }

            if (i < ordered.size()) {
                String tip = context.getString(R.string.aqui_hair);
                QuiVentur.initializeOfSnackbar(context,
                        upperLayout, tip,
                        context.getString(android.R.string.ok),
                        context.getResources().getDrawable(hairFragment.getNeedResource(fathersHair, father))
                );
            }
        }

        // анимация появления на экране
        animationAction.allChildToDo(frame, View.VISIBLE);
    }

    /**
     * Returns the child's most probable family from childHair. Between the parents' own families,
     * the one with the larger share wins. On a tie the father's family wins, unless both of the
     * spouse's parents have the mother's family. With bAcceptEqualValue false and no share above
     * 50, it returns -2 when two families share exactly 50. It always returns -2 while either
     * parent has no colour.
     */
    static int getMostProbableColor(boolean bAcceptEqualValue) {

        // The scan keeps the last of several equal maxima when ties are accepted, and the first
        // one otherwise: {50, 0, 50, 0} gives position 2 with true and 0 with false.
        float max = 0f;
        int position = -1;
        for (int i = 0; i <= dark; ++i) {
            if (max < childHair[i] || (bAcceptEqualValue && max <= childHair[i])) {
                max = childHair[i];
                position = i;
            }
        }

        // With both parents set, the comparison of the two parents' own families replaces the
        // scan's position whenever ties are accepted or some share is above 50.
        if (-1f != fathersHair && -1f != mothersHair) {
            if (bAcceptEqualValue || 50f < max) {
                if (childHair[(int) fathersHair] == childHair[(int) mothersHair]) {
                    // On equal shares the mother's family wins only when both in-law colours are
                    // in her family, for example a red mother with two red in-laws. Unset in-laws
                    // at -1 never match a family, so the father's family wins.
                    if ((int) mothersHair == (int) father_in_law_Hair && (int) mothersHair == (int) mother_in_law_Hair) {
                        // цвет мамы совпадает с цветом обоих родителей супруга
                        return (int) mothersHair;
                    } else {
                        // придать значения генам которых даёт папа, в данном случае
                        return (int) fathersHair;
                    }
                } else {
                    if (childHair[(int) fathersHair] < childHair[(int) mothersHair]) {
                        // цвет волос мамы получил больше вес для ребенка
                        return (int) mothersHair;
                    } else {
                        // цвет волос папы получил больше вес для ребенка
                        return (int) fathersHair;
                    }
                }
            } else if (50f == max) {

                // Without ties accepted and with a top share of exactly 50, a second family at 50
                // gives -2; otherwise the scan's position is returned.
                for (int i = 0; i <= dark; ++i) {
                    if (position != i && 50f == childHair[i]) {
                        // два разных цвета волос по 50%
                        return -2;
                    }
                }
            }
        } else {
            return -2; // цвет волос родителей не выбран
        }

        // Reached only when ties are not accepted and no share is above 50. For example, {43, 13,
        // 44, 0} gives 2 without looking at the parents.
        return position; // единственное максимальное значение
    }

    /**
     * Picks the heading for the most probable family. Any value other than blonde, red or brown,
     * including -2, gets the dark heading.
     */
    private String getTitle(Context context) {
        String result;
        float most_probable_color = getMostProbableColor(true);
        result = "";
        if (blonde == most_probable_color) {
            result += context.getString(R.string.blonde_title);
        } else if (red == most_probable_color) {
            result += context.getString(R.string.red_title);
        } else if (brown == most_probable_color) {
            result += context.getString(R.string.brown_title);
        } else {
            result += context.getString(R.string.dark_title);
        }
        return result;
    }

    /**
     * Builds the description for the most probable family and hair_form_child, so the form must
     * already be set, as loadResultFragment does. Blonde and red put the colour text before the
     * gene text for wavy or curly hair. Brown and dark, and any other value, put the gene text
     * first and the brown or dark text after it. The text always ends with a newline.
     */
    static String getDescription(Context context) {
        float most_probable_color;
        String small_but_important;

        most_probable_color = getMostProbableColor(true);

        small_but_important = "";

        if (blonde == most_probable_color) {
            small_but_important += context.getString(R.string.blonde_description) + "\n";
            if (hair_wavy <= hair_form_child) {
                small_but_important += context.getString(R.string.curly_gen);

                if (hair_curly == hair_form_child) {
                    // кудрявые блондины

                    small_but_important += "\n";
                    small_but_important += context.getString(R.string.curly_blond_description);
                }
            }
        } else if (red == most_probable_color) {
            small_but_important += context.getString(R.string.red_description) + "\n";
            if (hair_wavy <= hair_form_child) {
                small_but_important += context.getString(R.string.curly_gen);

                if (hair_curly == hair_form_child) {
                    // кудрявые рыжие

                    small_but_important += "\n";
                    small_but_important += context.getString(R.string.curly_red_description);
                }
            }
        } else {
            if (hair_wavy <= hair_form_child) {
                small_but_important += context.getString(R.string.curly_gen);

                if (hair_curly == hair_form_child) {
                    // кудрявые шатены и брюнеты

                    small_but_important += "\n";
                    small_but_important += context.getString(R.string.curly_description);
                }
                small_but_important += "\n";
            }

            if (brown == most_probable_color) {
                small_but_important += context.getString(R.string.brown_hair_description);
            } else {
                small_but_important += context.getString(R.string.dark_hair_description);
            }
        }
        small_but_important += "\n";

        return small_but_important;
    }

    /**
     * Maps an encoded colour to a picture. The integer part picks the family and the rounded tenth
     * picks the shade: 1 light, 3 or more dark, anything else normal. Mother and mother_in_law get
     * female pictures and every other mode gets male ones. Returns -1 for an unknown family. Dark
     * uses the same picture for every shade.
     */
    static int getNeedResource(float most_probable_color, int mode) {
        // For 1.3f the family is 1 and (1.3f - 1) * 10 rounds to 3, giving the dark red picture. A
        // value such as 2.3f comes out slightly under 3 before rounding, so the round is what
        // lands it on the dark shade. Bare family values such as 2.0, and dark at 3.0, have tenth
        // 0 and land in the normal branch, while -1 returns -1.
        int id_big_probable, id_little_probable;

        id_big_probable = (int) most_probable_color;
        id_little_probable = Math.round((most_probable_color - id_big_probable) * 10); // цифра после запятой: 1 - светлый, 2 - обычный, 3 - темный

        if (1 <= id_little_probable && 2 > id_little_probable) {
            // цвет светлый

            if (blonde == id_big_probable) {
                if (mother != mode && mother_in_law != mode) {
                    return
                            R.drawable.light_blonde_hair_man_pict;
                } else {
                    return
                            R.drawable.light_blond_hair_pict;
                }
            } else if (red == id_big_probable) {
                if (mother != mode && mother_in_law != mode) {
                    return R.drawable.light_red_hair_man_pict;
                } else {
                    return R.drawable.light_red_hair_pict;
                }
            } else if (brown == id_big_probable) {
                if (mother != mode && mother_in_law != mode) {
                    return R.drawable.light_brown_hair_man_pict;
                } else {
                    return R.drawable.light_brown_hair_pict;
                }
            } else if (dark == id_big_probable) {
                if (mother != mode && mother_in_law != mode) {
                    return R.drawable.dark_hair_man_pict;
                } else {
                    return R.drawable.dark_hair_pict;
                }
            } else {
                return -1;
            }

        } else if (3 <= id_little_probable) {
            // цвет темный

            if (blonde == id_big_probable) {
                if (mother != mode && mother_in_law != mode) {
                    return R.drawable.dark_blonde_hair_man_pict;
                } else {
                    return R.drawable.dark_blond_hair_pict;
                }
            } else if (red == id_big_probable) {
                if (mother != mode && mother_in_law != mode) {
                    return R.drawable.dark_red_hair_man_pict;
                } else {
                    return R.drawable.dark_red_hair_pict;
                }
            } else if (brown == id_big_probable) {
                if (mother != mode && mother_in_law != mode) {
                    return R.drawable.dark_brown_hair_man_pict;
                } else {
                    return R.drawable.dark_brown_hair_pict;
                }
            } else if (dark == id_big_probable) {
                if (mother != mode && mother_in_law != mode) {
                    return R.drawable.dark_hair_man_pict;
                } else {
                    return R.drawable.dark_hair_pict;
                }
            } else {
                return -1;
            }

        } else {
            // цвет обычный

            if (blonde == id_big_probable) {
                if (mother != mode && mother_in_law != mode) {
                    return R.drawable.blonde_hair_man_pict;
                } else {
                    return R.drawable.blonde_hair_pict;
                }
            } else if (red == id_big_probable) {
                if (mother != mode && mother_in_law != mode) {
                    return R.drawable.red_hair_man_pict;
                } else {
                    return R.drawable.red_hair_pict;
                }
            } else if (brown == id_big_probable) {
                if (mother != mode && mother_in_law != mode) {
                    return R.drawable.brown_hair_man_pict;
                } else {
                    return R.drawable.brown_hair_pict;
                }
            } else if (dark == id_big_probable) {
                if (mother != mode && mother_in_law != mode) {
                    return R.drawable.dark_hair_man_pict;
                } else {
                    return R.drawable.dark_hair_pict;
                }
            } else {
                return -1;
            }
        }
    }

    /**
     * Finds the gallery image that matches a stored colour by exact comparison; the bare family
     * values 0, 1 and 2 match the normal-shade images. Returns null for a null grid or when
     * nothing matches, as with -1.
     */
    private static View getSelectedHairView(Context context, GridLayout grid, float old_color) {

        View view = null;

        if (null != grid) {
            for (int i = 0; i < grid.getChildCount(); ++i) {

                if (grid.getChildAt(i) instanceof ImageView) {
                    ImageView ivColor = (ImageView) grid.getChildAt(i);
                    if (ivColor.getId() == R.id.light_blonde && light_blonde == old_color ||
                            ivColor.getId() == R.id.blonde && (blonde_blonde == old_color || blonde == old_color) ||
                            ivColor.getId() == R.id.dark_blonde && dark_blonde == old_color ||
                            ivColor.getId() == R.id.light_red_hair && light_red == old_color ||
                            ivColor.getId() == R.id.red_hair && (red_red == old_color || red == old_color) ||
                            ivColor.getId() == R.id.dark_red_hair && dark_red == old_color ||
                            ivColor.getId() == R.id.light_brown_hair && light_brown == old_color ||
                            ivColor.getId() == R.id.brown_hair && (brown_brown == old_color || brown == old_color) ||
                            ivColor.getId() == R.id.dark_brown_hair && dark_brown == old_color ||
                            ivColor.getId() == R.id.dark && dark == old_color) {
                        return ivColor;
                    }
                }
            }
        }

        return view;
    }

    /**
     * Highlights the image for old_color and gives every other image a border; the grid must not
     * be null. With no match, as with -1, every image gets the border.
     */
    static void setBackgroundForImages(Context context, GridLayout grid, float old_color) {

        for (int i = 0; i < grid.getChildCount(); ++i) {

            if (grid.getChildAt(i) instanceof ImageView) {
                ImageView ivColor = (ImageView) grid.getChildAt(i);

                Object selected = getSelectedHairView(context, grid, old_color);
                if (ivColor.equals(selected)) {
                    statData.setBackgroundDrawable(context, ivColor, R.drawable.text_space);
                } else {
                    statData.setBackgroundDrawable(context, ivColor, R.drawable.table_border);
                }
            }
        }
    }

    /**
     * Picks a name from the material string array: the index is family * 3 for light, plus 1 for
     * normal and plus 2 for dark, and 9 for the dark family in any shade, so the array needs at
     * least ten entries. For 1.3f the index is 5. Returns null for an unknown family such as -1.
     */
    static String getMaterialsColor(Context context, float most_probable_color) {
        int family, shade;
        String[] materialColors;

        family = (int) most_probable_color;
        shade = Math.round((most_probable_color - family) * 10); // цифра после запятой: 1 - светлый, 2 - обычный, 3 - темный

        materialColors = context.getResources().getStringArray(R.array.material);

        if (1 <= shade && 2 > shade) {
            // цвет светлый

            if (blonde == family) {
                return materialColors[0];
            } else if (red == family) {
                return materialColors[3];
            } else if (brown == family) {
                return materialColors[6];
            } else if (dark == family) {
                return materialColors[9];
            } else {
                return null;
            }

        } else if (3 <= shade) {
            // цвет темный

            if (blonde == family) {
                return materialColors[2];
            } else if (red == family) {
                return materialColors[5];
            } else if (brown == family) {
                return materialColors[8];
            } else if (dark == family) {
                return materialColors[9];
            } else {
                return null;
            }

        } else {
            // цвет обычный
            if (blonde == family) {
                return materialColors[1];
            } else if (red == family) {
                return materialColors[4];
            } else if (brown == family) {
                return materialColors[7];
            } else if (dark == family) {
                return materialColors[9];
            } else {
                return null;
            }
        }
    }

    /**
     * Maps a colour value to the constant listed for its family and shade, using the same tenth
     * rounding as getNeedResource. The dark family gives the same constant in every shade, and an
     * unknown family gives -1.
     */
    static int getColorResource(Context context, float most_probable_color) {
        int id_big_probable, id_little_probable;

        id_big_probable = (int) most_probable_color;
        id_little_probable = Math.round((most_probable_color - id_big_probable) * 10); // цифра после запятой: 1 - светлый, 2 - обычный, 3 - темный

        if (1 <= id_little_probable && 2 > id_little_probable) {
            // цвет светлый

            if (blonde == id_big_probable) {
                return android.R.color.white;
            } else if (red == id_big_probable) {
                return R.color.light_red;
            } else if (brown == id_big_probable) {
                return R.color.light_brown_hair;
            } else if (dark == id_big_probable) {
                return R.color.black;
            } else {
                return -1;
            }

        } else if (3 <= id_little_probable) {
            // цвет темный

            if (blonde == id_big_probable) {
                return Color.GRAY;
            } else if (red == id_big_probable) {
                return R.color.dark_red;
            } else if (brown == id_big_probable) {
                return R.color.dark_brown_hair;
            } else if (dark == id_big_probable) {
                return R.color.black;
            } else {
                return -1;
            }

        } else {
            // цвет обычный
            if (blonde == id_big_probable) {
                return android.R.color.background_light;
            } else if (red == id_big_probable) {
                return R.color.red;
            } else if (brown == id_big_probable) {
                return R.color.brown_hair;
            } else if (dark == id_big_probable) {
                return R.color.black;
            } else {
                return -1;
            }
        }
    }

    /**
     * Name for a colour value by family and shade, or null for an unknown family. An unset -1 has
     * family -1 and gets null, which callers turn into empty text or the pass label.
     */
    static String getStringColor(Context context, float most_probable_color) {
        int id_big_probable, id_little_probable;

        id_big_probable = (int) most_probable_color;
        id_little_probable = Math.round((most_probable_color - id_big_probable) * 10); // цифра после запятой: 1 - светлый, 2 - обычный, 3 - темный

        if (1 <= id_little_probable && 2 > id_little_probable) {
            // цвет светлый

            if (blonde == id_big_probable) {
                return context.getString(R.string.light_blonde_hair);
            } else if (red == id_big_probable) {
                return context.getString(R.string.light_red_hair);
            } else if (brown == id_big_probable) {
                return context.getString(R.string.light_brown_hair);
            } else if (dark == id_big_probable) {
                return context.getString(R.string.dark);
            } else {
                return null;
            }

        } else if (3 <= id_little_probable) {
            // цвет темный

            if (blonde == id_big_probable) {
                return context.getString(R.string.dark_blonde_hair);
            } else if (red == id_big_probable) {
                return context.getString(R.string.dark_red_hair);
            } else if (brown == id_big_probable) {
                return context.getString(R.string.dark_brown_hair);
            } else if (dark == id_big_probable) {
                return context.getString(R.string.dark);
            } else {
                return null;
            }

        } else {
            // цвет обычный
            if (blonde == id_big_probable) {
                return context.getString(R.string.blonde);
            } else if (red == id_big_probable) {
                return context.getString(R.string.red_hair);
            } else if (brown == id_big_probable) {
                return context.getString(R.string.brown_hair);
            } else if (dark == id_big_probable) {
                return context.getString(R.string.dark);
            } else {
                return null;
            }
        }
    }

    /**
     * Same choice as getNeedResource, but it loads the drawable and returns null for an unknown
     * family, so an unset -1 leaves the button without a picture.
     */
    static Drawable getDrawableByColor(Context context, float color_value, int mode) {
        int id_big_probable, id_little_probable;

        id_big_probable = (int) color_value;
        id_little_probable = Math.round((color_value - id_big_probable) * 10); // цифра после запятой: 1 - светлый, 2 - обычный, 3 - темный

        if (1 <= id_little_probable && 2 > id_little_probable) {
            // цвет светлый

            if (blonde == id_big_probable) {
                if (mother != mode && mother_in_law != mode) {

                    return statData.getDrawable(context, R.drawable.light_blonde_hair_man_pict);
                } else {

                    return statData.getDrawable(context, R.drawable.light_blond_hair_pict);
                }
            } else if (red == id_big_probable) {
                if (mother != mode && mother_in_law != mode) {
                    return statData.getDrawable(context, R.drawable.light_red_hair_man_pict);
                } else {
                    return statData.getDrawable(context, R.drawable.light_red_hair_pict);
                }
            } else if (brown == id_big_probable) {
                if (mother != mode && mother_in_law != mode) {
                    return statData.getDrawable(context, R.drawable.light_brown_hair_man_pict);
                } else {
                    return statData.getDrawable(context, R.drawable.light_brown_hair_pict);
                }
            } else if (dark == id_big_probable) {
                if (mother != mode && mother_in_law != mode) {
                    return statData.getDrawable(context, R.drawable.dark_hair_man_pict);
                } else {
                    return statData.getDrawable(context, R.drawable.dark_hair_pict);
                }
            } else {
                return null;
            }

        } else if (3 <= id_little_probable) {
            // цвет темный
            if (blonde == id_big_probable) {
                if (mother != mode && mother_in_law != mode) {
                    return statData.getDrawable(context, R.drawable.dark_blonde_hair_man_pict);
                } else {
                    return statData.getDrawable(context, R.drawable.dark_blond_hair_pict);
                }
            } else if (red == id_big_probable) {
                if (mother != mode && mother_in_law != mode) {
                    return statData.getDrawable(context, R.drawable.dark_red_hair_man_pict);
                } else {
                    return statData.getDrawable(context, R.drawable.dark_red_hair_pict);
                }
            } else if (brown == id_big_probable) {
                if (mother != mode && mother_in_law != mode) {
                    return statData.getDrawable(context, R.drawable.dark_brown_hair_man_pict);
                } else {
                    return statData.getDrawable(context, R.drawable.dark_brown_hair_pict);
                }
            } else if (dark == id_big_probable) {
                if (mother != mode && mother_in_law != mode) {
                    return statData.getDrawable(context, R.drawable.dark_hair_man_pict);
                } else {
                    return statData.getDrawable(context, R.drawable.dark_hair_pict);
                }
            } else {
                return null;
            }

        } else {
            // цвет обычный
            if (blonde == id_big_probable) {
                if (mother != mode && mother_in_law != mode) {
                    return statData.getDrawable(context, R.drawable.blonde_hair_man_pict);
                } else {
                    return statData.getDrawable(context, R.drawable.blonde_hair_pict);
                }
            } else if (red == id_big_probable) {
                if (mother != mode && mother_in_law != mode) {
                    return statData.getDrawable(context, R.drawable.red_hair_man_pict);
                } else {
                    return statData.getDrawable(context, R.drawable.red_hair_pict);
                }
            } else if (brown == id_big_probable) {
                if (mother != mode && mother_in_law != mode) {
                    return statData.getDrawable(context, R.drawable.brown_hair_man_pict);
                } else {
                    return statData.getDrawable(context, R.drawable.brown_hair_pict);
                }
            } else if (dark == id_big_probable) {
                if (mother != mode && mother_in_law != mode) {
                    return statData.getDrawable(context, R.drawable.dark_hair_man_pict);
                } else {
                    return statData.getDrawable(context, R.drawable.dark_hair_pict);
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Builds the colour gallery for the person that mode selects and returns it for the caller to
     * insert, so the caller must set mode first. It hides viewsForGone as INVISIBLE, which keeps
     * their space, and shows viewsForVisible; both are shown again when the gallery closes. Image
     * taps store the colour at once, the gallery's done button closes it and moves on to the next
     * person still lacking a colour, and the pass button clears an in-law colour.
     */
    static View chooseHairColor(Context context, final RadioButton rb, final float oldColorValue,
                                final View[] viewsForGone, final View[] viewsForVisible, final LinearLayout upperLayout) {

        // Removing an older gallery first keeps a single view with idHairView, which the rest of
        // the class finds and removes by that id.
        if (null != upperLayout.findViewById(idHairView)) {
            // удалить прежнее окно выбора цвета
            upperLayout.removeView(upperLayout.findViewById(idHairView));
        }

        // The root of this layout must be a ScrollView, because the tap listener casts it to
        // scroll.
        final View view = View.inflate(context, R.layout.hair_gallery, null);
        view.setId(idHairView);

        if (null != viewsForGone) {
            for (int i = 0; i < viewsForGone.length; ++i) {
                viewsForGone[i].setVisibility(View.INVISIBLE);
            }
        }
        if (null != viewsForVisible) {
            for (int i = 0; i < viewsForVisible.length; ++i) {
                viewsForVisible[i].setVisibility(View.VISIBLE);
            }
        }

        final TextView title_picture = (TextView) view.findViewById(R.id.title_picture);

        // The title shows the current picture and name; for an unset -1 neither is added.
        Drawable icon = getDrawableByColor(context, oldColorValue, hairFragment.mode);
        title_picture.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        String title = context.getString(R.string.choose_color_of_hair);
        title_picture.setText(title);
        // сделать ширину, равной ширине окна выбора цвета волос
        statData.correctWidth(context, title_picture, view.getWidth());
        String oneOfTitle = getStringColor(context, oldColorValue);
        if (null != oneOfTitle) {
            title_picture.append(":\n" + oneOfTitle);
        }
        final GridLayout grid = (GridLayout) view.findViewById(R.id.grid);

        // добавление всех цветных маленьких изображений волос и задание каждому слушателя
        setBackgroundForImages(context, grid, oldColorValue);
        // Every ImageView in the grid must be a pyramidImageView, since each one is cast to it.
        for (int i = 0; i < grid.getChildCount(); ++i) {

            if (grid.getChildAt(i) instanceof ImageView) {
                pyramidImageView ivColor = (pyramidImageView) grid.getChildAt(i);
                ivColor.quantImages = 3;
                Drawable drawable;

                // Male pictures for the father and the spouse's father, female ones otherwise.
                if (father == mode || father_in_law == mode) {

                    // The picture is chosen by image id; an id that is not one of the first nine
                    // falls through to the dark picture.
                    drawable =
                            statData.getDrawable(context,
                                    R.id.light_blonde == ivColor.getId() ? R.drawable.light_blonde_hair_man_pict :
                                            (R.id.blonde == ivColor.getId() ? R.drawable.blonde_hair_man_pict :
                                                    (R.id.dark_blonde == ivColor.getId() ? R.drawable.dark_blonde_hair_man_pict :
                                                            (R.id.light_red_hair == ivColor.getId() ? R.drawable.light_red_hair_man_pict :
                                                                    (R.id.red_hair == ivColor.getId() ? R.drawable.red_hair_man_pict :
                                                                            (R.id.dark_red_hair == ivColor.getId() ? R.drawable.dark_red_hair_man_pict :
                                                                                    (R.id.light_brown_hair == ivColor.getId() ? R.drawable.light_brown_hair_man_pict :
                                                                                            (R.id.brown_hair == ivColor.getId() ? R.drawable.brown_hair_man_pict :
                                                                                                    (R.id.dark_brown_hair == ivColor.getId() ? R.drawable.dark_brown_hair_man_pict :
                                                                                                            R.drawable.dark_hair_man_pict)))))))));

                } else {
                    drawable =
                            statData.getDrawable(context,
                                    R.id.light_blonde == ivColor.getId() ? R.drawable.light_blond_hair_pict :
                                            (R.id.blonde == ivColor.getId() ? R.drawable.blonde_hair_pict :
                                                    (R.id.dark_blonde == ivColor.getId() ? R.drawable.dark_blond_hair_pict :
                                                            (R.id.light_red_hair == ivColor.getId() ? R.drawable.light_red_hair_pict :
                                                                    (R.id.red_hair == ivColor.getId() ? R.drawable.red_hair_pict :
                                                                            (R.id.dark_red_hair == ivColor.getId() ? R.drawable.dark_red_hair_pict :
                                                                                    (R.id.light_brown_hair == ivColor.getId() ? R.drawable.light_brown_hair_pict :
                                                                                            (R.id.brown_hair == ivColor.getId() ? R.drawable.brown_hair_pict :
                                                                                                    (R.id.dark_brown_hair == ivColor.getId() ? R.drawable.dark_brown_hair_pict :
                                                                                                            R.drawable.dark_hair_pict)))))))));
                }

                ivColor.setImageDrawable(drawable);

                ivColor.setClickable(true);
                // Stores the tapped shade in the current person's field, then reads that field
                // back so the highlight, the title and the toast all show the stored value.
                ivColor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // запомнить выбранный цвет
                        if (R.id.light_blonde == v.getId()) {
                            // Every image stores its shade into the field chosen by mode. Any mode
                            // other than 0, 1 or 2 writes father_in_law_Hair.
                            if (mode == mother) {
                                mothersHair = light_blonde;
                            } else if (father == mode) {
                                fathersHair = light_blonde;
                            } else if (mother_in_law == mode) {
                                mother_in_law_Hair = light_blonde;
                            } else {
                                father_in_law_Hair = light_blonde;
                            }
                        } else if (R.id.blonde == v.getId()) {
                            if (mode == mother) {
                                mothersHair = blonde_blonde;
                            } else if (father == mode) {
                                fathersHair = blonde_blonde;
                            } else if (mother_in_law == mode) {
                                mother_in_law_Hair = blonde_blonde;
                            } else {
                                father_in_law_Hair = blonde_blonde;
                            }
                        } else if (R.id.dark_blonde == v.getId()) {
                            if (mode == mother) {
                                mothersHair = dark_blonde;
                            } else if (father == mode) {
                                fathersHair = dark_blonde;
                            } else if (mother_in_law == mode) {
                                mother_in_law_Hair = dark_blonde;
                            } else {
                                father_in_law_Hair = dark_blonde;
                            }
                        } else if (R.id.light_red_hair == v.getId()) {
                            if (mode == mother) {
                                mothersHair = light_red;
                            } else if (father == mode) {
                                fathersHair = light_red;
                            } else if (mother_in_law == mode) {
                                mother_in_law_Hair = light_red;
                            } else {
                                father_in_law_Hair = light_red;
                            }
                        } else if (R.id.red_hair == v.getId()) {
                            if (mode == mother) {
                                mothersHair = red_red;
                            } else if (father == mode) {
                                fathersHair = red_red;
                            } else if (mother_in_law == mode) {
                                mother_in_law_Hair = red_red;
                            } else {
                                father_in_law_Hair = red_red;
                            }
                        } else if (R.id.dark_red_hair == v.getId()) {
                            if (mode == mother) {
                                mothersHair = dark_red;
                            } else if (father == mode) {
                                fathersHair = dark_red;
                            } else if (mother_in_law == mode) {
                                mother_in_law_Hair = dark_red;
                            } else {
                                father_in_law_Hair = dark_red;
                            }
                        } else if (R.id.light_brown_hair == v.getId()) {
                            if (mode == mother) {
                                mothersHair = light_brown;
                            } else if (father == mode) {
                                fathersHair = light_brown;
                            } else if (mother_in_law == mode) {
                                mother_in_law_Hair = light_brown;
                            } else {
                                father_in_law_Hair = light_brown;
                            }
                        } else if (R.id.brown_hair == v.getId()) {
                            if (mode == mother) {
                                mothersHair = brown_brown;
                            } else if (father == mode) {
                                fathersHair = brown_brown;
                            } else if (mother_in_law == mode) {
                                mother_in_law_Hair = brown_brown;
                            } else {
                                father_in_law_Hair = brown_brown;
                            }
                        } else if (R.id.dark_brown_hair == v.getId()) {
                            if (mode == mother) {
                                mothersHair = dark_brown;
                            } else if (father == mode) {
                                fathersHair = dark_brown;
                            } else if (mother_in_law == mode) {
                                mother_in_law_Hair = dark_brown;
                            } else {
                                father_in_law_Hair = dark_brown;
                            }
                        } else if (R.id.dark == v.getId()) {
                            if (mode == mother) {
                                mothersHair = dark;
                            } else if (father == mode) {
                                fathersHair = dark;
                            } else if (mother_in_law == mode) {
                                mother_in_law_Hair = dark;
                            } else {
                                father_in_law_Hair = dark;
                            }
                        }

                        float oldColor;
                        if (mode == mother) {
                            oldColor = mothersHair;
                        } else if (father == mode) {
                            oldColor = fathersHair;
                        } else if (mother_in_law == mode) {
                            oldColor = mother_in_law_Hair;
                        } else {
                            oldColor = father_in_law_Hair;
                        }

                        // выделить выбранное изображение
                        setBackgroundForImages(context, grid, oldColor);

                        // The title is rebuilt from the plain text so the name from the previous
                        // tap does not remain.
                        String title = context.getString(R.string.choose_color_of_hair);
                        title_picture.setText(title);
                        // сделать ширину, равной ширине выбора цвета волос
                        statData.correctWidth(context, title_picture, view.getWidth());
                        String oneOfTitle = getStringColor(context, oldColor);
                        if (oneOfTitle != null) {
                            title_picture.append(":\n" + oneOfTitle);
                        }

                        String materialColor = getMaterialsColor(context, oldColor);
                        MyToast toast = new MyToast(context, "\"" + materialColor+ "\"",
                                Toast.LENGTH_SHORT);
                        toast.MakeToast(v);

                        // Scrolls the gallery to its bottom; post defers this until the pending
                        // layout pass has run.
                        final ScrollView scroll = (ScrollView) view;
                        scroll.post(new Runnable() {
                            @Override
                            public void run() {
                                scroll.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                    }
                });
            }
        }

        Button button = (Button) view.findViewById(R.id.pass);
        // Visible only for the spouse's parents; for the couple INVISIBLE keeps its space.
        button.setVisibility(father_in_law == mode || mother_in_law == mode ? View.VISIBLE : View.INVISIBLE);
        // Skips an in-law. It removes the gallery, restores the views, clears that in-law's
        // colour, and adds 12.5 to one parent's family share, up to 50. It then labels the button
        // pass and opens the next gallery or presses the done button.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // removeTempView takes the gallery out of upperLayout; the views hidden and shown
                // when it opened are all made visible again.
                animationAction.removeTempView(upperLayout, view);

                if (null != viewsForGone) {
                    for (int i = 0; i < viewsForGone.length; ++i) {
                        viewsForGone[i].setVisibility(View.VISIBLE);
                    }
                }
                if (null != viewsForVisible) {
                    for (int i = 0; i < viewsForVisible.length; ++i) {
                        viewsForVisible[i].setVisibility(View.VISIBLE);
                    }
                }

                if (father_in_law == mode) {
                    father_in_law_Hair = -1;
                } else if (mother_in_law == mode) {
                    mother_in_law_Hair = -1;
                }

                // The father's family gets the bonus only when his value is exactly dark;
                // otherwise the mother's family gets it. After the lowering step, {43, 13, 25, 0}
                // with a blonde mother and a brown father gives childHair[0] = min(50, 55.5) = 50.
                if (fathersHair == dark) {
                    childHair[(int) fathersHair] = (float) Math.min(50, childHair[(int) fathersHair] + 12.5);
                } else {
                    childHair[(int) mothersHair] = (float) Math.min(50, childHair[(int) mothersHair] + 12.5);
                }

                // Removes the picture from the button that opened the gallery, leaving only the
                // pass label.
                rb.setButtonDrawable(null);

                title_picture.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                rb.setText(context.getString(R.string.pass));
                // сделать ширину, равной 1/3 ширине дисплея
                statData.correctWidth(context, rb, (int) (eyesFragment.display_sizes[0] / 3));

                setStart();
                // After the spouse's mother is skipped, the father-in-law's gallery opens if he
                // has no colour. After the father-in-law is skipped, a set mother-in-law colour
                // presses the done button.
                if (mother_in_law == mode && -1f == father_in_law_Hair) {
                    RadioButton rb = addView.findViewById(R.id.rbFather);
                    rb.performClick();
                } else if (father_in_law == mode && -1f != mother_in_law_Hair) {
                    fab.performClick();
                }
            }
        });

        FloatingActionButton fab_gallery = (FloatingActionButton) view.findViewById(R.id.fab_hair_gallery);
        // Closes the gallery for the current person and updates the button that opened it with the
        // stored colour, or with the pass label when no colour is stored. The value is read before
        // the delay and kept in value, so the button shows the colour as it was at the press.
        fab_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                float oldColor;
                if (mode == mother) {
                    oldColor = mothersHair;
                } else if (father == mode) {
                    oldColor = fathersHair;
                } else if (mother_in_law == mode) {
                    oldColor = mother_in_law_Hair;
                } else {
                    oldColor = father_in_law_Hair;
                }

                // The animation runs only from Android 5.0 (LOLLIPOP); below it the close still
                // happens after the delay.
                if (android.os.Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {

                    // анимация выбранного изображения
                    animationAction.moving(getSelectedHairView(context, grid, oldColor));
                }

                final float value = oldColor;

                // задержка, чтобы показать анимацию
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        animationAction.removeTempView(upperLayout, view);

                        if (null != viewsForGone) {
                            for (int i = 0; i < viewsForGone.length; ++i) {
                                viewsForGone[i].setVisibility(View.VISIBLE);
                            }
                        }
                        if (null != viewsForVisible) {
                            for (int i = 0; i < viewsForVisible.length; ++i) {
                                viewsForVisible[i].setVisibility(View.VISIBLE);
                            }
                        }

                        // Pictures follow the current mode, so a mother or a mother-in-law gets
                        // the female picture.
                        Drawable icon = hairFragment.getDrawableByColor(context, value, hairFragment.mode);
                        rb.setButtonDrawable(icon);

                        String text = hairFragment.getStringColor(context, value);
                        if (text != null) {
                            rb.setText(text + "\n");
                        } else {
                            rb.setText(context.getString(R.string.pass));
                        }

                        // сделать ширину, равной 1/3 ширине дисплея
                        statData.correctWidth(context, rb, (int) (eyesFragment.display_sizes[0] / 3));

                        // Order of the chain: an unset partner in the same pair opens next, from
                        // mother to father and from mother-in-law to father-in-law, and the other
                        // way round. When the partner is set and this person has a colour, the
                        // done button is pressed to go on. Nothing follows when this person closed
                        // the gallery without a colour.
                        setStart();

                        // автоматически если необходимо выбрать папин цвет после мамы
                        if (mother == mode && -1f == fathersHair) {
                            rbFather.performClick();
                        } else if (mother_in_law == mode && -1f == father_in_law_Hair) {
                            RadioButton rb = addView.findViewById(R.id.rbFather);
                            rb.performClick();
                        } else if (father == mode && -1f == mothersHair) {
                            rbMother.performClick();
                        } else if (father_in_law == mode && -1f == mother_in_law_Hair) {
                            RadioButton rb = addView.findViewById(R.id.rbMother);
                            rb.performClick();
                        } else if (father == mode && -1f != fathersHair
                                || mother == mode && -1f != mothersHair
                                || father_in_law == mode && -1f != father_in_law_Hair
                                || mother_in_law == mode && -1f != mother_in_law_Hair) {
                            fab.performClick();
                        }
                    }
                }, 500L);
            }
        });
        return view;
    }

    /**
     * Lists each family with a share above 0, except child_res's family, as {family + melanin_hair
     * / 10, share}, sorted by share from largest to smallest. {43, 13, 44, 0} with child_res 2
     * gives blonde 43 and then red 13.
     */
    private List<float[]> getOrderedArray(float child_res) {

        List<float[]> ordered = new ArrayList<float[]>();
        for (int i = 0; i <= dark; ++i) {

            // самый вероятный цвет в список не попадает, хотя имеет тоже несколько процентов
            if (0f < childHair[i] && (int) child_res != i) {

                float[] item = new float[]{-1, -1};
                item[0] = i + portraitFragment.melanin_hair / 10f;
                item[1] = childHair[i];
                if (0 < ordered.size()) {
                    for (int j = 0; j < ordered.size(); ++j) {
                        // Each item goes in before the first smaller share, or at the end when the
                        // last element is reached without one. Equal shares therefore keep family
                        // order.
                        if (item[1] > ordered.get(j)[1]) {
                            ordered.add(j, item);
                            break;
                        } else if (j == ordered.size() - 1) {
                            ordered.add(item);
                            break;
                        }
                    }
                } else {
                    ordered.add(item);
                }
            }
        }
        return ordered;
    }
}
