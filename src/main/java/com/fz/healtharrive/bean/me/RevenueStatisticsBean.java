/*
 * Serializable holder of five revenue figures, all kept as strings.
 */
package com.fz.healtharrive.bean.me;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates accessors that keep the underscores, such as getToday_revenue.
 */
@Data
public class RevenueStatisticsBean implements Serializable {

    private String cumulative;
    private String today_revenue;
    private String withdrawable;
    private String expect_revenue;
    private String cash_out;
}
