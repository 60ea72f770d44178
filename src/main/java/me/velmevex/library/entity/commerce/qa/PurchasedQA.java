/*
 * Holds a question and its answer tied to a purchased goods item, along with who created it, when,
 * and whether it is exposed. Jackson drops null fields when writing it. Android's Parcel machinery
 * rebuilds it through CREATOR and the Parcel constructor, which must read the eight fields in the
 * order writeToParcel wrote them.
 */
package me.velmevex.library.entity.commerce.qa;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.remove.protocol.IRemoveUnnecessaryData;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PurchasedQA implements IRemoveUnnecessaryData, Parcelable {

    private String uuid;
    private String goodsUuid;
    private String goodsName;
    private String createdBy;
    private Long createdAt;
    /**
     * Question and answer are both QA objects, and either may be null; the cleanup and parcel code
     * allow for that.
     */
    private QA question;
    private QA answer;
    private Boolean isExposed;
    public PurchasedQA() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public QA getQuestion() {
        return question;
    }

    public void setQuestion(QA question) {
        this.question = question;
    }

    public QA getAnswer() {
        return answer;
    }

    public void setAnswer(QA answer) {
        this.answer = answer;
    }

    public String getGoodsUuid() {
        return goodsUuid;
    }

    public void setGoodsUuid(String goodsUuid) {
        this.goodsUuid = goodsUuid;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Boolean getIsExposed() {
        return isExposed;
    }

    public void setIsExposed(Boolean isExposed) {
        this.isExposed = isExposed;
    }

    @Override
    public void removeUnnecessaryData() {
        if (question != null) {
            question.removeUnnecessaryData();
        }

        if (answer != null) {
            answer.removeUnnecessaryData();
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(goodsUuid);
        dest.writeString(goodsName);
        dest.writeString(createdBy);
        // writeValue keeps createdAt boxed, so a null value is written and read back as null.
        dest.writeValue(createdAt);
        // A null question or answer passed to writeParcelable is read back as null by
        // readParcelable. Flags 0 means no special write options.
        dest.writeParcelable(question, 0);
        dest.writeParcelable(answer, 0);
        dest.writeValue(isExposed);
    }

    /**
     * Reads in the exact write order: four strings, the boxed createdAt, question, answer, then
     * isExposed. Swapping any two reads would shift every later read.
     */
    public PurchasedQA(Parcel in) {
        uuid = in.readString();
        goodsUuid = in.readString();
        goodsName = in.readString();
        createdBy = in.readString();
        createdAt = (Long) in.readValue(Long.class.getClassLoader());
        // QA's class loader is passed so the nested Parcelable class can be found when
        // unmarshalling.
        question = in.readParcelable(QA.class.getClassLoader());
        answer = in.readParcelable(QA.class.getClassLoader());
        isExposed = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<PurchasedQA> CREATOR = new Parcelable.Creator<PurchasedQA>() {
        @Override
        public PurchasedQA createFromParcel(Parcel source) {
            return new PurchasedQA(source);
        }

        @Override
        public PurchasedQA[] newArray(int size) {
            return new PurchasedQA[size];
        }
    };
}
