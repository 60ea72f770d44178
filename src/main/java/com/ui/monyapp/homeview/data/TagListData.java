/*
 * Binds a list of Tag objects to a RealtimeKeywordView2 row. The list reference is kept as passed
 * and cannot be replaced after construction.
 */
package com.ui.monyapp.homeview.data;

import com.ui.monyapp.homeview.view.RealtimeKeywordView2;

import java.util.List;

import me.velmevex.library.entity.sns.Tag;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

/**
 * Real-time keyword tags.
 */
public class TagListData extends IBaseHomeData<RealtimeKeywordView2> {

    private final List<Tag> tagList;

    public TagListData(List<Tag> tagList) {
        super(RealtimeKeywordView2.class);
        this.tagList = tagList;
    }

    public List<Tag> getTagList() {
        return tagList;
    }
}
