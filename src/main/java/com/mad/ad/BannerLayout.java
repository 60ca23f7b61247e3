/*
 * Shows ads in two stacked OrmmaView web views and swaps between them with paired show and hide
 * animations. The constructors or XML attributes set the ids and size, and setupViews builds both
 * views and a BannerLoader, which fetches ads and passes each one to showAd. showAd picks an
 * animation. scheduleAd either queues the pair while a transition runs or loads the ad into the
 * idle view through animateAd, and startRotation starts the animations and flips useNextView. The
 * flags and the queued and shown lists are shared with BannerLoader, RotationListener and
 * RotationTask, which drive later rotations. The layout stays GONE until the first rotation makes
 * it visible.
 */
package com.mad.ad;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.mad.controller.version.VersionController;
import com.mad.view.OrmmaView;

import java.util.ArrayList;
import java.util.List;

import unnamed.Ad;
import unnamed.AdAnimation;
import unnamed.AnimationType;
import unnamed.IoUtils;
import unnamed.LocationHelper;

/**
 * Root layout that holds all views inside. Two instances of webView are
 * attached to this layout to be able to rotate ad container. Settings such
 * as partner id, space id and the AdWhirl and AdMob adapters are kept here.
 * All ads that was received are queued inside this layout instance and
 * schedule to be rotated. Banners dimension is calculated inside this layout
 * from the screen density.
 */
class BannerLayout extends RelativeLayout {

