package layers;

/**
 * The surface service that tells listeners about its layers' changes.
 */
public interface LayerNotifier {
    void addListener(LayerListener listener);
}
