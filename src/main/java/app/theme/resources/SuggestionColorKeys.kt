package app.theme.resources

/**
 * Color keys of the suggestion strip.
 */
val colorKeys = listOf(
    "SuggestionStripView_colorAutoCorrect",
    "SuggestionStripView_colorSuggested",
    "SuggestionStripView_colorTypedWord",
    "SuggestionStripView_colorValidTypedWord"
)
