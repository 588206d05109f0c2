package com.fz.healtharrive.weight;

/**
 * 按银行卡号前 6 位（BIN）认出发卡行和卡种，结果为 "银行·卡种"，认不出为 null。
 * 表里只有常见银行的常见卡段，不全。
 */
public class BankInfoView {
    private static final String[][] BANK_BIN = {
            {"622202", "中国工商银行·借记卡"},
            {"621226", "中国工商银行·借记卡"},
            {"622848", "中国农业银行·借记卡"},
            {"621700", "中国建设银行·借记卡"},
            {"436742", "中国建设银行·借记卡"},
            {"436728", "中国建设银行·信用卡"},
            {"621661", "中国银行·借记卡"},
            {"622260", "交通银行·借记卡"},
            {"622588", "招商银行·借记卡"},
            {"621483", "招商银行·借记卡"},
            {"622575", "招商银行·信用卡"},
            {"621799", "中国邮政储蓄银行·借记卡"},
            {"622188", "中国邮政储蓄银行·借记卡"},
    };

    /**
     * "6222021234567890123" gives "中国工商银行·借记卡". A number shorter than 6 digits or with an
     * unknown prefix gives null.
     */
    public static String getNameOfBank(String cardNo) {
        for (String[] bin : BANK_BIN) {
            if (cardNo.startsWith(bin[0])) {
                return bin[1];
            }
        }
        return null;
    }
}
