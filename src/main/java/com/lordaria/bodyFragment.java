/*
 * Lets the user pick each parent's body type and figure shape, then shows the predicted body type
 * and shape for a son and a daughter. onCreateView wires a tab group and a forward button to
 * setModeFragment, which shows one card at a time and fills it through activateBodyTypeCard,
 * activateBodyShapeCard or, for results, loadResultFragment and loadMainResult. Taps on the
 * parents' pictures go through onBodyTypeClick and onBodyShapeClick, which write the static choice
 * fields and refresh the buttons through setVisibilityForFab_done. The choices, the last inflated
 * view and the context are static, so they outlive a fragment instance; when a card is rebuilt,
 * its selection is restored by replaying clicks. getBodyShapeForChild refills the static
 * percentage arrays that getSpanBodyShape reads, so it must run before those reads.
 */
package com.lordaria;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds no constructor state: what the cards need is set up in onCreateView or kept in static
 * fields that every instance of this class shares.
 */
public class bodyFragment extends Fragment {
    /**
     * Shared integer codes. son equals father (1) and daughter equals mother (0), so the picture
     * lookups that test a sex code against son or against mother give the same answer whichever
     * pair a caller passes. Body types run 0 to 2. Forms run 0 to 5, are also indices into the
     * percentage arrays, and the loops over forms go from form_I to form_O.
     */
    static final int
            son = 1,
            daughter = 0,
            asthenic = 0,
            normosthenic = 1,
            hypersthenic = 2,
            form_I = 0,
            form_X = 1,
            form_T = 2,
            form_H = 3,
            form_A = 4,
            form_O = 5,
            mother = 0,
            father = 1,
            both = 2;

    /**
     * Mode values compared by the switches in setModeFragment, setVisibilityForFab_done and the
     * forward button's listener; each of the three matches one tab that shows a card.
     */
    private final int body_type_mode = 1,
            body_shape_mode = 2,
            result_mode = 4;
    /**
     * An instance field, unlike the parents' choices, so each new fragment starts on the body type
     * card while the earlier answers are kept.
     */
    private int mode_fragment = body_type_mode;  //режимы отображения фрагмента


    /**
     * -1 means not chosen yet. Because these are static, a choice survives the fragment being
     * rebuilt, and activateBodyTypeCard replays it with performClick. mode records which parent
     * title was tapped last and is read in loadResultFragment.
     */
    static int body_type_mothers = -1,     //код типа тела матери. -1 = не определено.
            body_type_fathers = -1,         //код типа тела отца

            mode = mother;
    /**
     * Set to true by loadMainResult once the result dialog has been built; nothing in this class
     * sets it back to false.
     */
    static boolean bOk = false;
    /**
     * Use the same -1 convention as the body types; activateBodyShapeCard resets a parent's form
     * to -1 when that parent's body type hides the chosen picture.
     */
    private static int form_figure_mother = -1, //код фигуры матери. -1 - не определена
            form_figure_father = -1;     //код фигуры отца. -1 - не определена

    /**
     * Percentage per form index for each child, with six slots matching form_I to form_O.
     * getBodyShapeForChild replaces both arrays with new zeroed ones on every call that has both
     * parents' forms, so their contents only match the current choices right after such a call.
     */
    private static float[] prs_figure_daughter = {0, 0, 0, 0, 0, 0};
    private static float[] prs_figure_son = {0, 0, 0, 0, 0, 0};

    /**
     * Static view references. mainView is the root last inflated by onCreateView, and every
     * findViewById in this class searches it, so all methods act on the layout of the most recent
     * instance.
     */
    static ViewGroup mainLayout = null;
    private static View mainView = null;

    /**
     * Shows only in result mode. On tablets and in portrait it also hosts the summary dialog that
     * loadMainResult builds.
     */
    private FrameLayout frame = null;

    /**
     * Tab group. Checking a tab, by hand or through the forward button, changes mode_fragment and
     * redraws through the listener set in onCreateView.
     */
    RadioGroup properties = null;
    /**
     * Picture views for the three body types and the six forms, one per parent.
     * activateBodyTypeCard and activateBodyShapeCard assign them, and the click handlers and
     * drawable setters use them.
     */
    private ImageView ivAsthenic_mother, ivAsthenic_father = null,
            ivNormosthenic_mother = null,
            ivNormosthenic_father = null,
            ivHypersthenic_mother = null,
            ivHypersthenic_father = null,

            ivI_mother = null, ivI_father = null,
            ivX_mother = null, ivX_father = null,
            ivT_mother = null, ivT_father = null,
            ivH_mother = null, ivH_father = null,
            ivA_mother = null, ivA_father = null,
            ivO_mother = null, ivO_father = null;
    /**
     * Tappable parent titles. A tap switches the static mode and which of the two titles looks
     * selected.
     */
    private TextView tvTitleMothers = null,
            tvTitleFathers = null;
    /**
     * Context of the container passed to onCreateView. The listeners, the hints and the picture
     * lookups use it, and being static it always points at the latest container.
     */
    static Context bodyContext = null;

    /**
     * Forward button that moves to the next tab. setVisibilityForFab_done shows it only when the
     * current step has both parents filled.
     */
    private FloatingActionButton fab_height = null;

    /**
     * The framework recreates fragments through a public no-argument constructor, so nothing is
     * passed in here.
     */
    public bodyFragment() {
    }

    /**
     * Inflates the layout and hooks up the tabs, the parent titles and the forward button before
     * the first setModeFragment call, which needs mainView, frame and properties already assigned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a container no view is built, and none of the static view fields are touched.
        if (container == null)
            return null;
        // The layout also serves the height screen. The height and handedness tabs and cards
        // inside it are hidden by this class.
        mainView = inflater.inflate(R.layout.height, container, false);
        bodyContext = container.getContext();
        frame = (FrameLayout) mainView.findViewById(R.id.frame);

        mainLayout = (ViewGroup) mainView.findViewById(R.id.mainLayout);
        // A snackbar still showing from elsewhere in the activity is closed when this screen
        // opens; setModeFragment and loadMainResult do the same on each redraw.
        if (null != QuiVentur.snackbar && QuiVentur.snackbar.isShown())
            QuiVentur.snackbar.dismiss();


        properties = (RadioGroup) mainView.findViewById(R.id.properties);

        // Only the body type, body shape, result and back tabs are offered on this screen.
        properties.findViewById(R.id.prop_height).setVisibility(View.GONE);
        properties.findViewById(R.id.prop_handed).setVisibility(View.GONE);
        // Back finishes the activity, and each of the other three tabs selects its mode.
        // setModeFragment runs for every change, back included; an id that matches nothing leaves
        // the mode as it was and just redraws it.
        properties.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (R.id.prop_back == checkedId) {
                            getActivity().finish();
                        } else {
                            if (R.id.prop_body_type == checkedId) {
                                mode_fragment = body_type_mode;
                            } else if (R.id.prop_body_shape == checkedId) {
                                mode_fragment = body_shape_mode;
                            } else if (R.id.prop_result == checkedId) {
                                mode_fragment = result_mode;
                            }
                        }
                        setModeFragment(bodyContext);
                    }
                });

        // Each title tap sets the static mode and swaps the two backgrounds so only the tapped
        // title looks selected. It does not change which card is shown.
        tvTitleMothers = (TextView) mainView.findViewById(R.id.titleMothers);
        tvTitleMothers.setText(getString(R.string.mother_s));
        tvTitleMothers.setClickable(true);

        tvTitleMothers.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mode = mother;
                        statData.setBackgroundDrawable(bodyContext, tvTitleMothers, R.drawable.text_space);
                        statData.setBackgroundDrawable(bodyContext, tvTitleFathers, R.drawable.text_space_on_transparent);
                    }
                });


        tvTitleFathers = (TextView) mainView.findViewById(R.id.titleFathers);
        tvTitleFathers.setText(getString(R.string.father_s));
        tvTitleFathers.setClickable(true);

        tvTitleFathers.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mode = father;
                        statData.setBackgroundDrawable(bodyContext, tvTitleMothers, R.drawable.text_space_on_transparent);
                        statData.setBackgroundDrawable(bodyContext, tvTitleFathers, R.drawable.text_space);
                    }
                });

        fab_height = (FloatingActionButton) mainView.findViewById(R.id.fab_height);
        fab_height.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The button moves forward one step only: type to shape to result. It
                        // checks the next tab, whose listener sets the mode and redraws, so the
                        // checked tab stays in step and the earlier tab can be tapped again. In
                        // result mode it just redraws.
                        switch (mode_fragment) {
                            case body_type_mode: {
                                properties.check(R.id.prop_body_shape);
                                break;
                            }
                            case body_shape_mode: {
                                properties.check(R.id.prop_result);
                                break;
                            }
                            default: {
                                setModeFragment(bodyContext);
                                break;
                            }
                        }
                    }
                });

        // Hidden at first. The setVisibilityForFab_done calls below and after later choices show
        // it once the current step is complete.
        fab_height.setVisibility(View.GONE);

        // setModeFragment draws the card for the current mode. The direct call after it also
        // covers result mode, whose branch in setModeFragment does not call
        // setVisibilityForFab_done itself.
        setModeFragment(bodyContext);
        setVisibilityForFab_done();

        return mainView;
    }


    /**
     * Fills the body type card: the hint title, the parent titles, and a click listener per
     * picture bound to that parent's layout, then the pictures and highlights from
     * setTypeDrawables. A parent already chosen is replayed with performClick, which runs
     * onBodyTypeClick again, so the description, the title text and the buttons match the stored
     * choice.
     */
    private void activateBodyTypeCard(Context context) {
        TextView tv = (TextView) mainView.findViewById(R.id.body_type_title);
        CharSequence span = statData.span(getContext(), getContext().getString(R.string.wrap_wrist), 2, 1, R.color.myColorBlack, false);
        // The hint text from statData.span is wrapped in parentheses after the card's title.
        tv.setText(new SpannableStringBuilder("(").append(span).append(")"));


        tv = (TextView) mainView.findViewById(R.id.mother_body_title);
        tv.setText(context.getString(R.string.mother_s) + ": ");
        tv = (TextView) mainView.findViewById(R.id.father_body_title);
        tv.setText(context.getString(R.string.father_s) + ": ");
        LinearLayout mbv = (LinearLayout) mainView.findViewById(R.id.mother_body_Layout);
        LinearLayout fbv = (LinearLayout) mainView.findViewById(R.id.father_body_Layout);
        // Both parents' layouts use the same child ids, so each lookup is scoped to one parent's
        // layout. The listener also receives that layout, which is how it knows whose choice to
        // record.
        ivAsthenic_mother = (ImageView) mbv.findViewById(R.id.asthenic);
        ivAsthenic_mother.setClickable(true);
        ivAsthenic_mother.setOnClickListener(new onBodyTypeClick(mbv));

        ivAsthenic_father = (ImageView) fbv.findViewById(R.id.asthenic);
        ivAsthenic_father.setClickable(true);
        ivAsthenic_father.setOnClickListener(new onBodyTypeClick(fbv));

        ivNormosthenic_mother = (ImageView) mbv.findViewById(R.id.normsthenic);
        ivNormosthenic_mother.setClickable(true);
        ivNormosthenic_mother.setOnClickListener(new onBodyTypeClick(mbv));

        ivNormosthenic_father = (ImageView) fbv.findViewById(R.id.normsthenic);
        ivNormosthenic_father.setClickable(true);
        ivNormosthenic_father.setOnClickListener(new onBodyTypeClick(fbv));

        ivHypersthenic_mother = (ImageView) mbv.findViewById(R.id.hypersthenic);
        ivHypersthenic_mother.setClickable(true);
        ivHypersthenic_mother.setOnClickListener(new onBodyTypeClick(mbv));

        ivHypersthenic_father = (ImageView) fbv.findViewById(R.id.hypersthenic);
        ivHypersthenic_father.setClickable(true);
        ivHypersthenic_father.setOnClickListener(new onBodyTypeClick(fbv));

        setTypeDrawables(context);
        // -1 means nothing is stored and nothing is replayed. A code outside 0 to 2 matches no
        // case and leaves the row unselected.
        if (-1 < body_type_mothers) {
            switch (body_type_mothers) {
                case asthenic:
                    ivAsthenic_mother.performClick();
                    break;
                case normosthenic:
                    ivNormosthenic_mother.performClick();
                    break;
                case hypersthenic:
                    ivHypersthenic_mother.performClick();
                    break;
            }
        }//if( -1 < bodyFragment.body_type_mothers) {

        if (-1 < body_type_fathers) {
            switch (body_type_fathers) {
                case asthenic:
                    ivAsthenic_father.performClick();
                    break;
                case normosthenic:
                    ivNormosthenic_father.performClick();
                    break;
                case hypersthenic:
                    ivHypersthenic_father.performClick();
                    break;
            }
        }//if( -1 < bodyFragment.body_type_fathers) {
    }

