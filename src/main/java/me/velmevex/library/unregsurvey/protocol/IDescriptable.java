/*
 * Getter and setter pair for a free-text description string.
 */
package me.velmevex.library.unregsurvey.protocol;

public interface IDescriptable {

    String getDescription();

    void setDescription(String description);

}
