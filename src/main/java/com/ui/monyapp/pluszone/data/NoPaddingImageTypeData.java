/*
 * Carries one ResourceObject as a list item drawn by ArticleImageTypeView; the resource is set
 * once in the constructor and afterwards only read through getResourceObject, since no setter
 * exists.
 */
package com.ui.monyapp.pluszone.data;

import com.ui.monyapp.pluszone.view.subview.ArticleImageTypeView;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class NoPaddingImageTypeData extends IBaseHomeData<ArticleImageTypeView> {
    // m-Values
    private ResourceObject resourceObject = null;

    public NoPaddingImageTypeData(ResourceObject resourceObject) {
        super(ArticleImageTypeView.class);
        this.resourceObject = resourceObject;
    }

    // Get
    public ResourceObject getResourceObject() {
        return resourceObject;
    }
}
