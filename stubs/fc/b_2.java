// Stand-in for Gson's @SerializedName under its R8 name fc.b_2; NAMING makes a Gson instance read it.
package fc;

import com.google.gson.FieldNamingStrategy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface b_2 {
    String value();

    /** JSON name of a field: its @b_2 value, else the field's own name. */
    FieldNamingStrategy NAMING = field -> {
        b_2 name = field.getAnnotation(b_2.class);
        return name != null ? name.value() : field.getName();
    };
}
