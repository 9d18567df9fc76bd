package binding;

/**
 * A surface that holds the chart's collections (axes, series, annotations, modifiers).
 */
public interface CollectionHost {
}
