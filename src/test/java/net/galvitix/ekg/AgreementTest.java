/*
 * Checks the first-launch gate. With no stored agreement, MainActivity finishes during setup and
 * starts AgreementActivity, which shows agreement.html. Disagree closes that screen, starts
 * nothing and writes no agreement key. Agree opens a MainActivity that stays open, shows the
 * search field and starts nothing more.
 */
package net.galvitix.ekg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

	@Test
	public void firstLaunchShowsTheAgreementUntilAgreeIsTapped() throws Exception {
		MainActivity gated = Robolectric.setupActivity(MainActivity.class);
		// setupActivity runs the activity through create, start and resume, so finishing here
		// means it left during startup.
		assertTrue(gated.isFinishing());
		AgreementActivity agreement = Screens.next(gated, AgreementActivity.class);
		Screens.showsPage(agreement, R.id.agreement, "agreement.html");

		agreement.findViewById(R.id.disagreeBtn).performClick();
		assertTrue(agreement.isFinishing());
		assertNull(shadowOf(agreement).getNextStartedActivity());
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("agreement", 0).contains("agreement"));

		// A new agreement screen is built directly, because the first one has already finished.
		agreement = Robolectric.setupActivity(AgreementActivity.class);
		agreement.findViewById(R.id.agreeBtn).performClick();
		assertTrue(agreement.isFinishing());
		Activity main = Screens.next(agreement, MainActivity.class);
		assertFalse(main.isFinishing());
		assertNotNull(main.findViewById(R.id.searchFill));
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
