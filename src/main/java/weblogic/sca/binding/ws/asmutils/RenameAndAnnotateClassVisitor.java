/*
 * Makes a copy of a class under another name for the annotation-adding base visitor to annotate.
 * visit stores the class's old internal name and emits the new one. Field and method descriptors,
 * and the owners and descriptors of instructions in method bodies, then have each reference to the
 * old name switched to the new one. These rewrites read the name that visit stored, so visit must
 * come before any field or method, which is the order ASM's class reader follows.
 */
package weblogic.sca.binding.ws.asmutils;

import java.util.Collection;

import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.MethodVisitor;

/**
 * Copies a class under a new name and adds annotations to the copy.
 */
public class RenameAndAnnotateClassVisitor extends AnnotationAddingVisitor {

    /**
     * Dotted form as given, e.g. a.b.Copy; the class file gets the internal form a/b/Copy.
     */
    private final String newClassName;
    private final String newInternalName;
    private String oldInternalName;

    public RenameAndAnnotateClassVisitor(String newClassName, Collection<AnnotationMetadata> annotationsToAdd) {
        super(annotationsToAdd);
        this.newClassName = newClassName;
        this.newInternalName = newClassName.replace('.', '/');
    }

    @Override
    public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
        oldInternalName = name;
        super.visit(version, access, newInternalName, signature, superName, interfaces);
    }

    @Override
    public FieldVisitor visitField(int access, String name, String descriptor, String signature, Object value) {
        return super.visitField(access, name, rename(descriptor), signature, value);
    }

    @Override
    public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
        MethodVisitor mv = super.visitMethod(access, name, rename(descriptor), signature, exceptions);
        if (mv == null) {
            return null;
        }
        // References of the class to itself follow the new name
        return new MethodVisitor(api, mv) {
            @Override
            public void visitTypeInsn(int opcode, String type) {
                super.visitTypeInsn(opcode, renameOwner(type));
            }

            @Override
            public void visitFieldInsn(int opcode, String owner, String name, String descriptor) {
                super.visitFieldInsn(opcode, renameOwner(owner), name, rename(descriptor));
            }

            @Override
            public void visitMethodInsn(int opcode, String owner, String name, String descriptor, boolean isInterface) {
                super.visitMethodInsn(opcode, renameOwner(owner), name, rename(descriptor), isInterface);
            }

            @Override
            public void visitLocalVariable(String name, String descriptor, String signature,
                    org.objectweb.asm.Label start, org.objectweb.asm.Label end, int index) {
                super.visitLocalVariable(name, rename(descriptor), signature, start, end, index);
            }
        };
    }

    /**
     * Only an exact match is replaced, so an owner that is another class passes unchanged.
     */
    private String renameOwner(String owner) {
        return owner.equals(oldInternalName) ? newInternalName : owner;
    }

    /**
     * Textual swap of every Lold; occurrence: with old p/Old and new p/New, (Lp/Old;I)Lp/Old;
     * becomes (Lp/New;I)Lp/New;. A null descriptor passes through as null.
     */
    private String rename(String descriptor) {
        return descriptor == null ? null : descriptor.replace("L" + oldInternalName + ";", "L" + newInternalName + ";");
    }

    @Override
    public boolean isRenaming() {
        return true;
    }

    @Override
    public String getNewClassName() {
        return newClassName;
    }
}
