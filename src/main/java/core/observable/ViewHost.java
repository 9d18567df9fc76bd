package core.observable;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * A SurfaceView that hosts child Views; clear drops all of its state.
 */
public interface ViewHost extends SurfaceView, Clearable {

    /**
     * Attach an existing View to this host.
     *
     * @param view Child to be added
     */
    void attachView(@NonNull View view);

    /**
     * Add a View to this host.
     *
     */
    void addChild(@NonNull View view, @NonNull ViewGroup.LayoutParams layoutParams);

    /**
     * Detach a View from this host.
     *
     * @param view Child to be removed
     */
    void detachView(@NonNull View view);

}
