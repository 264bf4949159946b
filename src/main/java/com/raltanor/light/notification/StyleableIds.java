/*
 * Styleable attribute tables for custom views and one theme. Each int[] lists attribute resource
 * ids for one view and is filled in the static block. Each Name_attr constant is the index of that
 * attribute within its array, for use with TypedArray getters after obtainStyledAttributes is
 * called with the array. Every index must match the order used in the static block: for example,
 * Circle_isRotating is 3 because R.attr.isRotating is the fourth entry of Circle, after
 * rotateToCenter at 2. Reordering an array without updating its constants makes views read the
 * wrong attribute.
 */
package com.raltanor.light.notification;

public final class StyleableIds {

    /**
     * Indices into AdsAttrs, which lists adSize, adSizes and adUnitId in that order.
     */
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    /**
     * CircleImageView lists border_width before border_color, so border_color is 1 and
     * border_width is 0, even though they are declared here in the opposite order.
     */
    public static final int CircleImageView_border_color = 1;
    public static final int CircleImageView_border_width = 0;
    /**
     * Circle lists circleBackground, firstChildPosition, rotateToCenter and isRotating, which
     * gives rotateToCenter 2 and isRotating 3.
     */
    public static final int Circle_circleBackground = 0;
    public static final int Circle_firstChildPosition = 1;
    public static final int Circle_isRotating = 3;
    public static final int Circle_rotateToCenter = 2;
    /**
     * CircleProgressBar has twelve entries, indexed 0 to 11. maxProgress and progress come first,
     * the angles take 2 and 3, the stroke widths 4 and 5, the four colors 6 to 9,
     * drawCircleInsideBG 10 and circleMargin 11.
     */
    public static final int CircleProgressBar_CircleBgColor = 6;
    public static final int CircleProgressBar_CircleInsideBgColor = 9;
    public static final int CircleProgressBar_CirclePaintColor = 7;
    public static final int CircleProgressBar_CircleProgressBgColor = 8;
    public static final int CircleProgressBar_circleMargin = 11;
    public static final int CircleProgressBar_drawCircleInsideBG = 10;
    public static final int CircleProgressBar_maxProgress = 0;
    public static final int CircleProgressBar_progress = 1;
    public static final int CircleProgressBar_progressBGStrokeWidth = 5;
    public static final int CircleProgressBar_progressStrokeWidth = 4;
    public static final int CircleProgressBar_startAngle = 2;
    public static final int CircleProgressBar_sweepAngle = 3;
    /**
     * Declared among the index constants but assigned only in the static block. Because the field
     * is final, it must be assigned exactly once there.
     */
    public static final int[] HorizontalListView;
    /**
     * The platform attributes from android.R.attr take positions 0 to 2 in HorizontalListView,
     * ahead of the app's own dividerWidth at 3.
     */
    public static final int HorizontalListView_android_divider = 1;
    public static final int HorizontalListView_android_fadingEdgeLength = 0;
    public static final int HorizontalListView_android_requiresFadingEdge = 2;
    public static final int HorizontalListView_dividerWidth = 3;
    /**
     * LoadingImageView lists imageAspectRatioAdjust, imageAspectRatio and circleCrop, so
     * circleCrop is last at 2.
     */
    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    /**
     * The platform orientation attribute is the first entry of RecyclerView; the app's
     * layoutManager, spanCount, reverseLayout and stackFromEnd follow at 1 to 4.
     */
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 1;
    public static final int RecyclerView_reverseLayout = 3;
    public static final int RecyclerView_spanCount = 2;
    public static final int RecyclerView_stackFromEnd = 4;
    /**
     * RippleFrameLayout has thirteen entries. rippleHoverDuration is the last one in the array,
     * hence 12, although its constant sits between others here.
     */
    public static final int RippleFrameLayout_mrl_rippleAlpha = 3;
    public static final int RippleFrameLayout_mrl_rippleBackground = 7;
    public static final int RippleFrameLayout_mrl_rippleColor = 0;
    public static final int RippleFrameLayout_mrl_rippleDelayClick = 8;
    public static final int RippleFrameLayout_mrl_rippleDimension = 1;
    public static final int RippleFrameLayout_mrl_rippleDuration = 4;
    public static final int RippleFrameLayout_mrl_rippleFadeDuration = 5;
    public static final int RippleFrameLayout_mrl_rippleHover = 6;
    public static final int RippleFrameLayout_mrl_rippleHoverDuration = 12;
    public static final int RippleFrameLayout_mrl_rippleInAdapter = 10;
    public static final int RippleFrameLayout_mrl_rippleOverlay = 2;
    public static final int RippleFrameLayout_mrl_ripplePersistent = 9;
    public static final int RippleFrameLayout_mrl_rippleRoundedCorners = 11;
    /**
     * Single-entry array whose only index, cornerRadius, is 0.
     */
    public static final int[] RoundImageView;
    public static final int RoundImageView_cornerRadius = 0;
    /**
     * RulerWheel has twenty-one entries. The three line colors take 0 to 2 and the three bar sizes
     * 3 to 5, so alignMode, the last entry, is 20.
     */
    public static final int RulerWheel_MaxBarSize = 3;
    public static final int RulerWheel_MidBarSize = 4;
    public static final int RulerWheel_MinBarSize = 5;
    public static final int RulerWheel_alignMode = 20;
    public static final int RulerWheel_dataMode = 18;
    public static final int RulerWheel_dataSource = 19;
    public static final int RulerWheel_def_value = 12;
    public static final int RulerWheel_line_divider = 9;
    public static final int RulerWheel_lineColorMax = 0;
    public static final int RulerWheel_lineColorMid = 1;
    public static final int RulerWheel_lineColorMin = 2;
    public static final int RulerWheel_mask_bg = 15;
    public static final int RulerWheel_max_value = 13;
    public static final int RulerWheel_min_value = 14;
    public static final int RulerWheel_mode = 17;
    public static final int RulerWheel_scaleValueGradient = 16;
    public static final int RulerWheel_scaleWidth = 8;
    public static final int RulerWheel_showGradient = 7;
    public static final int RulerWheel_showScaleValue = 6;
    public static final int RulerWheel_text_Size = 10;
    public static final int RulerWheel_text_color = 11;
    /**
     * ShimmerFrameLayout has fifteen entries, from auto_start at 0 to tilt at 14; angle is 6
     * because it comes seventh, after repeat_mode.
     */
    public static final int ShimmerFrameLayout_angle = 6;
    public static final int ShimmerFrameLayout_auto_start = 0;
    public static final int ShimmerFrameLayout_base_alpha = 1;
    public static final int ShimmerFrameLayout_dropoff = 7;
    public static final int ShimmerFrameLayout_duration = 2;
    public static final int ShimmerFrameLayout_fixed_height = 9;
    public static final int ShimmerFrameLayout_fixed_width = 8;
    public static final int ShimmerFrameLayout_intensity = 10;
    public static final int ShimmerFrameLayout_relative_height = 12;
    public static final int ShimmerFrameLayout_relative_width = 11;
    public static final int ShimmerFrameLayout_repeat_count = 3;
    public static final int ShimmerFrameLayout_repeat_delay = 4;
    public static final int ShimmerFrameLayout_repeat_mode = 5;
    public static final int ShimmerFrameLayout_shape = 13;
    public static final int ShimmerFrameLayout_tilt = 14;
    /**
     * Themes holds only waveViewStyle, at index 0.
     */
    public static final int Themes_waveViewStyle = 0;
    /**
     * WaveView order: above_wave_color, blow_wave_color, wave_progress, below_wave_height_factor,
     * wave_length, wave_height, wave_hz; the index constants follow that order, 0 to 6.
     */
    public static final int WaveView_above_wave_color = 0;
    public static final int WaveView_below_wave_height_factor = 3;
    public static final int WaveView_blow_wave_color = 1;
    public static final int WaveView_wave_height = 5;
    public static final int WaveView_wave_hz = 6;
    public static final int WaveView_wave_length = 4;
    public static final int WaveView_wave_progress = 2;
    /**
     * Six entries for com_facebook_like_view, starting with foreground_color at 0 and ending with
     * horizontal_alignment at 5.
     */
    public static final int com_facebook_like_view_com_facebook_auxiliary_view_position = 4;
    public static final int com_facebook_like_view_com_facebook_foreground_color = 0;
    public static final int com_facebook_like_view_com_facebook_horizontal_alignment = 5;
    public static final int com_facebook_like_view_com_facebook_object_id = 1;
    public static final int com_facebook_like_view_com_facebook_object_type = 2;
    public static final int com_facebook_like_view_com_facebook_style = 3;
    /**
     * Four entries for com_facebook_login_view, from confirm_logout at 0 to tooltip_mode at 3.
     */
    public static final int com_facebook_login_view_com_facebook_confirm_logout = 0;
    public static final int com_facebook_login_view_com_facebook_login_text = 1;
    public static final int com_facebook_login_view_com_facebook_logout_text = 2;
    public static final int com_facebook_login_view_com_facebook_tooltip_mode = 3;
    /**
     * Two entries for com_facebook_profile_picture_view: preset_size at 0 and is_cropped at 1.
     */
    public static final int com_facebook_profile_picture_view_com_facebook_is_cropped = 1;
    public static final int com_facebook_profile_picture_view_com_facebook_preset_size = 0;
    