    /**
     * Loads the woman pictures into the mother's row and the man pictures into the father's row.
     * Each parent's stored form gets the highlight background; every other picture gets -1, the
     * same value onBodyShapeClick uses for unselected pictures. With a stored form of -1, no
     * picture in that row is highlighted.
     */
    private void setShapeDrawables(Context context) {
        ivI_mother.setImageDrawable(bodyFragment.getNeedPictureBodyShape(bodyContext, form_I, mother));
        if (bodyFragment.form_figure_mother == form_I)
            statData.setBackgroundDrawable(context, ivI_mother, R.drawable.text_space);
        else
            statData.setBackgroundDrawable(context, ivI_mother, -1);

        ivI_father.setImageDrawable(bodyFragment.getNeedPictureBodyShape(bodyContext, form_I, father));
        if (bodyFragment.form_figure_father == form_I)
            statData.setBackgroundDrawable(context, ivI_father, R.drawable.text_space);
        else
            statData.setBackgroundDrawable(context, ivI_father, -1);


        ivX_mother.setImageDrawable(bodyFragment.getNeedPictureBodyShape(bodyContext, form_X, mother));
        if (bodyFragment.form_figure_mother == form_X)
            statData.setBackgroundDrawable(context, ivX_mother, R.drawable.text_space);
        else
            statData.setBackgroundDrawable(context, ivX_mother, -1);

        ivX_father.setImageDrawable(bodyFragment.getNeedPictureBodyShape(bodyContext, form_X, father));
        if (bodyFragment.form_figure_father == form_X)
            statData.setBackgroundDrawable(context, ivX_father, R.drawable.text_space);
        else
            statData.setBackgroundDrawable(context, ivX_father, -1);


        ivT_mother.setImageDrawable(bodyFragment.getNeedPictureBodyShape(bodyContext, form_T, mother));
        if (bodyFragment.form_figure_mother == form_T)
            statData.setBackgroundDrawable(context, ivT_mother, R.drawable.text_space);
        else
            statData.setBackgroundDrawable(context, ivT_mother, -1);

        ivT_father.setImageDrawable(bodyFragment.getNeedPictureBodyShape(bodyContext, form_T, father));
        if (bodyFragment.form_figure_father == form_T)
            statData.setBackgroundDrawable(context, ivT_father, R.drawable.text_space);
        else
            statData.setBackgroundDrawable(context, ivT_father, -1);


        ivH_mother.setImageDrawable(bodyFragment.getNeedPictureBodyShape(bodyContext, form_H, mother));
        if (bodyFragment.form_figure_mother == form_H)
            statData.setBackgroundDrawable(context, ivH_mother, R.drawable.text_space);
        else
            statData.setBackgroundDrawable(context, ivH_mother, -1);


        ivH_father.setImageDrawable(bodyFragment.getNeedPictureBodyShape(bodyContext, form_H, father));
        if (bodyFragment.form_figure_father == form_H)
            statData.setBackgroundDrawable(context, ivH_father, R.drawable.text_space);
        else
            statData.setBackgroundDrawable(context, ivH_father, -1);


        ivA_mother.setImageDrawable(bodyFragment.getNeedPictureBodyShape(bodyContext, form_A, mother));
        if (bodyFragment.form_figure_mother == form_A)
            statData.setBackgroundDrawable(context, ivA_mother, R.drawable.text_space);
        else
            statData.setBackgroundDrawable(context, ivA_mother, -1);

        ivA_father.setImageDrawable(bodyFragment.getNeedPictureBodyShape(bodyContext, form_A, father));
        if (bodyFragment.form_figure_father == form_A)
            statData.setBackgroundDrawable(context, ivA_father, R.drawable.text_space);
        else
            statData.setBackgroundDrawable(context, ivA_father, -1);


        ivO_mother.setImageDrawable(bodyFragment.getNeedPictureBodyShape(bodyContext, form_O, mother));
        if (bodyFragment.form_figure_mother == form_O)
            statData.setBackgroundDrawable(context, ivO_mother, R.drawable.text_space);
        else
            statData.setBackgroundDrawable(context, ivO_mother, -1);

        ivO_father.setImageDrawable(bodyFragment.getNeedPictureBodyShape(bodyContext, form_O, father));
        if (bodyFragment.form_figure_father == form_O)
            statData.setBackgroundDrawable(context, ivO_father, R.drawable.text_space);
        else
            statData.setBackgroundDrawable(context, ivO_father, -1);
    }

