/*
 * Handles the OK button of the bot dialog: it reads the check box and spinner, stores both as
 * strings in the entity's properties, turns the sprite by the same angle, and closes the dialog.
 */
package au.syvedor.reactor.main;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import au.syvedor.reactor.R;

class BotPropertiesOkListener implements View.OnClickListener {
	final BotPropertiesDialogFragment fragment;
	private final Dialog dialog;

	BotPropertiesOkListener(BotPropertiesDialogFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		CheckBox patrol = (CheckBox) dialog.findViewById(R.id.patrolCheckBox);
		Spinner rotation = (Spinner) dialog.findViewById(R.id.rotation);
		// Spinner position 2, for example, becomes 180, which is both stored and passed to the
		// sprite.
		int rotate = rotation.getSelectedItemPosition() * 90;
		fragment.entity.properties.setProperty("patrol", ""+patrol.isChecked());
		fragment.entity.properties.setProperty("rotation", ""+rotate);
		fragment.entity.sprite.e(rotate);
		fragment.dismiss();
	}
}
