/*
 * Defines one no-argument void method, sendScreenName, for implementing classes.
 */
package me.velmevex.unpalibrary.implement.ga;

public interface IGAScreenNameSender {
    void sendScreenName();
}