    private void activateBodyShapeCard(Context context) {

        TextView tv = (TextView) mainView.findViewById(R.id.mother_body_shape_title);
        tv.setText(getContext().getString(R.string.mother_s) + ": ");
        tv = (TextView) mainView.findViewById(R.id.father_body_shape_title);
        tv.setText(getContext().getString(R.string.father_s) + ": ");

        LinearLayout mbv = (LinearLayout) mainView.findViewById(R.id.mother_body_shape_Layout);
        LinearLayout fbv = (LinearLayout) mainView.findViewById(R.id.father_body_shape_Layout);
        ivI_mother = (ImageView) mbv.findViewById(R.id.form_i);
        ivI_mother.setClickable(true);
        ivI_mother.setOnClickListener(new onBodyShapeClick(mbv));

        ivX_mother = (ImageView) mbv.findViewById(R.id.form_x);
        ivX_mother.setClickable(true);
        ivX_mother.setOnClickListener(new onBodyShapeClick(mbv));

        ivT_mother = (ImageView) mbv.findViewById(R.id.form_t);
        ivT_mother.setClickable(true);
        ivT_mother.setOnClickListener(new onBodyShapeClick(mbv));

        ivH_mother = (ImageView) mbv.findViewById(R.id.form_h);
        ivH_mother.setClickable(true);
        ivH_mother.setOnClickListener(new onBodyShapeClick(mbv));

        ivA_mother = (ImageView) mbv.findViewById(R.id.form_a);
        ivA_mother.setClickable(true);
        ivA_mother.setOnClickListener(new onBodyShapeClick(mbv));

        ivO_mother = (ImageView) mbv.findViewById(R.id.form_o);
        ivO_mother.setClickable(true);
        ivO_mother.setOnClickListener(new onBodyShapeClick(mbv));

        // Example: the mother is hypersthenic and her stored form is T. T is reset to -1, and her
        // row shows X, H, A and O with none selected.
        if (-1 < bodyFragment.body_type_mothers) {
            switch (bodyFragment.body_type_mothers) {
                case asthenic: {
                    if (form_figure_mother == form_X || form_figure_mother == form_O)
                        form_figure_mother = -1;
                    ivX_mother.setVisibility(View.GONE);
                    ivO_mother.setVisibility(View.GONE);
                    ivI_mother.setVisibility(View.VISIBLE);
                    ivT_mother.setVisibility(View.VISIBLE);
                    ivH_mother.setVisibility(View.VISIBLE);
                    ivA_mother.setVisibility(View.VISIBLE);
                    break;
                }//case asthenic:
                case normosthenic: {
                    if (form_figure_mother == form_I)
                        form_figure_mother = -1;
                    ivI_mother.setVisibility(View.GONE);
                    ivX_mother.setVisibility(View.VISIBLE);
                    ivT_mother.setVisibility(View.VISIBLE);
                    ivH_mother.setVisibility(View.VISIBLE);
                    ivA_mother.setVisibility(View.VISIBLE);
                    ivO_mother.setVisibility(View.VISIBLE);
                    break;
                }//case normosthenic:
                case hypersthenic: {
                    if (form_figure_mother == form_I || form_figure_mother == form_T)
                        form_figure_mother = -1;
                    ivI_mother.setVisibility(View.GONE);
                    ivT_mother.setVisibility(View.GONE);
                    ivX_mother.setVisibility(View.VISIBLE);
                    ivH_mother.setVisibility(View.VISIBLE);
                    ivA_mother.setVisibility(View.VISIBLE);
                    ivO_mother.setVisibility(View.VISIBLE);
                    break;
                }//case hypersthenic:
            }//switch( bodyFragment.body_type_mothers) {
        }//if( -1 < bodyFragment.body_type_mothers) {
        else {
            ivI_mother.setVisibility(View.VISIBLE);
            ivX_mother.setVisibility(View.VISIBLE);
            ivT_mother.setVisibility(View.VISIBLE);
            ivH_mother.setVisibility(View.VISIBLE);
            ivA_mother.setVisibility(View.VISIBLE);
            ivO_mother.setVisibility(View.VISIBLE);
        }

        ivI_father = (ImageView) fbv.findViewById(R.id.form_i);
        ivI_father.setClickable(true);
        ivI_father.setOnClickListener(new onBodyShapeClick(fbv));

        ivX_father = (ImageView) fbv.findViewById(R.id.form_x);
        ivX_father.setClickable(true);
        ivX_father.setOnClickListener(new onBodyShapeClick(fbv));

        ivT_father = (ImageView) fbv.findViewById(R.id.form_t);
        ivT_father.setClickable(true);
        ivT_father.setOnClickListener(new onBodyShapeClick(fbv));

        ivH_father = (ImageView) fbv.findViewById(R.id.form_h);
        ivH_father.setClickable(true);
        ivH_father.setOnClickListener(new onBodyShapeClick(fbv));

        ivA_father = (ImageView) fbv.findViewById(R.id.form_a);
        ivA_father.setClickable(true);
        ivA_father.setOnClickListener(new onBodyShapeClick(fbv));

        ivO_father = (ImageView) fbv.findViewById(R.id.form_o);
        ivO_father.setClickable(true);
        ivO_father.setOnClickListener(new onBodyShapeClick(fbv));

        // Same rules for the father's row as for the mother's, applied to his own stored type and
        // form.
        if (-1 < bodyFragment.body_type_fathers) {
            switch (bodyFragment.body_type_fathers) {
                case asthenic: {
                    {
                        if (form_figure_father == form_X || form_figure_father == form_O)
                            form_figure_father = -1;
                        ivX_father.setVisibility(View.GONE);
                        ivO_father.setVisibility(View.GONE);
                        ivI_father.setVisibility(View.VISIBLE);
                        ivT_father.setVisibility(View.VISIBLE);
                        ivH_father.setVisibility(View.VISIBLE);
                        ivA_father.setVisibility(View.VISIBLE);
                    }
                    break;
                }//case asthenic:
                case normosthenic: {
                    if (form_figure_father == form_I)
                        form_figure_father = -1;
                    ivI_father.setVisibility(View.GONE);
                    ivX_father.setVisibility(View.VISIBLE);
                    ivT_father.setVisibility(View.VISIBLE);
                    ivH_father.setVisibility(View.VISIBLE);
                    ivA_father.setVisibility(View.VISIBLE);
                    ivO_father.setVisibility(View.VISIBLE);
                    break;
                }//case normosthenic:
                case hypersthenic: {
                    if (form_figure_father == form_I || form_figure_father == form_T)
                        form_figure_father = -1;
                    ivI_father.setVisibility(View.GONE);
                    ivT_father.setVisibility(View.GONE);
                    ivX_father.setVisibility(View.VISIBLE);
                    ivH_father.setVisibility(View.VISIBLE);
                    ivA_father.setVisibility(View.VISIBLE);
                    ivO_father.setVisibility(View.VISIBLE);
                    break;
                }//case hypersthenic:
            }//switch( bodyFragment.body_type_fathers) {
        }//if( -1 < bodyFragment.body_type_fathers) {
        else {
            ivI_father.setVisibility(View.VISIBLE);
            ivX_father.setVisibility(View.VISIBLE);
            ivT_father.setVisibility(View.VISIBLE);
            ivH_father.setVisibility(View.VISIBLE);
            ivA_father.setVisibility(View.VISIBLE);
            ivO_father.setVisibility(View.VISIBLE);
        }

        //определяем изображения
        setShapeDrawables(context);
        //подсвечиваем ранее выбранные фигуры
        switch (bodyFragment.form_figure_mother) {
            // The stored form is replayed as a click, so onBodyShapeClick restores the title, the
            // description and the buttons. A form cleared above, or never chosen, is -1 and
            // matches no case.
            case form_I:
                ivI_mother.performClick();
                break;
            case form_X:
                ivX_mother.performClick();
                break;
            case form_T:
                ivT_mother.performClick();
                break;
            case form_H:
                ivH_mother.performClick();
                break;
            case form_A:
                ivA_mother.performClick();
                break;
            case form_O:
                ivO_mother.performClick();
                break;
        }

        switch (bodyFragment.form_figure_father) {
            case form_I:
                ivI_father.performClick();
                break;
            case form_X:
                ivX_father.performClick();
                break;
            case form_T:
                ivT_father.performClick();
                break;
            case form_H:
                ivH_father.performClick();
                break;
            case form_A:
                ivA_father.performClick();
                break;
            case form_O:
                ivO_father.performClick();
                break;
        }
    }

    /**
     * Builds one indented "body type: name" line for the son or daughter from getBodyTypeForChild.
     * Returns null when the type cannot be worked out (-1) or the child code is neither son nor
     * daughter, and getSpanMainResult skips nulls. The two branches differ only in the child code
     * passed.
     */
    private SpannableStringBuilder getSpanBodyType(Context context, int child) {
        int temp = -1;
        String txt = null;
        SpannableStringBuilder ssb;

        if (son == child) {//сын
            temp = getBodyTypeForChild(son);
            if (-1 < temp) {
                ssb = new SpannableStringBuilder();
                txt = "\t\t\t" + context.getString(R.string.body_type) + ": ";
                ssb.append(statData.span(context, txt, 0, 1, R.color.myColorBlack, false));
                switch (temp) {
                    case asthenic:
                        txt = context.getString(R.string.asthenic) + "\n";
                        ssb.append(statData.span(context, txt, 1, 1, R.color.myColorBlack, false));
                        break;
                    case normosthenic:
                        txt = context.getString(R.string.normosthenic) + "\n";
                        ssb.append(statData.span(context, txt, 1, 1, R.color.myColorBlack, false));
                        break;
                    case hypersthenic:
                        txt = context.getString(R.string.hypersthenic) + "\n";
                        ssb.append(statData.span(context, txt, 1, 1, R.color.myColorBlack, false));
                        break;
                }//switch( temp) {

            }//if( -1 < temp){
            else
                return null;

        }//if( son == child){
        else if (daughter == child) {
            temp = getBodyTypeForChild(daughter);
            if (-1 < temp) {
                ssb = new SpannableStringBuilder();
                txt = "\t\t\t" + context.getString(R.string.body_type) + ": ";
                ssb.append(statData.span(context, txt, 0, 1, R.color.myColorBlack, false));
                switch (temp) {
                    case asthenic:
                        txt = context.getString(R.string.asthenic) + "\n";
                        ssb.append(statData.span(context, txt, 1, 1, R.color.myColorBlack, false));
                        break;
                    case normosthenic:
                        txt = context.getString(R.string.normosthenic) + "\n";
                        ssb.append(statData.span(context, txt, 1, 1, R.color.myColorBlack, false));
                        break;
                    case hypersthenic:
                        txt = context.getString(R.string.hypersthenic) + "\n";
                        ssb.append(statData.span(context, txt, 1, 1, R.color.myColorBlack, false));
                        break;
                }//switch( temp) {

            }//if( -1 < temp){
            else
                return null;
        }//if( daughter == child){
        else
            return null;
        return ssb;
    }

