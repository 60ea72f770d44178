/*
 * Base for survey answer options, readable from JSON and passable between Android components as a
 * Parcel. Jackson picks the subclass from the type property, and the Parcel constructor restores
 * fields in the order writeToParcel writes them.
 */
package me.velmevex.library.unregsurvey.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import me.velmevex.library.unregsurvey.entity.UnregAnswerCheck;
import me.velmevex.library.unregsurvey.entity.UnregAnswerDescription;

/**
 * visible = true hands the type value on to normal deserialization instead of consuming it, so it
 * can also fill the type field.
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "type",
        visible = true
)
@JsonSubTypes({
        @JsonSubTypes.Type(value = UnregAnswerCheck.class, name = "check"),
        @JsonSubTypes.Type(value = UnregAnswerDescription.class, name = "description"),
})
@JsonInclude(JsonInclude.Include.NON_NULL)
public abstract class AbsUnregAnswer implements Parcelable {
    private UnregAnswerType type = null;
    private Integer answerNumber = null;
    private String title = null;

    // Reads type, answerNumber and title in exactly the order writeToParcel writes them; changing
    // one side alone would misread the Parcel.
    public AbsUnregAnswer(Parcel source){
        type = source.readParcelable(UnregAnswerType.class.getClassLoader());
        answerNumber = source.readInt();
        title = source.readString();
    }

    public AbsUnregAnswer(UnregAnswerType type){
        this.type = type;
    }

    public UnregAnswerType getType(){
        return type;
    }

    public Integer getAnswerNumber(){
        return answerNumber;
    }

    public void setAnswerNumber(Integer answerNumber){
        this.answerNumber = answerNumber;
    }

    public String getTitle(){
        return title;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(type, 0);
        // A null answerNumber is written as 0, so it reads back as 0 rather than null after a
        // round trip.
        dest.writeInt(answerNumber != null ? answerNumber : 0);
        dest.writeString(title);
    }

    public int describeContents() {
        return 0;
    }
}
