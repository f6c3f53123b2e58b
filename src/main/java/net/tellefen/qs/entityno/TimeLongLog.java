/*
 * Log entry that adds a duration, stored as text, to what BaseLog holds.
 */
package net.tellefen.qs.entityno;

public class TimeLongLog extends BaseLog {
    public String duration;
}