    private SpannableStringBuilder getSpanBodyShape(Context context, int child) {
        int temp = -1;
        String txt = null;
        SpannableStringBuilder ssb;

        if (son == child) {//сын

            temp = getBodyShapeForChild(son);
            if (-1 < temp) {
                ssb = new SpannableStringBuilder();
                txt = "\t\t\t" + context.getString(R.string.body_shape) + ": ";
                ssb.append(statData.span(context, txt, 0, 1, R.color.myColorBlack, false));

                // The nested conditionals map a form index to its name. Any index past form_A
                // falls through to the O name.
                txt = (form_I == temp ? context.getString(R.string.i_form) :
                        (form_X == temp ? context.getString(R.string.x_form) :
                                (form_T == temp ? context.getString(R.string.t_form) :
                                        (form_H == temp ? context.getString(R.string.h_form) :
                                                (form_A == temp ? context.getString(R.string.a_form) :
                                                        context.getString(R.string.o_form)))))) +
                        " " + bodyFragment.prs_figure_son[temp] + "%";
                ssb.append(statData.span(context, txt + "\n", 1, 1, R.color.myColorBlack, false));
                // form_O is the last index, so the loop covers all six forms. The chosen form is
                // skipped because it is already on the first line.
                for (int i = 0; i <= form_O; ++i)
                    if (temp != i && 0 < bodyFragment.prs_figure_son[i]) {
                        txt = (form_I == i ? context.getString(R.string.i_form) :
                                (form_X == i ? context.getString(R.string.x_form) :
                                        (form_T == i ? context.getString(R.string.t_form) :
                                                (form_H == i ? context.getString(R.string.h_form) :
                                                        (form_A == i ? context.getString(R.string.a_form) :
                                                                context.getString(R.string.o_form)))))) +
                                " " + bodyFragment.prs_figure_son[i] + "%";
                        // Extra lines are indented past the label by 14 spaces plus the label's
                        // length. For example, a 10-character label gives 24 leading spaces.
                        int count = 14 + context.getString(R.string.body_shape).length();
                        for (int j = 0; j < count; ++j)
                            txt = " " + txt;
                        ssb.append(statData.span(context, txt + "\n", 0, 1, R.color.myColorBlack, false));
                    }

            }//if( -1 < temp){
            else
                return null;

        }//if( son == child){
        else if (daughter == child) {//дочь
            // Daughter branch: the same layout as the son's, reading the daughter's percentage
            // array.
            temp = getBodyShapeForChild(daughter);
            if (-1 < temp) {
                ssb = new SpannableStringBuilder();
                txt = "\t\t\t" + context.getString(R.string.body_shape) + ": ";
                ssb.append(statData.span(context, txt, 0, 1, R.color.myColorBlack, false));
                txt = (form_I == temp ? context.getString(R.string.i_form) :
                        (form_X == temp ? context.getString(R.string.x_form) :
                                (form_T == temp ? context.getString(R.string.t_form) :
                                        (form_H == temp ? context.getString(R.string.h_form) :
                                                (form_A == temp ? context.getString(R.string.a_form) :
                                                        context.getString(R.string.o_form)))))) +
                        " " + bodyFragment.prs_figure_daughter[temp] + "%";
                ssb.append(statData.span(context, txt + "\n", 1, 1, R.color.myColorBlack, false));

                for (int i = 0; i <= form_O; ++i)
                    if (temp != i && 0 < bodyFragment.prs_figure_daughter[i]) {
                        txt = (form_I == i ? context.getString(R.string.i_form) :
                                (form_X == i ? context.getString(R.string.x_form) :
                                        (form_T == i ? context.getString(R.string.t_form) :
                                                (form_H == i ? context.getString(R.string.h_form) :
                                                        (form_A == i ? context.getString(R.string.a_form) :
                                                                context.getString(R.string.o_form)))))) +
                                " " + bodyFragment.prs_figure_daughter[i] + "%";
                        int count = 14 + context.getString(R.string.body_shape).length();
                        for (int j = 0; j < count; ++j)
                            txt = " " + txt;
                        ssb.append(statData.span(context, txt + "\n", 0, 1, R.color.myColorBlack, false));
                    }

            }//if( -1 < temp){
            else
                return null;
        }//if( daughter == child){
        else
            return null;
        return ssb;
    }

    /**
     * Only son selects the man pictures. Any other sex code, daughter included, gets the woman
     * pictures. An unknown body type leaves id at -1, which is passed on to statData.getDrawable
     * unchanged.
     */
    static Drawable getNeedPictureBodyType(Context context, int bodyType, int sex) {
        int id = -1;
        switch (bodyType) {
            case asthenic:
                id = son == sex ? R.drawable.astenic_man :
                        R.drawable.astenic_woman;
                break;
            case normosthenic:
                id = son == sex ? R.drawable.normastenic_man :
                        R.drawable.normastenic_woman;
                break;
            case hypersthenic:
                id = son == sex ? R.drawable.hyperstenic_man :
                        R.drawable.hyperstenic_woman;
                break;
        }
        return statData.getDrawable(context, id);
    }

    /**
     * Tests against mother, not daughter. Since mother and daughter are both 0 and father and son
     * both 1, callers may pass either pair and get woman pictures for 0 and man pictures for any
     * other value. An unknown form leaves id at -1.
     */
    static Drawable getNeedPictureBodyShape(Context context, int form, int sex) {
        int id = -1;
        if (sex == mother)
            switch (form) {
                case form_I:
                    id = R.drawable.woman_i_form;
                    break;
                case form_X:
                    id = R.drawable.woman_x_form;
                    break;
                case form_T:
                    id = R.drawable.woman_y_form;
                    break;
                case form_H:
                    id = R.drawable.woman_h_form;
                    break;
                case form_A:
                    id = R.drawable.woman_a_form;
                    break;
                case form_O:
                    id = R.drawable.woman_o_form;
                    break;
            }//switch( form) {
        else {
            switch (form) {
                case form_I:
                    id = R.drawable.man_i_form;
                    break;
                case form_X:
                    id = R.drawable.man_x_form;
                    break;
                case form_T:
                    id = R.drawable.man_y_form;
                    break;
                case form_H:
                    id = R.drawable.man_h_form;
                    break;
                case form_A:
                    id = R.drawable.man_a_form;
                    break;
                case form_O:
                    id = R.drawable.man_o_form;
                    break;
            }//switch( form) {
        }
        return statData.getDrawable(context, id);
    }


    /**
     * Predicts a child's form from the parents' forms and, as a side effect, rebuilds both
     * percentage arrays. Returns -1 unless both forms are set, and the arrays are then left as
     * they were. The mother's form gets its share with "=" and the father's with "+=", so when
     * both parents have the same form the two shares add up in one slot.
     */
    static int getBodyShapeForChild(int child) {
        if (-1 == bodyFragment.form_figure_father || -1 == form_figure_mother)
            return -1;

        //зависит от формы фигур
        bodyFragment.prs_figure_daughter = new float[]{0, 0, 0, 0, 0, 0};
        bodyFragment.prs_figure_son = new float[]{0, 0, 0, 0, 0, 0};
        if (form_figure_mother >= bodyFragment.form_figure_father) {
            if (form_H <= form_figure_mother) {
                // Example: mother O (5), father H (3). The daughter gets 82 on O and 18 on H, the
                // son 51 on O and 49 on H, so both children take O.
                prs_figure_daughter[bodyFragment.form_figure_mother] = (float) 82.0;
                prs_figure_daughter[bodyFragment.form_figure_father] += (float) 18.0;

                prs_figure_son[bodyFragment.form_figure_mother] = (float) 51.0;
                prs_figure_son[bodyFragment.form_figure_father] += (float) 49;

            } else if (form_T == form_figure_mother || form_X == form_figure_mother) {
                if (form_H == bodyFragment.form_figure_father || form_T == bodyFragment.form_figure_father || form_X == bodyFragment.form_figure_father) {
                    // Example: mother X (1) and father X (1). 61 is set and then 39 added to the
                    // same slot, so the daughter's X is 100. The son's is 64 plus 36, also 100.
                    prs_figure_daughter[bodyFragment.form_figure_mother] = (float) 61.0;
                    prs_figure_daughter[bodyFragment.form_figure_father] += (float) 39.0;
                } else {
                    prs_figure_daughter[bodyFragment.form_figure_mother] = (float) 26.0;
                    prs_figure_daughter[bodyFragment.form_figure_father] += (float) 74.0;
                }
                if (form_T == bodyFragment.form_figure_father || form_X == bodyFragment.form_figure_father) {
                    prs_figure_son[bodyFragment.form_figure_mother] = (float) 64.0;
                    prs_figure_son[bodyFragment.form_figure_father] += (float) 36.0;
                } else {
                    // Example: mother X, father I. The son gets 72 on X and 18 on I, so X. The
                    // daughter, from the branch above, gets 26 on X and 74 on I, so I.
                    prs_figure_son[bodyFragment.form_figure_mother] = (float) 72.0;
                    prs_figure_son[bodyFragment.form_figure_father] += (float) 18.0;
                }
            } else {
                prs_figure_daughter[bodyFragment.form_figure_mother] = (float) 74.0;
                prs_figure_daughter[bodyFragment.form_figure_father] += (float) 26.0;
                prs_figure_son[bodyFragment.form_figure_mother] = (float) 18.0;
                prs_figure_son[bodyFragment.form_figure_father] += (float) 72.0;
            }
        }//if( form_figure_mother >= bodyFragment.form_figure_father) {
        else if (form_figure_mother < bodyFragment.form_figure_father) {
            if (form_H <= form_figure_mother) {
                // Example: mother H (3), father O (5). The daughter gets 45 on H and 55 on O, so
                // O. The son gets 51 on H and 49 on O, so H.
                prs_figure_daughter[bodyFragment.form_figure_mother] = (float) 45.0;
                prs_figure_daughter[bodyFragment.form_figure_father] += (float) 55.0;

                prs_figure_son[bodyFragment.form_figure_mother] = (float) 51.0;
                prs_figure_son[bodyFragment.form_figure_father] += (float) 49.0;
            } else if (form_T == form_figure_mother || form_X == form_figure_mother) {
                // A T or X mother with a higher-indexed father: the daughter mostly follows the
                // father (76) and the son mostly the mother (67).
                prs_figure_daughter[bodyFragment.form_figure_mother] = (float) 24.0;
                prs_figure_daughter[bodyFragment.form_figure_father] += (float) 76.0;

                prs_figure_son[bodyFragment.form_figure_mother] = (float) 67.0;
                prs_figure_son[bodyFragment.form_figure_father] += (float) 33.0;
            } else {
                prs_figure_daughter[bodyFragment.form_figure_mother] = (float) 74.0;
                prs_figure_daughter[bodyFragment.form_figure_father] += (float) 26.0;
                prs_figure_son[bodyFragment.form_figure_mother] = (float) 18.0;
                prs_figure_son[bodyFragment.form_figure_father] += (float) 72.0;
            }

        }
        // Returns the lowest index whose share is above 50. The shares total at most 100, so two
        // different slots cannot both pass 50. In every pair of shares above, one side is over 50,
        // so with both forms set a form is found for both son and daughter.
        if (daughter == child) {
            for (int i = form_I; i <= form_O; ++i)
                if (50.0 < prs_figure_daughter[i])
                    return i;
        } else if (son == child) {
            for (int i = form_I; i <= form_O; ++i)
                if (50.0 < prs_figure_son[i])
                    return i;
        }
        return -1;
    }

