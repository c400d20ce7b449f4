package shape;

import drawing.ShapeDrawer;

/** The drawing strategy for type 1. */
public class AlternateStrategy extends ShapeDrawer {
}
