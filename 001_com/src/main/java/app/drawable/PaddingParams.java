package app.drawable;

/**
 * The padding settings handed to a PaddingApplier with its values map (keys 0 top, 1 start,
 * 2 bottom, 3 end).
 */
public class PaddingParams {
}
