package com.torbedor.iReader.nativeBookStore;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.FragmentActivityBase;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.tools.Util;

import app.bookdetail2.CommonFragmentBase;

import com.jhq.fenai.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Fragment 页面返回栈管理器（单例）
 *
 * 借助 FragmentManager 的 BackStack 管理 Fragment 的入栈与出栈，
 * 并记录 Fragment tag 与页面名称。
 */

public class FragmentStackManager {
    /**
     * Fragment tag 栈
     * 每个元素为一个 List<String>，存放该层生成的 Fragment tag。
     */
    public LinkedList<List<String>> pageStack = new LinkedList<>();

    /**
     * Tags are this prefix followed by tagCounter. The counter only grows, so no tag is ever
     * reused within the process.
     */
    private static final String FRAGMENT_TAG = "book_store_fragment";
    private int tagCounter = 0;

    /** 页面名称历史 */
    private List<String> nameHistory = new ArrayList<>();

    /** FragmentManager Back Stack 监听器 */
    private FragmentManager.OnBackStackChangedListener backStackListener = new BannerPageChangeListener(this);

    protected FragmentStackManager() {
    }

    public static FragmentStackManager getInstance2() {
        return FragmentStackHolder.instance;
    }

    /** 移除栈顶的一层 tag 列表 */
    public void removeLastPage() {
        // Removing from an empty stack is a no-op rather than a NoSuchElementException.
        if (pageStack != null && pageStack.size() > 0) {
            this.pageStack.removeLast();
        }
    }

    /** 获取当前 FragmentManager 的 BackStack 条目数 */
    public int getBackStackCount() {
        FragmentActivityBase activity = getFragmentActivity();
        if (activity == null) {
            return 0;
        }
        return activity.getSupportFragmentManager().getBackStackEntryCount();
    }

    /** 添加新的一层 tag 列表 */
    public void addPage() {
        // At least one layer must be added before pushFragment, because generateTag returns null
        // while pageStack is empty.
        this.pageStack.add(new ArrayList<String>());
    }

    public void addName(String pageName) {
        nameHistory.add(pageName);
    }

    public void removeLastName() {
        if (nameHistory.size() > 0) {
            nameHistory.remove(nameHistory.size() - 1);
        }
    }

    /**
     * With an empty history this appends instead of replacing, so the call always leaves exactly
     * one name at the end.
     */
    public void replaceLastName(String newName) {
        if (nameHistory.size() > 0) {
            nameHistory.set(nameHistory.size() - 1, newName);
        } else {
            nameHistory.add(newName);
        }
    }

    public String getCurrentName() {
        // Returns null when no name has been recorded.
        return nameHistory.size() > 0 ? nameHistory.get(nameHistory.size() - 1) : null;
    }

    /**
     * 推入一个 Fragment（无参数、无动画）
     * @param viewId 容器资源 ID
     * @param fragment 要加入的 Fragment
     * @return true=成功, false=重复点击或参数无效
     */
    public boolean pushFragment(int viewId, CommonFragmentBase fragment) {
        return pushFragment(viewId, fragment, null, 0, 0);
    }

    /** 推入一个 Fragment（带参数）—— 使用左侧滑入滑出动画 */
    public boolean pushFragment(int viewId, CommonFragmentBase fragment, Bundle data) {
        return pushFragment(viewId, fragment, data, R.anim.push_left_in,
                R.anim.push_left_out);
    }

