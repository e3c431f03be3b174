/*
 * Lets the user pick a skin tone for a mother and a father from an image gallery, then shows the
 * child's predicted tone shares. onCreateView wires the two parent buttons. Each button sets the
 * static mode and opens the gallery built by chooseSkinColor, and a tap in the gallery writes a
 * tone code into the static mothersSkin or fathersSkin. Once both are set, the result tab goes
 * through setModeFragment. That fills childSkin from the getAllTonePrs table and renders it
 * through getMostProbableColor, getOrderedArray and a chart bitmap. Parent tones, mode and
 * childSkin are static, so they outlive one fragment instance and every listener reads the same
 * values.
 */
package com.lordaria;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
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
import android.widget.ImageButton;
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

/**
 * Keeps most of its state in static fields (parent tones, mode, childSkin, card references,
 * context), so every instance and every listener sees the same values. childSkin is a 4-row table
 * of percentages with 3, 3, 3 and 1 cells, and row i, cell j belongs to tone code toneCode(i, j).
 * It is rebuilt from the parent tones by getAllTonePrs. getOrderedArray indexes it directly, while
 * getMostProbableColor and getDescription return null while it is still null.
 */
public class skinFragment extends Fragment  {

    // Gender
    static final int mother = 0;
    /**
     * Gender values are stored in mode and passed as gender to getDrawableByColor and
     * getNeedResource. Those helpers pick the woman image only for mother, so any other number
     * gives the man image.
     */
    static final int father = 1;

    // Tone
    static final int pale = 0;
    /**
     * The tone groups double as row indexes of childSkin. getDescription compares them with the
     * integer part of the most probable code, and setChildResult compares them with the row whose
     * percentages total 100.
     */
    static final int natural = 1;
    static final int dark = 2;
    static final int black = 3;

    /**
     * Records which parent the open gallery edits. The parent-button listeners set it before
     * calling chooseSkinColor, because that method and its tap handlers read it to choose man or
     * woman images and the field to write. Being static, it also tells setModeFragment which
     * parent's button to click again when a new fragment instance starts.
     */
    private static int mode;
    // Skin Tone Percentage
    static float[][]childSkin=null;

    /**
     * These are the two tabs of the fragment. mode_fragment starts in the skin-colour tab for
     * every new instance, and the tab listeners switch it before calling setModeFragment.
     */
    private final int color_skin_mode = 0, result_mode = 1;
    private int mode_fragment=color_skin_mode;

    /**
     * Taken from the container in onCreateView and used by all listeners and helpers. Because it
     * is static, it points to the container of the most recent onCreateView call.
     */
    static Context skinContext;

    /**
     * Static references into the inflated layout: frameCard holds the per-tone result rows,
     * cardChild the child's summary and chart, and cardViewParents the two parent buttons.
     * setStart, setModeFragment and setChildResult switch their visibility between the input view
     * and the result view.
     */
    static CardView frameCard=null, cardChild, cardViewParents;

    /**
     * Set to true when the result tab was shown with both parents chosen, and to false when the
     * result tab was asked for while a parent was still missing.
     */
    static boolean bOk=false;

    private final View addView = null;

    /**
     * Set to upperLayout in onCreateView. upperLayout is the layout the gallery is inserted into
     * and removed from.
     */
    static ViewGroup mainLayout=null;

    // Definition skin colors
    static final float porcelain = 0.1f;
    /**
     * Tone codes, together with porcelain above. The integer part is the childSkin row (0 pale, 1
     * natural, 2 dark) and the tenths digit is the 1-based cell in that row, so olive 1.2 is row
     * 1, cell 1. Black has no constant and is written as 3.0f, which is row 3, cell 0. Every
     * comparison with these values uses ==, which holds because the gallery assigns the parent
     * tones from these same literals.
     */
    static final float rosy_pale = 0.2f;
    static final float ivory = 0.3f;
    static final float light_olive = 1.1f;
    static final float olive = 1.2f;
    static final float honey = 1.3f;
    static final float tan = 2.1f;
    static final float dark_tan = 2.2f;
    /**
     * cocoa is the last code with a name; the literal 3f stands for black wherever a code is
     * compared or stored.
     */
    static final float cocoa = 2.3f;

    /**
     * Parent tone codes, where -1 means not chosen yet; most checks test -1f<value for "chosen".
     * They are static, so a choice survives the fragment being recreated. The gallery's tap
     * handler writes them and all result code reads them.
     */
    static float fathersSkin=-1f,mothersSkin=-1f;

    /**
     * Id given to the gallery view created by chooseSkinColor. A view with this id in upperLayout
     * is how the code tells that the gallery is open, and the same lookup is used to remove it.
     */
    final static int idSkinView = 111000111;

    /**
     * Each parent button shows the chosen tone's image and name, and clicking it opens the gallery
     * for that parent. setModeFragment and the gallery's floating button also click them from
     * code.
     */
    private RadioButton rbMother =null, rbFather=null;
    TextView tvChildTitle=null;
    LinearLayout frame=null;
    LinearLayout upperLayout=null;
    /**
     * Root of the inflated layout; setModeFragment and the gallery's delayed handler look up the
     * tab buttons through it.
     */
    private View mainView=null;
    LayoutInflater inflater;

    public skinFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater=inflater;

        // Without a container no view is made and nothing below runs, so the static card and
        // layout references keep the values stored by an earlier call.
        if(container==null) return null;
        // Inflate the layout for this fragment
        mainView = inflater.inflate(R.layout.skin, container, false);

        // Any snackbar still shown through QuiVentur.snackbar is dismissed when this view is
        // built.
        if(QuiVentur.snackbar!=null) {
            if (QuiVentur.snackbar.isShown())
                QuiVentur.snackbar.dismiss();
        }

        // Stored before anything below runs, since the drawable and string helpers and all the
        // listeners take skinContext.
        skinContext = container.getContext();

        // upperLayout is the container the gallery goes into, and the cards and frame found next
        // are switched on and off by setStart, setModeFragment and setChildResult.
        upperLayout=mainView.findViewById(R.id.upperLayout);
        cardChild = (CardView)mainView.findViewById(R.id.childCard);
        cardViewParents = (CardView)mainView.findViewById(R.id.cardViewParents);
        frameCard= (CardView) mainView.findViewById(R.id.frameCard);
        frame = (LinearLayout) mainView.findViewById(R.id.frame);

        mainLayout = upperLayout;

