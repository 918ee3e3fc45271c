package app.emoji;

/**
 * A service of {@link service.ServiceLocator} that is set up once and can re-read its state.
 */
public interface Lifecycle {

    /** Called once, when the locator creates the service. */
    void initialize();

    /** Re-reads cached state. */
    void refresh();
}
