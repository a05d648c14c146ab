/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding and returns the ciphertext as Base64
 * text. The static initializer decodes a Base64 key into keyBytes and wraps it in secretKey, which
 * encrypt reads on every call. The IV is decoded from a Base64 constant on each call. The platform
 * level picks the Base64 codec: java.util.Base64 from API 26 on, android.util.Base64 below it.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Build;

import java.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesCrypto {
   /**
    * Set only by the static initializer. If decoding or key construction throws there, it stays
    * null and every encrypt call takes the fallback path.
    */
   public static SecretKeySpec secretKey;
   public static byte[] keyBytes;

   // Returns the input unchanged when encryption fails
   public static String encrypt(String strToEncrypt) {
      // Kotlin's null check runs before the try block, so a null argument throws to the caller
      // instead of being returned unchanged.
      Intrinsics.checkNotNullParameter(strToEncrypt, "strToEncrypt");

      String result;
      try {
         IvParameterSpec ivSpec;
         if (Build.VERSION.SDK_INT >= 26) {
            ivSpec = new IvParameterSpec(Base64.getDecoder().decode("AES_IV_PLACEHOLDER"));
         } else {
            ivSpec = new IvParameterSpec(android.util.Base64.decode("AES_IV_PLACEHOLDER", 0));
         }

         Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
         SecretKeySpec key = secretKey;
         if (key == null) {
            Intrinsics.throwUninitializedPropertyAccessException("secretKey");
            throw null;
         }

         // Mode 1 is Cipher.ENCRYPT_MODE.
         cipher.init(1, key, ivSpec);
         Charset charset = Charset.forName("UTF-8");
         Intrinsics.checkNotNullExpressionValue(charset, "forName(...)");
         byte[] bytes = strToEncrypt.getBytes(charset);
         Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
         // PKCS5 padding rounds the UTF-8 length up to the next multiple of 16. For example, 5
         // bytes become 16, and exactly 16 bytes become 32 because a full padding block is added.
         bytes = cipher.doFinal(bytes);
         // The basic java.util encoder emits one unbroken line, while android.util.Base64 with
         // flag 0 inserts line breaks and a trailing newline, so the same bytes can give different
         // text on the two API paths.
         if (Build.VERSION.SDK_INT >= 26) {
            result = Base64.getEncoder().encodeToString(bytes);
            Intrinsics.checkNotNull(result);
         } else {
            result = android.util.Base64.encodeToString(bytes, 0);
            Intrinsics.checkNotNull(result);
         }

         return result;
      } catch (Exception e) {
         // Any exception, including the uninitialized-key exception thrown above, is printed to
         // standard out, and the plaintext is handed back in place of ciphertext.
         result = "Error while encrypting: " + e;
         System.out.println(result);
         result = strToEncrypt;
         return result;
      }
   }

   static {
      // Failures here are only printed, leaving secretKey null.
      try {
         if (Build.VERSION.SDK_INT >= 26) {
            keyBytes = Base64.getDecoder().decode("AES_KEY_PLACEHOLDER");
         } else {
            keyBytes = android.util.Base64.decode("AES_KEY_PLACEHOLDER", 0);
         }

         byte[] key = keyBytes;
         if (key == null) {
            Intrinsics.throwUninitializedPropertyAccessException("key");
            throw null;
         }

         secretKey = new SecretKeySpec(key, "AES");
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
