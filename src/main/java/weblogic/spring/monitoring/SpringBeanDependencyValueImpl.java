package weblogic.spring.monitoring;

/**
 * One value a bean definition depends on: a constructor argument (keyed by its
 * index or type, if any) or a property (keyed by its name), as a string.
 */
public class SpringBeanDependencyValueImpl {

    public static final int CONSTRUCTOR_ARGUMENT = 0;
    public static final int PROPERTY = 1;

    private final int type;
    private final String key;
    private final String value;

    public SpringBeanDependencyValueImpl(int type, String key, String value) {
        this.type = type;
        this.key = key;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String toString() {
        return key == null ? value : key + "=" + value;
    }
}
