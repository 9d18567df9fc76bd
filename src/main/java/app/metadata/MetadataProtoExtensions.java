package app.metadata;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.h_2;
import kotlin.reflect.jvm.internal.impl.protobuf.x_2;

import proto.AnnotationProto;
import proto.ClassProto;
import proto.ConstructorProto;
import proto.EnumEntryProto;
import proto.FunctionProto;
import proto.HeaderProto;
import proto.PackageProto;
import proto.PropertyProto;
import proto.TypeParameterProto;
import proto.TypeProto;

/**
 * Extension descriptors attaching annotations and extra values to metadata messages. Each is tied
 * to a container message type, a field number and a wire type.
 */
public final class MetadataProtoExtensions {

    /**
     * Field 151 on the header, read as INT32 with a default of 0.
     */
    public static final h_2.e_2<HeaderProto, Integer> schemaVersion = h_2.c(HeaderProto.defaultInstance, 0, null, 151, x_2.INT32, Integer.class);
    /**
     * Field 150 carries a repeated list of annotations, and the same number is reused on each
     * container type. That works because a field number only has to be unique within a single
     * message type.
     */
    public static final h_2.e_2<ClassProto, List<AnnotationProto>> classExtensions = h_2.a(ClassProto.defaultInstance, AnnotationProto.defaultInstance, 150, x_2.MESSAGE, AnnotationProto.class);
    public static final h_2.e_2<ConstructorProto, List<AnnotationProto>> constructorExtensions;
    public static final h_2.e_2<FunctionProto, List<AnnotationProto>> functionExtensions;
    public static final h_2.e_2<PropertyProto, List<AnnotationProto>> propertyExtensions;
    public static final h_2.e_2<PropertyProto, List<AnnotationProto>> propertySetterExtensions;
    public static final h_2.e_2<PropertyProto, List<AnnotationProto>> propertyAccessorExtensions;
    public static final h_2.e_2<PropertyProto, AnnotationProto.Argument.Value> propertyDefaultValue;
    public static final h_2.e_2<PackageProto, List<AnnotationProto>> packageExtensions;
    public static final h_2.e_2<TypeProto, List<AnnotationProto>> typeExtensions;
    public static final h_2.e_2<TypeParameterProto, List<AnnotationProto>> typeParameterExtensions;
    public static final h_2.e_2<EnumEntryProto, List<AnnotationProto>> enumEntryExtensions;

    static {
        constructorExtensions = h_2.a(ConstructorProto.defaultInstance, AnnotationProto.defaultInstance, 150, x_2.MESSAGE, AnnotationProto.class);
        functionExtensions = h_2.a(FunctionProto.defaultInstance, AnnotationProto.defaultInstance, 150, x_2.MESSAGE, AnnotationProto.class);
        // The property message takes three annotation fields and one value field, so their numbers
        // must all differ.
        PropertyProto property = PropertyProto.defaultInstance;
        propertyExtensions = h_2.a(property, AnnotationProto.defaultInstance, 150, x_2.MESSAGE, AnnotationProto.class);
        // Setter annotations use 152, which keeps them apart from the 150 of the property's own
        // list.
        propertySetterExtensions = h_2.a(property, AnnotationProto.defaultInstance, 152, x_2.MESSAGE, AnnotationProto.class);
        propertyAccessorExtensions = h_2.a(property, AnnotationProto.defaultInstance, 153, x_2.MESSAGE, AnnotationProto.class);
        // Field 151 holds one value, not a list, with the default instance as its fallback.
        propertyDefaultValue = h_2.c(property, AnnotationProto.Argument.Value.defaultInstance, AnnotationProto.Argument.Value.defaultInstance, 151, x_2.MESSAGE, AnnotationProto.Argument.Value.class);
        packageExtensions = h_2.a(PackageProto.defaultInstance, AnnotationProto.defaultInstance, 150, x_2.MESSAGE, AnnotationProto.class);
        typeExtensions = h_2.a(TypeProto.defaultInstance, AnnotationProto.defaultInstance, 150, x_2.MESSAGE, AnnotationProto.class);
        typeParameterExtensions = h_2.a(TypeParameterProto.defaultInstance, AnnotationProto.defaultInstance, 150, x_2.MESSAGE, AnnotationProto.class);
        enumEntryExtensions = h_2.a(EnumEntryProto.defaultInstance, AnnotationProto.defaultInstance, 150, x_2.MESSAGE, AnnotationProto.class);
    }

    /**
     * Each descriptor must be registered before parsing, or its field is not read as that
     * extension. Registering the same descriptor twice depends on the registry's own rules.
     */
    public static void registerExtensions(kotlin.reflect.jvm.internal.impl.protobuf.f_2 registry) {
        registry.a(schemaVersion);
        registry.a(classExtensions);
        registry.a(constructorExtensions);
        registry.a(functionExtensions);
        registry.a(propertyExtensions);
        registry.a(propertySetterExtensions);
        registry.a(propertyAccessorExtensions);
        registry.a(propertyDefaultValue);
        registry.a(packageExtensions);
        registry.a(typeExtensions);
        registry.a(typeParameterExtensions);
        registry.a(enumEntryExtensions);
    }
}
