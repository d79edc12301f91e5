/*
 * One placed map object: its grid column and row, type code, name and sprite, plus a Properties
 * bag of extra settings that reset() empties.
 */
package au.syvedor.reactor.main;

import java.util.Properties;

import org.andengine.c.e.a_2;

public class MapAsset {

	public Properties properties = new Properties();
	public a_2 sprite;
	public String name;
	public int column;
	public int row;
	public int type;
	
	/**
	 * Empties every stored property before detaching the sprite, so sprite must be set before
	 * reset is used.
	 */
	public void reset() {
		properties.clear();
		sprite.L();		
	}
}
