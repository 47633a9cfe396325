/*
 * Writes typed values, each keyed by a FieldDescriptor. Every method returns a JsonValueWriter2,
 * so calls can be chained, and any of them may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface JsonValueWriter2 {
    JsonValueWriter2 writeLong(FieldDescriptor fieldDescriptor, long value) throws IOException;
    JsonValueWriter2 writeInt(FieldDescriptor fieldDescriptor, int value) throws IOException;
    JsonValueWriter2 writeBoolean(FieldDescriptor fieldDescriptor, boolean value) throws IOException;
    JsonValueWriter2 writeObject(FieldDescriptor fieldDescriptor, Object value) throws IOException;
}
