package config;

/**
 * Options a component is created with; components that take none pass null.
 */
public class Settings2 {
}
