/*
 * Maps integer page types to store fragments and opens them, either by adding a fragment on top of
 * the current activity's container or by starting a new BookStoreMainActivity that carries the
 * type and bundle as intent extras. It is one shared instance built on FragmentStackManager, so
 * every store screen uses the same page and name stacks. Book-detail launches go from
 * startFragmentFromView through startFragmentAtView, which adds the cover's screen position, to
 * startFragmentAnimated or startFragmentWithAnim. createFragment and getFragmentName are two
 * switch tables keyed by the same constants.
 */
package com.torbedor.iReader.nativeBookStore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.ui.FragmentActivityBase;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.tools.Util;

import app.community.ui.PersonalCommunityFragment;

import app.bookdetail2.BaseBackFragment;
import app.bookdetail2.BookCommentFragment;
import app.bookdetail2.BookDetailFragment;
import app.bookdetail2.BookListFragment;
import app.bookdetail2.BookListFragment2;
import app.bookdetail2.BookVolumesFragment;
import app.bookdetail2.CategoryDetailFragment;
import app.bookdetail2.CategoryHomeFragment;
import app.bookdetail2.ChannelFragment;
import app.bookdetail2.ChatStoryPageFragment;
import app.bookdetail2.CommentListFragment;
import app.bookdetail2.HomePageFragment;
import app.bookdetail2.StoreTopicFragment;
import app.bookdetail2.TopicPageFragment;

public class BookStoreFragmentManager extends FragmentStackManager
{
    public static final String TITLE_NAME_KEY = "TITLE_NAME";
    /**
     * Page type ids run consecutively from 1 (book detail 1, detail comment 2, … store topic 13,
     * personal community 14). They travel in the "type" intent extra, so renumbering one makes an
     * intent built with the old number open a different page.
     */
    public static final int FRAGMENT_BOOK_DETAIL = 1;
    public static final int FRAGMENT_DETAIL_COMMENT = 1 + 1;
    public static final int FRAGMENT_CATEGORY_HOME = FRAGMENT_DETAIL_COMMENT + 1;
    public static final int FRAGMENT_CATEGORY_DETAIL = FRAGMENT_CATEGORY_HOME + 1;
    public static final int FRAGMENT_HOME_PAGE = FRAGMENT_CATEGORY_DETAIL + 1;

    public static final int FRAGMENT_STORE_CHANNEL = FRAGMENT_HOME_PAGE + 1;
    public static final int FRAGMENT_MORE_LIST = FRAGMENT_STORE_CHANNEL + 1;
    public static final int FRAGMENT_STORY_SINGLE_PAGE = FRAGMENT_MORE_LIST + 1;

    public static final int FRAGMENT_COMMENT_LIST = FRAGMENT_STORY_SINGLE_PAGE + 1;
    // 分卷列表页
    public static final int FRAGMENT_BOOK_VOLUMES_LIST = FRAGMENT_COMMENT_LIST + 1;
    public static final int FRAGMENT_BOOK_LIST2 = FRAGMENT_BOOK_VOLUMES_LIST + 1;
    public static final int FRAGMENT_TOPIC_PAGE = FRAGMENT_BOOK_LIST2 + 1;
    public static final int FRAGMENT_STORE_TOPIC = FRAGMENT_TOPIC_PAGE + 1;
    public static final int FRAGMENT_PERSONAL_COMMUNITY = FRAGMENT_STORE_TOPIC + 1;

    /**
     * Holder-class idiom: INSTANCE is created when getInstance first touches SingletonHolder, and
     * JVM class initialization runs that creation only once.
     */
    private static class SingletonHolder {
        public static BookStoreFragmentManager INSTANCE = new BookStoreFragmentManager();
    }

    /**
     * Protected, so code outside the package and its subclasses cannot create instances and goes
     * through getInstance.
     */
    protected BookStoreFragmentManager() {
    }

    public static BookStoreFragmentManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /** Starts the page stack of a newly opened screen that shows store pages. */
    public void init() {
        addPage();
    }