    protected static final int FLOATING_PLACE_HEADER = 1;
    protected static final int FLOATING_PLACE_FOOTER = 2;
    /**
     * Animation length in milliseconds given to every AdAnimation that showAd builds.
     */
    protected static final long DEFAULT_ANIMATION_DURATION = 1000;
    /**
     * RotationTask uses twice this value, 10000 ms, as the lead before the end of a show time at
     * which it asks for a location update.
     */
    protected static final long DEFAULT_MAX_ANIMATION_DURATION = 5000;
    /**
     * Show time in milliseconds, 60 s, used by showAd when an ad carries no show time of its own.
     */
    protected static final long DEFAULT_BANNER_SHOWTIME = 60000;
    private static final int VIEW_ACTIVE_ID = 103;
    private static final int VIEW_NEXT_ID = 104;
    private static final int VIEW_LAYOUT_ID = 105;
    private static final String TAG = "BannerLayout";
    private static final boolean DEFAULT_DEBUG = false;
    private static final boolean DEFAULT_TESTMODE = false;
    private static final String DEFAULT_AD_TYPE = "standart";
    private static final int DEFAULT_AD_FORMAT = 1;
    private static final boolean DEFAULT_AUTOLOAD = false;
    private static final long ROTATION_STEP_MS = 5000;
    private static final long RETRY_WAIT_MS = 10000;
    private static final long ATTACH_WAIT_MS = 10000;
    private static final long ERROR_RETRY_MS = 120000;
    /**
     * Read when the views are built, since each OrmmaView receives it, and again by getHTTPrequest
     * for every load.
     */
    protected String mSpaceId = null;
    protected String mPartnerId = null;
    private String adType = DEFAULT_AD_TYPE;
    private int adFormat = DEFAULT_AD_FORMAT;
    protected boolean mTestmode = DEFAULT_TESTMODE;
    protected boolean mDebug = DEFAULT_DEBUG;
    protected Long mAnimationDuration = DEFAULT_ANIMATION_DURATION;
    protected Long mShowTime = DEFAULT_BANNER_SHOWTIME;
    /**
     * Set to false by both direct-URL paths, the mad_url attribute and the deprecated constructor.
     */
    protected Boolean mShowInCycle = true;
    /**
     * Created last in setupViews; loadIfAutoLoad and RotationListener.rotateAd call loadBanner on
     * it.
     */
    protected BannerLoader mController;
    /**
     * Only loadIfAutoLoad assigns it here, while getHTTPrequest, scheduleAd and RotationTask
     * dereference it, so it must be set before the first load or rotation.
     */
    protected AdRequest mRequest;
    /**
     * Size as configured, before density scaling; getHTTPrequest sends this value, while size
     * holds the scaled pixels.
     */
    protected Dimension mInitialDimension;
    protected OrmmaView mNextView;
    /**
     * mActiveView and mNextView swap roles; useNextView, not the names, tells which one receives
     * the next ad.
     */
    protected OrmmaView mActiveView;
    AdStaticView.AdListener adListener;
    AdWhirlMadAdapter adWhirlAdapter;
    AdMobMadAdapter adMobAdapter;
    boolean cycleStarted;
    /**
     * True from the moment scheduleAd starts a transition until RotationListener.onAnimationEnd or
     * RotationTask clears it; while true, new ads go into the queued lists instead of a view.
     */
    boolean transitioning = false;
    /**
     * Set by PageFinishedClient and cleared at each animation start; RotationTask starts the next
     * rotation only after it turns true.
     */
    boolean pageLoaded = false;
    /**
     * Cleared by stopRotation; the rotator thread and RotationTask check it between sleeps and
     * stop.
     */
    boolean running = true;
    /**
     * 1 selects the toast-down animation, 2 the toast-up one, and any other value a random type
     * per ad.
     */
    int toastAnimation = -1;
    /**
     * queuedAds and queuedAnimations are parallel: index i of one belongs with index i of the
     * other, so every add or remove must touch both.
     */
    List queuedAds = new ArrayList();
    /**
     * shownAds and shownAnimations are likewise parallel; they hold the pairs replayed when
     * nothing is queued and are emptied by each new response.
     */
    List shownAds = new ArrayList();
    List queuedAnimations = new ArrayList();
    List shownAnimations = new ArrayList();
    /**
     * False until the first startRotation; BannerLoader reads it to decide whether to defer
     * loading while detached and whether to roll over to the AdWhirl adapter.
     */
    Boolean ready = false;
    /**
     * True at first and again at each animation start; startRotation clears it, and
     * onAttachedToWindow replays a rotation only while it is false.
     */
    boolean waitingForAttach = true;
    String directUrl;
    /**
     * True between animation start and end; onDetachedFromWindow cancels the two animations only
     * in that window.
     */
    protected boolean mCurrentlyAnimated = false;
    /**
     * BannerLoader defers loads while false, and its delayed-load timer waits on the attach lock
     * for this to become true.
     */
    protected boolean mIsAttached = false;
    private OpenUDID.a animationFactory;
    private boolean autoLoad;
    /**
     * True means the next ad goes into mNextView; startRotation flips it after each started cycle.
     */
    private boolean useNextView = true;
    /**
     * Cleared by the first scheduleAd that starts a transition, the only one that calls
     * startRotation directly.
     */
    private boolean firstRotation = true;
    private Animation showAnimation;
    private Animation hideAnimation;
    /**
     * Last ad handed to animateAd; saved in the instance state.
     */
    private Ad lastAd;
    /**
     * Pixel size after density scaling, used for view sizes, the animation factory and the parking
     * offset of the hidden view.
     */
    private Dimension size;
    private FirstShowListener firstShowListener;
    private String pendingKey;

    private BannerLayout(Context context) {
        super(context);
    }

