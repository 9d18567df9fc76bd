package annotation;

/**
 * An annotation of a chart surface, held in its annotation collection.
 */
public interface Annotation {
}
