package com.bralerix.model.app;

/**
 * A downloaded or remote configuration that can tell whether it holds usable values.
 */
public interface Config {
    boolean isValidConfig();
}
