/*
 * Command that opens the award list screen: it takes only a caller context, and when executed it
 * names the award list activity as target and leaves the launch to the parent command.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcelable;

import com.ui.monyapp.ranking.activity.AwardListActivity;

/**
 *  액티비티 열기 커맨드
 */
public class CommandOpenAwardListActivity extends CommandOpenActivity implements Parcelable {

    public CommandOpenAwardListActivity(Context callerContext) {
        super(CommandOpenAwardListActivity.class.getSimpleName(), callerContext);
    }

    @Override
    public boolean execute() throws Exception {

        this.mTargetActivity = AwardListActivity.class;

        return super.execute();
    }
}
