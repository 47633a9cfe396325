/*
 * Holds one DNS question entry: a name, a record type and a record class, which defaults to IN. It
 * is built either from its parts or by reading it from an incoming message stream. toByteArray
 * writes the entry in wire form, which is the name followed by two 16-bit fields. It caches that
 * result, and equality and hashing compare those bytes.
 */
package com.smaato.sdk.core.dns;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

final class DnsQuestion {

    public final DnsName name;
    public final Record.Type type;
    final Record.Class recordClass;

    private final boolean unicastResponse;
    private byte[] bytes;

    DnsQuestion(DnsName name, Record.Type type) {
        this(name, type, Record.Class.IN);
    }

    private DnsQuestion(DnsName name, Record.Type type, Record.Class recordClass) {
        this(name, type, recordClass, false);
    }

    private DnsQuestion(DnsName name, Record.Type type, Record.Class recordClass, boolean unicastResponse) {
        this.name = Objects.requireNonNull(name);
        this.type = Objects.requireNonNull(type);
        this.recordClass = Objects.requireNonNull(recordClass);
        this.unicastResponse = unicastResponse;
    }

    /**
     * Reads fields in wire order: the name first, then the type and class as unsigned 16-bit
     * values. The full message buffer is passed along so that DnsName.parse can follow name
     * references into it.
     */
    DnsQuestion(DataInputStream dis, byte[] data) throws IOException {
        name = DnsName.parse(dis, data);
        type = Record.Type.getType(dis.readUnsignedShort());
        recordClass = Record.Class.getClass(dis.readUnsignedShort());
        unicastResponse = false;
    }

    /**
     * Serializes once and reuses the array afterwards; this is sound because all inputs to the
     * encoding are final fields.
     */
    byte[] toByteArray() {
        if (bytes == null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream(512);
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                name.writeToStream(dos);
                dos.writeShort(type.getValue());
                int rclass = recordClass.getValue();
                // Bit 15 of the class field carries the unicast-response flag, so a class value of
                // 1 is written as 32769 when the flag is set.
                if (unicastResponse) {
                    rclass |= 1 << 15;
                }
                dos.writeShort(rclass);
                dos.flush();
            } catch (IOException e) {
                // Should be impossible
                throw new RuntimeException(e);
            }
            bytes = baos.toByteArray();
        }
        return bytes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof DnsQuestion))
            return false;

        DnsQuestion other = (DnsQuestion) o;
        // Two questions are equal exactly when their encoded bytes match.
        return Arrays.equals(toByteArray(), other.toByteArray());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(toByteArray());
    }

    @Override
    public String toString() {
        return name.getRawAce() + ".\t" + recordClass + "\t" + type;
    }
}
