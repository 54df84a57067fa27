/*
 * Supplies the pages and indicator dots of a banner pager of news items. A page whose item has a
 * media link shows a looping VideoView over a placeholder picture. Every other page shows only a
 * picture. Each VideoView is stored by page position, so startVideo, pauseVideo and onDestroy can
 * start, pause or stop all of them later. mPlayIndex, set through setPlayIndex, picks the one page
 * allowed to start on its own when it is built or prepared. Picture pages send taps to the
 * listener given to setOnItemClickListener, while video pages open the item themselves.
 */
package com.dortalia.ncdz.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.model.NewsItem;
import com.dortalia.ncdz.route.NavUtil;
import com.orhanobut.hawk.Hawk;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

public class NewsListFocusAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {
    private Context mContext;
    private List<MultiItemEntity> mList;
    /**
     * Maps a page position to the VideoView built for it. A rebuilt page replaces the entry at its
     * position, and the map is emptied only by onDestroy.
     */
    private SparseArray<VideoView> videoPlayerArray = new SparseArray<>();

    /**
     * Page allowed to start playing when built or prepared; 0 until setPlayIndex is called.
     */
    private int mPlayIndex;

    private String mTestUrl = "http://img8.iqilu.com/ksdimgs/2019/11/19/b2743941a2a5ca6c6b8de25e50b3720c.mp4";
    private String mTestUrlPic = "http://cdn.newsapp.example/pic_file/20191120/1e25d1f7d64f182f803da107efe8527f.jpg";

    public NewsListFocusAdapter(List<MultiItemEntity> list, Context context){
        // getViewForPage casts every entry to NewsItem, so the list must contain only NewsItem
        // objects.
        mList = list;
        mContext = context;
    }

    /**
     * Used only by picture pages; it may be null if never set.
     */
    private View.OnClickListener onItemClickListener;

    public void setOnItemClickListener(View.OnClickListener onClickListener) {
        onItemClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }


    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A dot view is inflated only when none is passed in and "theme_type" is stored in Hawk. A
        // stored 2 picks the themed dot, and any other value picks the default. Without the key,
        // the passed view is returned as is, possibly null.
        if (convertView == null&&Hawk.contains("theme_type")) {
            if((int)Hawk.get("theme_type")==2){
                convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.focus_dot_theme_2, container, false);
            }else {
                convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.focus_dot, container, false);
            }
        }

        return convertView;
    }

    @Override
    public View getViewForPage(final int position, View convertView, ViewGroup container) {
        // A new page view is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.news_list_focus_item, null);
        NewsItem newsItem = (NewsItem) mList.get(position);

        //判断是否为视频
        if (!TextUtils.isEmpty(newsItem.getMedia_link())) {
            //视频时加载默认图片图
            final ImageView draweeView = view.findViewById(R.id.sv_banner);
            // The placeholder picture shows only while the video has not rendered a frame; the
            // info listener below hides it.
            if (!TextUtils.isEmpty(newsItem.getPicMiddle())) {
                Glide.with(mContext).load(newsItem.getPicMiddle()).apply(new RequestOptions().placeholder(R.drawable.news_list_item_banner_bg).centerCrop()).into(draweeView);
            }
            VideoView videoView =  view.findViewById(R.id.v_video);
            videoView.setVideoURI(Uri.parse(newsItem.getMedia_link()));
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts as soon as the player is prepared, on the current page
                    // only, and then loops. The placeholder image stays until the first video
                    // frame renders.
                    if (position == mPlayIndex) {
                        mp.start();
                    }
                    mp.setLooping(true);
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {//开始播放视频，关闭背景
                                draweeView.setVisibility(View.GONE);
                            }
                            // Returning true marks every info event as handled.
                            return true;
                        }
                    });
                }
            });

            // The view is stored before starting, so startVideo can reach it even if the first
            // start waits on preparation.
            videoPlayerArray.put(position, videoView);
            // VideoView holds this start until the media is prepared. Neighbouring pages built
            // off screen wait for startVideo.
            if (position == mPlayIndex) {
                videoView.start();
            }

            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position was fixed when the page was built, so it is checked against the
                    // current list size before use.
                    if (position <mList.size()){
                        NewsItem newsItem = (NewsItem) mList.get(position);
                        NavUtil.navItem(mContext,newsItem);
                    }
                }
            });
        } else {
            ImageView imageView = view.findViewById(R.id.sv_banner);
            // Makes the picture visible in case the layout hides it by default.
            if (imageView.getVisibility() == View.GONE){
                imageView.setVisibility(View.VISIBLE);
            }
            Glide.with(mContext).load(newsItem.getPicMiddle()).apply(new RequestOptions().placeholder(R.drawable.news_list_item_banner_bg).centerCrop()).into(imageView);
            imageView.setOnClickListener(onItemClickListener);
        }

        return view;
    }

    /**
     * 播放指定index的视频，其余暂停
     * @param playIndex
     */
    public void startVideo(int playIndex) {
        // Starts the entry whose key equals playIndex and pauses every other one. With videos at 0
        // and 2 and playIndex 2, page 0 pauses and page 2 plays. mPlayIndex is left unchanged.
        if (videoPlayerArray != null && videoPlayerArray.size() > 0) {
            //遍历录像视频播放对象
            for (int i = 0; i < videoPlayerArray.size(); i++) {
                int index = videoPlayerArray.keyAt(i);
                VideoView videoView = videoPlayerArray.get(index);
                if (videoView != null) {
                    if (playIndex == index) {//playIndex等于当前播放视频索引则开始播放
                        videoView.start();
                    } else {//其他录像暂停播放
                        videoView.pause();
                    }
                }
            }
        }
    }

    /**
     * 暂停所有录像播放
     */
    public void pauseVideo() {
        if (videoPlayerArray != null && videoPlayerArray.size() > 0) {
            // Pauses every tracked video but keeps them in the map, so startVideo can resume one
            // later.
            if (videoPlayerArray != null && videoPlayerArray.size() > 0) {
                //遍历录像视频播放对象
                for (int i = 0; i < videoPlayerArray.size(); i++) {
                    int index = videoPlayerArray.keyAt(i);
                    VideoView videoView = videoPlayerArray.get(index);
                    if (videoView != null) {
                        Log.e("dev",videoPlayerArray.size()+" = PAUSE VIDEO ="+index);
                        videoView.pause();
                    }
                }
            }
        }
    }

    /**
     * 销毁播放器
     */
    public void onDestroy() {

        // Stops every player and then empties the map, so later startVideo or pauseVideo calls do
        // nothing until pages are built again.
        if (videoPlayerArray != null && videoPlayerArray.size() > 0) {
             //遍历录像视频播放对象
            for (int i = 0; i < videoPlayerArray.size(); i++) {
                VideoView videoView = videoPlayerArray.valueAt(i);

                if (videoView != null) {
                    videoView.stopPlayback();
                }
            }

            videoPlayerArray.clear();
        }
    }

    /**
     * Affects only pages built or prepared afterwards. Videos already on screen change only
     * through startVideo.
     */
    public void setPlayIndex(int playIndex){
        this.mPlayIndex = playIndex;
    }
}
