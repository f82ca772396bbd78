/*
 * Custom Android view that draws a ring of timer slots, each an arc in the colour of its mode, and
 * lets the user select a slot and resize it by touch. Slot times map to touch degrees at 0.25
 * degree per unit, so 1440 units make one full turn, with 0 at the top of the centre and angles
 * growing clockwise. onSizeChanged fixes the ring rectangle, the centre and the text sizes, and it
 * must run before any drawing or touch handling. onDraw then paints the slots and, for the slot
 * held in oprCustomizeTimer, its start and end handles, recording where they sit for later hit
 * tests. onTouchEvent turns double taps into selection, editing or add requests for
 * OnEditListener, and handle drags into setStartTime or setEndTime, which trim or drop the
 * neighbouring slots that the moved slot now overlaps.
 */
package com.example.jiebao.common.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.example.jiebao.R;
import com.galraro.model.WavePumpTimer;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名称：WavePumbTimerCircleView
 * 类描述：波泵定时器自定义时间段设置View（）
 */
public class WavePumbTimerCircleView extends View {
    /**
     * Static, so every instance shares it: the delay in ms after a down before a posted runnable
     * resets the tap counters, which means two downs count as a double tap only when they come
     * within 400 ms of each other.
     */
    private static int timeout = 400;
    /**
     * Gap in pixels between the tick zone and the progress ring; together with longDegree and half
     * the progress width it makes the ring inset that onSizeChanged computes.
     */
    private final int DEGREE_PROGRESS_DISTANCE = dipToPx(8);
    //圆直径
    private int diameter = 500;
    //渐变颜色
    private int[] colors = {0xff00ff00, 0xffffff00, 0xffff0000, 0xffff0000};
    //起始角度和扫过角度
    private float startAngle = 135;
    /**
     * Sweep of the background track, drawn from startAngle; initConfig overwrites it from the
     * sweep_angle attribute, and setMaxValues divides it by maxValues to get k.
     */
    private float sweepAngle = 270;
    //当前进度所在角度
    private float currentAngle = 0, lastAngle;
    //最大进度
    private float maxValues = 60, currentValues = 0;
    //圆环宽度
    private float bgArcWidth = dipToPx(10);
    private float progressWidth = dipToPx(10);
    private float textSize = dipToPx(60);
    private float hintSize = dipToPx(10);
    private float curSpeedSize = dipToPx(13);
    /**
     * Degrees per value unit, sweepAngle / maxValues; with 270 and 60 it is 4.5, so a value of 10
     * animates to 45 degrees.
     */
    private float k;
    //动画时长
    private int aniSpeed = 200;
    private float longDegree = dipToPx(8);
    private float shortDegree = dipToPx(5);
    private int longDegreeColor = 0xffc5c5c5;
    private int shortDegreeColor = 0xffc5c5c5;
    private int hintColor = 0xff676767;
    private int bgArcColor = 0xff111111;
    //画刻度 刻度画笔
    private Paint degreePaint, degreeTextPaint;
    //圆环画笔
    private Paint allArcPaint;
    //画圆弧
    private Paint progressPaint;
    //外圆弧的矩形
    private RectF bgRect;
    //画当前得数值
    private Paint vTextPaint, hintPaint, curSpeedPaint;
    //是否显示当前速度
    private boolean isShowCurrentSpeed = true;
    //是否自动调整文字大小
    private boolean isAutoTextSize = true;
    //画 进度小圆点 画笔（bitmap）
    private Bitmap progressMark;
    //渐变
    private SweepGradient sweepGradient;
    private Matrix rotateMatrix;
    private float centerX;
    private float centerY;
    /**
     * Last touch position in touch degrees, or -1 when nothing has been touched yet; getOprTimer
     * and every isContain variant treat -1 as matching no slot, and onTouchEvent uses it to choose
     * between its first-touch and later-touch branches.
     */
    private double mTouchAngle = -1;
    private int mWidth;
    private int mHeight;
    /**
     * Downs counted toward a double tap when no touch angle is recorded yet or when a tap hits no
     * slot; the posted reset sets it back to 0.
     */
    private int clickCount = 0;
    /**
     * Taps counted toward a double tap on one slot, matched by start and end time through
     * lastOprCustomizeTimer.
     */
    private int clickCount2 = 0;
    /**
     * Time of the latest down that started tracking; drag moves within 100 ms of it are ignored.
     */
    long lastDownTime;
    /**
     * Slot hit by the previous tap in the later-touch branch, compared by start and end time to
     * detect a second tap on it; cleared by the reset runnable or when a different slot is tapped.
     */
    WavePumpTimer lastOprCustomizeTimer;
    private List<WavePumpTimer> customizeTimerList = new ArrayList<>();
    /**
     * True when a drag moves the start of the selected slot, false when it moves the end; chosen
     * again on each down that finds a selected slot.
     */
    boolean isStart = true;
    /**
     * Selected slot whose handles are drawn and dragged; setStartTime and setEndTime call methods
     * on it directly, so it has to be set before either is called.
     */
    volatile WavePumpTimer oprCustomizeTimer;
    /**
     * Created on the thread that builds the view, so the reset runnables run on that thread's
     * looper; removeCallbacksAndMessages(null) drops every pending reset of either counter at
     * once.
     */
    private Handler handler = new Handler();
    private ValueAnimator progressAnimator;
    //是否开启拖动
    private boolean seekEnable;
    private OnSeekArcChangeListener listener;

    /**
     * Receives true each time a double tap switches the view into editing; the shown code never
     * passes false.
     */
    public interface EditableListener {
        void onChange(boolean editable);
    }

    /**
     * onFirstAdd gets a slot created on an empty list, onAdd and onAdd2 fire when a double tap
     * lands outside every slot, onEdit follows a slot change, a selection or a lifted finger, and
     * onInitOk fires after each size change.
     */
    public interface OnEditListener {

        void onFirstAdd(WavePumpTimer customizeTimer);

        void onAdd();

        void onAdd2(double touchAngle);

        void onEdit(WavePumpTimer customizeTimer);

        void onSelectMode();

        void onInitOk();
    }

    /**
     * Both setters store the angle unchanged and do not redraw; passing -1 sends the next down
     * through the first-touch branch.
     */
    public void setTouchAngle(double mTouchAngle) {
        this.mTouchAngle = mTouchAngle;
    }

    public void setmTouchAngle(double mTouchAngle) {
        this.mTouchAngle = mTouchAngle;
    }

