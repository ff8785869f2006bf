/*
 * Draws a cinema seat map and turns taps into seat choices. setSeatData sets the grid size from
 * the largest row and column. onMeasure and cellSize fit square cells to it. seatRect places every
 * seat, and both onDraw and onTouchEvent use it, so drawing and hit testing always agree. A tap
 * goes through onSeatClick, which enforces the sold, lover-pair and MAX_COUNT rules and reports to
 * the listener. leavesSingleSeat is called separately, at confirm time, to check the gaps left by
 * the current choice.
 */
package com.garmevan.seatview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 选座图：按排、列画出座位（可选、已售、禁用、已选，可选座位按区域着色，过道不画），
 * 点击选择或取消座位；情侣座两个座位一起选；最多选 MAX_COUNT 个；确认选座时不能留下单个空座。
 */
public class SeatView extends View {

    /**
     * onSeatClick rejects any tap that would push the selection past this count, and a lover pair
     * counts as two.
     */
    public static final int MAX_COUNT = 4; //最多选择座位数

    private static final int COLOR_SELECTED = Color.parseColor("#F92566");
    private static final int COLOR_SOLD = Color.parseColor("#C8C8CE");
    private static final int COLOR_FORBID = Color.parseColor("#82818B");
    private static final int COLOR_TEXT = Color.parseColor("#050217");
    //区域颜色
    private static final int[] SECTION_COLORS = {
            Color.parseColor("#44D7B6"), Color.parseColor("#4A90E2"),
            Color.parseColor("#F5A623"), Color.parseColor("#9B59B6")};

    /**
     * A single Paint is shared by all drawing, so each draw step sets its own style and colour
     * first.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Largest cell edge, 36dp; cells only shrink below it to fit the view.
     */
    private final float maxCell;
    /**
     * Space above the grid, 64dp, that holds the screen bar and the legend.
     */
    private final float header;

    private List<SeatData> seats = new ArrayList<>();
    /**
     * Replaced with a new list on every change rather than edited in place, and always emptied by
     * setSeatData.
     */
    private List<SeatData> selected = new ArrayList<>();
    /**
     * Grid size, equal to the largest row (point.x) and column (point.y) among the seats; 0 when
     * there are none.
     */
    private int rows;
    private int cols;
    /**
     * Any value other than 1 makes onSeatClick ignore taps, so the map is display only.
     */
    private int seatState; // 1 可选座，其他只展示
    private OnChooseSeatListener listener;

    public SeatView(Context context) {
        this(context, null);
    }

