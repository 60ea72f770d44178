/*
 * Wraps one Award as a list row and passes AwardListItemView.class to the base so rows of this
 * data use that view.
 */
package com.ui.monyapp.ranking.data;

import com.ui.monyapp.ranking.view.AwardListItemView;

import me.velmevex.library.sns.award.entity.Award;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class AwardListItemData extends IBaseHomeData<AwardListItemView>
{
    /**
     * Stays null if the constructor is given null.
     */
    private Award awardData = null;

    public AwardListItemData(Award awardData)
    {
        super(AwardListItemView.class);

        this.awardData = awardData;
    }

    public Award getAwardData()
    {
        return awardData;
    }
}