    /**
     * Manual mode draws the whole ring in the colour of the manual mode (0 classic, 1 sine,
     * 2 random, 3 constant speed) or of feeding; otherwise each timer slot in its mode's colour.
     */
    private boolean manually;
    private boolean feedSwitch;
    private int manuallyMode;

    public void setManually(boolean manually) {
        this.manually = manually;
        invalidate();
    }

    public void setFeedSwitch(boolean feedSwitch) {
        this.feedSwitch = feedSwitch;
        invalidate();
    }

    public void setManuallyMode(int manuallyMode) {
        this.manuallyMode = manuallyMode;
        invalidate();
    }

    /**
     * Puts the timer in place of the one with the same start and end times.
     */
    public void replaceTimer(WavePumpTimer timer) {
        // Every slot with the same start and end as the given timer is replaced, so duplicates are
        // all swapped; with no match the list stays as it was, but the view still redraws.
        for (int i = 0; i < customizeTimerList.size(); i++) {
            if (customizeTimerList.get(i).getStartTime() == timer.getStartTime() && customizeTimerList.get(i).getEndTime() == timer.getEndTime()) {
                customizeTimerList.set(i, timer);
            }
        }
        invalidate();
    }

    /**
     * Timer modes: 0 outage, 1 classic, 2 sine, 3 random, 4 constant speed, 5 feeding.
     */
    private int modeColor(int mode) {
        // Index order follows the timer modes listed above; a mode outside 0 to 5 falls back to
        // the outage colour at index 0.
        int[] colorIds = {R.color.color_c5c5c5, R.color.color_1cbefa, R.color.color_ff9421, R.color.color_ff8787, R.color.color_42e459, R.color.color_ffcc00};
        return getResources().getColor(colorIds[mode >= 0 && mode < colorIds.length ? mode : 0]);
    }

    /**
     * Returns the live list, not a copy; setStartTime and setEndTime can later install a new list,
     * after which this reference no longer tracks the view.
     */
    public List<WavePumpTimer> getCustomizeTimerList() {
        return customizeTimerList;
    }

    /**
     * Keeps the given list itself, so later touches and edits change the caller's list in place;
     * nothing is redrawn here. An empty list resets the touch angle to -1, so the next double tap
     * creates a first slot.
     */
    public void setCustomizeTimerList(List<WavePumpTimer> customizeTimerList) {
        this.customizeTimerList = customizeTimerList;
        if (customizeTimerList.isEmpty()) {
            mTouchAngle = -1;
        }
    }

    public void setOnEditListener(OnEditListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    private OnEditListener onEditListener;
    private boolean editable;
    private EditableListener editableListener;

    /**
     * Only stores the flag: unlike the double-tap paths that also set it, this calls no listener
     * and does not redraw.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setEditableListener(EditableListener editableListener) {
        this.editableListener = editableListener;
    }

    /**
     * Every constructor reads the attributes before building the paints, because initView colours
     * and sizes the paints from the values that initConfig stores.
     */
    public WavePumbTimerCircleView(Context context) {
        super(context, null);
        initConfig(context, null);
        initView();
    }

    public WavePumbTimerCircleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initConfig(context, attrs);
        initView();
    }

