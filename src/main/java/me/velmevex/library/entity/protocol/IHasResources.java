/*
 * Describes an entity's resources: a main ResourceObject, a resource count and the full resource
 * list, with the count stored apart from the list.
 */
package me.velmevex.library.entity.protocol;

import java.util.List;

import me.velmevex.library.entity.object.ResourceObject;

public interface IHasResources {
  ResourceObject getMainResource();
  void setMainResource(ResourceObject mainResource);

  Integer getNumOfResources();
  void setNumOfResources(Integer numOfResources);

  List<ResourceObject> getResources();
  void setResources(List<ResourceObject> resources);
}
