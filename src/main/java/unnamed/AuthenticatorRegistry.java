/*
 * Keeps a fixed static array of two HashedBytesKey entries, one FirstProvider and one
 * SecondProvider.
 */
package unnamed;

public final class AuthenticatorRegistry {
    public static final HashedBytesKey[] providers = new HashedBytesKey[]{new FirstProvider(HashedBytesKey.toLatin1Bytes("")), new SecondProvider(HashedBytesKey.toLatin1Bytes(""))};
}
