package app.emoji;

/**
 * A service of {@link service.ServiceLocator} that is started when the locator creates it.
 */
public interface Lifecycle2 {

    /** Called once, when the locator creates the service. */
    void start();

    void stop();
}
