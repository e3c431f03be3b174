/*
 * Builds the app's launcher activity with Robolectric, finding it through the package manager
 * rather than naming it. It lets the main looper run three seconds of queued work, then walks the
 * decor view for visible text and draws that same view into a PNG.
 */
package com.lordaria;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the manifest's launcher activity as Android would start it, prints the text the first
 * screen shows and saves a screenshot to target/start.png. Not a test: surefire runs it only when named with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// Restricting the query to the app's own package keeps launcher activities of other
		// installed packages out of the match.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The first matching activity is taken; if the app declares no launcher activity, the list
		// is empty and get(0) throws IndexOutOfBoundsException.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
		Class<? extends Activity> activityClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		// setClassName makes the intent explicit, so the activity is built with the very intent
		// that resolved it; setup() takes it through create, start, resume and visible.
		Activity activity = Robolectric.buildActivity(activityClass, launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
		// Advancing the clock three seconds runs delayed posts and animations due in that time, so
		// the text and picture show the settled screen.
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(3));

		View root = activity.getWindow().getDecorView();
		StringBuilder text = new StringBuilder();
		collectText(root, text);
		System.out.println("=== " + activityClass.getSimpleName() + " shows:\n" + text);

		// The size comes from the last layout pass; a zero width or height makes createBitmap
		// throw IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// FileOutputStream cannot create a missing folder, so target is made first.
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("=== screenshot: target/start.png");
	}

	/**
	 * Depth-first and parents before children, so text comes out in layout order; a view that is
	 * not VISIBLE (INVISIBLE or GONE) drops its whole subtree.
	 */
	private static void collectText(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE) return;
		// A NumberPicker contributes the entry of its displayed values at the index given by its
		// current value.
		if (view instanceof NumberPicker)
			text.append(((NumberPicker) view).getDisplayedValues()[((NumberPicker) view).getValue()]).append('\n');
		// Empty TextViews are skipped to avoid blank lines; Buttons extend TextView, so their
		// labels are included.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			text.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectText(((ViewGroup) view).getChildAt(i), text);
	}
}
