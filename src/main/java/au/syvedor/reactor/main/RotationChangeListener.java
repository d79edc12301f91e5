package au.syvedor.reactor.main;

import android.preference.ListPreference;
import android.preference.Preference;

/**
 * Keeps the rotation list preference's summary in step with its value. The new value is an index
 * string into the rotation names, so "1" shows rotations[1].
 */
class RotationChangeListener implements Preference.OnPreferenceChangeListener {
	final SettingsFragment owner;
	private final String[] rotations;

	RotationChangeListener(SettingsFragment owner, String[] rotations) {
		this.owner = owner;
		this.rotations = rotations;
	}

	@Override
	public boolean onPreferenceChange(Preference preference,
			Object objValue) {

		final ListPreference listPreference = (ListPreference) preference;

		listPreference.setSummary(rotations[Integer
				.parseInt((String) objValue)]);
		// Returning true lets the preference store the new value.
		return true;
	}

}