    /**
     * Predicts a child's body type from both parents' types and from whether the child's height,
     * kept by heightFragment, is below the average for that sex. The result is then corrected
     * against the predicted form. Returns -1 when the father's type is unset, and in some cases
     * when the mother's is unset. It calls getBodyShapeForChild, so it also rebuilds the
     * percentage arrays.
     */
    static int getBodyTypeForChild(int child) {
        int rc = -1;
        boolean low;
        // A daughter is compared with the daughters' average height, and any other child code with
        // the sons' average.
        if (daughter == child)
            low = heightFragment.height_daughter < heightFragment.mid_height_daughter;
        else
            low = heightFragment.height_son < heightFragment.mid_height_son;
        // Father asthenic: a tall child is asthenic whatever the mother. A short child depends on
        // the mother, and the daughter comes out one step heavier than the son. Example: a short
        // son of a hypersthenic mother is normosthenic, a short daughter hypersthenic.
        switch (bodyFragment.body_type_fathers) {
            case asthenic:
                if (low) {
                    switch (bodyFragment.body_type_mothers) {
                        case asthenic:
                        case normosthenic:
                            if (daughter == child)
                                rc = normosthenic;
                            else
                                rc = asthenic;
                            break;
                        case hypersthenic:
                            if (daughter == child)
                                rc = hypersthenic;
                            else
                                rc = normosthenic;
                            break;
                    }//switch( bodyFragment.body_type_mothers) {
                } else
                    rc = asthenic;
                break;

            // Father normosthenic: with an asthenic mother only a short son stays asthenic, and
            // with a hypersthenic mother only a tall son ends up normosthenic rather than
            // hypersthenic. An unset mother leaves -1.
            case normosthenic:
                switch (bodyFragment.body_type_mothers) {
                    case asthenic:
                        if (daughter == child || !low)
                            rc = normosthenic;
                        else
                            rc = asthenic;
                        break;
                    case normosthenic:
                        rc = normosthenic;
                        break;
                    case hypersthenic:
                        if (low || daughter == child)
                            rc = hypersthenic;
                        else
                            rc = normosthenic;
                        break;
                }
                break;
            // Father hypersthenic: a short child is hypersthenic even without the mother's type. A
            // tall child is hypersthenic too, except a daughter of an asthenic mother, who is
            // normosthenic; an unset mother leaves a tall child at -1.
            case hypersthenic:
                if (low) {
                    rc = hypersthenic;
                } else {
                    switch (bodyFragment.body_type_mothers) {
                        case asthenic:
                            if (son == child)
                                rc = hypersthenic;
                            else
                                rc = normosthenic;
                            break;
                        case normosthenic:
                        case hypersthenic:
                            rc = hypersthenic;
                            break;
                    }
                }
                break;
        }//switch( bodyFragment.body_type_fathers) {

        // The predicted form can pull the type back. An asthenic with form O, or a hypersthenic
        // with form I, becomes normosthenic. An asthenic with form A, or a hypersthenic with form
        // X, takes the type of the parent who has that form, the mother checked first. Example:
        // predicted hypersthenic, child form X, normosthenic mother with form X gives
        // normosthenic. A shape of -1 changes nothing.
        int body_shape = getBodyShapeForChild(child);
        if (rc == asthenic && form_O == body_shape)
            rc = normosthenic;
        else if (rc == hypersthenic && form_I == body_shape)
            rc = normosthenic;
        else if (rc == asthenic && form_A == body_shape) {
            if (form_A == bodyFragment.form_figure_mother)
                rc = bodyFragment.body_type_mothers;
            else if (form_A == bodyFragment.form_figure_father)
                rc = bodyFragment.body_type_fathers;
        } else if (rc == hypersthenic && form_X == body_shape) {
            if (form_X == bodyFragment.form_figure_mother)
                rc = bodyFragment.body_type_mothers;
            else if (form_X == bodyFragment.form_figure_father)
                rc = bodyFragment.body_type_fathers;
        }
        return rc;
    }

    /**
     * Joins the son block and then the daughter block. Each starts with a red heading and adds the
     * type and shape lines that are not null, so a heading can stand alone when nothing can be
     * predicted. Each helper calls getBodyShapeForChild again, so the arrays are refilled before
     * each shape block prints them.
     */
    private SpannableStringBuilder getSpanMainResult(Context context) {
        String txt = "\t" + context.getString(R.string.son) + ":\n";
        SpannableStringBuilder ssb = new SpannableStringBuilder(statData.span(context, txt, 1, 1.2f, R.color.myColorRed, false));

        SpannableStringBuilder span = getSpanBodyType(context, son);
        if (null != span)
            ssb.append(span);

        span = getSpanBodyShape(context, son);
        if (null != span)
            ssb.append(span);
        ssb.append("\n");

        txt = "\t" + context.getString(R.string.daughter) + ":\n";
        span = new SpannableStringBuilder(statData.span(context, txt, 1, 1.2f, R.color.myColorRed, false));
        ssb.append(span);

        span = getSpanBodyType(context, daughter);
        if (null != span)
            ssb.append(span);

        span = getSpanBodyShape(context, daughter);
        if (null != span)
            ssb.append(span);

        return ssb;
    }

    /**
     * Shows the joined son and daughter text as a message dialog built by dialogs.messageDialog.
     * It is placed in the frame, or on a phone in landscape in the upper layout. Sets bOk, and
     * resets the portrait screen when that screen has a context.
     */
    private void loadMainResult(Context context) {
        bOk = true;
        String title = null;

        if (null != QuiVentur.snackbar && QuiVentur.snackbar.isShown())
            QuiVentur.snackbar.dismiss();

        ViewGroup vg = null;
        if (statData.isTablet(context))
            vg = frame;
        else {
            if (Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation)
                vg = (ViewGroup) mainView.findViewById(R.id.upperLayout);
            else
                vg = frame;
        }
        // messageDialog receives four drawable slots, and only the first holds an icon.
        Drawable[] drawables = new Drawable[4];
        drawables[0] = statData.getDrawable(context, R.drawable.body_type);
        drawables[1] = null;
        drawables[2] = null;
        drawables[3] = null;


        title = context.getString(R.string.height_and_body_type);

        // Any view already carrying this fixed id in the chosen container is removed before a new
        // dialog is built there.
        if (null != vg.findViewById(1010111100))
            vg.removeView(vg.findViewById(1010111100));
        View v = dialogs.messageDialog(context,
                title,
                new SpannableString(getSpanMainResult(context)),
                vg,
                drawables,
                null);

        // The dialog view is shown through animationAction.
        animationAction.setVisibility(v, View.VISIBLE);
        // The portrait screen is reset for R.id.body only when its static context shows that it
        // has been created.
        if (null != portraitFragment.portraitContext)
            portraitFragment.reset(bodyContext, R.id.body);
    }

