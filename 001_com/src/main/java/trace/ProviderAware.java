package trace;

/**
 * The app layer's init context that the trace manager is set up with.
 */
public interface ProviderAware {
}
