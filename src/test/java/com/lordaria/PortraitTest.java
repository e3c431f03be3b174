/*
 * Checks the portrait screen, which gathers the results of the other sections for the son or
 * daughter. Each section's static bOk flag marks whether it has a result; setUp clears them all,
 * so only the sections a test fills in show a line. heights() produces the height result through
 * the height screen, and other results are written straight into static fields. line() returns
 * null for a hidden line, so a test can tell a missing section from empty text.
 */
package com.lordaria;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PortraitTest {

	@Before
	public void noResults() {
		Locale.setDefault(Locale.US);
		// The chained assignment sets every section's flag to false.
		heightFragment.bOk = bodyFragment.bOk = handsFragment.bOk = eyesFragment.bOk = hairFragment.bOk = newFaceFragment.bOk
				= skinFragment.bOk = mindFragment.bOk = characterFragment.bOk = bloodFragment.bOk = diseasesFragment.bOk = voiceFragment.bOk = false;
		heightFragment.mode = heightFragment.mother;
		heightFragment.mode_height = heightFragment.cm;
		heightFragment.height_mothers = 150f;
		heightFragment.height_fathers = 175f;
		portraitFragment.mode = portraitFragment.son;
		// melanin_hair of 0 together with hairFragment.bOk false leaves the hair line hidden.
		portraitFragment.melanin_hair = 0f;
	}

	/** The height screen's result, the mother's height given on her picker: son 177.6 cm, daughter 165.2 cm. */
	private static void heights() {
		AppRun.open(mainActivity.body);
		pick(R.id.mother_numberPickerMetres, 162);
		AppRun.done();
	}

	private static void pick(int id, int value) {
		NumberPicker picker = heightFragment.mainLayout.findViewById(id);
		int old = picker.getValue();
		picker.setValue(value);
		shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
		AppRun.idle();
	}

	private static String line(int id) {
		TextView view = portraitFragment.mainView.findViewById(id);
		return View.VISIBLE == view.getVisibility() ? view.getText().toString() : null;
	}

	@Test
	public void portraitScreen() {
		heights();
		// The eye and blood results are written directly, with the height screen's context lent to
		// those fragments because they were never opened, and bOk true marks them as present.
		eyesFragment.mothersEyes = 3.2f;
		eyesFragment.fathersEyes = 2.2f;
		eyesFragment.childEyes = new float[]{12.5f, 0f, 37.5f, 50f};
		portraitFragment.melanin_eyes = 2f;
		eyesFragment.eyesContext = heightFragment.heightContext;
		eyesFragment.bOk = true;
		// An O mother and an AB father give A or B at about 50% each; Rh positive and negative
		// give a child who may be either, equally likely.
		bloodFragment.motherBloodGroup = blood_group.O;
		bloodFragment.fatherBloodGroup = blood_group.AB;
		bloodFragment.motherRh = true;
		bloodFragment.fatherRh = false;
		bloodFragment.bloodContext = heightFragment.heightContext;
		bloodFragment.bOk = true;
		// A skin melanin of 3.5 shows as level[3] for the son and level[2] for the daughter.
		portraitFragment.melanin_skin = 3.5f;

		Activity activity = AppRun.open(mainActivity.info);
		assertEquals("Portrait", QuiVentur.actionBar.getTabAt(0).getText());
		String[] level = activity.getResources().getStringArray(R.array.mind_description);
		assertEquals("Son's Portrait", line(R.id.portraitTitle));
		assertEquals("Height: 177.6 cm", line(R.id.heght));
		// The body and hand lines are hidden because their sections' bOk flags are false.
		assertNull(line(R.id.body));
		assertNull(line(R.id.hand));
		assertEquals("Eyes: brown \"tiger's eye\"", line(R.id.eyes));
		assertNull(line(R.id.hair));
		assertEquals("Blood group: A (II) ~50% / B (III) ~50%\nRh factor: positive or negative, equally likely", line(R.id.blood));
		assertEquals(View.GONE, portraitFragment.mainView.findViewById(R.id.mental_card).getVisibility());
		assertEquals("Melanin level: " + level[3], line(R.id.melanin));

		AppRun.click(portraitFragment.mainView.findViewById(R.id.daughter));
		assertEquals("Daughter's Portrait", line(R.id.portraitTitle));
		assertEquals("Height: 165.2 cm", line(R.id.heght));
		assertEquals("Melanin level: " + level[2], line(R.id.melanin));

		// Clicking the body card starts the main activity again with the body section as its mode.
		AppRun.click(portraitFragment.mainView.findViewById(R.id.body_card));
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(QuiVentur.class.getName(), opened.getComponent().getClassName());
		assertEquals(mainActivity.body, mainActivity.main_mode);
	}

	@Test
	@Config(qualifiers = "large")
	public void onALargeScreenThePortraitSitsInTheLeftPanel() {
		heights();
		Activity activity = AppRun.open(mainActivity.info);
		// On a large screen no tab is the portrait tab; the portrait's view sits in the permanent
		// left container instead.
		for (int i = 0; i < QuiVentur.actionBar.getTabCount(); i++)
			assertTrue(QuiVentur.actionBar.getTabAt(i) != QuiVentur.portraitTab);
		View panel = activity.findViewById(R.id.fragment_permanent_container);
		assertEquals(panel, portraitFragment.mainView.getParent());
		assertEquals("Height: 177.6 cm", line(R.id.heght));
	}
}
