/*
 * Declares protobuf extensions that add fields to the Kotlin metadata messages and registers them
 * on a registry, so a parser given that registry can read them. Most are repeated Annotation lists
 * at field 150 of each declaration message. Property has three more extensions at 151, 152 and
 * 153, and Package also has a singular int32 at 151. An extension is decoded as such only when its
 * registry was passed to parsing.
 */
package app.metadata;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.WireFormat;

public final class MetadataProtoExtensions {

    /**
     * Singular int32 on Package at field 151 with default 0, so a package without the field reads
     * as 0. It does not clash with packageExtensions, which uses 150 on the same message.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Package, Integer> schemaVersion = GeneratedMessageLite.newSingularGeneratedExtension(ProtoBuf.Package.getDefaultInstance(), 0, null, null, 151, WireFormat.FieldType.INT32, Integer.class);
    /**
     * Repeated, non-packed Annotation messages at field 150. The other list extensions below
     * follow the same pattern for their own message types.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Class, List<ProtoBuf.Annotation>> classExtensions = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Class.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Constructor, List<ProtoBuf.Annotation>> constructorExtensions;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Function, List<ProtoBuf.Annotation>> functionExtensions;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertyExtensions;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertySetterExtensions;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertyAccessorExtensions;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, ProtoBuf.Annotation.Argument.Value> propertyDefaultValue;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Package, List<ProtoBuf.Annotation>> packageExtensions;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Type, List<ProtoBuf.Annotation>> typeExtensions;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.TypeParameter, List<ProtoBuf.Annotation>> typeParameterExtensions;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.EnumEntry, List<ProtoBuf.Annotation>> enumEntryExtensions;

    static {
        // Java class initialization finishes this block, after the inline initializers above,
        // before any static method runs, so registerExtensions never reads an unassigned field.
        constructorExtensions = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Constructor.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
        functionExtensions = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Function.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
        // One default Property instance serves as the containing type for all four Property
        // extensions below.
        ProtoBuf.Property property = ProtoBuf.Property.getDefaultInstance();
        propertyExtensions = GeneratedMessageLite.newRepeatedGeneratedExtension(property, ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
        // Extensions on the same message need distinct numbers, so Property uses 150, 152 and 153
        // for its lists and 151 for its single value.
        propertySetterExtensions = GeneratedMessageLite.newRepeatedGeneratedExtension(property, ProtoBuf.Annotation.getDefaultInstance(), null, 152, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
        propertyAccessorExtensions = GeneratedMessageLite.newRepeatedGeneratedExtension(property, ProtoBuf.Annotation.getDefaultInstance(), null, 153, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
        // A singular message extension whose default is the empty Value instance, so reading an
        // absent field returns that empty value rather than null.
        propertyDefaultValue = GeneratedMessageLite.newSingularGeneratedExtension(property, ProtoBuf.Annotation.Argument.Value.getDefaultInstance(), ProtoBuf.Annotation.Argument.Value.getDefaultInstance(), null, 151, WireFormat.FieldType.MESSAGE, ProtoBuf.Annotation.Argument.Value.class);
        packageExtensions = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Package.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
        typeExtensions = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Type.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
        typeParameterExtensions = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.TypeParameter.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
        enumEntryExtensions = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.EnumEntry.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
    }

    /**
     * Adds all twelve declared extensions. The registry must be handed to the parser before
     * reading, and an extension left out here is not decoded as that extension.
     */
    public static void registerExtensions(ExtensionRegistryLite registry) {
        registry.add(schemaVersion);
        registry.add(classExtensions);
        registry.add(constructorExtensions);
        registry.add(functionExtensions);
        registry.add(propertyExtensions);
        registry.add(propertySetterExtensions);
        registry.add(propertyAccessorExtensions);
        registry.add(propertyDefaultValue);
        registry.add(packageExtensions);
        registry.add(typeExtensions);
        registry.add(typeParameterExtensions);
        registry.add(enumEntryExtensions);
    }
}
