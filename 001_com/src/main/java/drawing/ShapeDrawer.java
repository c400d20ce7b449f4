package drawing;

/**
 * The drawing strategy value kept in AppConfig2.store; its callers only create and hold it.
 */
public class ShapeDrawer {
}
