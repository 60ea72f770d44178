/*
 * Holds one module record (an identifier, a type, counts, display text, a list of Module_Info
 * entries, integer results, a status and a DoneModule) and carries it both as JSON through Jackson
 * and between Android components as a Parcel. Null fields are left out of JSON output by the
 * NON_NULL rule. A Parcel has no field names, so writeToParcel and the Parcel constructor must
 * walk the fields in the same order. CREATOR hands each incoming Parcel to that constructor. The
 * Module_Info entries in the list are written and read by their own Parcelable code.
 */
package me.velmevex.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.type.ModuleType;
import me.velmevex.library.entity.type.ObjectStatus;

@JsonInclude(JsonInclude.Include.NON_NULL)

public class Module implements Parcelable {

    private String uuid;
    private Integer bq;
    private ModuleType moduleType;
    private Integer count;
    private Integer maxCount;
    private String visibleText;
    private List<Module_Info> moduleInfoList;
    private List<Integer> result;
    private ObjectStatus status;
    private DoneModule doneModule;

    /**
     * On finalization, after the superclass step, the references to the info list, status and type
     * are cleared.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        if (this.moduleInfoList != null) {
            this.moduleInfoList = null;
        }

        this.status = null;
        this.moduleType = null;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Integer getBq() {
        return bq;
    }

    public void setBq(Integer bq) {
        this.bq = bq;
    }

    public ModuleType getModuleType() {
        return moduleType;
    }

    public void setModuleType(ModuleType moduleType) {
        this.moduleType = moduleType;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
    }

    public String getVisibleText() {
        return visibleText;
    }

    public void setVisibleText(String visibleText) {
        this.visibleText = visibleText;
    }

    public List<Module_Info> getModuleInfoList() {
        return moduleInfoList;
    }

    public void setModuleInfoList(List<Module_Info> moduleInfoList) {
        this.moduleInfoList = moduleInfoList;
    }

    public List<Integer> getResult() {
        return result;
    }

    public void setResult(List<Integer> result) {
        this.result = result;
    }

    public ObjectStatus getStatus() {
        return status;
    }

    public void setStatus(ObjectStatus status) {
        this.status = status;
    }

    public DoneModule getDoneModule() {
        return doneModule;
    }

    public void setDoneModule(DoneModule doneModule) {
        this.doneModule = doneModule;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uuid);
        // A null bq is written as 0 and read back as 0, so a round trip turns null into zero; for
        // example, bq == null here gives getBq() == 0 on the receiving side. The same holds for
        // count and maxCount below.
        dest.writeInt(this.bq == null ? 0 : this.bq);
        // Each nested Parcelable is written with flags 0 and must stay in step with the matching
        // readParcelable call in the constructor.
        dest.writeParcelable(this.moduleType, 0);
        dest.writeInt(this.count == null ? 0 : this.count);
        dest.writeInt(this.maxCount == null ? 0 : this.maxCount);
        dest.writeString(this.visibleText);
        dest.writeList(this.moduleInfoList);
        dest.writeList(this.result);
        dest.writeParcelable(this.status, 0);
        dest.writeParcelable(this.doneModule, 0);
    }

    public Module() {
    }

    /**
     * Reads in exactly the write order of writeToParcel: string, int, parcelable, two ints,
     * string, two lists, three parcelables. Adding or moving a field needs the same change in both
     * places, or every later field reads the wrong bytes.
     */
    protected Module(Parcel in) {
        this.uuid = in.readString();
        this.bq = in.readInt();
        this.moduleType = in.readParcelable(ModuleType.class.getClassLoader());
        this.count = in.readInt();
        this.maxCount = in.readInt();
        this.visibleText = in.readString();
        // readList fills a list it is given instead of returning one, so an empty list is created
        // first. The Module_Info class loader lets the elements be rebuilt.
        this.moduleInfoList = new ArrayList<>();
        in.readList(this.moduleInfoList, Module_Info.class.getClassLoader());
        this.result = new ArrayList<>();
        in.readList(this.result, Integer.class.getClassLoader());
        this.status = in.readParcelable(ObjectStatus.class.getClassLoader());
        this.doneModule = in.readParcelable(DoneModule.class.getClassLoader());
    }

    public static final Creator<Module> CREATOR = new Creator<Module>() {
        @Override
        public Module createFromParcel(Parcel source) {
            return new Module(source);
        }

        @Override
        public Module[] newArray(int size) {
            return new Module[size];
        }
    };
}
