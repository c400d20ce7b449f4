package init;

/**
 * One step of the app's start-up set-up, run when the configuration it waits for is ready.
 */
public interface InitTask {
    void execute();
}
