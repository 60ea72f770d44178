/*
 * Describes a request to open the list of goods with uncompleted comments; it takes only the
 * caller context and holds no data of its own. execute selects UncompletedGoodsCommentListActivity
 * as the target and then defers to the inherited execute.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.maincommerce.activity.UncompletedGoodsCommentListActivity;

public class CommandOpenUncompletedGoodsCommentListActivity extends CommandOpenActivity implements Parcelable
{
    public static final Creator<CommandOpenUncompletedGoodsCommentListActivity> CREATOR = new Creator<CommandOpenUncompletedGoodsCommentListActivity>()
    {
        @Override
        public CommandOpenUncompletedGoodsCommentListActivity createFromParcel(Parcel src)
        {
            return new CommandOpenUncompletedGoodsCommentListActivity(src);
        }

        @Override
        public CommandOpenUncompletedGoodsCommentListActivity[] newArray(int size)
        {
            return new CommandOpenUncompletedGoodsCommentListActivity[size];
        }
    };

    public CommandOpenUncompletedGoodsCommentListActivity(Context callerContext)
    {
        super(CommandOpenUncompletedGoodsCommentListActivity.class.getSimpleName(), callerContext);
    }

    @Override
    public boolean execute() throws Exception
    {
        mTargetActivity = UncompletedGoodsCommentListActivity.class;

        return super.execute();
    }

    /**
     * Empty because writeToParcel writes nothing; a rebuilt copy keeps only what the superclass's
     * no-argument constructor sets.
     */
    private CommandOpenUncompletedGoodsCommentListActivity(Parcel src)
    {}

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {}
}
