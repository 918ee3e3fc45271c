package service;

/**
 * The services that {@link ServiceLocator} hands out, each with the class that implements it.
 */
public enum ServiceType {
    /** The input settings. */
    SERVICE_SETTING("app.emoji.InputPreferences"),
    /** The emoji panel data; has its own worker thread (ServiceLocator.getHandler). */
    SERVICE_EMOJI("app.emoji.EmojiPanelManager"),
    /** The shared keyboard state pipelines. */
    SERVICE_STATE("app.emoji.PipelineManager");

    final String className;

    ServiceType(String className) {
        this.className = className;
    }
}
