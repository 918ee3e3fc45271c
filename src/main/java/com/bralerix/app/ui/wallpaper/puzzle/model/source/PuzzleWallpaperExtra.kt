/*
 * Declares an empty class with no properties or methods.
 */
package com.bralerix.app.ui.wallpaper.puzzle.model.source

class PuzzleWallpaperExtra
