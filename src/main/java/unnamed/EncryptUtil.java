package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okio.Buffer;

/**
 * The protocol encoding of the "token" header: AES-128/CBC/PKCS5 under the protocol key, a fresh
 * random 16-byte IV in front of the cipher text, the whole in Base64. The same text never
 * encrypts twice alike.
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
}
