/*
 * A list row with no data of its own that only selects RankingHomeMainView as its view.
 */
package com.ui.monyapp.ranking.data;

import com.ui.monyapp.ranking.view.RankingHomeMainView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class RankingHomeMainData extends IBaseHomeData<RankingHomeMainView>
{
    public RankingHomeMainData()
    {
        super(RankingHomeMainView.class);
    }
}
