package com.ui.monyapp.message.data;

import com.ui.monyapp.article.data.ArticleMoreTitleData;
import com.ui.monyapp.article.view.ArticleMoreTitleView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class MoreTitleData extends IBaseHomeData<ArticleMoreTitleView> {

    private ArticleMoreTitleData titleData = null;

    public MoreTitleData() {
        super(ArticleMoreTitleView.class);
    }

    public void setTitleData(ArticleMoreTitleData data) {
        this.titleData = data;
    }

    public ArticleMoreTitleData getTitleData() {
        return titleData;
    }
}
