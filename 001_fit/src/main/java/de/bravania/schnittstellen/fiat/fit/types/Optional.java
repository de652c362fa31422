/*
 * Holds one vehicle extra of the FIT interface, such as its description, price and type key, as
 * annotated public fields with matching getters and setters. Car keeps these in an array. Only
 * OptCode and OptType are marked nullable = true.
 */
package de.bravania.schnittstellen.fiat.fit.types;

import de.bravania.schnittstellen.fiat.fit.FitDataField;

import java.lang.reflect.Field;

public class Optional implements FitDataType {
	@FitDataField
	public String UID;
	@FitDataField
	public String FUID;
	@FitDataField
	public String OptDescription;
	@FitDataField
	public Float OptPrice;
	@FitDataField(nullable = true)
	public String OptCode;
	@FitDataField
	public Long OptTypeKey;
	@FitDataField(nullable = true)
	public String OptType;

	public String getUID() {
		return UID;
	}

	/**
	 * Setters only assign, so writing the public field directly has the same effect.
	 */
	public void setUID(String uID) {
		UID = uID;
	}

	public String getFUID() {
		return FUID;
	}

	public void setFUID(String fUID) {
		FUID = fUID;
	}

	public String getOptDescription() {
		return OptDescription;
	}

	public void setOptDescription(String optDescription) {
		OptDescription = optDescription;
	}

	public Float getOptPrice() {
		return OptPrice;
	}

	public void setOptPrice(Float optPrice) {
		OptPrice = optPrice;
	}

	public String getOptCode() {
		return OptCode;
	}

	public void setOptCode(String optCode) {
		OptCode = optCode;
	}

	public Long getOptTypeKey() {
		return OptTypeKey;
	}

	public void setOptTypeKey(Long optTypeKey) {
		OptTypeKey = optTypeKey;
	}

	public String getOptType() {
		return OptType;
	}

	public void setOptType(String optType) {
		OptType = optType;
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();

		Class<Optional> clazz = Optional.class;
		b.append(super.toString() + "\n");
		// Works like Car.toString: after Object's class-and-hash header, it writes one name:value
		// line per public field, in no guaranteed order.
		for (Field field : clazz.getFields()) {
				try {
					b.append(field.getName()).append(':').append(field.get(this)).append('\n');
				} 
				catch (Exception e) {}
		}
		return b.toString();
	}
}
