/*
 * Marks objects that can report whether metrics are turned on.
 */
package me.velmevex.library.security.util;

public interface MetricAware {
    boolean isMetricActivated();
}
