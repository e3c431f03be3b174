package com.lordaria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * Views and dialogs built in code and shared by the screens: the result card, the hint around the
 * next tab to press, the exit list, scaled pictures and the question about one spouse's parents.
 */
final class dialogs {

    /**
     * Walks the wrapper chain of the context down to its Activity; null when there is none.
     */
    static Activity unwrap(Context context) {
        // Stops at the first Activity, or at a context that is not a wrapper, which gives null.
        while (!(context instanceof Activity) && context instanceof ContextWrapper)
            context = ((ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * Adds a result card to the parent, hidden, and returns it: the title, then the text with the
     * drawables at its left, top, right and bottom (null leaves a side empty). The callers show it
     * with animationAction.setVisibility.
     */
    static View messageDialog(Context context, String title, SpannableString text, ViewGroup parent,
                              Drawable[] drawables, View.OnClickListener onClick) {
        CardView card = new CardView(context);
        // The callers find and remove the previous card by this id, so the card is always a direct
        // child of the parent.
        card.setId(1010111100);
        // Starting hidden lets animationAction.setVisibility see a change to visible and fade the
        // card in.
        card.setVisibility(View.GONE);
        if (null != onClick) card.setOnClickListener(onClick);

        int padding = dp(context, 8);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setTextColor(statData.getColor(context, R.color.myColorBlueDark));
        layout.addView(tvTitle);

        TextView tvText = new TextView(context);
        tvText.setText(text);
        tvText.setTextColor(statData.getColor(context, R.color.myColorBlack));
        // The array needs at least four entries.
        tvText.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
        // The same 8 dp lies between the text and its drawables.
        tvText.setCompoundDrawablePadding(padding);
        layout.addView(tvText);

        card.addView(layout);
        // Appended after the parent's other children, at full width and as tall as its content.
        parent.addView(card, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return card;
    }

    /**
     * The drawable scaled so that its longer side is size pixels; null for the id -1.
     */
    static Drawable decreasedImage(Context context, int drawableId, int size) {
        Drawable drawable = statData.getDrawable(context, drawableId);
        if (null == drawable) return null;

        // The intrinsic size is -1 for a drawable without one; 1 keeps the scale finite and
        // positive.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        // For example, 200 by 100 with size 50 gives scale 0.25 and a 50 by 25 result.
        float scale = (float) size / Math.max(width, height);
        return scaled(context, drawable, Math.round(width * scale), Math.round(height * scale));
    }

    /**
     * A copy of the drawable at twice its size; null stays null.
     */
    static Drawable increasedImage(Context context, Drawable drawable) {
        if (null == drawable) return null;
        // A drawable without an intrinsic size becomes 2 by 2 pixels.
        return scaled(context, drawable, 2 * Math.max(1, drawable.getIntrinsicWidth()),
                2 * Math.max(1, drawable.getIntrinsicHeight()));
    }

    private static Drawable scaled(Context context, Drawable drawable, int width, int height) {
        // Rounding can give 0, for example 1 by 300 scaled to 50, and a bitmap needs at least one
        // pixel each way.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The given drawable keeps these bounds after the call.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Draws a frame around the given view, the next tab to press, and keeps the frame in
     * QuiVentur.hintView. An earlier hint is removed first; a view that is not visible gets none.
     */
    static void activeHint(Context context, final View view) {
        // Cleared first, so at most one hint exists, even when the new view gets none.
        clearHint(QuiVentur.hintView);
        if (null == view || View.VISIBLE != view.getVisibility()) return;

        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(dp(context, 3), statData.getColor(context, R.color.myColorRed));
        frame.setCornerRadius(dp(context, 4));

        final View hint = new View(context);
        hint.setBackground(frame);
        // The view must sit directly in a ViewGroup.
        ViewGroup host = (ViewGroup) view.getParent();
        // The frame lies in the overlay of the view's parent: it takes no room and no touches.
        hint.setTag(host);
        host.getOverlay().add(hint);
        // Overlay children are not laid out by the host, so the frame takes the view's bounds, in
        // the host's coordinates, by hand.
        hint.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        // Again after the next layout pass, for a view that is not laid out yet.
        view.post(new Runnable() {
            @Override
            public void run() {
                hint.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            }
        });

        // activeHint and clearHint find the current hint here.
        QuiVentur.hintView = hint;
    }

    /**
     * Removes the hint made by activeHint; null does nothing.
     */
    static void clearHint(View hint) {
        if (null == hint) return;

        ((ViewGroup) hint.getTag()).getOverlay().remove(hint);
        // An older hint is removed, but hintView still keeps the current one.
        if (hint == QuiVentur.hintView) QuiVentur.hintView = null;
    }

    /**
     * A dialog builder with a single-choice list of the items; the icons are shown on the first
     * rows, in order.
     */
    static AlertDialog.Builder singleChoice(Context context, String[] items, final Drawable[] icons,
                                            String title, DialogInterface.OnClickListener onChoice) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                android.R.layout.select_dialog_singlechoice, android.R.id.text1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                // Set on every row, null included, since a recycled row may still carry another
                // row's icon.
                row.setCompoundDrawablesWithIntrinsicBounds(position < icons.length ? icons[position] : null,
                        null, null, null);
                return row;
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        // With -1, no row is checked at first.
        builder.setSingleChoiceItems(adapter, -1, onChoice);
        return builder;
    }

    /**
     * Inflates the question about one spouse's parents, the parents of the father for the id
     * rbFather and of the mother otherwise. Its buttons open hairFragment's colour gallery for that
     * spouse's mother or father, the same way the parents' own buttons do. The caller adds it.
     */
    static View additionalQuestionHair(final Context context, int layoutId, int idResult) {
        View view = View.inflate(context, layoutId, null);

        final TextView motherTitle = view.findViewById(R.id.motherTitle);
        final TextView fatherTitle = view.findViewById(R.id.fatherTitle);
        final RadioButton rbMother = view.findViewById(R.id.rbMother);
        final RadioButton rbFather = view.findViewById(R.id.rbFather);

        // Any other id means the mother's parents.
        boolean bFathersParents = R.id.rbFather == idResult;
        motherTitle.setText(bFathersParents ? R.string.paternal_grandmother : R.string.maternal_grandmother);
        fatherTitle.setText(bFathersParents ? R.string.paternal_grandfather : R.string.maternal_grandfather);

        rbMother.setOnClickListener(askFor(context, hairFragment.mother_in_law, rbMother, motherTitle, rbFather, fatherTitle));
        rbFather.setOnClickListener(askFor(context, hairFragment.father_in_law, rbFather, fatherTitle, rbMother, motherTitle));

        return view;
    }

    /**
     * Opens hairFragment's colour gallery for one of the spouse's parents (mode mother_in_law or
     * father_in_law), with that parent's title highlighted.
     */
    private static View.OnClickListener askFor(final Context context, final int mode, final RadioButton button,
                                               final TextView title, final RadioButton otherButton, final TextView otherTitle) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hairFragment.mode = mode;
                statData.setBackgroundDrawable(context, title, R.drawable.text_space);
                statData.setBackgroundDrawable(context, otherTitle, R.drawable.text_space_on_transparent);

                // The gallery starts from the colour already stored for that parent.
                View gallery = hairFragment.chooseHairColor(context, button,
                        hairFragment.mother_in_law == mode ? hairFragment.mother_in_law_Hair : hairFragment.father_in_law_Hair,
                        new View[]{hairFragment.fab}, new View[]{button, title, otherButton, otherTitle},
                        hairFragment.upperLayout);
                // Inserted before upperLayout's last child, which stays last.
                hairFragment.upperLayout.addView(gallery, hairFragment.upperLayout.getChildCount() - 1);
            }
        };
    }

    private static int dp(Context context, int dp) {
        // For example, 3 dp at density 2.75 is 8.25, rounded to 8 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
