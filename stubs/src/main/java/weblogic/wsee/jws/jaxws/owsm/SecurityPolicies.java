// Stand-in for the host application server's API: attaches several security policies to a web service.
package weblogic.wsee.jws.jaxws.owsm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SecurityPolicies {
    SecurityPolicy[] value();
}
