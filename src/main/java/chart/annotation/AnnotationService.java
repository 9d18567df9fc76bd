package chart.annotation;

/**
 * The chart surface's service that keeps its annotations up to date.
 */
public interface AnnotationService {
}
