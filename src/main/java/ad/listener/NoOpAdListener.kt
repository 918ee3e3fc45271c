package ad.listener

/**
 * The listener every ad cache starts with: takes every event and does nothing.
 */
object NoOpAdListener : AdListener2
