package encoding;

import java.util.Collections;
import java.util.Map;

/** Name and properties of a field. */
public final class FieldDescriptor {
    /**
     * Equality and hashing use this name, so a null name throws NullPointerException in equals and
     * hashCode.
     */
    public final String name;
    public final Map<Class<?>, Object> properties;

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    /**
     * Creates a FieldDescriptor with no extra properties
     *
     * @param name name of the field
     */
    public static FieldDescriptor of(String name) {
        // With an empty map, descriptors built here equal any other descriptor that has the same
        // name and no properties.
        return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
    }

    /** Returns the name and property values of the field. */
    @Override
    public String toString() {
        return unnamed.StringBuilders.of("FieldDescriptor{name=")
                .append(name)
                .append(", properties=")
                .append(properties.values())
                .append("}")
                .toString();
    }

    /** Returns true if objects are considered equal and false otherwise. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor that = (FieldDescriptor) o;
        return this.name.equals(that.name) && this.properties.equals(that.properties);
    }

    /** Returns hash code for the object. */
    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal descriptors hash alike.
        int result = name.hashCode();
        result = 31 * result + properties.hashCode();
        return result;
    }
}
