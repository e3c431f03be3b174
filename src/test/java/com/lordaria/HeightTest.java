/*
 * Drives the height screen through its number pickers and checks the son's and daughter's
 * predicted heights, rarity notes and unit conversion. The fragment keeps its unit, mode and
 * parent heights in static fields, which setUp resets before each test. pick() imitates a user's
 * swipe and text() collects the visible text of a view tree; both are package-visible so that
 * other test classes can use them, and HandsTest does use text(). The prop_height click reopens
 * the input pickers before new values are given, and AppRun.done() produces the result.
 */
package com.lordaria;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The height screen of the body section. The first test needs the JVM's first look at the heights. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HeightTest {

	@Before
	public void setUp() {
		Locale.setDefault(Locale.US);
		heightFragment.mode_height = heightFragment.cm;
		heightFragment.mode = heightFragment.mother;
	}

	@Test
	public void a_infoSectionOffersNoHaplogroupBeforeTheFathersHeightIsGiven() {
		// The father's hair, eyes and skin are given but not his height, so the info section must
		// not offer the haplogroup tab.
		hairFragment.fathersHair = 2f;
		eyesFragment.fathersEyes = 2f;
		skinFragment.fathersSkin = 1f;
		AppRun.open(mainActivity.info);
		assertNull(QuiVentur.haploTab);
	}

	@Test
	public void heightScreen() {
		heightFragment.height_mothers = 150f;
		heightFragment.height_fathers = 190f;
		AppRun.open(mainActivity.body);
		View screen = heightFragment.mainLayout;
		// In cm mode the first picker holds whole centimetres: a mother of 162 and a father of 175
		// give a son of 177.6 cm and a daughter of 165.2 cm.
		pick(screen, R.id.mother_numberPickerMetres, 162);
		pick(screen, R.id.father_numberPickerMetres, 175);
		AppRun.done();

		String card = text(screen.findViewById(1010111100));
		assertTrue(card, card.contains("Son:\n\t\t\tHeight: 177.6 cm\n\t\t\tLeg length: 95.8 cm\n\t\t\tArm length: 71.0 cm"));
		assertTrue(card, card.contains("Daughter:\n\t\t\tHeight: 165.2 cm\n\t\t\tLeg length: 87.6 cm\n\t\t\tArm length: 66.1 cm"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.son_chart).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.daughter_chart).getVisibility());

		AppRun.click(screen.findViewById(R.id.prop_height));
		// The second picker holds tenths in cm mode, so 162 and 5 make 162.5 cm.
		pick(screen, R.id.mother_numberPickerCm, 5);
		assertTrue(text(screen.findViewById(R.id.titleMothers)).contains("162.5 cm"));
	}

	@Test
	public void tallParentsGetAOneInNNoteAndCurveOnlyForTheirResult() {
		heightFragment.height_mothers = 180f;
		heightFragment.height_fathers = 200f;
		AppRun.open(mainActivity.body);
		View screen = heightFragment.mainLayout;
		AppRun.done();

		// Parents of 180 and 200 cm give rarity notes of one in 113 000 for the son and one in 7
		// 800 for the daughter.
		assertTrue(text(screen.findViewById(R.id.son_height_result)).contains("one in 113 000"));
		assertTrue(text(screen.findViewById(R.id.daughter_height_result)).contains("one in 7 800"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.son_chart).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.daughter_chart).getVisibility());

		AppRun.click(screen.findViewById(R.id.prop_height));
		pick(screen, R.id.mother_numberPickerMetres, 200);
		pick(screen, R.id.father_numberPickerMetres, 215);
		AppRun.done();
		String son = text(screen.findViewById(R.id.son_height_result));
		// The old note must be gone, which shows that the result text is rebuilt rather than added
		// to.
		assertTrue(son, son.contains("one in 3 500 000 000") && !son.contains("113 000"));
		assertTrue(text(screen.findViewById(R.id.daughter_height_result)).contains("one in 3 500 000 000"));

		AppRun.click(screen.findViewById(R.id.prop_height));
		// Parents of 158.4 and 183.7 cm give no rarity note for either child.
		pick(screen, R.id.mother_numberPickerMetres, 158);
		pick(screen, R.id.mother_numberPickerCm, 4);
		pick(screen, R.id.father_numberPickerMetres, 183);
		pick(screen, R.id.father_numberPickerCm, 7);
		AppRun.done();
		assertFalse((text(screen.findViewById(R.id.son_height_result)) + text(screen.findViewById(R.id.daughter_height_result))).contains("one in"));
	}

	@Test
	public void feetAndInchesConversion() {
		heightFragment.height_mothers = 150f;
		heightFragment.height_fathers = 190f;
		AppRun.open(mainActivity.body);
		View screen = heightFragment.mainLayout;

		pick(screen, R.id.mother_numberPickerMetres, 182);
		// 182 cm is about 71.7 in, which the pickers show as 6 ft 0 in after the switch to feet.
		AppRun.click(screen.findViewById(R.id.feet));
		assertPickers(screen, R.id.mother_numberPickerMetres, 6, R.id.mother_numberPickerCm, 0);

		// 6 ft 2 in is 74 in, or 187.96 cm, which shows as 188 cm after the switch back.
		pick(screen, R.id.father_numberPickerMetres, 6);
		pick(screen, R.id.father_numberPickerCm, 2);
		assertTrue(text(screen.findViewById(R.id.titleFathers)).contains("6 ft 2.0 in"));
		AppRun.click(screen.findViewById(R.id.cm));
		assertPickers(screen, R.id.father_numberPickerMetres, 188, R.id.father_numberPickerCm, 0);
		// 170 cm is about 66.9 in, that is 5 ft 6.9 in.
		assertEquals("5 ft 6.9 in", heightFragment.getHeightValue(screen.getContext(), heightFragment.ft, 170f));
	}

	private static void assertPickers(View screen, int wholeId, int whole, int partId, int part) {
		assertEquals(whole, ((NumberPicker) screen.findViewById(wholeId)).getValue());
		assertEquals(part, ((NumberPicker) screen.findViewById(partId)).getValue());
	}

	/** Turns a picker's wheel to the value, as a user's swipe does. */
	static void pick(View screen, int pickerId, int value) {
		NumberPicker picker = screen.findViewById(pickerId);
		int old = picker.getValue();
		// setValue alone does not notify the picker's listener, so the listener stored in the
		// shadow is called with the old and new values, and idle() runs any work it posts.
		picker.setValue(value);
		shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
		AppRun.idle();
	}

	/** The text of the visible text views in the view, one per line. */
	static String text(View view) {
		StringBuilder s = new StringBuilder();
		collect(view, s);
		return s.toString();
	}

	private static void collect(View view, StringBuilder s) {
		// An invisible or gone view is skipped together with all its children, so hidden parts of
		// a card never reach the text.
		if (view.getVisibility() != View.VISIBLE) return;
		// Each text view's text ends with a newline, which is why the expected strings break lines
		// with \n.
		if (view instanceof TextView) s.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), s);
	}
}
