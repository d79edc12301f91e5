/*
 * Collectible key that stays still as a kinematic body and passes its color index to the player
 * that touches it. The constructor reads a "color" map property and sets both a tint and
 * colorIndex. Player.collectKey uses that index as a slot in its keysHeld array. die plays the
 * pickup sound after the inherited removal.
 */
package au.syvedor.reactor.entity;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public class ColorKey extends PhysicsActor
{
  private int colorIndex = 0;
  
  public ColorKey(float pX, float pY, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vbo, org.andengine.d.b.j objectProperties, org.andengine.opengl.c.c.b shadowRegion)
  {
    super(pX, pY, region.k(), vbo, objectProperties, shadowRegion);
    // The property name is matched ignoring case, but the value must match exactly. A missing or
    // unknown color leaves colorIndex at 0 with no tint call. If several color properties match,
    // the last one wins.
    for (org.andengine.d.b.h property : objectProperties)
    {
      if (property.a().equalsIgnoreCase("color"))
      {
        if (property.b().equals("red"))
        {
          a(org.andengine.e.e.a.c);
          colorIndex = 0;
        }
        else if (property.b().equals("blue"))
        {
          a(org.andengine.e.e.a.g);
          colorIndex = 1;
        }
        else if (property.b().equals("yellow"))
        {
          a(org.andengine.e.e.a.d);
          colorIndex = 2;
        }
      }
    }
    startAnimation(100);
  }
  
  @Override
  public BodyType getBodyType()
  {
    return BodyType.KinematicBody;
  }
  
  @Override
  public boolean hasHealthBar()
  {
    return false;
  }
  
  @Override
  public int getType()
  {
    return 7;
  }
  
  @Override
  public void die()
  {
    super.die();
    if (game.pickupSound != null) game.pickupSound.e();
  }
  
  @Override
  public FixtureDef createFixtureDef()
  {
    return org.andengine.d.a.a.d.a(80f, 0, 1f, false, (short)256, (short)7, (short)0);
  } 

  @Override
  public void onCollide(PhysicsActor collisionSource)
  {
    switch (collisionSource.getType())
    {
      case 0:
        // The cast assumes an actor of type 0 is always a Player.
        Player p = (Player)collisionSource;
        p.collectKey(colorIndex);
        die();
        break;
      default:
        break;
    }
  }
  
  @Override
  public void startAnimation(long duration)
  {
    a(duration, true);
  }
  
  @Override
  public boolean canHit(PhysicsActor collisionSource)
  {
    switch (collisionSource.getType())
    {
      // Lasers, rockets and chasers pass through keys.
      case 12:
      case 13:
      case 14:
        return false;
      default:
        return true;
    }
  }
  
  public int getColor()
  {
    return colorIndex;
  }
}
