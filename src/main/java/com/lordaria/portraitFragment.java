/*
 * Builds a summary screen for one chosen child, son or daughter, from results that other fragments
 * keep in static fields: body, hands, height, eyes, skin, hair, face, mind, character, blood,
 * diseases and voice. onCreateView inflates the layout and stores the views and the context in
 * static fields. It wires the child radio group and then fills every line through reset(context,
 * -1), which other classes in the package can also call with one view id. Each of the four cards
 * shows only when at least one of its sources has bOk set. Tapping a card sets
 * mainActivity.main_mode and starts QuiVentur. onDestroyView clears the statics, so reset does
 * nothing until a new view exists.
 */
package com.lordaria;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Most state lives in static fields, so only one portrait is live at a time, and the static reset
 * can refresh it without a fragment instance.
 */
public class portraitFragment extends Fragment {

    /**
     * Pictures of each child's body shape, built once per view; only the selected child's radio
     * button shows its picture at the right end.
     */
    private static Drawable drwSon, drwDaughter;
    /**
     * mode holds the selected child, son (0) or daughter (1); being static, it survives a rebuilt
     * view, so onCreateView restores the last choice.
     */
    static int mode, body_type;
    static ImageView portrait;
    /**
     * Colour values keep the colour class in the integer part and the melanin shade in the
     * fraction; the melanin_* levels are read by reset for both the shift and the weighted melanin
     * line, and while they stay at their default 0 the shift adds nothing.
     */
    static float eyesColor, skinColor, hairColor, melanin_level, melanin_eyes, melanin_skin, melanin_hair;
    static final int son = 0, daughter = 1;
    static boolean bSnackInfo;
    /**
     * reset, clearAll and getText find every line through this view; reset returns at once while
     * it is null.
     */
    static View mainView;
    static TextView tvMelanin;
    static Context portraitContext;

    private static TextView portraitTitle;
    /**
     * Band edges compared with the rounded melanin_level at the end of reset; a value below
     * melanin_low's neighbour melanin_mid lands in the first band.
     */
    final static int melanin_low = 1, melanin_mid = 2, melanin_high = 3, melanin_very_high = 4;

    private final Runnable StageByStage = null;
    private final Handler handler = null;

    public portraitFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is stored before the early returns, so even a view built without a container is
        // the one later lookups search.
        mainView = inflater.inflate(R.layout.portrait, container, false);

        // With no container there is no context to read strings from, so the view is returned
        // without listeners or content.
        if (container == null)
            return mainView;

        // Kept static because reset, the card click listeners and correctTitleWidths all read
        // strings and resources through it.
        portraitContext = container.getContext();
        if (portraitContext == null) {
            return mainView;
        }
        else {
            // Any snackbar still shown from QuiVentur is dismissed on entry, unless this page is
            // built off screen beside another one.
            if (getUserVisibleHint() && (QuiVentur.snackbar != null) && QuiVentur.snackbar.isShown()) {
                QuiVentur.snackbar.dismiss();
            }
        }
        RadioGroup rgMode;
        rgMode = mainView.findViewById(R.id.properties);
        // The properties group starts on prop_mind each time the view is built.
        rgMode.check(R.id.prop_mind);

