/*
 * Handles OK in the exit dialog. The timer text is parsed as whole seconds and saved as the "time"
 * property when it is at most 100. Otherwise the timer message is shown, the field is cleared and
 * the dialog stays open.
 */
package au.syvedor.reactor.main;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import au.syvedor.reactor.R;

class ExitOkListener implements View.OnClickListener {
	final ExitPropertiesDialogFragment fragment;
	private final Dialog dialog;

	ExitOkListener(ExitPropertiesDialogFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		EditText time = (EditText) dialog.findViewById(R.id.timerText);
		int seconds;
		try {
			seconds = Integer.parseInt(time.getText().toString());
		} catch (NumberFormatException ex) {
			// Not a number: rejected like an out-of-range value
			seconds = Integer.MAX_VALUE;
		}
		// Only the upper bound is checked, so "-5" is saved as is, and "100" is the largest value
		// accepted.
		if (seconds <= 100) {
			fragment.entity.properties.setProperty("time", ""+seconds);
			fragment.dismiss();
		}
		else {
			((GameActivity) fragment.scene.resources.activity).showMessage(
					fragment.scene.resources.activity.getText(R.string.timer).toString()
					, Toast.LENGTH_SHORT);
			time.setText("");
		}
	}
}