    /**
     * Fills the four text views of the result card: body type and form for the son, then for the
     * daughter. Each gets a name with a description and the matching picture above the text, and
     * the type views also get a red heading. Forms use the man descriptions for the son and the
     * woman descriptions for the daughter, and the handedness block of the shared layout is
     * hidden.
     */
    private void loadResultFragment(Context context) {
        float dsz[] = statData.getDisplaySizes(context);
        float w = dsz[0];
        int h = (int) dsz[1];
        h /= 5;


        SpannableStringBuilder span, sp;
        String txt;

        span = new SpannableStringBuilder();

        if (father == mode) {
            txt = "\t" + context.getString(R.string.son) + ":\n";
            statData.span(context, txt, 1, 1.2f, R.color.myColorRed, false);
        } else {
            txt = "\t" + context.getString(R.string.daughter) + ":\n";
            span.append(statData.span(context, txt, 1, 1.2f, R.color.myColorRed, false));
        }

        // An unset type (-1) matches no case and leaves sp empty, so the view shows only its
        // heading, and the picture lookup receives -1.
        int temp = getBodyTypeForChild(son);
        TextView tv = (TextView) mainView.findViewById(R.id.son_body_type_result);
        sp = new SpannableStringBuilder();
        switch (temp) {
            case asthenic: {
                sp.append(statData.span(context,
                        "\t" + context.getString(R.string.asthenic) + " - ",
                        1,
                        1.1f,
                        R.color.myColorBlueDark,
                        false));
                sp.append(statData.span(context,
                        context.getString(R.string.asthenic_description),
                        2,
                        1.0f,
                        R.color.myColorBlueDark,
                        false));
                break;
            }//case asthenic:;
            case normosthenic: {
                sp.append(statData.span(context,
                        "\t" + context.getString(R.string.normosthenic) + " - ",
                        1,
                        1.1f,
                        R.color.myColorBlueDark,
                        false));
                sp.append(statData.span(context,
                        context.getString(R.string.normosthenic_description),
                        2,
                        1.0f,
                        R.color.myColorBlueDark,
                        true));
            }
            break;
            case hypersthenic: {
                sp.append(statData.span(context,
                        "\t" + context.getString(R.string.hypersthenic) + " - ",
                        1,
                        1.1f,
                        R.color.myColorBlueDark,
                        false));
                sp.append(statData.span(context,
                        context.getString(R.string.hypersthenic_description),
                        2,
                        1.0f,
                        R.color.myColorBlueDark,
                        true));
            }
        }//switch( temp){
        // setText replaces any earlier text with the heading, and the type text and a newline are
        // appended after it. The shape views below set only sp, with no heading.
        tv.setText(new SpannableStringBuilder(statData.span(context, "\t" + context.getString(R.string.son) + ":\n", 1, 1.2f, R.color.myColorRed, false)));

        tv.append(sp);
        tv.append("\n");
        // The picture goes in the top slot of the compound drawables, so it sits above the text.
        Drawable draw = getNeedPictureBodyType(context, temp, son);
        tv.setCompoundDrawablesWithIntrinsicBounds(null, draw, null, null);

        // A form of -1 leaves sp empty, so the shape view shows only a newline.
        temp = getBodyShapeForChild(son);
        tv = (TextView) mainView.findViewById(R.id.son_body_shape_result);
        sp = new SpannableStringBuilder();
        switch (temp) {
            case form_I: {
                sp.append(statData.span(context,
                        "\t" + context.getString(R.string.i_form) + " - ",
                        1,
                        1.1f,
                        R.color.myColorBlueDark,
                        false));
                sp.append(statData.span(context,
                        context.getString(R.string.i_form_description_man),
                        2,
                        1.0f,
                        R.color.myColorBlueDark,
                        true));
                break;
            }
            case form_X: {
                sp.append(statData.span(context,
                        "\t" + context.getString(R.string.x_form) + " - ",
                        1,
                        1.1f,
                        R.color.myColorBlueDark,
                        false));
                sp.append(statData.span(context,
                        context.getString(R.string.x_form_description_man),
                        2,
                        1.0f,
                        R.color.myColorBlueDark,
                        true));
            }
            break;
            case form_T: {
                sp.append(statData.span(context,
                        "\t" + context.getString(R.string.t_form) + " - ",
                        1,
                        1.1f,
                        R.color.myColorBlueDark,
                        false));
                sp.append(statData.span(context,
                        context.getString(R.string.t_form_description_man),
                        2,
                        1.0f,
                        R.color.myColorBlueDark,
                        true));
            }
            break;
            case form_H: {
                sp.append(statData.span(context,
                        "\t" + context.getString(R.string.h_form) + " - ",
                        1,
                        1.1f,
                        R.color.myColorBlueDark,
                        false));
                sp.append(statData.span(context,
                        context.getString(R.string.h_form_description_man),
                        2,
                        1.0f,
                        R.color.myColorBlueDark,
                        true));
            }
            break;
            case form_A: {
                sp.append(statData.span(context,
                        "\t" + context.getString(R.string.a_form) + " - ",
                        1,
                        1.1f,
                        R.color.myColorBlueDark,
                        false));
                sp.append(statData.span(context,
                        context.getString(R.string.a_form_description_man),
                        2,
                        1.0f,
                        R.color.myColorBlueDark,
                        true));
            }
            break;
            case form_O: {
                sp.append(statData.span(context,
                        "\t" + context.getString(R.string.o_form) + " - ",
                        1,
                        1.1f,
                        R.color.myColorBlueDark,
                        false));
                sp.append(statData.span(context,
                        context.getString(R.string.o_form_description_man),
                        2,
                        1.0f,
                        R.color.myColorBlueDark,
                        true));
            }
            break;
        }//switch( temp){

        tv.setText(sp);

        tv.append("\n");
        // son is 1, the same value as father, so getNeedPictureBodyShape returns a man picture.
        draw = getNeedPictureBodyShape(context, temp, son);
        tv.setCompoundDrawablesWithIntrinsicBounds(null, draw, null, null);

        // The daughter's type goes through the same switch as the son's.
        temp = getBodyTypeForChild(daughter);
        tv = (TextView) mainView.findViewById(R.id.daughter_body_type_result);


        sp = new SpannableStringBuilder();
        switch (temp) {
            case asthenic: {
                sp.append(statData.span(context,
                        "\t" + context.getString(R.string.asthenic) + " - ",
                        1,
                        1.1f,
                        R.color.myColorBlueDark,
                        false));
                sp.append(statData.span(context,
                        context.getString(R.string.asthenic_description),
                        2,
                        1.0f,
                        R.color.myColorBlueDark,
                        false));
            }//case asthenic:;
            break;
            case normosthenic: {
                sp.append(statData.span(context,
                        "\t" + context.getString(R.string.normosthenic) + " - ",
                        1,
                        1.1f,
                        R.color.myColorBlueDark,
                        false));
                sp.append(statData.span(context,
                        context.getString(R.string.normosthenic_description),
                        2,
                        1.0f,
                        R.color.myColorBlueDark,
                        false));
            }
            break;
            case hypersthenic: {
                sp.append(statData.span(context,
                        "\t" + context.getString(R.string.hypersthenic) + " - ",
                        1,
                        1.1f,
                        R.color.myColorBlueDark,
                        false));
                sp.append(statData.span(context,
                        context.getString(R.string.hypersthenic_description),
                        2,
                        1.0f,
                        R.color.myColorBlueDark,
                        false));
            }
            break;
        }//switch( temp){

        // As for the son, the heading replaces the old text and the type text follows it.
        tv.setText(new SpannableStringBuilder(statData.span(context, "\t" + context.getString(R.string.daughter) + ":\n", 1, 1.2f, R.color.myColorRed, false)));

        tv.append(sp);
        tv.append("\n");
        draw = getNeedPictureBodyType(context, temp, daughter);
        tv.setCompoundDrawablesWithIntrinsicBounds(null, draw, null, null);

        temp = getBodyShapeForChild(daughter);
        tv = (TextView) mainView.findViewById(R.id.daughter_body_shape_result);
        sp = new SpannableStringBuilder();
        switch (temp) {
            case form_I: {
                sp.append(statData.span(context,
                        "\t" + context.getString(R.string.i_form) + " - ",
                        1,
                        1.1f,
                        R.color.myColorBlueDark,
                        false));
                sp.append(statData.span(context,
                        context.getString(R.string.i_form_description_woman),
                        2,
                        1.0f,
                        R.color.myColorBlueDark,
                        true));
                break;
            }
            case form_X: {
                sp.append(statData.span(context,
                        "\t" + context.getString(R.string.x_form) + " - ",
                        1,
                        1.1f,
                        R.color.myColorBlueDark,
                        false));
                sp.append(statData.span(context,
                        context.getString(R.string.x_form_description_woman),
                        2,
                        1.0f,
                        R.color.myColorBlueDark,
                        true));
            }
            break;
            case form_T: {
                sp.append(statData.span(context,
                        "\t" + context.getString(R.string.t_form) + " - ",
                        1,
                        1.1f,
                        R.color.myColorBlueDark,
                        false));
                sp.append(statData.span(context,
                        context.getString(R.string.t_form_description_woman),
                        2,
                        1.0f,
                        R.color.myColorBlueDark,
                        true));
            }
            break;
            case form_H: {
                sp.append(statData.span(context,
                        "\t" + context.getString(R.string.h_form) + " - ",
                        1,
                        1.1f,
                        R.color.myColorBlueDark,
                        false));
                sp.append(statData.span(context,
                        context.getString(R.string.h_form_description_woman),
                        2,
                        1.0f,
                        R.color.myColorBlueDark,
                        true));
            }
            break;
            case form_A: {
                sp.append(statData.span(context,
                        "\t" + context.getString(R.string.a_form) + " - ",
                        1,
                        1.1f,
                        R.color.myColorBlueDark,
                        false));
                sp.append(statData.span(context,
                        context.getString(R.string.a_form_description_woman),
                        2,
                        1.0f,
                        R.color.myColorBlueDark,
                        true));
            }
            break;
            case form_O: {
                sp.append(statData.span(context,
                        "\t" + context.getString(R.string.o_form) + " - ",
                        1,
                        1.1f,
                        R.color.myColorBlueDark,
                        false));
                sp.append(statData.span(context,
                        context.getString(R.string.o_form_description_woman),
                        2,
                        1.0f,
                        R.color.myColorBlueDark,
                        true));
            }
            break;
        }//switch( temp){

        tv.setText(sp);

        tv.append("\n");
        // daughter is 0, the same value as mother, so the woman picture is chosen.
        draw = getNeedPictureBodyShape(context, temp, daughter);
        tv.setCompoundDrawablesWithIntrinsicBounds(null, draw, null, null);

        // The layout also holds a handedness result, which this screen never fills.
        mainView.findViewById(R.id.handed_result_Layout).setVisibility(View.GONE);
    }

