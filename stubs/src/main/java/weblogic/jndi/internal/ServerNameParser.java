// Stand-in for the host application server's API: names of the server's JNDI tree ('.' and '/' separate).
package weblogic.jndi.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.naming.CompoundName;
import javax.naming.Name;
import javax.naming.NameParser;

public class ServerNameParser implements NameParser {

    static final ServerNameParser INSTANCE = new ServerNameParser();

    private static final Properties SYNTAX = new Properties();
    static {
        SYNTAX.put("jndi.syntax.direction", "left_to_right");
        SYNTAX.put("jndi.syntax.separator", ".");
    }

    @Override
    public Name parse(String name) {
        return new ServerName(atoms(name));
    }

    /** Splits on '.' and '/'; empty atoms are dropped. */
    static List<String> atoms(String name) {
        final List<String> atoms = new ArrayList<String>();
        for (String atom : name.split("[./]")) {
            if (atom.length() > 0) atoms.add(atom);
        }
        return atoms;
    }

    static final class ServerName extends CompoundName {
        private static final long serialVersionUID = 1L;

        ServerName(List<String> atoms) {
            super(java.util.Collections.enumeration(atoms), SYNTAX);
        }
    }
}