    /**
     * Attributes are read first because they build the views and controller that loadIfAutoLoad
     * needs; the banner stays hidden until the first rotation.
     */
    protected BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        loadIfAutoLoad();
        setVisibility(View.GONE);
    }

    protected BannerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        loadIfAutoLoad();
        setVisibility(View.GONE);
    }

    /**
     * The dimension must be non-null; it is scaled to pixels before setupViews builds the views
     * and controller.
     */
    protected BannerLayout(Context context, Dimension dimension, String partnerId, String spaceId, boolean testmode,
                           boolean debug) {
        super(context);
        mPartnerId = partnerId;
        mSpaceId = spaceId;
        mInitialDimension = dimension;
        mTestmode = testmode;
        mDebug = debug;
        setVisibility(View.GONE);
        setupViews(setupDimension(context, dimension));
        checkVersion();
    }

    protected BannerLayout(Context context, Dimension dimension, String partnerId, String spaceId) {
        this(context, dimension, partnerId, spaceId, false, false);
    }

    /**
     * Loads from a fixed URL instead of building a request; mShowInCycle false keeps the banner on
     * its first ad.
     */
    @Deprecated
    protected BannerLayout(Context context, Dimension dimension, String partnerId, String spaceId, String url,
                           boolean testmode) {
        this(context, dimension, partnerId, spaceId, testmode, false);
        directUrl = url;
        mShowInCycle = false;
        mPartnerId = partnerId;
        setVisibility(View.GONE);
    }

    /**
     * autoLoad is assigned after the delegated constructor has built the views, so loadIfAutoLoad
     * finds a controller and can start at once.
     */
    protected BannerLayout(Context context, Dimension dimension, String partnerId, String spaceId, boolean testmode,
                           boolean debug, boolean isAutoLoad) {
        this(context, dimension, partnerId, spaceId, testmode, debug);
        autoLoad = isAutoLoad;
        loadIfAutoLoad();
    }

    /**
     * Multiplies each side by the screen density and truncates; for example 320x50 at density 1.5
     * becomes 480x75, which also becomes the layout's minimum size.
     */
    protected Dimension setupDimension(Context context, Dimension dimension) {
        float density = IoUtils.getDensity(context);
        Dimension resetDimension = new Dimension((int) (dimension.getWidth() * density), (int) (dimension.getHeigth() *
                density));
        setMinimumHeight(resetDimension.getHeigth());
        setMinimumWidth(resetDimension.getWidth());
        return resetDimension;
    }

    protected void setToastAnimationRequested(int toaster) {
        toastAnimation = toaster;
    }

    /**
     * Attribute order matters: a dimension attribute replaces the working object, so a mad_width
     * or mad_height read before it is discarded, while one read after it changes the parsed
     * object. mPartnerId is reset to null first, so it stays null unless partner_id is present. A
     * zero width or height leaves the views and controller unbuilt.
     */
    private void readAttributes(AttributeSet attrs) {
        Dimension dimension = new Dimension(0, 0);
        mPartnerId = null;
        for (int i = 0; i < attrs.getAttributeCount(); ++i) {
            if (attrs.getAttributeName(i).equals("space_id")) {
                mSpaceId = attrs.getAttributeValue(i);
            } else if (attrs.getAttributeName(i).equals("partner_id")) {
                mPartnerId = attrs.getAttributeValue(i);
            } else if (attrs.getAttributeName(i).equals("testmode")) {
                mTestmode = attrs.getAttributeBooleanValue(i, false);
            } else if (attrs.getAttributeName(i).equals("debug")) {
                mDebug = attrs.getAttributeBooleanValue(i, false);
            } else if (attrs.getAttributeName(i).equals("dimension")) {
                dimension = Dimension.parse(attrs.getAttributeValue(i));
                mInitialDimension = dimension;
            } else if (attrs.getAttributeName(i).equals("mad_width")) {
                int width = attrs.getAttributeIntValue(i, 0);
                dimension.setWidth(width);
            } else if (attrs.getAttributeName(i).equals("mad_height")) {
                int heigth = attrs.getAttributeIntValue(i, 0);
                dimension.setHeigth(heigth);
            } else if (attrs.getAttributeName(i).equals("mad_url")) {
                directUrl = attrs.getAttributeValue(i);
                mShowInCycle = false;
            }
            // A separate if rather than another else branch, so autoload is checked on every
            // attribute.
            if (attrs.getAttributeName(i).equals("autoload")) {
                autoLoad = attrs.getAttributeBooleanValue(i, false);
            }
        }
        // Without a "dimension" attribute, the request sends the mad_width and mad_height one.
        mInitialDimension = dimension;
        if (dimension == null || dimension.getHeigth() == 0 || dimension.getWidth() == 0) {
            return;
        }
        setupViews(setupDimension(getContext(), dimension));
        checkVersion();
    }

    private void checkVersion() {
        new VersionController(getContext()).checkForUpdates();
    }

    private void loadIfAutoLoad() {
        // A layout without a size has no controller, so it does not load.
        if (autoLoad && mController != null) {
            // Builds a default request so mRequest is non-null before the first load.
            mRequest = new AdRequest.Builder().getRequest();
            mController.loadBanner();
        }
    }

    /**
     * Builds both web views at the pixel size and stacks them in this layout. Both get the same
     * PageFinishedClient, so either page can set pageLoaded. The animation factory comes next, and
     * the BannerLoader is created last.
     */
    private void setupViews(Dimension dimension) {
        size = dimension;
        mActiveView = new OrmmaView(getContext(), mSpaceId, adListener);
        mNextView = new OrmmaView(getContext(), mSpaceId, adListener);
        RelativeLayout.LayoutParams activeParams = new RelativeLayout.LayoutParams(dimension.getWidth(),
                dimension.getHeigth());
        RelativeLayout.LayoutParams nextParams = new RelativeLayout.LayoutParams(dimension.getWidth(),
                dimension.getHeigth());
        nextParams.addRule(RelativeLayout.BELOW, mActiveView.getId());
        nextParams.addRule(RelativeLayout.RIGHT_OF, mActiveView.getId());
        // Replaces any layout params from XML with the pixel size.
        setLayoutParams(new ViewGroup.LayoutParams(dimension.getWidth(), dimension.getHeigth()));
        addView(mActiveView, activeParams);
        addView(mNextView, nextParams);
        mActiveView.setId(VIEW_ACTIVE_ID);
        mNextView.setId(VIEW_NEXT_ID);
        // Keeps an id set from XML or by the caller; the fallback id lets the system save and
        // restore this view's state.
        if (getId() == View.NO_ID) {
            setId(VIEW_LAYOUT_ID);
        }
        PageFinishedClient client = new PageFinishedClient(this);
        mActiveView.setWebViewClient(client);
        mNextView.setWebViewClient(client);
        // Returning false leaves touches unconsumed, so each web view still handles them itself.
        mActiveView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
        mNextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
        // The factory is built from the pixel size and produces both animations in animateAd.
        OpenUDID.sync(getContext());
        animationFactory = new OpenUDID.a(size);
        mController = new BannerLoader(this);
    }

    protected AdWhirlMadAdapter getAdWhirlAdapter() {
        return adWhirlAdapter;
    }

    protected void setAdWhirlAdapter(AdWhirlMadAdapter adWhirlAdapter) {
        this.adWhirlAdapter = adWhirlAdapter;
    }

    protected AdMobMadAdapter getAdMobMadAdapter() {
        return adMobAdapter;
    }

    protected void setAdMobMadAdapter(AdMobMadAdapter adGoogleMobileAdapter) {
        adMobAdapter = adGoogleMobileAdapter;
    }

    /**
     * Reports ready, that is, whether the first rotation has happened.
     */
    protected Boolean getmBannersRotationStarts() {
        return ready;
    }

    /**
     * Repeats the sizing and stacking steps of setupViews without ids, web clients, touch
     * listeners or controller.
     */
    private void createViews(Dimension dimension) {
        size = dimension;
        mActiveView = new OrmmaView(getContext(), mSpaceId, adListener);
        mNextView = new OrmmaView(getContext(), mSpaceId, adListener);
        RelativeLayout.LayoutParams activeParams = new RelativeLayout.LayoutParams(dimension.getWidth(),
                dimension.getHeigth());
        RelativeLayout.LayoutParams nextParams = new RelativeLayout.LayoutParams(dimension.getWidth(),
                dimension.getHeigth());
        nextParams.addRule(RelativeLayout.BELOW, mActiveView.getId());
        nextParams.addRule(RelativeLayout.RIGHT_OF, mActiveView.getId());
        setLayoutParams(new ViewGroup.LayoutParams(dimension.getWidth(), dimension.getHeigth()));
        addView(mActiveView, activeParams);
        addView(mNextView, nextParams);
    }

    private void setWebClients() {
        PageFinishedClient client = new PageFinishedClient(this);
        mActiveView.setWebViewClient(client);
        mNextView.setWebViewClient(client);
    }

    private void setTouchListeners() {
        mActiveView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
        mNextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
    }

    private void assignViewIds() {
        mActiveView.setId(VIEW_ACTIVE_ID);
        mNextView.setId(VIEW_NEXT_ID);
        if (getId() == View.NO_ID) {
            setId(VIEW_LAYOUT_ID);
        }
    }

    /**
     * True only when an active network exists and reports itself connected; BannerLoader and the
     * rotator thread check it before loading.
     */
    static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Uses the ad's own show time when present, else mShowTime, then pairs the ad with an
     * animation and hands both to scheduleAd.
     */
    void showAd(Ad ad) {
        Long showTime = ad.getShowTime() == null ? mShowTime : ad.getShowTime();
        AdAnimation adAnimation;
        if (toastAnimation == 1) {
            adAnimation = new AdAnimation(mAnimationDuration, showTime, AnimationType.ANIMATION_TOAST_DOWN);
        } else if (toastAnimation == 2) {
            adAnimation = new AdAnimation(mAnimationDuration, showTime, AnimationType.ANIMATION_TOAST_UP);
        } else {
            // Math.random is in [0, 1), so ordinal is 1 to 4. A draw of 0.6 gives 3.4, truncated
            // to 3, which is horizontal left; draws of 0.75 or more give 4 and fall through to
            // vertical down.
            int ordinal = (int) (1.0D + Math.random() * 4.0D);
            AnimationType animationType;
            switch (ordinal) {
                case 1:
                    animationType = AnimationType.ANIMATION_VERTICAL_UP;
                    break;
                case 2:
                    animationType = AnimationType.ANIMATION_HORIZONTAL_RIGHT;
                    break;
                case 3:
                    animationType = AnimationType.ANIMATION_HORIZONTAL_LEFT;
                    break;
                default:
                    animationType = AnimationType.ANIMATION_VERTICAL_DOWN;
            }
            adAnimation = new AdAnimation(mAnimationDuration, showTime, animationType);
        }

        scheduleAd(ad, adAnimation);
    }

    /**
     * A null ad or animation is ignored. While a transition runs, the pair is queued for
     * RotationListener.rotateAd; otherwise this call claims the transition and loads the ad into
     * the idle view.
     */
    final void scheduleAd(Ad ad, AdAnimation adAnimation) {
        if (ad == null || adAnimation == null) {
            return;
        }
        if (transitioning) {
            queuedAds.add(ad);
            queuedAnimations.add(adAnimation);
        } else {
            transitioning = true;
            Long duration;
            // Restoring the field matters because the same AdAnimation object can later be
            // replayed from the shown lists with its normal duration.
            if (firstRotation && (adMobAdapter != null || adWhirlAdapter != null)) {
                // the first banner is prepared with a very short animation, then the value is restored
                duration = adAnimation.duration;
                adAnimation.duration = 5L;
                animateAd(ad, adAnimation);
                adAnimation.duration = duration;
            } else {
                animateAd(ad, adAnimation);
            }
            // Only the first rotation is started from here; later ones come from RotationTask
            // through the rotation handler. mRequest must be non-null at this point.
            if (firstRotation) {
                Log.i(TAG, "Rotation starts for first time");
                firstRotation = false;
                if (mRequest.isAllowLocation()) {
                    LocationHelper.getInstance(getContext()).requestUpdate();
                }
                startRotation();
            }
        }
    }

    /**
     * Both animations come from the same AdAnimation. Only the show animation gets a
     * RotationListener, which receives the view just loaded as shown, the other view as hidden,
     * the pixel size as parking offset and the ad's show time.
     */
    private void animateAd(Ad ad, AdAnimation adAnimation) {
        showAnimation = animationFactory.a(adAnimation, 0);

        hideAnimation = animationFactory.a(adAnimation, -1);

        Point parentParams = new Point(size.getWidth(), size.getHeigth());
        lastAd = ad;
        if (useNextView) {
            mNextView.a(ad);
            showAnimation.setAnimationListener(new RotationListener(this, mNextView, mActiveView, parentParams,
                    adAnimation.showTime));
        } else {
            mActiveView.a(ad);
            showAnimation.setAnimationListener(new RotationListener(this, mActiveView, mNextView, parentParams,
                    adAnimation.showTime));
        }
    }

    /**
     * The first-show listener is called once, when the layout first becomes visible.
     */
    final void startRotation() {
        if (firstShowListener != null && !ready) {
            firstShowListener.onFirstShow();
        }

        // Makes the layout visible on the first call only; later calls just run a cycle.
        if (!ready) {
            Log.w(TAG, "View initialized and ready to be shown");
            ready = true;
            setVisibility(View.VISIBLE);
        }
        // Hides the view that shows now and shows the one animateAd loaded the new ad into.
        // Without a cycle, no RotationListener fires, so nothing rotates after the first ad.
        if (mShowInCycle) {
            cycleStarted = true;
            waitingForAttach = false;
            // This selection matches animateAd: when useNextView is true the new ad sits in
            // mNextView, so mActiveView is the one hidden.
            View viewToHide = useNextView ? mActiveView : mNextView;
            View viewToShow = useNextView ? mNextView : mActiveView;
            viewToHide.startAnimation(hideAnimation);
            viewToShow.startAnimation(showAnimation);
            // Flipping makes the next animateAd load into the view just hidden.
            useNextView = !useNextView;
        }
    }

    private void notifyFirstShow() {
        if (firstShowListener != null) {
            firstShowListener.onFirstShow();
        }
    }

    /**
     * Both background loops stop at their next check of running; both views are cleared and the
     * listener is dropped.
     */
    protected void stopRotation() {
        running = false;
        mNextView.clearView();
        mActiveView.clearView();
        mNextView.d();
        mActiveView.d();
        adListener = null;
    }

    /**
     * Saves the last ad and the active view's original URL beside the base state.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        BannerState state = new BannerState(super.onSaveInstanceState());
        state.ad = lastAd;
        state.url = mActiveView.getOriginalUrl();
        return state;
    }

    /**
     * Only the base view state is restored; the saved URL and ad are read back into BannerState
     * but not applied here.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof BannerState)) {
            super.onRestoreInstanceState(state);
        } else {
            super.onRestoreInstanceState(((BannerState) state).getSuperState());
        }
    }

    /**
     * Copies the unscaled initial size and refreshes the location when the request allows it. It
     * then builds the request URL from this layout's settings; mInitialDimension and mRequest must
     * be non-null.
     */
    protected String getHTTPrequest() {
        Dimension dimension = new Dimension(mInitialDimension.getWidth(), mInitialDimension.getHeigth());
        if (mRequest.isAllowLocation()) {
            mRequest.setLocation(LocationHelper.getInstance(getContext()).getLocation());
        }
        return mRequest.buildRequest(getContext(), dimension, mPartnerId, mSpaceId, adFormat, adType, mTestmode, mDebug);
    }

    /**
     * Also passes the listener to both views, which were created with whatever adListener held at
     * that time.
     */
    protected void setListener(AdStaticView.AdListener listener) {
        adListener = listener;
        mActiveView.a(adListener);
        mNextView.a(adListener);
    }

    /**
     * Does nothing when no listener is set.
     */
    protected void clearListener() {
        if (adListener != null) {
            adListener = null;
            mActiveView.l();
            mNextView.l();
        }
    }

    /**
     * Animation.cancel exists from API 8, hence the version check; when no animation is running,
     * nothing is cancelled.
     */
    @Override
    @TargetApi(8)
    protected void onDetachedFromWindow() {
        mIsAttached = false;
        if (mCurrentlyAnimated && Build.VERSION.SDK_INT >= 8) {
            showAnimation.cancel();
            hideAnimation.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * If a cycle had started but no animation start has followed (waitingForAttach false), the
     * animations are cleared and useNextView is flipped back. startRotation then flips it again,
     * so the same transition repeats. This side and BannerLoader lock the same interned string
     * literal, so the text must stay identical.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsAttached = true;

        if (!waitingForAttach) {
            mNextView.clearAnimation();
            mActiveView.clearAnimation();
            useNextView = !useNextView;
            startRotation();
        }
        requestLayout();
        postInvalidate();
        // wakes a delayed loading task that waits for the layout to be attached
        synchronized ("attachLock") {
            "attachLock".notifyAll();
        }
    }

    protected void setOnBannerShowFirstTimeListener(FirstShowListener listener) {
        firstShowListener = listener;
    }

}
