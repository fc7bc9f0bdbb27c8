/*
 * Encrypts and decrypts byte arrays and files with AES, using a 16-byte key that generateKeyHex
 * derives from a passphrase and hands out as a Base64 string. Each keyed method decodes that
 * string, wraps the bytes through toKey and initialises a fresh Cipher, so no cipher state is
 * shared between calls. The byte-array methods throw on failure, while the file methods log the
 * exception and return false. decryptCbc stands apart: it takes a raw UTF-8 key and IV instead of
 * a Base64 key and decrypts Base64 text in CBC mode.
 */
package com.torbedor.iReader.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Key;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {

	private static final String KEY_ALGORITHM = "AES";
	/**
	 * Only the algorithm is named, so mode and padding are the provider's defaults, and encrypting
	 * and decrypting sides have to agree on them.
	 */
	private static final String CIPHER_ALGORITHM = "AES";
	/**
	 * Bits; generateKeyHex keeps 128 / 8 = 16 bytes of the digest.
	 */
	private static final int KEY_SIZE = 128;
	/**
	 * Chunk size for the file loops; a read may return fewer bytes, so each write uses the
	 * returned length.
	 */
	private static final int BUFFER_SIZE = 1024;
	/**
	 * 密钥生成器
	 * @param source
	 */
	public static String generateKeyHex(String source) {
		try {
			// the key a SHA1PRNG seeded with source alone gives on the JVM: the first bytes of SHA-1 of its state, SHA-1(source).
			// Taken from the digest itself: Android's SHA1PRNG mixes the seed into its own entropy, so its key differs on each call
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			// Hashes twice and cuts the 20-byte SHA-1 result down to 16 bytes; source.getBytes()
			// uses the platform default charset, so a non-ASCII passphrase gives a key that
			// depends on that charset.
			byte[] encoded = Arrays.copyOf(digest.digest(digest.digest(source.getBytes())), KEY_SIZE / 8);
			return Base64Util.encode(encoded);
		} catch (Exception e) {
			LOG.Errors.log(e);
			// Callers get null instead of an exception when derivation fails.
			return null;
		}
	}

	/**
	 * 加密
	 * @param source 明文
	 * @param keyString 密钥
	 * @throws Exception
	 */
	public static byte[] encrypt(byte[] source, String keyString)
			throws Exception {
		byte[] decodeKey = Base64Util.decode(keyString);
		Key key = toKey(decodeKey);
		byte[] encoded = key.getEncoded();
		SecretKeySpec keySpec = new SecretKeySpec(encoded, KEY_ALGORITHM);
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, keySpec);
		// Encrypts the whole array in one doFinal call; a key that does not decode to 16, 24 or 32
		// bytes makes init throw before this point.
		byte[] result = cipher.doFinal(source);

		return result;
	}

	/**
	 * 加密
	 * @param keyString 密钥
	 * @param inFileName 输入的文件
	 * @param outFileName 输出的文件
	 */
	public static boolean encryptFile(String keyString, String inFileName, String outFileName) {
		// Stays true unless the input file is missing or any step below throws.
		boolean result = true;
		File inFile = new File(inFileName);
		File outFile = new File(outFileName);
		try {
			if (!inFile.exists() || !inFile.isFile()) {
				result = false;
			} else {
				FileInputStream in = null;
				FileOutputStream out = null;
				CipherInputStream cin = null;
				File file = outFile.getParentFile();
				if (!file.exists()) {
					file.mkdirs();
				}
				outFile.createNewFile();
				try {
				in = new FileInputStream(inFile);
				out = new FileOutputStream(outFile);

				byte[] encryptKey = Base64Util.decode(keyString);
				Key genKey = toKey(encryptKey);
				byte[] encoded = genKey.getEncoded();
				SecretKeySpec keySpec = new SecretKeySpec(encoded, KEY_ALGORITHM);
				Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
				cipher.init(Cipher.ENCRYPT_MODE, keySpec);
				cin = new CipherInputStream(in, cipher);

				byte buff[] = new byte[BUFFER_SIZE];
				int length = 0;
				// CipherInputStream encrypts as it is read and yields the final padded block when
				// the input ends, so this loop copies ciphertext straight to the output file.
				while ((length = cin.read(buff)) != -1) {
					out.write(buff, 0, length);
					out.flush();
				}

				out.close();
				cin.close();
				in.close();
				} finally {
					FILE.close(out);
					FILE.close(cin);
					FILE.close(in);
				}
			}
		} catch (Exception e) {
			result = false;
			LOG.Errors.log(e);
		}

		return result;
	}

	/**
	 * 解密
	 * @throws Exception
	 */
	public static byte[] decrypt(byte[] source, String decryptKey) throws Exception {
		byte[] decodeKey = Base64Util.decode(decryptKey);
		Key genKey = toKey(decodeKey);
		byte[] encoded = genKey.getEncoded();
		SecretKeySpec keySpec = new SecretKeySpec(encoded, KEY_ALGORITHM);
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, keySpec);
		return cipher.doFinal(source);
	}

	/**
	 * @param decryptKey 密钥
	 * @param inFileName 输入的文件
	 * @param outFileName 输出的文件
	 */
	public static boolean decryptFile(String decryptKey, String inFileName, String outFileName) {
		boolean result = false;
		File inFile = new File(inFileName);
		File outFile = new File(outFileName);
		FileInputStream in = null;
		FileOutputStream out = null;
		CipherOutputStream cOut = null;
		try {
			if (inFile.exists() && inFile.isFile()) {
				File file = outFile.getParentFile();
				if (!file.exists()) {
					file.mkdirs();
				}
				outFile.createNewFile();
				in = new FileInputStream(inFile);
				out = new FileOutputStream(outFile);

				byte[] decodeKey = Base64Util.decode(decryptKey);
				Key genKey = toKey(decodeKey);
				byte[] encoded = genKey.getEncoded();
				SecretKeySpec keySpec = new SecretKeySpec(encoded, KEY_ALGORITHM);
				Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
				cipher.init(Cipher.DECRYPT_MODE, keySpec);
				// Data flows the other way here: ciphertext read from the file is pushed into the
				// cipher stream, which writes plaintext to out.
				cOut = new CipherOutputStream(out, cipher);

				byte buff[] = new byte[BUFFER_SIZE];
				int length = 0;
				while ((length = in.read(buff)) != -1) {
					cOut.write(buff, 0, length);
					cOut.flush();
				}
				// Closing the cipher stream runs doFinal and writes the last block; result only
				// becomes true after this and the other closes succeed.
				cOut.close();
				out.close();
				in.close();
				result = true;
			}
		} catch (FileNotFoundException e) {
			LOG.Errors.log(e);
		} catch (IOException e) {
			LOG.Errors.log(e);
		} catch (Exception e) {
			LOG.Errors.log(e);
		} finally {
			// streams that were never opened fail here and are only logged
			try {
				in.close();
			} catch (Exception e) {
				LOG.Errors.log(e);
			}
			try {
				out.close();
			} catch (Exception e) {
				LOG.Errors.log(e);
			}
		}
		return result;
	}

	/**
	 * Wraps the raw bytes as an AES key without checking their length; Cipher.init rejects lengths
	 * other than 16, 24 or 32.
	 */
	private static Key toKey(byte[] key) throws Exception {
		SecretKey secretKey = new SecretKeySpec(key, KEY_ALGORITHM);
		return secretKey;
	}

	public static String decryptCbc(String contentBase64, String key, String iv) throws Exception {
		byte[] cipherByte = Base64Util.decode(contentBase64);
		// The key is the string's UTF-8 bytes, not Base64, so for example a 16-character ASCII
		// string gives AES-128.
		byte[] encoded = key.getBytes("UTF-8");
		SecretKeySpec keySpec = new SecretKeySpec(encoded, "AES");
		byte[] ivBytes = iv.getBytes("UTF-8");
		// CBC needs a 16-byte IV, so iv must encode to exactly 16 UTF-8 bytes or init throws.
		IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
		Cipher cipher = Cipher.getInstance("AES/CBC/" + "PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);
        return new String(cipher.doFinal(cipherByte), "UTF-8");
	}

}
