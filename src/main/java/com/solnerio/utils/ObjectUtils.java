/*
 * Provides static helpers for null-safe equality, hashing, string conversion, comparison and
 * non-null checks, plus an MD5 digest rendered as uppercase hexadecimal.
 */
package com.solnerio.utils;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 校验，验证工具
 */
public final class ObjectUtils {

    /**
     * Throwing here blocks instantiation, even through reflection.
     */
    private ObjectUtils() { throw new AssertionError("No java.util.Objects instances for you!"); }

    public static boolean areEqual(Object a, Object b) {
      // Two nulls count as equal, and a null never equals a non-null value.
      return (a == b) || (a != null && a.equals(b));
    }

    public static int hashCodeOf(final Object elem) {
      return elem != null ? elem.hashCode() : 0;
    }

    public static int hashAll(final Object... values) {
      return Arrays.hashCode(values);
    }

    public static String stringOf(final Object elem) {
      return String.valueOf(elem);
    }

    public static String stringOrDefault(final Object elem, final String fallback) {
      return elem != null ? elem.toString() : fallback;
    }

    public static <T> int compareNullSafe(final T first, final T second, Comparator<? super T> comparator) {
      // Identical references, including two nulls, give 0 without calling the comparator. Any
      // other null pair is left to the comparator.
      return first == second ? 0 : comparator.compare(first, second);
    }

    public static <T> T requireNonNull(final T elem) {
      if (elem == null) {
        throw new NullPointerException();
      }
      return elem;
    }

    public static <T> T requireNonNullWithMessage(T obj, String message) {
      if (obj == null) {
        throw new NullPointerException(message);
      }
      return obj;
    }
    
    public static final String md5Hex(String msg){ 
        final char[] digits = {
                '0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'A', 'B',
                'C', 'D', 'E', 'F'
            };
    	// A null message throws inside the try and ends with null being returned. The bytes come
    	// from the platform default charset, so non-ASCII text can hash differently across
    	// platforms.
    	try{ 
	        byte[] msgBytes = msg.getBytes();
	        MessageDigest algorithm = MessageDigest.getInstance("MD5"); 
	        algorithm.update(msgBytes); 
	        byte[] digestBytes = algorithm.digest(); 
	        
	        char buf[] = new char[digestBytes.length * 2];
	        int k = 0;
	        for (int i = 0, len = digestBytes.length; i < len; i++) { 
	        	int byte0 = digestBytes[i];
	            // The unsigned shift then the mask takes the high nibble of a sign-extended byte.
	            // Example: 0xA7 is -89, so it becomes the digits A then 7. Sixteen digest bytes
	            // give 32 characters.
	            buf[k++] = digits[byte0 >>> 4 & 0xf];
	            buf[k++] = digits[byte0 & 0xf];
	        }
	        String digestStr = new String(buf); 
	        return digestStr;
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return null;
    }
}