        // The back tab closes the host activity. An interstitial is then shown unless statData
        // reports a tablet and tabsAdapter is in large-screen mode.
        RadioButton mode_back = (RadioButton) mainView.findViewById(R.id.prop_back);
        mode_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                if(!(statData.isTablet(skinContext) && tabsAdapter.bModeLargeScreen))
                    QuiVentur.displayInterstitial(skinContext);
            }
        });
        ((RadioButton) mainView.findViewById(R.id.prop_skin_color)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching tabs only changes mode_fragment; setModeFragment then redraws the tab
                // backgrounds and swaps the visible cards.
                mode_fragment=color_skin_mode;
                setModeFragment(skinContext);
            }
        });
        ((RadioButton) mainView.findViewById(R.id.prop_result)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asking for the result tab while a parent is missing leaves the screen as it is,
                // because setModeFragment only acts in result mode when both tones are set.
                mode_fragment=result_mode;
                setModeFragment(skinContext);
            }
        });

        // Display sizes are stored on eyesFragment before the parent buttons are sized, because
        // every button width below is a third of display_sizes[0].
        eyesFragment.display_sizes=statData.getDisplaySizes(skinContext);

        // Final locals, so the parent-button listeners can swap their highlighted backgrounds.
        final TextView tvMotherTitle = (TextView) mainView.findViewById(R.id.motherTitle);
        final TextView tvFatherTitle = (TextView) mainView.findViewById(R.id.fatherTitle);

        rbMother = (RadioButton)mainView.findViewById(R.id.rbMother);
        // Shows the stored mother tone on her button. While the tone is still -1, the integer part
        // is -1 and the tenths index is 0, so both helpers match nothing. The drawable and the
        // title are then null and the button is left blank.
        Drawable color = getDrawableByColor(skinContext, mothersSkin, mother);
        rbMother.setButtonDrawable(color);
        String title=getStringColor(skinContext,mothersSkin);
        if(title==null) title="";
        rbMother.setText(title);
        // Passes a third of the display width to statData.correctWidth, for example 360 for a
        // display 1080 wide.
        statData.correctWidth(skinContext, rbMother, (int)(eyesFragment.display_sizes[0]/3f));

        rbFather = (RadioButton)mainView.findViewById(R.id.rbFather);
        color = getDrawableByColor(skinContext, fathersSkin, father);
        rbFather.setButtonDrawable(color);
        title=getStringColor(skinContext,fathersSkin);
        if(title==null) title="";
        rbFather.setText(title);
        statData.correctWidth(skinContext, rbFather, (int)(eyesFragment.display_sizes[0]/3f));

        // Opens the mother's gallery. Any open gallery is removed, childSkin is rebuilt from the
        // current tones, and the father's button is refreshed if he has a tone. Then mode becomes
        // mother and her title gets the highlighted background. The new gallery is inserted,
        // setStart runs, and the shared done button is hidden while the gallery is open.
        rbMother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View viewClick) {
                View viewToDo=null;
                // Only one gallery may exist, so any open one, found by idSkinView, is removed
                // first. chooseSkinColor repeats the same removal.
                if(upperLayout.findViewById(idSkinView)!=null){
                    upperLayout.removeView(upperLayout.findViewById(idSkinView));
                }

                // childSkin is refreshed for the current pair of tones. When mothersSkin is still
                // -1, the lookup matches no mother and the table is all zeros.
                childSkin = getAllTonePrs();
                // Restores the father's image and name from fathersSkin. The gallery's pass button
                // blanks a parent's button but keeps the stored tone, so this redraw shows that
                // tone again.
                if(-1f<fathersSkin){
                    Drawable drawable = getDrawableByColor(skinContext, fathersSkin, father);
                    rbFather.setButtonDrawable(drawable);
                    int width=(int)(eyesFragment.display_sizes[0]/3f);
                    String title=getStringColor(skinContext,fathersSkin);
                    if(title!=null) {
                        // The trailing newline matches the text set by the gallery's floating
                        // button; a tone without a name leaves the button empty.
                        rbFather.setText(title + "\n");
                    } else rbFather.setText("");
                    statData.correctWidth(skinContext, rbFather,width);
                }

                // mode must be set before chooseSkinColor, which reads it to show woman images in
                // the grid and to make taps write mothersSkin.
                mode=mother;
                statData.setBackgroundDrawable(skinContext, tvMotherTitle, R.drawable.text_space);
                statData.setBackgroundDrawable(skinContext, tvFatherTitle, R.drawable.text_space_on_transparent);

                // Both parents' buttons and titles stay visible while the gallery is open; nothing
                // is hidden, so goneObjects is empty.
                View[] visibleObjects={rbMother, tvMotherTitle, rbFather, tvFatherTitle};
                View[] goneObjects={};

                viewToDo=chooseSkinColor(skinContext,(RadioButton) viewClick, mothersSkin, goneObjects, visibleObjects, upperLayout);
                // The gallery goes just before the last child of upperLayout. On an empty layout
                // the index is -1, which ViewGroup.addView treats as appending at the end.
                if(viewToDo!=null)  upperLayout.addView(viewToDo, upperLayout.getChildCount()-1);

                // With the gallery just added, setStart keeps the done button hidden because the
                // idSkinView lookup now succeeds. The next line hides the button again whenever it
                // exists, even if setStart returned early for another current fragment.
                setStart();
                if(QuiVentur.fab_done!=null) QuiVentur.fab_done.setVisibility(View.GONE);
            }
        });
        // Mirrors the mother's listener with the roles swapped: the mother's button is refreshed,
        // and mode becomes father before the gallery is built. The father's title is the one
        // highlighted.
        rbFather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View viewClick) {
                View viewToDo=null;
                if(upperLayout.findViewById(idSkinView)!=null){
                    upperLayout.removeView(upperLayout.findViewById(idSkinView));
                }

                if(-1f<mothersSkin){
                    Drawable drawable = getDrawableByColor(skinContext, mothersSkin, mother);
                    rbMother.setButtonDrawable(drawable);
                    int width=(int)(eyesFragment.display_sizes[0]/3f);
                    String title=getStringColor(skinContext,mothersSkin);
                    if(title!=null) {
                        rbMother.setText(title + "\n");
                    } else rbMother.setText("");
                    statData.correctWidth(skinContext, rbMother,width);
                }

                // mode is switched to father before chooseSkinColor, so the grid shows man images
                // and taps write fathersSkin.
                mode=father;
                statData.setBackgroundDrawable(skinContext, tvMotherTitle, R.drawable.text_space_on_transparent);
                statData.setBackgroundDrawable(skinContext, tvFatherTitle, R.drawable.text_space);

                View[] visibleObjects={rbFather, tvFatherTitle, rbMother, tvMotherTitle};
                View[] goneObjects={};

                viewToDo=chooseSkinColor(skinContext,(RadioButton) viewClick, fathersSkin, goneObjects, visibleObjects,upperLayout);
                if(viewToDo!=null)  upperLayout.addView(viewToDo, upperLayout.getChildCount()-1);

                setStart();
                if(QuiVentur.fab_done!=null) QuiVentur.fab_done.setVisibility(View.GONE);
            }
        });

        // Tapping a parent's title acts like tapping that parent's button.
        tvMotherTitle.setClickable(true);
        tvMotherTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbMother.performClick();
            }
        });
        tvFatherTitle.setClickable(true);
        tvFatherTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbFather.performClick();
            }
        });

        frame = (LinearLayout) mainView.findViewById(R.id.frame);

        // Order matters here. setStart may show the done button when both tones are set, and the
        // next line hides it again. setModeFragment then clicks a parent button in skin-colour
        // mode, which opens that parent's gallery.
        setStart();
        animationAction.setVisibility(QuiVentur.fab_done, View.GONE);
        setModeFragment(skinContext);
        return mainView;
    }

    /**
     * Resets the input view. It hides the child card and shows the shared done button only when
     * both tones are chosen and no gallery is open. It also empties the result frame. It runs
     * after each gallery open or close.
     */
    private void setStart(){
        // QuiVentur.fab_done is reached through a static field, so nothing here runs unless
        // QuiVentur.strCurrentFragment names this fragment.
        if(!QuiVentur.strCurrentFragment.equals(skinFragment.class.getSimpleName()))
            return;

        cardChild.setVisibility(View.GONE);
        // Example: mother 0.2 and father -1 with no gallery open give GONE. Once the father picks
        // 2.1 and his gallery closes, both tones are set and the button becomes VISIBLE.
        if(upperLayout.findViewById(idSkinView)!=null ||
                -1f==mothersSkin || -1f==fathersSkin) {
            animationAction.setVisibility(QuiVentur.fab_done, View.GONE);
        } else {
            animationAction.setVisibility(QuiVentur.fab_done, View.VISIBLE);
        }

        // frame is passed to hairFragment.deleteColorView, the same call setChildResult makes
        // before adding rows, and the frame card is hidden.
        if(frame != null) {
            hairFragment.deleteColorView(frame);
            frameCard.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the gallery image whose id matches the tone code. Returns null when no image matches.
     */
    private static View getSelectedSkinView(Context context, GridLayout grid, float tone){
        View view=null;
        if(grid!=null) {
            for(int i=0;i<grid.getChildCount();i++){
                if(grid.getChildAt(i) instanceof ImageView) {
                    ImageView img=((ImageView) grid.getChildAt(i));
                    // Each image id is paired with one tone code. Exact == on floats works because
                    // the stored tones come from the same constants. The first match ends the
                    // scan.
                    if(R.id.pale==img.getId() && porcelain==tone)
                        return img;
                    if(R.id.white==img.getId() && rosy_pale==tone)
                        return img;
                    if(R.id.ivory==img.getId() && ivory==tone)
                        return img;
                    if(R.id.fair==img.getId() && light_olive==tone)
                        return img;
                    if(R.id.olive==img.getId() && olive==tone)
                        return img;
                    if(R.id.honey==img.getId() && honey==tone)
                        return img;
                    if(R.id.tan==img.getId() && tan==tone)
                        return img;
                    if(R.id.dark_tan==img.getId() && dark_tan==tone)
                        return img;
                    if(R.id.cocoa==img.getId() && cocoa==tone)
                        return img;
                    // Black has no constant, so the literal 3f is compared.
                    if(R.id.black==img.getId() && 3f==tone)
                        return img;
                }
            }
        }
        return view;
    }

    /**
     * Applies mode_fragment. In skin-colour mode the parents card is shown and the result tab is
     * drawn selectable only when both tones are set. The current parent's button is then clicked,
     * which opens that parent's gallery. In result mode with both tones set, the parents card is
     * hidden and the child card and frame are filled; with a tone missing only bOk changes.
     */
    private void setModeFragment(Context context){
        boolean bMother_fill=-1f<mothersSkin;
        boolean bFather_fill=-1f<fathersSkin;
        boolean bParents_fill= bMother_fill && bFather_fill;

        int drawable = R.drawable.subtab_focused;

        switch(mode_fragment){
            case color_skin_mode:
                drawable = R.drawable.subtab_focused;
                statData.setBackgroundDrawable(context,(RadioButton) mainView.findViewById(R.id.prop_skin_color), drawable);
                // The result tab is drawn disabled until both parents are chosen, for example
                // while fathersSkin is still -1.
                drawable = bParents_fill ?  R.drawable.subtab_unselected : R.drawable.subtab_disabled;
                statData.setBackgroundDrawable(context,(RadioButton) mainView.findViewById(R.id.prop_result), drawable);

                cardViewParents.setVisibility(View.VISIBLE);
                if(addView!=null) addView.setVisibility(View.VISIBLE);
                cardChild.setVisibility(View.GONE);
                frameCard.setVisibility(View.GONE);
                // performClick runs the parent's listener, which removes any open gallery and
                // opens a new one for the parent in mode.
                if(mode==father)
                    rbFather.performClick();
                else
                    rbMother.performClick();
                break;

            case result_mode:
                // Result mode needs both tones. The tab backgrounds are swapped and the cards
                // exchanged before the content is filled.
                if(bMother_fill && bFather_fill){
                    bOk=true;
                    statData.setBackgroundDrawable(context,(RadioButton) mainView.findViewById(R.id.prop_skin_color), R.drawable.subtab_unselected);
                    statData.setBackgroundDrawable(context,(RadioButton) mainView.findViewById(R.id.prop_result), R.drawable.subtab_focused);
                    cardViewParents.setVisibility(View.GONE);
                    if(addView!=null) addView.setVisibility(View.GONE);
                    cardChild.setVisibility(View.VISIBLE);
                    frameCard.setVisibility(View.VISIBLE);
                    // loadResultFragment fills the child card's title, description and chart;
                    // loadMainResult then rebuilds childSkin and fills the frame rows through
                    // setChildResult.
                    loadResultFragment(context);
                    loadMainResult(context);
                } else {
                    bOk=false;
                }
                break;
        }

    }

    /**
     * Computes a melanin value for portraitFragment, rebuilds childSkin, fills the result frame,
     * and refreshes the portrait when portraitFragment has a context.
     */
    private void loadMainResult(Context context){
        float fatherTone, motherTone;
        // Each parent contributes the tenths digit of the code, or 4 for black. Mother 1.3 gives
        // about 3.0 and father 3.0 gives 4.0, so melanin_skin is about 3.5. The integer part is
        // dropped, so 0.2 and 2.2 both give about 2. Float codes such as 1.3f sit slightly below
        // 1.3, so the result is near the digit, not exact.
        int temp=(int) mothersSkin;
        if(3==temp) motherTone=4.0f;
        else motherTone=(mothersSkin - temp)*10.0f;

        temp=(int) fathersSkin;
        if(3==temp) fatherTone=4.0f;
        else fatherTone=(fathersSkin - temp)*10.0f;

        portraitFragment.melanin_skin = (fatherTone+motherTone)/2.0f;
        childSkin = getAllTonePrs();

        setChildResult(context);

        // The portrait is reset with R.id.skin only when portraitFragment.portraitContext is set.
        if(portraitFragment.portraitContext!=null)
            portraitFragment.reset(context, R.id.skin);

    }

    /**
     * Fills the child card with a bold red title, the description from getDescription and a chart
     * bitmap. When either tone is unset it returns early and hides the done button. childSkin is
     * rebuilt before getDescription reads it.
     */
    private void loadResultFragment(Context context){

        // -1f >= value is the "unset" test, written the other way round from the -1f < value check
        // used elsewhere.
        if (-1f >= mothersSkin || -1f >= fathersSkin){
            animationAction.setVisibility(QuiVentur.fab_done, View.GONE);
            return;
        }
        childSkin = getAllTonePrs();

        String  strTarget=context.getString(R.string.skin_tone_probability);
        SpannableStringBuilder titleSequence = statData.span(context, strTarget, Typeface.BOLD_ITALIC,
                1.1f, R.color.myColorRed, true);
        titleSequence.append("\n");
        TextView tvTitle = (TextView) cardChild.findViewById(R.id.tvResultTitle);
        tvTitle.setText(titleSequence);

        // getDescription returns null only while childSkin is null, and getAllTonePrs has just
        // stored a new array there.
        strTarget = getDescription(skinContext);
        if(strTarget!=null) {
            TextView tvResult = (TextView) cardChild.findViewById(R.id.tvResult);
            tvResult.setText(statData.span(context,strTarget,Typeface.ITALIC,
                    1.0f,R.color.myColorBlueDark, false));
            tvResult.append("\n\n");
        }

        // When getChartSkin returns null for a non-positive width, the chart image is left as it
        // was.
        Bitmap bmDiagram = getChartSkin(skinContext);
        if(bmDiagram!=null) {
            ImageView ivChart = (ImageView)cardChild.findViewById(R.id.ivChart);
            ivChart.setImageBitmap(bmDiagram);
        }
    }

    /**
     * Gives the grid image for tone the text_space background and every other ImageView the
     * table_border one. With tone -1 or an unknown code no image matches, so all images get the
     * border.
     */
    static void setBackgroundForImages (Context context, GridLayout grid, float tone){
        if(grid!=null) {
            for(int i=0;i<grid.getChildCount();i++){
                if(grid.getChildAt(i) instanceof ImageView) {
                    ImageView img=((ImageView) grid.getChildAt(i));
                    // getSelectedSkinView rescans the whole grid for each child; equals on views
                    // compares identity, so only the one matching image is marked.
                    if(img.equals(getSelectedSkinView(context,grid,tone)))
                        statData.setBackgroundDrawable(context, img, R.drawable.text_space);
                    else
                        statData.setBackgroundDrawable(context, img, R.drawable.table_border);
                }
            }
        }
    }

    /**
     * Fills the result frame: a title, a header naming the most probable tone with its share and
     * both parents' images, and one row per other tone with a non-zero share. A snackbar is added
     * when the father's own tone ties at the top. While the gallery is open it returns at once and
     * hides the done button. childSkin must already hold the current table.
     */
    private void setChildResult(Context context) {
        String strTarget;
        String resultDescription = null;

        // While the gallery is open no result is built, so a request made during tone picking only
        // hides the done button.
        if (upperLayout.findViewById(idSkinView)!=null){
            animationAction.setVisibility(QuiVentur.fab_done, View.GONE);
            return;
        }

        cardChild.setVisibility(View.VISIBLE);

        hairFragment.deleteColorView(frame);

        ImageButton ibClose = (ImageButton) frame.findViewById(R.id.button_close);
        // The close button only hides the frame card; the rows stay in frame until it is next
        // passed to deleteColorView.
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameCard.setVisibility(View.GONE);

            }
        });

        // The title is built from the skin_tone and child_s strings through
        // statData.getGenitiveConstruction, and is shown bold, black and enlarged by 1.2.
        strTarget = context.getString(R.string.skin_tone);
        strTarget = statData.getGenitiveConstruction(context, strTarget, context.getString(R.string.child_s));
        SpannableStringBuilder titleSequence = statData.span(context, strTarget, Typeface.BOLD,
                1.2f, R.color.myColorBlack, true);
        ((TextView)frame.findViewById(R.id.title)).setText(titleSequence);

        frameCard.setVisibility(View.VISIBLE);
        // The first pass, without the closest rule, returns -2 when the top share is 50% or less
        // and appears in two or more cells. In that case bNotExactlyMatch is set and a second pass
        // picks one of the tied tones. Example: mother 0.1 and father 0.2 put 50% on both 0.1 and
        // 0.2. The first pass returns {-2, 50}, and the second returns {0.2, 50}, the father's own
        // tone.
        float[] mostProbableArray = getMostProbableColor(false);
        float mostProbableColor = mostProbableArray[0];
        boolean bNotExactlyMatch=false;
        // -2 is the tie marker from getMostProbableColor, not a tone code.
        if(-2f==mostProbableColor) {
            bNotExactlyMatch=true;
            mostProbableArray = getMostProbableColor(true);
            mostProbableColor = mostProbableArray[0];
        }

        // The header is skipped when no tone was found (-1), but the rows below are still built.
        if(-1f<mostProbableColor) {
            int motherRes=getNeedResource(context,mostProbableColor,mother);
            int fatherRes=getNeedResource(context,mostProbableColor,father);

            int childTone=0;

            // getOnlyPrs gives each row's total. A row that rounds to 100 means the child is
            // certain to be in that group, and "(100% group)" is added. Example: mother 2.3 and
            // father 0.1 put 100 in row 1, giving the natural tone text. getOnlyPrs folds a row-3
            // total into row 2 whenever the two make 100 together, so the black row never reaches
            // 100 here.
            float[] tones = getOnlyPrs();
            for(int i=0; i<tones.length; i++){
                if(100==Math.round(tones[i])){
                    String title=null;
                    childTone=i;
                    if(pale==childTone) title=context.getString(R.string.pale_tone);
                    else {
                        if (natural == childTone) title = context.getString(R.string.natural_tone);
                        else {
                            if (dark == childTone) title = context.getString(R.string.dark_tone);
                            else
                                title = context.getString(R.string.dark_tone);
                        }
                    }
                    title="100% "+title;
                    resultDescription = title;
                    break;
                }
            }

            tvChildTitle = (TextView) frameCard.findViewById(R.id.tvChildTitle);

            String str=context.getString(R.string.most_likely);

            // "Most likely" is added only for a single winner under 100%; a tie resolved by the
            // second pass, or a certain 100% result, gets no prefix.
            strTarget = (!bNotExactlyMatch && 100f>mostProbableArray[1]) ? str+" " : "";

            // The share is a float joined into the text, so 50f prints as "50.0" and 33.33f as
            // "33.33".
            str=getStringColor(context,mostProbableColor)+" "+mostProbableArray[1]+"%";
            SpannableStringBuilder resultTitle=statData.span(context, strTarget+str, Typeface.BOLD,
                    1.1f, R.color.myColorBlack, true);
            tvChildTitle.setText("\n");
            tvChildTitle.append(resultTitle);
            if (resultDescription != null) tvChildTitle.append("\n" + "(" + resultDescription + ") ");
            tvChildTitle.setGravity(Gravity.CENTER_HORIZONTAL);
            // The mother's image goes on the left and the father's on the right, both in the most
            // probable tone.
            tvChildTitle.setCompoundDrawablesWithIntrinsicBounds(motherRes,0,fatherRes,0);
        }

        // The remaining non-zero tones, with the most probable one excluded, in falling order of
        // share.
        List<float[]> mList = getOrderedArray(mostProbableColor);

        for(int i=0;i<mList.size();i++){
            float skinValue=mList.get(i)[0];
            if(mostProbableColor==skinValue)
                continue;

            TextView btn = new TextView(context);

            statData.setBackgroundDrawable(context, btn, R.drawable.table_border);

            // setTextAppearance(int) exists only from API 23. On older devices the
            // NoSuchMethodError is caught and the row keeps its default text style.
            try { btn.setTextAppearance(R.style.additionalText); } catch (NoSuchMethodError ignore) {
            }

            ActionBar.LayoutParams textparams = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            // getNeedResource returns -1 for an unknown code. Math.max turns that into 0, which
            // setCompoundDrawablesWithIntrinsicBounds takes as no drawable.
            int motherResource=getNeedResource(context,skinValue,mother);
            int fatherResource=getNeedResource(context,skinValue,father);

            strTarget=getStringColor(context,skinValue)+" ";
            strTarget+=mList.get(i)[1]+"%";

            SpannableStringBuilder resultSequence = new SpannableStringBuilder(strTarget);
            btn.setText(resultSequence);

            btn.setGravity(Gravity.CENTER);
            btn.setCompoundDrawablesWithIntrinsicBounds(Math.max(0,motherResource),0,Math.max(0,fatherResource),0);

            frame.addView(btn, textparams);
        }

        // Runs only when the top tone is a real code (not -1 or -2) equal to the father's. val is
        // his cell index: 1.2 gives round(2.0)-1 = 1, and 3.0 gives 0. His cell holds the top
        // share and his tone is not in mList, so an entry passes only by tying it. Then the
        // aqui_skin snackbar shows with his image and the loop stops. Example: mother 0.1, father
        // 0.2 leaves 0.1 at 50% against his 50%.
        if(0f<=mostProbableColor && 3f>=mostProbableColor && mostProbableColor==fathersSkin){
            int val = fathersSkin == 3f ? 0 : Math.round((fathersSkin - (int)fathersSkin) * 10f) - 1;

            if(val>=0 && val<childSkin[(int) fathersSkin].length) {
                for(int i = 0; i<mList.size(); i++) {
                    if(mList.get(i)[1]< childSkin[(int) fathersSkin][val]){
                        continue;
                    } else {
                        String strDescription = context.getString(R.string.aqui_skin);
                        int res_id_father=getNeedResource(context,fathersSkin,father);
                        QuiVentur.initializeOfSnackbar(context,upperLayout,strDescription,context.getString(android.R.string.ok),statData.getDrawable(context,res_id_father));
                        break;
                    }
                }
            }
        }

        // Once all rows are in place, every child of frame is made visible through
        // animationAction.allChildToDo.
        animationAction.allChildToDo(frame, View.VISIBLE);
    }

    /**
     * Names a tone code by its row (integer part) and tenths index, with 3.0 treated as index 4.
     * The names are: 0.1 porcelain, 0.2 rosy pale, 0.3 ivory, 1.1 light, 1.2 olive, 1.3 honey, 2.1
     * tan, 2.2 dark skin, 2.3 cocoa, 3.0 black skin. Unset -1 has integer part -1 and index 0,
     * matches nothing and returns null, so every caller checks for null.
     */
    static String getStringColor(Context context, float skinTone){
        int index=0;
        String title=null;
        int temp=(int) skinTone;
        // The tenths digit is rounded because float codes are inexact: 1.3f - 1 is 0.29999995, and
        // times 10 it is 2.9999995, which rounds to 3.
        if(3f==skinTone) index=4;
        else index=Math.round((skinTone - temp)*10.0f);
        if(2==index){
            if(0==temp) title= context.getString(R.string.rosy_pale);
            else {
                if(1==temp) title= context.getString(R.string.olive);
                else {
                    if(2==temp) title= context.getString(R.string.dark_skin);
                    else
                        if(3==temp) title= context.getString(R.string.black_skin);
                }
            }
        } else {
            if(3==index){
                if(0==temp) title= context.getString(R.string.ivory);
                else {
                    if(1==temp) title= context.getString(R.string.honey);
                    else {
                        if(2==temp) title= context.getString(R.string.cocoa);
                        else
                        if(3==temp) title= context.getString(R.string.black_skin);
                    }
                }
            } else {
                if(4==index){
                    if(0==temp) title= context.getString(R.string.light);
                    else {
                        if(1==temp) title= context.getString(R.string.tan);
                        else {
                            if(2==temp || 3==temp) title= context.getString(R.string.black_skin);
                        }
                    }
                } else {
                    if(3==temp){
                        title= context.getString(R.string.black_skin);
                    } else {
                        // Index 0 or 1 selects the first tone of rows 0 to 2. An index above 4
                        // matches no branch and leaves the title null.
                        if(1>=index){
                            if(0==temp) title= context.getString(R.string.porcelain);
                            else {
                                if(1==temp) title= context.getString(R.string.light);
                                else {
                                    if(2==temp) title= context.getString(R.string.tan);
                                    else
                                        if(3==temp) title= context.getString(R.string.cocoa);
                                }
                            }
                        }
                    }
                }
            }
        }
        return title;
    }

    /**
     * Uses the same decoding as getStringColor and returns the woman image for mother, the man
     * image otherwise. The images are: 0.1 pale, 0.2 white, 0.3 ivory, 1.1 olive_light, 1.2 olive,
     * 1.3 honey, 2.1 tan, 2.2 dark_tan, 2.3 cocoa, 3.0 black. Unset -1 gives null, which leaves a
     * parent button without an image.
     */
    static Drawable getDrawableByColor(Context context, float pick, int gender){
        int index=0;
        Drawable drawable=null;
        int temp=(int) pick;
        if(3f==pick) index=4;
        else index=Math.round((pick - temp)*10.0f);
        if(2==index){
            if(0==temp) drawable= statData.getDrawable(context, gender==mother? R.drawable.white_woman : R.drawable.white_man);
            else {
                if(1==temp) drawable= statData.getDrawable(context, gender==mother? R.drawable.olive_woman : R.drawable.olive_man);
                else {
                    if(2==temp) drawable= statData.getDrawable(context, gender==mother? R.drawable.dark_tan_woman : R.drawable.dark_tan_man);
                    else
                    if(3==temp) drawable= statData.getDrawable(context, gender==mother? R.drawable.black_woman : R.drawable.black_man);
                }
            }
        } else {
            if(3==index){
                if(0==temp) drawable= statData.getDrawable(context, gender==mother? R.drawable.ivory_woman : R.drawable.ivory_man);
                else {
                    if(1==temp) drawable= statData.getDrawable(context, gender==mother? R.drawable.honey_woman : R.drawable.honey_man);
                    else {
                        if(2==temp) drawable= statData.getDrawable(context, gender==mother? R.drawable.cocoa_woman : R.drawable.cocoa_man);
                        else
                        if(3==temp) drawable= statData.getDrawable(context, gender==mother? R.drawable.black_woman : R.drawable.black_man);
                    }
                }
            } else {
                if(4==index){
                    if(0==temp) drawable= statData.getDrawable(context, gender==mother? R.drawable.olive_light_woman : R.drawable.olive_light_man);
                    else {
                        if(1==temp) drawable= statData.getDrawable(context, gender==mother? R.drawable.tan_woman : R.drawable.tan_man );
                        else {
                            if(2==temp || 3==temp) drawable= statData.getDrawable(context, gender==mother? R.drawable.black_woman : R.drawable.black_man);
                        }
                    }
                } else {
                    if(3==temp){
                        drawable= statData.getDrawable(context, gender==mother? R.drawable.black_woman : R.drawable.black_man);
                    } else {
                        if(1>=index){
                            if(0==temp) drawable= statData.getDrawable(context, gender==mother? R.drawable.pale_woman : R.drawable.pale_man);
                            else {
                                if(1==temp) drawable= statData.getDrawable(context, gender==mother? R.drawable.olive_light_woman : R.drawable.olive_light_man);
                                else {
                                    if(2==temp) drawable= statData.getDrawable(context, gender==mother? R.drawable.tan_woman : R.drawable.tan_man);
                                    else
                                    if(3==temp) drawable= statData.getDrawable(context, gender==mother? R.drawable.cocoa_woman : R.drawable.cocoa_man);
                                }
                            }
                        }
                    }
                }
            }
        }
        return drawable;
    }

    /**
     * Returns {code, share} of the highest cell in childSkin, or null while childSkin is null.
     * Ties at the top go to the father's cell when it is among them. When both tones are set and
     * the top share is 50% or less in two or more cells, bClosest false gives {-2, share}.
     * bClosest true then gives the father's tone if it ties, otherwise the tied tone nearest to
     * fathersSkin.
     */
    static float [] getMostProbableColor(boolean bClosest){

        float probability = 0f;
        // Starts as {-1, -1}. With an all-zero table no cell beats 0, so {-1, -1} comes back
        // unless the father's own cell matches at 0.
        float[] values = {-1f, -1f};
        // Tie marker: -1 while the current top share has been seen once, otherwise a tone code.
        float mostInRow=-1f;

        if(childSkin==null) return null;

        // Rows 0 to 3 are scanned in order, so among equal shares the first cell met is kept
        // unless the father's cell comes later.
        for(int i=0; i<4; i++){
            for (int j = 0; j < childSkin[i].length; j++) {
                // A repeat of the current maximum is recorded as a tie. Only a new, larger maximum
                // clears the tie marker, so the marker stays set only if the top value appears at
                // least twice by the end.
                if (probability == childSkin[i][j]) {
                    mostInRow = values[0];
                } else {
                    if(probability<childSkin[i][j]){
                        mostInRow = -1f;
                    }
                }
                // When percentages are equal, the father's own code wins.
                if (probability < childSkin[i][j] || (probability == childSkin[i][j] && fathersSkin==toneCode(i, j))) {
                    probability = childSkin[i][j];
                    values[0] = toneCode(i, j);
                    values[1] = childSkin[i][j];
                }
            }
        }
        // Tie handling applies only when both parents are chosen; otherwise the scan result is
        // returned as it is.
        if(-1f!=fathersSkin && -1f!=mothersSkin){
            if(bClosest && 50f >= probability && -1f!=mostInRow){
                int temp=((int)fathersSkin);
                // This is the father's cell index in his row: 2.1 gives 0, 1.3 gives 2 and 3.0
                // gives 0, and the bounds check rejects codes outside the table. Example: with
                // mother 0.1 and father 0.3, his cell [0][2] holds the tied 50% and is returned at
                // once.
                int val = 3f==fathersSkin ? 0 : Math.round((fathersSkin - temp)*10f-1f);
                if(childSkin.length>(int)fathersSkin &&
                        0<=val && val<childSkin[(int) fathersSkin].length &&
                        probability==childSkin[(int) fathersSkin][val])
                    return new float[] {fathersSkin, probability};

                // Otherwise every tied cell is collected in scan order. values is overwritten for
                // each one and then set again by the distance search.
                List<float[]> mList = new ArrayList<float[]>();
                for(int i=0; i<4; i++){
                    for(int j=0; j< childSkin[i].length; j++){
                        if(probability==childSkin[i][j]){
                            values[0]= toneCode(i, j);
                            values[1]= probability;
                            mList.add(new float[] {values[0], values[1]});
                        }
                    }
                }

                // 5.0 is larger than any distance between codes (the widest is 3.0 - 0.1), so the
                // first candidate always replaces it, and strict < keeps the earlier cell on equal
                // distance. Example: mother 1.1 and father 2.1 tie 1.2 and 1.3 at 25%. The
                // distances 0.9 and 0.8 choose 1.3.
                float closest=5.0f;

                for (int i=0; i<mList.size(); i++ ) {
                    // This is the absolute distance between codes, for example |1.3 - 2.1| = 0.8.
                    // Codes in the same row are at most 0.2 apart and codes in adjacent rows at
                    // least 0.8, so a tone in the father's row beats any tone from another row.
                    float f = mList.get(i)[0] < fathersSkin ? fathersSkin - mList.get(i)[0] : mList.get(i)[0] - fathersSkin;
                    if (f < closest) {
                        values[0] = mList.get(i)[0];
                        values[1] = probability;
                        closest = f;
                    }
                }
            } else {
                // Without bClosest, a tie at 50% or less is reported as -2 so the caller can run
                // the closest pass.
                if(50f >= probability && -1f!=mostInRow)
                    return new float[] {-2f,probability};
            }
        }
        return values;
    }

    /**
     * Joins the general description with a paragraph chosen by the integer part of the most
     * probable code: row 0 pale, 1 natural, 2 dark, 3 dark plus black. With bClosest true the -2
     * marker is never returned, so only a -1 result adds no paragraph. Returns null while
     * childSkin is null.
     */
    static String getDescription(Context context) {
        String strDescription = context.getString(R.string.general_skin_description)+"\n\n";
        float[] mProbableColorArray = getMostProbableColor(true);
        if(mProbableColorArray==null) return null;
        // The cast to int keeps only the row: 1.3 gives 1 (natural), 3.0 gives 3, and -1 gives -1,
        // which adds no paragraph.
        int mostProbableColor = (int) mProbableColorArray[0];

        if(pale==mostProbableColor){
            strDescription +="\t"+context.getString(R.string.pale_description);
        } else {
            if(natural==mostProbableColor){
                strDescription += "\t"+context.getString(R.string.natural_description);
            } else {
                if(dark==mostProbableColor){
                    strDescription += "\t"+context.getString(R.string.dark_skin_description);
                } else {
                    if(black==mostProbableColor) {
                        strDescription += "\t"+context.getString(R.string.dark_skin_description)+" "+context.getString(R.string.black_skin_description);
                    }
                }
            }
        }
        return strDescription;
    }

    /**
     * Resource-id version of getDrawableByColor that returns -1 when nothing matches. Its last
     * branch does not test the index, so in rows 0 to 2 any index other than 2, 3 or 4 yields the
     * row's first image. Unset -1, whose integer part is -1, still returns -1.
     */
    static int getNeedResource(Context context, float val, int gender){
        int index=0;
        // -1 means no match; the rows built in setChildResult clamp it to 0 before use.
        int res_id = -1;
        int temp=(int) val;
        if(3f==val) index=4;
        else index=Math.round((val - temp)*10.0f);
        if(2==index){
            if(0==temp) res_id= gender==mother? R.drawable.white_woman : R.drawable.white_man;
            else {
                if(1==temp) res_id= gender==mother? R.drawable.olive_woman : R.drawable.olive_man;
                else {
                    if(2==temp) res_id= gender==mother? R.drawable.dark_tan_woman : R.drawable.dark_tan_man;
                    else
                    if(3==temp) res_id= gender==mother? R.drawable.black_woman : R.drawable.black_man;
                }
            }
        } else {
            if(3==index){
                if(0==temp) res_id= gender==mother? R.drawable.ivory_woman : R.drawable.ivory_man;
                else {
                    if(1==temp) res_id= gender==mother? R.drawable.honey_woman : R.drawable.honey_man;
                    else {
                        if(2==temp) res_id= gender==mother? R.drawable.cocoa_woman : R.drawable.cocoa_man;
                        else
                        if(3==temp) res_id= gender==mother? R.drawable.black_woman : R.drawable.black_man;
                    }
                }
            } else {
                if(4==index){
                    if(0==temp) res_id= gender==mother? R.drawable.olive_light_woman : R.drawable.olive_light_man;
                    else {
                        if(1==temp) res_id= gender==mother? R.drawable.tan_woman : R.drawable.tan_man;
                        else {
                            if(2==temp || 3==temp) res_id= gender==mother? R.drawable.black_woman : R.drawable.black_man;
                        }
                    }
                } else {
                    if(3==temp){
                        res_id= gender==mother? R.drawable.black_woman : R.drawable.black_man;
                    } else {
                        if(0==temp) res_id= gender==mother? R.drawable.pale_woman : R.drawable.pale_man;
                        else {
                            if(1==temp) res_id= gender==mother? R.drawable.olive_light_woman : R.drawable.olive_light_man;
                            else {
                                if(2==temp) res_id= gender==mother? R.drawable.tan_woman : R.drawable.tan_man;
                                else
                                if(3==temp) res_id= gender==mother? R.drawable.cocoa_woman : R.drawable.cocoa_man;
                            }
                        }
                    }
                }
            }
        }
        return res_id;
    }

    /**
     * Builds the tone gallery for the parent in mode and returns it for the caller to insert. It
     * hides goneObjects, shows visibleObjects, labels the title with oldTone, outlines oldTone in
     * the grid, and fills every image with the man or woman picture. A tap stores a tone at once.
     * The pass button closes the gallery and blanks the parent's button. The floating button
     * closes it after 500 ms, shows the stored tone and moves on to an unset parent.
     */
    View chooseSkinColor(final Context context, final RadioButton radioButton, final float oldTone, final View[] goneObjects, final View[] visibleObjects, LinearLayout upperLayout){
        if(upperLayout.findViewById(idSkinView)!=null){
            upperLayout.removeView(upperLayout.findViewById(idSkinView));  // Remove previous skin gallery
        }

        // Inflated without a parent and tagged with idSkinView; the caller adds it to upperLayout.
        final View viewToDo = View.inflate(context,R.layout.skin_gallery, null);

        viewToDo.setId(idSkinView);

        /*
            Hide some objects
         */
        if (goneObjects != null)
            for (int i=0; i<goneObjects.length;i++) {
                // INVISIBLE keeps the hidden views' space in the layout. The pass and floating
                // buttons set them back to VISIBLE.
                goneObjects[i].setVisibility(View.INVISIBLE);
            }
        /*
            Show some objects
         */
        if (visibleObjects != null)
            for (int i=0; i<visibleObjects.length;i++) {
                visibleObjects[i].setVisibility(View.VISIBLE);
            }

        final TextView title_picture = (TextView)viewToDo.findViewById(R.id.title_picture);

        // oldTone's image goes on the left of the title; after a tap the new image is placed on
        // the right instead.
        Drawable color = getDrawableByColor(context, oldTone, mode);
        title_picture.setCompoundDrawablesWithIntrinsicBounds(color,null,null,null);

        String toneName=getStringColor(context, oldTone);

        // The title reads the choose_skin_tone string, followed by ":" and the tone name on a new
        // line when oldTone has a name.
        title_picture.setText(context.getString(R.string.choose_skin_tone));

        statData.correctWidth(context, title_picture, viewToDo.getWidth());

        if(toneName!=null)
            title_picture.append(":\n"+toneName);

        final GridLayout grid = (GridLayout)viewToDo.findViewById(R.id.grid);

        // The current tone is outlined before any tap; with oldTone -1 every image gets the plain
        // border.
        setBackgroundForImages(context, grid, oldTone);

        for(int i=0; i<grid.getChildCount();i++) {
            if (grid.getChildAt(i) instanceof ImageView) {
                // Every ImageView in the grid is cast to pyramidImageView. Images are chosen by
                // view id, and an id not listed falls to the black image.
                pyramidImageView toneView = (pyramidImageView) grid.getChildAt(i);
                toneView.quantImages=3;
                if(father==mode)
                    toneView.setImageDrawable(statData.getDrawable(context, R.id.pale==toneView.getId()? R.drawable.pale_man
                            : R.id.white==toneView.getId()? R.drawable.white_man
                            : R.id.ivory==toneView.getId()? R.drawable.ivory_man
                            : R.id.fair==toneView.getId()? R.drawable.olive_light_man
                            : R.id.olive==toneView.getId()? R.drawable.olive_man
                            : R.id.honey==toneView.getId()? R.drawable.honey_man
                            : R.id.tan==toneView.getId()? R.drawable.tan_man
                            : R.id.dark_tan==toneView.getId()? R.drawable.dark_tan_man
                            : R.id.cocoa==toneView.getId()? R.drawable.cocoa_man
                            : R.drawable.black_man));
                else
                    toneView.setImageDrawable(statData.getDrawable(context, R.id.pale==toneView.getId()? R.drawable.pale_woman
                            : R.id.white==toneView.getId()? R.drawable.white_woman
                            : R.id.ivory==toneView.getId()? R.drawable.ivory_woman
                            : R.id.fair==toneView.getId()? R.drawable.olive_light_woman
                            : R.id.olive==toneView.getId()? R.drawable.olive_woman
                            : R.id.honey==toneView.getId()? R.drawable.honey_woman
                            : R.id.tan==toneView.getId()? R.drawable.tan_woman
                            : R.id.dark_tan==toneView.getId()? R.drawable.dark_tan_woman
                            : R.id.cocoa==toneView.getId()? R.drawable.cocoa_woman
                            : R.drawable.black_woman));


                toneView.setClickable(true);
                toneView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // The tapped image's content description is shown as a toast.
                        new MyToast(context, view.getContentDescription().toString(), Toast.LENGTH_SHORT).MakeToast(view);

                        // Each image id maps to one tone code, written into mothersSkin or
                        // fathersSkin according to mode. Taps on other ids leave both unchanged.
                        if (R.id.pale==view.getId()) {
                            if(skinFragment.mode==mother)
                                skinFragment.mothersSkin =porcelain;
                            else
                                if(mode==father)
                                    skinFragment.fathersSkin =porcelain;
                        } else
                            if (R.id.white==view.getId()) {
                                if(skinFragment.mode==mother) skinFragment.mothersSkin =rosy_pale;
                                else
                                if(mode==father)
                                    skinFragment.fathersSkin =rosy_pale;
                            } else
                                if (R.id.ivory==view.getId()) {
                                    if(skinFragment.mode==mother) skinFragment.mothersSkin =ivory;
                                    else
                                    if(mode==father)
                                        skinFragment.fathersSkin =ivory;
                                } else
                                    if (R.id.fair==view.getId()) {
                                        if(skinFragment.mode==mother) skinFragment.mothersSkin =light_olive;
                                        else
                                            if(mode==father)
                                                skinFragment.fathersSkin =light_olive;
                                    } else
                                        if (R.id.olive==view.getId()) {
                                            if(skinFragment.mode==mother) skinFragment.mothersSkin =olive;
                                            else
                                            if(mode==father)
                                                skinFragment.fathersSkin =olive;
                                        } else
                                            if (R.id.honey==view.getId()) {
                                                if(skinFragment.mode==mother) skinFragment.mothersSkin =honey;
                                                else
                                                if(mode==father)
                                                    skinFragment.fathersSkin =honey;
                                            } else
                                                if (R.id.tan==view.getId()) {
                                                    if(skinFragment.mode==mother) skinFragment.mothersSkin =tan;
                                                    else
                                                    if(mode==father)
                                                        skinFragment.fathersSkin =tan;
                                                } else
                                                    if (R.id.dark_tan==view.getId()) {
                                                        if(skinFragment.mode==mother) skinFragment.mothersSkin =dark_tan;
                                                        else
                                                        if(mode==father)
                                                            skinFragment.fathersSkin =dark_tan;
                                                    } else
                                                        if (R.id.cocoa==view.getId()) {
                                                            if(skinFragment.mode==mother) skinFragment.mothersSkin =cocoa;
                                                            else
                                                            if(mode==father)
                                                                skinFragment.fathersSkin =cocoa;
                                                        } else
                                                            if (R.id.black==view.getId()) {
                                                                if(skinFragment.mode==mother) skinFragment.mothersSkin =3.0f;
                                                                else
                                                                if(mode==father)
                                                                    skinFragment.fathersSkin =3.0f;
                                                            }
                        // The stored tone is read back, so the title image, the grid outline and
                        // the name all show the tone just saved.
                        float	tone;
                        if(skinFragment.mode==mother) tone = skinFragment.mothersSkin;
                        else
                            tone =skinFragment.fathersSkin;

                        Drawable toneDrawable = getDrawableByColor(context, tone, skinFragment.mode);

                        // The title image is enlarged through dialogs.increasedImage before it is
                        // set.
                        toneDrawable = dialogs.increasedImage(context, toneDrawable);

                        title_picture.setCompoundDrawablesWithIntrinsicBounds(null,null,toneDrawable,null);

                        // The outline moves to the new tone, and the image marked before gets the
                        // plain border again.
                        setBackgroundForImages(context, grid,tone);

                        String text = getStringColor(context,tone);
                        String title_picture_title = context.getString(R.string.choose_skin_tone);
                        title_picture.setText(title_picture_title);

                        statData.correctWidth(context, title_picture, viewToDo.getWidth());
                        if(text!=null) title_picture.append(":\n"+text);

                        // The gallery root is a ScrollView. The scroll is posted so it runs after
                        // the changed title has been laid out, and it brings the bottom of the
                        // gallery into view.
                        final ScrollView scroll = (ScrollView) viewToDo;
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

        // Closes the gallery without confirming. The hidden and shown views are restored, and the
        // parent's button and the title lose their image and text. mothersSkin or fathersSkin
        // keeps any tone already tapped. The button shows it again when the other parent's button
        // is clicked, because that listener redraws this one.
        Button btn = (Button)viewToDo.findViewById(R.id.pass);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animationAction.removeTempView(upperLayout, viewToDo);

                if (goneObjects != null)
                    for (int i=0; i<goneObjects.length;i++) {
                        goneObjects[i].setVisibility(View.VISIBLE);
                    }
                if (visibleObjects != null)
                    for (int i=0; i<visibleObjects.length;i++) {
                        visibleObjects[i].setVisibility(View.VISIBLE);
                    }

                radioButton.setButtonDrawable(null);
                title_picture.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                radioButton.setText("");
                setStart();
            }
        });

        // Confirms the choice. The tone is read when the button is tapped, and on Lollipop and
        // later the selected image is animated. The rest runs 500 ms later through a Handler
        // created on the calling thread.
        FloatingActionButton fab = (FloatingActionButton) viewToDo.findViewById(R.id.fab_skin_gallery);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final float tone;
                if(skinFragment.mode==mother) tone = skinFragment.mothersSkin;
                else
                    tone = skinFragment.fathersSkin;
                if(Build.VERSION_CODES.LOLLIPOP<=Build.VERSION.SDK_INT)
                    animationAction.moving(getSelectedSkinView(context, grid, tone));

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Does the same clean-up as the pass button, then gives the parent's
                        // button the stored tone's image and name.
                        animationAction.removeTempView(upperLayout, viewToDo);
                        if (goneObjects != null)
                            for (int i=0; i<goneObjects.length;i++) {
                                goneObjects[i].setVisibility(View.VISIBLE);
                            }
                        if (visibleObjects != null)
                            for (int i=0; i<visibleObjects.length;i++) {
                                visibleObjects[i].setVisibility(View.VISIBLE);
                            }
                        Drawable toneDrawable = getDrawableByColor(context, tone, skinFragment.mode);
                        radioButton.setButtonDrawable(toneDrawable);
                        String title=getStringColor(context, tone);
                        if(title!=null) {
                            radioButton.setText(title + "\n");
                        } else radioButton.setText("");
                        statData.correctWidth(context, radioButton,(int)(eyesFragment.display_sizes[0]/3f));

                        setStart();

                        // Moves on to whichever parent is still unset. After the mother's choice
                        // with fathersSkin at -1, the result tab is disabled, the done button
                        // hidden, and the father's gallery opened. With both tones set, the result
                        // tab is enabled and the done button shown.
                        if(mode==mother && -1f==fathersSkin) {
                            mainView.findViewById(R.id.prop_result).setEnabled(false);
                            animationAction.setVisibility(QuiVentur.fab_done, View.GONE);
                            rbFather.performClick();
                        } else if(father == mode && -1f==mothersSkin){
                            mainView.findViewById(R.id.prop_result).setEnabled(false);
                            animationAction.setVisibility(QuiVentur.fab_done, View.GONE);
                            rbMother.performClick();
                        } else if(-1f<mothersSkin && -1f<fathersSkin){
                            mainView.findViewById(R.id.prop_result).setEnabled(true);
                            animationAction.setVisibility(QuiVentur.fab_done, View.VISIBLE);
                        }
                    }
                }, 500);
            }

        });
        return viewToDo; // return View Parameter
    }

    /**
     * Returns the row totals of a new table from getAllTonePrs, that is the share of each group.
     * Shares are stored to two decimals, so totals are approximate: mother 1.1 with father 1.1
     * sums to 99.97 over all cells. Callers round before testing for 100.
     */
    private float[] getOnlyPrs(){
        float[][] prs=getAllTonePrs();
        float[] return_val={0,0,0,0};
        for(int i=0; i<prs.length;i++) {
            float sum=0;
            for(int j=0; j<prs[i].length;j++) {
                sum += prs[i][j];
            }
            return_val[i]=sum;
        }
        // When rows 2 and 3 together round to 100, their total moves into row 2, so a child
        // certain to be dark or black is reported as the dark group. Example: mother 2.3 and
        // father 3.0 give row totals {0, 0, 0, 100}, which fold to {0, 0, 100, 0}.
        if(100==Math.round(return_val[2]+ return_val[3])){
            return_val[2]=100f;
            return_val[3]=0f;
        }
        return return_val;
    }

    /**
     * Lookup table of the child's tone shares in percent for each pair of parent codes. Each call
     * returns a new 4-row array with 3, 3, 3 and 1 cells, keyed by exact == on mothersSkin and
     * then fathersSkin, and cells a branch does not set stay 0. A mother code not in the table,
     * including unset -1, gives an all-zero table. In each mother block the final else covers
     * every father code not tested before it, including 3.0 and unset -1.
     */
    private float[][] getAllTonePrs(){
        float tempPrs[][];
        float [] row0={0,0,0};
        float [] row1={0,0,0};
        float [] row2={0,0,0};
        float [] row3={0};
        // The row lengths 3, 3, 3, 1 match toneCode: rows 0 to 2 hold codes x.1 to x.3 and row 3
        // holds only 3.0. Every reader loops over each row's own length.
        tempPrs=new float[][] {row0, row1, row2, row3};

        // Example: mother 0.1 with father 0.2 splits 50/50 between porcelain [0][0] and rosy pale
        // [0][1].
        if(0.1f==mothersSkin) {
            if (0.1f == fathersSkin){
                tempPrs[0][0] = 100.0f;
            } else
                if (0.2f == fathersSkin){
                tempPrs[0][0] = 50.0f;
                tempPrs[0][1] = 50.0f;
            } else
                    if (0.3f == fathersSkin) {
                tempPrs[0][0] = 50.0f;
                tempPrs[0][1] = 0.0f;
                tempPrs[0][2] = 50.0f;
            } else
                        if (1.1f == fathersSkin){
                tempPrs[0][0] = 16.66f;
                tempPrs[0][1] = 33.33f;
                tempPrs[0][2] = 33.33f;// f- f
                tempPrs[1][0] = 16.66f;// f- m
            } else
                            if (1.2f == fathersSkin) {
                tempPrs[0][0] = 16.66f;
                tempPrs[0][1] = 0.0f;
                tempPrs[0][2] = 66.66f;// f- f
                tempPrs[1][0] = 0.0f;// f- m
                tempPrs[1][1] = 16.66f;// f- m
            } else
                                if (1.3f == fathersSkin) {
                tempPrs[0][0] = 0.0f;
                tempPrs[0][1] = 16.66f;
                tempPrs[0][2] = 33.33f;// f- f
                tempPrs[1][0] = 33.33f;// f- m
                tempPrs[1][1] = 16.66f;// f- m
            } else
                                    if (2.1f == fathersSkin) {
                tempPrs[0][2] = 50.0f;
                tempPrs[1][0] = 0.0f;// f- m
                tempPrs[1][1] = 50.0f;// f- m
            } else
                                        if (2.2f == fathersSkin) {
                tempPrs[1][0] = 50.0f;// f- m
                tempPrs[1][1] = 50.0f;// f- m
                tempPrs[1][2] = 0.0f;// f- m
            } else {
                                            tempPrs[1][0] = 0.0f;// f- m
                                            tempPrs[1][1] = 100.0f;// f- m
                                            tempPrs[1][2] = 0.0f;// f- m
                                        }
        } else
            if(0.2f==mothersSkin) {
                if (0.1f == fathersSkin) {
                    tempPrs[0][0] = 50.0f;
                    tempPrs[0][1] = 50.0f;
                } else
                    if (0.2f == fathersSkin) {
                    tempPrs[0][0] = 25.0f;
                    tempPrs[0][1] = 50.0f;
                    tempPrs[0][2] = 25.0f;
                } else
                        if (0.3f == fathersSkin) {
                    tempPrs[0][0] = 25.0f;
                    tempPrs[0][1] = 25.0f;
                    tempPrs[0][2] = 25.0f;// f- f
                    tempPrs[1][0] = 25.0f;// f- m
                } else
                            if (1.1f == fathersSkin) {
                    tempPrs[0][0] = 8.33f;
                    tempPrs[0][1] = 25.0f;
                    tempPrs[0][2] = 33.33f;// f- f
                    tempPrs[1][0] = 25.0f;// f- m
                    tempPrs[1][1] = 8.33f;// f- m
                } else
                                if (1.2f == fathersSkin) {
                    tempPrs[0][0] = 8.33f;
                    tempPrs[0][1] = 8.33f;
                    tempPrs[0][2] = 33.33f;// f- f
                    tempPrs[1][0] = 33.33f;// f- m
                    tempPrs[1][1] = 8.33f;// f- m
                    tempPrs[1][2] = 8.33f;// f- m
                } else
                                    if (1.3f == fathersSkin) {
                    tempPrs[0][0] = 0.0f;
                    tempPrs[0][1] = 8.33f;
                    tempPrs[0][2] = 25.0f;// f- f
                    tempPrs[1][0] = 33.33f;// f- m
                    tempPrs[1][1] = 25.0f;// f- m
                    tempPrs[1][2] = 8.33f;// f- m
                } else
                                        if (2.1f == fathersSkin) {
                    tempPrs[0][0] = 0.0f;
                    tempPrs[0][1] = 0.0f;
                    tempPrs[0][2] = 25.0f;// f- f
                    tempPrs[1][0] = 25.0f;// f- m
                    tempPrs[1][1] = 25.0f;// f- m
                    tempPrs[1][2] = 25.0f;// f- m
                } else
                                            if (2.2f == fathersSkin) {
                    tempPrs[1][0] = 25.0f;// f- m
                    tempPrs[1][1] = 50.0f;// f- m
                    tempPrs[1][2] = 25.0f;// f- m
                } else {
                    tempPrs[1][0] = 0.0f;// f- m
                    tempPrs[1][1] = 50.0f;// f- m
                    tempPrs[1][2] = 50.0f;// f- m
                }
            } else
                if(0.3f==mothersSkin) {
                    // From this block on, father 2.3 has a branch of its own, and the final else
                    // covers 3.0 and unset -1.
                    if (0.1f == fathersSkin) {
                        tempPrs[0][0] = 50.0f;
                        tempPrs[0][1] = 0.0f;
                        tempPrs[0][2] = 50.0f;
                    } else
                        if (0.2f == fathersSkin){
                            tempPrs[0][0] = 25.0f;
                            tempPrs[0][1] = 25.0f;
                            tempPrs[0][2] = 25.0f;// f- f
                            tempPrs[1][0] = 25.0f;// f- m
                        } else
                            if (0.3f == fathersSkin) {
                                tempPrs[0][0] = 25.0f;
                                tempPrs[0][1] = 0.0f;
                                tempPrs[0][2] = 50.0f;// f- f
                                tempPrs[1][1] = 25.0f;
                            } else
                                if (1.1f == fathersSkin) {
                                    tempPrs[0][0] = 8.33f;
                                    tempPrs[0][1] = 16.66f;
                                    tempPrs[0][2] = 25.0f;// f- f
                                    tempPrs[1][0] = 25.0f;// f- m
                                    tempPrs[1][1] = 16.66f;// f- m
                                    tempPrs[1][2] = 8.33f;// f- m
                                } else
                                    if (1.2f == fathersSkin) {
                                        tempPrs[0][0] = 8.33f;
                                        tempPrs[0][1] = 0.0f;
                                        tempPrs[0][2] = 41.66f;// f- f
                                        tempPrs[1][0] = 0.0f;// f- m
                                        tempPrs[1][1] = 41.66f;// f- m
                                        tempPrs[1][2] = 0.0f;// f- m
                                        tempPrs[2][0] = 8.33f;
                                    } else
                                        if (1.3f == fathersSkin) {
                                            tempPrs[0][0] = 0.0f;
                                            tempPrs[0][1] = 8.33f;
                                            tempPrs[0][2] = 16.66f;// f- f
                                            tempPrs[1][0] = 25.0f;// f- m
                                            tempPrs[1][1] = 25.0f;// f- m
                                            tempPrs[1][2] = 16.66f;// f- f
                                            tempPrs[2][0] = 8.33f;
                                        } else
                                            if (2.1f == fathersSkin) {
                                                tempPrs[0][0] = 0.0f;
                                                tempPrs[0][1] = 0.0f;
                                                tempPrs[0][2] = 25.0f;// f- f
                                                tempPrs[1][0] = 0.0f;// f- m
                                                tempPrs[1][1] = 50.0f;// f- m
                                                tempPrs[1][2] = 0.0f;// f- m
                                                tempPrs[2][0] = 25.0f;
                                            } else
                                                if (2.2f == fathersSkin) {
                                                    tempPrs[1][0] = 25.0f;// f- m
                                                    tempPrs[1][1] = 25.0f;// f- m
                                                    tempPrs[1][2] = 25.0f;// f- f
                                                    tempPrs[2][0] = 25.0f;
                                                } else
                                                    if (2.3f == fathersSkin) {
                                                        tempPrs[1][0] = 0.0f;// f- m
                                                        tempPrs[1][1] = 50.0f;// f- m
                                                        tempPrs[1][2] = 0.0f;// f- m
                                                        tempPrs[2][0] = 50.0f;
                                                    } else {
                                                        tempPrs[1][0] = 0.0f;// f- m
                                                        tempPrs[1][1] = 50.0f;
                                                        tempPrs[1][2] = 0.0f;
                                                        tempPrs[2][0] = 50.0f;
                                                    }
                } else
                    if (1.1f == mothersSkin) {
                        if (0.1f == fathersSkin){
                            tempPrs[0][0] = 16.66f;
                            tempPrs[0][1] = 33.33f;
                            tempPrs[0][2] = 33.33f;// f- f
                            tempPrs[1][0] = 16.66f;// f- m
                        } else
                            if (0.2f == fathersSkin) {
                                tempPrs[0][0] = 8.33f;
                                tempPrs[0][1] = 25.0f;
                                tempPrs[0][2] = 33.33f;// f- f
                                tempPrs[1][0] = 25.0f;// f- m
                                tempPrs[1][1] = 8.33f;// f- m
                            } else
                                if (0.3f == fathersSkin) {
                                    tempPrs[0][0] = 8.33f;
                                    tempPrs[0][1] = 16.66f;
                                    tempPrs[0][2] = 25.0f;// f- f
                                    tempPrs[1][0] = 25.0f;// f- m
                                    tempPrs[1][1] = 16.66f;// f- m
                                    tempPrs[1][2] = 8.33f;// f- m
                                } else
                                    if (1.1f == fathersSkin) {
                                        tempPrs[0][0] = 2.77f;
                                        tempPrs[0][1] = 11.11f;
                                        tempPrs[0][2] = 22.22f;// f- f
                                        tempPrs[1][0] = 27.77f;// f- m
                                        tempPrs[1][1] = 22.22f;// f- m
                                        tempPrs[1][2] = 11.11f;// f- f
                                        tempPrs[2][0] = 2.77f;
                                    } else
                                        if (1.2f == fathersSkin) {
                                            tempPrs[0][0] = 2.77f;
                                            tempPrs[0][1] = 5.55f;
                                            tempPrs[0][2] = 16.66f;// f- f
                                            tempPrs[1][0] = 25.0f;// f- m
                                            tempPrs[1][1] = 25.0f;// f- m
                                            tempPrs[1][2] = 16.66f;// f- f
                                            tempPrs[2][0] = 5.55f;
                                            tempPrs[2][1] = 2.77f;
                                        } else
                                            if (1.3f == fathersSkin) {
                                                tempPrs[0][0] = 0.0f;
                                                tempPrs[0][1] = 2.77f;
                                                tempPrs[0][2] = 11.11f;// f- f
                                                tempPrs[1][0] = 22.22f;// f- m
                                                tempPrs[1][1] = 27.77f;// f- m
                                                tempPrs[1][2] = 22.22f;// f- f
                                                tempPrs[2][0] = 11.11f;
                                                tempPrs[2][1] = 2.77f;
                                            } else
                                                if (2.1f == fathersSkin) {
                                                    tempPrs[0][0] = 0.0f;
                                                    tempPrs[0][1] = 0.0f;
                                                    tempPrs[0][2] = 8.33f;// f- f
                                                    tempPrs[1][0] = 16.66f;// f- m
                                                    tempPrs[1][1] = 25.0f;// f- m
                                                    tempPrs[1][2] = 25.0f;// f- f
                                                    tempPrs[2][0] = 16.66f;
                                                    tempPrs[2][1] = 8.33f;
                                                } else
                                                    if (2.2f == fathersSkin) {
                                                        tempPrs[1][0] = 8.33f;// f- m
                                                        tempPrs[1][1] = 25.0f;// f- m
                                                        tempPrs[1][2] = 33.33f;// f- f
                                                        tempPrs[2][0] = 25.0f;
                                                        tempPrs[2][1] = 8.33f;
                                                    } else
                                                        if (2.3f == fathersSkin) {
                                                            tempPrs[1][0] = 0.0f;// f- m
                                                            tempPrs[1][1] = 16.66f;// f- m
                                                            tempPrs[1][2] = 33.33f;// f- f
                                                            tempPrs[2][0] = 33.33f;
                                                            tempPrs[2][1] = 16.66f;
                                                        } else {
                                                            tempPrs[1][0] = 0.0f;
                                                            tempPrs[1][1] = 16.66f;// f- m
                                                            tempPrs[1][2] = 33.33f;// f- f
                                                            tempPrs[2][0] = 33.33f;
                                                            tempPrs[2][1] = 16.66f;
                                                        }
                    } else
                        if (1.2f == mothersSkin) {
                            if (0.1f == fathersSkin) {
                                tempPrs[0][0] = 16.66f;
                                tempPrs[0][1] = 0.0f;
                                tempPrs[0][2] = 66.66f;// f- f
                                tempPrs[1][0] = 0.0f;// f- m
                                tempPrs[1][1] = 16.66f;// f- f
                            }
                            else
                                if (0.2f == fathersSkin) {
                                    tempPrs[0][0] = 8.33f;
                                    tempPrs[0][1] = 8.33f;
                                    tempPrs[0][2] = 33.33f;// f- f
                                    tempPrs[1][0] = 33.33f;// f- m
                                    tempPrs[1][1] = 8.33f;// f- m
                                    tempPrs[1][2] = 8.33f;// f- m
                                } else {
                                    if (0.3f == fathersSkin) {
                                        tempPrs[0][0] = 8.33f;
                                        tempPrs[0][1] = 0.0f;
                                        tempPrs[0][2] = 41.66f;// f- f
                                        tempPrs[1][0] = 0.0f;// f- m
                                        tempPrs[1][1] = 41.66f;// f- m
                                        tempPrs[1][2] = 0.0f;// f- m
                                        tempPrs[2][0] = 8.33f;
                                    } else
                                        if (1.1f == fathersSkin) {
                                            tempPrs[0][0] = 2.77f;
                                            tempPrs[0][1] = 5.55f;
                                            tempPrs[0][2] = 16.66f;// f- f
                                            tempPrs[1][0] = 25.0f;// f- m
                                            tempPrs[1][1] = 25.0f;// f- m
                                            tempPrs[1][2] = 16.66f;// f- f
                                            tempPrs[2][0] = 5.55f;
                                            tempPrs[2][1] = 2.77f;
                                        } else
                                            if (1.2f == fathersSkin) {
                                                tempPrs[0][0] = 2.77f;
                                                tempPrs[0][1] = 0.0f;
                                                tempPrs[0][2] = 22.22f;// f- f
                                                tempPrs[1][0] = 0.0f;// f- m
                                                tempPrs[1][1] = 50.0f;// f- m
                                                tempPrs[1][2] = 0.0f;// f- f
                                                tempPrs[2][0] = 22.22f;
                                                tempPrs[2][1] = 0.0f;
                                                tempPrs[2][2] = 2.77f;
                                            } else
                                                if (1.3f == fathersSkin) {
                                                    tempPrs[0][0] = 0.0f;
                                                    tempPrs[0][1] = 2.77f;
                                                    tempPrs[0][2] = 5.55f;// f- f
                                                    tempPrs[1][0] = 16.66f;// f- m
                                                    tempPrs[1][1] = 25.0f;// f- m
                                                    tempPrs[1][2] = 25.0f;// f- f
                                                    tempPrs[2][0] = 16.66f;
                                                    tempPrs[2][1] = 5.55f;
                                                    tempPrs[2][2] = 2.77f;
                                                } else {
                                                    if (2.1f == fathersSkin) {
                                                        tempPrs[0][0] = 0.0f;
                                                        tempPrs[0][1] = 0.0f;
                                                        tempPrs[0][2] = 8.33f;// f- f
                                                        tempPrs[1][0] = 0.0f;// f- m
                                                        tempPrs[1][1] = 41.66f;// f- m
                                                        tempPrs[1][2] = 0.0f;// f- f
                                                        tempPrs[2][0] = 41.66f;
                                                        tempPrs[2][1] = 0.0f;
                                                        tempPrs[2][2] = 0.0f;
                                                        tempPrs[3][0] = 8.33f;
                                                    } else
                                                        if (2.2f == fathersSkin) {
                                                            tempPrs[1][0] = 8.33f;// f- m
                                                            tempPrs[1][1] = 8.33f;// f- m
                                                            tempPrs[1][2] = 33.33f;// f- f
                                                            tempPrs[2][0] = 33.33f;
                                                            tempPrs[2][1] = 8.33f;
                                                            tempPrs[2][2] = 8.33f;
                                                        } else
                                                            if (2.3f == fathersSkin) {
                                                                tempPrs[1][0] = 0.0f;// f- m
                                                                tempPrs[1][1] = 16.66f;// f- m
                                                                tempPrs[1][2] = 0.0f;// f- f
                                                                tempPrs[2][0] = 66.66f;
                                                                tempPrs[2][1] = 0.0f;
                                                                tempPrs[2][2] = 16.66f;
                                                            } else {
                                                                tempPrs[1][0] = 0.0f;
                                                                tempPrs[1][1] = 16.66f;// f- m
                                                                tempPrs[1][2] = 0.0f;// f- f
                                                                tempPrs[2][0] = 66.66f;
                                                                tempPrs[2][1] = 0.0f;
                                                                tempPrs[2][2] = 0.0f;
                                                                tempPrs[3][0] = 16.66f;// f- m
                                                            }
                                            }
                            }
                        } else
                            if (1.3f == mothersSkin) {
                                if (0.1f == fathersSkin) {
                                    tempPrs[0][0] = 0.0f;
                                    tempPrs[0][1] = 16.66f;
                                    tempPrs[0][2] = 33.33f;// f- f
                                    tempPrs[1][0] = 33.33f;// f- m
                                    tempPrs[1][1] = 16.66f;// f- f
                                }
                                else
                                    if (0.2f == fathersSkin) {
                                        tempPrs[0][0] = 0.0f;
                                        tempPrs[0][1] = 8.33f;
                                        tempPrs[0][2] = 25.0f;// f- f
                                        tempPrs[1][0] = 33.33f;// f- m
                                        tempPrs[1][1] = 25.0f;// f- m
                                        tempPrs[1][2] = 8.33f;// f- f
                                    } else {
                                        if (0.3f == fathersSkin) {
                                            tempPrs[0][0] = 0.0f;
                                            tempPrs[0][1] = 8.33f;
                                            tempPrs[0][2] = 16.66f;// f- f
                                            tempPrs[1][0] = 25.0f;// f- m
                                            tempPrs[1][1] = 25.0f;// f- m
                                            tempPrs[1][2] = 16.66f;// f- f
                                            tempPrs[2][0] = 8.33f;
                                        } else
                                            if (1.1f == fathersSkin) {
                                                tempPrs[0][0] = 0.0f;
                                                tempPrs[0][1] = 2.77f;
                                                tempPrs[0][2] = 11.11f;// f- f
                                                tempPrs[1][0] = 22.22f;// f- m
                                                tempPrs[1][1] = 27.77f;// f- m
                                                tempPrs[1][2] = 22.22f;// f- f
                                                tempPrs[2][0] = 11.11f;
                                                tempPrs[2][1] = 2.77f;
                                            } else
                                                if (1.2f == fathersSkin) {
                                                    tempPrs[0][0] = 0.0f;
                                                    tempPrs[0][1] = 2.77f;
                                                    tempPrs[0][2] = 5.55f;// f- f
                                                    tempPrs[1][0] = 16.66f;// f- m
                                                    tempPrs[1][1] = 25.0f;// f- m
                                                    tempPrs[1][2] = 25.0f;// f- f
                                                    tempPrs[2][0] = 16.66f;
                                                    tempPrs[2][1] = 5.55f;
                                                    tempPrs[2][2] = 2.77f;
                                                } else
                                                    if (1.3f == fathersSkin) {
                                                        tempPrs[0][0] = 0.0f;
                                                        tempPrs[0][1] = 0.0f;
                                                        tempPrs[0][2] = 2.77f;// f- f
                                                        tempPrs[1][0] = 11.11f;// f- m
                                                        tempPrs[1][1] = 22.22f;// f- m
                                                        tempPrs[1][2] = 27.77f;// f- f
                                                        tempPrs[2][0] = 22.22f;
                                                        tempPrs[2][1] = 11.11f;
                                                        tempPrs[2][2] = 2.77f;
                                                    } else {
                                                        if (2.1f == fathersSkin) {
                                                            tempPrs[1][0] = 8.33f;// f- m
                                                            tempPrs[1][1] = 16.66f;// f- m
                                                            tempPrs[1][2] = 25.0f;// f- f
                                                            tempPrs[2][0] = 25.0f;
                                                            tempPrs[2][1] = 16.66f;
                                                            tempPrs[2][2] = 8.33f;
                                                        } else
                                                            if (2.2f == fathersSkin) {
                                                                tempPrs[1][0] = 0.0f;// f- m
                                                                tempPrs[1][1] = 8.33f;// f- m
                                                                tempPrs[1][2] = 25.0f;// f- f
                                                                tempPrs[2][0] = 33.33f;
                                                                tempPrs[2][1] = 25.0f;
                                                                tempPrs[2][2] = 8.33f;
                                                            } else
                                                                if (2.3f == fathersSkin) {
                                                                    tempPrs[1][0] = 0.0f;// f- m
                                                                    tempPrs[1][1] = 0.0f;// f- m
                                                                    tempPrs[1][2] = 16.66f;// f- f
                                                                    tempPrs[2][0] = 33.33f;
                                                                    tempPrs[2][1] = 33.33f;
                                                                    tempPrs[2][2] = 16.66f;
                                                                } else {
                                                                    tempPrs[1][0] = 0.0f;
                                                                    tempPrs[1][1] = 0.0f;
                                                                    tempPrs[1][2] = 16.66f;// f- m
                                                                    tempPrs[2][0] = 33.33f;
                                                                    tempPrs[2][1] = 33.33f;
                                                                    tempPrs[2][2] = 0.0f;
                                                                    tempPrs[3][0] = 16.66f;// f- m
                                                                }

                                                    }
                                    }
                            } else
                                if (2.1f == mothersSkin) {
                                    if (0.1f == fathersSkin){
                                        tempPrs[0][2] = 50.0f;
                                        tempPrs[1][0] = 0.0f;
                                        tempPrs[1][1] = 50.0f;
                                    } else {
                                        if (0.2f == fathersSkin) {
                                            tempPrs[0][0] = 0.0f;
                                            tempPrs[0][1] = 0.0f;
                                            tempPrs[0][2] = 25.0f;// f- f
                                            tempPrs[1][0] = 25.0f;// f- m
                                            tempPrs[1][1] = 25.0f;// f- f
                                            tempPrs[1][2] = 25.0f;// f- f
                                        } else
                                            if (0.3f == fathersSkin) {
                                                tempPrs[0][0] = 0.0f;
                                                tempPrs[0][1] = 0.0f;
                                                tempPrs[0][2] = 25.0f;// f- f
                                                tempPrs[1][0] = 0.0f;// f- m
                                                tempPrs[1][1] = 50.0f;// f- m
                                                tempPrs[1][2] = 0.0f;// f- f
                                                tempPrs[2][0] = 25.0f;
                                            } else
                                                if (1.1f == fathersSkin) {
                                                    tempPrs[0][0] = 0.0f;
                                                    tempPrs[0][1] = 0.0f;
                                                    tempPrs[0][2] = 8.33f;// f- f
                                                    tempPrs[1][0] = 16.66f;// f- m
                                                    tempPrs[1][1] = 25.0f;// f- m
                                                    tempPrs[1][2] = 25.0f;// f- f
                                                    tempPrs[2][0] = 16.66f;
                                                    tempPrs[2][1] = 8.33f;
                                                } else
                                                    if (1.2f == fathersSkin) {
                                                        tempPrs[0][0] = 0.0f;
                                                        tempPrs[0][1] = 0.0f;
                                                        tempPrs[0][2] = 8.33f;// f- f
                                                        tempPrs[1][0] = 0.0f;// f- m
                                                        tempPrs[1][1] = 41.66f;// f- m
                                                        tempPrs[1][2] = 0.0f;// f- f
                                                        tempPrs[2][0] = 41.66f;
                                                        tempPrs[2][1] = 0.0f;
                                                        tempPrs[2][2] = 0.0f;
                                                        tempPrs[3][0] = 8.33f;
                                                    } else
                                                        if (1.3f == fathersSkin) {
                                                            tempPrs[1][0] = 8.33f;// f- m
                                                            tempPrs[1][1] = 16.66f;// f- m
                                                            tempPrs[1][2] = 25.0f;// f- f
                                                            tempPrs[2][0] = 25.0f;
                                                            tempPrs[2][1] = 16.66f;
                                                            tempPrs[2][2] = 8.33f;
                                                        } else
                                                            if (2.1f == fathersSkin) {
                                                                tempPrs[1][0] = 0.0f;// f- m
                                                                tempPrs[1][1] = 25.0f;// f- m
                                                                tempPrs[1][2] = 0.0f;// f- f
                                                                tempPrs[2][0] = 50.0f;
                                                                tempPrs[2][1] = 0.0f;
                                                                tempPrs[2][2] = 0.0f;
                                                                tempPrs[3][0] = 25.0f;
                                                            } else
                                                                if (2.2f == fathersSkin) {
                                                                    tempPrs[1][2] = 25.0f;
                                                                    tempPrs[2][0] = 25.0f;
                                                                    tempPrs[2][1] = 25.0f;
                                                                    tempPrs[2][2] = 25.0f;
                                                                } else
                                                                    if (2.3f == fathersSkin) {
                                                                        tempPrs[2][0] = 50.0f;
                                                                        tempPrs[2][1] = 0.0f;
                                                                        tempPrs[2][2] = 50.0f;
                                                                    } else {
                                                                        tempPrs[2][0] = 50.0f;
                                                                        tempPrs[3][0] = 50.0f;// f- m
                                                                    }
                                    }
                                } else
                                    if (2.2f == mothersSkin) {
                                        if (0.1f == fathersSkin){
                                            tempPrs[1][0] = 50.0f;// f- m
                                            tempPrs[1][1] = 50.0f;// f- m
                                            tempPrs[1][2] = 0.0f;// f- m
                                        } else {
                                            if (0.2f == fathersSkin) {
                                                tempPrs[1][0] = 25.0f;// f- m
                                                tempPrs[1][1] = 50.0f;// f- m
                                                tempPrs[1][2] = 25.0f;// f- m
                                            } else
                                                if (0.3f == fathersSkin) {
                                                    tempPrs[1][0] = 25.0f;// f- m
                                                    tempPrs[1][1] = 25.0f;// f- m
                                                    tempPrs[1][2] = 25.0f;// f- f
                                                    tempPrs[2][0] = 25.0f;
                                                } else
                                                    if (1.1f == fathersSkin) {
                                                        tempPrs[1][0] = 8.33f;// f- m
                                                        tempPrs[1][1] = 25.0f;// f- m
                                                        tempPrs[1][2] = 33.33f;// f- f
                                                        tempPrs[2][0] = 25.0f;
                                                        tempPrs[2][1] = 8.33f;
                                                    } else
                                                        if (1.2f == fathersSkin) {
                                                            tempPrs[1][0] = 8.33f;// f- m
                                                            tempPrs[1][1] = 8.33f;// f- m
                                                            tempPrs[1][2] = 33.33f;// f- f
                                                            tempPrs[2][0] = 33.33f;
                                                            tempPrs[2][1] = 8.33f;
                                                            tempPrs[2][2] = 8.33f;
                                                        } else
                                                            if (1.3f == fathersSkin) {
                                                                tempPrs[1][0] = 0.0f;// f- m
                                                                tempPrs[1][1] = 8.33f;// f- m
                                                                tempPrs[1][2] = 25.0f;// f- f
                                                                tempPrs[2][0] = 33.33f;
                                                                tempPrs[2][1] = 25.0f;
                                                                tempPrs[2][2] = 8.33f;
                                                            } else
                                                                if (2.1f == fathersSkin) {
                                                                    tempPrs[1][2] = 25.0f;// f- m
                                                                    tempPrs[2][0] = 25.0f;
                                                                    tempPrs[2][1] = 25.0f;
                                                                    tempPrs[2][2] = 25.0f;
                                                                } else
                                                                    if (2.2f == fathersSkin) {
                                                                        tempPrs[2][0] = 25.0f;
                                                                        tempPrs[2][1] = 50.0f;
                                                                        tempPrs[2][2] = 25.0f;
                                                                    } else
                                                                        if (2.3f == fathersSkin) {
                                                                            tempPrs[2][0] = 0.0f;
                                                                            tempPrs[2][1] = 50.0f;
                                                                            tempPrs[2][2] = 50.0f;
                                                                        } else {
                                                                            tempPrs[2][0] = 0.0f;
                                                                            tempPrs[2][1] = 50.0f;
                                                                            tempPrs[2][2] = 0.0f;
                                                                            tempPrs[3][0] = 50.0f;
                                                                        }

                                        }
                                    } else
                                        if (2.3f == mothersSkin) {
                                            if (0.1f == fathersSkin){
                                                tempPrs[1][0] = 0.0f;// f- m
                                                tempPrs[1][1] = 100.0f;// f- m
                                                tempPrs[1][2] = 0.0f;// f- m
                                            } else {
                                                if (0.2f == fathersSkin) {
                                                    tempPrs[1][0] = 0.0f;// f- m
                                                    tempPrs[1][1] = 50.0f;// f- m
                                                    tempPrs[1][2] = 50.0f;// f- m
                                                } else
                                                    if (0.3f == fathersSkin) {
                                                        tempPrs[1][0] = 0.0f;// f- m
                                                        tempPrs[1][1] = 50.0f;// f- m
                                                        tempPrs[1][2] = 0.0f;// f- f
                                                        tempPrs[2][0] = 50.0f;
                                                    } else
                                                        if (1.1f == fathersSkin) {
                                                            tempPrs[1][0] = 0.0f;// f- m
                                                            tempPrs[1][1] = 16.66f;// f- m
                                                            tempPrs[1][2] = 33.33f;// f- f
                                                            tempPrs[2][0] = 33.33f;
                                                            tempPrs[2][1] = 16.66f;
                                                        } else
                                                            if (1.2f == fathersSkin) {
                                                                tempPrs[1][0] = 0.0f;// f- m
                                                                tempPrs[1][1] = 16.66f;// f- m
                                                                tempPrs[1][2] = 0.0f;// f- f
                                                                tempPrs[2][0] = 66.66f;
                                                                tempPrs[2][1] = 0.0f;
                                                                tempPrs[2][2] = 16.66f;
                                                            } else
                                                                if (1.3f == fathersSkin) {
                                                                    tempPrs[1][0] = 0.0f;// f- m
                                                                    tempPrs[1][1] = 0.0f;// f- m
                                                                    tempPrs[1][2] = 16.66f;// f- f
                                                                    tempPrs[2][0] = 33.33f;
                                                                    tempPrs[2][1] = 33.33f;
                                                                    tempPrs[2][2] = 16.66f;
                                                                } else
                                                                    if (2.1f == fathersSkin) {
                                                                        tempPrs[2][0] = 50.0f;
                                                                        tempPrs[2][1] = 0.0f;
                                                                        tempPrs[2][2] = 50.0f;
                                                                    } else
                                                                        if (2.2f == fathersSkin) {
                                                                            tempPrs[2][0] = 0.0f;
                                                                            tempPrs[2][1] = 50.0f;
                                                                            tempPrs[2][2] = 50.0f;
                                                                        } else
                                                                            if (2.3f == fathersSkin) {
                                                                                tempPrs[2][2] = 100.0f;
                                                                            } else {
                                                                                tempPrs[3][0] = 100.0f;
                                                                            }
                                        }
                                    } else {
                                        // For a black mother several branches fill the black cell
                                        // [3][0]. For example, father 1.2 gives 16.66 at 1.2,
                                        // 66.66 at 2.1 and 16.66 at 3.0.
                                        if(3.0f==mothersSkin) {
                                            if (0.1f == fathersSkin){
                                                tempPrs[1][0] = 0.0f;// f- m
                                                tempPrs[1][1] = 100.0f;// f- m
                                                tempPrs[1][2] = 0.0f;// f- m
                                            } else
                                                if (0.2f == fathersSkin) {
                                                    tempPrs[1][0] = 0.0f;// f- m
                                                    tempPrs[1][1] = 50.0f;// f- m
                                                    tempPrs[1][2] = 50.0f;// f- m
                                                } else
                                                    if (0.3f == fathersSkin) {
                                                        tempPrs[1][0] = 0.0f;// f- m
                                                        tempPrs[1][1] = 50.0f;// f- m
                                                        tempPrs[1][2] = 0.0f;// f- f
                                                        tempPrs[2][0] = 50.0f;
                                                    } else
                                                        if (1.1f == fathersSkin) {
                                                            tempPrs[1][0] = 0.0f;// f- m
                                                            tempPrs[1][1] = 16.66f;// f- m
                                                            tempPrs[1][2] = 33.33f;// f- f
                                                            tempPrs[2][0] = 33.33f;
                                                            tempPrs[2][1] = 16.66f;
                                                        } else
                                                            if (1.2f == fathersSkin) {
                                                                tempPrs[1][0] = 0.0f;// f- m
                                                                tempPrs[1][1] = 16.66f;// f- m
                                                                tempPrs[1][2] = 0.0f;// f- f
                                                                tempPrs[2][0] = 66.66f;
                                                                tempPrs[2][1] = 0.0f;
                                                                tempPrs[3][0] = 16.66f;
                                                            } else
                                                                if (1.3f == fathersSkin) {
                                                                    tempPrs[1][0] = 0.0f;// f- m
                                                                    tempPrs[1][1] = 0.0f;// f- m
                                                                    tempPrs[1][2] = 16.66f;// f- f
                                                                    tempPrs[2][0] = 33.33f;
                                                                    tempPrs[2][1] = 33.33f;
                                                                    tempPrs[3][0] = 16.66f;
                                                                } else
                                                                    if (2.1f == fathersSkin) {
                                                                        tempPrs[2][0] = 50.0f;
                                                                        tempPrs[2][1] = 0.0f;
                                                                        tempPrs[3][0] = 50.0f;
                                                                    } else
                                                                        if (2.2f == fathersSkin) {
                                                                            tempPrs[2][0] = 0.0f;
                                                                            tempPrs[2][1] = 50.0f;
                                                                            tempPrs[3][0] = 50.0f;
                                                                        } else
                                                                            if (2.3f == fathersSkin) {
                                                                                tempPrs[2][2] = 100.0f;
                                                                            } else {
                                                                                tempPrs[3][0] = 100.0f;
                                                                            }

                                        }
                                    }

        return tempPrs;
    }

    /**
     * Draws a diagram into a square ARGB_8888 bitmap whose side is three quarters of the display
     * width, for example 810 for a display 1080 wide. Returns null when that width is not
     * positive.
     */
    private Bitmap getChartSkin(Context context){
        int displayWidth = (int)(statData.getDisplaySizes(context)[0]*3f/4f);
        int displayHeight= displayWidth;

        if(0<displayWidth && 0<displayHeight){
            diagram mDiagram=new diagram(context, 0f, 3.4f, 1);
            Bitmap bitmapChart = Bitmap.createBitmap(displayHeight, displayHeight, Bitmap.Config.ARGB_8888);
            Canvas mCanvas = new Canvas(bitmapChart);
            mDiagram.draw(mCanvas);
            mCanvas.save();
            return bitmapChart;
        } else return null;
    }

    /**
     * Tone code: row index plus tenths for the position within the row, so i=1, j=2 gives 1.3;
     * row 3 gives 3.0.
     */
    private static float toneCode(int i, int j){
        // The sum is formed in double and then cast to float, which gives the float nearest to,
        // for example, 1.3. That is the same value as the literal 1.3f, so == against the tone
        // constants and the parent tones holds.
        return 3==i? 3f : (float)(i + (j+1)*0.1);
    }

    /**
     * Lists {code, share} for every non-zero cell of childSkin except mostProbableColor, ordered
     * by falling share. childSkin must not be null.
     */
    private List<float[]> getOrderedArray(float mostProbableColor){
        List<float[]> mList = new ArrayList<float[]>();

        for (int i = 0; i <= 3; i++) {
            for (int j = 0; j < skinFragment.childSkin[i].length; j++) {
                float localSkinTone=toneCode(i, j);
                if(mostProbableColor==localSkinTone) continue;

                if(0f < skinFragment.childSkin[i][j]){
                    float[] val={localSkinTone,skinFragment.childSkin[i][j]};
                    // An insertion sort: the new entry goes before the first entry with a smaller
                    // share, or at the end, and equal shares keep scan order. Example: mother 1.1
                    // and father 2.1 with 1.3 excluded give 1.2 at 25, 1.1 at 16.66, 2.1 at 16.66,
                    // 0.3 at 8.33 and 2.2 at 8.33.
                    if(0 < mList.size()){
                        for(int k=0; k<mList.size(); k++) {
                            if(val[1] > mList.get(k)[1]) {
                                mList.add(k, val);
                                break;
                            } else {
                                if(k==mList.size()-1){
                                    mList.add(val);
                                    break;
                                }
                            }
                        }
                    } else {
                        mList.add(val);
                    }
                }
            }
        }
        return mList;

    }

}
