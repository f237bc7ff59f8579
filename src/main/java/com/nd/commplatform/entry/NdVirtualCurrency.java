/*
 * Describes one virtual currency by id, integer amount, name and NdVirtualCurrencyType, and
 * flattens it into a Parcel that VirtualCurrencyCreator reads back in the same order.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 货币的信息
 * 
 */
public class NdVirtualCurrency implements Parcelable {
	/**
	 * 货币类型: the platform's own beans, or the app's custom currency.
	 */
	public enum NdVirtualCurrencyType {
		BEAN91, CUSTOM
	}

	String id;
	int amount;
	String name;
	NdVirtualCurrency.NdVirtualCurrencyType type;

	final public String getId() {
		return id;
	}

	final public void setAmount(int amount) {
		this.amount = amount;
	}

	final public void setType(NdVirtualCurrency.NdVirtualCurrencyType type) {
		this.type = type;
	}

	final public void setId(String id) {
		this.id = id;
	}

	final public String getName() {
		return name;
	}

	final public void setName(String name) {
		this.name = name;
	}

	final public NdVirtualCurrency.NdVirtualCurrencyType getType() {
		return type;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(id);
		out.writeInt(amount);
		out.writeString(name);
		// The enum type goes through writeSerializable, and VirtualCurrencyCreator casts the
		// result of readSerializable back to the enum; a null type comes back as null.
		out.writeSerializable(type);
	}

	public static final Parcelable.Creator CREATOR = new VirtualCurrencyCreator();
}
