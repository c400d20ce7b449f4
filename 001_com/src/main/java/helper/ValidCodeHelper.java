package helper;

/**
 * Held by SendValidCodeViewModel for its valid-code screens; nothing reads from it yet.
 */
public class ValidCodeHelper {
}
