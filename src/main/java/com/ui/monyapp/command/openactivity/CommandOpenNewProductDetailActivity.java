/*
 * Requests the new product detail screen with no payload; execute sets NewProductDetailActivity as
 * the target just before delegating to the base command's execute.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcelable;

import com.ui.monyapp.ranking.activity.NewProductDetailActivity;

public class CommandOpenNewProductDetailActivity extends CommandOpenActivity implements Parcelable {
    public CommandOpenNewProductDetailActivity(Context callerContext) {
        super(CommandOpenNewProductDetailActivity.class.getSimpleName(), callerContext);
    }


    @Override
    public boolean execute() throws Exception {
        mTargetActivity = NewProductDetailActivity.class;
        return super.execute();
    }
}
