/*
 * Reads and edits tile layer 0 of the grid passed in, and turns it into wall rectangles, tile
 * choices for a drawn path and an exported map file. Wall extraction runs in a fixed order:
 * markEdgeTiles feeds each edge tile to addSegment, which grows runs in the shared segments map.
 * mergeSegments then joins stacked runs, and getWallRects reads the live entries and clears the
 * map for the next call. exportMap fills a text template from the app assets with the grid's tile
 * bytes and with object XML built by buildObjectXml, then writes the result to private app
 * storage.
 */
package au.syvedor.reactor.util;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.widget.Toast;

import au.syvedor.reactor.R;
import au.syvedor.reactor.main.GameActivity;
import au.syvedor.reactor.main.ResourceManager;
import au.syvedor.reactor.main.MapAsset;
import au.syvedor.reactor.main.TileRect;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.andengine.d.b.a_2;
import org.andengine.d.b.l;
import org.andengine.d.b.o;

public class TileMapEditor
{
	private o						grid;
	/**
	 * Keyed by "startX,startY,endX,endY" in inclusive tile coordinates. The value is true while
	 * the entry still counts as a rectangle and false once mergeSegments has folded it into
	 * another. The map is filled and emptied within each getWallRects call.
	 */
	private ConcurrentHashMap<String, Boolean>			segments;
	private ResourceManager				resources;
	/**
	 * Set once in the constructor, so they do not follow later changes to the grid.
	 */
	private float					pixelWidth, pixelHeight, scale;	
	
	public TileMapEditor(o grid) 
	{
		this.grid = grid;
		segments = new ConcurrentHashMap<String, Boolean>();
		resources = ResourceManager.getInstance();

		// pixelWidth is grid.a() times grid.c(), and pixelHeight is grid.b() times grid.d(). The
		// scale takes the smaller of the two camera ratios, e.g. 0.5 rather than 0.8, so one
		// factor serves both axes.
		pixelWidth = grid.a() * grid.c();
		pixelHeight = grid.b() * grid.d();
		scale = Math.min(resources.camera.f() / pixelWidth,
		    resources.camera.g() / pixelHeight);
	}

	public TileRect[] getWallRects()
	{
		TileRect[]		rects;
		int				i;
		
		i = 0;
		// Segments are built first and then merged. Both steps work on the shared map, which the
		// clear below leaves empty for the next call.
		markEdgeTiles();
		mergeSegments();
		// Live entries are counted first so the array is sized exactly. The map is not changed
		// between the two passes, so the second pass finds the same number of true entries and
		// fills every slot.
		for (String key : segments.keySet()) {
			if (segments.get(key))
				i++;
		}
		rects = new TileRect[i];
		i = 0;
		for (String key : segments.keySet()) {
			if (segments.get(key)) {
				rects[i] = new TileRect(key, grid.c(), grid.d());
				i++;
			}
		}
		segments.clear();
		return rects;
	}
	
	public float getPixelWidth() 
	{
		return pixelWidth;
	}

	public float getPixelHeight() 
	{
		return pixelHeight;
	}

	public a_2 getLayer(int i)
	{
		// Index 0 is the layer that every other method here touching a layer uses.
		return grid.f().get(i);
	}

	public float getScale() 
	{
		return scale;
	}

	public void setTile(l cell, int mapWidth, boolean clrMap)
	{
		cell.a(grid, mapWidth);
		int h = grid.d();
		int w = grid.c();

		a_2 layer = getLayer(0);
		// The flat index is row-major: cell.b() times grid.a() plus cell.c(), e.g. 2 * 10 + 3 =
		// 23.
		layer.a(cell.b() * grid.a() + cell.c());
		layer.a(cell.h(),
				cell.d(), cell.e(), w, h, org.andengine.e.e.a.s);
		if (clrMap)
			layer.d();
	}		
	
