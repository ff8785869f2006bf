package com.garmevan.seatview;

import android.graphics.Point;

/**
 * 一个座位
 */
public class SeatData {

    /**
     * 0 可选 1 已售/不可售 3 禁用
     */
    public int state;

    /**
     * 在座位图中的位置：x 为排号，y 为列号（从 1 开始）
     */
    public Point point;

    /**
     * 显示用的排名、列名
     */
    public String seatRow;
    public String seatCol;

    /**
     * 区域序号 0..3，决定座位颜色
     */
    public int sectionId = 0;

    /**
     * 0 普通 1 情侣座左 2 情侣座右 9 过道（无座）
     */
    public int type;

    /**
     * 附加信息（价格）
     */
    public String extra;

    @Override
    public String toString() {
        return "SeatData{" + seatRow + "排" + seatCol + "座, point=" + (point == null ? null : point.x + "-" + point.y)
                + ", state=" + state + ", type=" + type + ", sectionId=" + sectionId + ", extra=" + extra + "}";
    }
}
