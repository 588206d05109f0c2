/*
 * Turns a numeric string into a short display form. Values below ten thousand pass through
 * unchanged. Larger values are divided by ten thousand (万) or a hundred million (亿) and cut to at
 * most one decimal place. Non-numeric input yields "0".
 */
package com.fz.healtharrive.util.number;

import com.fz.healtharrive.update.StringUtils;

import java.math.BigDecimal;

public class FormatBigNum {
    /**
     * 处理数字由万到亿等的转化
     */
    public static String formatBigNum(String s){
        StringBuffer sb = new StringBuffer();
        if (!StringUtils.isNumeric(s)) {
            return "0";
        }
        BigDecimal thousand=new BigDecimal("1000");
        BigDecimal tenThousand=new BigDecimal("10000");
        BigDecimal hundredMillion=new BigDecimal("100000000");
        String scaled = "";
        String unit = "";
        BigDecimal number = new BigDecimal(s);
        // Below 10000 the exact digits are kept, so "9999" stays "9999".
        if(number.compareTo(tenThousand)==-1) {
            sb.append(number.toString());
        }else if((number.compareTo(tenThousand)==0 && number.compareTo(tenThousand)==1) || number.compareTo(hundredMillion)==-1){
            scaled =number.divide(tenThousand).toString();
            unit = "万";
        } else if (number.compareTo(hundredMillion)==0 || number.compareTo(hundredMillion)==1){
            scaled =number.divide(hundredMillion).toString();
            unit = "亿";
        }
        if(!"".equals(scaled)){
            int index = scaled.indexOf(".");
            if(index==-1){
                sb.append(scaled).append(unit);
            }else{
                // 保留一位小数，小数位为 0 时去掉
                int index1 = index+1;
                int index2 = index+2;
                // Digits past the first decimal are dropped, not rounded, so "12.3456" becomes
                // "12.3万". When that first decimal is 0, as in "10.05", the whole fraction is cut
                // at the point and the result is "10万".
                if(!scaled.substring(index1,index2).equals("0")){
                    sb.append(scaled.substring(0, index2)).append(unit);
                }else{
                    sb.append(scaled.substring(0, index1-1)).append(unit);
                }
            }
        }
        // Falls back to "0" if no branch appended anything.
        if(sb.length()==0){
            return "0";
        }
        return sb.toString();
    }
}
