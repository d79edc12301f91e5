/*
 * Callback that receives the menu item a tap has landed on.
 */
package au.syvedor.reactor.util;

public interface ItemSelectionListener 
{
	public void onItemSelected(org.andengine.c.e.e item);
}
