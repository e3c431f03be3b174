/*
 * Drives the character screen under Robolectric and checks the text it builds from the parents'
 * trait checkboxes. Each test starts on tab 1 of the mental section with every box in
 * characterFragment.boxes cleared, because those fields are static and would otherwise keep ticks
 * from earlier tests. Boxes are set in one of two ways: by clicking them through AppRun, then
 * calling AppRun.done and reading the card and result views, or by setting them directly and
 * calling getResultString for one sex. sonType and daughterType keep only the heading before the
 * first colon, so a case can check just the chosen type.
 */
package com.lordaria;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CharacterTest {

	@Before
	public void open() {
		AppRun.open(mainActivity.mental);
		AppRun.selectTab(1);
		for (CheckBox[] row : characterFragment.boxes)
			for (CheckBox box : row) box.setChecked(false);
	}

	/**
	 * Clicks go through AppRun so each box's own click handling runs, unlike result, which only
	 * calls setChecked.
	 */
	private static void tick(int... ids) {
		for (int id : ids) AppRun.click(characterFragment.mainLayout.findViewById(id));
	}

	private static String text(int id) {
		return ((TextView) characterFragment.mainLayout.findViewById(id)).getText().toString();
	}

	/**
	 * Fails unless the card is shown; its text sits in the second child of the card's first child.
	 */
	private static String card() {
		View card = characterFragment.mainLayout.findViewById(1010111100);
		assertEquals(View.VISIBLE, card.getVisibility());
		return ((TextView) ((ViewGroup) ((ViewGroup) card).getChildAt(0)).getChildAt(1)).getText().toString();
	}

	@Test
	public void characterScreen() {
		tick(R.id.cb_mother_altruism, R.id.cb_father_altruism, R.id.cb_father_agr);
		AppRun.done();
		// Mother's and father's altruism with the father's aggression gives a son "Champion of
		// justice" and a daughter "Charitable soul"; the card lists both children, son first,
		// separated by a blank line.
		assertEquals("Son \tChampion of justice:\n\t\tQuick temper (~74%)\n\t\tDiligence (~87%)\n\t\tRealism (~86%)\n\n"
				+ "Daughter \tCharitable soul:\n\t\tDiligence (~96%)\n\t\tRealism (~95%)\n", card());
		assertEquals("Son Champion of justice\n\tStands up for the weak and cannot bear unfairness; may pick fights for a good cause.\n",
				text(R.id.tvResultSon));
	}

	/**
	 * Clears the boxes again because one test calls this many times; sex 0 gives the son's block,
	 * 1 the daughter's, and 2 a text that holds a Daughter section, as mildLists checks.
	 */
	private static String result(int sex, int... ids) {
		for (CheckBox[] row : characterFragment.boxes)
			for (CheckBox box : row) box.setChecked(false);
		for (int id : ids) ((CheckBox) characterFragment.mainLayout.findViewById(id)).setChecked(true);
		// Calls getResultString straight away, without AppRun.done.
		return characterFragment.getResultString(characterFragment.characterContext, sex).toString();
	}

	private static String sonType(int... ids) {
		// split(":")[0] returns the whole text when it has no colon, and otherwise the leading "
		// \t" plus the type name.
		return result(0, ids).split(":")[0];
	}

	private static String daughterType(int... ids) {
		return result(1, ids).split(":")[0];
	}

	@Test
	public void sonTypes() {
		assertEquals(" \tPhilanthropist", sonType(R.id.cb_mother_altruism, R.id.cb_father_altruism, R.id.cb_mother_cre, R.id.cb_mother_laz));
		// Uncut, the block lists each trait with its rounded share on a double-tab line and ends
		// with a blank line.
		assertEquals(" \tAltruist:\n\t\tDiligence (~87%)\n\t\tRealism (~86%)\n\t\tKindness (~99%)\n\n",
				result(0, R.id.cb_mother_altruism, R.id.cb_father_altruism));
		assertEquals(" \tWild spirit", sonType(R.id.cb_mother_cre));
		assertEquals(" \tBright mind", sonType(R.id.cb_father_wit, R.id.cb_mother_cre, R.id.cb_mother_laz));
		// Father's aggression alone, or mother's aggression with creativity and laziness, both
		// yield "Capricious".
		assertEquals(" \tCapricious", sonType(R.id.cb_father_agr));
		assertEquals(" \tCapricious", sonType(R.id.cb_mother_agr, R.id.cb_mother_cre, R.id.cb_mother_laz));
		assertEquals(" \tPhilanthropist", sonType(R.id.cb_mother_adv, R.id.cb_father_altruism, R.id.cb_mother_laz));
		assertEquals(" \tMethodical:\n\t\tQuick wit (~73%)\n\t\tDiligence (~87%)\n\t\tRealism (~86%)\n\n", result(0, R.id.cb_father_wit));
		assertEquals(" \tWild spirit:\n\t\tLove of adventure (~75%)\n\t\tQuick temper (~74%)\n\t\tQuick wit (~98%)\n\t\tLaziness (~88%)\n"
						+ "\t\tRealism (~86%)\n\n",
				result(0, R.id.cb_mother_wit, R.id.cb_father_wit, R.id.cb_mother_laz, R.id.cb_father_laz, R.id.cb_father_adv, R.id.cb_father_agr));
	}

	@Test
	public void daughterTypes() {
		assertEquals(" \tPhilanthropist", daughterType(R.id.cb_mother_altruism, R.id.cb_father_altruism, R.id.cb_mother_cre, R.id.cb_mother_laz));
		assertEquals(" \tAltruist", daughterType(R.id.cb_mother_altruism, R.id.cb_father_altruism));
		assertEquals(" \tWild spirit", daughterType(R.id.cb_mother_adv, R.id.cb_mother_agr));
		assertEquals(" \tBright mind", daughterType(R.id.cb_mother_adv, R.id.cb_mother_cre));
		assertEquals(" \tCapricious", daughterType(R.id.cb_mother_agr, R.id.cb_mother_cre));
		assertEquals(" \tMethodical:\n\t\tQuick wit (~83%)\n\t\tDiligence (~96%)\n\t\tRealism (~95%)\n",
				result(1, R.id.cb_mother_wit, R.id.cb_father_wit));
	}

	@Test
	public void mildLists() {
		// With no box ticked, the son's block is just "No marked features".
		assertEquals("\t\tNo marked features\n\n", result(0));
		// Weak traits come under "A touch of:" with one more tab of indent, and some of them, such
		// as Love of adventure here, carry no percentage.
		assertEquals("A touch of:\n\t\t\tLove of adventure\n\t\t\tDiligence (~7%)\n\t\t\tTediousness (~11%)\n\t\t\tLaziness (~9%)\n"
						+ "\t\t\tKindness (~8%)\n\n",
				result(0, R.id.cb_mother_adv, R.id.cb_father_adv, R.id.cb_mother_agr, R.id.cb_mother_laz, R.id.cb_mother_altruism));
		assertEquals("A touch of:\n\t\t\tQuick temper (~14%)\n\t\t\tQuick wit\n\t\t\tLove of adventure (~11%)\n",
				result(1, R.id.cb_mother_agr, R.id.cb_mother_wit, R.id.cb_father_wit));
		assertEquals("A touch of:\n\t\t\tLove of adventure (~8%)\n\t\t\tQuick wit (~11%)\n\t\t\tLaziness (~9%)\n",
				result(1, R.id.cb_mother_laz, R.id.cb_father_adv, R.id.cb_mother_wit, R.id.cb_father_wit));
		// Searching from "Daughter" checks that the daughter's part of the sex-2 text, not the
		// son's, shows Laziness at ~9%.
		String card = result(2, R.id.cb_mother_laz, R.id.cb_mother_altruism, R.id.cb_father_adv, R.id.cb_father_laz);
		assertTrue(card, card.substring(card.indexOf("Daughter")).contains("Laziness (~9%)"));
	}
}
