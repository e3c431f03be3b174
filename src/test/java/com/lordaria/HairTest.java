/*
 * Tests the hair screen, where the mother's and father's colours are picked in a gallery and the
 * child's share of each colour lands in the static array childHair, ordered blonde, red, brown,
 * black. When one parent is blonde or red and the other brown or black, a question about the
 * spouse's parents is shown. Until it is answered the shares sum to less than 100, and each answer
 * or pass changes them. setUp resets every static input, including the private mode_fragment set
 * through reflection, so no test sees another's picks.
 */
package com.lordaria;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The hair screen of the appearance section (tab 1). */
@RunWith(RobolectricTestRunner.class)
public class HairTest {

	@Before
	public void setUp() throws Exception {
		Locale.setDefault(Locale.US);
		// -1 marks a colour not yet picked.
		hairFragment.mothersHair = hairFragment.fathersHair = -1f;
		hairFragment.mother_in_law_Hair = hairFragment.father_in_law_Hair = -1f;
		hairFragment.bMother_early_gray = hairFragment.bFather_early_gray = true;
		hairFragment.mode = hairFragment.mother;
		hairFragment.bOk = false;
		// mode_fragment is private, so reflection sets it; null works because the field is static.
		Field field = hairFragment.class.getDeclaredField("mode_fragment");
		field.setAccessible(true);
		field.setInt(null, 0);
	}

	private static void openHair() {
		AppRun.open(mainActivity.face);
		AppRun.selectTab(1);
	}

	/** Picks a picture in the open colour gallery and confirms it with the gallery's button. */
	private static void pick(int picture) {
		AppRun.click(hairFragment.upperLayout.findViewById(picture));
		AppRun.click(hairFragment.upperLayout.findViewById(R.id.fab_hair_gallery));
	}

