/*
 * Turns a record object into an array of named SOAP values by reflection, one typed value per
 * public field marked with FitDataField, named after that field and chosen by the field's declared
 * type. A field that is null is left out when its annotation allows null. Otherwise the whole call
 * stops with FieldNotNullableException.
 */
package de.bravania.schnittstellen.fiat.fit;

import de.bravania.schnittstellen.fiat.fit.soap.BooleanNamedValue;
import de.bravania.schnittstellen.fiat.fit.soap.DateNamedValue;
import de.bravania.schnittstellen.fiat.fit.soap.FloatNamedValue;
import de.bravania.schnittstellen.fiat.fit.soap.LongNamedValue;
import de.bravania.schnittstellen.fiat.fit.soap.NamedValue;
import de.bravania.schnittstellen.fiat.fit.soap.StringNamedValue;
import de.bravania.schnittstellen.fiat.fit.types.FitDataType;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Vector;

public class FitDataTypeSerializer {
	public static NamedValue[] serialize(FitDataType obj)
			throws FieldNotNullableException {
		// getFields sees only public fields, inherited ones included, and the output follows the
		// order reflection returns them in.
		Field[] fields = obj.getClass().getFields();
		Vector<NamedValue> namedValues = new Vector<NamedValue>();

		for (Field field : fields) {
			FitDataField fitData = field
					.getAnnotation(FitDataField.class);
			if (fitData != null)
				try {
					if (field.get(obj) != null) {
						namedValues.add(generateNamedValue(field, obj));
					} else {
						if (!fitData.nullable()) {
							throw new FieldNotNullableException("Das Feld "
									+ field.getName()
									+ " darf nicht null sein");
						}
					}
				} catch (IllegalArgumentException e) {
					// A field that cannot be read is reported on the error stream and skipped, so
					// the result can hold fewer values than there are annotated fields.
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
		}
		return namedValues.toArray(new NamedValue[0]);
	}

	private static NamedValue generateNamedValue(Field field, FitDataType obj) {
		if (obj == null)
			return null;
		Object value = null;
		NamedValue val = null;
		try {
			value = field.get(obj);
			// Types are compared exactly, so only the boxed wrappers, String and Date select a
			// branch.
			if (field.getType() == String.class) {
				String strVal = (String) value;
				// Single quotes become double quotes before sending, so O'Neil is sent as O"Neil.
				strVal = strVal.replace('\'', '\"');
				val = new StringNamedValue(field.getName(), strVal);
			} else if (field.getType() == Float.class) {
				val = new FloatNamedValue(field.getName(), (Float) value);
			} else if (field.getType() == Long.class) {
				val = new LongNamedValue(field.getName(), (Long) value);
			} else if (field.getType() == Boolean.class) {
				val = new BooleanNamedValue(field.getName(), (Boolean) value);
			} else if (field.getType() == Date.class) {
				val = new DateNamedValue(field.getName(), (Date) value);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		return val;
	}
}
