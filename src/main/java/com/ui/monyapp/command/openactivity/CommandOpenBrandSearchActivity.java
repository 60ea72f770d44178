/*
 * Command that opens the brand search screen from a caller context; execute sets the brand search
 * activity as target and leaves the launch itself to the parent command.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcelable;

import com.ui.monyapp.ranking.activity.BrandSearchActivity;

/**
 *  액티비티 열기 커맨드
 */
public class CommandOpenBrandSearchActivity extends CommandOpenActivity implements Parcelable {

    public CommandOpenBrandSearchActivity(Context callerContext) {
        super(CommandOpenBrandSearchActivity.class.getSimpleName(), callerContext);
    }

    @Override
    public boolean execute() throws Exception {

        this.mTargetActivity = BrandSearchActivity.class;

        return super.execute();
    }
}