    public WavePumbTimerCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initConfig(context, attrs);
        initView();
    }

    private void initConfig(Context context, AttributeSet attrs) {
        // Attributes come from the ColorArcProgressBar set; any attribute that is missing falls
        // back to the default written beside it, and the array is recycled only after the last
        // read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ColorArcProgressBar);

        int color1 = array.getColor(R.styleable.ColorArcProgressBar_front_color1, 0xff00ff00);
        // An unset second or third colour repeats the first, and the third colour is used twice to
        // fill the four gradient stops.
        int color2 = array.getColor(R.styleable.ColorArcProgressBar_front_color2, color1);
        int color3 = array.getColor(R.styleable.ColorArcProgressBar_front_color3, color1);
        bgArcColor = array.getColor(R.styleable.ColorArcProgressBar_bg_arc_color, 0xffe0ebed);
        longDegreeColor = array.getColor(R.styleable.ColorArcProgressBar_degree_color, 0xffc5c5c5);
        // Both tick colours read the same degree_color attribute.
        shortDegreeColor = array.getColor(R.styleable.ColorArcProgressBar_degree_color, 0xffc5c5c5);
        hintColor = array.getColor(R.styleable.ColorArcProgressBar_hint_color, 0xff676767);
        colors = new int[]{color1, color2, color3, color3};

        sweepAngle = array.getInteger(R.styleable.ColorArcProgressBar_sweep_angle, 270);
        bgArcWidth = array.getDimension(R.styleable.ColorArcProgressBar_bg_arc_width, dipToPx(10));
        progressWidth = array.getDimension(R.styleable.ColorArcProgressBar_front_width, dipToPx(10));
        seekEnable = array.getBoolean(R.styleable.ColorArcProgressBar_is_seek_enable, false);
        isNeedTitle = array.getBoolean(R.styleable.ColorArcProgressBar_is_need_title, false);
        isNeedContent = array.getBoolean(R.styleable.ColorArcProgressBar_is_need_content, false);
        isNeedUnit = array.getBoolean(R.styleable.ColorArcProgressBar_is_need_unit, false);
        isNeedDial = array.getBoolean(R.styleable.ColorArcProgressBar_is_need_dial, false);
        hintString = array.getString(R.styleable.ColorArcProgressBar_string_unit);
        titleString = array.getString(R.styleable.ColorArcProgressBar_string_title);
        currentValues = array.getFloat(R.styleable.ColorArcProgressBar_current_value, 0);
        maxValues = array.getFloat(R.styleable.ColorArcProgressBar_max_value, 60);

        // The three handle bitmaps are decoded once here; onDraw draws the start and end images
        // and offsets them by the size of progressMark.
        progressMark = BitmapFactory.decodeResource(context.getResources(), R.mipmap.switcher_b_btn);
        progressStart = BitmapFactory.decodeResource(context.getResources(), R.mipmap.switcher_begin_btn);
        progressEnd = BitmapFactory.decodeResource(context.getResources(), R.mipmap.switcher_end_btn);
        // setMaxValues must run first, because setCurrentValues scales by the k that it computes;
        // the paints do not exist yet, and neither call needs them.
        setMaxValues(maxValues);
        setCurrentValues(currentValues);
        array.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        mWidth = w;
        mHeight = h;
        Log.v("WavePumbTimerCircleView", "onSizeChanged: mWidth:" + mWidth + " mHeight:" + mHeight);
        // Ring inset m = gap + long tick + half the stroke, taken from both sides of the smaller
        // dimension. For a 600 by 600 view at density 2 with default widths, m = 16 + 16 + 10 = 42
        // and the diameter is 600 - 84 = 516.
        diameter = (int) ((Math.min(mWidth, mHeight) - (DEGREE_PROGRESS_DISTANCE + longDegree + progressWidth / 2) * 2));
        Log.v("WavePumbTimerCircleView", "onSizeChanged: diameter:" + diameter);
        // The ring rectangle sits at the top left, inset by m on both axes, so in a view that is
        // not square the ring stays against the left or top edge.
        bgRect = new RectF();
        bgRect.top = DEGREE_PROGRESS_DISTANCE + longDegree + progressWidth / 2;
        bgRect.left = DEGREE_PROGRESS_DISTANCE + longDegree + progressWidth / 2;
        bgRect.right = diameter + (DEGREE_PROGRESS_DISTANCE + longDegree + progressWidth / 2);
        bgRect.bottom = diameter + (DEGREE_PROGRESS_DISTANCE + longDegree + progressWidth / 2);
        Log.v("WavePumbTimerCircleView", "initView: " + diameter);
        // The centre is half of diameter + 2m, which is half the smaller side up to the integer
        // cut of the diameter: 300 in the example.
        centerX = (diameter + 2 * (DEGREE_PROGRESS_DISTANCE + longDegree + progressWidth / 2)) / 2;
        centerY = (diameter + 2 * (DEGREE_PROGRESS_DISTANCE + longDegree + progressWidth / 2)) / 2;
        sweepGradient = new SweepGradient(centerX, centerY, colors, null);
        // Distance from the centre that validateTouch(x, y) requires; it uses the larger side, so
        // the example gives 300 - 16 - 16 - 40 = 228.
        mTouchInvalidateRadius = Math.max(mWidth, mHeight) / 2 - longDegree - DEGREE_PROGRESS_DISTANCE - progressWidth * 2;
        // isAutoTextSize is never cleared in this class, so text sizes always follow the diameter:
        // 0.3 of 516 gives 154.8 px for the value text.
        if (isAutoTextSize) {  // 是否调整文字大小
            textSize = (float) (diameter * 0.3);
            hintSize = (float) (diameter * 0.1);
            curSpeedSize = (float) (diameter * 0.1);
            vTextPaint.setTextSize(textSize);
            hintPaint.setTextSize(hintSize);
            curSpeedPaint.setTextSize(curSpeedSize);
        }
        // Fires on every size change, after the centre and rectangle are ready, so a listener can
        // call switchTimer, which depends on the centre, from here.
        if (onEditListener != null) {
            onEditListener.onInitOk();
        }
    }

    /**
     * Builds the paints from the configured colours and widths; onSizeChanged later replaces the
     * sizes of the text paints, and the draw filter adds antialiasing and bitmap filtering to
     * whatever the canvas draws.
     */
    private void initView() {
        degreePaint = new Paint();
        degreePaint.setColor(longDegreeColor);

        degreeTextPaint = new Paint();
        degreeTextPaint.setColor(longDegreeColor);
        degreeTextPaint.setTextSize(hintSize);

        allArcPaint = new Paint();
        allArcPaint.setAntiAlias(true);// 设置画笔为抗锯齿
        allArcPaint.setStyle(Paint.Style.STROKE);// 设置画笔风格为空心
        allArcPaint.setStrokeWidth(bgArcWidth);// 画笔的宽度
        allArcPaint.setColor(bgArcColor);
        allArcPaint.setStrokeCap(Paint.Cap.BUTT);// 平头端点

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        // Flat caps end each slot arc exactly at its start and end angles, so neighbouring slots
        // meet without their strokes overlapping.
        progressPaint.setStrokeCap(Paint.Cap.BUTT);// 平头端点
        progressPaint.setStrokeWidth(progressWidth);

        vTextPaint = new Paint();
        vTextPaint.setColor(0xff000000);
        vTextPaint.setTextAlign(Paint.Align.CENTER);

        hintPaint = new Paint();
        hintPaint.setColor(hintColor);
        hintPaint.setTextAlign(Paint.Align.CENTER);

        curSpeedPaint = new Paint();
        curSpeedPaint.setColor(hintColor);
        curSpeedPaint.setTextAlign(Paint.Align.CENTER);

        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        rotateMatrix = new Matrix();
    }


    /**
     * Parses "#RRGGBBAA", "#RRGGBB" or "#RGB", skipping the first character and doubling each
     * short digit; for example "#F08" gives red 0xFF, green 0x00 and blue 0x88 at full alpha. Any
     * other length leaves every part at 0, which is transparent black, and a non-hex digit throws
     * NumberFormatException.
     */
    protected int getRGBAColor(String rgbaString) {
        int red = 0, green = 0, blue = 0, alpha = 0;
        if (rgbaString.length() == 9) {
            red = Integer.parseInt(rgbaString.substring(1, 3), 16);
            green = Integer.parseInt(rgbaString.substring(3, 5), 16);
            blue = Integer.parseInt(rgbaString.substring(5, 7), 16);
            alpha = Integer.parseInt(rgbaString.substring(7), 16);
        } else if (rgbaString.length() == 7) {
            red = Integer.parseInt(rgbaString.substring(1, 3), 16);
            green = Integer.parseInt(rgbaString.substring(3, 5), 16);
            blue = Integer.parseInt(rgbaString.substring(5, 7), 16);
            alpha = 255;
        } else if (rgbaString.length() == 4) {
            red = Integer.parseInt(rgbaString.substring(1, 2) + rgbaString.substring(1, 2), 16);
            green = Integer.parseInt(rgbaString.substring(2, 3) + rgbaString.substring(2, 3), 16);
            blue = Integer.parseInt(rgbaString.substring(3, 4) + rgbaString.substring(3, 4), 16);
            alpha = 255;
        }
        return Color.argb(alpha, red, green, blue);
    }

    private PaintFlagsDrawFilter mDrawFilter;

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(mDrawFilter);
        // Background track: sweepAngle degrees from 135, in canvas angles that count clockwise
        // from three o'clock.
        canvas.drawArc(bgRect, startAngle, sweepAngle, false, allArcPaint);
        rotateMatrix.setRotate(130, centerX, centerY);
        sweepGradient.setLocalMatrix(rotateMatrix);
        // Manual mode m uses timer colour m + 1, so classic mode 0 takes colour index 1, while
        // feeding overrides it with index 5; the slots and handles are then not drawn at all.
        if (manually) {
            progressPaint.setColor(modeColor(feedSwitch ? 5 : manuallyMode + 1));
            canvas.drawArc(bgRect, 0, 360, false, progressPaint);
            return;
        }
        // Slots are painted in list order; onTouchEvent moves the selected slot to the end of the
        // list, so that slot is drawn on top of any overlap.
        for (int i = 0; i < customizeTimerList.size(); i++) {
            WavePumpTimer customizeTimer = customizeTimerList.get(i);
            progressPaint.setColor(modeColor(customizeTimer.getMode()));
            canvas.drawArc(bgRect, customizeTimer.getStartAngle(), customizeTimer.getSweepAngle(), false, progressPaint);// 画进度圆弧
        }
        if (oprCustomizeTimer != null) {
            // Handle rotations use touch degrees (start time × 0.25), while handle positions come
            // from the slot's own start and sweep angles in canvas degrees.
            float oprAngleStart = (float) (oprCustomizeTimer.getStartTime() * 0.25);
            float oprAngleEnd = (float) (oprCustomizeTimer.getStartTime() * 0.25 + oprCustomizeTimer.getSweepAngle());
            // Handles sit at radius max(w, h) / 2 - progressWidth, which is 280 px in the example;
            // their centres are stored for the hit test in onTouchEvent even when editing is off
            // and nothing is drawn.
            progressPoint = calcArcEndPointXY(centerX, centerY, Math.max(mWidth, mHeight) / 2 - progressWidth, 0, oprCustomizeTimer.getStartAngle());
            startBitMapX = (int) progressPoint.x;
            startBitMapY = (int) progressPoint.y;
            // bitMapX/Y is the top-left corner for an image the size of progressMark, so
            // drawRotateBitmap centres a handle on its arc point when the handle image has that
            // same size.
            this.bitMapX = (int) progressPoint.x - progressMark.getWidth() / 2;
            this.bitMapY = (int) progressPoint.y - progressMark.getHeight() / 2;
            if (editable) {
                drawRotateBitmap(canvas, null, progressStart, oprAngleStart, this.bitMapX, this.bitMapY);
            }

            // End handle: the point at the start angle plus the sweep, kept in endBitMapX/Y for
            // the same hit test.
            progressPoint = calcArcEndPointXY(centerX, centerY, Math.max(mWidth, mHeight) / 2 - progressWidth, oprCustomizeTimer.getSweepAngle(), oprCustomizeTimer.getStartAngle());
            endBitMapX = (int) progressPoint.x;
            endBitMapY = (int) progressPoint.y;
            this.bitMapX = (int) progressPoint.x - progressMark.getWidth() / 2;
            this.bitMapY = (int) progressPoint.y - progressMark.getHeight() / 2;
            if (editable) {
                drawRotateBitmap(canvas, null, progressEnd, oprAngleEnd, this.bitMapX, this.bitMapY);
            }
        }
    }

    /**
     * 以图片中心为轴旋转后绘制到指定位置
     */
    private void drawRotateBitmap(Canvas canvas, Paint paint, Bitmap bitmap, float rotation, float posX, float posY) {
        // Moves the bitmap centre to the origin, rotates about it, then shifts it so the centre
        // lands at (posX + w/2, posY + h/2); a null paint draws with default settings.
        Matrix matrix = new Matrix();
        int offsetX = bitmap.getWidth() / 2;
        int offsetY = bitmap.getHeight() / 2;
        matrix.postTranslate(-offsetX, -offsetY);
        matrix.postRotate(rotation);
        matrix.postTranslate(posX + offsetX, posY + offsetY);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    /**
     * Returns a new, filtered bitmap turned by degree and sized to fit the rotated image; a null
     * input comes back as null.
     */
    public Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    private PointF progressPoint;
    /**
     * Centre of the start handle as last drawn, in view pixels; switchTimer also writes it.
     */
    private int startBitMapX;
    private int startBitMapY;


    /**
     * Adds the offset and folds the sum with % 360, which keeps its sign, so -30 stays -30 and
     * reaches the first branch below, where cosine and sine still give the right point.
     */
    public static PointF calcArcEndPointXY(float cx, float cy, float radius, float cpropotion, float startAngle) {
        float angle = (startAngle + cpropotion) % 360;
        return calcArcEndPointXY(cx, cy, radius, angle);
    }

    /**
     * Canvas angles: 0 lies at three o'clock and 90 straight below the centre, because screen y
     * grows downward. Each quadrant is reduced to an angle of 0 to 90 with matching signs, which
     * is the same as (cx + r cos a, cy + r sin a); for example 135 uses 45 and gives x = cx -
     * 0.707r, y = cy + 0.707r, lower left.
     */
    public static PointF calcArcEndPointXY(float cx, float cy, float radius, float angle) {
        float posX = cx;
        float posY = cy;
        float huduAngle = (float) (Math.PI / 180 * angle);
        if (angle < 90) {
            posX += (float) Math.cos(huduAngle) * radius;
            posY += (float) Math.sin(huduAngle) * radius;
        } else if (angle == 90) {
            posX = cx;
            posY = cy + radius;
        } else if (angle > 90 && angle < 180) {
            huduAngle = (float) (Math.PI / 180 * (180 - angle));
            posX -= (float) Math.cos(huduAngle) * radius;
            posY += (float) Math.sin(huduAngle) * radius;
        } else if (angle == 180) {
            posX = cx - radius;
            posY = cy;
        } else if (angle > 180 && angle < 270) {
            huduAngle = (float) (Math.PI / 180 * (angle - 180));
            posX -= (float) Math.cos(huduAngle) * radius;
            posY -= (float) Math.sin(huduAngle) * radius;
        } else if (angle == 270) {
            posX = cx;
            posY = cy - radius;
        } else {//  angle> 270 &&angle<360
            huduAngle = (float) (Math.PI / 180 * (360 - angle));
            posX += (float) Math.cos(huduAngle) * radius;
            posY -= (float) Math.sin(huduAngle) * radius;
        }
        return new PointF(posX, posY);
    }

    /**
     * 设置最大值
     */
    public void setMaxValues(float maxValues) {
        // Recomputes k; a maxValues of 0 makes k infinite under float division, so the maximum has
        // to be positive.
        this.maxValues = maxValues;
        k = sweepAngle / maxValues;
    }

    /**
     * 设置当前值
     */
    public void setCurrentValues(float currentValues) {
        // Clamps the value to 0..maxValues, then animates from the angle currently shown to value
        // × k over aniSpeed ms; for example 30 of 60 on a 270 sweep ends at 135 degrees.
        if (currentValues > maxValues) {
            currentValues = maxValues;
        }
        if (currentValues < 0) {
            currentValues = 0;
        }
        this.currentValues = currentValues;
        this.lastAngle = currentAngle;
        setAnimation(lastAngle, currentValues * k, aniSpeed);
    }

    /**
     * Moves the selected slot's start to startTime, in units of 0.25 degree, resolves overlaps
     * with the other slots, redraws and reports the edit; oprCustomizeTimer must be set.
     */
    public void setStartTime(int startTime) {
        List<WavePumpTimer> tempRemove = new ArrayList<>();
        oprCustomizeTimer.setStartTime(startTime);
        // Equal start and end discards every other slot: a new list holding only the selected slot
        // replaces the old one, so references taken from getCustomizeTimerList or given to
        // setCustomizeTimerList stop tracking the view.
        if (oprCustomizeTimer.getStartTime() == oprCustomizeTimer.getEndTime()) {
            customizeTimerList = new ArrayList<>();
            customizeTimerList.add(oprCustomizeTimer);
        } else {
            for (int i = 0; i < customizeTimerList.size(); i++) {
                WavePumpTimer customizeTimer = customizeTimerList.get(i);
                // Compared by identity, so only the selected object itself is skipped, even when
                // another slot shares its times.
                if (customizeTimer != oprCustomizeTimer) {
                    float currentStart = (float) (customizeTimer.getStartTime() * 0.25);
                    float currentEnd = (float) (customizeTimer.getStartTime() * 0.25 + customizeTimer.getSweepAngle());
                    float targetStart = (float) (oprCustomizeTimer.getStartTime() * 0.25);
                    float targetEnd = (float) (oprCustomizeTimer.getStartTime() * 0.25 + oprCustomizeTimer.getSweepAngle());
                    // A slot whose start lies strictly inside the edited span and whose end lies
                    // inside it or on its end is swallowed and queued; removal waits until after
                    // the loop so that the indices stay valid.
                    boolean isContainForStart = isContainForStart(currentStart, targetStart, targetEnd);
                    boolean isContainForEnd = isContainForEnd((float) (customizeTimer.getEndTime() * 0.25), targetStart, targetEnd);
                    if (isContainForStart && isContainForEnd) {
                        tempRemove.add(customizeTimer);
                    } else {
                        // Otherwise, when the new start falls in the other slot's span, from half
                        // a degree before its start up to its end, that slot is cut to end where
                        // the edited one now begins. For example, a slot from 0 to 400 (0 to 100
                        // degrees) meets a new start of 360 (90 degrees); 90 lies in [-0.5, 100),
                        // so its end becomes 360.
                        if (isContain2(targetStart, currentStart, currentEnd)) {
                            customizeTimer.setEndTime(startTime);
                        }
                    }

                }
            }
            for (int i = 0; i < tempRemove.size(); i++) {
                customizeTimerList.remove(tempRemove.get(i));
            }
        }
        invalidate();
        if (onEditListener != null) {
            onEditListener.onEdit(oprCustomizeTimer);
        }
    }

    /**
     * Mirror of setStartTime for the end: swallowed slots are removed, and a slot whose span holds
     * the new end has its start moved there. Other slots are told apart by start and end time
     * rather than identity, so any slot with the same times as the selected one is skipped as
     * well.
     */
    public void setEndTime(int endTime) {
        List<WavePumpTimer> tempRemove = new ArrayList<>();
        oprCustomizeTimer.setEndTime(endTime);
        if (oprCustomizeTimer.getStartTime() == oprCustomizeTimer.getEndTime()) {
            customizeTimerList = new ArrayList<>();
            customizeTimerList.add(oprCustomizeTimer);
        } else {
            for (int i = 0; i < customizeTimerList.size(); i++) {
                WavePumpTimer customizeTimer = customizeTimerList.get(i);
                if (customizeTimer.getStartTime() != oprCustomizeTimer.getStartTime() || customizeTimer.getEndTime() != oprCustomizeTimer.getEndTime()) {
                    float currentStart = (float) (customizeTimer.getStartTime() * 0.25);
                    float currentEnd = (float) (customizeTimer.getStartTime() * 0.25 + customizeTimer.getSweepAngle());
                    float targetStart = (float) (oprCustomizeTimer.getStartTime() * 0.25);
                    float targetEnd = (float) (oprCustomizeTimer.getStartTime() * 0.25 + oprCustomizeTimer.getSweepAngle());
                    boolean isContainForStart = isContainForStart(currentStart, targetStart, targetEnd);
                    boolean isContainForEnd = isContainForEnd((float) (customizeTimer.getEndTime() * 0.25), targetStart, targetEnd);
                    if (isContainForStart && isContainForEnd) {
                        tempRemove.add(customizeTimer);
                    } else {
                        // For example, an edited slot now running 360 to 800 (90 to 200 degrees)
                        // and another running 720 to 1000 (180 to 250): 200 lies in [179.5, 250),
                        // so the other slot now starts at 800.
                        if (isContain2((float) (oprCustomizeTimer.getEndTime() * 0.25), currentStart, currentEnd)) {
                            customizeTimer.setStartTime(endTime);
                        }
                    }
                }
            }
            for (int i = 0; i < tempRemove.size(); i++) {
                customizeTimerList.remove(tempRemove.get(i));
            }
        }
        invalidate();
        if (onEditListener != null) {
            onEditListener.onEdit(oprCustomizeTimer);
        }
    }

    /**
     * Minimum distance from the centre that validateTouch(x, y) accepts; set in onSizeChanged.
     */
    private float mTouchInvalidateRadius;
    private Bitmap progressStart;
    private Bitmap progressEnd;
    private int endBitMapX;
    private int endBitMapY;
    private int bitMapY;
    private int bitMapX;

    public WavePumpTimer getOprCustomizeTimer() {
        return oprCustomizeTimer;
    }

    public void setOprCustomizeTimer(WavePumpTimer oprCustomizeTimer) {
        this.oprCustomizeTimer = oprCustomizeTimer;
    }

    /**
     * Set by a down that lands near a drawn handle; drags change times only while both this and
     * editable are true, and up or cancel clears it.
     */
    private boolean isCanToMove = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With seeking off, the view does not consume the event.
        if (!seekEnable) {
            return false;
        }
        // Keeps parents such as scrolling containers from taking over the gesture; up and cancel
        // release the request.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // First-touch branch: no touch angle is recorded yet, so nothing is selected or
                // created until a double tap.
                if (mTouchAngle == -1) {
                    clickCount++;
                    if (clickCount >= 2) {
                        editable = true;
                        // For a new first timer onEditListener is called without a null check,
                        // so it must be set before a double tap.
                        if (editableListener != null) editableListener.onChange(true);
                        if (customizeTimerList.size() == 0) {
                            WavePumpTimer customizeTimer = new WavePumpTimer(WavePumpTimer.Companion.getLastUniqueId(), 0, 0, "#0499EFFF");
                            customizeTimerList.add(customizeTimer);
                            onEditListener.onFirstAdd(customizeTimer);
                        }
                        // In this branch tracking and the touch angle start only on the second
                        // tap; a single first tap is only counted.
                        lastDownTime = System.currentTimeMillis();
                        onStartTrackingTouch();
                        mTouchAngle = getTouchDegrees(event.getX(), event.getY());
                        if (getOprTimer() != null) {
                            oprCustomizeTimer = getOprTimer();
                            //计算离哪头点的距离更近，优先处理更近的点
                            if (oprCustomizeTimer != null) {
                                // Picks the handle nearer the touch in touch degrees. For a
                                // wrapping slot the end is lifted by 360, and so is a touch more
                                // than 5 degrees before the start: start 1200 (300 degrees) with a
                                // sweep of 120 gives an end of 420, folded to 60 and lifted back
                                // to 420; a touch at 20 becomes 380, and |300 - 380| = 80 against
                                // |420 - 380| = 40 picks the end.
                                float angleStart = (float) (oprCustomizeTimer.getStartTime() * 0.25);
                                float angleEnd = (float) (oprCustomizeTimer.getStartTime() * 0.25 + oprCustomizeTimer.getSweepAngle());
                                int touchAngle = (int) mTouchAngle;
                                if (angleEnd > 360) {
                                    angleEnd -= 360;
                                }
                                if (angleEnd < angleStart) {
                                    angleEnd += 360;
                                    if (touchAngle != -1 && (touchAngle + 5 < angleStart)) {
                                        touchAngle += 360;
                                    }
                                }
                                if (Math.abs(angleStart - touchAngle) < Math.abs(angleEnd - touchAngle)) {
                                    isStart = true;
                                } else {
                                    isStart = false;
                                }
                                // Moving the slot to the end makes getOprTimer, which searches
                                // from the end, find it first where slots overlap, and makes
                                // onDraw paint it last.
                                customizeTimerList.remove(oprCustomizeTimer);
                                customizeTimerList.add(oprCustomizeTimer);
                                // Uses handle centres from the previous draw, each with a 100 px
                                // square around it, so a drag starts only from a handle and not
                                // from anywhere on the arc.
                                if (validateTouch(event.getX(), event.getY(), startBitMapX, startBitMapY)
                                        ||
                                        validateTouch(event.getX(), event.getY(), endBitMapX, endBitMapY)) {
                                    isCanToMove = true;
                                }
                            }
                        } else {
                            if (onEditListener != null) {
                                onEditListener.onAdd();
                            }
                        }
                    }

                    // Cancels every pending reset and posts a new one, so the count clears 400 ms
                    // after the latest down.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.removeCallbacksAndMessages(null);
                            clickCount = 0;
                        }
                    }, timeout);
                } else {
                    // Later-touch branch: one tap selects nothing by itself; two taps on slots
                    // with the same start and end times make that slot the selected, editable one.
                    lastDownTime = System.currentTimeMillis();
                    onStartTrackingTouch();
                    mTouchAngle = getTouchDegrees(event.getX(), event.getY());
                    if (getOprTimer() != null) {
                        if (lastOprCustomizeTimer != null) {
                            // Matching times count as a second tap on the same slot; a different
                            // slot resets the counter and forgets the earlier one.
                            if (lastOprCustomizeTimer.getStartTime() == getOprTimer().getStartTime() && lastOprCustomizeTimer.getEndTime() == getOprTimer().getEndTime()) {
                                clickCount2++;
                                if (clickCount2 >= 2) {
                                    editable = true;
                                    if (editableListener != null) editableListener.onChange(true);
                                    oprCustomizeTimer = getOprTimer();
                                    lastOprCustomizeTimer = null;
                                }
                                handler.removeCallbacksAndMessages(null);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        handler.removeCallbacksAndMessages(null);
                                        clickCount2 = 0;
                                        lastOprCustomizeTimer = null;
                                    }
                                }, timeout);
                            } else {
                                clickCount2 = 0;
                                lastOprCustomizeTimer = null;
                            }
                        } else {
                            // First tap on a slot: the slot is remembered and a reset is posted
                            // without cancelling the ones already pending.
                            lastOprCustomizeTimer = getOprTimer();
                            clickCount2++;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    handler.removeCallbacksAndMessages(null);
                                    clickCount2 = 0;
                                    lastOprCustomizeTimer = null;
                                }
                            }, timeout);
                        }

                        //计算离哪头点的距离更近，优先处理更近的点
                        if (oprCustomizeTimer != null) {
                            float angleStart = (float) (oprCustomizeTimer.getStartTime() * 0.25);
                            float angleEnd = (float) (oprCustomizeTimer.getStartTime() * 0.25 + oprCustomizeTimer.getSweepAngle());
                            int touchAngle = (int) mTouchAngle;
                            if (angleEnd > 360) {
                                angleEnd -= 360;
                            }
                            if (angleEnd < angleStart) {
                                angleEnd += 360;
                                if (touchAngle != -1 && (touchAngle + 5 < angleStart)) {
                                    touchAngle += 360;
                                }
                            }
                            if (Math.abs(angleStart - touchAngle) < Math.abs(angleEnd - touchAngle)) {
                                isStart = true;
                            } else {
                                isStart = false;
                            }
                            customizeTimerList.remove(oprCustomizeTimer);
                            customizeTimerList.add(oprCustomizeTimer);
                            if (validateTouch(event.getX(), event.getY(), startBitMapX, startBitMapY)
                                    ||
                                    validateTouch(event.getX(), event.getY(), endBitMapX, endBitMapY)) {
                                isCanToMove = true;
                            }
                        }
                    } else {
                        // A double tap outside every slot asks the listener to add one at this
                        // touch angle.
                        clickCount++;
                        if (clickCount >= 2) {
                            editable = true;
                            if (editableListener != null) editableListener.onChange(true);
                            if (onEditListener != null) {
                                onEditListener.onAdd2(mTouchAngle);
                            }
                        }
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handler.removeCallbacksAndMessages(null);
                                clickCount = 0;
                            }
                        }, timeout);
                    }
                }

                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags count from 100 ms after the down and only for a selected slot grabbed by a
                // handle while editing. The angle becomes time at 4 units per degree, so 90
                // degrees gives 360; angles lie in [0, 360), so times stay between 0 and 1439.
                if ((System.currentTimeMillis() - lastDownTime) >= 100 && oprCustomizeTimer != null) {
                    if (isCanToMove && editable) {
                        double touchDegrees = getTouchDegrees(event.getX(), event.getY());
                        if (isStart) {
                            setStartTime((int) (touchDegrees / 0.25));
                        } else {
                            setEndTime((int) (touchDegrees / 0.25));
                        }

                        mTouchAngle = getTouchDegrees(event.getX(), event.getY());
                        invalidate();
                    }
                }
                break;
            // Cancel ends tracking without telling the edit listener, whereas up below reports the
            // selected slot, which may be null.
            case MotionEvent.ACTION_CANCEL:
                isCanToMove = false;
                onStopTrackingTouch();
                setPressed(false);
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                isCanToMove = false;
                onStopTrackingTouch();
                setPressed(false);
                if (onEditListener != null) {
                    onEditListener.onEdit(oprCustomizeTimer);
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }


    /**
     * Searches from the end of the list, so the slot that a touch moved there wins where slots
     * overlap. A slot whose end passes 360 or comes back to its start wraps: its end gets 360
     * added, and so does a touch at least 1 degree before its start. For example start 330 with a
     * sweep of 60 gives an end of 390, folded to 30 and lifted back to 390; a touch at 10 becomes
     * 370 and falls inside. The touch is rounded to two decimals for the start test, and -1
     * matches nothing.
     */
    public WavePumpTimer getOprTimer() {
        for (int i = customizeTimerList.size() - 1; i >= 0; i--) {
            WavePumpTimer customizeTimer = customizeTimerList.get(i);
            float startDeg = (float) (customizeTimer.getStartTime() * 0.25);
            float endDeg = (float) (customizeTimer.getStartTime() * 0.25 + customizeTimer.getSweepAngle());
            float touchAngle = (float) mTouchAngle;
            if (endDeg > 360) {
                endDeg -= 360;
            }
            if (endDeg <= startDeg) {
                endDeg += 360;
                if (touchAngle != -1 && ((touchAngle + 1 <= startDeg))) {
                    touchAngle += 360;
                }
            }
            if (touchAngle != -1 && Math.round(touchAngle * 100) / 100.0F >= startDeg && touchAngle <= endDeg) {
                return customizeTimer;
            }
        }
        return null;
    }


    /**
     * Selects a timer by faking a touch at the middle of its arc. This needs centerX/Y from
     * onSizeChanged and overwrites the start-handle position until the next draw.
     * The listener hears of the selected timer as of an edit, so the screen shows its times and mode.
     */
    public void switchTimer(WavePumpTimer customizeTimer) {
        if (customizeTimer != null) {
            // The midpoint is computed in canvas degrees; getTouchDegrees turns it back into touch
            // degrees for getOprTimer. A null result from the lookup is still stored and reported.
            progressPoint = calcArcEndPointXY(centerX, centerY, Math.max(mWidth, mHeight) / 2 - progressWidth, 0, customizeTimer.getStartAngle() + customizeTimer.getSweepAngle() / 2.0F);
            startBitMapX = (int) progressPoint.x;
            startBitMapY = (int) progressPoint.y;
            mTouchAngle = getTouchDegrees(startBitMapX, startBitMapY);
            oprCustomizeTimer = getOprTimer();
            invalidate();
            if (onEditListener != null) {
                onEditListener.onEdit(oprCustomizeTimer);
            }
        }
    }

    /**
     * Forward to the seek listener only when one is set.
     */
    private void onStartTrackingTouch() {
        if (listener != null) {
            listener.onStartTrackingTouch(this);
        }
    }

    private void onStopTrackingTouch() {
        if (listener != null) {
            listener.onStopTrackingTouch(this);
        }
    }

    /**
     * Ignores touches inside mTouchInvalidateRadius; otherwise marks the view pressed and turns
     * the touch angle into a value through angleToProgress.
     */
    private void updateOnTouch(MotionEvent event) {
        boolean validTouch = validateTouch(event.getX(), event.getY());
        if (!validTouch) {
            return;
        }
        setPressed(true);
        double touchAngle = getTouchDegrees(event.getX(), event.getY());
        Log.v("WavePumbTimerCircleView", "mTouchAngle: " + touchAngle);
        int progress = angleToProgress(touchAngle);
        Log.v("WavePumbTimerCircleView", "updateOnTouch: " + progress);
        onProgressRefresh(progress, true);
    }

    /**
     * Square hit box: true when the touch lies less than 50 px from the point on both axes, so 49
     * px counts and 50 px does not.
     */
    private boolean validateTouch(float xPos, float yPos, float pointX, float pointY) {
        int halfSide = 50;
        boolean near = false;
        if (Math.abs(xPos - pointX) < halfSide && Math.abs(yPos - pointY) < halfSide) {
            near = true;
        }
        return near;
    }

    /**
     * True only when the touch lies farther from the centre than mTouchInvalidateRadius.
     */
    private boolean validateTouch(float xPos, float yPos) {
        boolean valid = false;
        float x = xPos - centerX;
        float y = yPos - centerY;
        float touchEventRadius = (float) Math.sqrt(x * x + y * y);

        double degree = Math.toDegrees(Math.atan2(y, x) + Math.PI / 2 - Math.toRadians(225));
        if (degree < 0) {
            degree = 360 + degree;
        }
        valid = touchEventRadius > mTouchInvalidateRadius;
        Log.v("WavePumbTimerCircleView", "validateTouch: " + degree);
        return valid;
    }

    /**
     * 滑动到的角度
     */
    private double getTouchDegrees(float xPos, float yPos) {
        // atan2 gives -180 to 180 from three o'clock; adding 90 degrees puts 0 at the top, and the
        // fold below maps the result into [0, 360). Right of the centre gives 90, below gives 180,
        // above gives 0, and up-left (atan2 -135) gives -45, which becomes 315.
        float x = xPos - centerX;
        float y = yPos - centerY;
        //将触摸的坐标原点移到圆心
        double angle = Math.toDegrees(Math.atan2(y, x) + (Math.PI / 2) );
        //负角度转为0~360范围
        if (angle < 0) {
            angle = 360 + angle;
        }
        Log.v("WavePumbTimerCircleView", "getTouchDegrees: " + angle);
        return angle;
    }

    /**
     * 滑动的角度转为progress
     */
    private int angleToProgress(double angle) {
        // Value = angle × maxValues / sweepAngle, rounded and clamped to 0..maxValues; with 60
        // over 270, 135 degrees gives 30.
        int progress = (int) Math.round(valuePerDegree() * angle);
        if (progress < 0) {
            progress = 0;
        }
        if (progress > maxValues) {
            progress = (int) maxValues;
        }
        return progress;
    }

    private float valuePerDegree() {
        return maxValues / sweepAngle;
    }

    /**
     * 更新progressBar
     */
    private void onProgressRefresh(int progress, boolean fromUser) {
        updateProgress(progress, fromUser);
    }

    /**
     * Sets the value, tells the seek listener and sets both the current and last angle to value /
     * max × sweep, so the next animation starts from there; 30 of 60 on 270 gives 135.
     */
    private void updateProgress(int progress, boolean fromUser) {
        // 设置当前进度
        currentValues = progress;
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
        currentAngle = currentValues / maxValues * sweepAngle;
        lastAngle = currentAngle;
        invalidate(); //重新绘制进度条（在UI线程中）
    }

    public int getCurProgress() {
        return (int) currentValues;
    }

    // 设置圆环宽度
    public void setArcWidth(int w) {
        this.bgArcWidth = w;
        allArcPaint.setStrokeWidth(w);
    }

    // 设置进度圆弧宽度
    public void setProgressWidth(int w) {
        // The stroke width changes at once, but the ring inset and the touch radius derived from
        // progressWidth are recomputed only at the next size change.
        this.progressWidth = w;
        progressPaint.setStrokeWidth(w);
    }

    // 设置字体大小
    public void setTextSize(int size) {
        // Only stored: the text paints keep their size, and onSizeChanged resets textSize from the
        // diameter.
        this.textSize = size;
    }

    // 设置中间单位文字大小
    public void setHintSize(int s) {
        this.hintSize = s;
    }

    private String hintString;

    // 设置中间单位文字
    public void setUnit(String unit) {
        this.hintString = unit;
        invalidate();
    }

    public void setDiameter(int d) {
        // Converted from dp, but onSizeChanged recomputes the diameter from the view size and
        // overwrites this value.
        this.diameter = dipToPx(d);
    }

    private String titleString;
    private boolean isNeedTitle;
    private boolean isNeedContent;
    private boolean isNeedUnit;
    private boolean isNeedDial;

    private void setTitle(String title) {
        this.titleString = title;
    }

    private void setIsNeedTitle(boolean isNeedTitle) {
        this.isNeedTitle = isNeedTitle;
    }

    private void setIsNeedUnit(boolean isNeedUnit) {
        this.isNeedUnit = isNeedUnit;
    }

    private void setIsNeedDial(boolean isNeedDial) {
        this.isNeedDial = isNeedDial;
    }

    /**
     * 设置动画
     */
    private void setAnimation(float last, float current, int length) {
        // Animates currentAngle from last to current over length ms and keeps currentValues =
        // angle / k in step with it; each call builds and starts a new animator.
        progressAnimator = ValueAnimator.ofFloat(last, current);
        progressAnimator.setDuration(length);
        progressAnimator.setTarget(currentAngle);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentAngle = (float) animation.getAnimatedValue();
                currentValues = currentAngle / k;
            }
        });
        progressAnimator.start();
    }

    public void setSeekEnable(boolean isSeek) {
        this.seekEnable = isSeek;
    }

    public void setOnSeekArcChangeListener(OnSeekArcChangeListener l) {
        listener = l;
    }

    public interface OnSeekArcChangeListener {
        void onProgressChanged(WavePumbTimerCircleView seekArc, int progress, boolean fromUser);

        void onStartTrackingTouch(WavePumbTimerCircleView seekArc);

        void onStopTrackingTouch(WavePumbTimerCircleView seekArc);
    }


    /**
     * Needs a context, which field initialisers have because they run after the View constructor.
     * Rounds half away from zero: 10 dp at density 1.5 is 15 + 0.5 = 15.5, cut to 15, and -3 dp is
     * -4.5 - 0.5 = -5.
     */
    private int dipToPx(float dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * density + (dip >= 0 ? 0.5f : -0.5f));
    }

    private int getScreenWidth() {
        // Width in pixels of the default display, read through the window manager.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Handles spans that cross 0: an end past 360 is folded back, and when the end then lies
     * before the start, the end is lifted by 360, as is a value more than 1 degree before the
     * start. For example start 300 and end 420 give an end of 60, lifted to 420, and a value of 30
     * becomes 390, which lies inside. Both ends are open, and -1 is never inside.
     */
    public boolean isContain(float value, float start, float end) {
        if (end > 360) {
            end = end - 360;
        }
        if (end < start) {
            end = 360 + end;
            if (value != -1 && (value + 1 < start)) {
                value = 360 + value;
            }
        }
        if (value != -1 && value > start && value < end) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same wrap handling; accepts values from half a degree before the start up to, but not
     * including, the end, so a new start or end placed exactly on a neighbour's start still
     * counts.
     */
    public boolean isContain2(float value, float start, float end) {
        if (end > 360) {
            end = end - 360;
        }
        if (end < start) {
            end = 360 + end;
            if (value != -1 && (value + 1 < start)) {
                value = 360 + value;
            }
        }
        if (value != -1 && value >= (start - 0.5) && value < end) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same wrap handling, with both ends included.
     */
    public boolean isContain3(float value, float start, float end) {
        if (end > 360) {
            end = end - 360;
        }
        if (end < start) {
            end = 360 + end;
            if (value != -1 && (value + 1 < start)) {
                value = 360 + value;
            }
        }
        if (value != -1 && value >= (start) && value <= end) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same wrap handling; excludes the start and includes the end, so a slot ending exactly where
     * the edited span ends counts as inside.
     */
    public boolean isContainForEnd(float value, float start, float end) {
        if (end > 360) {
            end = end - 360;
        }
        if (end < start) {
            end = 360 + end;
            if (value != -1 && (value + 1 < start)) {
                value = 360 + value;
            }
        }
        if (value != -1 && value > start && value <= end) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same wrap handling and open at both ends like isContain, so a slot starting exactly where
     * the edited span starts is not treated as swallowed.
     */
    public boolean isContainForStart(float value, float start, float end) {
        if (end > 360) {
            end = end - 360;
        }
        if (end < start) {
            end = 360 + end;
            if (value != -1 && (value + 1 < start)) {
                value = 360 + value;
            }
        }
        if (value != -1 && value > start && value < end) {
            return true;
        } else {
            return false;
        }
    }
}
