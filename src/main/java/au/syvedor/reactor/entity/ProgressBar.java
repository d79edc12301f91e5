/*
 * Small bar drawn as a filled rectangle plus four line edges that outline it, placed 8 ×
 * cameraZoom above the given point and sized 32 by 8, each times cameraZoom. setValue changes only
 * the rectangle's width, while the edges always use fullWidth. show attaches one
 * org.andengine.c.a.g, shared by all five shapes, whose listener methods b and a call onShow and
 * onHide. Only onShow makes the shapes visible and sets shown, and updatePosition moves nothing
 * until then. attachTo adds the shapes to a scene.
 */
package au.syvedor.reactor.entity;

import au.syvedor.reactor.main.ResourceManager;

import org.andengine.c.b.a_2;
import org.andengine.c.c_2;

public class ProgressBar implements org.andengine.c.a.i
{
  /**
   * Passed, with this as listener, to the single modifier that show creates.
   */
  private static int BLINK_COUNT = 2;
  private ResourceManager game = ResourceManager.getInstance();
  private org.andengine.c.b.b barBody;
  private a_2[] edges; 
  private float fullWidth;
  private org.andengine.c.a.g blinker;
  private boolean shown;

  @Override
  public void a(org.andengine.e.i.d pModifier, Object pItem)
  {
    onHide(pModifier, (c_2) pItem);
  }

  @Override
  public void b(org.andengine.e.i.d pModifier, Object pItem)
  {
    onShow(pModifier, (c_2) pItem);
  }

  public ProgressBar(float xPos, float yPos)
  {
    yPos -= 8f * game.cameraZoom;
    float width = 32f * game.cameraZoom;
    float height = 8f * game.cameraZoom;
    barBody = new BarBody(this, xPos, yPos, width, height, game.vboManager);
    barBody.f(0, 0);
    barBody.c(true);
    barBody.a(org.andengine.e.e.a.c);
    // fullWidth is read once here, before any setValue call. The outline and the percent scaling
    // both use it, so the outline keeps its full length.
    fullWidth = barBody.C();
    
    edges = new a_2[4];
    // Each edge takes its endpoints from barBody.G(), H(), J() and fullWidth; updatePosition
    // repeats these four formulas, so a change must be made in both places.
    edges[0] = new BarEdgeTop(this, barBody.G(), barBody.H(), barBody.G() + fullWidth, barBody.H(), game.vboManager);
    edges[0].a(org.andengine.e.e.a.a);
    edges[1] = new BarEdgeRight(this, barBody.G() + fullWidth, barBody.H(), barBody.G() + fullWidth, barBody.H() + barBody.J(), game.vboManager);
    edges[1].a(org.andengine.e.e.a.a);
    edges[2] = new BarEdgeBottom(this, barBody.G() + fullWidth, barBody.H() + barBody.J(), barBody.G(), barBody.H() + barBody.J(), game.vboManager);
    edges[2].a(org.andengine.e.e.a.a);
    edges[3] = new BarEdgeLeft(this, barBody.G(), barBody.H() + barBody.J(), barBody.G(), barBody.H(), game.vboManager);
    edges[3].a(org.andengine.e.e.a.a);
    
    // The bar starts hidden with shown false, so updatePosition does nothing until onShow runs.
    this.hide();
  }
  
  public void attachTo(org.andengine.c.c.e scene)
  {
    scene.b(barBody);
    for (int i=0; i<edges.length; i++)
    {
      scene.b(edges[i]);
    }
  }
  
  public void setValue(float percent)
  {
    if (percent < 0) percent = 0;
    // Width scales linearly with percent, so with a fullWidth of 32, setValue(25) passes 8, and
    // negative values give 0.
    barBody.j((percent/100f) * fullWidth);
  }
  
  public void updatePosition(float x, float y)
  {
    if (shown)
    {
      barBody.c(x);
      // The same 8 × cameraZoom lift as in the constructor keeps the bar above the given y.
      barBody.d(y - 8f * game.cameraZoom);
      edges[0].a(barBody.G(), barBody.H(), barBody.G() + fullWidth, barBody.H());
      edges[1].a(barBody.G() + fullWidth, barBody.H(), barBody.G() + fullWidth, barBody.H() + barBody.J());
      edges[2].a(barBody.G() + fullWidth, barBody.H() + barBody.J(), barBody.G(), barBody.H() + barBody.J());
      edges[3].a(barBody.G(), barBody.H() + barBody.J(), barBody.G(), barBody.H());
    }
  }
  
  public void show()
  {
    if (!shown)
    {
      // The modifier is created and added to all five shapes only on the first show; later calls
      // run c() on it instead of adding it again.
      if (blinker == null)
      {
        blinker = new org.andengine.c.a.g(BLINK_COUNT, this);
        blinker.a(false);
        barBody.a(blinker);
        for (int i=0; i<edges.length; i++)
        {
          edges[i].a(blinker);
        }
      }
      else
      {
        blinker.c();
      }
    }
  }
  
  public void hide()
  {
    barBody.a_(false);
    for (int i=0; i<edges.length; i++)
    {
      edges[i].a_(false);
    }
    // Setting shown to false stops updatePosition until the next onShow.
    shown = false;
  }
  
  public void onShow(org.andengine.e.i.d pModifier, c_2 pItem)
  {
    shown = true;
    barBody.a_(true);
    for (int i=0; i<edges.length; i++)
    {
      edges[i].a_(true);
    }
  }

  public void onHide(org.andengine.e.i.d pModifier, c_2 pItem)
  {
    // Reached through listener method a.
    hide();
  }
}
