package report;

/**
 * A record whose {@link JsonField} fields are reported as JSON.
 */
public interface Reportable {
}