    /**
     * Decides which forward button and which hint to show. With all four choices made, the forward
     * button hides and the activity's done button appears. Otherwise the done button hides, the
     * forward button shows only when the current step has both parents filled, and the tab for the
     * next step pulses with a hint.
     */
    private void setVisibilityForFab_done() {
        // Compares the class name as a string, so renaming this class would make the method return
        // early on every call.
        if (!QuiVentur.currentFragment.getClass().getSimpleName().equals("bodyFragment"))
            return;

        int id = -1;
        // Any hint left from an earlier call is cleared first, so at most the one chosen below
        // remains.
        dialogs.clearHint(QuiVentur.hintView);
        if (-1 < body_type_mothers
                && -1 < body_type_fathers
                && -1 < form_figure_mother
                && -1 < form_figure_father) {

            // The forward button hides even on the step cards once every choice is made, because
            // the done button takes over.
            fab_height.setVisibility(View.GONE);
            animationAction.setVisibility(QuiVentur.fab_done, View.VISIBLE);


        } else {
            QuiVentur.fab_done.setVisibility(View.GONE);
            switch (mode_fragment) {
                // The hint points at the shape tab as soon as this card is shown, but the forward
                // button waits for both types.
                case body_type_mode: {
                    id = R.id.prop_body_shape;
                    if (-1 < body_type_mothers && -1 < body_type_fathers)
                        fab_height.setVisibility(View.VISIBLE);
                    else
                        fab_height.setVisibility(View.GONE);
                    break;
                }
                case body_shape_mode: {
                    // The hint points at the result tab, the next step after the shapes.
                    id = R.id.prop_result;
                    if (-1 < form_figure_mother && -1 < form_figure_father)
                        fab_height.setVisibility(View.VISIBLE);
                    else
                        fab_height.setVisibility(View.GONE);
                    break;
                }
                // The result step has no next tab, so id stays -1 and no hint is shown.
                case result_mode: {
                    fab_height.setVisibility(View.GONE);
                    break;
                }
                // Any other mode value aims the hint at the height tab.
                default: {
                    id = R.id.prop_height;
                    break;
                }
            }//switch( mode_fragment) {

            // The chosen tab gets the grow animation and the hint dialog, both through
            // bodyContext.
            if (-1 != id) {
                //activate dialog hint
                final Animation myAnim = AnimationUtils.loadAnimation(bodyContext, R.anim.increase);
                mainView.findViewById(id).startAnimation(myAnim);

                dialogs.activeHint(bodyContext, mainView.findViewById(id));
            }

        }
    }

    /**
     * Redraws the screen for mode_fragment: tab backgrounds, which card is visible, and that
     * card's contents. In result mode it fills and shows the frame and hides the done button
     * rather than calling setVisibilityForFab_done. A mode value outside the three cases changes
     * nothing.
     */
    private void setModeFragment(Context context) {

        boolean bCheck = false;
        if (null != QuiVentur.snackbar && QuiVentur.snackbar.isShown())
            QuiVentur.snackbar.dismiss();

        // The result tab is enabled when either pair is complete. Example: both types chosen but
        // no forms gives true, so the result tab opens with forms missing; getSpanBodyShape then
        // returns null and no shape line is printed.
        if ((-1 < body_type_mothers
                && -1 < body_type_fathers)
                ||
                (-1 < form_figure_mother
                        && -1 < form_figure_father))
            bCheck = true;
        else
            bCheck = false;
        mainView.findViewById(R.id.prop_result).setEnabled(bCheck);

        switch (mode_fragment) {
            case body_type_mode: {
                statData.setBackgroundDrawable(
                        context,
                        mainView.findViewById(R.id.prop_height),
                        R.drawable.subtab_unselected);
                statData.setBackgroundDrawable(
                        context,
                        mainView.findViewById(R.id.prop_body_type),
                        R.drawable.subtab_focused);
                statData.setBackgroundDrawable(
                        context,
                        mainView.findViewById(R.id.prop_body_shape),
                        R.drawable.subtab_unselected);
                statData.setBackgroundDrawable(
                        context,
                        mainView.findViewById(R.id.prop_handed),
                        R.drawable.subtab_unselected);
                // The disabled background is chosen from the same flag that enables the tab, so
                // its look matches whether it can be tapped.
                statData.setBackgroundDrawable(
                        context,
                        mainView.findViewById(R.id.prop_result),
                        bCheck ?
                                R.drawable.subtab_unselected :
                                R.drawable.subtab_disabled);
                // card_units and card_height belong to the height screen of the shared layout and
                // stay hidden. Exactly one of the four cards below is shown.
                mainView.findViewById(R.id.card_units).setVisibility(View.GONE);
                mainView.findViewById(R.id.card_height).setVisibility(View.GONE);

                mainView.findViewById(R.id.cardBodyType).setVisibility(View.VISIBLE);
                mainView.findViewById(R.id.cardBodyShape).setVisibility(View.GONE);
                mainView.findViewById(R.id.cardHand).setVisibility(View.GONE);
                mainView.findViewById(R.id.cardResult).setVisibility(View.GONE);

                // The frame hides on the step cards, so an earlier result dialog inside it is not
                // visible there.
                frame.setVisibility(View.GONE);
                activateBodyTypeCard(context);
                setVisibilityForFab_done();
                break;
            }
            case body_shape_mode: {
                statData.setBackgroundDrawable(
                        context,
                        mainView.findViewById(R.id.prop_height),
                        R.drawable.subtab_unselected);
                statData.setBackgroundDrawable(
                        context,
                        mainView.findViewById(R.id.prop_body_type),
                        R.drawable.subtab_unselected);
                statData.setBackgroundDrawable(
                        context,
                        mainView.findViewById(R.id.prop_body_shape),
                        R.drawable.subtab_focused);
                statData.setBackgroundDrawable(
                        context,
                        mainView.findViewById(R.id.prop_handed),
                        R.drawable.subtab_unselected);
                statData.setBackgroundDrawable(
                        context,
                        mainView.findViewById(R.id.prop_result),
                        bCheck ?
                                R.drawable.subtab_unselected :
                                R.drawable.subtab_disabled);
                mainView.findViewById(R.id.card_units).setVisibility(View.GONE);
                mainView.findViewById(R.id.card_height).setVisibility(View.GONE);

                mainView.findViewById(R.id.cardBodyType).setVisibility(View.GONE);
                mainView.findViewById(R.id.cardBodyShape).setVisibility(View.VISIBLE);
                mainView.findViewById(R.id.cardHand).setVisibility(View.GONE);
                mainView.findViewById(R.id.cardResult).setVisibility(View.GONE);

                frame.setVisibility(View.GONE);

                // Rebuilding the shape card may reset a parent's form that the current body type
                // hides, so the buttons are refreshed only after it.
                activateBodyShapeCard(context);

                setVisibilityForFab_done();
                break;
            }
            case result_mode: {
                statData.setBackgroundDrawable(
                        context,
                        mainView.findViewById(R.id.prop_height),
                        R.drawable.subtab_unselected);
                statData.setBackgroundDrawable(
                        context,
                        mainView.findViewById(R.id.prop_body_type),
                        R.drawable.subtab_unselected);
                statData.setBackgroundDrawable(
                        context,
                        mainView.findViewById(R.id.prop_body_shape),
                        R.drawable.subtab_unselected);
                statData.setBackgroundDrawable(
                        context,
                        mainView.findViewById(R.id.prop_handed),
                        R.drawable.subtab_unselected);
                statData.setBackgroundDrawable(
                        context,
                        mainView.findViewById(R.id.prop_result),
                        R.drawable.subtab_focused);
                mainView.findViewById(R.id.card_units).setVisibility(View.GONE);
                mainView.findViewById(R.id.card_height).setVisibility(View.GONE);

                mainView.findViewById(R.id.cardBodyType).setVisibility(View.GONE);
                mainView.findViewById(R.id.cardBodyShape).setVisibility(View.GONE);
                mainView.findViewById(R.id.cardHand).setVisibility(View.GONE);
                mainView.findViewById(R.id.cardResult).setVisibility(View.VISIBLE);

                frame.setVisibility(View.VISIBLE);
                // loadResultFragment fills the result card first; loadMainResult then adds the
                // summary dialog to the frame or the upper layout.
                loadResultFragment(context);
                loadMainResult(context);
                animationAction.setVisibility(QuiVentur.fab_done, View.GONE);
            }
        }//switch( mode_fragment) {
    }

