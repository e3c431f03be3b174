/*
 * Checks how the handedness screen turns the parents' handedness into the child's chances, both by
 * clicking through the screen and by calling setHandedChild directly. The fragment keeps its
 * inputs in static fields that outlive a test, so setUp clears them before each test. handed()
 * writes the two visible handedness fields directly and the two private genetics codes through
 * reflection. handsScreen reads the result card as text. handednessTable compares the two
 * three-element arrays that setHandedChild fills.
 */
package com.lordaria;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Locale;

import static com.lordaria.HeightTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The handedness screen of the body section. */
@RunWith(RobolectricTestRunner.class)
public class HandsTest {

	/**
	 * Short aliases for the fragment's three handedness values, so the handed(...) calls fit on
	 * one line.
	 */
	private static final int R_ = handsFragment.right_handed, L_ = handsFragment.left_handed, AMB = handsFragment.both_handed;

	@Before
	public void setUp() throws Exception {
		// A fixed default locale keeps the formatted numbers in the expected strings, such as
		// "50.0%", the same on every machine.
		Locale.setDefault(Locale.US);
		handsFragment.mode = handsFragment.mother;
		// -1 in all four inputs undoes any choice an earlier test left in the static fields.
		handed(-1, -1, -1, -1);
	}

	@Test
	public void handsScreen() {
		AppRun.open(mainActivity.body);
		AppRun.selectTab(2);
		// Tab 2 of the body section is the handedness screen, so its layout is in this static
		// field once the tab is selected.
		View screen = handsFragment.mainLayout;
		AppRun.click(screen.findViewById(R.id.ambidexter_mother));
		AppRun.click(screen.findViewById(R.id.right_handed_mother));
		AppRun.click(screen.findViewById(R.id.father_handed_title));
		AppRun.click(screen.findViewById(R.id.left_handed_father));
		assertEquals("Left-handed", text(screen.findViewById(R.id.father_actual_handed)).trim());
		AppRun.click(screen.findViewById(R.id.button_genetic_handed));
		AppRun.click(screen.findViewById(R.id.first_father_left));
		AppRun.click(screen.findViewById(R.id.second_father_left));
		AppRun.done();

		// The card is read with HeightTest.text, which joins the visible text views one per line,
		// so the expected tabs and newlines come from the card's own text.
		String card = text(screen.findViewById(1010111100));
		assertTrue(card, card.contains("Genetic predisposition:\n\t\t\t\t\t\t\tgenetically left-handed 50.0%\n"
				+ "\t\t\t\t\t\t\tgenetically right-handed 50.0%\n"));
		assertTrue(text(screen.findViewById(R.id.handed_result)).contains("never force a switch to the right"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.handed_chart).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.son_result_Layout).getVisibility());
	}

	@Test
	@Config(qualifiers = "large")
	public void resultRefreshesThePortraitsHandLine() throws Exception {
		// A right-handed mother with code 100 and a left-handed father with code 50, which
		// handednessTable shows give genetics {50, 50, 0}.
		handed(R_, L_, 100, 50);
		Activity activity = AppRun.open(mainActivity.body);
		AppRun.selectTab(2);
		AppRun.done();

		// On a large screen the portrait panel is shown with the section, so its hand line is on
		// the same activity and must update after done.
		TextView line = activity.findViewById(R.id.hand);
		assertEquals(View.VISIBLE, line.getVisibility());
		assertEquals("Hands: Genetic predisposition: genetically right-handed", line.getText().toString());
	}

	@Test
	public void handednessTable() throws Exception {
		// Each expected array here adds up to 100, for example 62.5 + 12.5 + 25 and 82 + 17 + 1.
		handed(AMB, AMB, -1, -1);
		handsFragment.setHandedChild();
		assertArrayEquals(new float[]{0, 25, 75}, handsFragment.child_genetics_handed, 0f);
		assertArrayEquals(new float[]{62.5f, 12.5f, 25}, handsFragment.handed_child, 0f);
		handed(L_, AMB, -1, -1);
		handsFragment.setHandedChild();
		assertArrayEquals(new float[]{0, 50, 50}, handsFragment.child_genetics_handed, 0f);
		assertArrayEquals(new float[]{75, 12.5f, 12.5f}, handsFragment.handed_child, 0f);
		handed(R_, L_, 100, 50);
		handsFragment.setHandedChild();
		assertArrayEquals(new float[]{50, 50, 0}, handsFragment.child_genetics_handed, 0f);
		assertArrayEquals(new float[]{82, 17, 1}, handsFragment.handed_child, 0f);
		// Only the genetics array is checked for two right-handed parents with codes 10 and 100.
		handed(R_, R_, 10, 100);
		handsFragment.setHandedChild();
		assertArrayEquals(new float[]{100, 0, 0}, handsFragment.child_genetics_handed, 0f);
	}

	private static void handed(int mother, int father, int motherCode, int fatherCode) throws Exception {
		handsFragment.mother_handed = mother;
		handsFragment.father_handed = father;
		set("mother_genetics_handed", motherCode);
		set("father_genetics_handed", fatherCode);
	}

	/**
	 * The genetics fields are private, so they are opened through reflection, and setInt takes a
	 * null target because the fields are static.
	 */
	private static void set(String name, int value) throws Exception {
		Field field = handsFragment.class.getDeclaredField(name);
		field.setAccessible(true);
		field.setInt(null, value);
	}
}
