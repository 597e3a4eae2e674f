/*
 * Each test starts from a screen that Screens builds, clicks one button and follows the intent
 * that was started. The about, references and donation screens are opened from that intent and
 * must load their asset page in their web view. Share is only inspected: it must be a chooser that
 * wraps a plain-text send of the app's store page.
 */
package net.galvitix.ekg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * About, references, donate and share, each from its button.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

	@Test
	public void aboutOpensTheAboutPage() throws Exception {
		MainActivity main = Screens.main();
		main.findViewById(R.id.about).performClick();
		TentangActivity about = Screens.next(main, TentangActivity.class);
		Screens.showsPage(about, R.id.webView, "about.html");
	}

	@Test
	public void referensiOpensTheReferencesFromTheListScreen() throws Exception {
		// The references button is on the list screen, opened here with the basic set.
		ListActivity list = Screens.list("basic");
		list.findViewById(R.id.referensi).performClick();
		ReferensiActivity referensi = Screens.next(list, ReferensiActivity.class);
		// R.id.referensi also names the web view inside ReferensiActivity, not only the button on
		// the list screen.
		Screens.showsPage(referensi, R.id.referensi, "referensi.html");
	}

	@Test
	public void donateOpensTheDonationPage() throws Exception {
		MainActivity main = Screens.main();
		main.findViewById(R.id.donasiButton).performClick();
		DonateActivity donate = Screens.next(main, DonateActivity.class);
		Screens.showsPage(donate, R.id.donation, "donasi.html");
	}

	@Test
	public void shareOffersTheStoreLinkAsPlainText() {
		MainActivity main = Screens.main();
		main.findViewById(R.id.shareButton).performClick();
		// The chooser is not opened; the send intent is read from its EXTRA_INTENT.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("https://play.google.com/store/apps/details?id=net.galvitix.ekg", share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
