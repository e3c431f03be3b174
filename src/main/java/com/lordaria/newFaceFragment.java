/*
 * Lets the user tick ten facial traits for each of six relatives (mother, father and four
 * grandparents), stores each relative's ticks as one encoded int, and turns them into trait
 * percentages and a "looks like" relative for a son and for a daughter. A tap on a relative's
 * radio button loads that relative's flags from allResults into the shared isChecked array and
 * builds a checkbox gallery for them; the gallery's done button writes isChecked back through
 * setResult and redraws the trait images. Nearly all state is static: getResult and
 * getResultByCharacteristic refill isChecked from allResults on every query, and modeParents
 * selects the relative for the drawing methods. getAllResults fills prsSon or prsDaughter from
 * those queries. getParentsToBeLike and getChildString read those arrays, so getAllResults must
 * run for a sex before either of them is called for it. The result tab calls both loaders, and
 * each writes its son and daughter text into its own views.
 */
package com.lordaria;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Most fields and the forecast methods are static, so their values outlive one fragment instance
 * and are shared by every instance; the instance fields only hold views and the current tab.
 */
public class newFaceFragment extends Fragment {
    /**
     * Set from the container in onCreateView and used by every listener and drawing method here,
     * so it must be set before any of them runs.
     */
    static Context faceContext;

    /**
     * The six side constants run from 0 to 5 without gaps; they index allResults and rgList, and
     * loops written as i <= father_father walk all six relatives in this order.
     */
    static final int mother = 0;       //стороны
    /**
     * Sex selector for getAllResults, getParentsToBeLike and getChildString; getAllResults and
     * getChildString treat any value other than son as daughter, while getParentsToBeLike only
     * acts on exactly 0 or 1.
     */
    static final int daughter = 1;
    /**
     * son is 0, the same value as mother. daughter is 1, the same
     * value as mother_mother. Every iSex or _to_sex test therefore compares against 0 or 1.
     */
    static final int son = 0;

    static final int mother_mother = 1; //стороны
    static final int mother_father = 2;
    static final int father = 3;           //стороны
    static final int father_mother = 4;     //стороны
    static final int father_father = 5;

    /**
     * Returned by getParentsToBeLike when the non-dominant counts tie; -2 keeps it apart from the
     * six sides and from -1, which means no relative was found.
     */
    static final int both_parents = -2;     //с разделением обоих родителей
    /**
     * The values of mode_fragment that setModeFragment switches on.
     */
    final private int traits_mode = 0;         //закладка черта лица
    final private int result_mode = 1;         //закладка вывод  для ребенка

    /**
     * Starts on the traits tab; the tab listeners change it and then call setModeFragment to apply
     * it.
     */
    private int mode_fragment = traits_mode;         // закладка
    /**
     * Filled in side-constant order, so rgList.get(side) is that relative's button, which the
     * opening click in onCreateView relies on.
     */
    private List<RadioButton> rgList;

    /**
     * Its children are pyramidImageView items; showMainGrid reads child i as trait i, so their
     * order in the layout must follow the char constants.
     */
    private static GridLayout mainGrid;

    private View mainView = null;   //корень фрагмента
    /**
     * Holds the traits screen; each new gallery is inserted into it at child index 1, and it is
     * hidden on the result tab.
     */
    private LinearLayout frame = null;       //ручки схемы
    /**
     * Container for the result dialog that loadMainResult builds; it is shown only on the result
     * tab.
     */
    private FrameLayout frameResult = null;       //ручки схемы
    /**
     * Holds tvResultSon and tvResultDaughter, which loadResultFragment fills.
     */
    private CardView cardChild = null;

    /**
     * The gallery last inserted into frame, kept so the next radio tap can detach it before adding
     * a new one, leaving at most one gallery in frame.
     */
    private View additionalView = null;
    /**
     * Trait indexes 0 to 9, shared by isChecked, xLinked, isDominant, prsSon and prsDaughter, and
     * matched by position to the gallery checkboxes and the mainGrid images.
     */
    static final int charEyebrows = 0;
    static final int charHair = 1;
    static final int charNoseAquiline = 2;
    static final int charNoseSnub = 3;
    static final int charFreckles = 4;
    static final int charLips = 5;
    static final int charBumpiness = 6;
    static final int charEarlobe = 7;
    static final int charDimples = 8;
    static final int charDimpleOnChin = 9;

    /**
     * Trait count; it is also the fixed length of the '0'/'1' string that setResult writes and
     * getResult reads back.
     */
    static final int quantityChart = 10;

    /**
     * True for traits 0, 1, 2, 4 and 7. For a son, flagged traits take shares from mother,
     * mother_mother and mother_father and unflagged ones from father and father_father; for a
     * daughter, relatives add shares only to flagged traits.
     */
    static final boolean[] xLinked = {true, true, true, false, true, false, false, true, false, false};  //сцепление с полом
    /**
     * Dominant traits use a 50 threshold and a 1.5 display factor, the others use 70 and 1. With
     * xLinked this gives two dominant X-linked traits (1 and 2), five dominant unflagged traits
     * (3, 5, 6, 8, 9) and three non-dominant traits (0, 4, 7), all of them X-linked.
     */
    static final boolean[] isDominant = {false, true, true, true, false, true, true, false, true, true};  //доминантность

    /**
     * This is a shared scratch set, not one person's data. getResult overwrites it with the flags
     * of whichever relative is asked for. So every getResultByCharacteristic call, including the
     * ones inside the forecast, replaces what the gallery checkboxes were showing; the result tab
     * puts those back after its forecast.
     */
    static boolean[] isChecked = {false, false,
            false, false, false,
            false, false, false,
            false, false}; // по данным нет/да

    /**
     * Read by getDrawableIdByIdImageAndMode, showGrid, showMainGrid and the gallery. onCreateView
     * and the gallery's done button also use it as a loop counter, so its value depends on which
     * of them ran last.
     */
    static int modeParents = mother; //по кому просматриваются данные в режиме - "Родительские черты"

    /**
     * One encoded flag word per relative, indexed by side constant; setResult is the only writer
     * and getResult the only reader.
     */
    static int[] allResults = new int[]{0, 0, 0, 0, 0, 0};
    /**
     * Per-trait forecast scores for a daughter and a son. getAllResults replaces the array for the
     * requested sex with a fresh zeroed one before filling it.
     */
    static float[] prsDaughter = new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    static float[] prsSon = new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Enables the result tab; it is set by the gallery's done button and by loadMainResult, and
     * nothing shown here sets it back to false.
     */
    static boolean bOk = false; //получены  ли данные по родителям для прогноза для ребенка

