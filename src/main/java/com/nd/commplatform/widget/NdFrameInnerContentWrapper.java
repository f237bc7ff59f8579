/*
 * Wraps a panel page that is built on demand and forwards the frame's calls to it.
 * createContentView picks a factory, builds the child, makes this wrapper the child's outer-frame
 * listener and returns the child as its view. prepareLayout and onContentUpdate copy the child's
 * frame fields here, where the outer frame reads them. usedFactory records the choice so
 * onBackPressed can compare it with a fresh one.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.CommPlatformFacade;

/**
 * A panel's place in the navigation stack. Its page is built when first shown, by the login
 * factory while nobody is logged in and it knows the panel, else by the content factory. It shows
 * the page, carries the page's frame fields for the panel helper and hands it keys, results and
 * visibility. Once the login state no longer matches the factory used, onBackPressed is true and
 * getChildContent gives a fresh wrapper that builds the page again.
 */
public class NdFrameInnerContentWrapper extends NdFrameInnerContent implements
		NdFrameInnerContent.OnUpdateContentOuterFrameListener {

	/** Builds the page for the one panel code it was made with. */
	public interface IContentCreator {
		/**
		 * Asked only of the login factory, to decide whether it may build the page while logged
		 * out.
		 */
		boolean isSupportedType();

		/**
		 * May return null; the wrapper then has no page and forwards nothing.
		 */
		NdFrameInnerContent createContent();
	}

	private IContentCreator contentFactory;
	private IContentCreator loginContentFactory;
	/**
	 * Factory that built the current child; null before createContentView or when no factory was
	 * set.
	 */
	private IContentCreator usedFactory;
	/**
	 * The built page, also returned as this wrapper's view; null before createContentView or when
	 * the factory gave none.
	 */
	private NdFrameInnerContent child;
	/**
	 * The wrapper's own outer frame; the child reports to this wrapper, which passes the reports
	 * on here.
	 */
	private OnUpdateContentOuterFrameListener outerFrame;

	public NdFrameInnerContentWrapper(Context context) {
		super(context);
	}

	public void setContentFactory(IContentCreator factory) {
		this.contentFactory = factory;
	}

	public void setLoginContentFactory(IContentCreator factory) {
		this.loginContentFactory = factory;
	}

	/**
	 * Logged out with a login factory that supports the panel gives the login factory; after login
	 * the same call gives the content factory, which may be null.
	 */
	private IContentCreator chooseFactory() {
		if (!CommPlatformFacade.isLoggedIn() && loginContentFactory != null
				&& loginContentFactory.isSupportedType()) {
			return loginContentFactory;
		}
		return contentFactory;
	}

	@Override
	protected View createContentView(LayoutInflater layoutinflater) {
		usedFactory = chooseFactory();
		child = usedFactory == null ? null : usedFactory.createContent();
		if (child == null) {
			return null;
		}
		// Set before inflateContent so an update the child reports while inflating already reaches
		// this wrapper.
		child.setOuterFrameListener(this);
		child.inflateContent();
		// super is used so the child is not told again what it just reported.
		super.setVisible(child.isVisible());
		return child;
	}

	@Override
	protected void prepareLayout() {
		scrollable = false;
		// Runs before layout so the frame finds the child's title and flags on the wrapper.
		copyFrameFields();
	}

	@Override
	protected void onViewCreated(View view) {
	}

	/**
	 * The outer frame reads these from the wrapper, not from the child; before a child exists
	 * nothing is copied.
	 */
	private void copyFrameFields() {
		if (child != null) {
			loading = child.loading;
			needsRefresh = child.needsRefresh;
			keepAlive = child.keepAlive;
			dismissOnBack = child.dismissOnBack;
			label = child.label;
			title = child.title;
			clickListener = child.clickListener;
		}
	}

	@Override
	public void setOuterFrameListener(OnUpdateContentOuterFrameListener listener) {
		super.setOuterFrameListener(listener);
		this.outerFrame = listener;
	}

	@Override
	public void onContentUpdate() {
		// Copied first so the outer frame, when told, already reads the child's new values.
		copyFrameFields();
		if (outerFrame != null) {
			outerFrame.onContentUpdate();
		}
	}

	@Override
	public void onShowCountChanged(boolean show) {
		if (outerFrame != null) {
			outerFrame.onShowCountChanged(show);
		}
	}

	@Override
	public void setPanelHelper(NdPlatformPanelHelper helper) {
		super.setPanelHelper(helper);
		if (child != null) {
			child.setPanelHelper(helper);
		}
	}

	@Override
	public void applyVisibility(boolean shown, int reason) {
		if (child != null) {
			child.applyVisibility(shown, reason);
		}
	}

	@Override
	protected void onShowChanged(boolean flag, int showFromCreate) {
	}

	@Override
	public void onHide() {
		if (child != null) {
			child.onHide();
		}
	}

	@Override
	public void onInvisible2(int reason) {
		super.onInvisible2(reason);
		if (child != null) {
			child.onInvisible2(reason);
		}
	}

	@Override
	public NdFrameInnerContent selectIndex(int index) {
		if (child != null) {
			child.selectIndex(index);
		}
		// Returns this wrapper, whatever the child's selectIndex returns.
		return this;
	}

	@Override
	public void setVisible(boolean visible) {
		// Sets both, unlike createContentView, which changes only the wrapper.
		super.setVisible(visible);
		if (child != null) {
			child.setVisible(visible);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (child != null) {
			child.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (child != null) {
			return child.onKeyDown(keyCode, event);
		}
		// Without a child the default key handling applies.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onBackPressed() {
		// False before a page was built; true when the login state now picks a different factory,
		// e.g. built by the login factory and then logged in.
		return usedFactory != null && usedFactory != chooseFactory();
	}

	@Override
	public NdFrameInnerContent getChildContent() {
		// The new wrapper has no child or usedFactory yet; it builds its page on its own
		// createContentView with whichever factory fits the login state then.
		NdFrameInnerContentWrapper fresh = new NdFrameInnerContentWrapper(getContext());
		fresh.setContentFactory(contentFactory);
		fresh.setLoginContentFactory(loginContentFactory);
		return fresh;
	}
}
