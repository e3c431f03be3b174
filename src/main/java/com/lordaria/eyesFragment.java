package com.lordaria;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

/**
 * The user picks the mother's and the father's eye colour from a gallery, as on the hair screen;
 * the result shows the child's share of each eye-colour family. All state is static, so choices
 * survive the fragment being recreated and the portrait and haplogroup read them.
 */
public class eyesFragment extends Fragment {

    /**
     * Eye colours are encoded as on the hair screen: the integer part is the family (blue 0, grey 1,
     * green 2, brown 3, lighter eyes lower) and the tenth digit is the shade (1 light, 2 normal,
     * 3 dark), for example 3.3 is dark brown. -1 means no colour has been chosen yet. The gallery
     * tiles carry these values in their tags.
     */
    static float mothersEyes = -1f;
    static float fathersEyes = -1f;

    /**
     * The family codes index childEyes and both levels of childEyesTable, and give the integer
     * part of a colour.
     */
    static final int blue = 0;
    static final int grey = 1;
    static final int green = 2;
    static final int brown = 3;

    static final int mother = 0;
    static final int father = 1;

    /**
     * The child's percentage per family, indexed by family; set from childEyesTable when the
     * result is shown.
     */
    static float[] childEyes = new float[]{100f, 0f, 0f, 0f};

    /**
     * Child shares {blue, grey, green, brown} by the mother's and the father's family.
     */
    private static final float[][][] childEyesTable = {
            {{90f, 9f, 1f, 0f}, {50f, 50f, 0f, 0f}, {50f, 0f, 50f, 0f}, {50f, 0f, 0f, 50f}},
            {{50f, 50f, 0f, 0f}, {9f, 90f, 1f, 0f}, {0f, 50f, 50f, 0f}, {0f, 50f, 0f, 50f}},
            {{50f, 0f, 50f, 0f}, {0f, 50f, 50f, 0f}, {25f, 0f, 74f, 1f}, {12.5f, 0f, 37.5f, 50f}},
            {{50f, 0f, 0f, 50f}, {0f, 50f, 0f, 50f}, {12.5f, 0f, 37.5f, 50f}, {6.25f, 0f, 18.75f, 75f}}
    };

    /**
     * Pictures, names (R.array.eyes_colors) and gems (R.array.eyes_gems) share one order: family
     * by family, light, normal, dark.
     */
    private static final int[] eyesPictures = {
            R.drawable.eyes_light_blue, R.drawable.eyes_blue, R.drawable.eyes_dark_blue,
            R.drawable.eyes_light_grey, R.drawable.eyes_grey, R.drawable.eyes_dark_grey,
            R.drawable.eyes_light_green, R.drawable.eyes_green, R.drawable.eyes_dark_green,
            R.drawable.eyes_light_brown, R.drawable.eyes_brown, R.drawable.eyes_dark_brown
    };

    static float[] display_sizes;
    static Context eyesContext;
    /**
     * Set when a result has been shown; nothing in this class sets it back to false.
     */
    static boolean bOk = false;
    static ViewGroup mainLayout = null;

    /**
     * Whose colour the open gallery edits: mother or father.
     */
    static int mode = mother;

    private final int color_mode = 0;
    private final int result_mode = 1;
    /**
     * Each new view starts on the colour page, while the colours themselves are kept.
     */
    private int mode_fragment = color_mode;

    private View mainView = null;
    private CardView cardViewParents, gallery, childCard;
    private FrameLayout frame;
    private RadioButton rbMother, rbFather;
    private TextView tvMotherTitle, tvFatherTitle;

    public eyesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No view is made without a container; the static context and sizes keep their earlier
        // values.
        if (null == container) return null;

        mainView = inflater.inflate(R.layout.eyes, container, false);
        eyesContext = container.getContext();
        // Read before setParentButton below, which needs it.
        display_sizes = statData.getDisplaySizes(eyesContext);

