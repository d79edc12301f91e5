/*
 * DialogFragment that builds the editor help dialog on the EditorScene's activity from the
 * build_help layout, titled with the helptitle string. onCreateDialog finds the view with id
 * button and attaches an EditorHelpCloseListener to it, so closing goes back through dismiss() on
 * this fragment.
 */
package au.syvedor.reactor.main;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.Button;

import au.syvedor.reactor.R;

/**
 * Show help on the editing mechanics
 *
 */
public class EditorHelpDialog extends DialogFragment {

	private Button closeButton;
	final EditorScene scene;

	EditorHelpDialog(EditorScene scene) {
		super();
		this.scene = scene;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(scene.activity);
		dialog.setTitle(scene.resources.activity.getText(R.string.helptitle));
		dialog.setContentView(R.layout.build_help);
		closeButton = (Button) dialog.findViewById(R.id.button);
		dialog.show();
		// Touching outside does not close it, so the close button is the only way out.
		dialog.setCanceledOnTouchOutside(false);
		closeButton.setOnClickListener(new EditorHelpCloseListener(this));
		
		return dialog;
	}

}
