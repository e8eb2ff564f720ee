/*
 * Wraps an inflated layout as a page hosted inside an activity, with lifecycle hooks that reach
 * the subclass only after its setup has run. The constructor inflates the layout and, unless
 * deferred, calls initialize, which ties the root view's attach and detach to onShown and onHide
 * and then hands doInit to the UI thread. Once that task runs, initDone becomes true and the
 * public *Pub methods begin forwarding back presses, visibility changes, resume and destroy to the
 * overridable hooks. Attaching the view registers the page with the default event bus, and
 * pageOnDestroyPub unregisters it.
 */
package xxx.yyy.zzz.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import xxx.yyy.zzz.SuperApplication;
import xxx.yyy.zzz.async.Async;
import xxx.yyy.zzz.broadcast.event.OnAppReplaced;

public abstract class AbstractPage {

  protected Activity mActivity;
  protected Context mContext;

  /**
   * mIsInit is true only between a call to initialize and the end of the posted doInit task;
   * initDone stays true from then on.
   */
  protected boolean mIsInit;
  protected boolean mVisible = false;
  private boolean initDone;
  private int layoutId;
  private ViewGroup rootView;

  public AbstractPage(Activity activity, int layout, boolean defer) {

    mActivity = activity;
    mContext = activity;
    layoutId = layout;

    // Inflating with a null parent means layout params from the XML root are not applied until the
    // view is added to a container.
    rootView = (ViewGroup) ((LayoutInflater) SuperApplication
      .getInstance()
      .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
      .inflate(layoutId, null);

    if (!defer) {
      initialize();
    }
  }

  public View getView() {
    return rootView;
  }

  public View findViewById(int id) {
    return rootView.findViewById(id);
  }

  public void bindClick(int id, View.OnClickListener listener) {
    findViewById(id).setOnClickListener(listener);
  }

  public void bindClicks(int[] arrayOfId, View.OnClickListener listener) {
    for (int id: arrayOfId) {
      bindClick(id, listener);
    }
  }

  /**
   * claz only fixes T for the caller; the cast is unchecked, so a wrong type fails where the
   * result is assigned, not here. A missing id gives null.
   */
  @SuppressWarnings("unchecked")
  protected <T extends View> T findViewById(Class<T> claz, int id) {

    View view = findViewById(id);

    if (view != null) {
      return (T) view;
    }

    return null;
  }

  protected void onShown() {

    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  protected void onHide() {
  }

  protected void pageOnDestroy() {

  }

  public void pageOnResume() {
  }

  public boolean didInit() {
    return initDone;
  }

  public boolean isInit() {
    return mIsInit;
  }

  public void initialize() {

    // This guard only covers the window before the posted task runs, because the task resets
    // mIsInit to false once doInit finishes.
    if (mIsInit) {
      return;
    }

    rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View v) {
        onShown();
      }

      @Override
      public void onViewDetachedFromWindow(View v) {
        onHide();
      }
    });

    mIsInit = true;
    // doInit runs inside a task handed to the UI thread, so until it runs didInit stays false and
    // the *Pub methods only update mVisible.
    Async.scheduleTaskOnUiThread(0, new Runnable() {
      @Override
      public void run() {

        doInit();

        initDone = true;
        mIsInit = false;
      }
    });
  }

  protected abstract void doInit();

  protected void registerEventBus() {

    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  protected void unregisterEventBus() {

    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  public final boolean onBackPressedPub() {

    // Before doInit has run, back presses are reported as not handled.
    if (didInit()) {
      return onBackPressed();
    }

    return false;
  }

  /**
   * 返回true，表示自己处理了
   *
   * @return boolean
   */
  protected boolean onBackPressed() {
    return false;
  }

  public final void becomeVisiblePub() {
    // mVisible is stored even before init, but onVisibleChanged is not called for it later when
    // init completes.
    mVisible = true;

    if (didInit()) {
      onVisibleChanged(mVisible);
    }
  }

  protected void onVisibleChanged(boolean visible) {

  }

  public final void becomeInVisiblePub() {
    mVisible = false;

    if (didInit()) {
      onVisibleChanged(mVisible);
    }
  }

  public final void pageOnResumePub() {
    if (didInit()) {
      pageOnResume();
    }
  }

  public final void pageOnDestroyPub() {

    // Unregisters whatever the init state, since onShown can register on attach before doInit has
    // run.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }

    if (didInit()) {
      pageOnDestroy();
    }
  }

  public void onEventAsync(OnAppReplaced event) {
  }
}
