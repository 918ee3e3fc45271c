/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package keyboard.popup;

public final class PopupStub {}
