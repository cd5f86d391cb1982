package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okio.Buffer;
import okio.ByteString;

/**
 * The protocol encoding of the "token" header: AES-128/CBC/PKCS5 under the protocol key, a fresh
 * random 16-byte IV in front of the cipher text, the whole in Base64. The server reads it back with
 * decrypt, so the same text never encrypts twice alike.
 */
public class EncryptUtil {

    public static final String KEY = "elvorioFindToken";
    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String encrypt(String text) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return new Buffer().write(iv).write(body).readByteString().base64();
    }

    /**
     * Throws when the text is not Base64 or was not made by encrypt under this key.
     */
    public static String decrypt(String text) throws Exception {
        ByteString data = ByteString.decodeBase64(text);
        if (data == null || data.size() <= 16) {
            throw new IllegalArgumentException("not an encrypted token");
        }
        byte[] bytes = data.toByteArray();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(bytes, 0, 16));
        return new String(cipher.doFinal(bytes, 16, bytes.length - 16), StandardCharsets.UTF_8);
    }
}
