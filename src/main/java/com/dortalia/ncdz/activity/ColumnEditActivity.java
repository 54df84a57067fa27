/*
 * Lets the user arrange news columns in two four-column grids: the upper grid shows mMyList
 * (columns shown) and the lower grid shows mAddList (columns hidden). getColumn fills both lists
 * once from the server. Taps then move items between the lists, and long-press drags reorder the
 * upper grid. The top close control runs changeSub, which posts both id lists back to the server.
 * On success it stores mMyList under "columns_index" with Hawk, posts CHANGE_TAB and finishes. The
 * edit flag on mMineAdapter decides whether a tap on the upper grid removes a column or opens it.
 */
package com.dortalia.ncdz.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.adapter.NewsColumnAdapter;
import com.dortalia.ncdz.event.EventCode;
import com.dortalia.ncdz.event.PaperEvent;
import com.dortalia.ncdz.model.BaseModel;
import com.dortalia.ncdz.model.ColumnItem;
import com.dortalia.ncdz.model.ColumnModel;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.utils.EditColumnUtil;
import com.dortalia.ncdz.utils.SystemUtil;
import com.dortalia.ncdz.utils.Utils;
import com.dortalia.ncdz.view.DividerItemDecoration;
import com.lzy.okgo.model.HttpParams;
import com.orhanobut.hawk.Hawk;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ColumnEditActivity extends BaseActivity
        implements View.OnClickListener {

    @BindView(R.id.news_column_top_close)
    TextView newsColumnTopClose;
    @BindView(R.id.my_news_column_title)
    TextView myNewsColumnTitle;
    @BindView(R.id.news_column_edit)
    TextView newsColumnEdit;
    @BindView(R.id.my_news_column_gridview)
    RecyclerView myNewsColumnGridview;
    @BindView(R.id.add_news_column_title)
    TextView addNewsColumnTitle;
    @BindView(R.id.add_news_cloumn_gridview)
    RecyclerView addNewsCloumnGridview;

    /**
     * Both adapters are built over these two list objects, and every change is made in place on
     * them and then followed by notifyDataSetChanged on the adapters. Their order at close time is
     * the order sent in changeSub.
     */
    private List<ColumnItem> mMyList = new ArrayList<>();
    private List<ColumnItem> mAddList = new ArrayList<>();
    private NewsColumnAdapter mMineAdapter, mAddAdapter;
    /**
     * Kept in a field so onClick can re-enable dragging with the same helper that was attached to
     * the upper grid.
     */
    private ItemTouchHelper itemTouchHelper;

    @Override
    protected int getLayout() {
        return R.layout.activity_column_edit;
    }

    @Override
    protected void initEventAndData() {
        mMineAdapter = new NewsColumnAdapter(R.layout.news_column_item, mMyList);
        mAddAdapter = new NewsColumnAdapter(R.layout.news_column_item, mAddList);
        // Four columns per row. canScrollVertically returns false, and nested scrolling is turned
        // off, so the grid never scrolls by itself and scroll gestures go to whatever contains it.
        myNewsColumnGridview.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        myNewsColumnGridview.setNestedScrollingEnabled(false);
        myNewsColumnGridview.setHasFixedSize(true);
        myNewsColumnGridview.setFocusable(false);

        // The callback wraps only mMineAdapter and is attached only to the upper grid, so the
        // lower grid has no drag support.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mMineAdapter);
        itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(myNewsColumnGridview);
        // Long-press drag on the news_column_text child is switched on here, before edit mode is
        // ever turned on. onClick later disables and re-enables it together with the edit flag.
        mMineAdapter.enableDragItem(itemTouchHelper, R.id.news_column_text, true);    //启用长按拖动
        mMineAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {


            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // After a drop, the whole grid is rebound so every cell reflects its new position.
                mMineAdapter.notifyDataSetChanged();
            }
        });
        // With the edit flag on, a tap moves the column to the hidden list. With it off, a tap
        // posts CLICK_COLUMN carrying the position as a string and closes the screen; for example,
        // tapping the third cell sends "2".
        mMineAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (mMineAdapter.isEdit()) {
                    ColumnItem item = mMyList.get(position);
                    // Items whose id is "17" or "61" are never removed; a toast is shown and both
                    // lists stay unchanged. Because equals is called on getId(), a null id would
                    // throw NullPointerException here.
                    if (item.getId().equals("17")) {
                        RxToast.showToast("首页不可删除");
                    } else if (item.getId().equals("61")) {
                        RxToast.showToast("推荐不可删除");
                    } else {
                        // A removed column goes to the front of the hidden list. For example,
                        // removing B from shown [A, B, C] with hidden [X] gives shown [A, C] and
                        // hidden [B, X].
                        mMyList.remove(item);
                        mAddList.add(0, item);
                        mMineAdapter.notifyDataSetChanged();
                        mAddAdapter.notifyDataSetChanged();
                    }
                } else {
                    EventBus.getDefault().post(new PaperEvent(EventCode.CLICK_COLUMN, "" + position, null));
                    finish();
                }
            }
        });

        // Taps on the lower grid move the item regardless of the edit flag, and it is appended to
        // the end of the shown list. For example, tapping X in hidden [B, X] with shown [A, C]
        // gives shown [A, C, X].
        mAddAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ColumnItem item = mAddList.get(position);
                mAddList.remove(item);
                mMyList.add(item);
                mMineAdapter.notifyDataSetChanged();
                mAddAdapter.notifyDataSetChanged();
            }
        });

        newsColumnEdit.setOnClickListener(this);
        newsColumnTopClose.setOnClickListener(this);

        // Same non-scrolling four-column layout as the upper grid.
        addNewsCloumnGridview.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        addNewsCloumnGridview.setNestedScrollingEnabled(false);
        addNewsCloumnGridview.setHasFixedSize(true);
        addNewsCloumnGridview.setFocusable(false);
        myNewsColumnGridview.addItemDecoration(new DividerItemDecoration(this));
        addNewsCloumnGridview.addItemDecoration(new DividerItemDecoration(this));
        myNewsColumnGridview.setAdapter(mMineAdapter);
        addNewsCloumnGridview.setAdapter(mAddAdapter);

        // Runs after both adapters are attached, so the server result only needs to fill the lists
        // and notify.
        getColumn();
    }

    /**
     * Sends the device IMEI. The request is subscribed on the io scheduler and its result is
     * delivered on the main thread. On code 1 the server's col_show and col_del lists are
     * appended, not swapped in, so a second call would duplicate entries. Any other code leaves
     * the grids as they are without a message, and errors go only to SystemUtil.showException.
     */
    private void getColumn() {
        HttpParams params = new HttpParams();
        params.put("device", Utils.getSystemImei(this));
        ServerApi.getEditColumn(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ColumnModel>() {
                    @Override
                    public void accept(ColumnModel columnModel) throws Exception {
                        if (columnModel.getCode() == 1) {
                            mMyList.addAll(columnModel.getData().getCol_show());
                            mAddList.addAll(columnModel.getData().getCol_del());
                            mMineAdapter.notifyDataSetChanged();
                            mAddAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        SystemUtil.showException(throwable);
                    }
                });
    }

    /**
     * Returns without sending or closing when no IMEI is available, so the close control then does
     * nothing. EditColumnUtil.getEditId turns each list, in its current order, into the col_show
     * and col_del values.
     */
    private void changeSub() {
        HttpParams params = new HttpParams();
        if (Utils.getSystemImei(this) == null) {
            return;
        }
        params.put("device", Utils.getSystemImei(this));
        params.put("col_show", EditColumnUtil.getEditId(mMyList));
        params.put("col_del", EditColumnUtil.getEditId(mAddList));
        ServerApi.postEditColumn(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseModel>() {
                    @Override
                    public void accept(BaseModel baseModel) throws Exception {
                        // Only code 1 closes the screen. Any other code leaves it open with no
                        // message, so the user can press close again.
                        if (baseModel.getCode() == 1) {
                            RxToast.showToast("编辑成功");
                            // The shown list is stored before CHANGE_TAB is posted and before
                            // finish.
                            Hawk.put("columns_index", mMyList);
                            EventBus.getDefault().post(new PaperEvent(EventCode.CHANGE_TAB, null, null));
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network or parse failure the screen stays open with the user's
                        // edits intact, so closing retries the save.
                        RxToast.showToast("编辑失败，请检查网络");
                        SystemUtil.showException(throwable);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The edit control swaps its label between "编辑" and "完成" and keeps the adapter's edit flag
        // and drag support in step. The close control saves and exits only through changeSub.
        switch (v.getId()) {
            case R.id.news_column_edit:
                if (mMineAdapter.isEdit()) {
                    newsColumnEdit.setText("编辑");
                    mMineAdapter.setEdit(false);
                    mMineAdapter.disableDragItem();
                } else {
                    newsColumnEdit.setText("完成");
                    mMineAdapter.setEdit(true);
                    mMineAdapter.enableDragItem(itemTouchHelper, R.id.news_column_text, true);
                }
                // Rebinds every cell so each one picks up the new edit flag.
                mMineAdapter.notifyDataSetChanged();
                break;
            case R.id.news_column_top_close:
                changeSub();
                break;
            default:
                break;
        }
    }
}
