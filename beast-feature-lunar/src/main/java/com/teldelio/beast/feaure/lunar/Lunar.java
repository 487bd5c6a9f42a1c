package com.teldelio.beast.feaure.lunar;

/**
 * 农历日期
 */
class Lunar {
    //阴历闰月
    public boolean isleap;
    //阴历年
    public int lunarYear;
    //阴历月
    public int lunarMonth;
    //阴历日
    public int lunarDay;
}
