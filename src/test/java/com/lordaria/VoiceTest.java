/*
 * Tests voiceFragment's prediction of a son's and a daughter's voice from the parents' voices. It
 * does this through the screen and through the static getResult(ctx, who). The parents' voices sit
 * in private static fields set by reflection, and results are read back from static fields too.
 * That state outlives each test, so @Before restores a mezzo_soprano mother, a baritone father and
 * bOk false.
 */
package com.lordaria;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The voice screen of the physiology section (tab 2). */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void reset() throws Exception {
		setVoices(voiceFragment.mezzo_soprano, voiceFragment.baritone);
		voiceFragment.bOk = false;
	}

	/**
	 * f.get(null) works only because the field is static; a renamed field makes this throw
	 * NoSuchFieldException.
	 */
	private static Object field(String name) throws Exception {
		Field f = voiceFragment.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	private static void setVoices(int mother, int father) throws Exception {
		Field f = voiceFragment.class.getDeclaredField("mother_voice");
		f.setAccessible(true);
		f.setInt(null, mother);
		f = voiceFragment.class.getDeclaredField("father_voice");
		f.setAccessible(true);
		f.setInt(null, father);
	}

	/**
	 * Drawables loaded from the same resource share a ConstantState, so comparing those identifies
	 * the picture without comparing pixels.
	 */
	private void assertPicture(int id, Drawable shown) {
		assertEquals(ctx.getDrawable(id).getConstantState(), shown.getConstantState());
	}

	@Test
	public void voiceScreen() {
		AppRun.open(mainActivity.physiology);
		AppRun.selectTab(2);
		View screen = voiceFragment.mainLayout;
		// The clicks override the @Before pair with soprano and bass; the table row {s, bs}
		// predicts the same baritone son and mezzo daughter with 98/2 and 93/7. Zero shares are
		// left out of the text.
		AppRun.click(screen.findViewById(R.id.mother_soprano));
		AppRun.click(screen.findViewById(R.id.father_bass));
		assertTrue(((RadioButton) screen.findViewById(R.id.mother_soprano)).isChecked());
		AppRun.done();

		// The result card is found by a fixed numeric id rather than an R.id; its text is the
		// second child of its first child.
		View card = screen.findViewById(1010111100);
		assertEquals(View.VISIBLE, card.getVisibility());
		TextView text = (TextView) ((ViewGroup) ((ViewGroup) card).getChildAt(0)).getChildAt(1);
		assertEquals("Son:\n\tMost likely Baritone ~98.0%\n\tBass ~2.0%\nDaughter:\n\tMost likely Mezzo-soprano ~93.0%\n\tSoprano ~7.0%\n",
				text.getText().toString());
		// Compound drawables come in left, top, right, bottom order: the icon is on the left, the
		// son's picture on top and the daughter's below.
		Drawable[] pictures = text.getCompoundDrawables();
		assertPicture(R.drawable.ic_voice, pictures[0]);
		assertPicture(R.drawable.baritone, pictures[1]);
		assertPicture(R.drawable.mezzo_soprano, pictures[3]);
	}

	@Test
	public void childsVoicesForEachPair() throws Exception {
		int s = voiceFragment.soprano, m = voiceFragment.mezzo_soprano, a = voiceFragment.alto;
		int t = voiceFragment.tenor, b = voiceFragment.baritone, bs = voiceFragment.bass;
		// mother, father, son, daughter; son's % {tenor, baritone, bass}; daughter's % {soprano, mezzo, alto}
		float[][] pairs = {
				{s, t, t, s, 98, 2, 0, 95, 5, 0},
				{s, b, b, s, 44, 56, 0, 53, 47, 0},
				{m, t, t, m, 53, 47, 0, 46, 54, 0},
				{s, bs, b, m, 0, 98, 2, 7, 93, 0},
				{m, b, b, m, 25, 50, 25, 25, 50, 25},
				{a, t, b, m, 4, 96, 0, 0, 94, 6},
				{m, bs, bs, a, 0, 48, 52, 0, 49, 51},
				{a, b, bs, a, 0, 48, 52, 0, 49, 51},
				{a, bs, bs, a, 0, 2, 98, 0, 5, 95}};
		for (float[] p : pairs) {
			setVoices((int) p[0], (int) p[1]);
			// getResult with 2 fills child_voice with {son, daughter} and prs_child_voice with the
			// son's percentages (tenor, baritone, bass) and the daughter's (soprano, mezzo, alto).
			// A delta of 0 demands exact values; for example, m+b gives 25/50/25 for both.
			voiceFragment.getResult(ctx, 2);
			String pair = (int) p[0] + "+" + (int) p[1];
			assertArrayEquals(pair, new int[]{(int) p[2], (int) p[3]}, (int[]) field("child_voice"));
			float[][] prs = (float[][]) field("prs_child_voice");
			assertArrayEquals(pair, new float[]{p[4], p[5], p[6]}, prs[0], 0f);
			assertArrayEquals(pair, new float[]{p[7], p[8], p[9]}, prs[1], 0f);
		}
	}

	@Test
	public void sonOrDaughterAloneAsThePortraitAsks() throws Exception {
		// Argument 0 yields only the son's lines and 1 only the daughter's. For mezzo+baritone the
		// son is listed most likely first (baritone 50), then tenor before bass at 25 each.
		assertEquals("\tMost likely Baritone ~50.0%\n\tTenor ~25.0%\n\tBass ~25.0%\n", voiceFragment.getResult(ctx, 0).toString());
		setVoices(voiceFragment.alto, voiceFragment.baritone);
		assertEquals("\tMost likely Alto ~51.0%\n\tMezzo-soprano ~49.0%\n", voiceFragment.getResult(ctx, 1).toString());
	}
}
