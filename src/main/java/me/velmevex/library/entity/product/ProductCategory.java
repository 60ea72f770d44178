/*
 * Models a category tree. Each node carries a number, an item count, a name and its child
 * categories in next. Writing the node to a parcel recurses into next through writeList, because
 * the children are themselves ProductCategory parcelables. Reading the node rebuilds the children
 * through the same CREATOR, one level at a time.
 */
package me.velmevex.library.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductCategory implements Parcelable {
    public static final Parcelable.Creator<ProductCategory> CREATOR = new Parcelable.Creator<ProductCategory>() {

        @Override
        public ProductCategory createFromParcel(Parcel source) {
            return new ProductCategory(source);
        }

        @Override
        public ProductCategory[] newArray(int size) {
            return new ProductCategory[size];
        }
    };

    private Integer number;
    public Integer itemCount;
    public String name;
    public List<ProductCategory> next;

    public ProductCategory() {
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    public void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ProductCategory> getNext() {
        return next;
    }

    public void setNext(List<ProductCategory> next) {
        this.next = next;
    }

    /**
     * Returns true only when next is non-null and has at least one child; both null and empty
     * lists count as a leaf.
     */
    public boolean hasNext(){
        return next != null && next.size() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null number or itemCount is written as 0 and comes back as 0, not null.
        dest.writeInt(this.number == null ? 0 : this.number);
        dest.writeInt(this.itemCount == null ? 0 : this.itemCount);
        dest.writeString(this.name);
        dest.writeList(this.next);
    }

    public ProductCategory(Parcel in) {
        this.number = (Integer) in.readInt();
        this.itemCount = (Integer) in.readInt();
        this.name = in.readString();
        this.next = new ArrayList<ProductCategory>();
        // A null children list comes back as an empty list, which hasNext still treats as a leaf.
        in.readList(this.next, ProductCategory.class.getClassLoader());
    }
}
