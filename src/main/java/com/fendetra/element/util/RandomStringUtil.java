package com.fendetra.element.util;

import java.util.Random;

/**
 * 产生随机字符串
 * 
 */
public class RandomStringUtil {

    /** 
     * @param num The string length in the result(生成的随机字符串需要的字符数)
     * @return the random string, or null if num is not positive
     */

    public static String randomString(int num) {
        // A fresh java.util.Random is made on every call, and characters are drawn uniformly from
        // 62 letters and digits.
        Random randGen = new Random();
        final char[] numbersAndLetters =("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789" + "abcdefghijklmnopqrstuvwxyz").toCharArray();
        if (num <= 0) {
    		return null;
    	} else {
    		StringBuffer sb = new StringBuffer();
    		for (int i = 0; i < num ; i++) {
    			sb.append(numbersAndLetters[randGen.nextInt(numbersAndLetters.length)]);
    		}
    		return sb.toString();
        }
       
    }

}
