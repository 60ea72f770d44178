/*
 * Abstract base for order reasons. Jackson serializes it with a "type" property whose value picks
 * one of six listed subclasses, and leaves null fields out. Each subclass passes its simple class
 * name as type, which matches those subtype names, and defines getReason. Parcel carries etcReason
 * and then type as strings, and subclasses append their own fields after them.
 */
package me.velmevex.library.commerce.reason.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonSubTypes({
	@JsonSubTypes.Type(name = "ReturnReason", value = ReturnReason.class),
	@JsonSubTypes.Type(name = "DenyReturnReason", value = DenyReturnReason.class),
	@JsonSubTypes.Type(name = "ExchangeReason", value = ExchangeReason.class),
	@JsonSubTypes.Type(name = "DenyExchangeReason", value = DenyExchangeReason.class),
	@JsonSubTypes.Type(name = "CompleteCancelReason", value = CompleteCancelReason.class),
	@JsonSubTypes.Type(name = "CompleteReturnReason", value = CompleteReturnReason.class)
})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
public abstract class Reason implements Parcelable {
	// The subtype name. Subclass constructors set it to their simple class name so JSON type
	// resolution finds the right class.
	private String type;
	private String etcReason;

	protected Reason(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getEtcReason() {
		return etcReason;
	}

	public void setEtcReason(String etcReason) {
		this.etcReason = etcReason;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here, etcReason then type, must match the Parcel constructor. Subclass fields
		// follow these two strings.
		dest.writeString(etcReason);
		dest.writeString(type);
	}

	public Reason(Parcel in) {
		etcReason = in.readString();
		type = in.readString();
	}

	// Kept out of JSON so the derived display text is not sent as a field.
	@JsonIgnore
	public abstract String getReason();
}
