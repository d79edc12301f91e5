package au.syvedor.reactor.entity;

// rectangle that calls d() on the GL state after its default draw
class BarBody extends org.andengine.c.b.b
{
  /**
   * Back reference to the owning bar, set once here and never reassigned.
   */
  final ProgressBar owner;
  
  BarBody(ProgressBar owner, float nXOffset, float nYOffset, float nWidth, float nHeight, org.andengine.opengl.d.e vbo)
  {
    super(nXOffset, nYOffset, nWidth, nHeight, vbo);
    this.owner = owner;
  }      
  
  @Override
  protected void a_(org.andengine.opengl.util.e pGL, org.andengine.b.a.b pCamera) 
  {
    super.a_(pGL, pCamera);
    pGL.d();
  }
}
