/*
 * Checks the body section's type and shape screen through the UI, the refresh of the portrait's
 * body line on a large screen, and the rules of getBodyTypeForChild and getBodyShapeForChild with
 * inputs set directly. Body types and child heights are static fields written in place, while the
 * shape fields are reached by reflection with setAccessible. Every test starts with nothing chosen
 * and fixed child heights.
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The body type and shape screen of the body section. */
@RunWith(RobolectricTestRunner.class)
public class BodyTest {

	private static final int I = bodyFragment.form_I, X = bodyFragment.form_X, T = bodyFragment.form_T,
			A = bodyFragment.form_A, H = bodyFragment.form_H, O = bodyFragment.form_O;

	@Before
	public void setUp() throws Exception {
		// Fixes number formatting for the asserted percentages such as 64.0%.
		Locale.setDefault(Locale.US);
		// The type rules read these heights; bodyTypeRules shows results changing with them.
		heightFragment.height_son = 177.59f;
		heightFragment.height_daughter = 165.185f;
		// -1 for both parents means no type or shape chosen.
		types(-1, -1);
		shapes(-1, -1);
	}

	@Test
	public void bodyScreen() {
		AppRun.open(mainActivity.body);
		// The body section enables height, body and hands in that order, so page 1 is this screen.
		AppRun.selectTab(1);
		View screen = bodyFragment.mainLayout;
		View mother = screen.findViewById(R.id.mother_body_Layout), father = screen.findViewById(R.id.father_body_Layout);
		AppRun.click(mother.findViewById(R.id.asthenic));
		AppRun.click(father.findViewById(R.id.normsthenic));
		assertEquals("Mother's: Asthenic", text(mother.findViewById(R.id.mother_body_title)).trim());
		// The step button lives in the screen's parent; after both types it is visible and moves
		// on to the shape choices.
		View step = ((View) screen.getParent()).findViewById(R.id.fab_height);
		assertEquals(View.VISIBLE, step.getVisibility());
		AppRun.click(step);

		mother = screen.findViewById(R.id.mother_body_shape_Layout);
		father = screen.findViewById(R.id.father_body_shape_Layout);
		// The X shape is not offered among the mother's shapes.
		assertEquals(View.GONE, mother.findViewById(R.id.form_x).getVisibility());
		AppRun.click(mother.findViewById(R.id.form_t));
		AppRun.click(father.findViewById(R.id.form_x));
		AppRun.done();

		String card = text(screen.findViewById(1010111100));
		// Mother T and father X with both types chosen give each child Normosthenic, the son T 64
		// and X 36, the daughter T 61.
		assertTrue(card, card.contains("Son:\n\t\t\tBody type: Normosthenic\n\t\t\tBody shape: T shape (inverted triangle) 64.0%\n"));
		assertTrue(card, card.contains("X shape (hourglass) 36.0%"));
		assertTrue(card, card.contains("Daughter:\n\t\t\tBody type: Normosthenic\n\t\t\tBody shape: T shape (inverted triangle) 61.0%\n"));
		TextView sonShape = screen.findViewById(R.id.son_body_shape_result);
		assertTrue(sonShape.getText().toString().startsWith("\tT shape (inverted triangle) - wide shoulders"));
		// Index 1 of getCompoundDrawables is the top drawable, the shape's picture.
		assertNotNull(sonShape.getCompoundDrawables()[1]);
		assertTrue(text(screen.findViewById(R.id.daughter_body_type_result)).contains("Normosthenic - balanced build"));
	}

	@Test
	@Config(qualifiers = "large")
	public void resultRefreshesThePortraitsBodyLine() throws Exception {
		// Types and shapes are preset, so done gives a result with no clicks.
		types(bodyFragment.asthenic, bodyFragment.normosthenic);
		shapes(T, X);
		Activity activity = AppRun.open(mainActivity.body);
		AppRun.selectTab(1);
		AppRun.done();

		TextView line = activity.findViewById(R.id.body);
		assertEquals(View.VISIBLE, line.getVisibility());
		assertTrue(line.getText().toString(), line.getText().toString().startsWith("Figure: Normosthenic"));
	}

	@Test
	public void bodyShapeRules() throws Exception {
		// In each case shown the daughter gets the father's shape and the son the mother's; with
		// the mother's shape unset the son's is -1.
		shapes(T, I);
		assertEquals(I, bodyFragment.getBodyShapeForChild(bodyFragment.daughter));
		assertEquals(T, bodyFragment.getBodyShapeForChild(bodyFragment.son));
		shapes(H, O);
		assertEquals(O, bodyFragment.getBodyShapeForChild(bodyFragment.daughter));
		assertEquals(H, bodyFragment.getBodyShapeForChild(bodyFragment.son));
		shapes(X, A);
		assertEquals(A, bodyFragment.getBodyShapeForChild(bodyFragment.daughter));
		assertEquals(X, bodyFragment.getBodyShapeForChild(bodyFragment.son));
		shapes(-1, I);
		assertEquals(-1, bodyFragment.getBodyShapeForChild(bodyFragment.son));
	}

	@Test
	public void bodyTypeRules() throws Exception {
		// Asthenic mother, hypersthenic father and heights 180/160 make both children
		// hypersthenic; swapping the types at 170/165 gives a normosthenic son and an asthenic
		// daughter.
		types(bodyFragment.asthenic, bodyFragment.hypersthenic);
		heights(180f, 160f);
		assertEquals(bodyFragment.hypersthenic, bodyFragment.getBodyTypeForChild(bodyFragment.son));
		assertEquals(bodyFragment.hypersthenic, bodyFragment.getBodyTypeForChild(bodyFragment.daughter));
		types(bodyFragment.hypersthenic, bodyFragment.asthenic);
		heights(170f, 165f);
		assertEquals(bodyFragment.normosthenic, bodyFragment.getBodyTypeForChild(bodyFragment.son));
		assertEquals(bodyFragment.asthenic, bodyFragment.getBodyTypeForChild(bodyFragment.daughter));

		types(bodyFragment.asthenic, bodyFragment.hypersthenic);
		heights(180f, 160f);
		shapes(I, X);
		assertEquals(bodyFragment.hypersthenic, bodyFragment.getBodyTypeForChild(bodyFragment.son));
		assertEquals(bodyFragment.normosthenic, bodyFragment.getBodyTypeForChild(bodyFragment.daughter));
		types(bodyFragment.asthenic, bodyFragment.normosthenic);
		heights(170f, 165f);
		shapes(I, O);
		assertEquals(bodyFragment.normosthenic, bodyFragment.getBodyTypeForChild(bodyFragment.son));
	}

	private static void types(int mother, int father) {
		bodyFragment.body_type_mothers = mother;
		bodyFragment.body_type_fathers = father;
	}

	private static void heights(float son, float daughter) {
		heightFragment.height_son = son;
		heightFragment.height_daughter = daughter;
	}

	private static void shapes(int mother, int father) throws Exception {
		set("form_figure_mother", mother);
		set("form_figure_father", father);
	}

	private static void set(String name, int value) throws Exception {
		Field field = bodyFragment.class.getDeclaredField(name);
		field.setAccessible(true);
		// The field is static, so it is set with a null receiver.
		field.setInt(null, value);
	}
}