	/**
	 * Picks a tile number from where (X, Y) lies against the cell's c() and b() values, with (pX,
	 * pY) and result deciding turns. The second switch then adjusts that number for myCell.a().
	 */
	public int resolveTileIndex(l myCell, int result, int pX, int pY, int X, int Y)
	{
		int		currTileY;
		int		tileIndex;
		
		// Stays 1 when (X, Y) is neither directly beside the cell nor directly above or below it,
		// e.g. on a diagonal step or at the same position. No case in the second switch changes 1,
		// so such calls return 1.
		tileIndex = 1;
		currTileY = myCell.b();
		int currTileX = myCell.c();
		int myTileType = myCell.a();

		// Same Y and larger X than the cell. In each direction, result values that are not listed
		// fall to default, which gives 2 for horizontal steps and 3 for vertical ones.
		if (Y == currTileY && X > currTileX) {
			switch (result) {
			case 3:
			case 12:
			case 13:
			case 21:
			case 29:
			case 35:
				if (X > pX && Y > pY)
					tileIndex = 8;
				else
					tileIndex = 7;
				break;
			case 4:
				tileIndex = 8;
				break;
			case 7:
				if (X > pX && Y > pY)
					tileIndex = 8;
				else 
					tileIndex = 2;
				break;
			case 8:
				if (X > pX && Y < pY)
					tileIndex = 7;
				else
					tileIndex = 2;
				break;						
			case 9:
				tileIndex = 7;
				break;
			case 19:
				if (X > pX && Y > pY) 
					tileIndex = 8;
				else if (X > pX && Y == pY)
					tileIndex = 2;
				else
					tileIndex = 7;
				break;
			case 22:
				if (X > pX && Y > pY)
					tileIndex = 7;
				else
					tileIndex = 2;
				break;
			case 23:
				if (X > pX && Y > pY) 
					tileIndex = 8;
				else
					tileIndex = 2;
				break;
			default:
				tileIndex = 2;
				break;
			}
		} else if (Y == currTileY && X < currTileX) {
			switch (result) {
			case 3:
			case 8:
			case 12:
			case 13:
			case 19:
			case 29:
			case 35:
				if (X < pX && Y < pY)
					tileIndex = 4;
				else
					tileIndex = 9;
				break;
			case 4:
				if (X < pX && Y > pY)
					tileIndex = 9;
				else
					tileIndex = 2;
				break;
			case 7:
				tileIndex = 9;
				break;
			case 9:
				if (X < pX && Y < pY)
					tileIndex = 4;
				else
					tileIndex = 2;
				break;
			case 21:
				if (X < pX && Y == pY)
					tileIndex = 2;
				else 
					tileIndex = 9;
				break;
			case 22:
				if (X < pX && Y < pY)
					tileIndex = 4;
				else 
					tileIndex = 2;
				break;
			case 23:
				if (X < pX && Y > pY)
					tileIndex = 9;
				else
					tileIndex = 2;
				break;
			default:
				tileIndex = 2;
				break;
			}
		} else if (Y > currTileY && X == currTileX) {
			switch (result) {
			case 2:
			case 6:
			case 22:
			case 28:
			case 30:
				if (X > pX && Y > pY)
					tileIndex = 4;
				else 
					tileIndex = 7;
				break;
			case 7:
				if (X > pX && Y > pY)
					tileIndex = 4;
				else 
					tileIndex = 3;
				break;
			case 8:
				tileIndex = 4;
				break;
			case 9:
				tileIndex = 7;
				break;
			case 11:
				tileIndex = 4;
				break;
			case 19:
				if (X > pX && Y > pY)
					tileIndex = 4;
				else
					tileIndex = 3;
				break;
			case 21:
				if (X < pX && Y > pY)
					tileIndex = 7;
				else
					tileIndex = 3;
				break;
			case 23:
				if (X > pX && Y > pY) 
					tileIndex = 4;
				else if (X < pX && Y > pY)
					tileIndex = 7;
				else 
					tileIndex = 3;
				break;
			default:
				tileIndex = 3;
				break;
			}
		} else if (Y < currTileY && X == currTileX) {
			switch (result) {
			case 2:
			case 23:
			case 28:
			case 29:
			case 30:
				if (X > pX && Y < pY)
					tileIndex = 9;
				else
					tileIndex = 8;
				break;
			case 4:
				tileIndex = 9;
				break;
			case 6:
				tileIndex = 8;
				break;
			case 7:
				tileIndex = 9;
				break;
			case 8:
				if (X > pX && Y < pY)
					tileIndex = 9;
				else
					tileIndex = 3;
				break;
			case 9:
				if (X < pX && Y < pY)
					tileIndex = 8;
				else
					tileIndex = 3;
				break;
			case 11:
				tileIndex = 9;
				break;
			case 19:
				if (X > pX && Y < pY)
					tileIndex = 9;
				else
					tileIndex = 3;
				break;
			case 21:
				if (X < pX && Y < pY)
					tileIndex = 8;
				else
					tileIndex = 3;
				break;
			case 22:
				if (X < pX && Y < pY)
					tileIndex = 8;
				else if (X > pX && Y < pY)
					tileIndex = 9;
				else
					tileIndex = 3;					
				break;
			default: 
				tileIndex = 3;
				break;
			}
		}
		// Example: a step with the same Y and a larger X, with result 4, gives 8. If myCell.a() is
		// 9, that 8 becomes 22, while type 17 replaces only a 2.
		switch (myTileType) {
			case 2:
				if (tileIndex == 4 || tileIndex == 7)
					tileIndex = 23;
				else if (tileIndex == 8 || tileIndex == 9)
					tileIndex = 22;
				break;
			case 3:
				if (tileIndex == 4 || tileIndex == 9)
					tileIndex = 21;
				else if (tileIndex == 7 || tileIndex == 8)
					tileIndex = 19;
				break;
			case 4:
				if (tileIndex == 2 || tileIndex == 7)
					tileIndex = 23;
				else if (tileIndex == 3 || tileIndex == 9)
					tileIndex = 21;
				break;
			case 6:
			case 11:
			case 30:
				// These types take their own number only when the first pass produced 2; any other
				// index passes through unchanged.
				if (tileIndex == 2)
					tileIndex = myTileType;
				break;
			case 7:
				if (tileIndex == 2 || tileIndex == 4)
					tileIndex = 23;
				else if (tileIndex == 8 || tileIndex == 3)
					tileIndex = 19;
				break;
			case 8:
				if (tileIndex == 2 || tileIndex == 9)
					tileIndex = 22;
				else if (tileIndex == 7 || tileIndex == 3)
					tileIndex = 19;
				break;
			case 9:
				if (tileIndex == 2 || tileIndex == 8)
					tileIndex = 22;
				else if (tileIndex == 4 || tileIndex == 3)
					tileIndex = 21;
				break;
			case 12:
			case 13:
			case 18:
			case 35:
				if (tileIndex == 3)
					tileIndex = myTileType;
				break;
			case 17:
				if (tileIndex == 2)
					tileIndex = myTileType;
				break;
			case 19:
				if (tileIndex == 3)
					tileIndex = 19;
				if (tileIndex == 8 || tileIndex == 7)
					tileIndex = 19;
				break;
			case 21:
				if (tileIndex == 3)
					tileIndex = 21;
				if (tileIndex == 4 || tileIndex == 9)
					tileIndex = 21;
				break;
			case 22:
				if (tileIndex == 2)
					tileIndex = 22;
				if (tileIndex == 8 || tileIndex == 9)
					tileIndex = 22;
				break;
			case 23:
				if (tileIndex == 2)
					tileIndex = 23;
				if (tileIndex == 4 || tileIndex == 7)
					tileIndex = 23;
				break;
			case 28:
				if (tileIndex == 2)
					tileIndex = 28;
				break;
			case 29:
				if (tileIndex == 3)
					tileIndex = 29;
				break;
			case 37:
				// Types 37 to 40 never return their own number: each maps one index to one of 41
				// to 44, e.g. type 37 with 3 gives 41.
				if (tileIndex == 3)
					tileIndex = 41;
				break;
			case 38:
				if (tileIndex == 3)
					tileIndex = 42;
				break;
			case 39:
				if (tileIndex == 2)
					tileIndex = 43;
				break;
			case 40:
				if (tileIndex == 2)
					tileIndex = 44;
				break;
			case 41:
				if (tileIndex == 2)
					tileIndex = 41;
				if (tileIndex == 8 || tileIndex == 9)
					tileIndex = 41;
				break;
			case 42:
				if (tileIndex == 2)
					tileIndex = 42;
				if (tileIndex == 4 || tileIndex == 7)
					tileIndex = 42;
				break;
			case 43:
				if (tileIndex == 3)
					tileIndex = 43;
				if (tileIndex == 4 || tileIndex == 9)
					tileIndex = 43;
				break;
			case 44:
				if (tileIndex == 3)
					tileIndex = 44;
				if (tileIndex == 8 || tileIndex == 7)
					tileIndex = 44;
				break;
			// Types that are not listed, and any index not named under a listed type, return the
			// first-pass value unchanged.
			default:
				break;
			}		
		return tileIndex;
	}
	

