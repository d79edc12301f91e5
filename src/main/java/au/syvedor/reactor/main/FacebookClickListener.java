package au.syvedor.reactor.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Preference click handler that opens a Facebook page. It tries the Facebook app's profile link
 * first and, if no activity handles that, a web page link.
 */
class FacebookClickListener implements Preference.OnPreferenceClickListener {
	final SettingsFragment owner;

	FacebookClickListener(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri
				.parse("fb://profile/100000000000000"));
		try {
		   owner.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		   // no Facebook app installed, open the page in the browser
		   intent = new Intent(Intent.ACTION_VIEW, Uri
		      .parse("http://touch.facebook.com/pages/x/100000000000000"));
		   owner.startActivity(intent);

		}
		// Returning true reports the click as handled to the preference framework.
		return true;
	}

}
