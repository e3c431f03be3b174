/*
 * Checks the info section's tabs and genome summary. Before each test, every fragment's bOk is
 * cleared, and with no result in place only the About tab is offered. genomeScreen then writes
 * hair, eyes, skin and disease results straight into the fragments' static fields and sets their
 * bOk. It expects Genome and Portrait tabs ahead of About, and a summary that names each result's
 * leading colour or risk.
 */
package com.lordaria;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The genome and about screens of the total section. */
@RunWith(RobolectricTestRunner.class)
public class GenomeTest {

	@Before
	public void noResults() {
		Locale.setDefault(Locale.US);
		heightFragment.bOk = bodyFragment.bOk = handsFragment.bOk = eyesFragment.bOk = hairFragment.bOk = newFaceFragment.bOk
				= skinFragment.bOk = mindFragment.bOk = characterFragment.bOk = bloodFragment.bOk = diseasesFragment.bOk = voiceFragment.bOk = false;
		// Father's hair -1 marks it unknown.
		hairFragment.fathersHair = -1f;
	}

	private static String tabs() {
		StringBuilder s = new StringBuilder();
		// Joins the tab titles with spaces; trim drops the trailing one.
		for (int i = 0; i < QuiVentur.actionBar.getTabCount(); i++) s.append(QuiVentur.actionBar.getTabAt(i).getText()).append(' ');
		return s.toString().trim();
	}

	@Test
	public void aboutScreenIsAllBeforeAnyResult() {
		View about = AppRun.open(mainActivity.info).findViewById(R.id.info_text);
		assertEquals("About", tabs());
		assertEquals(about.getContext().getString(R.string.info_about), ((TextView) about).getText().toString());
	}

	@Test
	public void genomeScreen() {
		hairFragment.mothersHair = 0.2f;
		hairFragment.fathersHair = 1.2f;
		hairFragment.mother_in_law_Hair = hairFragment.father_in_law_Hair = -1f;
		// Red holds the top share (50%), which the summary shows.
		hairFragment.childHair = new float[]{18f, 50f, 2f, 30f};
		portraitFragment.melanin_hair = 2f;
		hairFragment.bOk = true;
		eyesFragment.mothersEyes = 3.2f;
		eyesFragment.fathersEyes = 2.2f;
		eyesFragment.childEyes = new float[]{12.5f, 0f, 37.5f, 50f};
		portraitFragment.melanin_eyes = 2f;
		eyesFragment.bOk = true;
		skinFragment.mothersSkin = skinFragment.fathersSkin = 1.1f;
		skinFragment.childSkin = new float[][]{{2.77f, 11.11f, 22.22f}, {27.77f, 22.22f, 11.11f}, {2.77f, 0f, 0f}, {0f}};
		skinFragment.bOk = true;
		// Both parents short-sighted gives the son 60% and the daughter 58%, the same figures as
		// the diseases test's table.
		diseasesFragment.diseases[diseasesFragment.shortsightedness][diseasesFragment.mother] = true;
		diseasesFragment.diseases[diseasesFragment.shortsightedness][diseasesFragment.father] = true;
		diseasesFragment.bOk = true;

		View genome = AppRun.open(mainActivity.info).findViewById(R.id.genome_result);
		assertEquals("Genome Portrait About", tabs());
		String text = ((TextView) genome).getText().toString();
		assertTrue(text, text.startsWith("Hair: Red ~50.0%\n\nEyes: brown ~50.0%\n\nSkin: Light olive ~27.77%\n\nDiseases: \n"));
		// (?s) lets . cross line breaks, and \\s+ keeps the check independent of the exact tabs
		// and newlines.
		assertTrue(text, text.matches("(?s).*Son:\\s+Short sight\\s*~60.0%\\s+Daughter:\\s+Short sight\\s*~58.0%\\s*"));
	}
}
