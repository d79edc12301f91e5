/*
 * On confirm, deletes each private app file whose list row is checked, mapping the shown name back
 * to a stored file name through Utils.toFileName, and then closes the dialog.
 */
package au.syvedor.reactor.main;

import android.app.Dialog;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ListView;

import au.syvedor.reactor.util.Utils;

class DeleteMapConfirmListener implements View.OnClickListener {

	final DeleteMapDialog fragment;
	private final ListView listView;
	private final String[] fileNames;
	private final Dialog dialog;

	DeleteMapConfirmListener(DeleteMapDialog fragment_, ListView lv_, String[] fileNames_, Dialog dialog_) {
		fragment = fragment_;
		listView = lv_;
		fileNames = fileNames_;
		dialog = dialog_;
	}

	@Override
	public void onClick(View v) {
		// Keys are list positions, and rows that were never checked have no entry, so get(i)
		// answers false for them.
		SparseBooleanArray checked = listView.getCheckedItemPositions();

		for (int i = 0; i < fileNames.length; i++)
		{
			if (checked.get(i) == true)
			{
				String fileName = fileNames[i];
				// fileNames holds display names, so each one is turned back into the stored file
				// name before it is deleted.
				fragment.scene.resources.activity.getApplicationContext().deleteFile(Utils.toFileName(fileName));
			}
		}
		
		// The Dialog object is dismissed directly rather than through the fragment.
		dialog.dismiss();
	}
}
