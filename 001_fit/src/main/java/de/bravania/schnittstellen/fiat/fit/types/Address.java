/*
 * Holds one address record of the FIT interface as public fields, each tagged with FitDataField so
 * the annotation can be read per field; the class has no logic of its own. Most coded attributes
 * come as a pair: a numeric key next to its text, such as SalutationKey and Salutation. Only UID,
 * AddressNumber, Name1 and Name2 lack nullable = true, and every other field is marked nullable.
 * Car keeps one instance of this class through setAddress and getAddress.
 */
package de.bravania.schnittstellen.fiat.fit.types;

import de.bravania.schnittstellen.fiat.fit.FitDataField;

import java.util.Date;

/**
 * Implements the FitDataType marker interface. That interface declares no methods, so an instance
 * can be passed wherever a FitDataType is expected.
 */
public class Address implements FitDataType {
	/**
	 * One of four fields without nullable = true; the others are AddressNumber, Name1 and Name2.
	 */
	@FitDataField
	public String UID;
	@FitDataField
	public String AddressNumber;
	/**
	 * Key fields use boxed Long rather than long, so they can hold null when no key is given.
	 */
	@FitDataField(nullable = true)
	public Long AddressTypeKey;
	@FitDataField(nullable = true)
	public String AddressType;
	@FitDataField(nullable = true)
	public Long SalutationKey;
	@FitDataField(nullable = true)
	public String Salutation;
	@FitDataField(nullable = true)
	public Long SexKey;
	@FitDataField(nullable = true)
	public String Sex;
	@FitDataField(nullable = true)
	public Long TitleKey;
	@FitDataField(nullable = true)
	public String Title;
	@FitDataField(nullable = true)
	public String NamePrefix;
	@FitDataField
	public String Name1;
	@FitDataField
	public String Name2;
	@FitDataField(nullable = true)
	public String NameSuffix;
	@FitDataField(nullable = true)
	public String FirstName;
	@FitDataField(nullable = true)
	public String ContactPerson;
	@FitDataField(nullable = true)
	public String BoxNumber;
	@FitDataField(nullable = true)
	public String BoxZipCode;
	@FitDataField(nullable = true)
	public String Street;
	@FitDataField(nullable = true)
	public String ZipCode;
	@FitDataField(nullable = true)
	public String City;
	@FitDataField(nullable = true)
	public String Country;
	@FitDataField(nullable = true)
	public String PhoneNumber1;
	@FitDataField(nullable = true)
	public String PhoneNumber2;
	@FitDataField(nullable = true)
	public String FaxNumber;
	@FitDataField(nullable = true)
	public String MobileNumber;
	@FitDataField(nullable = true)
	public String Email;
	@FitDataField(nullable = true)
	public String HomePage;
	/**
	 * Birthday is a java.util.Date, which is a point in time; this class applies no time zone or
	 * format to it.
	 */
	@FitDataField(nullable = true)
	public Date Birthday;
	@FitDataField(nullable = true)
	public String BirthPlace;
	@FitDataField(nullable = true)
	public Long FamilyStatusKey;
	@FitDataField(nullable = true)
	public String FamilyStatus;
	@FitDataField(nullable = true)
	public String BirthName;
	@FitDataField(nullable = true)
	public Long IdentificationTypeKey;
	@FitDataField(nullable = true)
	public String IdentificationType;
	@FitDataField(nullable = true)
	public String IdentificationNumber;
	@FitDataField(nullable = true)
	public String IdentificationDate;
	@FitDataField(nullable = true)
	public String IdentificationAuthority;
	@FitDataField(nullable = true)
	public String IdentificationCountry;
	@FitDataField(nullable = true)
	public String NationalityKey;
	@FitDataField(nullable = true)
	public String Nationality;
	@FitDataField(nullable = true)
	public String BankCodeNumber;
	@FitDataField(nullable = true)
	public String BankName;
	@FitDataField(nullable = true)
	public String BankZipCode;
	@FitDataField(nullable = true)
	public String BankCity;
	@FitDataField(nullable = true)
	public String BankAccountNumber;
	/**
	 * Boolean rather than boolean gives three states: true, false, or null when unset.
	 */
	@FitDataField(nullable = true)
	public Boolean TaxFreeFlag;
	@FitDataField(nullable = true)
	public String TaxId;
	@FitDataField(nullable = true)
	public String Comment1;
	@FitDataField(nullable = true)
	public String Comment2;
	@FitDataField(nullable = true)
	public Long LegalFormKey;
	@FitDataField(nullable = true)
	public String LegalForm;
	@FitDataField(nullable = true)
	public String DATReference;
}
