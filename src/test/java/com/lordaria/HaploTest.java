/*
 * Checks the father's haplogroups: his skin, hair, eyes and height, kept in other fragments'
 * static fields, choose a type; the default locale chooses the regional rates; his blood group
 * takes part in the check of whether the result is usual. The helpers call
 * haplogroup.getHaplogroup with the context of haploFragment.mainView, so each test opens the info
 * section before using them. The @Before method resets the father and the snackbar because both
 * are static and would otherwise carry over from the previous test. type() and credible() read the
 * side effects of getHaplogroup, namely haplogroup.type and QuiVentur.snackbar.
 */
package com.lordaria;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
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

/** By name: the credibility test opens the section first, while no earlier test's snackbar waits in the snackbar queue. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HaploTest {

	@Before
	public void europeanFatherInBritain() {
		// A UK locale and a fair, medium-haired, light-eyed, 180 cm father are the baseline, for
		// which haploScreen expects R1b 60% and I1a 15%.
		Locale.setDefault(Locale.UK);
		// -1 leaves the father's blood group unknown, so it has no effect on the credibility
		// check.
		bloodFragment.fatherBloodGroup = -1;
		bloodFragment.fatherRh = true;
		QuiVentur.snackbar = null;
		father(0.2f, 1.2f, 0.2f, 180f);
	}

	private static void father(float skin, float hair, float eyes, float height) {
		skinFragment.fathersSkin = skin;
		hairFragment.fathersHair = hair;
		eyesFragment.fathersEyes = eyes;
		heightFragment.height_fathers = height;
	}

	/**
	 * Returns the static type that getHaplogroup sets as a side effect, not the groups it returns.
	 */
	private static int type(float skin, float hair, float eyes, float height) {
		father(skin, hair, eyes, height);
		haplogroup.getHaplogroup(haploFragment.mainView.getContext());
		return haplogroup.type;
	}

	/** Whether getHaplogroup finds the father's type usual for the region: it shows no snackbar then. */
	private static boolean credible() {
		// The snackbar is cleared first, so a non-null one afterwards can only come from this
		// call.
		QuiVentur.snackbar = null;
		haplogroup.getHaplogroup(haploFragment.mainView.getContext());
		return null == QuiVentur.snackbar;
	}

	/** The groups getHaplogroup gives for the father, as the haplogroup screen lists them: "R1b 60.0, I1a 15.0". */
	private static String groups() {
		Context context = haploFragment.mainView.getContext();
		StringBuilder text = new StringBuilder();
		// Each group holds a code in [0] and a percentage in [1]; only the first line of
		// getStringHaplogroup is kept, which is the group's name, for example "R1b 60.0".
		for (float[] group : haplogroup.getHaplogroup(context))
			text.append(0 == text.length() ? "" : ", ").append(haplogroup.getStringHaplogroup(context, group[0]).split("\n")[0]).append(' ').append(group[1]);
		return text.toString();
	}

	@Test
	public void haploScreen() {
		AppRun.open(mainActivity.info);
		assertEquals("Haplogroups", QuiVentur.actionBar.getTabAt(0).getText());
		Context context = haploFragment.mainView.getContext();
		// Each group is shown as a bullet line with its name, line, nickname and rounded share,
		// then its migration text and a blank line.
		assertEquals("• R1b [R West Eurasian line] \"West European\" ~60.0%\n" + context.getString(R.string.migration_R1b) + "\n\n"
						+ "• I1a [I Old European line] \"Nordic\" ~15.0%\n" + context.getString(R.string.migration_I1a) + "\n\n",
				((TextView) haploFragment.mainView.findViewById(R.id.haplo_result)).getText().toString());
		assertTrue(((ImageView) haploFragment.mainView.findViewById(R.id.haplo_chart)).getDrawable() instanceof BitmapDrawable);
		assertNull(QuiVentur.snackbar);
	}

	@Test
	public void localeRatesByCountryAndLanguage() {
		AppRun.open(mainActivity.info);
		father(0.2f, 0.3f, 2.2f, 180f);
		// The locale is changed after the section is open, and each groups() call picks up the new
		// one; the number of groups varies by region, three for Denmark and two for Ukraine.
		Locale.setDefault(new Locale("da", "DK"));
		assertEquals("R1b 42.0, I1a 35.0, R1a 17.0", groups());
		Locale.setDefault(new Locale("uk", "UA"));
		assertEquals("I1a 22.0, J1 11.0", groups());

		father(0.2f, 1.2f, 0.2f, 180f);
		Locale.setDefault(new Locale("nb", "NO"));
		assertEquals("I1a 37.0, R1a 25.0, R1b 24.0", groups());
		Locale.setDefault(new Locale("pa", "PK"));
		assertEquals("R1a 35.0, J 27.0, R2 12.0", groups());
		Locale.setDefault(new Locale("ne", "NP"));
		// Nepal's rates carry a decimal place, so the shares are not always whole numbers.
		assertEquals("R1a 35.1, O 20.8, H 11.7", groups());
		Locale.setDefault(new Locale("si", "LK"));
		assertEquals("R1a 40.0, O 20.0, G 15.0", groups());
	}

	@Test
	public void secondaryGroupThatDoesNotFitTheTypeIsReplaced() {
		// The father is set before the section opens, so the screen is built for a south-European
		// type; I2 (I1b) appears in place of a group that does not fit that type.
		father(0.2f, 2.1f, 2.2f, 170f);
		AppRun.open(mainActivity.info);
		assertEquals(haplogroup.type_south_european, haplogroup.type);
		assertEquals("R1b 60.0, I2 (I1b) 22.0, G 15.0", groups());
	}

	@Test
	public void typeBandsFromSkinHairEyesAndHeight() {
		AppRun.open(mainActivity.info);
		assertEquals(haplogroup.type_scandinavian, type(0.2f, 0.3f, 2.2f, 180f));
		assertEquals(haplogroup.type_european, type(0.2f, 1.2f, 3.2f, 180f));
		// With hair 2.1, lighter eyes (1.2) give Scandinavian and eyes of 2.2 give European, while
		// dropping the height from 180 to 170 in the next case gives south European.
		assertEquals(haplogroup.type_scandinavian, type(0.2f, 2.1f, 1.2f, 180f));
		assertEquals(haplogroup.type_european, type(0.2f, 2.1f, 2.2f, 180f));
		assertEquals(haplogroup.type_south_european, type(0.2f, 2.1f, 2.2f, 170f));
		assertEquals(haplogroup.type_south_european, type(0.2f, 2.3f, 3.2f, 190f));
		assertEquals(haplogroup.type_scandinavian, type(1.2f, 0.3f, 2.2f, 180f));
		assertEquals(haplogroup.type_south_european, type(1.2f, 0.3f, 2.5f, 180f));
		assertEquals(haplogroup.type_european, type(1.1f, 1.2f, 3.2f, 180f));
		assertEquals(haplogroup.type_south_european, type(1.5f, 2.1f, 3.2f, 180f));
		assertEquals(haplogroup.type_levant, type(1.5f, 2.1f, 3.2f, 170f));
		assertEquals(haplogroup.type_south_european, type(1.5f, 2.2f, 2.2f, 180f));
		assertEquals(haplogroup.type_levant, type(1.5f, 3.0f, 2.2f, 180f));
		assertEquals(haplogroup.type_african, type(2.3f, 0.2f, 0.2f, 190f));
		assertEquals(haplogroup.type_turkish, type(2.2f, 1.2f, 2.2f, 180f));
		assertEquals(haplogroup.type_levant, type(2.1f, 1.2f, 2.2f, 180f));
		assertEquals(haplogroup.type_turkish, type(2.1f, 2.2f, 3.2f, 170f));
		assertEquals(haplogroup.type_north_african, type(2.1f, 2.2f, 3.3f, 180f));
		assertEquals(haplogroup.type_north_african, type(2.1f, 3.0f, 2.2f, 180f));

		// With the father's height at -1 and the son's at 180, the type matches the 180 cm case
		// above, type_european.
		heightFragment.height_son = 180f;
		assertEquals(haplogroup.type_european, type(0.2f, 2.1f, 2.2f, -1f));
	}

	@Test
	public void credibilityWithAndWithoutTheFathersBloodGroup() {
		// This father gets the Levant type (see typeBandsFromSkinHairEyesAndHeight), which is
		// unusual in the UK, so opening the section already shows the not_standard_haplotype
		// snackbar.
		father(1.5f, 3.0f, 2.2f, 180f);
		// With the character result present, tab 1 is Portrait, and the snackbar check runs
		// against that layout.
		characterFragment.bOk = true;
		AppRun.open(mainActivity.info);
		assertEquals("Portrait", QuiVentur.actionBar.getTabAt(1).getText());
		assertTrue(QuiVentur.snackbar.isShown());
		assertEquals(haploFragment.mainView.getContext().getString(R.string.not_standard_haplotype),
				((TextView) QuiVentur.snackbar.getView().findViewById(R.id.snackbar_text)).getText().toString());
		father(0.2f, 1.2f, 0.2f, 180f);
		assertTrue(credible());
		father(1.5f, 3.0f, 2.2f, 180f);
		assertFalse(credible());

		// For the Levant father, blood group B makes the result usual and O does not, unless the
		// locale is Ireland; for the European father, B makes it unusual.
		bloodFragment.fatherBloodGroup = blood_group.B;
		assertTrue(credible());
		bloodFragment.fatherBloodGroup = blood_group.O;
		assertFalse(credible());
		Locale.setDefault(new Locale("en", "IE"));
		assertTrue(credible());
		// The UK locale is restored so that the last checks use the same region as the rest.
		Locale.setDefault(Locale.UK);

		father(0.2f, 1.2f, 0.2f, 180f);
		assertTrue(credible());
		bloodFragment.fatherBloodGroup = blood_group.B;
		assertFalse(credible());
	}
}
