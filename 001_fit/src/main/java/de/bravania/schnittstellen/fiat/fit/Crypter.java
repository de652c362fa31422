/*
 * Encrypts a string under a password and decrypts it again. encrypt draws a random 16-byte salt,
 * lets cipher derive a 128-bit AES key from password and salt with PBKDF2, and returns the salt
 * followed by the CBC ciphertext. decrypt reads the salt back from the first 16 bytes and rebuilds
 * the same key and cipher, so only the password has to be kept apart from the data.
 */
package de.bravania.schnittstellen.fiat.fit;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Verschlüsselt Texte mit einem aus dem Passwort abgeleiteten AES-Schlüssel (PBKDF2).
 * Das zufällige Salt steht vor dem Chiffrat und dient zugleich als Initialisierungsvektor.
 */
public class Crypter {

    /**
     * Must stay 16, because the salt is also passed as the AES/CBC initialisation vector, which
     * has to be one 16-byte block.
     */
    private static final int SALT_LENGTH = 16;
    /**
     * Key derivation depends on this count, so changing it makes earlier outputs undecryptable.
     */
    private static final int ITERATIONS = 10000;
    private static final Charset UTF8 = Charset.forName("UTF-8"); //$NON-NLS-1$

    public static byte[] encrypt(String plaintext, char[] password) throws GeneralSecurityException {
        byte[] salt = new byte[SALT_LENGTH];
        new SecureRandom().nextBytes(salt);
        byte[] ciphertext = cipher(Cipher.ENCRYPT_MODE, password, salt).doFinal(plaintext.getBytes(UTF8));

        // copyOf zero-pads the salt to the full length, and arraycopy fills from byte 16 on; for
        // example, 5 bytes of UTF-8 text pad to 16 ciphertext bytes, giving 32 bytes in all.
        byte[] result = Arrays.copyOf(salt, SALT_LENGTH + ciphertext.length);
        System.arraycopy(ciphertext, 0, result, SALT_LENGTH, ciphertext.length);
        return result;
    }

    public static String decrypt(byte[] ciphertext, char[] password) throws GeneralSecurityException {
        // Only the first 16 bytes are read as salt; decryption then runs over the rest.
        byte[] salt = Arrays.copyOf(ciphertext, SALT_LENGTH);
        return new String(cipher(Cipher.DECRYPT_MODE, password, salt).doFinal(ciphertext, SALT_LENGTH, ciphertext.length - SALT_LENGTH), UTF8);
    }

    private static Cipher cipher(int mode, char[] password, byte[] salt) throws GeneralSecurityException {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1"); //$NON-NLS-1$
        byte[] key = factory.generateSecret(new PBEKeySpec(password, salt, ITERATIONS, 128)).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding"); //$NON-NLS-1$
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(salt)); //$NON-NLS-1$
        return cipher;
    }
}
