/*
 * Streams objects as JSON through an Android JsonWriter and picks how to write each value by its
 * runtime type. Numbers, arrays, collections and string-keyed maps are written directly; other
 * types go to a registered object encoder, then a registered value encoder, then enum names, then
 * the fallback encoder. Object encoders call back into the add methods, which write field names
 * and values to the same writer, so nested objects recurse through encodeValue. Every write first
 * runs closeParentContext, and flush ends any open parent context before flushing the writer.
 */
package unnamed;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

final class JsonObjectContext implements ObjectEncoderContext, ValueEncoderContext {
    /**
     * Keyed by exact class: encodeValue looks up obj.getClass(), so a subclass doesn't match its
     * parent's encoder.
     */
    private final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    private final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    /**
     * Used when no registered encoder or enum rule matches; written inside its own JSON object
     * unless inline.
     */
    private final ObjectEncoder<Object> fallbackEncoder;
    /**
     * When true, addField drops null-valued fields entirely; when false it writes the name with an
     * explicit JSON null.
     */
    private final boolean ignoreNulls;
    private final JsonWriter jsonWriter;
    /**
     * When set, closeParentContext recursively closes it, marks it invalid and ends one JSON
     * object before this context writes again.
     */
    private JsonObjectContext parent = null;
    /**
     * Cleared once this context has been closed as another context's parent; any later write
     * through it then throws IllegalStateException.
     */
    private boolean valid = true;

    JsonObjectContext(
            Writer writer,
            Map<Class<?>, ObjectEncoder<?>> objectEncoders,
            Map<Class<?>, ValueEncoder<?>> valueEncoders,
            ObjectEncoder<Object> fallbackEncoder,
            boolean ignoreNullValues) {
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNulls = ignoreNullValues;
    }

    /**
     * Guard run before every write: rejects an invalidated context, then closes the parent chain
     * from the top down, ending one JSON object per level so the output nesting stays balanced.
     */
    private void closeParentContext() throws IOException {
        if (!valid) {
            throw new IllegalStateException("Parent context used since this context was created."
                    + " Cannot use this context anymore.");
        }
        if (parent != null) {
            // Mark parent context is invalidated to prevent use of parent context.
            parent.closeParentContext();
            // Set invalid only after the recursive close, because the parent's own
            // closeParentContext checks valid first and would throw otherwise.
            parent.valid = false;
            parent = null;
            jsonWriter.endObject();
        }
    }

    /**
     * A null value returns before closeParentContext, so neither a name nor a value is written and
     * no parent is closed.
     */
    private JsonObjectContext addOptionalField(String fieldName, Object obj)
            throws IOException, EncodingException {
        if (obj == null) {
            return this;
        }

        closeParentContext();
        jsonWriter.name(fieldName);
        return this.encodeValue(obj, false);
    }

