/*
 * Builds the help dialog on the scene's activity from the help layout and title string, and hands
 * its button to HelpCloseListener together with this fragment.
 */
package au.syvedor.reactor.main;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.Button;

import au.syvedor.reactor.R;

public class HelpDialog extends DialogFragment {

	private Button closeButton;
	final MainMenuScene scene;
	
	HelpDialog(MainMenuScene scene_) {
		scene = scene_;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(scene.activity);
		dialog.setTitle(scene.resources.activity.getText(R.string.helptitle));
		dialog.setContentView(R.layout.help);
		// R.id.button in the help layout must be a Button, and it is looked up after
		// setContentView so that the view exists.
		closeButton = (Button)dialog.findViewById(R.id.button);
		dialog.show();
		// Touches outside the dialog do not cancel it; closing goes through HelpCloseListener.
		dialog.setCanceledOnTouchOutside(false);
	
		closeButton.setOnClickListener(new HelpCloseListener(this));
		
	    // The returned dialog is the same one already shown above.
	    return dialog;
	}

}
