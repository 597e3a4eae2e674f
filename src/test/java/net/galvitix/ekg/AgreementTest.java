package net.galvitix.ekg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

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
		assertTrue(gated.isFinishing());
		Intent started = shadowOf(gated).getNextStartedActivity();
		assertEquals(AgreementActivity.class.getName(), started.getComponent().getClassName());

		AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, started).setup().get();
		assertEquals("file:///android_asset/agreement.html", shadowOf((WebView) agreement.findViewById(R.id.agreement)).getLastLoadedUrl());
		agreement.getAssets().open("agreement.html").close();

		agreement.findViewById(R.id.disagreeBtn).performClick();
		assertTrue(agreement.isFinishing());
		assertNull(shadowOf(agreement).getNextStartedActivity());
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("agreement", 0).contains("agreement"));

		agreement = Robolectric.setupActivity(AgreementActivity.class);
		agreement.findViewById(R.id.agreeBtn).performClick();
		assertTrue(agreement.isFinishing());
		started = shadowOf(agreement).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

		Activity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
		assertFalse(main.isFinishing());
		assertNotNull(main.findViewById(R.id.searchFill));
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