    /**
     * Always writes the name, then either JSON null or the encoded value, so the key appears even
     * when its value is null.
     */
    private JsonObjectContext addRequiredField(String fieldName, Object obj)
            throws IOException, EncodingException {
        closeParentContext();
        jsonWriter.name(fieldName);
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        } else {
            return this.encodeValue(obj, false);
        }
    }

    /**
     * Values that encodeValue refuses to encode inline, since they don't produce fields that could
     * be merged into an already open object.
     */
    private boolean isNonObjectValue(Object obj) {
        return obj == null
                || obj.getClass().isArray()
                || (obj instanceof Collection)
                || (obj instanceof Date)
                || (obj instanceof Enum)
                || (obj instanceof Number);
    }

    /**
     * With inline false the encoder's fields go inside a new {...}; with inline true they land in
     * the object already open on the writer.
     */
    JsonObjectContext encodeObject(
            ObjectEncoder<Object> objectEncoder, Object obj, boolean inline) throws IOException {
        if (!inline) {
            jsonWriter.beginObject();
        }
        objectEncoder.encode(obj, this);
        if (!inline) {
            jsonWriter.endObject();
        }
        return this;
    }

    void flush() throws IOException {
        // This will end any open parent context.
        closeParentContext();
        jsonWriter.flush();
    }

    /**
     * Bytes become one Base64 string without line breaks; e.g. {1, 2, 3} is written as "AQID", and
     * a null array as JSON null.
     */
    public JsonObjectContext addBytes(byte[] bytes) throws IOException {
        closeParentContext();
        if (bytes == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
        }
        return this;
    }

    @Override
    public JsonObjectContext add(boolean b) throws IOException {
        closeParentContext();
        jsonWriter.value(b);
        return this;
    }

    /**
     * The name must be written after closeParentContext, since closing a parent emits an endObject
     * that would otherwise land after the name.
     */
    public JsonObjectContext addBooleanField(String fieldName, boolean b) throws IOException {
        closeParentContext();
        jsonWriter.name(fieldName);
        return this.add(b);
    }

    /**
     * Both paths encode non-null values non-inline; only the handling of null differs.
     */
    public JsonObjectContext addField(String fieldName, Object obj)
            throws IOException {
        if (ignoreNulls) {
            return addOptionalField(fieldName, obj);
        } else {
            return addRequiredField(fieldName, obj);
        }
    }

    public JsonObjectContext addLongField(String fieldName, long longValue) throws IOException {
        closeParentContext();
        jsonWriter.name(fieldName);
        return this.addLong(longValue);
    }

    public JsonObjectContext addIntField(String fieldName, int intValue) throws IOException {
        closeParentContext();
        jsonWriter.name(fieldName);
        return this.addInt(intValue);
    }

    @Override
    public JsonObjectContext add(String str) throws IOException {
        closeParentContext();
        jsonWriter.value(str);
        return this;
    }

    /**
     * Dispatch order decides the output: built-in shapes first, then object encoders, value
     * encoders, enum names and the fallback. So Number, array, Collection and Map values never
     * reach registered encoders, and a registered encoder for an enum class overrides its name.
     */
    JsonObjectContext encodeValue(Object obj, boolean inline) throws IOException {
        // Rejects inline requests for values that can't become object fields; the message names
        // the class or null.
        if (inline && isNonObjectValue(obj)) {
            throw new EncodingException(
                    String.format("%s cannot be encoded inline", obj == null ? null : obj.getClass()));
        }

        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        } else if (obj instanceof Number) {
            jsonWriter.value((Number) obj);
            return this;
        } else if (obj.getClass().isArray()) {
            // A byte[] is written as one Base64 string rather than a numeric array.
            if (obj instanceof byte[]) {
                return this.addBytes((byte[]) obj);
            }
            jsonWriter.beginArray();
            if (obj instanceof int[]) {
                for (int x : (int[]) obj) {
                    jsonWriter.value(x);
                }
            } else if (obj instanceof long[]) {
                // Long elements go through addLong, which runs closeParentContext for each
                // element; the other primitive arrays write straight to the writer.
                for (long x : (long[]) obj) {
                    this.addLong(x);
                }
            } else if (obj instanceof double[]) {
                for (double x : (double[]) obj) {
                    jsonWriter.value(x);
                }
            } else if (obj instanceof boolean[]) {
                for (boolean x : (boolean[]) obj) {
                    jsonWriter.value(x);
                }
            } else if (obj instanceof Number[]) {
                // Object arrays recurse per element, so null entries become JSON null and nested
                // elements get the full type dispatch.
                for (Number x : (Number[]) obj) {
                    encodeValue(x, false);
                }
            } else {
                for (Object object : (Object[]) obj) {
                    encodeValue(object, false);
                }
            }
            jsonWriter.endArray();
            return this;
        } else if (obj instanceof Collection) {
            Collection<?> objList = (Collection<?>) obj;
            jsonWriter.beginArray();
            for (Object object : objList) {
                encodeValue(object, false);
            }
            jsonWriter.endArray();
            return this;
        } else if (obj instanceof Map) {
            Map<?, ?> objMap = (Map<?, ?>) obj;
            jsonWriter.beginObject();
            // Each entry becomes a field through addField, so ignoreNulls applies to map values as
            // well.
            for (Map.Entry<?, ?> entry : objMap.entrySet()) {
                Object key = entry.getKey();

                try {
                    addField((String) key, entry.getValue());
                } catch (ClassCastException e) {
                    throw new EncodingException(
                            String.format(
                                    "Only String keys are currently supported in maps, got %s of type %s instead.",
                                    key, key.getClass()),
                            e);
                }
            }
            jsonWriter.endObject();
            return this;
        }

        ObjectEncoder<Object> objectEncoder = (ObjectEncoder<Object>) objectEncoders.get(obj.getClass());
        if (objectEncoder != null) {
            return encodeObject(objectEncoder, obj, inline);
        }

        ValueEncoder<Object> valueEncoder = (ValueEncoder<Object>) valueEncoders.get(obj.getClass());
        if (valueEncoder != null) {
            valueEncoder.encode(obj, this);
            return this;
        }

        // Enums with no registered encoder are written as their constant's name, e.g. a constant
        // RED becomes the string "RED".
        if (obj instanceof Enum) {
            String enumValueStr = ((Enum) obj).name();
            this.add(enumValueStr);
            return this;
        }
        // Last resort for any type nothing above matched, honouring the inline flag.
        return encodeObject(fallbackEncoder, obj, inline);
    }

    public JsonObjectContext addLong(long longValue) throws IOException {
        closeParentContext();
        jsonWriter.value(longValue);
        return this;
    }

    public JsonObjectContext addInt(int intValue) throws IOException {
        closeParentContext();
        jsonWriter.value(intValue);
        return this;
    }

    /**
     * ObjectEncoderContext implementation below here.
     */
    @Override
    public ObjectEncoderContext add(FieldDescriptor field, long longValue)
            throws IOException {
        // Each FieldDescriptor overload forwards the descriptor's name to a named-field helper;
        // only the Object overload is subject to ignoreNulls.
        return addLongField(field.getName(), longValue);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, int intValue)
            throws IOException {
        return addIntField(field.getName(), intValue);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, boolean b) throws IOException {
        return addBooleanField(field.getName(), b);
    }

    @Override
    public ObjectEncoderContext add(
            FieldDescriptor field, Object obj) throws IOException {
        return addField(field.getName(), obj);
    }
}
