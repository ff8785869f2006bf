package com.garmevan.seatview;

import java.util.List;

/**
 * 选座回调
 */
public interface OnChooseSeatListener {

    /**
     * 情侣座两个座位一起选时超出最多可选数量
     */
    void onPickLoverSeatOverMaxCount(int maxCount);

    /**
     * 超出最多可选数量
     */
    void onSelectedSeatOverMaxCount(int maxCount);

    /**
     * 选座后会留下单个空座
     */
    void onSelectSeatNotMatchRegular();

    /**
     * 每次选择变化后回传当前全部已选座位（可能为空）
     */
    void onSelectedSeatChanged(List<SeatData> seatList);

    /**
     * 点击了已售座位
     */
    void onSelectedSeatSold();
}
