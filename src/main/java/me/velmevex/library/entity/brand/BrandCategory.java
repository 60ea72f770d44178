/*
 * A titled group of brands that can be parcelled between Android components, with the title
 * written first and the brand list second.
 */
package me.velmevex.library.entity.brand;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class BrandCategory implements Parcelable {

    private String title;
    private List<Brand> brands;



	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<Brand> getBrands() {
		return brands;
	}

	public void setBrands(List<Brand> brands) {
		this.brands = brands;
	}

	/**
	 * Ignores a null brand and creates the list on first use, so a category built with the empty
	 * constructor can take brands right away.
	 */
	@JsonIgnore
	public void addBrand(Brand brand) {
		if (brand == null) {
			return;
		}
		if (this.brands == null) {
			brands = new ArrayList<Brand>();
		}
		this.brands.add(brand);
	}

	@Override
	public int describeContents() {
		return 0;
	}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeList(brands);
    }

    public BrandCategory() {
    }

    /**
     * Reads the title before the brands to match writeToParcel. Brand's class loader lets readList
     * rebuild each element through Brand's own parcel code.
     */
    public BrandCategory(Parcel in) {
        title = in.readString();
        brands = new ArrayList<Brand>();
        in.readList(brands, Brand.class.getClassLoader());
    }

    public static final Creator<BrandCategory> CREATOR = new Creator<BrandCategory>() {
        @Override
        public BrandCategory createFromParcel(Parcel in) {
            return new BrandCategory(in);
        }

        @Override
        public BrandCategory[] newArray(int size) {
            return new BrandCategory[size];
        }
    };
}
