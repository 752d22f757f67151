// Stand-in for the host application server's API: attaches one WS-Policy to a web service.
package weblogic.jws;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Policy {

    /** The messages a policy applies to. */
    enum Direction { both, inbound, outbound }

    String uri();

    Direction direction() default Direction.both;

    boolean attachToWsdl() default false;
}
