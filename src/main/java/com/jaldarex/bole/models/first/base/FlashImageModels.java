/*
 * Builds a swipeable pager by writing into FlashMainTwoActivity's static fields. initViewPager
 * inflates four page layouts and adds one indicator dot per page to ll_flash_group. It then
 * installs AdvAdapter, GuidePageChangeListener and a touch listener on vp_flash_adverst. Tapping a
 * page's button, or touching the fourth page, saves "3" under usercount in the userflash
 * preferences and opens LogoActivity. The activity's static views must already be assigned when
 * initViewPager runs, and viewHandler moves the pager to the index carried in a message.
 */
package com.jaldarex.bole.models.first.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaldarex.bole.FlashMainTwoActivity;
import com.jaldarex.bole.R;
import com.jaldarex.bole.view.first.LogoActivity;
import com.tellalin.android.screen.ScreenAdaptationV_H;

import java.util.ArrayList;
import java.util.List;

public class FlashImageModels {
    /**
     * Holds the context passed to initViewPager so that listeners running later can reach the
     * preferences and start LogoActivity; because it is static, a later call replaces it for every
     * listener.
     */
    static Context tcontext;
    /**
     * Set to 1 by the page buttons, by the fourth page's touch listener and by onPageSelected at
     * index 4; this class never sets it back to 0.
     */
    static Integer intIsFirst = 0;
    static Integer oneIsFirst = 0;
    static VersionModels versionModels = new VersionModels();


    // 选中图片_位置
    private static int maxPos = 0;

