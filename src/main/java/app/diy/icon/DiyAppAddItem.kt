package app.diy.icon

/**
 * The "more apps" entry at the end of the app row of the icon detail screen.
 */
class DiyAppAddItem
