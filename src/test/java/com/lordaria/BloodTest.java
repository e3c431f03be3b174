/*
 * Drives the physiology section's blood screen through AppRun as a user would, and checks
 * blood_group's child table directly. Parents' groups, Rh flags and bOk are static, so they
 * outlive each test and carry a result from one screen to another; reset clears them before every
 * test.
 */
package com.lordaria;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The blood screen of the physiology section (tab 0). */
@RunWith(RobolectricTestRunner.class)
public class BloodTest {

	@Before
	public void reset() {
		// -1 means no group chosen; Rh true is the starting choice for both parents.
		bloodFragment.motherBloodGroup = bloodFragment.fatherBloodGroup = -1;
		bloodFragment.motherRh = bloodFragment.fatherRh = true;
		bloodFragment.bOk = false;
	}

	/**
	 * Asserts the card is visible before reading it, so a missing result fails here instead of
	 * returning old text.
	 */
	private static String card(View screen) {
		View card = screen.findViewById(1010111100);
		assertEquals(View.VISIBLE, card.getVisibility());
		return ((TextView) ((ViewGroup) ((ViewGroup) card).getChildAt(0)).getChildAt(1)).getText().toString();
	}

	private static void click(View screen, int... ids) {
		for (int id : ids) AppRun.click(screen.findViewById(id));
	}

	@Test
	public void bloodScreen() {
		AppRun.open(mainActivity.physiology);
		View screen = bloodFragment.mainLayout;
		// With only one parent's group chosen, the done button must stay hidden.
		click(screen, R.id.blood_mother_a);
		assertEquals(View.GONE, QuiVentur.fab_done.getVisibility());
		click(screen, R.id.blood_father_a, R.id.blood_father_rh_minus);
		AppRun.done();
		// A and A give O 25 and A 75; mother Rh+ by default and father Rh- give the even Rh line.
		assertEquals("Most likely A (II) ~75%\n\tO (I) ~25%\n\nRh factor: positive or negative, equally likely", card(screen));
	}

	@Test
	public void resultRefreshesThePortraitsBloodLine() {
		// Seeds an O and O result so the info section shows a portrait page, which creates
		// portraitFragment.mainView before the new result must refresh it.
		bloodFragment.motherBloodGroup = bloodFragment.fatherBloodGroup = blood_group.O;
		bloodFragment.bOk = true;
		AppRun.open(mainActivity.info);
		AppRun.selectTab(QuiVentur.mTabsAdapter.indexForVisibleFragment("portraitFragment"));
		AppRun.open(mainActivity.physiology);
		click(bloodFragment.mainLayout, R.id.blood_mother_ab, R.id.blood_father_o, R.id.blood_mother_rh_minus, R.id.blood_father_rh_minus);
		AppRun.done();
		TextView line = portraitFragment.mainView.findViewById(R.id.blood);
		assertEquals(View.VISIBLE, line.getVisibility());
		// AB and O give A 50 and B 50, listed together; both Rh- give negative.
		assertEquals("Blood group: A (II) ~50% / B (III) ~50%\nRh negative (Rh-)\n", line.getText().toString());
	}

	@Test
	public void childsRhFollowsBothParents() {
		AppRun.open(mainActivity.physiology);
		View screen = bloodFragment.mainLayout;
		click(screen, R.id.blood_mother_o, R.id.blood_father_o);
		// The group pair stays O and O, so only the Rh line changes: no Rh+ parent gives negative,
		// one gives even odds, two give positive.
		int[][] rh = {{R.id.blood_mother_rh_minus, R.id.blood_father_rh_minus}, {R.id.blood_mother_rh_plus, R.id.blood_father_rh_minus},
				{R.id.blood_mother_rh_minus, R.id.blood_father_rh_plus}, {R.id.blood_mother_rh_plus, R.id.blood_father_rh_plus}};
		String[] shown = {"Rh negative (Rh-)", "Rh factor: positive or negative, equally likely",
				"Rh factor: positive or negative, equally likely", "Rh positive (Rh+)"};
		for (int i = 0; i < rh.length; i++) {
			click(screen, R.id.prop_blood, rh[i][0], rh[i][1], R.id.prop_result);
			assertEquals("Most likely O (I) ~100%\n\n" + shown[i], card(screen));
		}
	}

	@Test
	public void aboGroupsOfTheChild() {
		int o = blood_group.O, a = blood_group.A, b = blood_group.B, ab = blood_group.AB;
		// Each case is a parent pair, then the {group, percent} rows in the order getGroupForChild
		// returns them; A and B give all four groups at 25.
		int[][][] cases = {
				{{o, o}, {o, 100}},
				{{a, o}, {o, 50}, {a, 50}},
				{{o, b}, {o, 50}, {b, 50}},
				{{a, a}, {o, 25}, {a, 75}},
				{{a, b}, {o, 25}, {a, 25}, {b, 25}, {ab, 25}},
				{{ab, o}, {a, 50}, {b, 50}},
				{{ab, a}, {a, 50}, {b, 25}, {ab, 25}},
				{{b, ab}, {a, 25}, {b, 50}, {ab, 25}},
				{{ab, ab}, {a, 25}, {b, 25}, {ab, 50}}};
		for (int[][] c : cases) {
			int[][] groups = blood_group.getGroupForChild(c[0][0], c[0][1]);
			assertEquals(Arrays.toString(c[0]), Arrays.deepToString(Arrays.copyOfRange(c, 1, c.length)), Arrays.deepToString(groups));
		}
		// Ties are joined with " / "; for B and AB, B at 50 is shown alone above the two 25s.
		assertEquals("A (II) ~50% / B (III) ~50%", blood_group.getMostProbable(RuntimeEnvironment.getApplication(),
				blood_group.getGroupForChild(ab, o)));
		assertEquals("B (III) ~50%", blood_group.getMostProbable(RuntimeEnvironment.getApplication(),
				blood_group.getGroupForChild(b, ab)));
	}
}
