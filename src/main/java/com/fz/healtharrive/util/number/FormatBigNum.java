package com.fz.healtharrive.util.number;

import com.fz.healtharrive.update.StringUtils;

import java.math.BigDecimal;

public class FormatBigNum {
    /**
     * 处理数字由万到亿等的转化
     */
    public static String formatBigNum(String s){
        // Non-numeric input gives "0". Values under 10000 are returned as is; larger ones get one
        // decimal and a 万 or 亿 unit.
        StringBuffer sb = new StringBuffer();
        if (!StringUtils.isNumeric(s)) {
            return "0";
        }
        BigDecimal thousand=new BigDecimal("1000");
        BigDecimal tenThousand=new BigDecimal("10000");
        BigDecimal hundredMillion=new BigDecimal("100000000");
        String price = "";
        String cu = "";
        BigDecimal priceBig = new BigDecimal(s);
        if(priceBig.compareTo(tenThousand)==-1) {
            sb.append(priceBig.toString());
        }else if((priceBig.compareTo(tenThousand)==0 && priceBig.compareTo(tenThousand)==1) || priceBig.compareTo(hundredMillion)==-1){
            // Dividing by a power of ten always ends, so divide() needs no rounding mode. For
            // example, 123456 gives "12.3456".
            price =priceBig.divide(tenThousand).toString();
            cu = "万";
        } else if (priceBig.compareTo(hundredMillion)==0 || priceBig.compareTo(hundredMillion)==1){
            // For example, 250000000 gives "2.5", shown as "2.5亿".
            price =priceBig.divide(hundredMillion).toString();
            cu = "亿";
        }
        if(!"".equals(price)){
            int index = price.indexOf(".");
            if(index==-1){
                sb.append(price).append(cu);
            }else{
                // 保留一位小数，小数位为 0 时去掉
                int index1 = index+1;
                // Keeps exactly one digit after the point by cutting, not rounding: 12.39 becomes
                // "12.3".
                int index2 = index+2;
                if(!price.substring(index1,index2).equals("0")){
                    sb.append(price.substring(0, index2)).append(cu);
                }else{
                    // A zero first decimal drops the point as well: 100500 gives 10.05, shown as
                    // "10万".
                    sb.append(price.substring(0, index1-1)).append(cu);
                }
            }
        }
        if(sb.length()==0){
            return "0";
        }
        return sb.toString();
    }
}