    public SeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        maxCell = 36 * density;
        header = 64 * density;
    }

    public void setOnChooseSeatListener(OnChooseSeatListener listener) {
        this.listener = listener;
    }

    public void setSeatState(int seatState) {
        this.seatState = seatState;
    }

    /**
     * 设置座位数据，清空已选座位
     */
    public void setSeatData(List<SeatData> seatList) {
        // A null list becomes empty, so rows and cols stay 0 and nothing is drawn.
        seats = seatList == null ? new ArrayList<>() : seatList;
        selected = new ArrayList<>();
        rows = 0;
        cols = 0;
        for (SeatData seat : seats) {
            // Rows and columns count from 1, so the largest point value is also the count.
            rows = Math.max(rows, seat.point.x);
            cols = Math.max(cols, seat.point.y);
        }
        // The grid size changes the measured height, so a new layout is requested as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Cell size here depends on width alone, e.g. 300px width and 15 columns give min(36dp,
        // 20px).
        float cell = cols == 0 ? maxCell : Math.min(maxCell, width / (float) cols);
        // Height is the header, then one cell per row, then an 8dp bottom margin; resolveSize then
        // applies the parent's limit.
        setMeasuredDimension(width, resolveSize((int) (header + rows * cell + 8 * density), heightMeasureSpec));
    }

    private float cellSize() {
        if (cols == 0 || rows == 0) {
            return 0;
        }
        // The cell must fit both the width and the height left below the header, and it never
        // exceeds maxCell. It returns 0 when there are no rows or columns, so no division by zero
        // can happen.
        return Math.min(maxCell, Math.min(getWidth() / (float) cols, (getHeight() - header) / rows));
    }

    /**
     * 座位在视图中的位置，绘制和点击都用它
     */
    public RectF seatRect(Point point) {
        float cell = cellSize();
        // A tenth of the cell on each side leaves a gap between neighbouring seats.
        float gap = cell / 10;
        // The grid is centred horizontally. For example, width 400, cell 36 and 10 columns give a
        // margin of (400-360)/2 = 20, so column 3 starts at 20 + 2*36 = 92 and its rect runs from
        // 95.6 to 124.4.
        float left = (getWidth() - cell * cols) / 2 + (point.y - 1) * cell;
        // Row 1 sits directly under the header.
        float top = header + (point.x - 1) * cell;
        return new RectF(left + gap, top + gap, left + cell - gap, top + cell - gap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        //银幕
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(COLOR_SOLD);
        // The screen bar spans the middle 60% of the width.
        canvas.drawRoundRect(new RectF(w * 0.2F, 4 * density, w * 0.8F, 10 * density), 3 * density, 3 * density, paint);
        paint.setColor(COLOR_TEXT);
        paint.setTextSize(11 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("银幕", w / 2, 24 * density, paint);
        //图例
        String[] names = {"可选", "已选", "已售", "不可选"};
        for (int i = 0; i < names.length; i++) {
            // Each of the four legend entries is centred in its own quarter of the width.
            float x = w * (i + 0.5F) / names.length;
            RectF r = new RectF(x - 26 * density, 34 * density, x - 14 * density, 46 * density);
            // Maps each label to its drawSeat state: 可选 to 0, 已选 to 2, 已售 to 1 and 不可选 to 3.
            drawSeat(canvas, r, i == 0 ? 0 : i == 1 ? 2 : i == 2 ? 1 : 3, SECTION_COLORS[0]);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(COLOR_TEXT);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(names[i], x - 10 * density, 45 * density, paint);
        }
        for (SeatData seat : seats) {
            // Aisles, type 9, are neither drawn nor tappable.
            if (seat.type == 9) {
                continue;
            }
            RectF r = seatRect(seat.point);
            //情侣座两半连在一起
            if (seat.type == 1) {
                // Stretching the left half right, and the right half left, by one gap makes the
                // two halves of a lover seat meet.
                r.right += cellSize() / 10;
            } else if (seat.type == 2) {
                r.left -= cellSize() / 10;
            }
            // A selected seat is drawn as state 2 whatever its own state is. abs and %4 keep any
            // sectionId inside the four colours, e.g. -5 gives index 1.
            drawSeat(canvas, r, selected.contains(seat) ? 2 : seat.state, SECTION_COLORS[Math.abs(seat.sectionId) % 4]);
        }
    }

    // state: 0 可选 1 已售 2 已选 3 禁用
    private void drawSeat(Canvas canvas, RectF r, int state, int sectionColor) {
        // Corner radius is a fifth of the seat width.
        float radius = r.width() / 5;
        paint.setStyle(Paint.Style.FILL);
        // Sold and disabled seats share the grey fill; only the outline and cross set disabled
        // seats apart.
        paint.setColor(state == 2 ? COLOR_SELECTED : state == 0 ? Color.WHITE : COLOR_SOLD);
        canvas.drawRoundRect(r, radius, radius, paint);
        // Available seats get an outline in their section colour, and disabled seats a dark
        // outline.
        if (state == 0 || state == 3) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1.5F * density);
            paint.setColor(state == 0 ? sectionColor : COLOR_FORBID);
            canvas.drawRoundRect(r, radius, radius, paint);
        }
        if (state == 3) {
            // The cross reuses the stroke paint set above, so it shares the dark outline colour.
            canvas.drawLine(r.left, r.top, r.right, r.bottom, paint);
            canvas.drawLine(r.left, r.bottom, r.right, r.top, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claiming ACTION_DOWN is what makes the view receive the later ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (SeatData seat : seats) {
                // Only the first seat whose rect holds the lift point is handled; a tap in a gap
                // selects nothing.
                if (seat.type != 9 && seatRect(seat.point).contains(event.getX(), event.getY())) {
                    // Calling performClick keeps accessibility click handling in step with touch
                    // selection.
                    performClick();
                    onSeatClick(seat);
                    break;
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void onSeatClick(SeatData seat) {
        // Taps on disabled seats, taps on a display-only map, or taps with no listener set are
        // ignored silently.
        if (seatState != 1 || seat.state == 3 || listener == null) {
            return;
        }
        SeatData partner = partner(seat);
        // Any state other than 0, on the seat or on its lover partner, is reported as sold, so a
        // pair is only ever chosen whole.
        if (seat.state != 0 || partner != null && partner.state != 0) {
            listener.onSelectedSeatSold();
            return;
        }
        List<SeatData> group = new ArrayList<>();
        group.add(seat);
        if (partner != null) {
            group.add(partner);
        }
        // Changes are made on a copy, so a rejected pick leaves the current selection untouched.
        List<SeatData> chosen = new ArrayList<>(selected);
        if (selected.contains(seat)) {
            // Tapping a chosen seat removes it and its partner together.
            chosen.removeAll(group);
        } else {
            // For example, with 3 seats chosen, a lover pair makes 5 > 4 and is rejected through
            // the lover callback; a single seat would be accepted, since 4 is not over 4.
            if (chosen.size() + group.size() > MAX_COUNT) {
                if (partner != null) {
                    listener.onPickLoverSeatOverMaxCount(MAX_COUNT);
                } else {
                    listener.onSelectedSeatOverMaxCount(MAX_COUNT);
                }
                return;
            }
            chosen.addAll(group);
        }
        selected = chosen;
        invalidate();
        // The listener gets a copy, so changing it cannot alter the view's own selection.
        listener.onSelectedSeatChanged(new ArrayList<>(selected));
    }

    /**
     * 确认选座时判断全部已选座位：旁边的空座另一侧若是已选、已售、过道或边缘，就成了单个空座，通知 listener
     */
    public boolean leavesSingleSeat() {
        // For each chosen seat and each side d, if the neighbour is free but the seat two steps
        // away is not, a lone gap is left. For example, chosen seat 4, free seat 5 and sold seat 6
        // give true. A missing seat, such as one past the edge, also counts as not free.
        for (SeatData seat : selected) {
            for (int d = -1; d <= 1; d += 2) {
                if (isFree(find(seat.point.x, seat.point.y + d), selected)
                        && !isFree(find(seat.point.x, seat.point.y + 2 * d), selected)) {
                    listener.onSelectSeatNotMatchRegular();
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isFree(SeatData seat, List<SeatData> chosen) {
        // A seat counts as free only if it exists, is not an aisle, is available and is not
        // chosen.
        return seat != null && seat.type != 9 && seat.state == 0 && !chosen.contains(seat);
    }

    //情侣座的另一半
    private SeatData partner(SeatData seat) {
        if (seat.type == 1 || seat.type == 2) {
            // A left half (type 1) looks one column right, and a right half (type 2) one column
            // left.
            SeatData other = find(seat.point.x, seat.point.y + (seat.type == 1 ? 1 : -1));
            // 3 - type gives the matching half, so a left half pairs only with a right half and a
            // right half only with a left half.
            if (other != null && other.type == 3 - seat.type) {
                return other;
            }
        }
        return null;
    }

    private SeatData find(int row, int col) {
        for (SeatData seat : seats) {
            // A linear search over all seats; the first seat at the position wins.
            if (seat.point.x == row && seat.point.y == col) {
                return seat;
            }
        }
        return null;
    }
}
