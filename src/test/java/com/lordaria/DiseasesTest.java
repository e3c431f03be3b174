/*
 * Exercises the diseases screen and the risk figures behind it. diseasesFragment keeps its inputs
 * in static fields: a boolean matrix indexed by disease and relative, a private flag for the
 * mother's father's colour blindness, and bOk. reset clears all three before each test and before
 * each table case. Tests either tick boxes on tab 1 of the physiology section and read the card
 * and result views after AppRun.done, or fill the matrix directly, call getResultString and read
 * childsDiseases[disease] as a {son, daughter} pair of percentages.
 */
package com.lordaria;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The diseases screen of the physiology section (tab 1). */
@RunWith(RobolectricTestRunner.class)
public class DiseasesTest {

	/**
	 * Application context used to resolve the string resources that the expected result text is
	 * built from.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void reset() throws Exception {
		for (boolean[] row : diseasesFragment.diseases) Arrays.fill(row, false);
		grandFather(false);
		diseasesFragment.bOk = false;
	}

	private static void grandFather(boolean colourBlind) throws Exception {
		// The flag is private, so it is set through reflection; passing null to setBoolean works
		// because the field is static.
		Field f = diseasesFragment.class.getDeclaredField("bGrandFatherDaltonism");
		f.setAccessible(true);
		f.setBoolean(null, colourBlind);
	}

	/**
	 * Returns the screen's root view so the helpers below can find the boxes and outputs in it.
	 */
	private static View open() {
		AppRun.open(mainActivity.physiology);
		AppRun.selectTab(1);
		return diseasesFragment.mainLayout;
	}

	private static void click(View screen, int... ids) {
		for (int id : ids) AppRun.click(screen.findViewById(id));
	}

	private static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String card(View screen) {
		View card = screen.findViewById(1010111100);
		assertEquals(View.VISIBLE, card.getVisibility());
		return ((TextView) ((ViewGroup) ((ViewGroup) card).getChildAt(0)).getChildAt(1)).getText().toString();
	}

	/**
	 * One entry of the result views: the disease name, then its description on a tab-indented
	 * line, each ending in a newline.
	 */
	private String described(int name, int description) {
		return ctx.getString(name) + "\n\t" + ctx.getString(description) + "\n";
	}

	@Test
	public void diseasesScreen() {
		View screen = open();
		click(screen, R.id.mother_migraine, R.id.father_diabetes);
		AppRun.done();
		// Mother's migraine and father's diabetes give the son 24% and 9% and the daughter 72% and
		// 15%, the same pairs as the migraine "mother" and diabetes "father" entries of the risk
		// table below.
		assertEquals("\tSon:\n\t\tMigraine~24.0%\n\t\tDiabetes~9.0%\n\n\tDaughter:\n\t\tMigraine~72.0%\n\t\tDiabetes~15.0%\n", card(screen));
		String summary = described(R.string.migraine, R.string.description_migraine) + described(R.string.diabetes, R.string.description_diabetes);
		assertEquals("Son\n" + summary, text(screen, R.id.tvResultSon));
		assertEquals("Daughter\n" + summary, text(screen, R.id.tvResultDaughter));
	}

	@Test
	public void newResultReplacesTheOldDescriptions() {
		View screen = open();
		click(screen, R.id.mother_migraine, R.id.father_diabetes);
		AppRun.done();
		// Going back to the input and unticking migraine leaves only diabetes, so both result
		// views must hold its description alone, with no migraine entry left over from the first
		// result.
		click(screen, R.id.prop_diseases, R.id.mother_migraine);
		AppRun.done();
		String summary = described(R.string.diabetes, R.string.description_diabetes);
		assertEquals("Son\n" + summary, text(screen, R.id.tvResultSon));
		assertEquals("Daughter\n" + summary, text(screen, R.id.tvResultDaughter));
	}

