package weblogic.sca.binding.ws.asmutils;

import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

/**
 * A Visitor that implements the delegate setter, and allows for renaming classes.
 *
 *
 */
public abstract class DelegatingClassAdapter extends ClassVisitor {

    public DelegatingClassAdapter() {
        super(Opcodes.ASM6, null);
    }

    public DelegatingClassAdapter(ClassVisitor cv) {
        super(Opcodes.ASM6, cv);
    }

    public void setDelegate(ClassVisitor cv) {
        this.cv = cv;
    }

    /**
     *  Can be overridden by a subclass to indicate whether the copied class is being renamed
     *
     */
    public boolean isRenaming() {
        return false;
    }

    /**
     * Returns the new class name when the copied class is being renamed.
     */
    public abstract String getNewClassName();
}
