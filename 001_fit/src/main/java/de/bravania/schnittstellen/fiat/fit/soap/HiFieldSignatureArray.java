/*
 * SOAP bean pairing a HeaderInfo with a FieldSignatureArray, the result type of both
 * _getTableSignature overloads. Axis serializes and deserializes it through the static TypeDesc
 * filled in by the static block. That block maps each property to an unqualified XML element typed
 * in the "urn:FITstandard" namespace. equals and hashCode cover both properties and carry guards
 * against re-entry on cyclic object graphs.
 */
package de.bravania.schnittstellen.fiat.fit.soap;

import java.io.Serializable;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;

public class HiFieldSignatureArray  implements Serializable {
    private HeaderInfo hi;
    private FieldSignatureArray hiReturn;

    public HiFieldSignatureArray() {
    }

    public HiFieldSignatureArray(
           HeaderInfo hi,
           FieldSignatureArray hiReturn) {
           this.hi = hi;
           this.hiReturn = hiReturn;
    }


    /**
     * Gets the hi value for this hiFieldSignatureArray.
     *
     * @return hi
     */
    public HeaderInfo getHi() {
        return hi;
    }


    /**
     * Sets the hi value for this hiFieldSignatureArray.
     *
     * @param hi
     */
    public void setHi(HeaderInfo hi) {
        this.hi = hi;
    }


    /**
     * Gets the hiReturn value for this hiFieldSignatureArray.
     *
     * @return hiReturn
     */
    public FieldSignatureArray getHiReturn() {
        return hiReturn;
    }


    /**
     * Sets the hiReturn value for this hiFieldSignatureArray.
     *
     * @param hiReturn
     */
    public void setHiReturn(FieldSignatureArray hiReturn) {
        this.hiReturn = hiReturn;
    }

    /**
     * Holds the object currently being compared while equals runs. If a cycle calls equals on this
     * instance again, the nested call answers true only for that same object instead of recursing
     * forever.
     */
    private Object __equalsCalc = null;
    @Override
	public synchronized boolean equals(Object obj) {
        if (!(obj instanceof HiFieldSignatureArray)) return false;
        HiFieldSignatureArray other = (HiFieldSignatureArray) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each property matches when both sides are null or when this side is non-null and equals
        // the other's; e.g. hi null on both sides plus equal hiReturn values gives true.
        _equals = true && 
            ((this.hi==null && other.getHi()==null) || 
             (this.hi!=null &&
              this.hi.equals(other.getHi()))) &&
            ((this.hiReturn==null && other.getHiReturn()==null) || 
             (this.hiReturn!=null &&
              this.hiReturn.equals(other.getHiReturn())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Re-entry flag for hashCode: a nested call during a cycle contributes 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    @Override
	public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null property's hash; e.g. a null hi and a hiReturn hash
        // of 5 give 6, and both null give 1.
        int _hashCode = 1;
        if (getHi() != null) {
            _hashCode += getHi().hashCode();
        }
        if (getHiReturn() != null) {
            _hashCode += getHiReturn().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static TypeDesc typeDesc =
        new TypeDesc(HiFieldSignatureArray.class, true);

    static {
        // Both elements are nillable, so either property may arrive as null from the wire.
        typeDesc.setXmlType(new QName("urn:FITstandard", "hiFieldSignatureArray"));
        ElementDesc elemField = new ElementDesc();
        elemField.setFieldName("hi");
        elemField.setXmlName(new QName("", "hi"));
        elemField.setXmlType(new QName("urn:FITstandard", "headerInfo"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("hiReturn");
        elemField.setXmlName(new QName("", "hiReturn"));
        elemField.setXmlType(new QName("urn:FITstandard", "fieldSignatureArray"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }

    public static Serializer getSerializer(
           String mechType,
           Class _javaType,
           QName _xmlType) {
        // mechType is ignored; every serializer shares the static typeDesc, so the field mapping
        // above decides what Axis writes.
        return 
          new  BeanSerializer(
            _javaType,
            _xmlType,
            typeDesc);
    }

    public static Deserializer getDeserializer(
           String mechType,
           Class _javaType,
           QName _xmlType) {
        return 
          new BeanDeserializer(
            _javaType,
            _xmlType,
            typeDesc);
    }

}