    /** The id the first-run preference page is shown under (a page of the "more" list kind). */
    public int getMoreListFragmentId() {
        return FRAGMENT_MORE_LIST;
    }

    /** The arguments of the store page that is the home screen's Store tab. */
    public Bundle getStoreArgs() {
        Bundle args = new Bundle();
        args.putBoolean("isBookShelfStore", true);
        return args;
    }

    /**
     * Same as startFragmentFromViewWithPage with no previous-page info.
     */
    public void startFragmentFromView(String bookId, String bookPath, String bookName, String author, boolean canKrBuy, View view) {
        startFragmentFromViewWithPage(bookId, bookPath, bookName, author, canKrBuy, null, view);
    }

    public void startFragmentFromViewWithPage(final String bookId, final String bookPath, final String bookName, final String author, final boolean canKrBuy, final String prePageInfo, final View view) {
        // Always stays in the current container when possible (isNewActivity false).
        startFragmentAtView(bookId, bookPath, bookName, author, canKrBuy, prePageInfo, view, false);
    }

    /**
     * Works out where the tapped cover sits on screen: the view's getLocationOnScreen result plus
     * optional Integer tag offsets. For example, a view at (100, 400) with left tag 12 and top tag
     * 8 gives fromLeft 112 and fromTop 408. Tags that are missing or not Integer count as 0, and a
     * null view leaves everything at 0.
     */
    public void startFragmentAtView(final String bookId, final String bookPath, final String bookName, final String author, final boolean canKrBuy, final String prePageInfo, final View view, boolean isNewActivity) {
        int fromTop = 0;
        int fromLeft = 0;
        int coverWidth = 0;
        if (view != null) {
            int[] loc = new int[2];
            view.getLocationOnScreen(loc);
            Object fromLeftObj = view.getTag(R.id.book_detail_tag_offset_left);
            Object fromTopObj = view.getTag(R.id.book_detail_tag_offset_top);
            Object widthObj = view.getTag(R.id.book_detail_tag_width);
            if (fromLeftObj != null && fromLeftObj instanceof Integer) {
                fromLeft = (Integer) fromLeftObj;
            }
            if (null != fromTopObj && fromTopObj instanceof Integer) {
                fromTop = (Integer) fromTopObj;
            }
            if (null != widthObj && widthObj instanceof Integer) {
                coverWidth = (Integer) widthObj;
            }
            fromLeft = loc[0] + fromLeft;
            fromTop = loc[1] + fromTop;
        }

        Bundle bundle = new Bundle();
        bundle.putString(BookDetailFragment.bookIdKey, bookId);
        bundle.putString(BookDetailFragment.bookNameKey, bookName);
        bundle.putString(BookDetailFragment.authorKey, author);
        bundle.putString(BookDetailFragment.coverPathKey, bookPath);
        bundle.putBoolean(BookDetailFragment.krForbidKey, canKrBuy);
        if (!TextUtils.isEmpty(prePageInfo)) {
            bundle.putString("PrePageInfo", prePageInfo);
        }
        // Uses the plain push animation when both coordinates are at most 0 or
        // DeviceInfor.getNetType returns -1. Because of the &&, a cover at left 0 and top 300
        // still animates from its position.
        if ((fromTop <= 0 && fromLeft <= 0) || DeviceInfor.getNetType(APP.getAppContext()) == -1) {
            getInstance().startFragmentAnimated(FRAGMENT_BOOK_DETAIL, bundle, isNewActivity);
        } else {
            bundle.putInt(BookDetailFragment.coverFromLeftKey, fromLeft);
            bundle.putInt(BookDetailFragment.coverFromTopKey, fromTop);
            // The cover width is sent, as a float, only when the width tag gave a positive number.
            if (coverWidth > 0) {
                bundle.putFloat(BookDetailFragment.coverFromWidthKey, coverWidth);
            }
            getInstance().startFragmentWithAnim(FRAGMENT_BOOK_DETAIL, bundle, R.anim.book_detail_new_in, R.anim.book_detail_old_out, isNewActivity);
        }
    }

