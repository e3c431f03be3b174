package com.lordaria;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * The father's probable Y-DNA haplogroups, worked out by haplogroup.getHaplogroup from his (or
 * the child's) hair, eyes, height and skin, with their shares, names and migration texts and a
 * chart.
 */
public class haploFragment extends Fragment {

    /**
     * The page's view; getHaplogroup anchors its snackbar at its R.id.upperLayout, so it is set
     * before that call.
     */
    static View mainView = null;
    /**
     * The done button is never shown on this page, so there is no result button to find.
     */
    static ViewGroup mainLayout = null;

    public haploFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a container no page is made.
        if (null == container) return null;

        Context context = container.getContext();
        mainView = inflater.inflate(R.layout.haplo, container, false);

        List<float[]> groups = haplogroup.getHaplogroup(context);
        // A null result leaves the page with its layout only, with no text and no chart.
        if (null == groups) return mainView;

        float[] values = new float[groups.size()];
        String[] labels = new String[groups.size()];
        int[] colors = new int[groups.size()];
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (int i = 0; i < groups.size(); ++i) {
            // Entry [0] is the haplogroup code passed to the haplogroup helpers, and [1] its share
            // in percent.
            float group = groups.get(i)[0];
            values[i] = groups.get(i)[1];
            labels[i] = haplogroup.getStringHaplogroup(context, group);
            colors[i] = haplogroup.getHaploColor(context, group);

            String name = haplogroup.getStringNameHaplogroup(context, group);
            // A label may hold a line break for the chart; the text line turns it into a space. A
            // null name is left out.
            text.append(statData.span(context, haplogroup.chPoint + " " + labels[i].replace('\n', ' ')
                    + (null == name ? "" : " " + name) + " ~" + values[i] + "%\n", Typeface.BOLD, 1.1f, R.color.myColorBlack, false));
            text.append(statData.span(context, haplogroup.getStringTraits(context, group) + "\n\n",
                    Typeface.NORMAL, 1.0f, R.color.myColorBlueDark, false));
        }
        ((TextView) mainView.findViewById(R.id.haplo_result)).setText(text);

        // The chart is 6/7 of the display width. pie_chart_quis writes its title and legend from the
        // top left and centres the pie (radius a fifth of the width while the canvas is at least
        // as high as wide) at half height, so a canvas twice as high as the legend and that
        // radius puts the pie below the legend; the empty lower part is cut off.
        float[] display_sizes = statData.getDisplaySizes(context);
        int width = (int) (display_sizes[0] * 6 / 7);
        // The legend is 60 plus one 23-unit line per group and two more, e.g. 3 groups at 69 px
        // per line gives 60 + 5 * 69 = 405.
        float legend = 60 + (groups.size() + 2) * pie_chart_quis.sizeInPixels(context, 23);
        // For example, with width 900 and that legend, 2 * (405 + 180) = 1170 is more than 900, so
        // the canvas is 1170 high.
        int height = (int) Math.max(width, 2 * (legend + width / 5f));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new pie_chart_quis(context, context.getString(R.string.haplogroups), values, labels, colors, false, false)
                .onDraw(new Canvas(bitmap));
        ((ImageView) mainView.findViewById(R.id.haplo_chart)).setImageBitmap(
                Bitmap.createBitmap(bitmap, 0, 0, width, Math.min(height, (int) (height / 2f + width / 5f) + 4)));

        return mainView;
    }
}
