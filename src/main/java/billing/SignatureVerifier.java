package billing;

import StringPool.StringDecoder;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public final class SignatureVerifier {
    public static final String TAG = StringDecoder.decode("", "");
    public static final String KEY_ALGORITHM = StringDecoder.decode("", "");
    public static final String SIGNATURE_ALGORITHM = StringDecoder.decode("", "");

    public static boolean verify(final String publicKey, final String data, final String signature) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(signature)) {
            Log.w(SignatureVerifier.TAG, StringDecoder.decode("", ""));
            return false;
        }
        try {
            final PublicKey decodePublicKey = decodePublicKey(publicKey);
            return verifySignature(decodePublicKey, data, signature)
;
        }
        catch (IOException e) {
            Log.e(SignatureVerifier.TAG, StringDecoder.decode("", "") + e.getMessage());
            return false;
        }
    }

    public static PublicKey decodePublicKey(final String s) throws IOException {
        try {
            return KeyFactory.getInstance(SignatureVerifier.KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(Base64.decode(s, 0)));
        }
        catch (NoSuchAlgorithmException ex) {
            throw new RuntimeException(ex);
        }
        catch (InvalidKeySpecException ex2) {
            final String s2 = StringDecoder.decode("", "") + ex2;
            Log.w(SignatureVerifier.TAG, s2);
            throw new IOException(s2);
        }
    }

    public static Boolean verifySignature(final PublicKey key, final String s, final String s2) {
        byte[] decode;
        try {
            decode = Base64.decode(s2, 0);
        }
        catch (IllegalArgumentException ex) {
            Log.w(SignatureVerifier.TAG, StringDecoder.decode("", ""));
            return false;
        }
        try {
            final Signature instance = Signature.getInstance(SignatureVerifier.SIGNATURE_ALGORITHM);
            instance.initVerify(key);
            instance.update(s.getBytes());
            if (!instance.verify(decode)) {
                Log.w(SignatureVerifier.TAG, StringDecoder.decode("", ""));
                return false;
            }
            return true;
        }
        catch (NoSuchAlgorithmException ex) {
            throw new RuntimeException(ex);
        }
        catch (InvalidKeyException ex2) {
            Log.e(SignatureVerifier.TAG, StringDecoder.decode("", ""));
            return false;
        }
        catch (SignatureException ex3) {
            Log.e(SignatureVerifier.TAG, StringDecoder.decode("", ""));
            return false;
        }
    }
}