    /**
     * Final fields with no initializer here, so the static block below must assign each of them
     * exactly once, or the class does not compile.
     */
    public static final int[] AdsAttrs;
    public static final int[] Circle;
    public static final int[] CircleImageView;
    public static final int[] CircleProgressBar;
    public static final int[] LoadingImageView;
    public static final int[] RecyclerView;
    public static final int[] RippleFrameLayout;
    public static final int[] RulerWheel;
    public static final int[] ShimmerFrameLayout;
    public static final int[] Themes;
    public static final int[] WaveView;
    public static final int[] com_facebook_like_view;
    public static final int[] com_facebook_login_view;
    public static final int[] com_facebook_profile_picture_view;
    

    static {
        
        // The order of each array defines the constants above; adUnitId is third here, hence
        // AdsAttrs_adUnitId is 2.
        AdsAttrs = new int[] {R.attr.adSize, R.attr.adSizes, R.attr.adUnitId};
    	Circle = new int[] {R.attr.circleBackground, R.attr.firstChildPosition, R.attr.rotateToCenter, R.attr.isRotating};
    	CircleImageView = new int[] {R.attr.border_width, R.attr.border_color};
    	// Twelve ids, in the same order as the CircleProgressBar_ indices 0 to 11.
    	CircleProgressBar = new int[] {R.attr.maxProgress, R.attr.progress, R.attr.startAngle, R.attr.sweepAngle, R.attr.progressStrokeWidth, R.attr.progressBGStrokeWidth, R.attr.CircleBgColor, R.attr.CirclePaintColor, R.attr.CircleProgressBgColor, R.attr.CircleInsideBgColor, R.attr.drawCircleInsideBG, R.attr.circleMargin};
    	// This array mixes platform and app attributes; android.R.attr.divider is second, matching
    	// HorizontalListView_android_divider = 1.
    	HorizontalListView = new int[] {android.R.attr.fadingEdgeLength, android.R.attr.divider, android.R.attr.requiresFadingEdge, R.attr.dividerWidth};
    	// android.R.attr.orientation comes first, matching RecyclerView_android_orientation = 0.
    	RecyclerView = new int[] {android.R.attr.orientation, R.attr.layoutManager, R.attr.spanCount, R.attr.reverseLayout, R.attr.stackFromEnd};
    	RoundImageView = new int[] {R.attr.cornerRadius};
        
        LoadingImageView = new int[] {R.attr.imageAspectRatioAdjust, R.attr.imageAspectRatio, R.attr.circleCrop};
        
        // Thirteen ids in the same order as the RippleFrameLayout_ indices, with
        // mrl_rippleHoverDuration last at 12.
        RippleFrameLayout = new int[] {R.attr.mrl_rippleColor, R.attr.mrl_rippleDimension, R.attr.mrl_rippleOverlay, R.attr.mrl_rippleAlpha, R.attr.mrl_rippleDuration, R.attr.mrl_rippleFadeDuration, R.attr.mrl_rippleHover, R.attr.mrl_rippleBackground, R.attr.mrl_rippleDelayClick, R.attr.mrl_ripplePersistent, R.attr.mrl_rippleInAdapter, R.attr.mrl_rippleRoundedCorners, R.attr.mrl_rippleHoverDuration};
        
        // Twenty-one ids; the position of each one, counted from 0, is the value of its
        // RulerWheel_ constant, for example def_value at 12.
        RulerWheel = new int[] {R.attr.lineColorMax, R.attr.lineColorMid, R.attr.lineColorMin, R.attr.MaxBarSize, R.attr.MidBarSize, R.attr.MinBarSize, R.attr.showScaleValue, R.attr.showGradient, R.attr.scaleWidth, R.attr.line_divider, R.attr.text_Size, R.attr.text_color, R.attr.def_value, R.attr.max_value, R.attr.min_value, R.attr.mask_bg, R.attr.scaleValueGradient, R.attr.mode, R.attr.dataMode, R.attr.dataSource, R.attr.alignMode};
        
        // Fifteen ids; shape is fourteenth and tilt fifteenth, giving ShimmerFrameLayout_shape 13
        // and ShimmerFrameLayout_tilt 14.
        ShimmerFrameLayout = new int[] {R.attr.auto_start, R.attr.base_alpha, R.attr.duration, R.attr.repeat_count, R.attr.repeat_delay, R.attr.repeat_mode, R.attr.angle, R.attr.dropoff, R.attr.fixed_width, R.attr.fixed_height, R.attr.intensity, R.attr.relative_width, R.attr.relative_height, R.attr.shape, R.attr.tilt};
        
        Themes = new int[] {R.attr.waveViewStyle};
        
        // blow_wave_color is second here, which is why WaveView_blow_wave_color is 1.
        WaveView = new int[] {R.attr.above_wave_color, R.attr.blow_wave_color, R.attr.wave_progress, R.attr.below_wave_height_factor, R.attr.wave_length, R.attr.wave_height, R.attr.wave_hz};
        
        // object_type is third here, matching com_facebook_like_view_com_facebook_object_type = 2.
        com_facebook_like_view = new int[] {R.attr.com_facebook_foreground_color, R.attr.com_facebook_object_id, R.attr.com_facebook_object_type, R.attr.com_facebook_style, R.attr.com_facebook_auxiliary_view_position, R.attr.com_facebook_horizontal_alignment};
        
        com_facebook_login_view = new int[] {R.attr.com_facebook_confirm_logout, R.attr.com_facebook_login_text, R.attr.com_facebook_logout_text, R.attr.com_facebook_tooltip_mode};
        
        com_facebook_profile_picture_view = new int[] {R.attr.com_facebook_preset_size, R.attr.com_facebook_is_cropped};
    }
}
