/*
 * Byte-array key for comparing CertData objects. The constructor hashes a 25-byte array once and
 * getVersion exposes that hash. equals uses the hash as a quick filter, then unwraps the other
 * object's bytes through BytesHandleUtil and compares them in full. Subclasses supply the bytes
 * through getBytes.
 */
package unnamed;

import android.os.RemoteException;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class HashedBytesKey extends CertDataStub {

    public int hash;

    /**
     * Convert a Latin-1 string into a byte array. Latin-1 is suitable for conversion to a byte
     * array since it has code points 0 - 255, directly representable as bytes.
     */
    public static byte[] toLatin1Bytes(String s) {
        try {
            return s.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support ISO-8859-1, so this branch is not expected to run.
            throw new AssertionError(e);
        }
    }

    public HashedBytesKey(byte[] bytes) {
        // The length check passed to Preconditions2 is exactly 25 bytes; the array is hashed but
        // not kept.
        Preconditions2.checkArgument(bytes.length == 25);
        hash = Arrays.hashCode(bytes);
    }

    public abstract byte[] getBytes();

    @Override
    public final int getVersion() {
        // Returns the same value as hashCode, so equals can compare hashes with any CertData
        // implementation.
        return hashCode();
    }

    @Override
    public final ObjectWrapper getWrappedCertificate() {
        return BytesHandleUtil.wrap(getBytes());
    }

    @Override
    public boolean equals(Object object) {
        if (object == null || !(object instanceof CertData)) {
            return false;
        }

        byte[] certificate;
        try {
            CertData certData = (CertData) object;
            // Different hashes mean different bytes, so the remote unwrap is skipped.
            if (certData.getVersion() != hashCode()) {
                return false;
            }

            ObjectWrapper wrapper = certData.getWrappedCertificate();
            if (wrapper == null) {
                return false;
            }

            certificate = (byte[]) BytesHandleUtil.unwrap(wrapper);
        } catch (RemoteException e) {
            // A failed remote call counts as not equal.
            return false;
        }

        return Arrays.equals(getBytes(), certificate);
    }

    @Override
    public int hashCode() {
        return hash;
    }
}
