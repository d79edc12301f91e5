/*
 * A menu area holding a list of items that move together by each scroll distance. A tap on an item
 * notifies the listener and moves the toggle button onto that item. Every touch event goes to both
 * detectors, which call back into the methods here. The pressed flag links a tap to later
 * visibility changes.
 */
package au.syvedor.reactor.util;

import au.syvedor.reactor.entity.RectOutline;

import java.util.ArrayList;

import org.andengine.input.a.a_2;
import org.andengine.input.a.b.g;
import org.andengine.input.a.b.h;

public class ScrollableMenu extends org.andengine.c.b.b implements
		org.andengine.input.a.b.c, g
{
	private h					scrollDetector;
	private org.andengine.input.a.b.b		clickDetector;
	private ArrayList<org.andengine.c.e.e>	items;
	private float				maxScrollY;
	private ItemSelectionListener listener;
	private RectOutline			toggleButton;
	private boolean				pressed;
	
	public ScrollableMenu(float startX, float startY, float endX, float endY,
			RectOutline toggleButton, org.andengine.e.e.a region,
			org.andengine.opengl.d.e vbo, ItemSelectionListener listener)
	{
		super(startX, startY, endX, endY, vbo);
		this.scrollDetector = new h(this);
		this.clickDetector = new org.andengine.input.a.b.b(this);
		this.items = new ArrayList<org.andengine.c.e.e>();
		a(region);
		this.listener = listener;
		// The height of the area, e.g. startY 100 and endY 500 give 400; the scroll limit below
		// tests against it.
		this.maxScrollY = endY - startY;
		this.toggleButton = toggleButton;
		pressed = false;
	}

	public void addItem(org.andengine.c.e.e item)
	{
		items.add(item);
	}
	
	public void hideButton()
	{
		toggleButton.setVisible(false);
	}
	
	@Override
	public void a_(boolean visible)
	{
		// Shows or hides every item along with the menu. The toggle button appears only if the
		// menu is being shown and an item has been tapped since construction.
		super.a_(visible);
		for (int i = 0; i < items.size(); i++) {
			items.get(i).a_(visible);
		}
		if (visible && pressed) 
			toggleButton.setVisible(true);
		else
			toggleButton.setVisible(false);
	}

	@Override
	public void a(org.andengine.input.a.b.b detector, int pointerId, float x, float y)
	{
		for (int i = 0; i < items.size(); i++) {
			// Only the first item whose V() is set and whose a(x, y) is true is taken. The button
			// is placed at that item's G() and H() values minus 2.
			if (items.get(i).V() != null && items.get(i).a(x, y)) {
				listener.onItemSelected(items.get(i));
				toggleButton.setPosition(items.get(i).G()
						- 2,
						items.get(i).H() - 2);
				toggleButton.setVisible(true);
				pressed = true;
				break;
			}
		}
	}

	@Override
	public void a(org.andengine.input.a.b.f detector, int pointerId, float distanceX,
			float distanceY)
	{
	}

	@Override
	public void b(org.andengine.input.a.b.f detector, int pointerId, float distanceX,
			float distanceY)
	{
		// Needs at least one item. A positive distance is refused once the first item's H() minus
		// 5 plus the distance exceeds 0, e.g. H() 3 and distance 4 give 2. A non-positive distance
		// is refused while the last item's H() plus 5 plus the distance is at most maxScrollY less
		// the first item's J().
		if (distanceY > 0) {
			if (items.get(0).H() - 5
					+ distanceY > 0)
				return;
		} else {
			if (items.get(items.size() - 1).H() + 5
					+ distanceY <=
					maxScrollY
							- items.get(0).J())
				return;
		}
		// Each item keeps its G() value and shifts by distanceY. A visible toggle button shifts by
		// the same amount, so it stays on the selected item.
		for (int i = 0; i < items.size(); i++) {
			items.get(i).c(
					items.get(i).G(),
					items.get(i).H()
							+ distanceY);
		}
		if (toggleButton.isVisible())
			toggleButton.setPosition(toggleButton.getX(), toggleButton.getY() + distanceY);
	}

	@Override
	public void c(org.andengine.input.a.b.f detector, int pointerId, float distanceX,
			float distanceY)
	{
	}

	@Override
	public boolean a(a_2 event, float x, float y)
	{
		// Both detectors see every event, and true is always returned.
		scrollDetector.b(event);
		clickDetector.b(event);
		return true;
	}

}
