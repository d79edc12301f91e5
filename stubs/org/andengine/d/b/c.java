// Stand-in for the engine's TMXLoader (obfuscated name kept): reads TMX map XML with the platform's parser.
package org.andengine.d.b;

import android.content.res.AssetManager;
import android.util.Base64;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class c {
	private final AssetManager assets;
	private final org.andengine.opengl.c.e textureManager;
	private final org.andengine.opengl.c.f options;
	private final d listener;

	public c(AssetManager assets, org.andengine.opengl.c.e textureManager, org.andengine.opengl.c.f options, org.andengine.opengl.d.e vbom, d listener) {
		this.assets = assets;
		this.textureManager = textureManager;
		this.options = options;
		this.listener = listener;
	}

	public o a(String assetPath) throws org.andengine.d.b.a.a.b {
		try {
			return a(assets.open(assetPath));
		} catch (java.io.IOException e) {
			throw new org.andengine.d.b.a.a.b(e);
		}
	}

	public o a(InputStream in) throws org.andengine.d.b.a.a.b {
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			o map = new o(number(root, "width"), number(root, "height"), number(root, "tilewidth"), number(root, "tileheight"));
			for (Element set : elements(root, "tileset")) {
				// Only inline tileset images are read here; a tileset given by a source file has
				// no image element, so get(0) throws and it comes out as the load exception, while
				// AndEngine loads such tilesets.
				InputStream image = assets.open(elements(set, "image").get(0).getAttribute("source"));
				int[] size = org.andengine.opengl.c.a.a.b.readPngSize(image);
				image.close();
				org.andengine.opengl.c.a.a.c texture = new org.andengine.opengl.c.a.a.c(textureManager, size[0], size[1], options);
				texture.f();
				n tileSet = new n(number(set, "firstgid"), number(set, "tilewidth"), number(set, "tileheight"), size[0], texture);
				map.tileSets.add(tileSet);
				for (Element tile : elements(set, "tile")) {
					j properties = properties(tile);
					if (!properties.isEmpty()) {
						map.tileProperties.put(tileSet.firstGid + number(tile, "id"), properties);
					}
				}
			}
			for (Element layerElement : elements(root, "layer")) {
				int columns = number(layerElement, "width"), rows = number(layerElement, "height");
				int[] gids = new int[columns * rows];
				Element data = elements(layerElement, "data").get(0);
				// The compression attribute is not read, so gzip or zlib data is taken as raw gids
				// in this stub, unlike AndEngine, which inflates both.
				if ("base64".equals(data.getAttribute("encoding"))) {
					ByteBuffer.wrap(Base64.decode(data.getTextContent(), Base64.DEFAULT)).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(gids);
				} else {
					ArrayList<Element> tiles = elements(data, "tile");
					for (int i = 0; i < gids.length; i++) {
						gids[i] = number(tiles.get(i), "gid");
					}
				}
				a_2 layer = new a_2(map, columns, rows, gids);
				map.layers.add(layer);
				for (int i = 0; i < gids.length; i++) {
					j properties = map.tileProperties.get(gids[i]);
					if (properties != null) {
						listener.a(map, layer, layer.b(i % columns, i / columns), properties);
					}
				}
			}
			// Map, layer and object group properties are not kept in this stub, while AndEngine
			// keeps all three.
			for (Element groupElement : elements(root, "objectgroup")) {
				f group = new f(groupElement.getAttribute("name"));
				for (Element object : elements(groupElement, "object")) {
					group.objects.add(new e(object.getAttribute("name"), number(object, "x"), number(object, "y"), number(object, "width"), number(object, "height"), properties(object)));
				}
				map.groups.add(group);
			}
			return map;
		} catch (Exception e) {
			throw new org.andengine.d.b.a.a.b(e);
		}
	}

	private static ArrayList<Element> elements(Element parent, String tag) {
		NodeList nodes = parent.getElementsByTagName(tag);
		ArrayList<Element> list = new ArrayList<Element>();
		for (int i = 0; i < nodes.getLength(); i++) {
			list.add((Element) nodes.item(i));
		}
		return list;
	}

	private static int number(Element element, String name) {
		String value = element.getAttribute(name);
		return value.isEmpty() ? 0 : (int) Float.parseFloat(value);
	}

	private static j properties(Element element) {
		j properties = new j();
		for (Element property : elements(element, "property")) {
			properties.add(new h(property.getAttribute("name"), property.getAttribute("value")));
		}
		return properties;
	}
}
