package com.teldelio.beast.feaure.lunar;

/**
 * 阳历日期
 */
class Solar {
    //阳历年
    public int solarYear;
    //阳历月
    public int solarMonth;
    //阳历日
    public int solarDay;
}
