package au.syvedor.reactor.main;

import android.app.AlertDialog;

import au.syvedor.reactor.R;

/**
 * Shows a yes/no prompt about the map change. Only the yes button applies it; no leaves the
 * current map as it is.
 */
class MapChangedDialog implements Runnable{
	
		final EditorScene activity;
		
		MapChangedDialog(EditorScene a){
			activity=a;
		}
		
		public void run(){
			new AlertDialog.Builder(activity.resources.activity)
			.setMessage(activity.resources.activity.getText(R.string.mapChanged).toString())
			.setPositiveButton(activity.resources.activity.getText(R.string.yesTxt).toString(), new PositiveClickListener(this))
			.setNegativeButton(activity.resources.activity.getText(R.string.noTxt).toString(), new NegativeClickListener(this))
			.show();
		}
	}
