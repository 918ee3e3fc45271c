/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.bralerix.app.ui.ins.story.edit.font;

public final class StoryFontEdit {
}