        // Back finishes the hosting activity as a whole rather than popping only this fragment.
        mainView.findViewById(R.id.prop_back).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                portraitFragment.this.getActivity().finish();
            }
        });

        portraitTitle = mainView.findViewById(R.id.portraitTitle);
        // This must follow the inflate, because correctTitleWidths looks the titles up in
        // mainView.
        correctTitleWidths(portraitContext);

        // Each child's picture is chosen by that child's body shape from bodyFragment.
        drwSon = bodyFragment.getNeedPictureBodyShape(portraitContext, bodyFragment.getBodyShapeForChild(bodyFragment.son), bodyFragment.son);
        drwDaughter = bodyFragment.getNeedPictureBodyShape(portraitContext, bodyFragment.getBodyShapeForChild(bodyFragment.daughter), bodyFragment.daughter);
        RadioGroup rgChild = mainView.findViewById(R.id.rgChild);
        // Switching child moves the picture to the newly checked button and clears it from the
        // other, then refills every line with -1, because every value shown depends on mode.
        rgChild.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if ((handler != null) && (StageByStage != null))
                    handler.removeCallbacks(StageByStage);
                if (R.id.son == id) {
                    mode = son;
                    RadioButton rbAction = mainView.findViewById(R.id.son);
                    rbAction.setCompoundDrawablesWithIntrinsicBounds(null,
                            null, drwSon, null);

                    rbAction = mainView.findViewById(R.id.daughter);
                    rbAction.setCompoundDrawablesWithIntrinsicBounds(null,
                            null, null, null);
                } else if (R.id.daughter == id) {
                    mode = daughter;
                    RadioButton rbAction = mainView.findViewById(R.id.son);
                    rbAction.setCompoundDrawablesWithIntrinsicBounds(null,
                            null, null, null);

                    rbAction = mainView.findViewById(R.id.daughter);
                    rbAction.setCompoundDrawablesWithIntrinsicBounds(null,
                            null, drwDaughter, null);
                }
                reset(portraitContext, -1);
            }
        });

        // The pictures follow the static mode before any check event fires, so a rebuilt view
        // shows the child chosen earlier.
        if (mode == son) {
            RadioButton rbAction = mainView.findViewById(R.id.son);
            rbAction.setCompoundDrawablesWithIntrinsicBounds(null, null, drwSon, null);
            rbAction = mainView.findViewById(R.id.daughter);
            rbAction.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        else {
            RadioButton rbAction = mainView.findViewById(R.id.son);
            rbAction.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            rbAction = mainView.findViewById(R.id.daughter);
            rbAction.setCompoundDrawablesWithIntrinsicBounds(null, null, drwDaughter, null);
        }

        portrait = mainView.findViewById(R.id.portrait);

        // tvMelanin must be found before the first reset, which writes to it without a null check.
        tvMelanin = mainView.findViewById(R.id.melanin);
        animationAction.setVisibility(QuiVentur.fab_done, View.GONE);
        // First fill of every line for the current child.
        reset(portraitContext, -1);
        return mainView;
    }

    @Override
    public void onDestroyView() {
        // The static views, drawables and context belong to this view and are let go with it,
        // unless a newer portrait has already taken their place. reset does nothing until the
        // next onCreateView fills them again.
        if (mainView == getView()) {
            mainView = null;
            portraitContext = null;
            portrait = null;
            tvMelanin = null;
            portraitTitle = null;
            drwSon = drwDaughter = null;
        }
        super.onDestroyView();
    }

    // id == -1 fills every line; otherwise only the line with that view id is filled
    @SuppressLint("SetTextI18n")
    static void reset(final Context context, int id) {
        // Does nothing before onCreateView or after onDestroyView, when mainView is null.
        if ((context == null) || (mainView == null))
            return;

        RadioButton rbAction;
        // Only the selected child's picture is redrawn here; clearing the other button is left to
        // the radio listener and onCreateView.
        if (mode == son) {
            if (drwSon != null) {
                rbAction = mainView.findViewById(R.id.son);
                rbAction.setCompoundDrawablesWithIntrinsicBounds(null, null, drwSon, null);
            }
        }
        else if (daughter == mode) {
            if (drwDaughter != null) {
                rbAction = mainView.findViewById(R.id.daughter);
                rbAction.setCompoundDrawablesWithIntrinsicBounds(null, null, drwDaughter, null);
            }
        }
        // The title joins the portrait word with the son's or daughter's word through statData's
        // genitive form.
        if (null != portraitTitle)
            portraitTitle.setText(statData.getGenitiveConstruction(context, context.getString(R.string.portrait),
                mode == son ? context.getString(R.string.son_s) : context.getString(R.string.daughter_s)));

        View view = mainView.findViewById(R.id.body_card);
        // The body card shows when any of height, body or hands is done.
        view.setVisibility(heightFragment.bOk || bodyFragment.bOk || handsFragment.bOk ? View.VISIBLE : View.GONE);
        if (view.getVisibility() == View.VISIBLE) {
            view.setClickable(true);
            // A new listener is set on each reset; the tap records the body section in main_mode
            // before starting QuiVentur.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainActivity.main_mode = mainActivity.body;
                    Intent body = new Intent(context, QuiVentur.class);
                    context.startActivity(body);
                }
            });

            if ((bodyFragment.bodyContext != null) && bodyFragment.bOk && (-1 == id || R.id.body == id)) {
                TextView resultBody = mainView.findViewById(R.id.body);
                // A missing view returns from reset at once, so the hands, height and later cards
                // stay as they were.
                if (resultBody == null)
                    return;

                resultBody.setVisibility(View.VISIBLE);
                // A value of -1 means unknown for both the type and the shape, as the checks below
                // show.
                int nBodyType =  mode == son ? bodyFragment.getBodyTypeForChild(bodyFragment.son) :
                    bodyFragment.getBodyTypeForChild(bodyFragment.daughter);
                int nPersonBodyShape =  mode == son ? bodyFragment.getBodyShapeForChild(bodyFragment.son) :
                        bodyFragment.getBodyShapeForChild(bodyFragment.daughter);
                // The block is filled when either value is known. If only the shape is known, the
                // line shows the shape alone.
                if ((-1 < nBodyType) || (-1 < nPersonBodyShape)) {
                    String sBodyType;
                    // Any type other than asthenic or normosthenic reads as hypersthenic, -1
                    // included, but the next line drops the word when the type is -1.
                    sBodyType = bodyFragment.asthenic == nBodyType ? context.getString(R.string.asthenic) :
                            bodyFragment.normosthenic == nBodyType ? context.getString(R.string.normosthenic) :
                            context.getString(R.string.hypersthenic);
                    // For example, type -1 with shape form_X gives sBody "" and then no leading
                    // newline, so the line reads figure, colon, body shape, colon, X form.
                    String sBody = -1 < nBodyType ? sBodyType : "";
                    if ((-1 < nPersonBodyShape)) {
                        // A shape matching none of I, X, T, H or A is shown as the O form.
                        sBody += (sBody.isEmpty() ? "" : "\n") + (context.getString(R.string.body_shape) + ": ") +
                            (bodyFragment.form_I == nPersonBodyShape ? context.getString(R.string.i_form) : (bodyFragment.form_X == nPersonBodyShape ? context.getString(R.string.x_form) :
                            (bodyFragment.form_T == nPersonBodyShape ? context.getString(R.string.t_form) :
                                (bodyFragment.form_H == nPersonBodyShape ? context.getString(R.string.h_form) :
                                (bodyFragment.form_A == nPersonBodyShape ? context.getString(R.string.a_form) :
                                        context.getString(R.string.o_form))
                            ))));
                    }
                    resultBody.setText(context.getString(R.string.human_figure) + ": " + sBody);
                }
            }
            else {
                view = mainView.findViewById(R.id.body);
                view.setVisibility(View.GONE);
            }

            if ((handsFragment.handsContext != null) && handsFragment.bOk && (-1 == id || R.id.hand == id)) {
                TextView resultHand = mainView.findViewById(R.id.hand);
                if (resultHand == null)
                    return;

                resultHand.setVisibility(View.VISIBLE);
                // index 2: ambidexter, index 1: left-handed
                String sPredispos = context.getString(R.string.genetic_predisposition) + ": ";
                // Ambidexterity is tested first and wins over left-handedness; each share must be
                // strictly above 50, so 50 and 50 falls through to right-handed.
                sPredispos += 50.0f < handsFragment.child_genetics_handed[handsFragment.both_handed] ?
                        context.getString(R.string.genetic_ambidexter) : (50.0f <
                        handsFragment.child_genetics_handed[handsFragment.left_handed] ?
                        context.getString(R.string.genetic_left_handed) : context.getString(R.string.genetic_right_handed));

                // setText first clears any earlier text, and the append then adds the
                // predisposition.
                resultHand.setText(context.getString(R.string.hands) + ": ");
                resultHand.append(sPredispos);
            }
            else {
                view = mainView.findViewById(R.id.hand);
                view.setVisibility(View.GONE);
            }
            if ((heightFragment.heightContext != null) && heightFragment.bOk && (-1 == id || R.id.heght == id)) {
                TextView resultHeight = mainView.findViewById(R.id.heght);
                if (resultHeight == null)
                    return;

                resultHeight.setVisibility(View.VISIBLE);

                // The son's or daughter's stored height is formatted together with
                // heightFragment.mode_height.
                resultHeight.setText(context.getString(R.string.action_height) + ": " +
                   (mode == son ? heightFragment.getHeightValue(context, heightFragment.mode_height, heightFragment.height_son) :
                   heightFragment.getHeightValue(context, heightFragment.mode_height, heightFragment.height_daughter)));
            }
            else {
                View resultHeight = mainView.findViewById(R.id.heght);
                resultHeight.setVisibility(View.GONE);
            }
        }
        view = mainView.findViewById(R.id.phenotype_card);
        // The phenotype card hides only when all of eyes, hair, face and skin are not done.
        view.setVisibility(!eyesFragment.bOk && !hairFragment.bOk && !newFaceFragment.bOk && !skinFragment.bOk ? View.GONE : View.VISIBLE);
        if (view.getVisibility() == View.VISIBLE) {
            view.setClickable(true);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainActivity.main_mode = mainActivity.face;
                    Intent phenotype = new Intent(context, QuiVentur.class);
                    context.startActivity(phenotype);
                }
            });

            if ((eyesFragment.eyesContext != null) && eyesFragment.bOk && (-1 == id || R.id.eyes == id)) {
                TextView resultEyes = mainView.findViewById(R.id.eyes);
                if (resultEyes == null)
                    return;

                resultEyes.setVisibility(View.VISIBLE);

                // The first lookup passes false; its -1 and -2 results are handled by the retry
                // and fallback below.
                eyesColor = eyesFragment.getMostProbableColor(false);
                // Melanin shifts the colour by a tenth per unit, so the integer part stays the
                // colour class and the fraction carries the shade. For example, colour 2 with
                // melanin_eyes 3 gives 2.3. The -1 and -2 results are not colours and get no shift.
                if (-1 < eyesColor)
                    eyesColor += melanin_eyes / 10.0f;
                // A -1 makes the lookup run again in its other mode, passing true. A -2 is kept,
                // so the father's-colour fallback below can still see it.
                if ((-1 >= eyesColor) && (-2 < eyesColor)) {
                    float fEyesColor = eyesFragment.getMostProbableColor(true);
                    eyesColor = -1 < fEyesColor ? fEyesColor + (melanin_eyes / 10.0f) : fEyesColor;
                }
                if (-1.0f < eyesColor) {
                    // The image is scaled through decreasedImage with 50 on tablets and 100 on
                    // other devices.
                    Drawable drawable = dialogs.decreasedImage(context, eyesFragment.getNeedResource(context, eyesColor),
                        statData.isTablet(context) ? 50 : 100);
                    String sEyes = context.getString(R.string.action_eyes) + ": ";
                    sEyes += eyesFragment.getStringColor(context, eyesColor);

                    // The gem name follows the colour name in quotes.
                    sEyes += " \"" + eyesFragment.getGemsColor(context, eyesColor) + "\"";

                    resultEyes.setText(sEyes);
                    resultEyes.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
                else {
                    // no clear winner: fall back to the father's colour when it has 50%
                    if ((-2.0f == eyesColor) && (-1.0f < eyesFragment.fathersEyes) &&
                            (50.0f == eyesFragment.childEyes[(int) eyesFragment.fathersEyes])) {
                        // The father's colour is cut to its integer class and gets no melanin
                        // shift.
                        eyesColor = (int) eyesFragment.fathersEyes;
                        Drawable drawable = dialogs.decreasedImage(context, eyesFragment.getNeedResource(context, eyesColor),
                            statData.isTablet(context) ? 50 : 100);
                        String sEyes = context.getString(R.string.action_eyes) + ": ";
                        sEyes += eyesFragment.getStringColor(context, eyesColor);
                        // This line wraps the quoted gem name in parentheses, which the main eyes
                        // line does not; if no fallback applies, the line keeps whatever text it
                        // had.
                        sEyes += " (\"" + eyesFragment.getGemsColor(context, eyesColor) + "\")";
                        resultEyes.setText(sEyes);
                        resultEyes.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }
                }
            }
            else {
                View resultEyes = mainView.findViewById(R.id.eyes);
                resultEyes.setVisibility(View.GONE);
            }

            if ((skinFragment.skinContext != null) && skinFragment.bOk && (-1 == id || R.id.skin == id)) {
                TextView resultSkin = mainView.findViewById(R.id.skin);
                if (resultSkin == null)
                    return;

                resultSkin.setVisibility(View.VISIBLE);

                // Skin takes element 0 of the returned array and, unlike eyes and hair, gets no
                // melanin offset.
                skinColor = skinFragment.getMostProbableColor(false)[0];
                // The retry runs for -2 as well as -1, so the -2 fallback below sees only what the
                // second lookup returns.
                if (-1 >= skinColor) {
                    float[] fSkinColor = skinFragment.getMostProbableColor(true);
                    skinColor = fSkinColor[0];
                }

                if (-1.0f < skinColor) {
                    // The last argument is 0 for the daughter and 1 for the son.
                    Drawable drawable = dialogs.decreasedImage(context, skinFragment.getNeedResource(context, skinColor, daughter == mode ? 0 : 1),
                        statData.isTablet(context) ? 50 : 100);
                    String sSkin = context.getString(R.string.action_skin) + ": ";
                    // The tone prefix follows the integer class, so 2.4 is read as 2; dark and
                    // black share dark_tone, and any other class gets no prefix.
                    sSkin += skinFragment.pale == (int) skinColor ? context.getString(R.string.pale_tone) + "\n" : (skinFragment.natural == (int) skinColor ?
                            context.getString(R.string.natural_tone) + "\n" : ((skinFragment.dark == (int) skinColor || (skinFragment.black == (int) skinColor) ? context.getString(R.string.dark_tone) + "\n" : "")));
                    sSkin += "\"" + skinFragment.getStringColor(context, skinColor) + "\"";
                    resultSkin.setText(sSkin);
                    resultSkin.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
                else {
                    if ((-2.0f == skinColor) && (-1.0f < skinFragment.fathersSkin)) {
                        // The father's skin value is used with its fraction kept, unlike the eyes
                        // fallback.
                        skinColor = skinFragment.fathersSkin;
                        Drawable drawable = dialogs.decreasedImage(context, skinFragment.getNeedResource(context, skinColor, daughter == mode ? 0 : 1),
                                statData.isTablet(context) ? 50 : 100);
                        String sSkin = context.getString(R.string.action_skin) + ": ";
                        sSkin += skinFragment.pale == (int) skinColor ? context.getString(R.string.pale_tone) + "\n" : (skinFragment.natural == (int) skinColor ?
                            context.getString(R.string.natural_tone) + "\n" : ((skinFragment.dark == (int) skinColor || (skinFragment.black == (int) skinColor) ? context.getString(R.string.dark_tone) + "\n" : "")));
                        sSkin += "\"" + skinFragment.getStringColor(context, skinColor) + "\"";
                        resultSkin.setText(sSkin);
                        resultSkin.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }
                }
            }
            else {
                View resultSkin = mainView.findViewById(R.id.skin);
                resultSkin.setVisibility(View.GONE);
            }

            if ((hairFragment.hairContext != null) && hairFragment.bOk && (-1 == id || R.id.hair == id)) {
                hairColor = hairFragment.getMostProbableColor(false);
                if (-1.0f < hairColor)
                    hairColor += (melanin_hair / 10.0f);
                // Hair retries for a -1 or -2, which are not colours and get no melanin offset,
                // and adds the offset to the new value. If the result is still at or below -1,
                // the hair line is left as it was.
                if (-1.0f >= hairColor) {
                    float fHairColor = hairFragment.getMostProbableColor(true);
                    if (-1.0f < fHairColor)
                        fHairColor += (melanin_hair / 10.0f);
                    hairColor = fHairColor;
                }
                if (-1.0f < hairColor) {
                    // The hair line is looked up and made visible only once a colour is found.
                    Drawable drawable = dialogs.decreasedImage(context, hairFragment.getNeedResource(hairColor, daughter == mode ? 0 : 1),
                            statData.isTablet(context) ? 50 : 100);
                    TextView resultColor = mainView.findViewById(R.id.hair);
                    if (resultColor == null)
                        return;
                    resultColor.setVisibility(View.VISIBLE);
                    String sColor = context.getString(R.string.action_hair) + ": ";
                    sColor += hairFragment.getStringColor(context, hairColor) + " \"" + hairFragment.getMaterialsColor(context, hairColor) + "\"";

                    resultColor.setText(sColor);
                    resultColor.append("\n");
                    // Any hair form other than curly or wavy is shown as straight.
                    if (hairFragment.hair_curly == hairFragment.hair_form_child)
                        resultColor.append(context.getString(R.string.curly));
                    else if (hairFragment.hair_wavy == hairFragment.hair_form_child)
                        resultColor.append(context.getString(R.string.wavy));
                    else
                        resultColor.append(context.getString(R.string.straight));
                    resultColor.append(", ");
                    // The density word is thick when bThickChild is set and rare otherwise.
                    if (hairFragment.bThickChild)
                        resultColor.append(context.getString(R.string.thick));
                    else
                        resultColor.append(context.getString(R.string.rare));
                    resultColor.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
            }
            else {
                view = mainView.findViewById(R.id.hair);
                view.setVisibility(View.GONE);
            }
            if ((newFaceFragment.faceContext != null) && newFaceFragment.bOk && (-1 == id || R.id.characteristics == id)) {
                TextView aspectText = mainView.findViewById(R.id.characteristics);
                if (aspectText == null)
                    return;

                aspectText.setVisibility(View.VISIBLE);

                SpannableStringBuilder builder = mode == son ? newFaceFragment.getChildString(context, newFaceFragment.son, false) :
                        newFaceFragment.getChildString(context, newFaceFragment.daughter, false);
                // A null or empty result is replaced by the no-features text, so a visible face
                // line always has content.
                if (null == builder || (0 >= builder.length()))
                    builder = new SpannableStringBuilder(context.getString(R.string.no_featurs));
                aspectText.setText(context.getString(R.string.person_appearence));
                aspectText.append(": ");
                aspectText.append(builder);
            }
            else {
                view = mainView.findViewById(R.id.characteristics);
                view.setVisibility(View.GONE);
            }
        }

        view = mainView.findViewById(R.id.mental_card);
        view.setVisibility(mindFragment.bOk || characterFragment.bOk ? View.VISIBLE : View.GONE);
        if (view.getVisibility() == View.VISIBLE) {
            view.setClickable(true);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainActivity.main_mode = mainActivity.mental;
                    Intent mental = new Intent(context, QuiVentur.class);
                    context.startActivity(mental);
                }
            });
            if ((mindFragment.mindContext != null) && mindFragment.bOk && (-1 == id || R.id.mental == id)) {
                // The mind line is filled only when the value for the selected child is
                // non-negative. Otherwise it is hidden.
                if (((0.0f <= mindFragment.mind_son) && (mode == son)) ||
                        ((0.0f <= mindFragment.mind_daughter) && (daughter == mode))) {
                    TextView resultMind = mainView.findViewById(R.id.mental);
                    if (resultMind == null)
                        return;

                    resultMind.setVisibility(View.VISIBLE);

                    // Only reached when the selected child's value is at least 0.
                    String sMind = mode == son ? mindFragment.getChildString(context, mindFragment.son) :
                            mindFragment.getChildString(context, mindFragment.daughter);
                    resultMind.setText(context.getString(R.string.mental_capacity) + ": " + sMind);
                }
                else
                    mainView.findViewById(R.id.mental).setVisibility(View.GONE);
            }
            else {
                View resultMind = mainView.findViewById(R.id.mental);
                resultMind.setVisibility(View.GONE);
            }
            if ((characterFragment.characterContext != null) && characterFragment.bOk && (-1 == id || R.id.character == id)) {
                TextView resultCharacter = mainView.findViewById(R.id.character);
                if (resultCharacter == null)
                    return;

                resultCharacter.setVisibility(View.VISIBLE);

                SpannableStringBuilder result = characterFragment.getResultString(context, mode);
                // An empty or null result hides the line, so no other child's text stays shown.
                if ((result != null) && (result.length() > 0))
                    resultCharacter.setText(context.getString(R.string.character_traits) + ": " + result);
                else
                    resultCharacter.setVisibility(View.GONE);
            }
            else {
                View resultCharacter = mainView.findViewById(R.id.character);
                resultCharacter.setVisibility(View.GONE);
            }
        }
        view = mainView.findViewById(R.id.physiology_card);
        view.setVisibility(bloodFragment.bOk || diseasesFragment.bOk || voiceFragment.bOk ? View.VISIBLE : View.GONE);
        if (view.getVisibility() == View.VISIBLE) {
            view.setClickable(true);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainActivity.main_mode = mainActivity.physiology;
                    Intent physiology = new Intent(context, QuiVentur.class);
                    context.startActivity(physiology);
                }
            });
            // The blood line depends only on the parents' values, so it reads the same for son and
            // daughter.
            if ((bloodFragment.bloodContext != null) && bloodFragment.bOk && (-1 == id || R.id.blood == id)) {
                TextView resultBlood = mainView.findViewById(R.id.blood);
                if (resultBlood == null)
                    return;

                resultBlood.setVisibility(View.VISIBLE);
                int[][] groups = blood_group.getGroupForChild(bloodFragment.motherBloodGroup, bloodFragment.fatherBloodGroup);
                // The most probable group is rendered with bloodFragment's own context, not the
                // one passed to reset.
                String sBloodGroup = blood_group.getMostProbable(bloodFragment.bloodContext, groups);
                sBloodGroup += "\n";
                // A false Rh flag counts as negative: both negative gives RhMinus, exactly one
                // negative gives the equiprobable text, and both positive gives RhPlus.
                if (!bloodFragment.motherRh && !bloodFragment.fatherRh)
                    sBloodGroup += context.getString(R.string.RhMinus) + "\n";
                else if (!bloodFragment.motherRh || !bloodFragment.fatherRh)
                    sBloodGroup += context.getString(R.string.rh_factor) + ": " + context.getString(R.string.equiprobable);
                else
                    sBloodGroup += context.getString(R.string.RhPlus);

                resultBlood.setText(context.getString(R.string.bloodGroup) + ": " + sBloodGroup);
            }
            else {
                View resultBlood = mainView.findViewById(R.id.blood);
                resultBlood.setVisibility(View.GONE);
            }
            if ((diseasesFragment.diseasesContext != null) && diseasesFragment.bOk && (-1 == id || R.id.diseases == id)) {
                TextView defects = mainView.findViewById(R.id.diseases);
                if (defects == null)
                    return;

                defects.setVisibility(View.VISIBLE);

                SpannableStringBuilder result = diseasesFragment.getResultString(context, mode);
                // A null or empty result hides the line, as for character.
                if ((result != null) && (result.length() > 0))
                    defects.setText(context.getString(R.string.defects) + ": " + result);
                else
                    defects.setVisibility(View.GONE);
            }
            else {
                View defects = mainView.findViewById(R.id.diseases);
                defects.setVisibility(View.GONE);
            }

            if ((voiceFragment.voiceContext != null) && voiceFragment.bOk && (-1 == id || R.id.voice == id)) {
                TextView resultVoice = mainView.findViewById(R.id.voice);
                if (resultVoice == null)
                    return;

                resultVoice.setVisibility(View.VISIBLE);

                SpannableStringBuilder result = voiceFragment.getResult(context, mode);
                // An empty or null result keeps the line visible with its earlier text.
                if ((result != null) && (result.length() > 0))
                    resultVoice.setText(context.getString(R.string.action_voice_timbre) + ": " + result);
            }
            else {
                View resultVoice = mainView.findViewById(R.id.voice);
                resultVoice.setVisibility(View.GONE);
            }
        }
        // weighted melanin level: skin 80%, eyes 10%, hair 10%
        melanin_level = (float) (0.8 * melanin_skin + 0.1 * melanin_eyes + 0.1 * melanin_hair);

        tvMelanin.setText(context.getString(R.string.melanin_level) + " ");
        String[] sdescription = context.getResources().getStringArray(R.array.mind_description);
        // Rounding happens before the range checks, so each band below holds exactly one whole
        // value. Anything that rounds to 0 (no melanin known) takes the first band, and 5 and
        // above fall through to the last branch.
        melanin_level = Math.round(melanin_level);
        // For example, skin 3, eyes 1 and hair 2 give 2.4 + 0.1 + 0.2 = 2.7, which rounds to 3 and
        // takes the third band: entry 2 for the daughter, entry 3 for the son. The
        // mind_description array needs at least six entries.
        if (melanin_mid > melanin_level) {
            tvMelanin.append(sdescription[0]);
        } else if ((melanin_mid <= melanin_level) && (melanin_high > melanin_level))
            tvMelanin.append(sdescription[1]);
        else if ((melanin_high <= melanin_level) && (melanin_very_high > melanin_level)) {
            if (daughter == mode)
                tvMelanin.append(sdescription[2]);
            else
                tvMelanin.append(sdescription[3]);
        } else {
           if (daughter == mode)
               tvMelanin.append(sdescription[4]);
           else
               tvMelanin.append(sdescription[5]);
        }
    }
    /**
     * Only the text of these nine lines is blanked, and their visibility is left as it is; the
     * body, hand and skin lines keep their text. Unlike reset, this needs mainView to be non-null.
     */
    static void clearAll(Context context) {
        int []ids = { R.id.heght, R.id.eyes, R.id.hair, R.id.characteristics, R.id.mental, R.id.blood,
                R.id.character, R.id.diseases, R.id.voice };
        for (int id : ids) {
            TextView textView = mainView.findViewById(id);
            textView.setText(null);
        }
    }

    /**
     * Each section title is fitted to a quarter of the display width on tablets and half on other
     * devices; for example, a display 1080 pixels wide gives 540 on a phone.
     */
    private void correctTitleWidths(Context context){
        Display display = dialogs.unwrap(context).getWindowManager().getDefaultDisplay();
        int width = display.getWidth();

        int []ids = { R.id.titlePhenotype, R.id.titleBody, R.id.titleMental, R.id.titlePhysiology };
        for (int id : ids) {
            TextView textView = mainView.findViewById(id);
            statData.correctWidth(context, textView, statData.isTablet(context) ? width / 4 : width / 2);
        }
    }

    /**
     * Returns the current text of the line with that id, so mainView must be live and the id must
     * name a TextView in this layout.
     */
    static String getText(Context context, int id){
        TextView textView = mainView.findViewById(id);
        return textView.getText().toString();
    }
}