    /**
     * Default entry point: in-container if possible, with the push_left animations.
     */
    public void startFragment(int type, Bundle bundle) {
        startFragmentAnimated(type, bundle, false);
    }

    public void startFragmentAnimated(int type, Bundle bundle, boolean isNewActivity) {
        startFragmentWithAnim(type, bundle, R.anim.push_left_in,
                R.anim.push_left_out, isNewActivity);
    }

    /**
     * fragment切换入口
     */
    public void startFragmentWithAnim(final int type, final Bundle bundle, final int animIn, final int animOut, boolean isNewActivity) {
        // Returns without opening anything whenever Util.doubleClickFilter(0) returns true.
        if (Util.doubleClickFilter(0)) return;

        FragmentActivityBase act = getFragmentActivity();
        // Adds to the current container only when a fragment activity exists and the caller did
        // not ask for a new activity; otherwise a new BookStoreMainActivity is started.
        if (act != null && !isNewActivity) {
            // 栈内fragment管理（ACTIVITY容器内）
            BaseBackFragment newFragment = createFragment(type, bundle);
            // Runs before the null and container checks, so the top name is replaced even when no
            // fragment is shown afterwards.
            getInstance().replaceLastName(getFragmentName(type));

            if (newFragment != null) {
                // A layout without fragment_container only logs an analytics event and shows
                // nothing.
                if (act.findViewById(R.id.fragment_container) == null) {
                    BEvent.gaEvent("NativeStoreActivity", "fragment_no_view", act.getClass().getSimpleName(), null);
                    return;
                } else {
                    // The generated tag serves both as page title and as the transaction tag. add
                    // (not replace) keeps the previous page underneath, and addToBackStack lets
                    // back pop the new one. commitAllowingStateLoss does not throw after state is
                    // saved, but such a transaction may be lost on restore.
                    newFragment.setPageTitle(generateTag());
                    act.getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(animIn, animOut).addToBackStack(null)
                            .add(R.id.fragment_container, newFragment, newFragment.getPageTitle2())
                            .commitAllowingStateLoss();

                    //更新跳转后手势监听
                    if (APP.getCurrActivity() instanceof BookStoreMainActivity) {
                        ((BookStoreMainActivity) APP.getCurrActivity()).refreshGuesture();
                    }
                }
            }
        } else {
            // 栈间fragment管理（非容器内），新建activity处理
            Activity curAct = APP.getCurrActivity();
            // New-activity path: BookStoreMainActivity.onCreate reads the "type" and "bundle"
            // extras. The push_left animations are used here whatever animIn and animOut were, and
            // nothing happens when there is no current activity.
            if (curAct != null) {
                Intent intent = new Intent(curAct, BookStoreMainActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("bundle", bundle);
                curAct.startActivity(intent);
                Util.overridePendingTransition(curAct, R.anim.push_left_in, R.anim.push_left_out);
            }
        }
    }

    public void launchStoreActivity(int type, Bundle bundle) {
        launchStoreActivityWithAnim(type, bundle, R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Always starts a new BookStoreMainActivity, even when a container is available, with the
     * caller's animations and the same double-click guard.
     */
    public void launchStoreActivityWithAnim(int type, Bundle bundle, int animIn, int animOut) {
        if (Util.doubleClickFilter(0)) return;

        if (APP.getCurrActivity() != null) {
            Intent intent = new Intent(APP.getCurrActivity(), BookStoreMainActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("bundle", bundle);
            APP.getCurrActivity().startActivity(intent);
            Util.overridePendingTransition(APP.getCurrActivity(), animIn, animOut);
        }
    }

    /**
     * 单纯fragment切换方法（ACTIVITY容器内），用来初始化容器内第一个碎片
     */
    public void replaceFragment(BookStoreMainActivity activity, int type, Bundle bundle) {
        // A null activity is ignored. Used by BookStoreMainActivity.onCreate to install its first
        // page.
        if (activity != null) {
            BaseBackFragment newFragment = createFragment(type, bundle);
            if (newFragment != null) {
                // Swipe-back is turned off on the first page. replace clears whatever the
                // container holds, and the transaction still goes on the back stack.
                newFragment.setGestureEnabled(false);
                newFragment.setPageTitle(generateTag());
                activity.getSupportFragmentManager().beginTransaction().addToBackStack(null)
                        .replace(R.id.fragment_container, newFragment, newFragment.getPageTitle2())
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * 创建新的fragment
     */
    public BaseBackFragment createFragment(int type, Bundle bundle) {
        // Stays null for any type not listed (for example -1), and callers skip showing a page in
        // that case.
        BaseBackFragment newFragment = null;
        switch (type) {
            case FRAGMENT_BOOK_DETAIL:
                newFragment = BookDetailFragment.newInstance();
                break;
            case FRAGMENT_DETAIL_COMMENT:
                newFragment = new BookCommentFragment();
                break;
            case FRAGMENT_CATEGORY_HOME:
                newFragment = new CategoryHomeFragment();
                break;
            case FRAGMENT_CATEGORY_DETAIL:
                newFragment = new CategoryDetailFragment();
                break;
            case FRAGMENT_HOME_PAGE:
                newFragment = HomePageFragment.newInstance();
                break;
            case FRAGMENT_STORE_CHANNEL:
                newFragment = new ChannelFragment();
                break;
            case FRAGMENT_MORE_LIST:
                newFragment = new BookListFragment();
                break;
            case FRAGMENT_COMMENT_LIST:
                newFragment = new CommentListFragment();
                break;
            case FRAGMENT_STORY_SINGLE_PAGE:
                newFragment = new ChatStoryPageFragment();
                break;
            case FRAGMENT_BOOK_VOLUMES_LIST:
                newFragment = new BookVolumesFragment();
                newFragment.setArguments(bundle);
                break;
            case FRAGMENT_BOOK_LIST2:
                newFragment = new BookListFragment2();
                break;
            case FRAGMENT_TOPIC_PAGE:
                newFragment = new TopicPageFragment();
                break;
            case FRAGMENT_STORE_TOPIC:
                newFragment = new StoreTopicFragment();
                break;
            case FRAGMENT_PERSONAL_COMMUNITY:
                newFragment = new PersonalCommunityFragment();
                break;
            default:
                break;
        }

        // Every created page gets the bundle as its arguments, and that bundle may be null.
        if (newFragment != null) {
            newFragment.setArguments(bundle);
        }
        return newFragment;
    }

    /**
     * Never returns an empty string. Types 9 and 11–14, and any unknown value, get
     * "unknowFragment".
     */
    public static String getFragmentName(int type) {
        String fragmentName = "";
        switch (type) {
            case FRAGMENT_BOOK_DETAIL:
                fragmentName = "BookDetailFragment";
                break;
            case FRAGMENT_DETAIL_COMMENT:
                fragmentName = "DetailCommentFragment";
                break;
            case FRAGMENT_CATEGORY_HOME:
                fragmentName = "CategoryHomeFragment";
                break;
            case FRAGMENT_CATEGORY_DETAIL:
                fragmentName = "CategoryDetailFragment";
                break;
            case FRAGMENT_HOME_PAGE:
                fragmentName = "HomePageView";
                break;
            case FRAGMENT_STORE_CHANNEL:
                fragmentName = "StoreChannelView";
                break;
            case FRAGMENT_MORE_LIST:
                fragmentName = "MoreListFragment";
                break;
            case FRAGMENT_STORY_SINGLE_PAGE:
                fragmentName = "StorySinglePageFragment";
                break;
            case FRAGMENT_BOOK_VOLUMES_LIST:
                fragmentName = "BookVolumesListFragment";
                break;

            default:
                fragmentName = "unknowFragment";
                break;
        }

        return fragmentName;
    }

    /**
     * For HomeActivity the base behaviour is skipped and false is returned. Every other activity
     * goes through FragmentStackManager's implementation.
     */
    @Override
    protected boolean finishActivity(FragmentActivityBase act, int finishCount) {
        if (!(act instanceof HomeActivity)) {
            return super.finishActivity(act, finishCount);
        }
        return false;
    }
}
