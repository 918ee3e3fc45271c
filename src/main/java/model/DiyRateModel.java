/*
 * Declares an empty final subclass of BaseModel adding no members.
 */
package model;

public final class DiyRateModel extends BaseModel {
}
