/*
 * Describes one seat parsed from a seats list, with a setter for every field so the parser can
 * fill it, keeping every value, numbers included, as text.
 */
package com.garmevan.network.bean;

/**
 * One seat of CinemaSeatsMo's seats text, parsed with fastjson.
 */
public class SeatBean {
    private String sectionId;
    /**
     * Kept as received text; no code here reads or checks it.
     */
    private String seatNo;
    /**
     * Grid position, numeric.
     */
    private String rowNo;
    /**
     * Numeric like rowNo but stored as text, so it must be parsed before it can place a seat in a
     * grid.
     */
    private String columnNo;
    /**
     * Labels shown as 排/座.
     */
    private String rowId;
    /**
     * Display label only; it is not used to place the seat.
     */
    private String columnId;
    /**
     * CAN_SELL, FORBID, LOVE_LEFT, LOVE_RIGHT, EMPTY, or sold.
     */
    private String status;
    /**
     * Both prices are text; parse them before doing any sums.
     */
    private String price;
    private String settleprice;

    /**
     * A public no-argument constructor lets the parser create the object before it calls the
     * setters.
     */
    public SeatBean() {
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public String getRowNo() {
        return rowNo;
    }

    public void setRowNo(String rowNo) {
        this.rowNo = rowNo;
    }

    public String getColumnNo() {
        return columnNo;
    }

    public void setColumnNo(String columnNo) {
        this.columnNo = columnNo;
    }

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSettleprice() {
        return settleprice;
    }

    public void setSettleprice(String settleprice) {
        this.settleprice = settleprice;
    }
}