    /**
     * 推入一个自定义动画的 Fragment —— 核心入栈方法
     *
     * 入栈流程：
     * <pre>
     * 1. Util.doubleClickFilter(0) → 双击过滤
     * 2. getFragmentActivity() → 获取当前支持 Fragment 的 Activity
     * 3. replaceLastName() → 用 Fragment 的页面名替换最后一个名称
     * 4. setPageTitle(generateTag()) → 生成 Fragment tag（book_store_fragment+序号）
     * 5. fragment.setArguments(bundle) → 传递参数
     * 6. 事务：setCustomAnimations → addToBackStack → add → commitAllowingStateLoss
     * 7. refreshGesture() → 刷新手势控制
     * </pre>
     *
     * @param viewId       承载 Fragment 的容器 ID
     * @param fragment     要推入的 Fragment 实例
     * @param data         传递给 Fragment 的参数 Bundle，可为null
     * @param enterAnim    进入动画资源 ID
     * @param exitAnim     退出动画资源 ID
     * @return 推入是否成功
     */
    public boolean pushFragment(int viewId, CommonFragmentBase fragment, Bundle data, int enterAnim,
            int exitAnim) {
        // 阻止双击快速入栈
        if (Util.doubleClickFilter(0L)) {
            // A true result from Util.doubleClickFilter aborts the push before any state changes.
            return false;
        }

        FragmentActivityBase baseActivity = getFragmentActivity();
        if (baseActivity == null || fragment == null) {
            // No name, tag or transaction is touched when the current activity is not a
            // FragmentActivityBase.
            return false;
        }

        // 记录页面名称
        replaceLastName(fragment.getStatPageName());
        // 生成并设置 Fragment Tag
        String tag = generateTag();
        // The tag is appended to the last pageStack layer, and it is null if no layer exists.
        fragment.setPageTitle(tag);

        if (data != null) {
            fragment.setArguments(data);
        }

        // 提交 Fragment 事务
        baseActivity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(enterAnim, exitAnim)
                .addToBackStack(null)
                .add(viewId, fragment, fragment.getPageTitle2())
                .commitAllowingStateLoss();

        // 刷新手势控制
        refreshGesture();
        return true;
    }

    /** 推入一个 support Fragment 到指定的 FragmentActivity */
    public boolean pushSupportFragment(int viewId, Fragment fragment, Bundle data, FragmentActivity activity) {
        // Unlike pushFragment, this leaves pageStack, the name history and the gesture state
        // unchanged.
        if (Util.doubleClickFilter(0L)) {
            return false;
        }

        if (activity == null || fragment == null) {
            return false;
        }

        if (data != null) {
            fragment.setArguments(data);
        }
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out)
                .addToBackStack(null)
                .add(viewId, fragment, fragment.getTag())
                .commitAllowingStateLoss();

