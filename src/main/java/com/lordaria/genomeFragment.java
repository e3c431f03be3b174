package com.lordaria;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The child's results of the hair, eyes, skin and diseases screens, which all have a result
 * whenever this page is shown, each through that screen's own static methods.
 */
public class genomeFragment extends Fragment {

    /**
     * The done button is never shown on this page, so there is no result button to find.
     */
    static ViewGroup mainLayout = null;

    public genomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is no parent to size against, so no view is made.
        if (null == container) return null;

        Context context = container.getContext();
        View view = inflater.inflate(R.layout.genome, container, false);

        SpannableStringBuilder text = new SpannableStringBuilder();

        int hair = hairFragment.getMostProbableColor(true);
        // The index and melanin_hair / 10 go in as one float, e.g. index 2 with melanin_hair 5
        // gives 2.5.
        addLine(context, text, R.string.action_hair, hairFragment.getStringColor(context, hair + portraitFragment.melanin_hair / 10f)
                + " ~" + hairFragment.childHair[hair] + "%");

        int eyes = eyesFragment.getMostProbableColor(true);
        addLine(context, text, R.string.action_eyes, eyesFragment.getStringColor(context, eyes + portraitFragment.melanin_eyes / 10f)
                + " ~" + eyesFragment.childEyes[eyes] + "%");

        float[] skin = skinFragment.getMostProbableColor(true);
        // skin[0] is the colour passed to getStringColor and skin[1] the percentage shown after
        // it.
        addLine(context, text, R.string.action_skin, skinFragment.getStringColor(context, skin[0]) + " ~" + skin[1] + "%");

        // The leading line break puts the disease list on its own lines under the title.
        addLine(context, text, R.string.diseases, "\n" + diseasesFragment.getResultString(context, diseasesFragment.family));

        ((TextView) view.findViewById(R.id.genome_result)).setText(text);
        return view;
    }

    /**
     * Each result is a bold title at 1.1 times the size, then the normal-weight result and a blank
     * line.
     */
    private static void addLine(Context context, SpannableStringBuilder text, int titleId, String result) {
        text.append(statData.span(context, context.getString(titleId) + ": ", Typeface.BOLD, 1.1f, R.color.myColorBlack, false));
        text.append(statData.span(context, result + "\n\n", Typeface.NORMAL, 1.0f, R.color.myColorBlack, false));
    }
}
