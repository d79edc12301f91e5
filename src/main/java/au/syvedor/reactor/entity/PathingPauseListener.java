/*
 * Sets the held PathingEnemy's state to 102 each time a() is called; the modifier passed in is
 * ignored.
 */
package au.syvedor.reactor.entity;

class PathingPauseListener implements org.andengine.b.b.b.a
{
	final PathingEnemy enemy;

	PathingPauseListener(PathingEnemy enemy)
	{
		this.enemy = enemy;
	}

	@Override
	public void a(org.andengine.b.b.b.b pModifier)
	{
		enemy.state = 102;
	}
}