	public boolean exportMap(String name, String fileName, ArrayList<MapAsset> assets) 
	{
		byte[]						tiles, tileBytes;
		int							i, index;
		String						map, text;
		FileOutputStream 			fileOutputStream;
		InputStream					is;
		
		index = 0;
		// Sized for four bytes per cell and filled row by row, with x running fastest.
		tiles = new byte[grid.a() * grid.b() * 4];
		for (int y = 0; y < grid.b(); y++) {
			for (int x = 0; x < grid.a(); x++) {
				tileBytes = Utils.toBytes(getLayer(0).b(x, y).a());
				for (int data : tileBytes) {
					tiles[index] = (byte)data;
					index++;
				}
			}
		}
		try {
			// The template is read line by line and joined with no separator, so its line breaks
			// are dropped.
			text = "tmx/template.dat";
			is = resources.activity.getAssets().open(text);
			BufferedReader reader;
			reader = new BufferedReader(new InputStreamReader(is));
			map = "";
			while ((text = reader.readLine()) != null) {
				map += text;
			}
			reader.close();
			is.close();
			// The name goes in as literal text, escaped for its XML attribute.
			map = map.replaceAll("#1", "" + grid.a()).replaceAll("#2", "" + grid.b())
					.replace("#4", TextUtils.htmlEncode(name)).replaceAll("#5", Utils.encode(tiles));
			// Object ids run from 1 across both groups: non-type-11 assets go first into #6, then
			// type-11 assets into #7. With three of the first kind and two of the second, the ids
			// are 1 to 3 and then 4 to 5.
			i = 1;
			text = "";
			for (index = 0; index < assets.size(); index++) {
				if (assets.get(index).type != 11) {
					text += buildObjectXml(i, assets.get(index)) + "\n";
					i++;						
				}
			}
			map = map.replace("#6", text);
			text = "";
			for (index = 0; index < assets.size(); index++) {
				if (assets.get(index).type == 11) {
					text += buildObjectXml(i, assets.get(index)) + "\n";
					i++;
				}
			}
			map = map.replace("#7", text);
			// #3 is filled last because it needs the final counter, which is one past the highest
			// id: 6 in that example, and 1 when there are no assets.
			map = map.replaceAll("#3", "" + i);
			// MODE_PRIVATE writes to the app's private files and replaces any file of that name.
			fileOutputStream =  resources.activity.getApplicationContext()
					.openFileOutput(fileName, Context.MODE_PRIVATE);
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
					fileOutputStream));
			try {
				writer.write(map);
			} finally {
				writer.close();
				fileOutputStream.close();
			}
			return true;
		} catch (Exception e) {
			((GameActivity)resources.activity).showMessage(resources.activity.getText(R.string.mustSaveMap).toString(), Toast.LENGTH_SHORT);
			return false;
		}
	}

	/**
	 * Coordinates are scaled by 64 and truncated, so column 2.5 is written as 160. An object with no
	 * properties becomes a self-closing tag. Names and values are escaped for their XML attributes.
	 */
	private String buildObjectXml(int number, MapAsset props)
	{
		String			data, value;
		
		data = "<object id=\"" + number + "\" name=\"" + TextUtils.htmlEncode(props.name) 
				+ "\" x=\"" + (int)(props.column * 64) + "\" y=\"" + (int)(props.row * 64) + "\"";
		if (props.properties.size() > 0) {
			data += ">\n<properties>";
			// Keys are cast to String and read back through getProperty. Each property becomes one
			// self-closing tag, in the key set's iteration order.
			for (Object key : props.properties.keySet()) {
				value = props.properties.getProperty((String)key);
				data += "<property name=\"" + TextUtils.htmlEncode((String)key) + "\" value=\"" 
						+ TextUtils.htmlEncode(value) + "\"" + "/>";
			}
			data += "</properties>\n";
			data += "</object>";
		} else {
			data += "/>\n";
		}
		return data;
	}
	
	/**
	 * Returns true only for the tile numbers listed below, judged by cell.a(); every other number,
	 * including unknown ones, gives false.
	 */
	public boolean isBlocking(l cell)
	{
		boolean		isBlocking;

		isBlocking = false;
		switch (cell.a()) {
		case 1:
		case 5:
		case 10:
		case 14:
		case 15:
		case 16:
		case 19:
		case 20:
		case 24:
		case 25:
		case 26:
		case 27:
		case 31:
		case 32:
		case 33:
		case 34:
		case 45:
		case 46:
		case 47:
		case 48:
		case 49:
		case 50:
			isBlocking = true;
			break;
		default:
			break;
		}
		return isBlocking;
	}
	
	private void markEdgeTiles() 
	{
		// Scans layer 0 with y outer and x inner, passing each listed tile to addSegment as
		// Point(x, y). This order means a horizontal run is met left to right, so each new tile
		// sits one past the run's endX.
		for (int j = 0; j < grid.b(); j++) {
			for (int k = 0; k < grid.a(); k++) {
				int curTile = grid.f().get(0).b(k, j).a();
				boolean shouldAdd = false;
				switch (curTile) {
				case 2:
				case 3:
				case 4:
				case 6:
				case 7:
				case 8:
				case 9:
				case 11:
				case 12:
				case 13:
				case 19:
				case 21:
				case 22:
				case 23:
				case 28:
				case 29:
				case 30:
				case 35:
				case 36:
				case 37:
				case 38:
				case 39:
				case 40:
				case 41: 
				case 42:
				case 43:
				case 44:
					shouldAdd = true;
					break;
				default:
					break;
				}

				if (shouldAdd) {
					addSegment(new Point(k, j));
				}
			}
		}
	}
	
	// Extends a neighbouring horizontal or vertical segment by the point, or starts a new one.
	private void addSegment(Point cPoint) 
	{
		boolean	primaryFound;
		String	key, arr[];
		int		startX, startY, endX, endY;
		
		primaryFound = false;
		for (String currTileRect : segments.keySet()) {
			key = currTileRect;
			arr = key.split(",");
			startX = Integer.parseInt(arr[0]);
			startY = Integer.parseInt(arr[1]);
			endX = Integer.parseInt(arr[2]);
			endY = Integer.parseInt(arr[3]);
			// This test comes first. A one-tile segment meets both startY == endY and startX ==
			// endX, so it grows sideways when the point sits beside it and grows vertically only
			// when it does not. Example: (2,0) then (3,0) turn "2,0,2,0" into "2,0,3,0"; a later
			// (2,1) does not fit that wide run and starts "2,1,2,1".
			if (startY == endY && cPoint.y == startY
					&& (cPoint.x - 1 == endX || cPoint.x + 1 == startX)) {
				if (cPoint.x <= startX) {
					startX = cPoint.x;
					primaryFound = true;
				} else { 
					endX = cPoint.x;
					primaryFound = true;
				}
			} else if (startX == endX && cPoint.x == endX
					&& (cPoint.y - 1 == endY || cPoint.y + 1 == startY)) {
				if (cPoint.y <= startY) {
					startY = cPoint.y;
					primaryFound = true;
				} else { 
					endY = cPoint.y;
					primaryFound = true;
				}
			}
			// The point joins at most one segment, the first adjoining one in the map's iteration
			// order. ConcurrentHashMap allows the remove and put inside the loop, and the break
			// ends the scan straight after.
			if (primaryFound) {
				segments.remove(key);
				key = startX + "," + startY + "," + endX + "," + endY;
				segments.put(key, true);
				break;
			}
		}
		if (!primaryFound) {
			key = cPoint.x + "," + cPoint.y + "," + cPoint.x + "," + cPoint.y;
			segments.put(key, true);
		}
	}
	
	// Joins vertically stacked segments of equal horizontal extent into one rectangle.
	private void mergeSegments()
	{
		for (String primaryKey : segments.keySet()) {
			// False entries are already absorbed and are skipped both as primary and as secondary.
			if (segments.get(primaryKey)) {
				String arr[] = primaryKey.split(",");
				int startX = Integer.parseInt(arr[0]);
				int startY = Integer.parseInt(arr[1]);
				int endX = Integer.parseInt(arr[2]);
				int endY = Integer.parseInt(arr[3]);
				boolean affectedPrim = false;
				for (String secondaryKey : segments.keySet()) {
					if (segments.get(secondaryKey)) {
						arr = secondaryKey.split(",");
						int startX2 = Integer.parseInt(arr[0]);
						int startY2 = Integer.parseInt(arr[1]);
						int endX2 = Integer.parseInt(arr[2]);
						int endY2 = Integer.parseInt(arr[3]);
						// A run below has a startY one past endY; a run above has an endY one
						// before startY. endY and startY widen as matches are found, so a run met
						// later in the scan can chain on. Example: "0,0,3,0" absorbs "0,1,3,1" to
						// give "0,0,3,1".
						if (startX2 == startX && endX2 == endX
								&& startY2 - 1 == endY) {
							segments.replace(secondaryKey, false);
							affectedPrim = true;
							endY = endY2;
						} else if (startX2 == startX && endX2 == endX
								&& endY2 + 1 == startY) {
							segments.replace(secondaryKey, false);
							affectedPrim = true;
							startY = startY2;
						}
					}
				}
				if (affectedPrim) {
					// The old primary key is marked false and the widened one is added as true.
					// The map's weakly consistent iterator may reach the new key in this same
					// pass, and if it does, that key can absorb further neighbours.
					segments.replace(primaryKey, false);
					String heldKey = startX + "," + startY + "," + endX + ","
							+ endY;
					segments.put(heldKey, true);
				}
			}
		}
	}
	
}