        return true;
    }

    /** 弹出栈顶 Fragment —— 使用右侧滑出动画 */
    public boolean popFragment() {
        return popWithAnimation(true);
    }

    /** 带动画或不带动画弹出栈顶 Fragment */
    public boolean popWithAnimation(boolean withAnimation) {
        return withAnimation ? popBackStack(R.anim.push_right_in, R.anim.push_right_out)
                : popBackStack(0, 0);
    }

    /**
     * 弹出栈顶 Fragment；栈内剩余不超过 1 个时关闭 Activity
     *
     * @param enterAnim 进入动画资源 ID
     * @param exitAnim  退出动画资源 ID，为 0 时无动画关闭 Activity
     * @return 弹出是否成功
     */
    public boolean popBackStack(int enterAnim, int exitAnim) {
        boolean result = false;
        FragmentActivityBase activity = getFragmentActivity();
        if (activity != null) {
            FragmentManager fragManager = activity.getSupportFragmentManager();
            // 重新注册 Back Stack 变化监听器
            fragManager.removeOnBackStackChangedListener(backStackListener);
            // Removing before adding keeps repeated pops from registering the same listener more
            // than once.
            fragManager.addOnBackStackChangedListener(backStackListener);

            // 当 BackStack 中有 ≥2 个条目时弹出；
            // 在首页 HomeActivity 中只有 1 个时也弹出
            if (fragManager.getBackStackEntryCount() > 1 || APP.getCurrActivity() instanceof HomeActivity
                    && fragManager.getBackStackEntryCount() == 1) {
                fragManager.popBackStack();
                result = true;
            }

            // 未弹出且 BackStack 条目不超过 1 个时关闭 Activity
            if (!result && fragManager.getBackStackEntryCount() <= 1) {
                finishActivity(activity, exitAnim);
            }
            onStackChanged();
        }
        return result;
    }

    /**
     * 将按键事件交给当前栈顶 Fragment 处理
     * @return Fragment 是否消耗了该事件
     */
    public boolean dispatchKeyEvent(int keyCode, KeyEvent event) {
        CommonFragmentBase fragment = getCurrentFragment();
        // With no current fragment the key is reported as not consumed.
        return fragment != null ? fragment.onBackKeyPressed(keyCode, event) : false;
    }

    /** 消息分发 - 将 Handler 消息传递给当前 Fragment */
    public void dispatchMessage(Message msg) {
        CommonFragmentBase fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.handleMessage(msg);
        }
    }

    /**
     * 生成唯一 Fragment tag，并加入最后一层 pageStack
     * Tag 格式：book_store_fragment0, book_store_fragment1, ...
     */
    public String generateTag() {
        if (pageStack.size() <= 0)
            return null;
        // The tag is recorded in the last layer before it is returned, so getCurrentTag reflects
        // it at once.
        String tag = FRAGMENT_TAG + (tagCounter++);
        pageStack.getLast().add(tag);
        return tag;
    }

    /** 移除最后一层中的最后一个 tag */
    public void removeLastTag() {
        if (pageStack.size() > 0 && pageStack.getLast().size() > 0) {
            pageStack.getLast().remove(pageStack.getLast().size() - 1);
        }
    }

    /** 获取当前栈顶 Fragment（FragmentManager 的最后一个 Fragment） */
    public CommonFragmentBase getCurrentFragment() {
        CommonFragmentBase fragment = null;
        FragmentActivityBase baseActivity = getFragmentActivity();
        if (baseActivity != null) {
            FragmentManager fm = baseActivity.getSupportFragmentManager();
            List<Fragment> fragmentList = fm.getFragments();
            // An empty back stack yields null even when the fragment list holds fragments. Only
            // the last list entry is checked, and a non-CommonFragmentBase entry also yields null.
            if (fm.getBackStackEntryCount() > 0) {
                Fragment tmp = fragmentList.get(fragmentList.size() - 1);
                if (tmp instanceof CommonFragmentBase) {
                    return (CommonFragmentBase) tmp;
                }
            }
        }
        return fragment;
    }

    /** 获取当前栈顶 Fragment 的 tag */
    public String getCurrentTag() {
        return pageStack.size() > 0 && pageStack.getLast().size() > 0
                ? pageStack.getLast().get(pageStack.getLast().size() - 1)
                : null;
    }

    /** 获取当前的 FragmentActivityBase，当前 Activity 不是 FragmentActivityBase 时返回 null */
    protected FragmentActivityBase getFragmentActivity() {
        Activity activity = APP.getCurrActivity();
        FragmentActivityBase baseActivity = null;
        if (activity != null) {
            // Every fragment operation in this class no-ops or returns false or 0 when this
            // returns null.
            baseActivity = activity instanceof FragmentActivityBase ? (FragmentActivityBase) activity : null;
        }
        return baseActivity;
    }

    /** 关闭当前 Activity（exitAnim=0 时 finishNoAnim，否则正常 finish） */
    protected boolean finishActivity(FragmentActivityBase activity, int exitAnim) {
        if (exitAnim != 0) {
            // popWithAnimation(false) passes 0, so that path closes the activity without an
            // animation.
            activity.finish();
        } else {
            activity.finishNoAnim();
        }
        return true;
    }

    /**
     * 栈内容改变时调用。
     */
    protected void onStackChanged() {
        refreshGesture();
    }

    /**
     * 刷新当前 Activity 的手势控制。
     */
    protected void refreshGesture() {
        FragmentActivityBase fraggameActivity = getFragmentActivity();
        if (fraggameActivity != null) {
            fraggameActivity.refreshGuesture();
        }
    }

    // 单例持有者
    private static class FragmentStackHolder {
        public static FragmentStackManager instance = new FragmentStackManager();
    }
}
