/*
 * Abstract base for a content page shown inside an outer frame. inflateContent builds its view
 * once through createContentView, prepareLayout and onViewCreated, wrapping it in a ScrollView
 * unless scrollable is off. It keeps pending listeners as entries keyed by an action code and
 * cancels them when removed, replaced, or when the page becomes invisible with reason 1. A show
 * counter and applyVisibility report to the outer frame listener and refresh the panel helper
 * before the subclass sees a visibility change.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nd.commplatform.NdCallbackListener;

import java.util.Vector;

public abstract class NdFrameInnerContent extends LinearLayout {

	public interface OnInvisibleListener {
		void onInvisible(int reason);
	}

	public interface OnUpdateContentOuterFrameListener {
		void onContentUpdate();
		void onShowCountChanged(boolean show);
	}
	
    public NdFrameInnerContent(Context arg0) {
        super(arg0);
    }

    public NdFrameInnerContent(Context arg0, AttributeSet arg1) {
        super(arg0, arg1);
    }

    private OnInvisibleListener invisibleListener;
	private OnUpdateContentOuterFrameListener outerFrameListener;

	/**
	 * Entries pairing a code with a listener, in insertion order; created on first add, and one
	 * code may have several entries.
	 */
	private Vector callbacks;
	protected int showCount = 0;
	protected boolean loading = false;
	protected boolean needsRefresh = false;
	public boolean keepAlive = false;
	protected boolean dismissOnBack = true;
	protected boolean scrollable = true;
	public String label;

	/**
	 * Set only through setVisible and read by isVisible; it is separate from the View's own
	 * visibility.
	 */
	private boolean visible;
	private boolean inflated = false;
	private boolean firstShown = false;
	
	protected String title;
	protected View.OnClickListener clickListener;

	public NdPlatformPanelHelper panelHelper;

	public final void setOnInvisibleListener(OnInvisibleListener listener) {
		this.invisibleListener = listener;
	}

	public void setOuterFrameListener(
			OnUpdateContentOuterFrameListener listener) {
		this.outerFrameListener = listener;
	}

	public void setPanelHelper(NdPlatformPanelHelper helper) {
		this.panelHelper = helper;
	}

	protected void onPanelHelperChanged(NdPlatformPanelHelper helper) {
	}

	protected final void refreshContent() {
		if (panelHelper != null) {
			onPanelHelperChanged(panelHelper);
		}
	}

	public NdFrameInnerContent selectIndex(int index) {
		return this;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	protected abstract View createContentView(LayoutInflater layoutinflater);

	protected abstract void prepareLayout();

	protected abstract void onViewCreated(View view);

	/**
	 * The count never drops below zero: from 0, a hide stays at 0 and reports false, while show,
	 * show, hide leaves 1 and reports true.
	 */
	public final void updateShowCount(boolean show) {
		if (show) {
			showCount++;
		} else {
			showCount--;
			if (showCount < 0) {
				showCount = 0;
			}
		}
		notifyOuterFrame(showCount > 0);
	}

	public void applyVisibility(boolean shown, int reason) {
		// The first call is always treated as shown
		boolean firstShown2;
		if (shown || firstShown) {
			firstShown2 = shown;
		} else {
			firstShown2 = !shown;
		}
		this.firstShown = true;
		// The outer frame and panel helper are updated before the subclass sees the change.
		notifyOuterFrame(showCount > 0);
		refreshContent();
		onShowChanged(firstShown2, reason);
	}

	protected abstract void onShowChanged(boolean flag, int showFromCreate);

	public void onHide() {
	}

	/**
	 * Reason 1 cancels every tracked listener, newest first, and forgets them; other reasons keep
	 * them. The invisible listener is told in either case.
	 */
	public void onInvisible2(int reason) {
		if (reason == 1) {
			if (callbacks != null) {
				int i = callbacks.size() - 1;
				while (i >= 0) {
					ListenerEntry callbackentry = (ListenerEntry) callbacks
							.get(i);
					callbackentry.listener.cancel();
					i--;
				}
				callbacks.clear();
			}
		}
		if (invisibleListener != null) {
			invisibleListener.onInvisible(reason);
		}
	}

	/**
	 * A null listener adds nothing and returns null. Otherwise the entry is appended even if the
	 * code is already present, and the same listener is returned.
	 */
	public final NdCallbackListener addCallback(int action, NdCallbackListener listener) {
		if (listener != null) {
			if (callbacks == null) {
				callbacks = new Vector();
			}
			ListenerEntry callbackentry = new ListenerEntry(action, listener);
			callbacks.add(callbackentry);
		} else {
			listener = null;
		}
		return listener;
	}

	/**
	 * Uses code -1, which the remove, find and replace methods then reach like any other code.
	 */
	public final NdCallbackListener addGlobalCallback(NdCallbackListener listener) {
		addCallback(-1, listener);
		return listener;
	}

	/**
	 * Cancels and removes every entry with this code, walking from the end so removals do not
	 * shift indexes still to be visited. Returns the newest match, or null.
	 */
	public final NdCallbackListener removeCallback(int i) {
		NdCallbackListener callbacklistener1 = null;
		if (callbacks != null) {
			int j = callbacks.size() - 1;
			for (int k = j; k >= 0; k--) {
				if (((ListenerEntry) callbacks.elementAt(k)).code == i) {
					if (callbacklistener1 == null) {
						callbacklistener1 = ((ListenerEntry) callbacks.get(k)).listener;
					}
					((ListenerEntry) callbacks.get(k)).listener.cancel();
					callbacks.remove(k);
				}
			}
		}
		return callbacklistener1;
	}

	/**
	 * Returns the newest listener with this code without removing or cancelling it.
	 */
	public final NdCallbackListener findCallback(int i) {
		NdCallbackListener callbacklistener1 = null;
		if (callbacks != null) {
			for (int j = callbacks.size() - 1; j >= 0; j--) {
				if (((ListenerEntry) callbacks.elementAt(j)).code == i) {
					callbacklistener1 = ((ListenerEntry) callbacks.get(j)).listener;
					break;
				}
			}
		}
		return callbacklistener1;
	}

	/**
	 * Unlike removeCallback, only the oldest entry with this code is cancelled and removed before
	 * the new one is appended. A null listener leaves the list untouched.
	 */
	public final NdCallbackListener replaceCallback(int i, NdCallbackListener listener) {
		if (listener != null) {
			if (callbacks == null) {
				callbacks = new Vector();
			}
			int j = callbacks.size();
			for (int k = 0; k < j; k++) {
				if (((ListenerEntry) callbacks.elementAt(k)).code == i) {
					((ListenerEntry) callbacks.elementAt(k)).listener.cancel();
					callbacks.remove(k);
					break;
				}
			}
			ListenerEntry callbackentry = new ListenerEntry(i,
					listener);
			callbacks.add(callbackentry);
		} else {
			listener = null;
		}
		return listener;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	private void notifyOuterFrame(boolean show) {
		if (outerFrameListener != null) {
			outerFrameListener.onShowCountChanged(show);
		}
	}

	public final void requestUpdate() {
		if (outerFrameListener != null) {
			outerFrameListener.onContentUpdate();
		}
	}

	public boolean onBackPressed() {
		return false;
	}

	public NdFrameInnerContent getChildContent() {
		return null;
	}

	public View asView() {
		return this;
	}

	/**
	 * The flag is set before createContentView, so a null view is not retried on later calls.
	 */
	public void inflateContent() {
		if (!inflated) {
			inflated = true;
			Context context = getContext();
			View contentView = createContentView((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			if (contentView != null) {
				// prepareLayout runs before scrollable is read, so a subclass can still turn
				// scrolling off here.
				prepareLayout();
				// -1 is MATCH_PARENT for both width and height, and weight 1 takes the remaining
				// space.
				LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
						-1, -1, 1F);
				contentView.setLayoutParams(layoutparams);
				if (!scrollable) {
					addView(contentView);
				} else {
					ScrollView scrollview = new ScrollView(context);
					// Stretches short content to the scroll view's full height.
					scrollview.setFillViewport(true);
					scrollview.setFadingEdgeLength(0);
					scrollview.setLayoutParams(layoutparams);
					addView(scrollview);
					scrollview.addView(contentView);
				}
				onViewCreated(contentView);
			}
		}
	}

}
