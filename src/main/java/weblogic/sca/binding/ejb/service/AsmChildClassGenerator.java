/*
 * Writes a class file for a public class that extends a given superclass and whose only member is
 * a public no-arg constructor calling the superclass's no-arg constructor. The bytes are built
 * with ASM and saved under outputDirectory at the class's package path.
 */
package weblogic.sca.binding.ejb.service;

import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/*
 * This will generate a binary version of a class that extends "superClassName"
 * and which contains a no-arg constructor
 *
 */

final class AsmChildClassGenerator {
    /**
     * Names arrive with dots and are turned into slash form before use. The file path is that form
     * plus .class, with missing parent directories created, and the stream is closed even when the
     * write fails, leaving any IOException to the caller.
     */
    static void generateChildClass(String className, String superClassName, File outputDirectory)
            throws IOException {

        className = binName(className);
        superClassName = binName(superClassName);

        // Flag 0 tells ASM to compute neither max stack and locals nor frames, so addDefInit sets
        // them by hand; class version 1.5 needs no stack map frames.
        ClassWriter cw = new ClassWriter(0);

        // version, access, name, signature, superclass, interfaces
        cw.visit(Opcodes.V1_5,
                 Opcodes.ACC_PUBLIC + Opcodes.ACC_SUPER,
                 className,
                 null,
                 superClassName,
                 null);

        addDefInit(cw, superClassName);

        cw.visitEnd();

        byte [] bytes = cw.toByteArray();

        File out = new File(outputDirectory, className.replace('.', File.separatorChar) + ".class");

        File parentDir = out.getParentFile();
        parentDir.mkdirs();

        FileOutputStream fos = new FileOutputStream(out);
        try {
            fos.write(bytes);
        } finally {

            fos.close();
        }
    }

    private static String binName(String fqnClsName) {
        return fqnClsName.replace('.', '/');
    }

    private static void addDefInit(ClassWriter cw, String superClsName) {

        MethodVisitor init = cw.visitMethod(
                Opcodes.ACC_PUBLIC,
                "<init>",
                "()V",
                null,
                null);
        init.visitCode();
        init.visitVarInsn(Opcodes.ALOAD, 0);
        init.visitMethodInsn(
                Opcodes.INVOKESPECIAL,
                superClsName,
                "<init>",
                "()V");
        init.visitInsn(Opcodes.RETURN);
        // Stack and locals each peak at one slot, holding this.
        init.visitMaxs(1, 1);
        init.visitEnd();
    }
}
