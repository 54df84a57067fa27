/*
 * Pages news-column fragments through one FragmentManager transaction. That transaction is opened
 * lazily by instantiateItem or destroyItem, then committed and run at once in finishUpdate. A
 * fragment found under a page's tag is reused only if it is of the class its current column needs;
 * otherwise it is removed and replaced. getItemPosition always returns POSITION_NONE, so
 * notifyDataSetChanged rebuilds every page against the current column list. setPrimaryItem moves
 * menu visibility and the user-visible hint to the shown fragment.
 */
package com.dortalia.ncdz.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.dortalia.ncdz.fragment.NewsListFragment;
import com.dortalia.ncdz.fragment.PoliticstNewsListFragment;
import com.dortalia.ncdz.fragment.SubscribeNewsListFragment;
import com.dortalia.ncdz.model.ColumnItem;

import java.util.List;

/**
 * Handles its own transactions. Fragments are tagged by container id and item id, detached rather
 * than removed, and reattached with a refreshed column id and type.
 */
public class NewsViewPagerAdapter extends FragmentPagerAdapter {
    private final FragmentManager mFragmentManager;
    /**
     * Pending transaction shared by instantiateItem and destroyItem; it is null again after
     * finishUpdate.
     */
    private FragmentTransaction mCurTransaction = null;
    /**
     * Fragment currently marked visible; setPrimaryItem compares against it.
     */
    private Fragment mCurrentPrimaryItem = null;
    private List<ColumnItem> mColumnData;


    public NewsViewPagerAdapter(FragmentManager fm, List<ColumnItem> mColumnData) {
        super(fm);
        mFragmentManager = fm;
        this.mColumnData = mColumnData;
    }

    @Override
    public int getCount() {
        // A null column list gives zero pages.
        return mColumnData == null ? 0 : mColumnData.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Column "-1" maps to the subscription list, "2423" to the politics list, and every other
        // id to the plain news list.
        ColumnItem item = mColumnData.get(position);
        if (item.getId().equals("-1")) {
            return SubscribeNewsListFragment.newInstance(mColumnData.get(position).getId(), item.getType());
        } else if (item.getId().equals("2423")) {//党务时政
            return PoliticstNewsListFragment.newInstance(mColumnData.get(position).getId(), item.getType());
        } else {
            return NewsListFragment.newInstance(mColumnData.get(position).getId(), item.getType());
        }

    }

    /**
     * ViewPager每次回调该方法都返回一个新的Fragment或者从FragmentManager中找到重新关联该Fragment
     *
     * @param container
     * @param position  当前的位置
     * @return
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        //容器中关联的k-v的key
        final long itemId = getItemId(position);

        //根据容器关联的Id(R.id.viewPager)和itemId(k-v关联的key)从FragmentManager中查找出需要的Fragment对象是否存在
        String name = makeFragmentName(container.getId(), itemId);
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        // The fragment this column needs now. One left at this position by another column is
        // reused only when it is of the same kind; else it is removed and this one added.
        Fragment newFragment = getItem(position);

        if (fragment != null && fragment.getClass() == newFragment.getClass()) {
            //如果存在，更新数据
            Bundle args = fragment.getArguments();
            // A fragment created without arguments is given an empty Bundle so the copy below has
            // a target.
            if (args == null) {
                args = new Bundle();
                fragment.setArguments(args);
            }
            // The column id and type are refreshed to the ones getItem gives this column.
            args.putAll(newFragment.getArguments());
            //重新附加到容器中进行管理
            mCurTransaction.attach(fragment);
        } else {
            if (fragment != null) {
                // The old fragment is removed in the same transaction before the new one is added
                // under the same tag.
                mCurTransaction.remove(fragment);
            }
            //如果不存在，创建一个新的Fragment
            fragment = newFragment;
            //用k-v的方式将Fragment关联到容器中，这里也就是将Fragment关联到R.id.viewPager这个ViewGroup当中
            mCurTransaction.add(container.getId(), fragment, makeFragmentName(container.getId(), itemId));
        }

        // Fragments other than the shown one start with menu and visible hint off until
        // setPrimaryItem turns them on.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        // 返回实例化得到的Fragment
        return fragment;
    }

    @Override
    public
    @Nullable
    CharSequence getPageTitle(int position) {
        // The tab title is the column's name.
        return mColumnData.get(position).getCol_name();
    }

    private String makeFragmentName(int viewId, long index) {
        // Example: viewId 5 and index 3 give "android:switcher:5:3".
        return "android:switcher:" + viewId + ":" + index;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        //先判断当前新加的Fragment是否和当前正在详情页中显示的Fragment是不是同一个，如果不是进行替换。这个方法一般首次进来时会调用，新加的Fragment和当前的Fragment都是同一个时不进行操作。
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                //将之前的设置为不可见
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                //将新加入的设置为可见
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // Detach keeps the fragment and its tag in the manager, so instantiateItem can find and
        // reattach it.
        mCurTransaction.detach((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // The commit is allowed even after state is saved. executePendingTransactions runs it
            // now, so the next tag lookup sees the result.
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
            mFragmentManager.executePendingTransactions();
        }
    }

    public Fragment getFragmentByPosition(int position, int containerId) {
        // containerId must be the pager's own id, or the tag will not match.
        return mFragmentManager.findFragmentByTag(makeFragmentName(containerId, getItemId(position)));
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as changed, so each one passes through instantiateItem again after
        // notifyDataSetChanged.
        return POSITION_NONE;
    }
}
