/*
 * Keeps a stack of PanelEntry objects per registered tab, with a shared default stack for any
 * other tab id, and its navigation methods act on the stack of currentTab. Entries are built by
 * createEntry around content factories for their id. Most push and pop paths notify leaving
 * content through onInvisible2, with 0 when it stays on the stack and 1 when it is dropped, then
 * hand the new top to scheduleShow, which posts a ContentVisibilityTask on the panel view.
 */
package com.nd.commplatform.content;

import android.app.Activity;
import android.view.View;

import com.nd.commplatform.PlatformCore;
import com.nd.commplatform.support.CallbackRegistry;
import com.nd.commplatform.support.ToastHelper;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdFrameInnerContentWrapper;
import com.nd.commplatform.widget.NdPlatformPanelHelper;

import java.util.HashMap;
import java.util.Stack;

/**
 * Navigation maintainer for the panel.
 */
public class PanelNavigator {
    /**
     * Starts at -1; getStack returns defaultStack for any id without a registered stack.
     */
    protected int currentTab;
    protected Activity activity;
    protected NdPlatformPanelHelper panelHelper;
    protected HashMap tabRoots;
    /**
     * Nulled by destroy, after which getStack returns the also-null defaultStack and methods that
     * null-check the stack return early.
     */
    protected HashMap tabStacks;
    protected Stack defaultStack;

    public PanelNavigator(Activity host, NdPlatformPanelHelper panel) {
        this.currentTab = -1;
        this.activity = host;
        this.panelHelper = panel;

        this.tabRoots = new HashMap();
        this.tabStacks = new HashMap();

        this.defaultStack = new Stack();
    }

    protected final Stack getStack(int tab) {
        Stack stack;
        if (tabStacks == null) {
            stack = defaultStack;
        } else {
            stack = (Stack) tabStacks.get(tab);
            if (stack == null) {
                stack = defaultStack;
            }
        }
        return stack;
    }

    public final int getCurrentTab() {
        return currentTab;
    }

    public final Activity getActivity() {
        return activity;
    }

    public final NdPlatformPanelHelper getPanelHelper() {
        return panelHelper;
    }

    public final NdFrameInnerContent getTopContent() {
        Stack stack = getStack(currentTab);
        if (stack != null && !stack.isEmpty()) {
            return ((PanelEntry) stack.peek()).getContent();
        }
        return null;
    }

    /**
     * Registering a tab again replaces its root and gives it a new empty stack, dropping old
     * entries without onInvisible2.
     */
    public final void registerTab(int tab, int root) {
        tabRoots.put(tab, root);
        tabStacks.put(tab, new Stack());
    }

