package au.syvedor.reactor.main;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener{
	final MapChangedDialog parent;
	NegativeClickListener(MapChangedDialog p){
		parent=p;
	};
	
	@Override
	public void onClick(DialogInterface dialog, int which){
		// Do nothing.
	}
}
