/*
 * Lists the engines EngineManager switches between; GoogleEngine is its starting type.
 */
package engine;

public enum EngineType {
   GoogleEngine,
   KikaEngine,
   DLEngine
}