    /**
     * Shows panel item on the current tab, choosing by where item already sits: absent, a fresh
     * entry goes on top; present with flag 0x1, the top is hidden and a fresh entry pushed;
     * already on top, nothing happens unless flag 0x2 asks for a rebuild; lower down, it is moved
     * to the top and rebuilt if flag 0x2 is set. isInvisible true keeps the previous top below;
     * false pops it.
     */
    public final void pushEntry(int item, boolean isInvisible) {
        int invisibleTab = -1;
        int ret = 0;
        boolean doScheduleShow = true;
        PanelEntry entry = null;
        PanelEntry target;
        PanelEntry previous;
        Stack stack = getStack(currentTab);
        if (stack == null) {
            return;
        }

        Stack myStack = getStack(currentTab);
        if (myStack != null) {
            int numberItem = myStack.size();
            int i = 0;
            while (i < numberItem) {
                // Searches from the bottom, so the lowest entry with this id is the one whose
                // flags decide the branch.
                if (((PanelEntry) myStack.elementAt(i)).getId() == item) {
                    entry = (PanelEntry) myStack.elementAt(i);
                    break;
                }
                i++;
            }
        }

        if (entry == null) {
            target = (PanelEntry) createEntry(item);
            if (target == null) {
                return;
            }
            if (!stack.isEmpty()) {
                if (isInvisible) {
                    previous = (PanelEntry) stack.peek();
                } else {
                    previous = (PanelEntry) stack.pop();
                }
                invisibleTab = previous.getId();
                ret = 0;
                if (!isInvisible) {
                    ret = 1;
                }
                previous.getContent().onInvisible2(ret);
            }
            stack.push(target);
        } else if ((entry.getFlags() & 0x1) != 0) {
            if (isInvisible) {
                previous = (PanelEntry) stack.peek();
            } else {
                previous = (PanelEntry) stack.pop();
            }
            invisibleTab = previous.getId();
            ret = 0;
            if (!isInvisible) {
                ret = 1;
            }
            previous.getContent().onInvisible2(ret);
            target = (PanelEntry) createEntry(item);
            stack.push(target);
        } else if (item == ((PanelEntry) stack.peek()).getId()) {
            if ((entry.getFlags() & 0x2) == 0) {
                return;
            } else {
                target = (PanelEntry) createEntry(item);
                ((PanelEntry) stack.pop()).getContent().onInvisible2(1);
                stack.push(target);
            }
        } else {
            target = (PanelEntry) removeFromStack(item);
            if ((target.getFlags() & 0x2) != 0) {
                target = (PanelEntry) createEntry(item);
            }
            if (!stack.isEmpty()) {
                if (isInvisible) {
                    previous = (PanelEntry) stack.peek();
                }else {
                    previous = (PanelEntry) stack.pop();
                }
                invisibleTab = previous.getId();
                
                boolean needInvisible = isInvisible;
                ret = 0;
                if (!needInvisible){
                    ret = 1;
                }
                previous.getContent().onInvisible2(ret);
            }
            stack.push(target);
            if ((target.getFlags() & 0x2) == 0) {
                doScheduleShow = false;
            }
        }

        scheduleShow(target, invisibleTab, doScheduleShow);
    }

    public final void popEntry(int item) {
        if (item == currentTab) {
            popTop(true);
        } else {
            Stack stack = getStack(currentTab);
            if (stack != null && stack.size() != 0) {
                stack.pop();
            }
        }
    }

    /**
     * Returns the removed entry, or null if absent. A top match goes through popTop(false), which
     * on a single-entry stack leaves it in place yet still returns it; a lower match is removed by
     * index with no callbacks.
     */
    public final PanelEntry removeFromStack(int item) {
        Stack stack = getStack(currentTab);
        if (stack == null) {
            return null;
        }

        PanelEntry entry = null;
        if (!stack.isEmpty() && ((PanelEntry) stack.peek()).getId() == item) {
            entry = (PanelEntry) stack.peek();
            popTop(false);
        } else {
            int s = stack.size();
            for (int i = 0; i < s; ++i) {
                if (((PanelEntry) stack.elementAt(i)).getId() == item) {
                    entry = (PanelEntry) stack.remove(i);
                    break;
                }
            }
        }
        return entry;
    }

    /**
     * Switching to the tab already current does nothing, and the tab left gets no onInvisible2. An
     * empty stack gets its registered root, which must exist in tabRoots or the unboxing throws
     * NullPointerException; a non-empty stack reshows its top without rebuilding it.
     */
    public final void switchTab(int tab) {
        int invisibleTab = currentTab;
        currentTab = tab;
        if (invisibleTab != tab) {
            Stack stack = getStack(currentTab);
            if (stack == null || stack.isEmpty()) {
                showRoot(((Integer) tabRoots.get(tab)).intValue());
            } else {
                PanelEntry entry = (PanelEntry) stack.peek();
                scheduleShow(wrapContent(entry), -1, false);
            }
        }
    }

    public final void switchTabTo(int tab, int root) {
        currentTab = tab;
        showRoot(root);
    }

