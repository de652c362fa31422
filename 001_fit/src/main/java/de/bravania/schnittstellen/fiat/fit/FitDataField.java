package de.bravania.schnittstellen.fiat.fit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation für Eigenschaften, die Informationen darüber enthält, ob diese Information im FIT-Standard nicht leer sein darf
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FitDataField {

    /**
     * An annotated field must hold a value unless nullable = true is given.
     */
    boolean nullable() default false;

}
