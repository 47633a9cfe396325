// Stand-in for patternlockview 1.0's PatternLockView (not served here): a 3x3 grid of dots that
// takes a pattern drawn with the finger and reports it to its listeners; it draws the dots and the
// path (in the wrong-state colour after setViewMode(WRONG), nothing of the path in stealth mode).
// Layout attributes are not read. Only the members the app calls.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Dots jump straight between sizes here, where the library animates them, and drawing the path has
 * no animation either.
 */
public class PatternLockView extends View {

    /** View modes, as in PatternLockView.PatternViewMode. */
    public static final int CORRECT = 0;
    public static final int AUTO_DRAW = 1;
    public static final int WRONG = 2;

    private static final int DOT_COUNT = 3;
    private static final float HIT_FACTOR = 0.6f;

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final ArrayList<Dot> pattern = new ArrayList<>();
    private final boolean[][] drawLookup = new boolean[DOT_COUNT][DOT_COUNT];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private int viewMode = CORRECT;
    private boolean inStealthMode;
    private boolean tactileFeedbackEnabled = true;
    private boolean patternInProgress;
    private float inProgressX = -1;
    private float inProgressY = -1;

    private int normalStateColor = Color.WHITE;
    private int correctStateColor = Color.WHITE;
    private int wrongStateColor = Color.parseColor("#F4511E");
    private final float dotNormalSize;
    private final float dotSelectedSize;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotNormalSize = 10 * density;
        dotSelectedSize = 24 * density;
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeWidth(3 * density);
        setClickable(true);
    }

    /**
     * Always 3 here; the library takes the dot count from its dotCount attribute, which defaults
     * to 3.
     */
    public int getDotCount() {
        return DOT_COUNT;
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    /** CORRECT, AUTO_DRAW or WRONG; WRONG draws the pattern in the wrong-state colour. */
    public void setViewMode(int patternViewMode) {
        // AUTO_DRAW is drawn just like CORRECT here, because onDraw only tests for WRONG; the
        // library animates the pattern in that mode.
        viewMode = patternViewMode;
        invalidate();
    }

    public void setPattern(int patternViewMode, List<Dot> newPattern) {
        pattern.clear();
        clearDrawLookup();
        for (Dot dot : newPattern) {
            pattern.add(dot);
            drawLookup[dot.getRow()][dot.getColumn()] = true;
        }
        setViewMode(patternViewMode);
    }

    public void clearPattern() {
        resetPattern();
    }

    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    private void resetPattern() {
        pattern.clear();
        clearDrawLookup();
        viewMode = CORRECT;
        invalidate();
    }

    private void clearDrawLookup() {
        for (boolean[] row : drawLookup) {
            java.util.Arrays.fill(row, false);
        }
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                resetPattern();
                Dot hit = detectAndAddHit(event.getX(), event.getY());
                if (hit != null) {
                    patternInProgress = true;
                    for (PatternLockViewListener l : new ArrayList<>(listeners)) l.onStarted();
                    notifyProgress();
                } else {
                    patternInProgress = false;
                    for (PatternLockViewListener l : new ArrayList<>(listeners)) l.onCleared();
                }
                inProgressX = event.getX();
                inProgressY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    handleMove(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                handleMove(event.getX(), event.getY());
                inProgressX = event.getX();
                inProgressY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!pattern.isEmpty()) {
                    patternInProgress = false;
                    List<Dot> done = new ArrayList<>(pattern);
                    for (PatternLockViewListener l : new ArrayList<>(listeners)) l.onComplete(done);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (patternInProgress) {
                    patternInProgress = false;
                    resetPattern();
                    for (PatternLockViewListener l : new ArrayList<>(listeners)) l.onCleared();
                }
                return true;
            default:
                return false;
        }
    }

    private void handleMove(float x, float y) {
        int before = pattern.size();
        Dot hit = detectAndAddHit(x, y);
        if (hit != null && !patternInProgress) {
            patternInProgress = true;
            for (PatternLockViewListener l : new ArrayList<>(listeners)) l.onStarted();
        }
        if (pattern.size() != before) {
            notifyProgress();
        }
    }

    private void notifyProgress() {
        List<Dot> progress = new ArrayList<>(pattern);
        for (PatternLockViewListener l : new ArrayList<>(listeners)) l.onProgress(progress);
    }

    /** Adds the dot under (x, y), with any dot it jumps over on a straight line, as the library does. */
    private Dot detectAndAddHit(float x, float y) {
        Dot dot = checkForNewHit(x, y);
        if (dot == null) {
            return null;
        }
        if (!pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            int dRow = dot.getRow() - last.getRow();
            int dColumn = dot.getColumn() - last.getColumn();
            int fillInRow = last.getRow();
            int fillInColumn = last.getColumn();
            if (Math.abs(dRow) == 2 && Math.abs(dColumn) != 1) {
                fillInRow = last.getRow() + (dRow > 0 ? 1 : -1);
            }
            if (Math.abs(dColumn) == 2 && Math.abs(dRow) != 1) {
                fillInColumn = last.getColumn() + (dColumn > 0 ? 1 : -1);
            }
            if ((fillInRow != last.getRow() || fillInColumn != last.getColumn())
                    && !drawLookup[fillInRow][fillInColumn]) {
                addCellToPattern(Dot.of(fillInRow, fillInColumn));
            }
        }
        addCellToPattern(dot);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
        return dot;
    }

    private void addCellToPattern(Dot dot) {
        drawLookup[dot.getRow()][dot.getColumn()] = true;
        pattern.add(dot);
    }

    private Dot checkForNewHit(float x, float y) {
        int row = getRowHit(y);
        int column = getColumnHit(x);
        if (row < 0 || column < 0 || drawLookup[row][column]) {
            return null;
        }
        return Dot.of(row, column);
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DOT_COUNT;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) DOT_COUNT;
    }

    private int getRowHit(float y) {
        float height = cellHeight();
        float hitSize = height * HIT_FACTOR;
        float offset = getPaddingTop() + (height - hitSize) / 2f;
        for (int i = 0; i < DOT_COUNT; i++) {
            float hitTop = offset + height * i;
            if (y >= hitTop && y <= hitTop + hitSize) {
                return i;
            }
        }
        return -1;
    }

    private int getColumnHit(float x) {
        float width = cellWidth();
        float hitSize = width * HIT_FACTOR;
        float offset = getPaddingLeft() + (width - hitSize) / 2f;
        for (int i = 0; i < DOT_COUNT; i++) {
            float hitLeft = offset + width * i;
            if (x >= hitLeft && x <= hitLeft + hitSize) {
                return i;
            }
        }
        return -1;
    }

    private float centerXForColumn(int column) {
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2f;
    }

    private float centerYForRow(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2f;
    }

    // ------------------------------------------------------------------ drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int stateColor = viewMode == WRONG ? wrongStateColor : correctStateColor;
        boolean showPath = !inStealthMode || viewMode == WRONG;
        if (showPath && !pattern.isEmpty()) {
            pathPaint.setColor(stateColor);
            path.rewind();
            for (int i = 0; i < pattern.size(); i++) {
                Dot dot = pattern.get(i);
                float cx = centerXForColumn(dot.getColumn());
                float cy = centerYForRow(dot.getRow());
                if (i == 0) {
                    path.moveTo(cx, cy);
                } else {
                    path.lineTo(cx, cy);
                }
            }
            if (patternInProgress) {
                path.lineTo(inProgressX, inProgressY);
            }
            canvas.drawPath(path, pathPaint);
        }
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                boolean selected = drawLookup[row][column] && showPath;
                dotPaint.setColor(selected ? stateColor : normalStateColor);
                float size = selected ? dotSelectedSize : dotNormalSize;
                canvas.drawCircle(centerXForColumn(column), centerYForRow(row), size / 2f, dotPaint);
            }
        }
    }

    /** A dot of the grid, by row and column. */
    public static class Dot {
        private static final Dot[][] DOTS = new Dot[DOT_COUNT][DOT_COUNT];

        static {
            for (int i = 0; i < DOT_COUNT; i++) {
                for (int j = 0; j < DOT_COUNT; j++) {
                    DOTS[i][j] = new Dot(i, j);
                }
            }
        }

        private final int row;
        private final int column;

        private Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static synchronized Dot of(int row, int column) {
            if (row < 0 || row >= DOT_COUNT || column < 0 || column >= DOT_COUNT) {
                throw new IllegalArgumentException("row and column must be in range 0-" + (DOT_COUNT - 1));
            }
            return DOTS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }
}
