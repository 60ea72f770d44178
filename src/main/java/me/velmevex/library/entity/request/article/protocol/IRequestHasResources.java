/*
 * Contract for request objects that carry a list of ResourceObject entries, exposed through a
 * getter and setter.
 */
package me.velmevex.library.entity.request.article.protocol;

import java.util.List;

import me.velmevex.library.entity.object.ResourceObject;

public interface IRequestHasResources {

  List<ResourceObject> getResources();

  void setResources(List<ResourceObject> resources);
}
