/*
 * Line shape for the bottom edge of a ProgressBar outline; its draw runs the inherited a_ first,
 * then calls d() on the GL object passed in.
 */
package au.syvedor.reactor.entity;

import org.andengine.c.b.a_2;

class BarEdgeBottom extends a_2
{
  final ProgressBar owner;

  BarEdgeBottom(ProgressBar owner, float pX1, float pY1, float pX2, float pY2, org.andengine.opengl.d.e vbo)
  {
    super(pX1, pY1, pX2, pY2, vbo);
    this.owner = owner;
  }   
  
  @Override
  protected void a_(org.andengine.opengl.util.e pGL, org.andengine.b.a.b pCamera) 
  {
    super.a_(pGL, pCamera);
    pGL.d();
  }
}
