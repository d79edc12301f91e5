/*
 * Builds the credits dialog on the main menu scene's activity from the credits layout and title
 * string, with the layout's button wired to a CreditsCloseListener that dismisses this fragment.
 */
package au.syvedor.reactor.main;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.Button;

import au.syvedor.reactor.R;

public class CreditsDialog extends DialogFragment {

	private Button closeButton;
	final MainMenuScene scene;
	
	CreditsDialog(MainMenuScene scene_) {
		scene = scene_;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(scene.activity);
		dialog.setTitle(scene.resources.activity.getText(R.string.creditstitle));
		dialog.setContentView(R.layout.credits);
		// The cast requires R.id.button in the credits layout to be a Button, and setContentView
		// must come first so the button exists to be found.
		closeButton = (Button)dialog.findViewById(R.id.button);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
	
		closeButton.setOnClickListener(new CreditsCloseListener(this));
		
	    return dialog;
	}

}
