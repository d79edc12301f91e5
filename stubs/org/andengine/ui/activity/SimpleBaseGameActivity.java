// Stand-in for the engine's SimpleBaseGameActivity: the game implements e() (resources) and f() (first scene).
package org.andengine.ui.activity;

public abstract class SimpleBaseGameActivity extends BaseGameActivity {
}