    /**
     * invisibleTab records the entry that was on top before popping, even if it is the target. For
     * [R, A, B] and popTo(A), B gets onInvisible2(1) and A is shown with B's id as invisibleTab.
     * If no entry has the id, every entry is popped and showRoot builds it fresh; a found target
     * with flag 0x2 is rebuilt.
     */
    public final void popTo(int tab) {
        int invisibleTab = -1;
        boolean doScheduleShow = false;
        Stack stack = getStack(currentTab);
        if (stack == null) {
            return;
        }
        while (!stack.isEmpty()) {
            PanelEntry entry = (PanelEntry) stack.peek();
            if (invisibleTab == -1) {
                invisibleTab = entry.getId();
            }

            if (entry.getId() == tab) {
                break;
            }

            PanelEntry item = (PanelEntry) stack.pop();
            item.getContent().onInvisible2(1);
        }

        if (stack.isEmpty()) {
            showRoot(tab);
            return;
        }

        PanelEntry entry = (PanelEntry) stack.peek();
        if ((entry.getFlags() & 0x2) != 0) {
            stack.pop();

            entry = (PanelEntry) createEntry(entry.getId());
            stack.push(entry);
            stack.peek();
            doScheduleShow = true;
        }

        scheduleShow(wrapContent((PanelEntry) stack.peek()), invisibleTab,
                doScheduleShow);
    }

    /**
     * Keeps every entry whose id equals the top's, with no callbacks; scanning downward means
     * removals never shift unvisited indices, so [A, B, A] becomes [A, A].
     */
    public final void trimStack() {
        Stack stack = getStack(currentTab);
        if (stack == null) {
            return;
        }

        if (stack.size() > 1) {
            PanelEntry c = (PanelEntry) stack.peek();
            for (int i = stack.size() - 1; i >= 0; --i) {
                if (((PanelEntry) stack.elementAt(i)).getId() != c.getId()) {
                    stack.remove(i);
                }
            }
        }

    }

    public final void popOne() {
        popTop(true);
    }

    public final void refreshTop() {
        Stack stack = getStack(currentTab);
        if (stack == null) {
            return;
        }

        if (stack.size() > 0) {
            PanelEntry entry = (PanelEntry) stack.peek();

            PanelEntry wrapped = wrapContent(entry);
            if (wrapped != entry) {
                scheduleShow(wrapped, -1, false);
            }
        }
    }

    /**
     * Clears and nulls every stack and the root map, so later stack operations find no stack. If
     * callback request 1 is registered with value 0, an account notice is shown unless request 3
     * is registered, request 3 is removed and the message service started. Pending callbacks and
     * the pending purchase are reset before the activity finishes.
     */
    public final void destroy() {
        if (tabRoots != null) {
            tabRoots.clear();
        }
        tabRoots = null;

        if (tabStacks != null) {
            tabStacks.clear();
        }
        tabStacks = null;

        if (defaultStack != null) {
            defaultStack.clear();
        }
        defaultStack = null;

        if (CallbackRegistry.hasRequest(1)
                && CallbackRegistry.getRequestValue(1) == 0) {
            if (!CallbackRegistry.hasRequest(3)) {
                ToastHelper.showAccountNotice(activity);
            }
            CallbackRegistry.removeRequest(3);
            PlatformCore.getInstance().startMessageService();
        }
        CallbackRegistry.pendingList = null;
        PendingBuy.reset();
        activity.finish();

    }

    /**
     * With one entry or none it only destroys, and only when doDestroy is true. Otherwise the
     * popped entry gets onInvisible2(1) and its id becomes invisibleTab; the revealed entry is
     * rebuilt and scheduled with true when flag 0x2 is set, or rewrapped and scheduled with false.
     */
    private void popTop(boolean doDestroy) {
        boolean doScheduleShow = true;
        Stack stack = getStack(currentTab);
        if (stack == null) {
            return;
        }

        if (stack.size() <= 1) {
            if (doDestroy) {
                destroy();
            }
            return;
        }

        PanelEntry entry = (PanelEntry) stack.pop();
        int invisibleTab = entry.getId();

        entry.getContent().onInvisible2(1);

        entry = (PanelEntry) stack.peek();

        if ((entry.getFlags() & 0x2) != 0) {
            stack.pop();

            entry = (PanelEntry) createEntry(entry.getId());
            stack.push(entry);
            stack.peek();
        } else {
            doScheduleShow = false;
        }

        scheduleShow(wrapContent((PanelEntry) stack.peek()), invisibleTab,
                doScheduleShow);
    }