    /**
     * 水平滚动View触屏监听器
     *
     *
     */
    public static class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Only onPageSelected reacts to the pager; scroll-state changes and scroll offsets are
         * ignored.
         */
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Stores the selected index in FlashMainTwoActivity.selectedPage and marks its dot; the index 4
         * check sits inside the dot loop, so with no dots it never runs.
         */
        @Override
        public void onPageSelected(int position) {
            System.out.println(position + "arg0arg0arg0arg0");
            // Records the new index in the shared selectedPage; the previous value that getAndSet
            // returns is discarded.
            FlashMainTwoActivity.selectedPage.getAndSet(position);
            // Repaints every dot on each selection: with four dots and position 2, dots 0, 1 and 3
            // turn white and dot 2 turns pressed.
            for (int i = 0; i < FlashMainTwoActivity.imageViews.length; i++) {
                FlashMainTwoActivity.imageViews[i].setBackgroundResource(i == position
                        ? R.drawable.buttoncircle_guide_press : R.drawable.buttoncircle_guide_white);
                if (position == 4){
                    if(intIsFirst == 0){
                        intIsFirst = 1 ;
                        intIsFirst = 1 ;
                    }
                }
            }
        }

    }
    /**
     * Created when the class loads, without an explicit Looper, so it is bound to the looper of
     * the thread that first loads this class.
     */
    public static final Handler viewHandler = new Handler() {

        // Takes the message's what field as the page index: a message with what equal to 2 shows
        // the third page.
        public void handleMessage(Message msg) {
            // 设置ViewPager的当前项
            FlashMainTwoActivity.vp_flash_adverst.setCurrentItem(msg.what);
            super.handleMessage(msg);
        }

    };

    /*********************************************************************
     *  Title: initViewPager Description: 展示引导页
     *
     * @param context
     */
    public static void initViewPager(final Context context) {
        tcontext = context;
        FlashMainTwoActivity.advPics = new ArrayList<View>();
        // ii counts up alongside i and picks the layout; only the values 0 to 3 match a branch, so
        // the fifth and sixth passes add nothing and advPics ends up with four pages.
        int ii = 0;
        for (int i = 0; i < 6; i++) {
            if(ii == 0){
                // The context must be an Activity for this cast; each page is inflated without a
                // parent because instantiateItem attaches it to the pager later.
                final View footViewone = ((Activity) context).getLayoutInflater()
                        .inflate(R.layout.activity_flashone, null);
                // Each layout must contain a RelativeLayout with the id ll_flashone, which is
                // passed to ScreenAdaptationV_H.SubViewAdaption; a root of any other type makes
                // the cast throw.
                ScreenAdaptationV_H.SubViewAdaption((RelativeLayout) footViewone
                        .findViewById(R.id.ll_flashone));
                Button btn_flashones_logo = (Button) footViewone.findViewById(R.id.btn_flashones_logo);
                FlashMainTwoActivity.advPics.add(footViewone);
                // Writes usercount = "3" into the private userflash preferences with commit(),
                // which writes synchronously, and then opens LogoActivity through PageJumpModels.
                btn_flashones_logo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intIsFirst = 1;
                        SharedPreferences MyPreferences = tcontext.getSharedPreferences("userflash",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = MyPreferences.edit();
                        editor.putString("usercount", "3");
                        editor.commit();
                        PageJumpModels.GeneralActivitys(tcontext, LogoActivity.class);
                    }
                });

            }else if(ii == 1){
                // Repeats the first page's setup with the second layout; five listeners hold the
                // same save-and-jump code, so any change to the saved value must be made in all of
                // them.
                final View footViewone = ((Activity) context).getLayoutInflater()
                        .inflate(R.layout.activity_flashtwo, null);
                    ScreenAdaptationV_H.SubViewAdaption((RelativeLayout) footViewone
                            .findViewById(R.id.ll_flashone));
                Button btn_flashones_logo = (Button) footViewone.findViewById(R.id.btn_flashones_logo);
                FlashMainTwoActivity.advPics.add(footViewone);
                btn_flashones_logo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intIsFirst = 1;
                        SharedPreferences MyPreferences = tcontext.getSharedPreferences("userflash",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = MyPreferences.edit();
                        editor.putString("usercount", "3");
                        editor.commit();
                        PageJumpModels.GeneralActivitys(tcontext, LogoActivity.class);
                    }
                });
            }else if(ii == 2){
                // Repeats the first page's setup with the third layout.
                final  View footViewone = ((Activity) context).getLayoutInflater()
                        .inflate(R.layout.activity_flashthree, null);
                ScreenAdaptationV_H.SubViewAdaption((RelativeLayout) footViewone
                        .findViewById(R.id.ll_flashone));
                Button btn_flashones_logo = (Button) footViewone.findViewById(R.id.btn_flashones_logo);

                FlashMainTwoActivity.advPics.add(footViewone);
                btn_flashones_logo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intIsFirst = 1;
                        SharedPreferences MyPreferences = tcontext.getSharedPreferences("userflash",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = MyPreferences.edit();
                        editor.putString("usercount", "3");
                        editor.commit();
                        PageJumpModels.GeneralActivitys(tcontext, LogoActivity.class);
                    }
                });
            }else if (ii == 3) {
                final View footViewone = ((Activity) context).getLayoutInflater()
                        .inflate(R.layout.activity_flashfour, null);
                ScreenAdaptationV_H.SubViewAdaption((RelativeLayout) footViewone
                        .findViewById(R.id.ll_flashone));
                Button btn_flashones_logo = (Button) footViewone.findViewById(R.id.btn_flashones_logo);
                // Looks up the same ll_flashone root again so a touch listener can be attached to
                // it, which means a touch anywhere on this page saves the flag and opens
                // LogoActivity, not just a tap on the button.
                RelativeLayout ll_flashone = ((RelativeLayout) footViewone.findViewById(R.id.ll_flashone)) ;

                FlashMainTwoActivity.advPics.add(footViewone);
                ll_flashone.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        intIsFirst = 1;
                        SharedPreferences MyPreferences = tcontext.getSharedPreferences("userflash",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = MyPreferences.edit();
                        editor.putString("usercount", "3");
                        editor.commit();
                        PageJumpModels.GeneralActivitys(tcontext, LogoActivity.class);
                        // Returning false leaves the event unconsumed, so normal touch handling
                        // continues.
                        return false;
                    }
                });
                btn_flashones_logo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intIsFirst = 1;
                        SharedPreferences MyPreferences = tcontext.getSharedPreferences("userflash",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = MyPreferences.edit();
                        editor.putString("usercount", "3");
                        editor.commit();
                        PageJumpModels.GeneralActivitys(tcontext, LogoActivity.class);
                    }
                });
            }
            ii++;

        }
        // 将点点加入到ViewGroup中
        FlashMainTwoActivity.imageViews = new ImageView[FlashMainTwoActivity.advPics.size()];
        // Builds one dot per page in advPics, so the dot count follows the page count: the four
        // pages above give ll_flash_group four dots.
        for (int i = 0; i < FlashMainTwoActivity.advPics.size(); i++) {
            // imageView is a shared static that ends up pointing at the last dot; the imageViews
            // array keeps every dot.
            FlashMainTwoActivity.imageView = new ImageView(context);
            // 设置每个小圆点的间距
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margins are in pixels, so the spacing between dots changes with screen density.
            layout.setMargins(2, 2, 2, 2);
            FlashMainTwoActivity.imageView.setLayoutParams(layout);
            FlashMainTwoActivity.imageViews[i] = FlashMainTwoActivity.imageView;
            FlashMainTwoActivity.imageView.setPadding(0, 0, 0, 0);
            // The first page starts selected, so its dot is the pressed one.
            if (i == 0) {
                FlashMainTwoActivity.imageViews[i].setBackgroundResource(R.drawable.buttoncircle_guide_press);
            } else {
                FlashMainTwoActivity.imageViews[i].setBackgroundResource(R.drawable.buttoncircle_guide_white);
            }

            FlashMainTwoActivity.ll_flash_group.addView(FlashMainTwoActivity.imageViews[i]); // 为LinearLayout添加ImageView
        }

        // The adapter holds the advPics list object itself, so its page count is read from that
        // list on every getCount call.
        FlashMainTwoActivity.vp_flash_adverst.setAdapter(new AdvAdapter(FlashMainTwoActivity.advPics));
        FlashMainTwoActivity.vp_flash_adverst.setOnPageChangeListener(new GuidePageChangeListener());
        FlashMainTwoActivity.vp_flash_adverst.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down or moving, isContinue is false; any other action, such as
                // up or cancel, sets it back to true.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 暂停图片滚动
                        FlashMainTwoActivity.isContinue = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 暂停图片滚动
                        FlashMainTwoActivity.isContinue = false;
                        break;
                    default:
                        FlashMainTwoActivity.isContinue = true;
                        break;
                }
                // Returning false lets the pager still handle the touch, so swiping keeps working.
                return false;
            }
        });
    }


    /**
     * Description: 图片适配器
     *
     *
     */
    public static class AdvAdapter extends PagerAdapter {
        /**
         * Holds the list passed by the caller rather than a copy, so changing that list changes
         * the pages.
         */
        private List<View> views = null;

        public AdvAdapter(List<View> views) {
            this.views = views;
        }

        /**
         * Only detaches the page from the container; the view stays in views, so instantiateItem
         * can attach it again.
         */
        @Override
        public void destroyItem(View container, int position,
                                Object object) {
            ((ViewPager) container).removeView(views.get(position));

        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public int getCount() {
            return views.size();
        }

        /**
         * Attaches the prebuilt view at child index 0 and returns that same view as the page key,
         * which isViewFromObject then matches by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View v, Object object) {
            return v == object;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        /**
         * Returns null, so no adapter state is saved and restoreState has nothing to apply.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }
}
