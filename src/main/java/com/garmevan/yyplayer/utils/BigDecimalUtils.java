/*
 * Adds, multiplies and rounds BigDecimal values into display strings; add and multiply both round
 * their result half-up to two decimals through the shared three-argument rounding method. Any
 * exception, such as a null operand, makes a method return an empty string.
 */
package com.garmevan.yyplayer.utils;

import java.math.BigDecimal;

public class BigDecimalUtils {

    public static String bigDecimalAdd(BigDecimal augend, BigDecimal addend) {
        try{
            BigDecimal  bigDecimal = augend.add(addend);
            return bigDecimalRoundHalfUp2(bigDecimal);
        }catch (Exception e){
            return "";
        }
    }

    public static String bigDecimalMultiply(BigDecimal multiplicand, BigDecimal multiplier) {
        try{
            BigDecimal  bigDecimal = multiplicand.multiply(multiplier);
            return bigDecimalRoundHalfUp2(bigDecimal);
        }catch (Exception e){
            return "";
        }
    }


    //四舍五入 取整
    public static String bigDecimalRoundHalfUp(BigDecimal value) {
        return  bigDecimalRoundHalfUp(  value, 0,BigDecimal.ROUND_HALF_UP);
    }

    //四舍五入 保留2位小数
    public static String bigDecimalRoundHalfUp2(BigDecimal value) {
        return  bigDecimalRoundHalfUp(  value, 2,BigDecimal.ROUND_HALF_UP);
    }


    public static String bigDecimalRoundHalfUp(BigDecimal value ,int scale,int roundingMode) {
        try{
            // Example: 2.345 at scale 2 half-up gives "2.35", and 2.5 at scale 0 gives "3".
            return value.setScale(scale, roundingMode).toString();
        }catch (Exception e){
            return "";
        }
    }
}
