package shape;

import drawing.ShapeDrawer;

/** The drawing strategy for type 0 and for any unknown type. */
public class DefaultStrategy extends ShapeDrawer {
}
