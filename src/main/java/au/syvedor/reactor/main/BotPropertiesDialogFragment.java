/*
 * Builds a modal dialog that shows a bot's "patrol" and "rotation" properties and wires its two
 * buttons to BotPropertiesOkListener and BotPropertiesCancelListener. The OK listener writes the
 * choices back to the entity. Cancel and the Back key both end in EditorScene.callDiscardAsset,
 * with the entity and newAsset flag given to the constructor.
 */
package au.syvedor.reactor.main;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import au.syvedor.reactor.R;

/**
 * Creates the dialog for configuring the properties of a bot
 *
 */
public class BotPropertiesDialogFragment extends DialogFragment {

	final EditorScene scene;
	MapAsset entity;
	/**
	 * Passed back to callDiscardAsset when the dialog is cancelled.
	 */
	boolean newAsset;

	public BotPropertiesDialogFragment(EditorScene scene, MapAsset entity,
			boolean newAsset) {
		super();
		this.scene = scene;
		this.entity = entity;
		this.newAsset = newAsset;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(scene.activity);
		dialog.setTitle(scene.resources.activity.getText(R.string.propertiestitle));
		dialog.setContentView(R.layout.bot_properties);
		CheckBox patrol = (CheckBox) dialog.findViewById(R.id.patrolCheckBox);
		Spinner rotation = (Spinner) dialog.findViewById(R.id.rotation);
		patrol.setChecked(Boolean.parseBoolean(entity.properties.getProperty("patrol", "false")));
		// The stored rotation is in degrees and the spinner has one entry per quarter turn, so
		// "270" selects position 3 and a missing property selects position 0.
		// BotPropertiesOkListener multiplies by 90 to get degrees back.
		rotation.setSelection(Integer.parseInt(entity.properties.getProperty("rotation", "0")) / 90);
		dialog.show();
		// This is called after show(), so touches outside the dialog do not cancel it; it is left
		// through its buttons or the Back key.
		dialog.setCanceledOnTouchOutside(false);
		Button button = (Button) dialog.findViewById(R.id.button);
		button.setOnClickListener(new BotPropertiesOkListener(this, dialog));
		Button cancel = (Button) dialog.findViewById(R.id.button2);
		cancel.setOnClickListener(new BotPropertiesCancelListener(this));
		return dialog;
	}

	// The Back key cancels as the Cancel button does.
	@Override
	public void onCancel(DialogInterface dialog) {
		EditorScene.callDiscardAsset(scene, entity, newAsset);
	}
}
