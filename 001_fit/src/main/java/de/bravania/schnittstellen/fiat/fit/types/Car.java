/*
 * Holds one vehicle record of the FIT interface as annotated public fields. It also holds the
 * vehicle's extras as an array of Optional and an owning Address, both in private fields outside
 * the annotated set. Callers fill the public fields directly and attach the extras and address
 * through setOptionals and setAddress. toString lists the public fields by reflection, then each
 * extra in array order, and leaves out the address. Eight fields lack nullable = true: UID,
 * InternalID, Manufacturer, Version, BrandKey, VehicleTypeKey, VehicleSalesTypeKey and
 * VehiclePrice.
 */
package de.bravania.schnittstellen.fiat.fit.types;

import de.bravania.schnittstellen.fiat.fit.FitDataField;

import java.lang.reflect.Field;
import java.util.Date;

public class Car implements FitDataType {
	/**
	 * Starts as an empty array, so the loop in toString runs zero times when setOptionals is never
	 * called.
	 */
	private Optional[] optionals = new Optional[0];
	/**
	 * Private and unannotated, so getFields in toString skips it and the address never appears in
	 * the output.
	 */
	private Address address;

	@FitDataField
	public String UID;
	@FitDataField
	public String InternalID;
	@FitDataField(nullable = true)
	public String RegistrationCertificateNumber;
	@FitDataField
	public String Manufacturer;
	@FitDataField
	public String Version;
	@FitDataField(nullable = true)
	public String Brand;
	@FitDataField
	public Long BrandKey;
	@FitDataField(nullable = true)
	public String Sincom;
	@FitDataField(nullable = true)
	public String ModelYear;
	@FitDataField(nullable = true)
	public String KBANr2;
	@FitDataField(nullable = true)
	public String KBANr3;
	@FitDataField(nullable = true)
	public String VIN;
	@FitDataField(nullable = true)
	public String MotorNumber;
	@FitDataField
	public Long VehicleTypeKey;
	@FitDataField(nullable = true)
	public String VehicleType;
	@FitDataField
	public Long VehicleSalesTypeKey;
	@FitDataField(nullable = true)
	public String VehicleSalesType;
	@FitDataField(nullable = true)
	public String VehicleStateKey;
	@FitDataField(nullable = true)
	public String VehicleState;
	@FitDataField(nullable = true)
	public Long BodyTypeKey;
	@FitDataField(nullable = true)
	public String BodyType;
	@FitDataField(nullable = true)
	public Long NumberOfDoors;
	@FitDataField(nullable = true)
	public String Steering;
	@FitDataField(nullable = true)
	public Long KW;
	@FitDataField(nullable = true)
	public Long Capacity;
	@FitDataField(nullable = true)
	public Long FuelTypeKey;
	@FitDataField(nullable = true)
	public String FuelType;
	@FitDataField(nullable = true)
	public String ColorCode;
	@FitDataField(nullable = true)
	public String ColorName;
	@FitDataField(nullable = true)
	public String InterieurCode;
	@FitDataField(nullable = true)
	public String InterieurName;
	@FitDataField(nullable = true)
	public String LicenseNumber;
	@FitDataField(nullable = true)
	public Date RegistrationDate;
	@FitDataField(nullable = true)
	public Date NextLegalVehicleCheck;
	@FitDataField(nullable = true)
	public Date NextLegalExhaustQualityCheck;
	@FitDataField(nullable = true)
	public Long VK;
	@FitDataField(nullable = true)
	public Long TK;
	@FitDataField(nullable = true)
	public Long KH;
	@FitDataField(nullable = true)
	public String DATCode;
	@FitDataField(nullable = true)
	public String DATReference;
	@FitDataField(nullable = true)
	public String EuroTextCode; 
	@FitDataField(nullable = true)
	public Long NumberOfPreOwners;
	@FitDataField(nullable = true)
	public Long VehicleHolder;
	@FitDataField(nullable = true)
	public Long VehicleOwner;
	@FitDataField(nullable = true)
	public Long ActualKilometers;
	@FitDataField(nullable = true)
	public Date DeregistrationDate;
	@FitDataField(nullable = true)
	public Boolean Accident;
	@FitDataField(nullable = true)
	public String GuaranteeType;
	@FitDataField(nullable = true)
	public String GuaranteeNumber;
	@FitDataField(nullable = true)
	public Long GuaranteeRemainingKM;
	@FitDataField(nullable = true)
	public Date GuaranteeEndDate;
	@FitDataField(nullable = true)
	public String RegistrationDealer;
	@FitDataField(nullable = true)
	public String ExhaustStandard;
	@FitDataField(nullable = true)
	public Float ConsumptionUrban;
	@FitDataField(nullable = true)
	public Float ConsumptionInterUrban;
	@FitDataField(nullable = true)
	public Float ConsumptionMix;
	@FitDataField(nullable = true)
	public Float CO2;
	@FitDataField(nullable = true)
	public Long MaximumWeight;
	@FitDataField(nullable = true)
	public Long MaximumPayLoad;
	/**
	 * Prices are Float, so decimals are stored as single-precision values.
	 */
	@FitDataField
	public Float VehiclePrice;
	@FitDataField(nullable = true)
	public Float ELinkDiscount;
	@FitDataField(nullable = true)
	public Float UsedVehiclePrice;

	public Optional[] getOptionals() {
		return optionals;
	}

	/**
	 * Stores the caller's array reference itself, so later changes to that array show through
	 * getOptionals.
	 */
	public void setOptionals(Optional[] optionals) {
		this.optionals = optionals;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();

		Class<Car> clazz = Car.class;
		b.append(super.toString() + "\n");
		// getFields returns only public fields, here the annotated ones, in no guaranteed order,
		// so the output lines may not follow declaration order.
		for (Field field : clazz.getFields()) {
			try {
				// Each line reads name:value, for example UID:A1. An unset field prints as
				// UID:null, and a field whose read throws is left out.
				b.append(field.getName()).append(':').append(field.get(this))
						.append('\n');
			} catch (Exception e) {}
		}

		b.append("\nOptionals:\n");
		for (Optional optional : optionals) {
			// Each extra is rendered by Optional.toString, so its fields appear as a block below
			// the vehicle fields.
			b.append(optional + "\n");
		}
		return b.toString();
	}
}