        mainLayout = mainView.findViewById(R.id.upperLayout);
        cardViewParents = mainView.findViewById(R.id.cardViewParents);
        gallery = mainView.findViewById(R.id.eyes_gallery);
        childCard = mainView.findViewById(R.id.childCard);
        frame = mainView.findViewById(R.id.frame);

        mainView.findViewById(R.id.prop_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                if (!(statData.isTablet(eyesContext) && tabsAdapter.bModeLargeScreen))
                    QuiVentur.displayInterstitial(eyesContext);
            }
        });
        mainView.findViewById(R.id.prop_eyes_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode_fragment = color_mode;
                setModeFragment(eyesContext);
            }
        });
        mainView.findViewById(R.id.prop_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode_fragment = result_mode;
                setModeFragment(eyesContext);
            }
        });

        tvMotherTitle = mainView.findViewById(R.id.motherTitle);
        tvFatherTitle = mainView.findViewById(R.id.fatherTitle);
        rbMother = mainView.findViewById(R.id.rbMother);
        rbFather = mainView.findViewById(R.id.rbFather);
        // Restores the stored colours; while a colour is -1, the button asks for one.
        setParentButton(rbMother, mothersEyes);
        setParentButton(rbFather, fathersEyes);

        View.OnClickListener parentClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each title opens the same gallery as its button.
                openGallery(rbMother == v || tvMotherTitle == v ? mother : father);
            }
        };
        rbMother.setOnClickListener(parentClick);
        tvMotherTitle.setOnClickListener(parentClick);
        rbFather.setOnClickListener(parentClick);
        tvFatherTitle.setOnClickListener(parentClick);

        // Tapping a tile stores its colour for the parent being edited, as the hair gallery does.
        final GridLayout grid = mainView.findViewById(R.id.grid);
        for (int i = 0; i < grid.getChildCount(); ++i) {
            grid.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tile's tag must be a String holding such a colour, for example "3.3";
                    // anything else throws here.
                    float value = Float.parseFloat((String) v.getTag());
                    if (mother == mode) mothersEyes = value;
                    else fathersEyes = value;
                    setParentButton(mother == mode ? rbMother : rbFather, value);

                    // The toast shows just below the tapped tile.
                    new MyToast(eyesContext, "\"" + getGemsColor(eyesContext, value) + "\"", Toast.LENGTH_SHORT).MakeToast(v);

                    // Hidden first, since openGallery shows it again for the next parent. The
                    // mother's gallery comes first whichever parent was just edited; with both
                    // known, the page is redrawn.
                    gallery.setVisibility(View.GONE);
                    // The other parent's gallery opens next while that colour is still unknown.
                    if (-1f == mothersEyes) openGallery(mother);
                    else if (-1f == fathersEyes) openGallery(father);
                    else setModeFragment(eyesContext);
                }
            });
        }

        setModeFragment(eyesContext);
        return mainView;
    }

    private void setParentButton(RadioButton rb, float value) {
        rb.setButtonDrawable(statData.getDrawable(eyesContext, getNeedResource(eyesContext, value)));
        String text = getStringColor(eyesContext, value);
        rb.setText(null == text ? eyesContext.getString(R.string.eyes_choose) : text);
        statData.correctWidth(eyesContext, rb, (int) (display_sizes[0] / 3));
    }

    private void openGallery(int parent) {
        // Set first, so tile taps store the colour for this parent.
        mode = parent;
        float value = mother == parent ? mothersEyes : fathersEyes;
        statData.setBackgroundDrawable(eyesContext, tvMotherTitle, mother == parent ? R.drawable.text_space : R.drawable.text_space_on_transparent);
        statData.setBackgroundDrawable(eyesContext, tvFatherTitle, father == parent ? R.drawable.text_space : R.drawable.text_space_on_transparent);

        TextView title = mainView.findViewById(R.id.title_picture);
        String name = getStringColor(eyesContext, value);
        // The name follows on a new line only once a colour is known.
        title.setText(eyesContext.getString(R.string.eyes_choose_color) + (null == name ? "" : ":\n" + name));

        // The tile of the current colour is highlighted, the others get a plain border.
        GridLayout grid = mainView.findViewById(R.id.grid);
        for (int i = 0; i < grid.getChildCount(); ++i) {
            View tile = grid.getChildAt(i);
            // Exact equality holds because value came from parsing the same tag text; -1 matches
            // no tile.
            statData.setBackgroundDrawable(eyesContext, tile,
                    Float.parseFloat((String) tile.getTag()) == value ? R.drawable.text_space : R.drawable.table_border);
        }
        gallery.setVisibility(View.VISIBLE);
        // No result while a gallery is open.
        if (eyesFragment.class.getSimpleName().equals(QuiVentur.strCurrentFragment))
            animationAction.setVisibility(QuiVentur.fab_done, View.GONE);
    }

    private void setModeFragment(Context context) {
        // Every chosen colour is 0 or more, so -1 is the only value that holds back the result.
        boolean bEnable = -1f < mothersEyes && -1f < fathersEyes;
        mainView.findViewById(R.id.prop_result).setEnabled(bEnable);

        if (result_mode == mode_fragment && bEnable) {
            statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_eyes_color), R.drawable.subtab_unselected);
            statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_result), R.drawable.subtab_focused);
            cardViewParents.setVisibility(View.GONE);
            gallery.setVisibility(View.GONE);
            childCard.setVisibility(View.VISIBLE);
            frame.setVisibility(View.VISIBLE);
            ((TextView) childCard.findViewById(R.id.tvResult)).setText(statData.span(context,
                    context.getString(R.string.eyes_description), Typeface.ITALIC, 1.0f, R.color.myColorBlueDark, false));
            loadMainResult(context);
            animationAction.setVisibility(QuiVentur.fab_done, View.GONE);
        } else {
            // Also reached when the result page was asked for but is disabled. The done button
            // stays hidden while a gallery is open, even with both colours known.
            mode_fragment = color_mode;
            statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_eyes_color), R.drawable.subtab_focused);
            statData.setBackgroundDrawable(context, mainView.findViewById(R.id.prop_result), bEnable ? R.drawable.subtab_unselected : R.drawable.subtab_disabled);
            cardViewParents.setVisibility(View.VISIBLE);
            childCard.setVisibility(View.GONE);
            frame.setVisibility(View.GONE);
            // The done button, which opens the result, is shown once both colours are known.
            if (eyesFragment.class.getSimpleName().equals(QuiVentur.strCurrentFragment))
                animationAction.setVisibility(QuiVentur.fab_done, bEnable && View.VISIBLE != gallery.getVisibility() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Fills childEyes and melanin_eyes from the parents' colours and shows the result message: the
     * most probable colour with its gem, then the other colours' shares.
     */
    private void loadMainResult(Context context) {
        // Copied, so later changes to childEyes leave the table as it is. Both colours are known
        // here, so the integer parts are families 0 to 3.
        childEyes = childEyesTable[(int) mothersEyes][(int) fathersEyes].clone();
        // Average shade digit of both parents, for example 2.1 and 3.3 give 2.
        portraitFragment.melanin_eyes = (getShade(mothersEyes) + getShade(fathersEyes)) / 2f;
        bOk = true;

        // A tie goes to the father's family, so a single colour is named.
        int most = getMostProbableColor(true);
        // For example, brown with shades 2 and 3 gives 3 + 0.25 = 3.25, whose shade rounds to 3,
        // dark.
        float childColor = most + portraitFragment.melanin_eyes / 10f;
        // The "most likely" words are left out when families tie at the top, for example blue and
        // grey parents at 50 each.
        String text = (-2 == getMostProbableColor(false) ? "" : context.getString(R.string.most_likely) + " ")
                + getStringColor(context, childColor) + " \"" + getGemsColor(context, childColor) + "\" ~" + childEyes[most] + "%";
        for (int i = blue; i <= brown; ++i) {
            // The other families take the same shade; for green and brown parents, brown 50 comes
            // first, then blue 12.5 and green 37.5.
            if (i != most && 0f < childEyes[i])
                text += "\n" + getStringColor(context, i + portraitFragment.melanin_eyes / 10f) + " ~" + childEyes[i] + "%";
        }
        SpannableStringBuilder builder = statData.span(context, text, Typeface.NORMAL, 1.0f, R.color.myColorBlack, false);

        // On the left the fixed eye picture, on top the child's colour.
        Drawable[] drawables = new Drawable[]{statData.getDrawable(context, R.drawable.blue_eye),
                statData.getDrawable(context, getNeedResource(context, childColor)), null, null};

        // The card from an earlier redraw is removed, so only one stays in the frame.
        View result = frame.findViewById(1010111100);
        if (null != result)
            frame.removeView(result);
        animationAction.setVisibility(dialogs.messageDialog(getContext(), statData.getGenitiveConstruction(context,
                context.getString(R.string.action_eyes), context.getString(R.string.child_s)),
                new SpannableString(builder), frame, drawables, null), View.VISIBLE);

        // The portrait is refreshed only once its fragment has set its context.
        if (null != portraitFragment.portraitContext)
            portraitFragment.reset(context, R.id.eyes);
    }

    private static int getShade(float color) {
        // The tenth digit; rounding absorbs float error, since 3.3f - 3 is just under 0.3.
        return Math.round((color - (int) color) * 10);
    }

    /**
     * The index of a colour in eyesPictures, eyes_colors and eyes_gems, or -1 for an unknown
     * family. Shade 1 is light, 3 and above dark, anything else (a bare family too) normal.
     */
    private static int getIndex(float color) {
        int family = (int) color;
        int shade = getShade(color);
        // Covers -1, the unknown colour, and families above brown.
        if (0f > color || brown < family) return -1;
        // For example, 3.3 gives 3 * 3 + 2 = 11, dark brown, and 2 gives 7, normal green.
        return family * 3 + (1 == shade ? 0 : (3 <= shade ? 2 : 1));
    }

    /**
     * The child's most probable family. -2 while either parent is unknown, and, with
     * bAcceptEqualValue false, when two families share 50 each; with true such a tie goes to the
     * father's family, as on the hair screen.
     */
    static int getMostProbableColor(boolean bAcceptEqualValue) {
        if (-1f == mothersEyes || -1f == fathersEyes) return -2;

        float max = 0f;
        int position = -1;
        for (int i = blue; i <= brown; ++i) {
            // Strict, so among equal shares the lower family stays in position.
            if (max < childEyes[i]) {
                max = childEyes[i];
                position = i;
            }
        }
        for (int i = blue; i <= brown; ++i) {
            if (position != i && max == childEyes[i]) {
                if (!bAcceptEqualValue) return -2;
                // Only when the father's family is among the top; otherwise the first top family
                // stays.
                if (max == childEyes[(int) fathersEyes]) return (int) fathersEyes;
            }
        }
        return position;
    }

    static int getNeedResource(Context context, float color) {
        int index = getIndex(color);
        // -1 for an unknown colour.
        return -1 == index ? -1 : eyesPictures[index];
    }

    static String getStringColor(Context context, float color) {
        int index = getIndex(color);
        // null for an unknown colour, which the callers show as a prompt or leave out.
        return -1 == index ? null : context.getResources().getStringArray(R.array.eyes_colors)[index];
    }

    /**
     * A gem of that colour, as hairFragment.getMaterialsColor names a material.
     */
    static String getGemsColor(Context context, float color) {
        int index = getIndex(color);
        return -1 == index ? null : context.getResources().getStringArray(R.array.eyes_gems)[index];
    }
}