	@Test
	public void colourBlindnessThroughTheMothersFather() {
		View screen = open();
		// Grandfather and father both colour blind gives either child 50%, and the daughter's
		// entry uses the carrier description instead of the disease's own.
		click(screen, R.id.grand_father_daltonism, R.id.father_color_blindness);
		AppRun.done();
		assertEquals("\tSon:\n\t\tColour blindness~50.0%\n\n\tDaughter:\n\t\tColour blindness~50.0%\n", card(screen));
		assertEquals("Daughter\n" + described(R.string.color_blindness, R.string.description_pathogen_carrier),
				text(screen, R.id.tvResultDaughter));

		// Once the mother is marked colour blind too, the grandfather's box stays ticked but is
		// disabled.
		click(screen, R.id.prop_diseases, R.id.grand_father_daltonism, R.id.mother_color_blindness);
		CheckBox grandFather = screen.findViewById(R.id.grand_father_daltonism);
		assertTrue(grandFather.isChecked());
		assertFalse(grandFather.isEnabled());
	}

	@Test
	public void colourBlindFatherAloneMakesTheDaughterACarrier() {
		// Row 5 is colour blindness; the father's alone leaves the son with no risk and makes the
		// daughter a carrier with 0% affected, matching the {0, 0} pair in the table.
		diseasesFragment.diseases[5][diseasesFragment.father] = true;
		assertEquals("\tSon:\n\t\tNo inherited risks among those listed\n\tDaughter:\n\t\tColour blindness~carrier, affected 0\n",
				diseasesFragment.getResultString(ctx, diseasesFragment.family).toString());
	}

	/**
	 * Resets first so each case starts from an empty matrix and a cleared grandfather flag.
	 */
	private float[] risk(int disease, boolean mother, boolean father) throws Exception {
		reset();
		diseasesFragment.diseases[disease][diseasesFragment.mother] = mother;
		diseasesFragment.diseases[disease][diseasesFragment.father] = father;
		diseasesFragment.getResultString(ctx, diseasesFragment.family);
		return diseasesFragment.childsDiseases[disease];
	}

	@Test
	public void riskTableOfSonAndDaughter() throws Exception {
		// rows allergy, shortsightedness, migraine, bite, diabetes, colour blindness; {son, daughter} for M, F, both, neither
		float[][][] table = {
				{{40, 36}, {32, 50}, {72, 86}, {17, 13}},
				{{30, 28}, {30, 30}, {60, 58}, {10, 7}},
				{{24, 72}, {0, 25}, {24, 97}, {0, 0}},
				{{14, 11}, {47, 41}, {61, 52}, {0, 0}},
				{{3, 5}, {9, 15}, {21, 30}, {0, 0}},
				{{100, 0}, {0, 0}, {100, 100}, {0, 0}}};
		boolean[][] parents = {{true, false}, {false, true}, {true, true}, {false, false}};
		for (int d = 0; d < table.length; d++)
			for (int p = 0; p < parents.length; p++)
				assertArrayEquals("disease " + d + " parents " + p, table[d][p], risk(d, parents[p][0], parents[p][1]), 0f);

		// With the grandfather's flag set, the colour blindness pairs for mother only, father
		// only, both and neither become {100, 0}, {50, 50}, {100, 100} and {50, 0}.
		float[][] withGrandFather = {{100, 0}, {50, 50}, {100, 100}, {50, 0}};
		for (int p = 0; p < parents.length; p++) {
			reset();
			// Set after reset, which would otherwise clear it.
			grandFather(true);
			diseasesFragment.diseases[5][diseasesFragment.mother] = parents[p][0];
			diseasesFragment.diseases[5][diseasesFragment.father] = parents[p][1];
			diseasesFragment.getResultString(ctx, diseasesFragment.family);
			assertArrayEquals("grandfather, parents " + p, withGrandFather[p], diseasesFragment.childsDiseases[5], 0f);
		}
	}
}
