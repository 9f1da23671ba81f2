/*
 * Declares the operations a message schema needs for extension fields. These are finding an
 * extension for a message, getting a message's extension set, measuring an entry's size, and
 * parsing and writing entries. Subclasses supply the format-specific work.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public abstract class ExtensionSchema<T extends ExtensionDescriptor<T>> {
    public abstract int entrySize(Map.Entry<?, ?> entry);

    public abstract Object findExtension(ExtensionLookup lookup, ProtoMessage message, int i);

    public abstract ExtensionFields<T> getExtensions(Object obj);

    public abstract <UT, UB> UB parseExtension(FieldReader reader, Object obj, ExtensionLookup lookup, ExtensionFields<T> fields, UB ub, UnknownFieldHandler<UT, UB> unknownFields) throws IOException;

    public abstract void writeExtension(FieldWriter writer, Map.Entry<?, ?> entry) throws IOException;
}
