/*
 * Reads the "puzzle_wp_list" string from remote config and hands it to LocalDataSource, which
 * turns it into the list of puzzle wallpaper templates.
 */
package com.bralerix.app.ui.wallpaper

import com.bralerix.app.data.model.ins.story.InsStoryTemplate
import com.bralerix.app.data.source.LocalDataSource
import app.graphics.RemoteConfig

object PuzzleWallpaperLoader {
    suspend fun loadPuzzleWallpapers(): List<InsStoryTemplate> {
        val puzzleWpList = RemoteConfig.get().getString("puzzle_wp_list")
        return LocalDataSource.getPuzzleWallpaperList(puzzleWpList)
    }

}
