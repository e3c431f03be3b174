/*
 * Checks how the parents' skin tones give the child's tone shares, both through the skin screen
 * and by computing the table directly. result() clears both tones, resets the private mode, opens
 * tab 3 of the face section and confirms the mother's tile and then the father's with the gallery
 * button. child() fills the static childSkin table with the private getAllTonePrs, and
 * getMostProbableColor reads that same static table. The table holds the child's percentage for
 * each tone, grouped in rows.
 */
package com.lordaria;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The skin screen of the appearance section (tab 3). */
@RunWith(RobolectricTestRunner.class)
public class SkinTest {

	@Before
	public void setUp() {
		Locale.setDefault(Locale.US);
	}

	/** Opens the skin tab with no tones chosen, picks the mother's and then the father's tile and presses done. */
	private static void result(int motherTile, int fatherTile) throws Exception {
		// -1 means no tone has been chosen for that parent.
		skinFragment.mothersSkin = skinFragment.fathersSkin = -1f;
		skinFragment.bOk = false;
		// mode is private, so it is set to 0 through reflection before the tab is opened.
		Field mode = skinFragment.class.getDeclaredField("mode");
		mode.setAccessible(true);
		mode.setInt(null, 0);
		AppRun.open(mainActivity.face);
		AppRun.selectTab(3);
		// Each tile is clicked and then confirmed with the gallery button, the mother's first.
		for (int tile : new int[]{motherTile, fatherTile}) {
			AppRun.click(skinFragment.mainLayout.findViewById(tile));
			AppRun.click(skinFragment.mainLayout.findViewById(R.id.fab_skin_gallery));
		}
		AppRun.done();
	}

	private static String text(int id) {
		return ((TextView) skinFragment.mainLayout.findViewById(id)).getText().toString();
	}

	private static ViewGroup frame() {
		return skinFragment.mainLayout.findViewById(R.id.frame);
	}

	private static String row(int i) {
		return ((TextView) frame().getChildAt(i)).getText().toString();
	}

	private static void child(float mother, float father) throws Exception {
		skinFragment.mothersSkin = mother;
		skinFragment.fathersSkin = father;
		Method tones = skinFragment.class.getDeclaredMethod("getAllTonePrs");
		tones.setAccessible(true);
		// getAllTonePrs is an instance method, but it is called on a new fragment and reads the
		// static parent tones; the table it returns is stored where getMostProbableColor looks.
		skinFragment.childSkin = (float[][]) tones.invoke(new skinFragment());
	}

	@Test
	public void skinScreen() throws Exception {
		result(R.id.fair, R.id.fair);

		// The title holds the most likely tone, 27.77%, and the frame's other rows list the rest
		// from index 1; all seven shares add up to 99.97, because each is cut to two decimals.
		assertEquals("\nMost likely Light olive 27.77%", text(R.id.tvChildTitle));
		String[] rows = {"Ivory 22.22%", "Olive 22.22%", "Rosy pale 11.11%", "Honey 11.11%", "Porcelain 2.77%", "Tan 2.77%"};
		assertEquals(rows.length + 1, frame().getChildCount());
		for (int i = 0; i < rows.length; i++)
			assertEquals(rows[i], row(i + 1));
		assertEquals("Skin tone probabilities\n", text(R.id.tvResultTitle));
		String natural = skinFragment.skinContext.getString(R.string.natural_description);
		assertTrue(text(R.id.tvResult), text(R.id.tvResult).contains("\n\n\t" + natural));
		assertTrue(((ImageView) skinFragment.mainLayout.findViewById(R.id.ivChart)).getDrawable() instanceof BitmapDrawable);

		result(R.id.ivory, R.id.olive);
		assertEquals("\nOlive 41.66%", text(R.id.tvChildTitle));
	}

	@Test
	public void certainBroadToneIsNotedAndBlackIsShownOnce() throws Exception {
		result(R.id.pale, R.id.cocoa);
		// A certain tone gets a note of its broad tone and no further rows, so the frame holds
		// only one child.
		assertEquals("\nOlive 100.0%\n(100% Natural tone) ", text(R.id.tvChildTitle));
		assertEquals(1, frame().getChildCount());

		result(R.id.cocoa, R.id.black);
		assertEquals("\nBlack 100.0%\n(100% Dark tone) ", text(R.id.tvChildTitle));
		assertEquals(1, frame().getChildCount());
	}

	@Test
	public void mostProbableToneTiesAndUnknowns() throws Exception {
		child(0.2f, 0.2f);
		// The result is {tone, percent}; when two tones share the top 50%, false gives -2.
		assertArrayEquals(new float[]{0.2f, 50f}, skinFragment.getMostProbableColor(false), 1e-6f);
		child(0.1f, 0.2f);
		assertArrayEquals(new float[]{-2f, 50f}, skinFragment.getMostProbableColor(false), 1e-6f);

		child(2.1f, 3f);
		assertArrayEquals(new float[]{-2f, 50f}, skinFragment.getMostProbableColor(false), 1e-6f);
		// With true a 50% tie goes to the father's tone: 3 for mother 2.1 and father 3, and 2.1
		// when the tones are swapped.
		assertArrayEquals(new float[]{3f, 50f}, skinFragment.getMostProbableColor(true), 1e-6f);
		child(3f, 2.1f);
		assertArrayEquals(new float[]{2.1f, 50f}, skinFragment.getMostProbableColor(true), 1e-6f);

		child(3f, 3f);
		assertArrayEquals(new float[]{3f, 100f}, skinFragment.getMostProbableColor(false), 0f);

		// Unknown parents give {-1, -1}, and a missing table gives null.
		child(-1f, -1f);
		assertArrayEquals(new float[]{-1f, -1f}, skinFragment.getMostProbableColor(true), 0f);
		skinFragment.childSkin = null;
		assertNull(skinFragment.getMostProbableColor(true));
	}

	@Test
	public void toneTable() throws Exception {
		child(1.1f, 1.1f);
		assertArrayEquals(new float[]{2.77f, 11.11f, 22.22f}, skinFragment.childSkin[0], 1e-4f);
		assertArrayEquals(new float[]{27.77f, 22.22f, 11.11f}, skinFragment.childSkin[1], 1e-4f);
		assertArrayEquals(new float[]{2.77f, 0f, 0f}, skinFragment.childSkin[2], 1e-4f);
		assertArrayEquals(new float[]{0f}, skinFragment.childSkin[3], 0f);
		// Swapping the parents changes which cell holds the certain 100%: [3][0] for 2.3 and 3,
		// and [2][2] for 3 and 2.3.
		child(2.3f, 3f);
		assertEquals(100f, skinFragment.childSkin[3][0], 0f);
		child(3f, 2.3f);
		assertEquals(100f, skinFragment.childSkin[2][2], 0f);

		// For all 100 pairs of the ten tones the shares must add up to 100 within 0.05, which
		// leaves room for cut-off values such as 2.77.
		float[] tones = {0.1f, 0.2f, 0.3f, 1.1f, 1.2f, 1.3f, 2.1f, 2.2f, 2.3f, 3f};
		for (float mother : tones)
			for (float father : tones) {
				child(mother, father);
				float sum = 0f;
				for (float[] row : skinFragment.childSkin)
					for (float share : row) sum += share;
				assertEquals(mother + " x " + father, 100f, sum, 0.05f);
			}
	}
}
