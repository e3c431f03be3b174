/*
 * Checks the mind screen: the parents' levels give the son's and daughter's levels, descriptions
 * and charts. All inputs are static fields, reset before each test, and the grandfather's level is
 * private, so it is set through reflection. pick() turns a picker through NumberPicker's own
 * internal setter so that the listener fires. result() writes the parents' and grandfather's
 * values and then clicks prop_result, which recomputes mind_son and mind_daughter.
 */
package com.lordaria;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MindTest {

	@Before
	public void reset() throws Exception {
		// -1 clears each level, and bOk false marks that no result exists yet.
		mindFragment.mind_mothers = -1;
		mindFragment.mind_fathers = -1;
		mindFragment.mind_son = -1;
		mindFragment.mind_daughter = -1;
		mindFragment.bOk = false;
		grandfather(-1);
	}

	private static void grandfather(float value) throws Exception {
		Field field = mindFragment.class.getDeclaredField("mind_grandfather");
		field.setAccessible(true);
		field.setFloat(null, value);
	}

	/** Turns the picker as a user's scroll does: the value changes and the listener hears of it. */
	private static void pick(int id, int value) throws Exception {
		// setValueInternal is private in NumberPicker; calling it with true notifies the listener
		// as a scroll would.
		Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
		set.setAccessible(true);
		set.invoke(mindFragment.mainLayout.findViewById(id), value, true);
		AppRun.idle();
	}

	private static String text(int id) {
		return ((TextView) mindFragment.mainLayout.findViewById(id)).getText().toString();
	}

	private static String card() {
		View card = mindFragment.mainLayout.findViewById(1010111100);
		assertEquals(View.VISIBLE, card.getVisibility());
		// The card's text is the second child of its first child group, so this depends on the
		// card's layout order.
		return ((TextView) ((ViewGroup) ((ViewGroup) card).getChildAt(0)).getChildAt(1)).getText().toString();
	}

	@Test
	public void mindScreen() throws Exception {
		AppRun.open(mainActivity.mental);
		// Mother 4 and father 2 give the son desc[6] (IQ >~140) and the daughter desc[3] (IQ
		// ~109).
		pick(R.id.numberPickerMotherMind, 4);
		pick(R.id.numberPickerFatherMind, 2);
		assertEquals("Mother's Mind: High", text(R.id.tvTitleMothers));
		AppRun.done();

		String[] desc = mindFragment.mindContext.getResources().getStringArray(R.array.mind_description);
		String[] longDesc = mindFragment.mindContext.getResources().getStringArray(R.array.mind_long_description);
		String card = card();
		assertTrue(card, card.contains(desc[6] + " IQ: >~140"));
		assertTrue(card, card.contains(desc[3] + " IQ: ~109"));
		assertEquals("Son:\n" + longDesc[6], text(R.id.tvResultSon));
		assertEquals("Daughter:\n" + longDesc[3], text(R.id.tvResultDaughter));
		assertTrue(((ImageView) mindFragment.mainLayout.findViewById(R.id.ivChartSon)).getDrawable() instanceof BitmapDrawable);
		assertTrue(((ImageView) mindFragment.mainLayout.findViewById(R.id.ivChartDaughter)).getDrawable() instanceof BitmapDrawable);
	}

	private static void result(float mother, float father, float grandfather) throws Exception {
		mindFragment.mind_mothers = mother;
		mindFragment.mind_fathers = father;
		grandfather(grandfather);
		AppRun.click(mindFragment.mainLayout.findViewById(R.id.prop_result));
	}

	private static boolean grandsonNote() {
		// The null check comes first, since no snackbar may have been made in this run.
		return null != QuiVentur.snackbar && QuiVentur.snackbar.isShown() && mindFragment.mindContext.getString(R.string.grandson)
				.equals(((TextView) QuiVentur.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
	}

	@Test
	public void sonAndDaughterRules() throws Exception {
		AppRun.open(mainActivity.mental);
		// With a grandfather of 5, parents 2 and 0 give a son of 5 and a daughter of 0.9; without
		// one, 3 and 3 give 4.5 and 2.65, and 5 and 0 give 6 and 2.25.
		result(2, 0, 5);
		assertEquals(5f, mindFragment.mind_son, 1e-5);
		assertEquals(0.9f, mindFragment.mind_daughter, 1e-5);
		result(3, 3, -1);
		assertEquals(4.5f, mindFragment.mind_son, 1e-5);
		assertEquals(2.65f, mindFragment.mind_daughter, 1e-5);
		result(5, 0, -1);
		assertEquals(6f, mindFragment.mind_son, 1e-5);
		assertEquals(2.25f, mindFragment.mind_daughter, 1e-5);
		assertFalse(grandsonNote());
		// Parents 0 and 6 with a grandfather of 0 give a son of 0 and a daughter of 2, and only
		// this case shows the grandson note.
		result(0, 6, 0);
		assertEquals(0f, mindFragment.mind_son, 1e-5);
		assertEquals(2f, mindFragment.mind_daughter, 1e-5);
		assertTrue(grandsonNote());
	}
}
