/*
 * Declares one callback that passes a write step a list of ResourceObject items.
 */
package com.ui.monyapp.writer.iface;

import java.util.List;

import me.velmevex.library.entity.object.ResourceObject;

public interface IResourceWriteStep {
    public void resetResourceList(List<ResourceObject> SelectedResourceList);
}
