/*
 * An ASM class visitor that passes the class through to its delegate and then, in visitEnd, adds
 * one runtime-visible class annotation per AnnotationMetadata. Each property value is written by
 * kind: primitives and strings directly, enums by descriptor and constant name, nested
 * AnnotationMetadata recursively, and arrays element by element. It never renames, so it can be
 * given to CopyClassLoader.loadClass, which points it at a ClassWriter before reading the class.
 */
package weblogic.sca.binding.ws.asmutils;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.Type;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Adds annotations to a class.
 *
 *
 */
public class AnnotationAddingVisitor extends DelegatingClassAdapter {

    Collection<AnnotationMetadata> annotationsToAdd;

    /**
     * A bare annotation class gets an empty property map, which gives a marker annotation with no
     * values.
     */
    public AnnotationAddingVisitor(Class annotationToAdd) {
        this.annotationsToAdd = new ArrayList();
        annotationsToAdd.add(new AnnotationMetadata(annotationToAdd, new HashMap()));
    }

    public AnnotationAddingVisitor(AnnotationMetadata annotationToAdd) {
        this.annotationsToAdd = new ArrayList();
        annotationsToAdd.add(annotationToAdd);
    }

    /**
     * The caller's collection is kept, not copied, so changes made to it before visitEnd are seen.
     * A null collection adds nothing.
     */
    public AnnotationAddingVisitor(Collection<AnnotationMetadata> annotationsToAdd) {
        this.annotationsToAdd = annotationsToAdd;
    }

    @Override
    public void visitEnd() {
        if(annotationsToAdd != null) {
            for(AnnotationMetadata annot : annotationsToAdd) {
                Class annotationClass = annot.getAnnotationClass();
                String descriptor = Type.getDescriptor(annotationClass);

                // Passing true makes the annotation visible at run time, so reflection on the
                // loaded copy can see it.
                AnnotationVisitor av = cv.visitAnnotation(descriptor, true);
                visitEnd(av, annot);
                av.visitEnd();
            }
        }
        // Called last so the delegate closes the class only after the added annotations have been
        // written.
        super.visitEnd();
    }
    private void visitEnd(AnnotationVisitor av, AnnotationMetadata annot) {
        List<AnnotationMetadata.AnnotationProperty> annotationProperties = annot.getAnnotationProperties();
        if(annotationProperties != null) {
            for(AnnotationMetadata.AnnotationProperty prop : annotationProperties) {
                visitEnd(av, prop.getName(), prop.getValue());
            }
        }
    }
    /**
     * The checks run in this order. The first test holds for anything that is not an enum,
     * annotation, array or AnnotationMetadata, so boxed numbers, Booleans and Strings take it.
     */
    private void visitEnd(AnnotationVisitor av, String propName, Object propValue) {
        if(AnnotationMetadata.AnnotationProperty.isPrimitiveOrString(propValue)) {
            av.visit(propName, propValue);
        } else if(AnnotationMetadata.AnnotationProperty.isEnumValue(propValue)) {
            // For example, SOAPBinding.Style.RPC gives the descriptor
            // Ljavax/jws/soap/SOAPBinding$Style; and the name RPC.
            av.visitEnum(propName, Type.getDescriptor(propValue.getClass()), propValue.toString());
        } else if(AnnotationMetadata.AnnotationProperty.isAnnotation(propValue)) {
            AnnotationVisitor nestedAnnotVisitor = av.visitAnnotation(propName, Type.getDescriptor(propValue.getClass()));
            nestedAnnotVisitor.visit(propName, propValue);
            nestedAnnotVisitor.visitEnd();
        } else if(AnnotationMetadata.class.isInstance(propValue)) {
            // Nested metadata becomes an annotation-typed member, for example a @SOAPBinding
            // inside another annotation, and is filled by the same recursion.
            AnnotationMetadata newAnnot = (AnnotationMetadata)propValue;
            AnnotationVisitor newAnnotVisitor = av.visitAnnotation(propName, Type.getDescriptor(newAnnot.getAnnotationClass()));
            visitEnd(newAnnotVisitor, newAnnot);
            newAnnotVisitor.visitEnd();
        } else if(AnnotationMetadata.AnnotationProperty.isArray(propValue)) {
            AnnotationVisitor arrayPropVisitor = av.visitArray(propName);

            // read through Array, so that a primitive array such as int[] gives its boxed items
            for(int i = 0; i < Array.getLength(propValue); i++) {
                // Array elements take a null name, as ASM requires inside visitArray. Each element
                // goes through this same dispatch, so arrays of enums or nested metadata also
                // work.
                visitEnd(arrayPropVisitor, null, Array.get(propValue, i));
            }

            arrayPropVisitor.visitEnd();
        }
    }

    @Override
    public String getNewClassName() {
        // Returns null because isRenaming keeps its default of false, so CopyClassLoader keeps the
        // original class name.
        return null;
    }
}
