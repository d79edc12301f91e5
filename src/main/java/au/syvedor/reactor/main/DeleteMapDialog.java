/*
 * Lists the app's private map files that pass the .tmx filter as checkable rows under their
 * display names. The confirm button hands the list and the names to DeleteMapConfirmListener,
 * which deletes the checked files. The other button goes to DeleteMapCancelListener, which
 * dismisses without deleting.
 */
package au.syvedor.reactor.main;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import au.syvedor.reactor.R;
import au.syvedor.reactor.util.Utils;

public class DeleteMapDialog extends DialogFragment {

	final MainMenuScene scene;
	
	public DeleteMapDialog(MainMenuScene scene_) {
		super();
		scene = scene_;
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		Dialog dialog = new Dialog(scene.activity);
		dialog.setTitle(scene.resources.activity.getText(R.string.deletemaptitle));
		dialog.setContentView(R.layout.delete_map);
		
		// fileList gives the names of the files in the app's private files directory, and only
		// those passing the .tmx filter are kept.
		String[] fileNames = scene.resources.activity.getApplicationContext().fileList();
		fileNames = Utils.filterByExtension(fileNames, ".tmx", true);
		// displayNames runs parallel to fileNames index for index, so a directory with no matching
		// files yields an empty list.
		String[] displayNames = new String[fileNames.length];
		for (int i = 0; i < fileNames.length; i++)
		{
			displayNames[i] = Utils.toDisplayName(fileNames[i]);
		}
		
		ListView lv = (ListView)dialog.findViewById(R.id.listView);
		
		// The adapter shows displayNames itself, so list positions match array indexes in the
		// confirm listener.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(scene.resources.activity, android.R.layout.simple_list_item_multiple_choice, displayNames);
		lv.setAdapter(adapter);
	
		// The dialog is shown before the buttons are wired, but the listeners are set before this
		// method returns.
		dialog.show();
		
		// Touches outside the dialog do not cancel it.
		dialog.setCanceledOnTouchOutside(false);

		((Button)dialog.findViewById(R.id.button)).setOnClickListener(new DeleteMapConfirmListener(this, lv, displayNames, dialog));
		((Button)dialog.findViewById(R.id.button2)).setOnClickListener(new DeleteMapCancelListener(this));

		return dialog;
	}

}
