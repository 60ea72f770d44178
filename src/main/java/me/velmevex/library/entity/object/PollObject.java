/*
 * Poll resource that carries on top of ResourceObject the options, flags and counters a poll is
 * shown with. getMaxCount derives a total from the items. The parcel methods write the base fields
 * and then the poll fields in a fixed order that the Parcel constructor reads back exactly, so
 * adding a field means changing both at the same place. Boolean fields go through writeValue and
 * keep null across the round trip, while the numeric fields are written as primitives.
 */
package me.velmevex.library.entity.object;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.type.DataType;
import me.velmevex.library.sns.poll.entity.PollItem;

public class PollObject extends ResourceObject {
    private List<PollItem> pollItems;
    private Boolean isMultiple;
    private Long untilAt;
    private Integer dDay;
    private Boolean isFinish;
    private Boolean isParticipated;
    private Boolean isMine;
    private Integer participationCount;

    public PollObject() {
        super(null, DataType.poll);
    }

    public PollObject(String uniqueID) {
        super(uniqueID, DataType.poll);
    }

    public List<PollItem> getPollItems() {
        return pollItems;
    }

    public void setPollItems(List<PollItem> pollItems) {
        this.pollItems = pollItems;
    }

    @JsonIgnore
    public int getMaxCount() {
        int maxCount = 0;
        if(getPollItems() != null) {
            for (PollItem pollItem : getPollItems()) {
                if(pollItem.getCount() != null) {
                    maxCount += pollItem.getCount().intValue();
                }
            }
        }
        return maxCount;
    }

    public Boolean getIsMultiple() {
        return isMultiple;
    }

    public void setIsMultiple(Boolean isMultiple) {
        this.isMultiple = isMultiple;
    }

    public Long getUntilAt() {
        return untilAt;
    }

    public void setUntilAt(Long untilAt) {
        this.untilAt = untilAt;
    }

    public Boolean getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(Boolean finish) {
        isFinish = finish;
    }

    public Integer getdDay() {
        return dDay;
    }

    public void setdDay(Integer dDay) {
        this.dDay = dDay;
    }

    public Boolean getIsParticipated() {
        return isParticipated;
    }

    public void setIsParticipated(Boolean participated) {
        isParticipated = participated;
    }

    public Boolean getIsMine() {
        return isMine;
    }

    public void setIsMine(Boolean mine) {
        isMine = mine;
    }

    public Integer getParticipationCount() {
        return participationCount;
    }

    public void setParticipationCount(Integer participationCount) {
        this.participationCount = participationCount;
    }

    public static final Creator<PollObject> CREATOR = new Creator<PollObject>() {
        @Override
        public PollObject createFromParcel(Parcel in) {
            return new PollObject(in);
        }

        @Override
        public PollObject[] newArray(int size) {
            return new PollObject[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeList(pollItems);
        out.writeValue(isMultiple);
        // A null untilAt is written as 0 and read back as 0, so after a round trip an unset
        // deadline looks the same as 0. The same holds for dDay and participationCount below.
        out.writeLong(untilAt == null ? 0 : untilAt);
        out.writeInt(dDay == null ? 0 : dDay);
        out.writeValue(isFinish);
        out.writeValue(isParticipated);
        out.writeValue(isMine);
        out.writeInt(participationCount == null ? 0 : participationCount);
    }

    protected PollObject(Parcel in) {
        super(in);
        // The list is created here because readList fills an existing list rather than returning
        // one.
        pollItems = new ArrayList<PollItem>();
        in.readList(pollItems, PollItem.class.getClassLoader());
        // readValue returns the null that writeValue wrote, so an unset flag stays null here and
        // for the other Boolean fields.
        isMultiple = (Boolean) in.readValue(Boolean.class.getClassLoader());
        untilAt = in.readLong();
        dDay = in.readInt();
        isFinish = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isParticipated = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isMine = (Boolean) in.readValue(Boolean.class.getClassLoader());
        participationCount = in.readInt();
    }
}
