/*
 * Declares an empty class with no fields, parameters or methods.
 */
package com.bralerix.menu.model

class MenuFindMore
