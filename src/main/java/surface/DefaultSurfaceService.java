package surface;

/**
 * The surface service that the radial surface registers.
 */
public final class DefaultSurfaceService implements SurfaceService {
}
