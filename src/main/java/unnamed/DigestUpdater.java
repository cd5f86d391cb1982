/*
 * Declares updateDigest for feeding an object's content into a MessageDigest, shares a UTF-8
 * Charset, and redeclares equals and hashCode.
 */
package unnamed;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface DigestUpdater {
    public static final Charset UTF8 = Charset.forName("UTF-8");

    void updateDigest(MessageDigest messageDigest);

    @Override
    boolean equals(Object obj);

    @Override
    int hashCode();
}
