package surface;

/**
 * The radial surface's service that it registers for its series; they call no member of it.
 */
public interface SurfaceService {
}