    static ViewGroup mainLayout = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without a container there is nothing to attach to, so no view is created and faceContext
        // keeps whatever value it had.
        if (container == null)
            return null;
        faceContext = container.getContext();
        //надуваем корневой вью в фрагменте
        mainView = inflater.inflate(R.layout.face, container, false);
        if (mainView == null) return null;
        //тут мои ручки - это вью для загрузки
        mainGrid = (GridLayout) mainView.findViewById(R.id.piggy_bank);
        mainLayout = (ViewGroup) mainView.findViewById(R.id.mainLayout);
        // With GONE, the && in showMainGrid never reaches getResultByCharacteristic, so isChecked
        // is not touched here; only the icons for the current modeParents are set and every image
        // is hidden.
        showMainGrid(View.GONE);
        for (int countGrid = 0; countGrid < mainGrid.getChildCount(); countGrid++) {
            // Every grid child is cast to ImageView; a tap shows its content description in a
            // toast, with a movement animation on API 21 and above.
            final ImageView imageView = (ImageView) mainGrid.getChildAt(countGrid);
            imageView.setClickable(true);
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT)
                        animationAction.moving(view);
                    new MyToast(faceContext,
                            view.getContentDescription().toString(),
                            Toast.LENGTH_SHORT).MakeToast(view);
                }
            });
        }
        // Справочный вью в корневом на схеме
        frame = (LinearLayout) mainView.findViewById(R.id.frame);
        frameResult = (FrameLayout) mainView.findViewById(R.id.frameResult);
        cardChild = (CardView) mainView.findViewById(R.id.childCard);

        final RadioButton tabBack = (RadioButton) mainView.findViewById(R.id.prop_back);
        tabBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The back tab closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        final RadioButton tabTraits = (RadioButton) mainView.findViewById(R.id.prop_traits);
        tabTraits.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Both tab listeners only change mode_fragment and let setModeFragment redraw the
                // tabs and panels.
                mode_fragment = traits_mode;
                setModeFragment(faceContext);
            }
        });

        final RadioButton tabResult = (RadioButton) mainView.findViewById(R.id.prop_result);
        tabResult.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mode_fragment = result_mode;
                setModeFragment(faceContext);
            }
        });
        rgList = new ArrayList<>();
        rgList.add((RadioButton) mainView.findViewById(R.id.mother));
        rgList.add((RadioButton) mainView.findViewById(R.id.mother_mother));
        rgList.add((RadioButton) mainView.findViewById(R.id.mother_father));
        rgList.add((RadioButton) mainView.findViewById(R.id.father));
        rgList.add((RadioButton) mainView.findViewById(R.id.father_mother));
        rgList.add((RadioButton) mainView.findViewById(R.id.father_father));
        // Each button starts unchecked, and the click handler below sets the checked state and
        // background on all six buttons itself.
        for (int count = 0; count < rgList.size(); count++) {
            RadioButton rb = rgList.get(count);
            rb.setChecked(false);
            rb.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    RadioButton checkedRadioButton = (RadioButton) view;
                    checkedRadioButton.setChecked(true);
                    // The tapped button gets the text_space background; every other button is
                    // unchecked and gets the transparent one.
                    statData.setBackgroundDrawable(faceContext, checkedRadioButton, R.drawable.text_space);

                    for (RadioButton rb1 : rgList) {
                        if (rb1.getId() != checkedRadioButton.getId()) {
                            statData.setBackgroundDrawable(faceContext, rb1, R.drawable.text_space_on_transparent);
                            rb1.setChecked(false);
                        }
                    }
                    // Under the "ru" language code the four grandparent titles use different
                    // string resources; mother and father use the same string in every language.
                    String sLang = Locale.getDefault().getLanguage();
                    // -1 and null mean no branch matched; then the gallery block below is skipped
                    // and modeParents keeps its old value.
                    int id_str = -1;
                    Drawable drawable = null;
                    if (R.id.mother == checkedRadioButton.getId()) {
                        drawable = faceContext.getResources().getDrawable(R.drawable.x_x_m); //0
                        id_str = R.string.mother;               //0
                        modeParents = mother;
                    } else if (R.id.mother_mother == checkedRadioButton.getId()) {
                        drawable = faceContext.getResources().getDrawable(R.drawable.x_x_m_m);
                        if ("ru".equals(sLang))
                            id_str = R.string.mother_in_law_m;
                        else
                            id_str = R.string.maternal_grandmother;               //1
                        modeParents = mother_mother;
                    } else if (R.id.mother_father == checkedRadioButton.getId()) {
                        drawable = faceContext.getResources().getDrawable(R.drawable.x_y_m_f);
                        if ("ru".equals(sLang))
                            id_str = R.string.father_in_law_m;
                        else
                            id_str = R.string.maternal_grandfather;               //2
                        modeParents = mother_father;
                    } else if (R.id.father == checkedRadioButton.getId()) {
                        drawable = faceContext.getResources().getDrawable(R.drawable.x_y_f_f);
                        id_str = R.string.father;               //3
                        modeParents = father;
                    } else if (R.id.father_mother == checkedRadioButton.getId()) {
                        drawable = faceContext.getResources().getDrawable(R.drawable.x_x_f_m);
                        if ("ru".equals(sLang))
                            id_str = R.string.mother_in_law_f;
                        else
                            id_str = R.string.paternal_grandmother;               //4
                        modeParents = father_mother;
                    } else if (R.id.father_father == checkedRadioButton.getId()) {
                        drawable = faceContext.getResources().getDrawable(R.drawable.x_y_f_f);
                        if ("ru".equals(sLang))
                            id_str = R.string.father_in_law_f;
                        else
                            id_str = R.string.paternal_grandfather;               //5
                        modeParents = father_father;
                    }

                    //Тут играем анимацией - или все или только нарисовать схему ГАЛЕРЕЯ
                    if (-1 != id_str || null != drawable) {
                        animationAction.setVisibility(QuiVentur.fab_done, View.GONE);
                        getResult(modeParents); //если все таки не модет быть то берем поумолчанию результаты
                        if (additionalView != null) {
                            // The old gallery may already have been detached by its own done
                            // handler, so it is removed only while it still has a parent.
                            ViewGroup vg = (ViewGroup) additionalView.getParent();
                            if (vg != null)
                                vg.removeView(additionalView);
                        }
                        View galleryView = gallery(faceContext, drawable, id_str);
                        additionalView = galleryView;
                        if (galleryView != null) {
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                            lp.gravity = Gravity.CENTER;
                            galleryView.setLayoutParams(lp);
                            if (frame != null)
                                frame.addView(galleryView, 1);
                            View anquette = frame.findViewById(R.id.anquette);
                            if (anquette != null) anquette.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
        // showGrid reads modeParents, so the loop drives that field through all six relatives. It
        // ends one past father_father; on the traits tab the mother click below sets it back to
        // mother.
        modeParents = mother;
        while (modeParents <= father_father) {
            showGrid(faceContext); //все чекнуло в базе просто рисуем
            modeParents++;
        }
        if (result_mode != mode_fragment) {
            //кликаем на родительские черты для того, чтобы снялись черты и показалась ГАЛЕРЕЯ
            tabTraits.performClick();
            // Index mother is 0, which is the mother's button because rgList follows the side
            // constants.
            rgList.get(mother).performClick();
        }
        // Второй этап
        setModeFragment(faceContext);
        return mainView;
    }

    private void setModeFragment(Context faceContext) {
        // The result tab can be clicked only after bOk is set, that is after a gallery was
        // confirmed or a forecast was shown.
        mainView.findViewById(R.id.prop_result).setEnabled(bOk);
        switch (mode_fragment) {
            case traits_mode: {
                //Эта ветка - черты лица
                statData.setBackgroundDrawable(faceContext, mainView.findViewById(R.id.prop_traits), R.drawable.subtab_focused);
                statData.setBackgroundDrawable(faceContext, mainView.findViewById(R.id.prop_result),
                        bOk ? R.drawable.subtab_unselected : R.drawable.subtab_disabled);
                // The traits tab hides the child card and result frame and shows frame with its
                // gallery.
                cardChild.setVisibility(View.GONE);
                frameResult.setVisibility(View.GONE);
                frame.setVisibility(View.VISIBLE);
            }
            break;
            case result_mode: {       //Эта ветка - результат для ребенка
                statData.setBackgroundDrawable(faceContext, mainView.findViewById(R.id.prop_traits), R.drawable.subtab_unselected);
                statData.setBackgroundDrawable(faceContext, mainView.findViewById(R.id.prop_result), R.drawable.subtab_focused);
                cardChild.setVisibility(View.VISIBLE);
                frameResult.setVisibility(View.VISIBLE);
                frame.setVisibility(View.GONE);
                // Each loader below runs getAllResults for both sexes, and every query inside
                // refills isChecked; the copy is written back into the same array afterwards.
                boolean[] keep = isChecked.clone();
                loadResultFragment(faceContext);
                loadMainResult(faceContext);
                System.arraycopy(keep, 0, isChecked, 0, keep.length);
                animationAction.setVisibility(QuiVentur.fab_done, View.GONE);
            }
            break;
        }
    }

    /**
     * Builds a gallery for the relative in modeParents: a titled ScrollView whose checkboxes, in
     * layout order, stand for traits 0 to 9 and start from that relative's stored flags. Its done
     * button writes the ticks into allResults and redraws the trait images.
     */
    private View gallery(final Context faceContext, Drawable drawable, int id_str) {
        //Показываем результат в диалоге в виде решетки
        View dialogView = View.inflate(faceContext, R.layout.gallery, null);
        TextView title_picture = (TextView) dialogView.findViewById(R.id.title_picture);
        if (null != drawable) {
            title_picture.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        // The title text is set only when a string id was found; the icon likewise only when a
        // drawable was passed.
        if (-1 != id_str) title_picture.setText(faceContext.getString(id_str));

        // Loads the relative's stored flags into isChecked so the checkboxes start from them.
        getResult(modeParents);
        GridLayout grid = (GridLayout) dialogView.findViewById(R.id.gridGallery);
        LinearLayout label;
        // Starts at -1 and is pre-incremented, so the first checkbox found gets trait 0. Only
        // CheckBox children of non-empty LinearLayout children are counted, and more than ten
        // would index past isChecked.
        int countResult = -1;

        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if ((child instanceof LinearLayout) && (0 < ((LinearLayout) child).getChildCount())) {
                label = (LinearLayout) child;
                //Проверяем все вью в LinearLayout - которые CheckBox
                for (int i2 = 0; i2 < label.getChildCount(); i2++) {
                    View v = label.getChildAt(i2);
                    if (v instanceof CheckBox) {
                        CheckBox checkBox = (CheckBox) v;
                        // A final copy so each listener keeps its own trait index.
                        final int numberBox = ++countResult;
                        checkBox.setChecked(isChecked[countResult]);
                        // Aquiline and snub nose exclude each other: when one is ticked the other
                        // checkbox is disabled, both here at build time and in the click handler.
                        if (R.id.nose_main == checkBox.getId()) {
                            CheckBox checkBox1 = (CheckBox) dialogView.findViewById(R.id.snub_nose_main);
                            checkBox1.setEnabled(!isChecked[charNoseAquiline]);
                        } else if (R.id.snub_nose_main == checkBox.getId()) {
                            CheckBox checkBox1 = (CheckBox) dialogView.findViewById(R.id.nose_main);
                            checkBox1.setEnabled(!isChecked[charNoseSnub]);
                        }
                        // The icon depends on modeParents, so the same layout shows the _w
                        // drawables or the other set depending on the relative.
                        int id = getDrawableIdByIdImageAndMode(v.getId(), modeParents);
                        if (-1 != id) {
                            checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                                    faceContext.getResources().getDrawable(id));
                        }
                        checkBox.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                // The tick goes only into the shared isChecked; it reaches
                                // allResults when done is pressed, and a tap on another relative
                                // before that refills isChecked and drops it.
                                isChecked[numberBox] = ((CheckBox) view).isChecked();
                                if (isChecked[numberBox] && Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT)
                                    animationAction.moving(view);
                                if (R.id.nose_main == view.getId()) {
                                    CheckBox checkBox1 = (CheckBox) dialogView.findViewById(R.id.snub_nose_main);
                                    checkBox1.setEnabled(!isChecked[charNoseAquiline]);
                                } else if (R.id.snub_nose_main == view.getId()) {
                                    CheckBox checkBox1 = (CheckBox) dialogView.findViewById(R.id.nose_main);
                                    checkBox1.setEnabled(!isChecked[charNoseSnub]);
                                }
                                // The gallery root must be a ScrollView for this cast; the scroll
                                // is posted so it runs after the layout pass.
                                final ScrollView scrollView = (ScrollView) dialogView;
                                scrollView.post(new Runnable() {
                                    public void run() {
                                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                    }
                                });
                            }
                        });
                    }
                }
            }
        }
        FloatingActionButton done = (FloatingActionButton) dialogView.findViewById(R.id.fab_gallery);
        done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Marks the data as ready for the result tab and stores the ticks under the
                // current relative; getIdByMode turns the side into the button id that setResult
                // matches on.
                bOk = true;
                setResult(getIdByMode(modeParents)); //результаты установили
                // Removes the gallery; additionalView still points to it, and the next radio tap
                // finds no parent and skips the removal.
                ViewGroup vp = ((ViewGroup) dialogView.getParent());
                if (vp != null)
                    vp.removeView(dialogView);
                View view2 = frame.findViewById(R.id.anquette);
                if (view2 != null) {
                    animationAction.setVisibility(view2, View.VISIBLE);
                }
                // With VISIBLE, only the grid images for traits the current relative has are
                // shown, and the others are set to GONE.
                showMainGrid(View.VISIBLE);
                // The loop moves modeParents through every side and redraws each relative except
                // the one just edited, then puts modeParents back. isChecked ends up holding the
                // flags of the last relative redrawn.
                int modeParents_temp = modeParents;
                for (int i3 = 0; i3 <= father_father; i3++) {
                    modeParents = i3;
                    if (i3 != modeParents_temp)                  // все кроме галереи
                        newFaceFragment.this.showGrid(faceContext); //все чекнуло в базе просто рисуем
                }
                modeParents = modeParents_temp;
                animationAction.setVisibility(QuiVentur.fab_done, View.VISIBLE);
            }
        });
        return dialogView;
    }

    /**
     * Encodes isChecked as ten '0'/'1' characters with trait 0 first and stores the statData
     * conversion under the relative whose button id is given. For example, ticks on hair and
     * earlobe give "0100000100". An id that matches no button stores nothing.
     */
    private void setResult(int id) {
        String sResult = "";
        for (int i = 0; i < isChecked.length; i++) {
            sResult += isChecked[i] ? '1' : '0';
        }
        if (R.id.mother == id)              //0
            allResults[mother] = statData.StringFromBinaryToInt(sResult);
        else if (R.id.mother_mother == id)
            allResults[mother_mother] = statData.StringFromBinaryToInt(sResult);
        else if (R.id.mother_father == id)
            allResults[mother_father] = statData.StringFromBinaryToInt(sResult);
        else if (R.id.father == id)
            allResults[father] = statData.StringFromBinaryToInt(sResult);
        else if (R.id.father_mother == id)
            allResults[father_mother] = statData.StringFromBinaryToInt(sResult);
        else if (R.id.father_father == id)
            allResults[father_father] = statData.StringFromBinaryToInt(sResult);
    }

    /**
     * Fills isChecked with one relative's flags. The stored int is turned into a digit string by
     * statData, left-padded with '0' to ten characters and read with character i as trait i, so it
     * only round-trips with setResult if the two statData calls undo each other. A mode outside 0
     * to 5 returns early and leaves isChecked unchanged.
     */
    static void getResult(int mode) {
        int id = getIdByMode(mode);
        if (-1 == id) return;
        int iGetResult = 0;
        if (R.id.mother == id)              //0
            iGetResult = allResults[mother];
        else if (R.id.mother_mother == id)
            iGetResult = allResults[mother_mother];
        else if (R.id.mother_father == id)
            iGetResult = allResults[mother_father];
        else if (R.id.father == id)
            iGetResult = allResults[father];
        else if (R.id.father_mother == id)
            iGetResult = allResults[father_mother];
        else if (R.id.father_father == id)
            iGetResult = allResults[father_father];
        // "" + iGetResult passes the int as decimal text.
        String sResult = statData.StringToBinary("" + iGetResult);
        // Padding on the left keeps the last character on trait 9 when the string is shorter than
        // ten characters.
        while (sResult.length() < quantityChart) {
            sResult = "0" + sResult;
        }
        for (int i = 0; i < quantityChart; i++) isChecked[i] = ('1' == sResult.charAt(i));
        return;
    }

    /**
     * Maps a trait image or checkbox id to its drawable. Each branch accepts the plain id or the
     * _main id. The sex variant is chosen from the static modeParents: the _w drawables for
     * mother, mother_mother and father_mother, the other set for any other value. Unknown ids give
     * -1, which callers treat as no icon.
     */
    static int getDrawableIdByIdImageAndMode(int idImage, int mode) {
        // пол выбирается по текущему режиму modeParents
        if (R.id.eyebrows == idImage || R.id.eyebrows_main == idImage)
            return (mother != modeParents && mother_mother != modeParents && father_mother != modeParents) ? R.drawable.eyebrows
                    : R.drawable.eyebrows_w;
        else if (R.id.hair == idImage || R.id.uneven_hairline_main == idImage)
            return (mother != modeParents && mother_mother != modeParents && father_mother != modeParents) ? R.drawable.hair_line_m
                    : R.drawable.hair_line_w;
        else if (R.id.nose == idImage || R.id.nose_main == idImage)
            return (mother != modeParents && mother_mother != modeParents && father_mother != modeParents) ?
                    R.drawable.aquiline_nose : R.drawable.aquiline_nose_w;
        else if (R.id.snub_nose == idImage || R.id.snub_nose_main == idImage)
            return (mother != modeParents && mother_mother != modeParents && father_mother != modeParents) ?
                    R.drawable.snub_nose : R.drawable.snub_nose_w;
        else if (R.id.freckles == idImage || R.id.freckles_main == idImage)
            return (mother != modeParents && mother_mother != modeParents && father_mother != modeParents) ?
                    R.drawable.freckles : R.drawable.freckles_w;
        else if (R.id.lips == idImage || R.id.lips_main == idImage)
            return (mother != modeParents && mother_mother != modeParents && father_mother != modeParents) ?
                    R.drawable.lips_wide : R.drawable.lips_wide_w;
        else if (R.id.bumpiness == idImage || R.id.bumpiness_main == idImage)
            return (mother != modeParents && mother_mother != modeParents && father_mother != modeParents) ?
                    R.drawable.bumpiness : R.drawable.bumpiness_w;
        else if (R.id.earlobe == idImage || R.id.earlobe_main == idImage)
            return (mother != modeParents && mother_mother != modeParents && father_mother != modeParents) ? R.drawable.earlobe
                    : R.drawable.earlobe_w;
        else if (R.id.dimples == idImage || R.id.dimples_main == idImage)
            return (mother != modeParents && mother_mother != modeParents && father_mother != modeParents) ? R.drawable.dimples
                    : R.drawable.dimples_w;
        else if (R.id.dimple_on_chin == idImage || R.id.dimple_on_chin_main == idImage)
            return (mother != modeParents && mother_mother != modeParents && father_mother != modeParents) ? R.drawable.dimple_on_chin
                    : R.drawable.dimple_on_chin_w;

        return -1;
    }

    /**
     * Returns the trait's label followed by ": ", or "" for an index outside 0 to 9;
     * getChildString puts the percentage right after it.
     */
    static String getStringTraits(Context context, int countChars) {
        String rez = "";
        switch (countChars) {
            case charEyebrows:
                rez += context.getString(R.string.accrete_eyebrows) + ": ";
                break;
            case charHair:
                rez += context.getString(R.string.uneven_hairline) + ": ";
                break;
            case charNoseAquiline:
                rez += context.getString(R.string.aquiline_nose) + ": ";
                break;
            case charNoseSnub:
                rez += context.getString(R.string.snub_nose) + ": ";
                break;
            case charFreckles:
                rez += context.getString(R.string.freckles) + ": ";
                break;
            case charLips:
                rez += context.getString(R.string.thick_lips) + ": ";
                break;
            case charBumpiness:
                rez += context.getString(R.string.bumpiness) + ": ";
                break;
            case charEarlobe:
                rez += context.getString(R.string.earlobe) + ": ";
                break;
            case charDimples:
                rez += context.getString(R.string.dimples) + ": ";
                break;
            case charDimpleOnChin:
                rez += context.getString(R.string.dimple_on_chin) + ": ";
                break;
            default:
                break;
        }
        return rez;
    }

    /**
     * Prefixes external_similarity to the name of the relative chosen by getParentsToBeLike. That
     * reads prsSon or prsDaughter, so getAllResults for the same sex must run first. -1 gives "",
     * which the callers test for.
     */
    private static String getStrParentToBeLike(Context context, int iSex) {
        switch (getParentsToBeLike(context, iSex)) {
            case both_parents:
                return context.getString(R.string.external_similarity) + " " + context.getString(R.string.both_parents);
            case mother:
                return context.getString(R.string.external_similarity) + " " + context.getString(R.string.maternal);
            case mother_mother:
                return context.getString(R.string.external_similarity) + " " + context.getString(R.string.maternal_grandmother);
            case mother_father:
                return context.getString(R.string.external_similarity) + " " + context.getString(R.string.maternal_grandfather);
            case father:
                return context.getString(R.string.external_similarity) + " " + context.getString(R.string.paternal);
            case father_mother:
                return context.getString(R.string.external_similarity) + " " + context.getString(R.string.paternal_grandmother);
            case father_father:
                return context.getString(R.string.external_similarity) + " " + context.getString(R.string.paternal_grandfather);
            default:
                return "";
        }
    }

    /**
     * Loads the relative's flags into the shared isChecked and then reads one of them. The
     * overwrite happens even when iChar is outside 0 to 9, which returns false.
     */
    static boolean getResultByCharacteristic(int mode, int iChar) {
        getResult(mode);
        return (0 <= iChar && quantityChart > iChar)
                ? isChecked[iChar]
                : false;
    }

    /**
     * Counts how many of the six relatives have the trait, from 0 to 6; every call refills
     * isChecked six times.
     */
    private static int getResultByCharacteristic(int iChar) {
        int iQuantity = 0;
        for (int i = 0; i <= father_father; i++) {
            if (getResultByCharacteristic(i, iChar)) iQuantity++;
        }
        return iQuantity;
    }

    /**
     * Picks the relative the child is most likely to look like. First it keeps the relatives who
     * have every trait scored as likely; if at least two traits are likely and someone is left,
     * one of them is returned. Otherwise it falls back to per-sex counts of dominant traits shared
     * with parents and grandparents, and finally to non-dominant counts. Returns a side constant,
     * both_parents or -1.
     */
    private static int getParentsToBeLike(Context context, int iSex) {
        // The order of this list settles ties: the preference scan and the final list.get(0) both
        // take the earliest match.
        List<Integer> list = new ArrayList<>();
        list.add(father_mother);
        list.add(father_father);
        list.add(mother_mother);
        list.add(mother_father);
        list.add(father);
        list.add(mother);
        int iQuantity = 0;
        for (int iChar = 0; iChar < quantityChart; iChar++) {
            if (isDominant[iChar]) { // доминантные
                // The likely cutoffs, 50 for dominant and 70 for the others, are the same ones
                // getChildString uses for its "most likely" section.
                if (50 <= ((son == iSex) ? prsSon[iChar] : prsDaughter[iChar])) {
                    iQuantity++;
                    // Once no candidate is left, counting stops, since nothing more can be
                    // filtered.
                    if (0 >= list.size()) {
                        break;
                    }
                    // The index advances only when the candidate is kept, because remove shifts
                    // the next element into position i.
                    for (int i = 0; 0 < list.size() && i < list.size(); ) {
                        int iChar2 = list.get(i);
                        if (!getResultByCharacteristic(iChar2, iChar)) list.remove(i);
                        else i++;
                    }
                }
            } else {
                if (70 <= ((son == iSex) ? prsSon[iChar] : prsDaughter[iChar])) {
                    iQuantity++;
                    if (0 >= list.size()) {
                        break;
                    }
                    for (int i = 0; 0 < list.size() && i < list.size(); ) {
                        int iChar2 = list.get(i);
                        if (!getResultByCharacteristic(iChar2, iChar)) list.remove(i);
                        else i++;
                    }
                }
            }
        }
        // Example for a son: traits 3 and 5 at 93 each give iQuantity 2; if only father_father and
        // father have both traits, neither is preferred for a son, so list.get(0), father_father,
        // is returned.
        if (0 < list.size() && 1 < iQuantity) {//если остались в хвосте
            //предпочтение идет об одного из родителей
            if (1 == list.size()) {
                return list.get(0);
            }
            for (int i : list) {
                // A son takes the first survivor, in list order, that is mother, mother_mother or
                // father_mother; a daughter takes the first that is father or mother_father.
                if (son == iSex && (i == mother || i == mother_mother || i == father_mother))
                    return i;
                else if (daughter == iSex && (i == father || i == mother_father))
                    return i;
            }
            return list.get(0);
        }
        // Stays -1 unless a branch below picks someone.
        int iParentToBeLike = -1;
        if (son == iSex) {//если вообще результат одного родителя
            int iQuality_father = 0;
            // Counts the father's dominant traits that are not X-linked, so 3, 5, 6, 8 and 9, at
            // most five.
            for (int iChar = 0; iChar < quantityChart; iChar++) {
                if (isDominant[iChar]) { // доминантные
                    if (!xLinked[iChar]) {
                        if (getResultByCharacteristic(father, iChar))
                            iQuality_father++;
                    }
                }
            }
            // The father's family is only considered when he has at least two of those traits.
            if (2 <= iQuality_father) { //рассматриваем папу и семейку отца //с такими цифрами сомнительно
                int iQualityDominant_father_father = 0;
                for (int iChar = 0; iChar < quantityChart; iChar++) {
                    if (isDominant[iChar]) { // доминантные
                        if (!xLinked[iChar]) {
                            if (getResultByCharacteristic(father_father, iChar)) {
                                if (getResultByCharacteristic(father_father, iChar) == getResultByCharacteristic(father, iChar))
                                    iQualityDominant_father_father++;
                            }
                        }
                    }
                    // Checked on every pass, but since the count only grows, the outcome is that
                    // of the last pass: father_father when he shares at least two of these traits
                    // with the father, with iQuality_father taking his count; father otherwise.
                    if (2 <= iQualityDominant_father_father) {
                        iParentToBeLike = father_father;
                        iQuality_father = iQualityDominant_father_father;
                    } else {
                        iParentToBeLike = father;
                    }
                }
            }
            int iQuality_mother = 0;
            // Only traits 1 and 2 are dominant and X-linked, so iQuality_mother reaches 2 only
            // when the mother has both.
            for (int iChar = 0; iChar < quantityChart; iChar++) {
                if (isDominant[iChar]) { // доминантные
                    if (xLinked[iChar]) { //только хромосомы Х
                        if (getResultByCharacteristic(mother, iChar)) {
                            iQuality_mother++;
                        }
                    }
                }
            }
            if (2 <= iQuality_mother) { //рассматриваем маму и ее родителей
                int iQuality_mother_father = 0;
                int iQuality_mother_mother = 0;
                for (int iChar = 0; iChar < quantityChart; iChar++) {
                    if (isDominant[iChar]) { // доминантные
                        if (xLinked[iChar]) {   //только хромосомы Х
                            if (getResultByCharacteristic(mother_father, iChar)) {
                                if (getResultByCharacteristic(mother_father, iChar) == getResultByCharacteristic(mother, iChar))
                                    iQuality_mother_father++;
                            }
                        }
                    }
                    // The grandfather's count can only raise iQuality_father and never sets
                    // iParentToBeLike. Example: the father has fewer than two of his traits,
                    // mother_father shares both traits with the mother, iQuality_father becomes 2,
                    // the grandmother's 2 no longer beats it, and the mother is chosen.
                    if (iQuality_father < iQuality_mother_father && 2 <= iQuality_mother_father)
                        iQuality_father = iQuality_mother_father;

                    // The grandmother's count: traits she shares with the mother.
                    iQuality_mother_mother += (isDominant[iChar] && xLinked[iChar]
                            && getResultByCharacteristic(mother_mother, iChar)
                            && getResultByCharacteristic(mother_mother, iChar) == getResultByCharacteristic(mother, iChar))
                            ? 1 : 0;
                }
                // The grandmother needs both X-linked traits in common with the mother and a score
                // above iQuality_father. Since these counts top out at 2, that happens only when
                // the father side and the grandfather stayed below 2.
                if (iQuality_father < iQuality_mother_mother && 2 <= iQuality_mother_mother) {
                    iQuality_father = iQuality_mother_mother;
                    iParentToBeLike = mother_mother;
                } else if (iQuality_father <= iQuality_mother) {
                    // When the grandmother test fails, the mother is chosen unless the father's
                    // side is stronger, and iQuality_father takes her count.
                    iQuality_father = iQuality_mother;
                    iParentToBeLike = mother;
                }
            }
            // A relative chosen from dominant traits ends the search; the non-dominant counts
            // below are used only when none was.
            if (0 <= iParentToBeLike) return iParentToBeLike;

            //------------что касается недоминантных признаков-------------
            /* в г ибридном организме (АВ) наблюдается преобладание признака особи,
            гомозиготной по более активному гену - аллелю А. Такое взаимодействие
             аллельных генов, когда особи гетерозигот (АВ) похожи на гомозиготных особей с
             доминантным генов (АА), носит название полное доминирование.
             Ген, подавляющий(А) активность другого (В) аллельного гена,
             называется доминантным, а ген, чью активность подавляют -
             рецессивным.
             */
            int iQualityNotDominant_mother = 0;
            int iQualityNotDominant_father = 0;
            // Only traits 0, 4 and 7 are not dominant. The mother is counted when she has one, and
            // the father only when the mother does not, because of the else-if.
            for (int iChar = 0; iChar < quantityChart; iChar++) {
                if (!isDominant[iChar]) { // НЕ доминантные
                    if (xLinked[iChar] && getResultByCharacteristic(mother, iChar)) {
                        iQualityNotDominant_mother++;
                    } else if (getResultByCharacteristic(father, iChar)) {
                        iQualityNotDominant_father++;
                    }
                }
            }
            // Example: the mother has traits 0 and 4 and the father only 7, so the counts are 2
            // and 1 and the mother is returned.
            if (2 <= iQualityNotDominant_mother && 2 > iQualityNotDominant_father) {//если у папы меньше 2х
                return mother;
            }
            if (2 <= iQualityNotDominant_father && 2 > iQualityNotDominant_mother) {//если у мамы меньше 2х
                return father;
            }
            // A tie needs both counts at 2 or more.
            if (2 <= iQualityNotDominant_father && iQualityNotDominant_father == iQualityNotDominant_mother) {//если поровну
                return both_parents;
            }
        } else if (daughter == iSex) {// дочери
            int iQuality_father = 0;
            // For a daughter the father's count uses the X-linked dominant traits 1 and 2, so it
            // reaches 2 only when he has both.
            for (int iChar = 0; iChar < quantityChart; iChar++) {
                if (isDominant[iChar]) { // доминантные
                    if (xLinked[iChar]) {
                        if (getResultByCharacteristic(father, iChar))
                            iQuality_father++;
                    }
                }
            }
            if (2 <= iQuality_father) { //рассматриваем папу и его маму
                int iQuality_father_mother = 0;
                for (int iChar = 0; iChar < quantityChart; iChar++) {
                    if (isDominant[iChar]) { // доминантные
                        if (xLinked[iChar]) {
                            if (getResultByCharacteristic(father_mother, iChar)) {
                                if (getResultByCharacteristic(father_mother, iChar) ==
                                        getResultByCharacteristic(father, iChar))
                                    iQuality_father_mother++;
                            }
                        }
                    }
                }
                // father_mother is chosen when she shares both traits with the father, and her
                // count becomes the score the mother's side must beat.
                if (2 <= iQuality_father_mother) {
                    iParentToBeLike = father_mother;
                    iQuality_father = iQuality_father_mother;
                } else {
                    iParentToBeLike = father;
                }
            }

            int iQuality_mother = 0;
            for (int iChar = 0; iChar < quantityChart; iChar++) {
                if (isDominant[iChar]) { // доминантные
                    if (xLinked[iChar]) { //только хромосомы Х
                        if (getResultByCharacteristic(mother, iChar)) {
                            iQuality_mother++;
                        }
                    }
                }
            }
            if (2 <= iQuality_mother) { //рассматриваем маму и ее  маму и папочку
                int iQuality_mother_father = 0;
                for (int iChar = 0; iChar < quantityChart; iChar++) {
                    if (isDominant[iChar]) { // доминантные
                        if (xLinked[iChar]) {   //только хромосомы Х
                            if (getResultByCharacteristic(mother_father, iChar)) {
                                if (getResultByCharacteristic(mother_father, iChar) == getResultByCharacteristic(mother, iChar))
                                    iQuality_mother_father++;
                            }
                        }
                    }
                }
                // mother_father replaces whatever the father side chose once he shares both
                // X-linked traits with the mother.
                if (2 <= iQuality_mother_father) {
                    iParentToBeLike = mother_father;
                    iQuality_father = iQuality_mother_father;
                }
                int iQuality_mother_mother = 0;
                for (int iChar = 0; iChar < quantityChart; iChar++) {
                    if (isDominant[iChar]) { // доминантные
                        if (xLinked[iChar]) {   //только хромосомы Х
                            if (getResultByCharacteristic(mother_mother, iChar)) {
                                if (getResultByCharacteristic(mother_mother, iChar) == getResultByCharacteristic(mother, iChar))
                                    iQuality_mother_mother++;
                            }
                        }
                    }
                }
                // With counts of at most 2, the grandmother wins only when iQuality_father is
                // still below 2, and the mother only when iQuality_father is below her 2.
                if (2 <= iQuality_mother_mother && iQuality_father < iQuality_mother_mother) {
                    iParentToBeLike = mother_mother;
                } else if (iQuality_father < iQuality_mother) {
                    iParentToBeLike = mother;
                }
            }
            if (0 <= iParentToBeLike) return iParentToBeLike;

            //------------что касается недоминантных признаков-------------
            /* в г ибридном организме (АВ) наблюдается преобладание признака особи,
            гомозиготной по более активному гену - аллелю А. Такое взаимодействие
             аллельных генов, когда особи гетерозигот (АВ) похожи на гомозиготных особей с
             доминантным генов (АА), носит название полное доминирование.
             Ген, подавляющий(А) активность другого (В) аллельного гена,
             называется доминантным, а ген, чью активность подавляют -
             рецессивным.
             */
            int iQualityNotDominant_mother = 0;
            int iQualityNotDominant_father = 0;
            for (int iChar = 0; iChar < quantityChart; iChar++) {
                if (!isDominant[iChar]) { // НЕ доминантные
                    if (xLinked[iChar] && getResultByCharacteristic(mother, iChar)) {
                        iQualityNotDominant_mother++;
                    } else if (getResultByCharacteristic(father, iChar)) {
                        iQualityNotDominant_father++;
                    }
                }
            }
            if (2 <= iQualityNotDominant_mother && 2 > iQualityNotDominant_father) {//если у папы меньше 2х
                return mother;
            }
            if (2 <= iQualityNotDominant_father && 2 > iQualityNotDominant_mother) {//если у мамы меньше 2х
                return father;
            }
            if (2 <= iQualityNotDominant_father && iQualityNotDominant_father == iQualityNotDominant_mother) {//если поровну
                return both_parents;
            }
        }
        // -1 here means no rule picked anyone, and getStrParentToBeLike turns that into an empty
        // string.
        return iParentToBeLike;
    }

    /**
     * Fills prsSon or prsDaughter with per-trait scores. It sets base values from the two parents,
     * adds shares from relatives who have the trait, clamps at 93 for a son and 90 for a daughter,
     * adds 0.14 per relative with the trait, and keeps the aquiline and snub nose scores from
     * summing past 100.
     */
    static void getAllResults(Context context, int _to_sex) {
        // инициализация результатов прогноза по полу ребенка/ по всем генам
        if (daughter == _to_sex)
            prsDaughter = new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        if (son == _to_sex)
            prsSon = new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

        // Both parents having the trait gives 100 for non-dominant traits, and for dominant ones
        // 100 or 50 depending on sex and X-linkage: 100 for a son's unflagged trait, 100 for a
        // daughter's X-linked trait, 50 otherwise.
        for (int iCharacter = 0; iCharacter < quantityChart; iCharacter++) {
            // проверяем у обоих родителей наличие признака - работаем только с характеристиками
            if (getResultByCharacteristic(mother, iCharacter)
                    && getResultByCharacteristic(father, iCharacter)) {
                //если оба есть
                if (!isDominant[iCharacter]) {
                    if (son == _to_sex) prsSon[iCharacter] = 100f;
                    else prsDaughter[iCharacter] = 100f;
                } else {//признак есть у обоих родителей - и он доминантный
                    if (son == _to_sex) {
                        if (!xLinked[iCharacter]) prsSon[iCharacter] = 100f;
                        else prsSon[iCharacter] = 50f;
                    } else {
                        if (xLinked[iCharacter]) prsDaughter[iCharacter] = 100f;
                        else prsDaughter[iCharacter] = 50f;
                    }
                }
            } else if (getResultByCharacteristic(father, iCharacter) && xLinked[iCharacter] && isDominant[iCharacter])
                prsDaughter[iCharacter] = 100f;
            else if (son == _to_sex && getResultByCharacteristic(father, iCharacter) && !xLinked[iCharacter] && isDominant[iCharacter])
                prsSon[iCharacter] = 100f;
        }

        if (son == _to_sex) {
            final int[] datas_father = {father, father_father}; //сторона
            final int[] datas_mother = {mother, mother_mother, mother_father}; //сторона
            int iGrand;
            //не сцепленные с Х хромосомой - сторона отца
            for (iGrand = 0; iGrand < 2; iGrand++) {
                for (int iCharacter = 0; iCharacter < quantityChart; iCharacter++) {
                    boolean isPartAdded = false;
                    if (100 > prsSon[iCharacter] && !xLinked[iCharacter]) {
                        if (getResultByCharacteristic(datas_father[iGrand], iCharacter)) {
                            float fPercentPart = 0;
                            {
                                if (!isDominant[iCharacter])    // недоминатнтные
                                {
                                    if (father != datas_father[iGrand]) {
                                        if (!getResultByCharacteristic(father, iCharacter)) {
                                            fPercentPart = 25;//недоминант - папа не имеет, а родственники имеют
                                        }
                                    } else {
                                        fPercentPart = 50;
                                    }
                                } else {//доминантные родственники
                                    if (father != datas_father[iGrand]) {
                                        fPercentPart = 25;
                                    } else {
                                        if (getResultByCharacteristic(father_father, iCharacter)) {
                                            fPercentPart = 75; // у деда и папы
                                        } else {
                                            fPercentPart = 50;// или пополам
                                        }
                                    }
                                }
                            }
                            prsSon[iCharacter] += fPercentPart;
                            isPartAdded = true;
                        }
                    }
                    // Reaching 100 is clamped to 93, or 93.14 when this relative just added. The
                    // loop then goes on with the next trait.
                    if (100f <= prsSon[iCharacter]) {
                        if (isPartAdded) prsSon[iCharacter] = (float) (93 + 0.14);
                        else prsSon[iCharacter] = 93f;
                        continue;
                    }
                }
            }
            //Сцепленно с Х хромосомой
            for (iGrand = 0; iGrand < 3; iGrand++) {
                for (int iCharacter = 0; iCharacter < quantityChart; iCharacter++) {
                    boolean isPartAdded = false;
                    if (100 > prsSon[iCharacter] && xLinked[iCharacter]) {
                        if (getResultByCharacteristic(datas_mother[iGrand], iCharacter)) {
                            float fPercentPart = 0;
                            {
                                if (!isDominant[iCharacter])    // недоминатнтные
                                {
                                    if (mother != datas_mother[iGrand]) {
                                        if (!getResultByCharacteristic(mother, iCharacter))
                                            fPercentPart = 25;//недоминант - мама не имеет, а родственники имеют
                                    } else fPercentPart = 50;
                                } else {//доминантные родственники
                                    // A dominant X-linked trait adds 75 from the mother; from a
                                    // grandparent it adds 25 when the mother lacks it and 50 when
                                    // she has it.
                                    if (mother == datas_mother[iGrand]) {
                                        fPercentPart = 75; //доминант у мамы
                                    } else {
                                        if (!getResultByCharacteristic(mother, iCharacter)) {
                                            fPercentPart = 25;
                                        } else// или пополам
                                            fPercentPart = 50;
                                    }
                                }
                            }
                            prsSon[iCharacter] += fPercentPart;
                            isPartAdded = true;
                        }
                    }
                    if (100f <= prsSon[iCharacter]) {
                        if (isPartAdded) prsSon[iCharacter] = (float) (93 + 0.14);
                        else prsSon[iCharacter] = 93f;
                        continue;
                    }
                    // A trait still at 0 gets a floor of 23 (dominant) or 7 when father_mother has
                    // it or at least two relatives do; otherwise the count of relatives with the
                    // trait times 0.14 is added.
                    if (0f >= prsSon[iCharacter] &&
                            (getResultByCharacteristic(father_mother, iCharacter) ||
                                    2 <= getResultByCharacteristic(iCharacter))) {
                        prsSon[iCharacter] = (isDominant[iCharacter]) ? 23f : 7f;
                    } else prsSon[iCharacter] += getResultByCharacteristic(iCharacter) * 0.14;
                }
            }
        } else {
            //Сцепленно с Х хромосомой
            final int[] datas_mother = {mother, father_mother, mother_mother, mother_father}; //сторона
            for (int iGrand = 0; iGrand < 4; iGrand++) {
                for (int iCharacter = 0; iCharacter < quantityChart; iCharacter++) {
                    boolean isPartAdded = false;
                    if (100 > prsDaughter[iCharacter] && xLinked[iCharacter]) {
                        if (getResultByCharacteristic(datas_mother[iGrand], iCharacter)) {
                            float fPercentPart = 0;
                            {
                                if (!isDominant[iCharacter])    // недоминатнтные
                                {
                                    if (mother != datas_mother[iGrand]) {
                                        // A non-dominant trait adds 50 from the mother, 25 from
                                        // father_mother, and 25 from a maternal grandparent only
                                        // when the mother lacks it.
                                        if (father_mother == datas_mother[iGrand] || !getResultByCharacteristic(mother, iCharacter))
                                            fPercentPart = 25;
                                    } else fPercentPart = 50;
                                } else {//доминантные родственники
                                    // A dominant trait adds 75 from the mother when father_mother
                                    // also has it, else 50; father_mother adds 50 and the maternal
                                    // grandparents add nothing, though the clamp below still
                                    // counts them as having added.
                                    if (mother != datas_mother[iGrand]) {
                                        if (father_mother == datas_mother[iGrand])
                                            fPercentPart = 50;
                                    } else {
                                        if (getResultByCharacteristic(father_mother, iCharacter)) {
                                            fPercentPart = 75;
                                        } else// или пополам
                                            fPercentPart = 50;
                                    }
                                }
                            }
                            prsDaughter[iCharacter] += fPercentPart;
                            isPartAdded = true;
                        }
                    }
                    // The daughter's clamp is 90, or 90.14, and the floor and additions below are
                    // skipped for that trait alone.
                    if (100 <= prsDaughter[iCharacter]) {
                        if (isPartAdded) prsDaughter[iCharacter] = (float) (90 + 0.14);
                        else prsDaughter[iCharacter] = 90f;
                        continue;
                    }
                    // A daughter's floor is 21 (dominant) or 5 and is triggered by father_father
                    // or by at least two relatives having the trait.
                    if (0f >= prsDaughter[iCharacter] &&
                            (getResultByCharacteristic(father_father, iCharacter) ||
                                    2 <= getResultByCharacteristic(iCharacter))) {
                        prsDaughter[iCharacter] = (isDominant[iCharacter]) ? 21 : 5;
                    } else prsDaughter[iCharacter] += getResultByCharacteristic(iCharacter) * 0.14;
                }
            }
        }
        //очень большие цифры нельзя давать для всех
        if (son == _to_sex)
            for (int i = 0; i < quantityChart; i++) {
                // Any score still at 100 or more becomes 93 plus the number of relatives with the
                // trait.
                if (100f <= prsSon[i])
                    prsSon[i] = 93 + getResultByCharacteristic(i);
                // Checked when the loop reaches aquiline nose. If both nose scores are above 0 and
                // sum past 100, snub becomes 100 minus aquiline; when both parents have a snub
                // nose, the pair is set to 11 and 83 instead.
                if (charNoseAquiline == i) { //горбинка и вздернутый нос в сумме не больше 100
                    if (0 < prsSon[charNoseAquiline] && 0 < prsSon[charNoseSnub] && 100 < prsSon[charNoseAquiline] + prsSon[charNoseSnub]) {
                        if (getResultByCharacteristic(mother, charNoseSnub) &&
                                getResultByCharacteristic(father, charNoseSnub)) {
                            //у мамы и папы есть  -то
                            prsSon[charNoseAquiline] = 11;
                            prsSon[charNoseSnub] = 100 - 11f - 6f;
                        } else {
                            prsSon[charNoseSnub] = 100f - prsSon[charNoseAquiline];
                        }
                        // The loop's increment then moves to charFreckles, so the snub score skips
                        // the cap above on that run.
                        i = charNoseSnub;
                    }
                }
            }
        if (daughter == _to_sex)
            for (int i = 0; i < quantityChart; i++) {
                if (100f <= prsDaughter[i])
                    prsDaughter[i] = 90 + getResultByCharacteristic(i);
                if (charNoseAquiline == i) { //горбинка и вздернутый нос в сумме не больше 100
                    if (0 < prsDaughter[charNoseAquiline] && 0 < prsDaughter[charNoseSnub] && 100 < prsDaughter[charNoseAquiline] + prsDaughter[charNoseSnub]) {
                        if (getResultByCharacteristic(mother, charNoseSnub) &&
                                getResultByCharacteristic(father, charNoseSnub)) {
                            //у мамы и папы есть  -то
                            prsDaughter[charNoseAquiline] = 11;
                            // The daughter's pair is 11 and 87. Example without both parents snub:
                            // aquiline 75 and snub 50 sum to 125, so snub becomes 25.
                            prsDaughter[charNoseSnub] = 100 - 11f - 2f;
                        } else {
                            prsDaughter[charNoseSnub] = 100f - prsDaughter[charNoseAquiline];
                        }
                        i = charNoseSnub;
                    }
                }
            }
    }

    /**
     * Builds the styled trait list for one sex from prsSon or prsDaughter: a "most likely" block,
     * and with isFullPrint a "less likely" block. Dominant scores are multiplied by 1.5 for
     * display and then capped. The result is empty when no trait reaches 20 (dominant) or 50
     * (other).
     */
    static SpannableStringBuilder getChildString(Context context, int iSex, boolean isFullPrint) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String strLessLikely = "";
        if (son == iSex) {                                                      //основные признаки
            spannableStringBuilder = new SpannableStringBuilder();
            for (int i = 0; i < quantityChart; i++) {
                if (isDominant[i] && 50f <= prsSon[i] ||
                        !isDominant[i] && 70f <= prsSon[i]) { //нас интересует только мальчиковый результат
                    // The "most likely" header replaces the empty builder only when the first
                    // qualifying trait is found.
                    if (null == spannableStringBuilder || 0 >= spannableStringBuilder.length())
                        spannableStringBuilder =
                                statData.span(context, "\t" + context.getString(R.string.most_likely) + "\n",
                                        Typeface.BOLD_ITALIC, 1.1f, R.color.myColorBlueDark, false
                                );//в первый раз выводим строку

                    spannableStringBuilder.append(statData.span(context, "\t\t" +
                                    newFaceFragment.getStringTraits(context, i),
                            Typeface.NORMAL, 1.0f, R.color.myColorBlack, false)
                    );
                    // Example: a dominant son score of 50 shows as 75.0%, while 93 would give
                    // 139.5 and is capped at 98.17.
                    float fSon = Math.min(98.17f, prsSon[i] * (isDominant[i] ? 1.5f : 1f));
                    spannableStringBuilder.append(statData.span(context, " " +
                            statData.roundDecimals(fSon, 1) +
                            "%\n", Typeface.NORMAL, 1.0f, R.color.myColorBlack, false));
                }
            }
            if (isFullPrint) {
                //все что меньше 50
                for (int i = 0; i < quantityChart; i++) {
                    // Less likely means 20 to under 50 for dominant traits and 50 to under 70 for
                    // the others; these are gathered as plain text and styled as one span below.
                    if ((isDominant[i] && 20f <= prsSon[i] && 50f > prsSon[i]) ||       //нас интересует только мальчиковый результат
                            (!isDominant[i] && 50f <= prsSon[i] && 70f > prsSon[i])) {
                        strLessLikely += "\t\t" + newFaceFragment.getStringTraits(context, i);
                        // Every less likely value is capped at 48.23, so the earlier earlobe score
                        // of 50.42 shows as 48.23 there.
                        float fLessLikely = Math.min(48.23F, prsSon[i] * (isDominant[i] ? 1.5f : 1f));
                        strLessLikely += statData.roundDecimals(fLessLikely, 1) + "%\n";
                    }
                }
                if (0 < strLessLikely.length()) {
                    if (spannableStringBuilder != null && 0 < spannableStringBuilder.length())
                        spannableStringBuilder.append("\n");
                    spannableStringBuilder.append(statData.span(context, "\t" + context.getString(R.string.less_likely) + ":\n",
                            Typeface.BOLD_ITALIC, 1.1f, R.color.myColorBlack, false));
                    spannableStringBuilder.append(statData.span(context, strLessLikely,
                            Typeface.NORMAL, 1.0f, R.color.myColorBlack, false));
                }
            }
        } else {  //0-мама, 3- папа, 1- бабушка со стороны мамы, 4- бабушка со стороны папы,
            // 2- дедушка со стороны мамы, 5- дедушка со стороны папы
            spannableStringBuilder = new SpannableStringBuilder();
            for (int i = 0; i < quantityChart; i++) {
                if (isDominant[i] && 50f <= prsDaughter[i] ||
                        !isDominant[i] && 70f <= prsDaughter[i]) {
                    if (null == spannableStringBuilder || 0 >= spannableStringBuilder.length())
                        spannableStringBuilder =
                                statData.span(context,
                                        "\t" + context.getString(R.string.most_likely) + "\n",
                                        Typeface.BOLD_ITALIC, 1.1f, R.color.myColorBlueDark, false
                                );
                    spannableStringBuilder.append(statData.span(context, "\t\t" +
                                    newFaceFragment.getStringTraits(context, i),
                            Typeface.NORMAL, 1.0f, R.color.myColorBlack, false)
                    );
                    // A daughter's "most likely" values are capped at 93.57 instead of the son's
                    // 98.17.
                    float fDaughter = Math.min(93.57F, prsDaughter[i] * (isDominant[i] ? 1.5f : 1f));
                    spannableStringBuilder.append(statData.span(context, " " +
                            statData.roundDecimals(fDaughter, 1) +
                            "%\n", Typeface.NORMAL, 1.0f, R.color.myColorBlack, false));
                }
            }
            if (isFullPrint) {
                //все что меньше 50
                for (int i = 0; i < quantityChart; i++) {
                    if ((isDominant[i] && 20f <= prsDaughter[i] && 50f > prsDaughter[i]) ||
                            (!isDominant[i] && 50f <= prsDaughter[i] && 70f > prsDaughter[i])) {
                        strLessLikely += "\t\t" + newFaceFragment.getStringTraits(context, i);
                        float fLessLikely = Math.min(48.23F, prsDaughter[i] * (isDominant[i] ? 1.5f : 1f));
                        strLessLikely += statData.roundDecimals(fLessLikely, 1) + "%\n";
                    }
                }
                if (0 < strLessLikely.length()) {
                    if (spannableStringBuilder != null && 0 < spannableStringBuilder.length())
                        spannableStringBuilder.append("\n");
                    spannableStringBuilder.append(statData.span(context, "\t" + context.getString(R.string.less_likely) + ":\n",
                            Typeface.BOLD_ITALIC, 1.1f, R.color.myColorBlack, false));
                    spannableStringBuilder.append(statData.span(context, strLessLikely,
                            Typeface.NORMAL, 1.0f, R.color.myColorBlack, false));
                }
            }
        }
        // May be empty; loadMainResult then shows no_featurs in its place.
        return spannableStringBuilder;
    }

    /**
     * Sets each grid image's icon for the current modeParents and shows it only if that relative
     * has trait countGrid, or hides all when given GONE. With VISIBLE it refills isChecked once
     * per image.
     */
    private void showMainGrid(final int iVisibility) {
        for (int countGrid = 0; countGrid < mainGrid.getChildCount(); countGrid++) {
            final pyramidImageView im = (pyramidImageView) mainGrid.getChildAt(countGrid);
            if (null != im) {
                im.quantImages = quantityChart;
                int id = -1;
                // The icon depends on modeParents, so it follows whichever relative is current at
                // call time.
                id = newFaceFragment.getDrawableIdByIdImageAndMode(im.getId(), modeParents);
                if (-1 != id)
                    im.setImageDrawable(faceContext.getResources().getDrawable(id));

                int k;
                if (iVisibility == View.VISIBLE && !getResultByCharacteristic(modeParents, countGrid))
                    k = View.GONE;
                else k = iVisibility;
                im.setVisibility(k);
            }
        }
    }

    /**
     * Redraws the ten trait images of the relative in modeParents, showing each only if that
     * relative has the trait. The ids exist only for the six sides, so modeParents must be between
     * mother and father_father when this runs.
     */
    private void showGrid(Context context) {
        final int charEyebrows_id, charHair_id, charNoseAquiline_id, charNoseSnub_id,
                charFreckles_id, charLips_id, charBumpiness_id, charEarlobe_id, charDimples_id, charDimpleOnChin_id;

        switch (modeParents) {
            case mother:        //мама
                charEyebrows_id = R.id.eyebrows_m;
                charHair_id = R.id.hair_m;
                charNoseAquiline_id = R.id.nose_m;
                charNoseSnub_id = R.id.snub_nose_m;
                charFreckles_id = R.id.freckles_m;
                charLips_id = R.id.lips_m;
                charBumpiness_id = R.id.bumpiness_m;
                charEarlobe_id = R.id.earlobe_m;
                charDimples_id = R.id.dimples_m;
                charDimpleOnChin_id = R.id.dimple_on_chin_m;
                break;
            case mother_mother:        // бабушка со стороны мамы
                charEyebrows_id = R.id.eyebrows_m_m;
                charHair_id = R.id.hair_m_m;
                charNoseAquiline_id = R.id.nose_m_m;
                charNoseSnub_id = R.id.snub_nose_m_m;
                charFreckles_id = R.id.freckles_m_m;
                charLips_id = R.id.lips_m_m;
                charBumpiness_id = R.id.bumpiness_m_m;
                charEarlobe_id = R.id.earlobe_m_m;
                charDimples_id = R.id.dimples_m_m;
                charDimpleOnChin_id = R.id.dimple_on_chin_m_m;
                break;
            case mother_father:        // дедушка со стороны мамы
                charEyebrows_id = R.id.eyebrows_m_f;
                charHair_id = R.id.hair_m_f;
                charNoseAquiline_id = R.id.nose_m_f;
                charNoseSnub_id = R.id.snub_nose_m_f;
                charFreckles_id = R.id.freckles_m_f;
                charLips_id = R.id.lips_m_f;
                charBumpiness_id = R.id.bumpiness_m_f;
                charEarlobe_id = R.id.earlobe_m_f;
                charDimples_id = R.id.dimples_m_f;
                charDimpleOnChin_id = R.id.dimple_on_chin_m_f;
                break;

            case father:        //отец
                charEyebrows_id = R.id.eyebrows_f;
                charHair_id = R.id.hair_f;
                charNoseAquiline_id = R.id.nose_f;
                charNoseSnub_id = R.id.snub_nose_f;
                charFreckles_id = R.id.freckles_f;
                charLips_id = R.id.lips_f;
                charBumpiness_id = R.id.bumpiness_f;
                charEarlobe_id = R.id.earlobe_f;
                charDimples_id = R.id.dimples_f;
                charDimpleOnChin_id = R.id.dimple_on_chin_f;
                break;
            case father_mother:        // бабушка со стороны отца
                charEyebrows_id = R.id.eyebrows_f_m;
                charHair_id = R.id.hair_f_m;
                charNoseAquiline_id = R.id.nose_f_m;
                charNoseSnub_id = R.id.snub_nose_f_m;
                charFreckles_id = R.id.freckles_f_m;
                charLips_id = R.id.lips_f_m;
                charBumpiness_id = R.id.bumpiness_f_m;
                charEarlobe_id = R.id.earlobe_f_m;
                charDimples_id = R.id.dimples_f_m;
                charDimpleOnChin_id = R.id.dimple_on_chin_f_m;
                break;
            case father_father:     // дедушка со стороны отца
                charEyebrows_id = R.id.eyebrows_f_f;
                charHair_id = R.id.hair_f_f;
                charNoseAquiline_id = R.id.nose_f_f;
                charNoseSnub_id = R.id.snub_nose_f_f;
                charFreckles_id = R.id.freckles_f_f;
                charLips_id = R.id.lips_f_f;
                charBumpiness_id = R.id.bumpiness_f_f;
                charEarlobe_id = R.id.earlobe_f_f;
                charDimples_id = R.id.dimples_f_f;
                charDimpleOnChin_id = R.id.dimple_on_chin_f_f;
                break;
            case both_parents:        //оба родителя
            default:
                charEyebrows_id = 0;
                charHair_id = 0;
                charNoseAquiline_id = 0;
                charNoseSnub_id = 0;
                charFreckles_id = 0;
                charLips_id = 0;
                charBumpiness_id = 0;
                charEarlobe_id = 0;
                charDimples_id = 0;
                charDimpleOnChin_id = 0;
                break;
        }
        int[] forms = new int[]{charEyebrows_id, charHair_id, charNoseAquiline_id, charNoseSnub_id, charFreckles_id,
                charLips_id, charBumpiness_id, charEarlobe_id, charDimples_id, charDimpleOnChin_id};
        // Entry i of forms is trait i, so each image's visibility comes from the same index in
        // that relative's flags; each lookup refills isChecked.
        for (int i1 = 0; i1 < quantityChart; i1++) {
            final int id = forms[i1];
            final pyramidImageView iv1 = (pyramidImageView) mainView.findViewById(id);
            Drawable drawable = iv1.getDrawable();
            iv1.quantImages = quantityChart * 2;
            // The image's own drawable is put back after quantImages is set, with no new picture
            // loaded.
            iv1.setImageDrawable(drawable);
            boolean isVisible = getResultByCharacteristic(modeParents, i1);
            int k;
            if (isVisible)
                k = View.VISIBLE;
            else
                k = View.GONE;
            iv1.setVisibility(k);
        }
    }

    /**
     * Shows the full forecast text: the son header and list, then the daughter's, in one message
     * dialog inside frameResult. getAllResults runs for each sex right before that sex's
     * similarity string and trait list, which both read the scores it leaves.
     */
    private void loadMainResult(Context faceContext) {
        bOk = true;
        getAllResults(faceContext, son);
        String strParentToBeLike = getStrParentToBeLike(faceContext, son);
        SpannableStringBuilder spannableStringSonChars = statData.span(faceContext,
                getString(R.string.son) + (strParentToBeLike != null && 0 < strParentToBeLike.length() ? " " + strParentToBeLike : "") + ":\n",
                Typeface.BOLD, 1.2f, R.color.myColorRed, false);
        SpannableStringBuilder chars = getChildString(faceContext, son, true);
        // An empty son list is replaced by the no_featurs line so the header is never left bare.
        if (0 < chars.length()) {
            spannableStringSonChars.append(chars);
        } else {
            spannableStringSonChars.append(statData.span(faceContext, "\t\t" +
                            faceContext.getString(R.string.no_featurs),
                    0, 1.0f, R.color.myColorBlack, false));
        }
        getAllResults(faceContext, daughter);
        strParentToBeLike = getStrParentToBeLike(faceContext, daughter);
        SpannableStringBuilder spannableStringDaughterChars = statData.span(faceContext,
                getString(R.string.daughter) + (strParentToBeLike != null && 0 < strParentToBeLike.length() ? " " + strParentToBeLike : "") + ":\n",
                Typeface.BOLD, 1.2f, R.color.myColorRed, false);
        chars = getChildString(faceContext, daughter, true);
        if (0 < chars.length())
            spannableStringDaughterChars.append(chars);
        else {
            spannableStringDaughterChars.append(statData.span(faceContext, "\t\t" +
                            faceContext.getString(R.string.no_featurs),
                    0, 1.0f, R.color.myColorBlack, false));
        }
        Drawable[] drawables = new Drawable[4];
        drawables[0] = statData.getDrawable(faceContext, R.drawable.face);
        drawables[1] = statData.getDrawable(faceContext, R.drawable.x_y_s);
        drawables[2] = null;
        drawables[3] = statData.getDrawable(faceContext, R.drawable.x_x_d);
        spannableStringSonChars.append("\n\n");
        spannableStringSonChars.append(spannableStringDaughterChars);
        ViewGroup ll = (ViewGroup) mainView.findViewById(R.id.frameResult);
        View resultMainView = null;
        // An earlier view with this id is removed from frameResult before the new dialog is built,
        // so repeated visits do not stack results.
        if (ll.findViewById(1010111100) != null)
            ll.removeView(ll.findViewById(1010111100));
        resultMainView = dialogs.messageDialog(faceContext, getString(R.string.person_appearence),
                new SpannableString(spannableStringSonChars), ll, drawables, null);
        animationAction.setVisibility(resultMainView, View.VISIBLE);
        // The portrait screen is refreshed only when portraitFragment has a context.
        if (portraitFragment.portraitContext != null)
            portraitFragment.reset(faceContext, R.id.characteristics);
    }

    /**
     * Fills the child card: for each sex, a header naming the relative the child may look like
     * plus an information text, or the default statistical text when no relative was found.
     * getAllResults runs for each sex before its similarity string.
     */
    private void loadResultFragment(Context faceContext) {
        String strDefault = faceContext.getString(R.string.statistical_face_information);
        getAllResults(faceContext, son);
        String strParentToBeLike = getStrParentToBeLike(faceContext, son);
        SpannableStringBuilder spannableStringSon = null, spannableStringDaughter = null;
        if (null != strParentToBeLike && 0 < strParentToBeLike.length()) {
            spannableStringSon = statData.span(faceContext,
                    faceContext.getString(R.string.son) + " " +
                            strParentToBeLike + ":\n",
                    Typeface.BOLD, 1.2f, R.color.myColorRed, false);
            String s = faceContext.getString(R.string.statistical_face_son_information);
            spannableStringSon.append(statData.span(faceContext, s, Typeface.ITALIC, 1.1f, R.color.myColorBlueDark, false));
        } else {
            spannableStringSon = statData.span(faceContext, strDefault, Typeface.ITALIC, 1.1f, R.color.myColorBlueDark, false);
        }

        TextView tv;
        tv = (TextView) cardChild.findViewById(R.id.tvResultSon);
        tv.setText(statData.span(faceContext, faceContext.getString(R.string.statistical_face_information),
                Typeface.ITALIC, 1.1f, R.color.myColorBlueDark, true));
        // This text replaces the one set just above it.
        tv.setText(spannableStringSon);
        tv.setCompoundDrawablesWithIntrinsicBounds(null, statData.getDrawable(faceContext, R.drawable.x_y_s), null, null);

        getAllResults(faceContext, daughter);
        strParentToBeLike = getStrParentToBeLike(faceContext, daughter);
        if (null != strParentToBeLike && 0 < strParentToBeLike.length()) {
            spannableStringDaughter = statData.span(faceContext, faceContext.getString(R.string.daughter) + " " +
                            strParentToBeLike + ":\n",
                    Typeface.BOLD, 1.2f, R.color.myColorRed, false);
            spannableStringDaughter.append("\n");
            spannableStringDaughter.append(statData.span(faceContext,
                    faceContext.getString(R.string.statistical_face_dughter_information),
                    Typeface.ITALIC, 1.1f, R.color.myColorBlueDark, false));
        } else if (null != spannableStringSon && 0 < spannableStringSon.length() && !spannableStringSon.toString().contains(strDefault))
            spannableStringDaughter = statData.span(faceContext, strDefault, Typeface.ITALIC, 1.1f, R.color.myColorBlueDark, false);

        tv = (TextView) cardChild.findViewById(R.id.tvResultDaughter);
        tv.setText(spannableStringDaughter);
        tv.setCompoundDrawablesWithIntrinsicBounds(null, statData.getDrawable(faceContext, R.drawable.x_x_d), null, null);
    }

    /**
     * Maps a side constant to its radio button id, or -1 for any other value, which getResult and
     * setResult treat as no relative.
     */
    private static int getIdByMode(int mode) {
        int id;
        switch (mode) {
            case mother:                    //0
                id = R.id.mother;
                break;
            case mother_mother:
                id = R.id.mother_mother;
                break;
            case mother_father:
                id = R.id.mother_father;
                break;
            case father:
                id = R.id.father;
                break;
            case father_mother:
                id = R.id.father_mother;
                break;
            case father_father:
                id = R.id.father_father;
                break;
            default:
                return -1;
        }
        return id;
    }
}
