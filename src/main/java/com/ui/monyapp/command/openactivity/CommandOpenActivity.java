package com.ui.monyapp.command.openactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.command.ICommand;

import me.velmevex.unpalibrary.implement.UserLog;

/**
 * <pre>
 * To provide convenience & standardization & complete way to start activity,
 * Usage :
 * 1. Create a concrete command class extends this class
 * 2. Name that class as CommandOpenXXXXX (ex. CommandOpenMainActivity)
 * 3. Follow details implement below
 *
 * + public int describeContents() : just return 0
 * + protected CommandOpenXXXXX(Parcel source) : implement to read additional parameter
 * + public void writeToParcel(Parcel dest, int flags) : implement to write additional parameter
 * + public boolean execute() throws Exception : implement to configure target Activity & if any additional parameters are needed
 * </pre>
 *
 */
public class CommandOpenActivity implements ICommand, Parcelable {


    public static final Creator<CommandOpenActivity> CREATOR = new Creator<CommandOpenActivity>() {
        @Override
        public CommandOpenActivity createFromParcel(Parcel in) {
            return new CommandOpenActivity(in);
        }

        @Override
        public CommandOpenActivity[] newArray(int size) {
            return new CommandOpenActivity[size];
        }
    };
    private static final String TAG = "CommandOpenActivity";
    /**
     * The extra key under which the command puts itself into the intent. Subclasses pass their own
     * simple name, and the target reads the command back with that key.
     */
    protected String className;
    protected Class<? extends Activity> mTargetActivity = null;
    protected String mAction = null;
    protected String mCategory = null;
    private Context mCallerContext = null;
    private Fragment mCallerFragment = null;

    /**
     * -1 means a plain startActivity. Any value of 0 or more switches to startActivityForResult.
     */
    private int mRequestCode = -1;

    protected CommandOpenActivity() {
    }

    /**
     * Reads nothing, so className, caller and target stay null after unparceling. A rebuilt copy
     * only carries subclass data, and calling execute() on it throws.
     */
    protected CommandOpenActivity(Parcel in) {
        // do nothing !!
    }

    protected CommandOpenActivity(String className, Context callerContext) {
        this.className = className;
        this.mCallerContext = callerContext;
    }

    protected CommandOpenActivity(String className, Context callerContext, Fragment callerFragment) {
        this.className = className;
        this.mCallerContext = callerContext;
        this.mCallerFragment = callerFragment;
    }

    protected CommandOpenActivity(String className, Fragment callerFragment) {
        this.className = className;
        this.mCallerFragment = callerFragment;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing. Subclasses that call super here add no bytes before their own fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // do nothing !!
    }

    public void setRequestCode(int requestCode) {
        mRequestCode = requestCode;
    }

    @Override
    public boolean execute() throws Exception {

        // Subclasses set mTargetActivity inside execute() before calling super, so this check sees
        // the value.
        if (mTargetActivity == null && mAction == null) {
            throw new Exception();
        }
        // callerContext, CallerFragment 중 할 개는 반드시 있어야 한다.
        if (mCallerContext == null && mCallerFragment == null) {
            throw new Exception();
        }

        // The command goes into the intent as a Parcelable, so the target receives exactly what
        // the subclass writeToParcel writes.
        Intent newIntent = new Intent();

        //Start to make extra
        newIntent.putExtra(className, this);

        UserLog.d(TAG, "execute extra key class name : " + className);

        //Category
        if (!TextUtils.isEmpty(mCategory)) {
            newIntent.addCategory(mCategory);
        }

        //Action
        if (mAction == null) {
            // Without an action, an explicit class needs a Context. A caller given only a fragment
            // and no action throws here.
            if ((mCallerContext != null && mTargetActivity != null)) {
                newIntent.setClass(mCallerContext, mTargetActivity);
            } else {
                UserLog.d(TAG, "mAction or (mCallerContext and mTargetActivity) is null");
                throw new Exception();
            }
        } else {
            newIntent.setAction(mAction);
        }

        // Start Activity with Fragment Override
        if (mCallerFragment != null) {

            UserLog.d(TAG, "Start Activity From a Fragment");

            if (mRequestCode >= 0) {
                mCallerFragment.startActivityForResult(newIntent, mRequestCode);
            } else {
                mCallerFragment.startActivity(newIntent);
            }

            return true;

        } else {
            if (mCallerContext == null) {
                throw new Exception();
            }

            UserLog.d(TAG, "Start Activity From an Activity");

            try {
                // Only an Activity can deliver a result. Other contexts ignore the request code.
                if (mCallerContext instanceof Activity && mRequestCode >= 0) {
                    ((Activity) mCallerContext).startActivityForResult(newIntent, mRequestCode);
                } else {
                    mCallerContext.startActivity(newIntent);
                }
            } catch (AndroidRuntimeException e) {
                // Starting from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws
                // AndroidRuntimeException, so the start is retried with that flag. setFlags
                // replaces any flags already set.
                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mCallerContext.startActivity(newIntent);

                UserLog.w(TAG, "start activity android runtime exception error  !!", e);
            } catch (Exception e) {
                // Other exceptions are only logged, and the method still returns true.
                UserLog.e(TAG, "start activity exception error !!", e);
            }
            return true;
        }
    }

}