	private static String text(int id) {
		return ((TextView) hairFragment.upperLayout.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the i-th text line in the frame of colour rows.
	 */
	private static String row(int i) {
		return ((TextView) ((ViewGroup) hairFragment.upperLayout.findViewById(R.id.frame)).getChildAt(i)).getText().toString();
	}

	@Test
	public void hairScreen() {
		openHair();
		// Blonde mother and red father: the rows follow table[0][1], {18, 50, 2, 30}, with red as
		// most likely and the other colours below it in falling order.
		pick(R.id.blonde);
		pick(R.id.red_hair);
		AppRun.click(hairFragment.upperLayout.findViewById(R.id.father_curly));
		AppRun.click(hairFragment.upperLayout.findViewById(R.id.cb_mother_gray));
		AppRun.click(hairFragment.upperLayout.findViewById(R.id.cb_grand_dad_alopecia));
		AppRun.done();

		String summary = text(R.id.tvChildTitle);
		// The mother's greying tick appears as the daughter's early greying at 100%, and the
		// summary gives wavy hair.
		assertTrue(summary, summary.startsWith("Child's Type of hair:\nWavy, possibly:\nDaughter's Early greying (100.0%)\n"));
		assertTrue(summary, summary.endsWith("Most likely Red 50.0%"));
		assertEquals(4, ((ViewGroup) hairFragment.upperLayout.findViewById(R.id.frame)).getChildCount());
		assertEquals("Black 30.0%", row(1));
		assertEquals("Blonde 18.0%", row(2));
		assertEquals("Brown 2.0%", row(3));
		assertEquals("A red-haired child", text(R.id.titleResult));
		String card = text(R.id.tvResult);
		assertTrue(card, card.contains("Early greying"));
		// The grandfather's baldness tick does not appear in the card.
		assertFalse(card, card.contains("Baldness"));
		assertTrue(((ImageView) hairFragment.upperLayout.findViewById(R.id.ivChart)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void spouseParentsQuestionLowersTheDarkerFamilyAndEachAnswerAddsBack() {
		openHair();
		pick(R.id.blonde);
		pick(R.id.brown_hair);
		// Blonde mother and brown father bring up the spouse-parents question (the scroll view)
		// with the parents' card hidden, and the shares stay at {43, 13, 25, 0} until it is
		// answered.
		assertArrayEquals(new float[]{43, 13, 25, 0}, hairFragment.childHair, 0f);
		assertNotNull(hairFragment.upperLayout.findViewById(R.id.scroll));
		assertEquals(View.GONE, hairFragment.cardViewParents.getVisibility());

		pick(R.id.blonde);
		pick(R.id.blonde);
		// Answering blonde for both of the spouse's parents moves blonde to 68 and brown down to
		// 19.
		assertArrayEquals(new float[]{68, 13, 19, 0}, hairFragment.childHair, 0f);

		hairFragment.mothersHair = hairFragment.fathersHair = 0.2f;
		AppRun.click(hairFragment.fab);
		// Two blonde parents give blonde 100%; the fab recomputes from the codes written directly
		// into the fields.
		assertArrayEquals(new float[]{100, 0, 0, 0}, hairFragment.childHair, 0f);

		openHair();
		hairFragment.fathersHair = 2.2f;
		AppRun.click(hairFragment.fab);
		// A fresh blonde-and-brown pair asks the question again.
		assertNotNull(hairFragment.upperLayout.findViewById(R.id.scroll));
	}

	@Test
	public void passingBothSpouseParentsGivesTheMothersFamilyBack() {
		openHair();
		pick(R.id.blonde);
		pick(R.id.brown_hair);
		AppRun.click(hairFragment.upperLayout.findViewById(R.id.pass));
		AppRun.click(hairFragment.upperLayout.findViewById(R.id.pass));
		AppRun.click(hairFragment.fab);
		// Passing both questions raises blonde from 43 to 50 and leaves brown at 25.
		assertArrayEquals(new float[]{50, 13, 25, 0}, hairFragment.childHair, 0f);

		AppRun.done();
		assertTrue(text(R.id.tvChildTitle), text(R.id.tvChildTitle).endsWith("Most likely Blonde 50.0%"));
	}

	@Test
	public void titleAndSummaryFollowTheCappedShares() {
		openHair();
		pick(R.id.brown_hair);
		pick(R.id.blonde);
		// Brown mother and blonde father: blonde starts at 50, its value in the table.
		assertArrayEquals(new float[]{50, 9, 25, 0}, hairFragment.childHair, 0f);
		pick(R.id.brown_hair);
		pick(R.id.brown_hair);
		AppRun.done();

		// Two brown answers raise brown from 25 to 41 but leave blonde at 50, so blonde stays most
		// likely and names the title.
		assertArrayEquals(new float[]{50, 9, 41, 0}, hairFragment.childHair, 0f);
		assertEquals("A fair-haired child", text(R.id.titleResult));
		assertTrue(text(R.id.tvChildTitle), text(R.id.tvChildTitle).endsWith("Most likely Blonde 50.0%"));
		assertEquals(0, hairFragment.getMostProbableColor(true));
	}

	@Test
	public void mostProbableColourBetweenTheParentsFamiliesTiesAndUnknowns() {
		hairFragment.mothersHair = 0.2f;
		hairFragment.fathersHair = 1.2f;
		hairFragment.childHair = new float[]{18, 50, 2, 30};
		// Red wins outright, so both flags return 1.
		assertEquals(1, hairFragment.getMostProbableColor(true));
		assertEquals(1, hairFragment.getMostProbableColor(false));

		hairFragment.mothersHair = 2.2f;
		hairFragment.fathersHair = 3f;
		hairFragment.childHair = new float[]{0, 0, 50, 50};
		assertEquals(3, hairFragment.getMostProbableColor(true));
		// Brown and black tie at 50: true picks the father's black (3), while false returns -2.
		assertEquals(-2, hairFragment.getMostProbableColor(false));
		hairFragment.mother_in_law_Hair = 2.1f;
		hairFragment.father_in_law_Hair = 2.3f;
		// With both of the spouse's parents brown, the tie goes to brown (2) instead.
		assertEquals(2, hairFragment.getMostProbableColor(true));

		hairFragment.fathersHair = 1.2f;
		hairFragment.childHair = new float[]{3, 38, 9, 50};
		assertEquals(1, hairFragment.getMostProbableColor(true));
		// true returns the father's red at 38 although black leads with 50; false returns the
		// plain maximum, black.
		assertEquals(3, hairFragment.getMostProbableColor(false));

		hairFragment.mothersHair = -1f;
		// An unknown mother gives -2 either way.
		assertEquals(-2, hairFragment.getMostProbableColor(true));
		assertEquals(-2, hairFragment.getMostProbableColor(false));
	}

	@Test
	public void colourTableWithTheDarkerParentsFamilyLowered() {
		// Rows are the mother's colour and columns the father's; each cell holds the blonde, red,
		// brown and black shares before any spouse-parents answer.
		float[][][] table = {
				{{98, 1, 1, 0}, {18, 50, 2, 30}, {43, 13, 25, 0}, {25, 5, 0, 45}},
				{{50, 46, 4, 0}, {3, 88, 9, 0}, {19, 48, 25, 0}, {3, 30, 17, 25}},
				{{50, 9, 25, 0}, {3, 38, 25, 50}, {32, 6, 62, 0}, {7, 3, 40, 50}},
				{{25, 5, 0, 45}, {3, 39, 8, 25}, {13, 4, 33, 50}, {9, 2, 14, 75}}};
		openHair();
		for (int m = 0; m < 4; m++)
			for (int f = 0; f < 4; f++) {
				// Adding 0.2 keeps the integer part on colour m.
				hairFragment.mothersHair = m + 0.2f;
				hairFragment.fathersHair = f + 0.2f;
				AppRun.click(hairFragment.fab);
				assertArrayEquals("mother " + m + ", father " + f, table[m][f], hairFragment.childHair, 0f);
				// Mixed pairs raise the spouse-parents question, so the fab is clicked once more
				// before the next pair.
				if (m < 2 != f < 2)
					AppRun.click(hairFragment.fab);
			}
	}
}
