/*
 * Declares an empty class with no fields or methods.
 */
package net.tellefen.qs.entityno;

public class FramePoint {
}
