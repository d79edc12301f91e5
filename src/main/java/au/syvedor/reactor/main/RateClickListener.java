package au.syvedor.reactor.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Preference click handler that opens the app's store listing through a market link. If no
 * installed app handles that link, the exception is swallowed and nothing opens.
 */
class RateClickListener implements Preference.OnPreferenceClickListener {
	final SettingsFragment owner;

	RateClickListener(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		Uri uri = Uri.parse("market://details?id=com.example.reactor");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
		   owner.startActivity(intent);
		} catch (ActivityNotFoundException e) {

		}
		// Returning true marks the click as handled.
		return true;
	}

}
