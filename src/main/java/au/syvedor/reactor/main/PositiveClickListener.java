package au.syvedor.reactor.main;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener{
	final MapChangedDialog parent;
	PositiveClickListener(MapChangedDialog p){
		parent=p;
	};
	
	@Override
	public void onClick(DialogInterface dialog, int which){
		// Runs only when the user picks the yes button of the map-changed prompt.
		parent.activity.playMap();
	}
}
