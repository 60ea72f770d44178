/*
 * Opens ResourceCollectionActivity for a list of ResourceObject entries and a starting position,
 * both filled in through setters before execute. writeToParcel and the Parcel constructor carry
 * the list first and then the position, in that order.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.beautytip.activity.ResourceCollectionActivity;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.object.ResourceObject;

public class CommandOpenResourceCollectionActivity extends CommandOpenActivity implements Parcelable {

    public CommandOpenResourceCollectionActivity(Context c) {
        super(CommandOpenResourceCollectionActivity.class.getSimpleName(), c);
    }

    /**
     * Reads the list and then the position, matching the write order. A new ArrayList is needed
     * because readList adds into an existing list. A null list, which writeList records with a
     * length of -1, comes back here as an empty list rather than null.
     */
    private CommandOpenResourceCollectionActivity(Parcel in) {
        this.resources = new ArrayList<>();
        in.readList(this.resources, ResourceObject.class.getClassLoader());
        this.currentPosition = in.readInt();

    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show through getResources.
     */
    public void setResourceList(List<ResourceObject> list) {
        resources = list;
    }

    public List<ResourceObject> getResources() {
        return resources;
    }

    private List<ResourceObject> resources = null;

    /**
     * The position is not checked against the list size; a negative value or one past the end is
     * stored unchanged.
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    private int currentPosition = 0;

    @Override
    public boolean execute() throws Exception {

        mTargetActivity = ResourceCollectionActivity.class;

        return super.execute();
    }

    public static final Creator<CommandOpenResourceCollectionActivity> CREATOR = new Creator<CommandOpenResourceCollectionActivity>() {
        @Override
        public CommandOpenResourceCollectionActivity createFromParcel(Parcel in) {
            return new CommandOpenResourceCollectionActivity(in);
        }

        @Override
        public CommandOpenResourceCollectionActivity[] newArray(int size) {
            return new CommandOpenResourceCollectionActivity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element is written with Parcel's generic value encoding, which is why the read side
        // supplies ResourceObject's class loader.
        dest.writeList(this.resources);
        dest.writeInt(this.currentPosition);
    }
}