    /**
     * The root is built before the stack is emptied; each popped entry gets onInvisible2(1), and
     * invisibleTab ends as the id of the bottom entry, the last popped, so for [R, A] it is R's
     * id.
     */
    private void showRoot(int root) {
        int invisibleTab = -1;
        Stack stack = getStack(currentTab);
        if (stack == null) {
            return;
        }

        PanelEntry entry = (PanelEntry) createEntry(root);
        if (entry == null) {
            return;
        }

        while (!stack.isEmpty()) {
            PanelEntry item = (PanelEntry) stack.pop();
            invisibleTab = item.getId();

            item.getContent().onInvisible2(1);
        }

        stack.clear();

        stack.push(entry);

        scheduleShow(entry, invisibleTab, true);
    }

    /**
     * Each call makes new content, so a rebuilt entry never reuses the old one's state; both
     * factories get the same host and id.
     */
    private PanelEntry createEntry(int root) {
        Activity host = this.activity;
        NdFrameInnerContentWrapper content = new NdFrameInnerContentWrapper(
                host);
        content.setContentFactory(new ContentFactory(host, root));
        content.setLoginContentFactory(new LoginContentFactory(host, root));
        return new PanelEntry(root, content);
    }

    // Replaces the entry's content when it must be rebuilt for the current orientation.
    private PanelEntry wrapContent(PanelEntry entry) {
        boolean isLandscape = PanelManager.isLandscape();
        // When onBackPressed on the content returns true its child content is used; otherwise
        // selectIndex(0) is used only when the visible flag differs from isLandscape. A
        // replacement takes the same stack slot with the same id and flags; an entry no longer on
        // the stack is returned as it was.
        if (entry.getContent().onBackPressed()) {
            NdFrameInnerContent selectContent = entry.content
                    .getChildContent();
            selectContent.onHide();
            selectContent.setId(entry.content.getId());
            selectContent.setVisible(isLandscape);

            if (selectContent != entry.content) {
                Stack stack = getStack(currentTab);
                int i = stack.indexOf(entry);
                if (-1 != i) {
                    stack.remove(i);
                    PanelEntry item = new PanelEntry(entry.id, selectContent);
                    item.flags = entry.flags;
                    stack.add(i, item);
                    entry = item;
                }
            }
        } else if (entry.content.isVisible() ^ isLandscape) {
            NdFrameInnerContent selectContent = entry.content.selectIndex(0);
            selectContent.onHide();
            selectContent.setId(entry.content.getId());
            selectContent.setVisible(isLandscape);
            if (selectContent != entry.content) {
                Stack stack = getStack(currentTab);
                int i = stack.indexOf(entry);
                if (-1 != i) {
                    stack.remove(i);
                    PanelEntry item = new PanelEntry(entry.id, selectContent);
                    item.flags = entry.flags;
                    stack.add(i, item);
                    entry = item;
                }
            }
        }
        return entry;
    }

    /**
     * Queues nothing if PanelManager has no activity, the helper or its view is null, or the entry
     * has no content. The task is posted 10 ms later, so it runs after the calling method has
     * returned.
     */
    private void scheduleShow(final PanelEntry entry,
            final int invisibleTab, final boolean doSchedule) {
        if (PanelManager.getActivity() == null || panelHelper == null) {
            return;
        }

        View view = this.panelHelper.getPanelView();
        if (view != null && entry != null && entry.getContent() != null) {
            ContentVisibilityTask controller = new ContentVisibilityTask(this,
                    entry, doSchedule, invisibleTab);
            view.postDelayed(controller, 10L);
        }
    }

}
