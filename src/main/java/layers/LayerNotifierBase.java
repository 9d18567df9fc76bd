package layers;

import java.util.ArrayList;

/**
 * Keeps the listeners that a layer notifier tells.
 */
public abstract class LayerNotifierBase implements LayerNotifier {
    public final ArrayList<LayerListener> listeners = new ArrayList<>();

    @Override
    public void addListener(LayerListener listener) {
        listeners.add(listener);
    }
}
