package au.syvedor.reactor.main;

import java.util.Properties;

import org.andengine.c.e.a_2;

public class MapProperties {

	public Properties properties = new Properties();
	public a_2 scene;
	public String mapName;
	public int mapWidth;
	public int mapHeight;
	public int tileCount;
	
	/**
	 * Empties every stored property before calling into the scene, so scene must be set before
	 * reset is used.
	 */
	public void reset() {
		properties.clear();
		scene.L();		
	}
}
