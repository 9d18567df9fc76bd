/*
 * When a is called, sets the fab's horizontal translation to what bottomBar.y returns for the
 * stored translationX. It then passes an anonymous callback to fab.k with true. That callback's b
 * reads the static B0 into a local and calls getClass on the bar, which throws only if the bar is
 * null.
 */
package ui.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabTranslationCallback extends FloatingActionButton.a_2 {
    final public int translationX;
    final public BottomAppBar bottomBar;

    public FabTranslationCallback(BottomAppBar bottomAppBar, int translationX) {
        this.bottomBar = bottomAppBar;
        this.translationX = translationX;
    }

    @Override
    public final void a(FloatingActionButton fab) {
        fab.setTranslationX(this.bottomBar.y(this.translationX));
        fab.k(new FloatingActionButton.a_2() {
            @Override
            public final void b() {
                BottomAppBar bottomAppBar = FabTranslationCallback.this.bottomBar;

                int i = BottomAppBar.B0;
                bottomAppBar.getClass();
            }
        }, true);
    }
}
