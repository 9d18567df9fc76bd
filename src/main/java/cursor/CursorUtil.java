package cursor;

/**
 * The key under which a render context caches a texture (a bitmap made for a brush or a label);
 * each owner holds its own key, compared by identity.
 */
public class CursorUtil {
}
