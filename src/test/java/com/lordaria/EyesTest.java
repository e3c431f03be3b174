/*
 * Tests the eyes screen: picking colour tiles for the parents, choosing the child's most probable
 * colour, and naming shades from colour codes. The static inputs are reset before each test, with
 * -1 marking a parent whose colour is unknown. The integer part of a parent's code is the colour
 * index that getMostProbableColor can return; for example, 3.2 gives 3.
 */
package com.lordaria;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The eyes screen of the appearance section (tab 0). */
@RunWith(RobolectricTestRunner.class)
public class EyesTest {

	@Before
	public void setUp() {
		// The US locale makes the shares print with a decimal point, as in "~50.0%".
		Locale.setDefault(Locale.US);
		eyesFragment.mothersEyes = eyesFragment.fathersEyes = -1f;
		eyesFragment.bOk = false;
	}

	private static void pick(int tile) {
		AppRun.click(((ViewGroup) eyesFragment.mainLayout.findViewById(R.id.grid)).getChildAt(tile));
	}

	@Test
	public void eyesScreen() {
		AppRun.open(mainActivity.face);
		AppRun.click(eyesFragment.mainLayout.findViewById(R.id.rbMother));
		// With the mother's button chosen, tiles 4 and 10 are picked; the card then gives two
		// colours at 50% each and sets the portrait's eye melanin to 2.
		pick(4);
		pick(10);
		AppRun.done();

		View card = eyesFragment.mainLayout.findViewById(1010111100);
		String text = ((TextView) ((ViewGroup) ((ViewGroup) card).getChildAt(0)).getChildAt(1)).getText().toString();
		assertEquals("brown \"tiger's eye\" ~50.0%\ngrey ~50.0%", text);
		assertEquals(2f, portraitFragment.melanin_eyes, 0f);

		AppRun.open(mainActivity.info);
		// The portrait tab then words the eyes from the same result.
		AppRun.selectTab(QuiVentur.portraitTab.getPosition());
		TextView eyes = portraitFragment.mainView.findViewById(R.id.eyes);
		assertEquals("Eyes: brown (\"tiger's eye\")", eyes.getText().toString());
	}

	@Test
	public void mostProbableColourTiesGoToTheFatherAndUnknownParentsGiveNone() {
		eyesFragment.mothersEyes = 1.2f;
		eyesFragment.fathersEyes = 3.2f;
		eyesFragment.childEyes = new float[]{0, 50, 0, 50};
		// Colours 1 and 3 tie at 50; true breaks the tie toward the father's colour 3 (from 3.2),
		// while false returns -2. Swapping the parents gives 1.
		assertEquals(-2, eyesFragment.getMostProbableColor(false));
		assertEquals(3, eyesFragment.getMostProbableColor(true));
		eyesFragment.mothersEyes = 3.2f;
		eyesFragment.fathersEyes = 1.2f;
		assertEquals(1, eyesFragment.getMostProbableColor(true));

		eyesFragment.fathersEyes = 3.1f;
		eyesFragment.childEyes = new float[]{6.25f, 0, 18.75f, 75};
		// With 75% on colour 3 there is no tie, so false also returns 3.
		assertEquals(3, eyesFragment.getMostProbableColor(false));

		eyesFragment.mothersEyes = -1f;
		// An unknown mother (-1) gives -2 whichever flag is passed.
		assertEquals(-2, eyesFragment.getMostProbableColor(true));
		assertEquals(-2, eyesFragment.getMostProbableColor(false));
	}

	@Test
	public void colourTableLetsTheChildTakeEitherParentsFamily() throws Exception {
		Field field = eyesFragment.class.getDeclaredField("childEyesTable");
		field.setAccessible(true);
		float[][][] table = (float[][][]) field.get(null);
		// Green mother and brown father give {12.5, 0, 37.5, 50}.
		assertArrayEquals(new float[]{12.5f, 0, 37.5f, 50}, table[eyesFragment.green][eyesFragment.brown], 0f);
		for (int m = 0; m < 4; m++)
			for (int f = 0; f < 4; f++) {
				float sum = 0;
				for (float share : table[m][f]) sum += share;
				assertEquals(m + " x " + f, 100f, sum, 0f);
				// Every cell of the table sums to exactly 100, and each parent's own colour keeps
				// a share above zero.
				assertTrue(m + " x " + f, 0 < table[m][f][m] && 0 < table[m][f][f]);
			}
	}

	@Test
	public void colourCodesNameTheShade() {
		AppRun.open(mainActivity.face);
		assertEquals("dark brown", eyesFragment.getStringColor(eyesFragment.eyesContext, 3.3f));
		assertEquals("brown", eyesFragment.getStringColor(eyesFragment.eyesContext, 3f));
		assertEquals("light green", eyesFragment.getStringColor(eyesFragment.eyesContext, 2.1f));
		assertEquals("peridot", eyesFragment.getGemsColor(eyesFragment.eyesContext, 2.1f));
		// 0.1 maps to the light blue drawable, while -1 yields -1, and 4.2 yields no name at all
		// (null).
		assertEquals(R.drawable.eyes_light_blue, eyesFragment.getNeedResource(eyesFragment.eyesContext, 0.1f));
		assertEquals(-1, eyesFragment.getNeedResource(eyesFragment.eyesContext, -1f));
		assertNull(eyesFragment.getStringColor(eyesFragment.eyesContext, 4.2f));
	}
}