    /**
     * Both parents' rows use the same three pictures, unlike the shape card, so only the
     * background marks each stored choice.
     */
    private void setTypeDrawables(Context context) {
        ivAsthenic_mother.setImageDrawable(statData.getDrawable(context, R.drawable.astenic));
        if (body_type_mothers == asthenic)
            statData.setBackgroundDrawable(context, ivAsthenic_mother, R.drawable.text_space);
        else
            statData.setBackgroundDrawable(context, ivAsthenic_mother, -1);

        ivAsthenic_father.setImageDrawable(statData.getDrawable(context, R.drawable.astenic));
        if (body_type_fathers == asthenic)
            statData.setBackgroundDrawable(context, ivAsthenic_father, R.drawable.text_space);
        else
            statData.setBackgroundDrawable(context, ivAsthenic_father, -1);

        ivNormosthenic_mother.setImageDrawable(statData.getDrawable(context, R.drawable.normastenic));
        if (normosthenic == body_type_mothers)
            statData.setBackgroundDrawable(context, ivNormosthenic_mother, R.drawable.text_space);
        else
            statData.setBackgroundDrawable(context, ivNormosthenic_mother, -1);

        ivNormosthenic_father.setImageDrawable(statData.getDrawable(context, R.drawable.normastenic));
        if (normosthenic == body_type_fathers)
            statData.setBackgroundDrawable(context, ivNormosthenic_father, R.drawable.text_space);
        else
            statData.setBackgroundDrawable(context, ivNormosthenic_father, -1);

        ivHypersthenic_mother.setImageDrawable(statData.getDrawable(context, R.drawable.hyperstenic));
        if (hypersthenic == body_type_mothers)
            statData.setBackgroundDrawable(context, ivHypersthenic_mother, R.drawable.text_space);
        else
            statData.setBackgroundDrawable(context, ivHypersthenic_mother, -1);

        ivHypersthenic_father.setImageDrawable(statData.getDrawable(context, R.drawable.hyperstenic));
        if (hypersthenic == body_type_fathers)
            statData.setBackgroundDrawable(context, ivHypersthenic_father, R.drawable.text_space);
        else
            statData.setBackgroundDrawable(context, ivHypersthenic_father, -1);
    }

    /**
     * Click handler for one body type picture, bound to the parent layout the picture sits in. The
     * layout's id decides whether the mother's or the father's choice is written. performClick
     * also reaches it when a card is rebuilt.
     */
    private class onBodyTypeClick implements View.OnClickListener {
        private final View viewCard;

        public onBodyTypeClick(View vg) {
            viewCard = vg;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            int code = -1;
            String text = null, description = null;
            // An id that matches none of the three leaves code at -1, which clears that parent's
            // choice. text and description then stay null, so the title and description keep their
            // old text.
            if (R.id.asthenic == id) {
                text = bodyFragment.this.getContext().getString(R.string.asthenic);
                description = bodyFragment.this.getContext().getString(R.string.asthenic_determine);
                code = asthenic;
            } else if (R.id.normsthenic == v.getId()) {
                text = bodyFragment.this.getContext().getString(R.string.normosthenic);
                description = bodyFragment.this.getContext().getString(R.string.normosthenic_determine);
                code = normosthenic;
            } else if (R.id.hypersthenic == v.getId()) {
                text = bodyFragment.this.getContext().getString(R.string.hypersthenic);
                description = bodyFragment.this.getContext().getString(R.string.hypersthenic_determine);
                code = hypersthenic;
            }

            // Any layout other than the mother's is treated as the father's.
            if (R.id.mother_body_Layout == viewCard.getId()) {
                bodyFragment.body_type_mothers = code;
            } else {
                bodyFragment.body_type_fathers = code;
            }

            View[] views = null;
            if (R.id.mother_body_Layout == viewCard.getId()) {
                views = new View[]{ivAsthenic_mother, ivNormosthenic_mother, ivHypersthenic_mother};
            } else {
                views = new View[]{ivAsthenic_father, ivNormosthenic_father, ivHypersthenic_father};
            }
            // Of the three pictures in this parent's row, the clicked one gets the highlight and
            // the other two get -1.
            for (View view : views)
                if (v.equals(view))
                    statData.setBackgroundDrawable(bodyFragment.bodyContext, view, R.drawable.text_space);
                else
                    statData.setBackgroundDrawable(bodyFragment.bodyContext, view, -1);

            if (null != description) {
                TextView tv = (TextView) viewCard.findViewById(R.id.description);
                // ScrollingMovementMethod lets a long description scroll inside its text view,
                // which is made visible here on a choice.
                tv.setMovementMethod(new ScrollingMovementMethod());
                tv.setVisibility(View.VISIBLE);
                tv.setText(description);
            }

            if (null != text) {
                if (R.id.mother_body_Layout == viewCard.getId()) {
                    TextView tv = (TextView) viewCard.findViewById(R.id.mother_body_title);
                    tv.setText(bodyFragment.this.getContext().getString(R.string.mother_s) + ": " + text);
                } else {
                    TextView tv = (TextView) viewCard.findViewById(R.id.father_body_title);
                    tv.setText(bodyFragment.this.getContext().getString(R.string.father_s) + ": " + text);
                }
            }

            // A new listener bound to the same layout replaces this one on the clicked view, so
            // later taps behave the same.
            v.setOnClickListener(new onBodyTypeClick(viewCard));
            // The buttons and hint are refreshed, since this choice may complete a step.
            setVisibilityForFab_done();
        }
    }//private class onBodyTypeClick implements View.OnClickListener{

    /**
     * Click handler for one form picture, working like onBodyTypeClick but on the form fields. The
     * description is taken from the woman texts for the mother's row and from the man texts for
     * any other layout.
     */
    private class onBodyShapeClick implements View.OnClickListener {
        private final View viewCard;

        public onBodyShapeClick(View vg) {
            viewCard = vg;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            int code = -1;
            String text = null, description = null;
            if (R.id.form_i == id) {
                text = bodyFragment.this.getContext().getString(R.string.i_form);
                description =
                        bodyFragment.this.getContext().getString(
                                (R.id.mother_body_shape_Layout == viewCard.getId()) ?
                                        R.string.i_form_determine_woman :
                                        R.string.i_form_determine_man);
                code = form_I;
            } else if (R.id.form_x == v.getId()) {
                text = bodyFragment.this.getContext().getString(R.string.x_form);
                description =
                        bodyFragment.this.getContext().getString(
                                (R.id.mother_body_shape_Layout == viewCard.getId()) ?
                                        R.string.x_form_determine_woman :
                                        R.string.x_form_determine_man);
                code = form_X;
            } else if (R.id.form_t == v.getId()) {
                text = bodyFragment.this.getContext().getString(R.string.t_form);
                description =
                        bodyFragment.this.getContext().getString(
                                (R.id.mother_body_shape_Layout == viewCard.getId()) ?
                                        R.string.t_form_determine_woman :
                                        R.string.t_form_determine_man);
                code = form_T;
            } else if (R.id.form_h == v.getId()) {
                text = bodyFragment.this.getContext().getString(R.string.h_form);
                description =
                        bodyFragment.this.getContext().getString(
                                (R.id.mother_body_shape_Layout == viewCard.getId()) ?
                                        R.string.h_form_determine_woman :
                                        R.string.h_form_determine_man);
                code = form_H;
            } else if (R.id.form_a == v.getId()) {
                text = bodyFragment.this.getContext().getString(R.string.a_form);
                description =
                        bodyFragment.this.getContext().getString(
                                (R.id.mother_body_shape_Layout == viewCard.getId()) ?
                                        R.string.a_form_determine_woman :
                                        R.string.a_form_determine_man);
                code = form_A;
            } else if (R.id.form_o == v.getId()) {
                text = bodyFragment.this.getContext().getString(R.string.o_form);
                description =
                        bodyFragment.this.getContext().getString(
                                (R.id.mother_body_shape_Layout == viewCard.getId()) ?
                                        R.string.o_form_determine_woman :
                                        R.string.o_form_determine_man);
                code = form_O;
            }

            // An unmatched view id stores -1 and clears that parent's form.
            if (R.id.mother_body_shape_Layout == viewCard.getId()) {
                bodyFragment.form_figure_mother = code;
            } else {
                bodyFragment.form_figure_father = code;
            }

            View[] views = null;
            if (R.id.mother_body_shape_Layout == viewCard.getId()) {
                views = new View[]{
                        ivI_mother,
                        ivX_mother,
                        ivT_mother,
                        ivH_mother,
                        ivA_mother,
                        ivO_mother
                };
            } else {
                views = new View[]{
                        ivI_father,
                        ivX_father,
                        ivT_father,
                        ivH_father,
                        ivA_father,
                        ivO_father
                };
            }

            // Hidden pictures are in the list too and simply get the -1 background.
            for (View view : views) {
                if (v.equals(view))
                    statData.setBackgroundDrawable(bodyFragment.bodyContext, view, R.drawable.text_space);
                else
                    statData.setBackgroundDrawable(bodyFragment.bodyContext, view, -1);
            }

            if (null != text) {
                if (R.id.mother_body_shape_Layout == viewCard.getId()) {
                    TextView tv = (TextView) viewCard.findViewById(R.id.mother_body_shape_title);
                    tv.setText(bodyFragment.this.getContext().getString(R.string.mother_s) + ": " + text);
                } else {
                    TextView tv = (TextView) viewCard.findViewById(R.id.father_body_shape_title);
                    tv.setText(bodyFragment.this.getContext().getString(R.string.father_s) + ": " + text);
                }
            }
            if (null != description) {
                TextView tv = (TextView) viewCard.findViewById(R.id.description_shape);
                tv.setMovementMethod(new ScrollingMovementMethod());
                tv.setVisibility(View.VISIBLE);
                tv.setText(description);
            }

            // As in onBodyTypeClick, a new listener bound to the same layout replaces this one,
            // and the button refresh may reveal the forward or done button.
            v.setOnClickListener(new onBodyShapeClick(viewCard));
            setVisibilityForFab_done();
        }
    }//private class onBodyShapeClick implements View.OnClickListener{
}
