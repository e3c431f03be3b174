/*
 * Tests the face-traits screen, where a gallery sheet of traits is filled for one relative at a
 * time and the result gives how likely each trait is for a son and a daughter. setUp replaces the
 * static per-relative codes (allResults, six entries), the ticked flags and the son's and
 * daughter's share arrays, makes the mother the relative being edited, and opens tab 2 of the
 * appearance section. sheet ticks traits and confirms with the gallery button, which stores that
 * relative's code in allResults. AppRun.done or prop_result then builds the card from those codes.
 */
package com.lordaria;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The face traits screen of the appearance section (tab 2). */
@RunWith(RobolectricTestRunner.class)
public class FaceTest {

	@Before
	public void setUp() {
		Locale.setDefault(Locale.US);
		newFaceFragment.allResults = new int[6];
		Arrays.fill(newFaceFragment.isChecked, false);
		newFaceFragment.prsSon = new float[10];
		newFaceFragment.prsDaughter = new float[10];
		// The first sheet in each test therefore belongs to the mother unless another relative is
		// clicked first.
		newFaceFragment.modeParents = newFaceFragment.mother;
		newFaceFragment.bOk = false;
		AppRun.open(mainActivity.face);
		AppRun.selectTab(2);
	}

	private static void click(int id) {
		AppRun.click(newFaceFragment.mainLayout.findViewById(id));
	}

	/** Ticks the traits on the open sheet and confirms it. */
	private static void sheet(int... traits) {
		for (int trait : traits) click(trait);
		click(R.id.fab_gallery);
	}

	private static String text(int id) {
		return ((TextView) newFaceFragment.mainLayout.findViewById(id)).getText().toString();
	}

	private static String card() {
		View card = newFaceFragment.mainLayout.findViewById(1010111100);
		return ((TextView) ((ViewGroup) ((ViewGroup) card).getChildAt(0)).getChildAt(1)).getText().toString();
	}

	@Test
	public void faceScreen() {
		sheet(R.id.nose_main);
		click(R.id.father);
		// Mother's aquiline nose and father's snub nose give the son the aquiline nose at 98.2%
		// with the snub nose at 36.9% as less likely, and give the daughter the aquiline nose at
		// 75.8%.
		sheet(R.id.snub_nose_main);
		AppRun.done();

		String card = card();
		assertTrue(card, card.startsWith("Son:\n\tMost likely\n\t\tAquiline nose:  98.2%\n\n\tLess likely:\n\t\tSnub nose: 36.9%\n"));
		assertTrue(card, card.endsWith("Daughter:\n\tMost likely\n\t\tAquiline nose:  75.8%\n"));

		// getChildString with false gives the son's block without the "Son:" heading.
		String portrait = newFaceFragment.getChildString(newFaceFragment.faceContext, newFaceFragment.son, false).toString();
		assertEquals("\tMost likely\n\t\tAquiline nose:  98.2%\n", portrait);
	}

	@Test
	public void sheetLeftOpenAcrossResultSavesItsOwnRelative() {
		sheet(R.id.freckles_main, R.id.earlobe_main);
		AppRun.done();
		// The mother's sheet is confirmed first; the test then chooses the father, visits the
		// result and returns. Confirming at that point must keep the mother's code 36 and leave
		// the father at 0.
		click(R.id.prop_traits);
		click(R.id.father);
		click(R.id.prop_result);
		click(R.id.prop_traits);
		click(R.id.fab_gallery);

		assertEquals(36, newFaceFragment.allResults[newFaceFragment.mother]);
		assertEquals(0, newFaceFragment.allResults[newFaceFragment.father]);
	}

	@Test
	public void choosingAnotherRelativeReplacesTheOpenSheet() {
		click(R.id.father);
		sheet(R.id.snub_nose_main);

		// Confirming closes the sheet, so its grid is gone, and the code goes to the father who
		// was chosen while the sheet was open.
		assertNull(newFaceFragment.mainLayout.findViewById(R.id.gridGallery));
		assertEquals(64, newFaceFragment.allResults[newFaceFragment.father]);
		assertEquals(0, newFaceFragment.allResults[newFaceFragment.mother]);
	}

	@Test
	public void aCappedTraitLeavesTheLaterTraitsTheirShares() {
		sheet(R.id.freckles_main);
		click(R.id.father);
		sheet(R.id.uneven_hairline_main, R.id.snub_nose_main, R.id.dimples_main);
		// A third relative, the father's father, adds a cleft chin.
		click(R.id.father_father);
		sheet(R.id.dimple_on_chin_main);
		AppRun.done();

		String card = card();
		// Freckles stay at 48.2% for both children, while the cleft chin gets 38.1% for the son
		// and 32.1% for the daughter.
		assertTrue(card, card.contains("\tLess likely:\n\t\tFreckles: 48.2%\n\t\tCleft chin: 38.1%\n"));
		assertTrue(card, card.endsWith("\tLess likely:\n\t\tFreckles: 48.2%\n\t\tCleft chin: 32.1%\n"));
	}

	@Test
	public void resultNamesWhomEachChildResembles() {
		sheet(R.id.uneven_hairline_main, R.id.nose_main);
		click(R.id.mother_mother);
		sheet(R.id.uneven_hairline_main, R.id.nose_main);
		AppRun.done();
		assertEquals(384, newFaceFragment.allResults[newFaceFragment.mother_mother]);
		// Identical sheets for the mother and her mother make the maternal grandmother the
		// relative both children resemble most.
		assertTrue(card(), card().startsWith("Son resembles most: Maternal grandmother:\n"));
		assertTrue(card(), card().contains("\n\nDaughter resembles most: Maternal grandmother:\n"));

		// Codes are written straight into allResults and prop_result rebuilds the card; with only
		// one entry set, the son resembles the father and the daughter's block says "No marked
		// features".
		newFaceFragment.allResults = new int[]{0, 0, 0, 66, 0, 0};
		click(R.id.prop_result);
		String card = card();
		assertTrue(card, card.startsWith("Son resembles most: the father:\n\tMost likely\n\t\tSnub nose:  98.2%\n\t\tCheek dimples:  98.2%\n"));
		assertTrue(card, card.endsWith("\n\nDaughter:\n\t\tNo marked features"));
		assertTrue(text(R.id.tvResultSon).startsWith("Son resembles most: the father:\n"));

		newFaceFragment.allResults = new int[]{384, 0, 0, 26, 0, 0};
		click(R.id.prop_result);
		assertTrue(card(), card().startsWith("Son resembles most: the father:\n"));
		// The named relative follows the stored codes: with 26 in that entry the son still
		// resembles the father, while with 16 and a second 384 he resembles the maternal
		// grandmother.
		newFaceFragment.allResults = new int[]{384, 384, 0, 16, 0, 0};
		click(R.id.prop_result);
		assertTrue(card(), card().startsWith("Son resembles most: Maternal grandmother:\n"));
	}
}
