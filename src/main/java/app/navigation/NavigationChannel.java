package app.navigation;

import kotlinx.coroutines.flow.j1_2;
import kotlinx.coroutines.flow.n1_2;

public final class NavigationChannel {
    //region Public properties
    public final n1_2<NavigationEvent> events = f1.d_2.g(0, 1, null, 5);

    public final j1_2<NavigationEvent> flow = e5.i_2.j(events);
    //endregion
}
