/*
 * Supplies Universal Image Loader display options for the app's avatars, pictures and icons. Each
 * getter sets which drawable or color shows while loading, for an empty URI and on failure, along
 * with caching, rounding and decoding. Most getters build their options once into a private static
 * field and return that same object afterwards. The size-keyed getters also store the last size,
 * and TaskRound(int, int) the last resource id, next to the options, and rebuild when a call
 * passes different values. PicNormal_BaiduMap and PicNormal_UrlRId build fresh options on each
 * call. Every builder decodes with power-of-two subsampling into RGB_565 and caches on disk, and
 * all but MeetingCallingUserRounded also cache in memory.
 */
package com.melrito.palerp.util.app;

import android.graphics.Bitmap;

import com.melrito.palerp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * 构建imageloader 解析图片 的配置文件的帮助类
 */
public class OptionsUtil {
    /**
     * 获取任务的成员顶部的 图片显示
     */
    private static DisplayImageOptions TaskMemberRounded = null;

    /**
     * Builds the options once and keeps them in a static field. TaskMemberRoundedMe() keeps its
     * own field.
     */
    public static DisplayImageOptions TaskMemberRounded()
    {

        // The null test makes the first call build the options; every later call returns that same
        // instance, so all callers share one options object.
        if(TaskMemberRounded==null)
        {
            // The same drawable covers loading, empty URI and failure, so the view shows one fixed
            // icon until the picture arrives. RoundedBitmapDisplayer(12) then draws the picture
            // with 12-pixel corners. RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha,
            // so a 200 by 200 avatar takes 80,000 bytes rather than 160,000.
            TaskMemberRounded = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.oa_selecter_user_icon)
                    .showImageForEmptyUri(R.drawable.oa_selecter_user_icon)
                    .showImageOnFail(R.drawable.oa_selecter_user_icon)

                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .displayer(new RoundedBitmapDisplayer(12))
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return TaskMemberRounded;
    }

    /**
     * Holds the options built by defaultOptions(); it stays null until that getter first runs.
     */
    private static DisplayImageOptions defaultOptions=null;
    public  static DisplayImageOptions defaultOptions()
    {
        // Built once on the first call, like the other unkeyed getters.
        if(defaultOptions==null) {
            // Passing 0 for all three states matches the builder's own default for these ids, so
            // no placeholder resource is set. IN_SAMPLE_POWER_OF_2 halves the decode size while it
            // stays at or above the target: a 1600-pixel image for a 300-pixel target goes 1600,
            // 800, 400 and stops, because 200 is below 300.
            defaultOptions = new DisplayImageOptions.Builder()
                    .showStubImage(0)
                    .showImageForEmptyUri(0)
                    .showImageOnFail(0)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        // Returns the shared cached instance, which is never rebuilt.
        return defaultOptions;
    }
    /**
     * Filled only by TaskMemberRoundedMe().
     */
    private static DisplayImageOptions TaskMemberRoundedMe = null;
    public static DisplayImageOptions TaskMemberRoundedMe()
    {

        // This has its own field, apart from TaskMemberRounded(), so each keeps its own
        // placeholder.
        if(TaskMemberRoundedMe==null)
        {
            // Same chain as TaskMemberRounded(), with icon_me_userpic as the placeholder in all
            // three states and 12-pixel rounded corners.
            TaskMemberRoundedMe = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.icon_me_userpic)
                    .showImageForEmptyUri(R.drawable.icon_me_userpic)
                    .showImageOnFail(R.drawable.icon_me_userpic)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .displayer(new RoundedBitmapDisplayer(12))
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return TaskMemberRoundedMe;
    }
    /**
     * 图片的下载
     */
    private static DisplayImageOptions picRoundedRounded = null;
    /**
     * Used only by picRounded(); the field declared just above it belongs to the two no-argument
     * round getters.
     */
    private static DisplayImageOptions picRoundedPic = null;
    public static DisplayImageOptions picRounded()
    {
        // These options have their own field, apart from TaskRound() and TaskRound_MsgCenter().
        // No stub image is set, so no loading placeholder is shown.
        if (picRoundedPic == null) {
            // The media placeholder appears only for an empty URI or a failed load.
            picRoundedPic = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.oa_selecter_media_pic_item)
                    .showImageOnFail(R.drawable.oa_selecter_media_pic_item)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .displayer(new RoundedBitmapDisplayer(12))
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        // Returns the one cached instance on every call after the first.
        return picRoundedPic;


    }
    public static DisplayImageOptions TaskRound()
    {
        // This shares picRoundedRounded with TaskRound_MsgCenter(), which builds the same
        // options.
        if (picRoundedRounded == null) {
            // icon_me_userpic covers only the empty-URI and failure cases, because no stub image
            // is set.
            picRoundedRounded = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.icon_me_userpic)
                    .showImageOnFail(R.drawable.icon_me_userpic)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .displayer(new RoundedBitmapDisplayer(12))
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return picRoundedRounded;


    }
    public static DisplayImageOptions TaskRound_MsgCenter()
    {
        // The field is shared with TaskRound(), which builds the same options, so the first
        // caller's options are kept and this block is skipped.
        if (picRoundedRounded == null) {
            picRoundedRounded = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.icon_me_userpic)
                    .showImageOnFail(R.drawable.icon_me_userpic)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .displayer(new RoundedBitmapDisplayer(12))
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        // Whichever of TaskRound() and TaskRound_MsgCenter() runs first creates the object, and
        // both return that instance from then on.
        return picRoundedRounded;


    }

    /**
     * A one-slot cache for TaskRound(int): only the options for the most recent size are kept.
     */
    private static DisplayImageOptions picRoundedRounded_size = null;
    /**
     * Starts at 0. The null test runs first, so a first call with size 0 still builds the options.
     */
    private static int Round_size=0;
    public static DisplayImageOptions TaskRound(int size)
    {
        // Rebuilds whenever the size differs from the stored one. For example, TaskRound(40)
        // builds, a second TaskRound(40) reuses it, TaskRound(60) replaces it, and TaskRound(40)
        // again builds a new object.
        if (picRoundedRounded_size == null||size!=Round_size)
        {
            // The size is stored before building, so the next call with the same size takes the
            // cached path.
            Round_size=size;
            picRoundedRounded_size = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.c_touxiang3)
                    .showImageOnFail(R.drawable.c_touxiang3)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .displayer(new RoundedBitmapDisplayer(size))
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return picRoundedRounded_size;
    }
    /**
     * A slot of its own, apart from TaskRound(int). Mixing the two getters therefore does not make
     * them rebuild each other: TaskRound(40), then TaskRound_MsgCenter(60), then TaskRound(40)
     * reuses the first object.
     */
    private static DisplayImageOptions picRoundedRounded_MsgCenter_size = null;
    private static int Round_size_MsgCenter = 0;
    public static DisplayImageOptions TaskRound_MsgCenter(int size)
    {
        // Same single-slot rule as TaskRound(int), keyed on Round_size_MsgCenter.
        if (picRoundedRounded_MsgCenter_size == null||size!=Round_size_MsgCenter)
        {
            Round_size_MsgCenter=size;
            // Same chain as TaskRound(int), with c_touxiang3 shown for an empty URI or a failure
            // and corners rounded by the given size.
            picRoundedRounded_MsgCenter_size = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.c_touxiang3)
                    .showImageOnFail(R.drawable.c_touxiang3)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .displayer(new RoundedBitmapDisplayer(size))
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return picRoundedRounded_MsgCenter_size;
    }
    /**
     * These three fields together form a cache keyed on both the radius and the placeholder id.
     */
    private static DisplayImageOptions picRoundedRounded_TaskRound_size = null;
    private static int Round_size_TaskRound = 0;
    /**
     * Starts at 0, which is also the value this getter treats as "use the default avatar".
     */
    private static int defalut_RID = 0;
    public static DisplayImageOptions TaskRound(int size,int RId)
    {
        // A change in either size or RId rebuilds. TaskRound(20, 0) followed by TaskRound(20,
        // R.drawable.icon_me_userpic) builds twice, because the id changed.
        if (picRoundedRounded_TaskRound_size == null||size!=Round_size_TaskRound||defalut_RID!=RId)
        {
            Round_size_TaskRound=size;
            // Both key values are stored before building, so an identical next call returns the
            // cached object.
            defalut_RID=RId;
            // The two ternaries are written in opposite order but give the same result. RId 0
            // falls back to c_touxiang3 and any other id is used as given, for both the empty-URI
            // and failure cases.
            picRoundedRounded_TaskRound_size = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(RId!=0?RId:R.drawable.c_touxiang3)
                    .showImageOnFail(RId==0?R.drawable.c_touxiang3:RId)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .displayer(new RoundedBitmapDisplayer(size))
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        // There is no stub image, so nothing is set for the loading state.
        return picRoundedRounded_TaskRound_size;
    }

    /**
     * Filled by Find() on its first call.
     */
    private static DisplayImageOptions Find = null;

    public static DisplayImageOptions Find() {
        if (Find == null) {
            // No displayer is set, so the loaded picture is not given rounded corners.
            // icon_find_friend covers only an empty URI and a failure.
            Find = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.icon_find_friend)
                    .showImageOnFail(R.drawable.icon_find_friend)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        // Returns the same instance on every call after the first.
        return Find;
    }

    /**
     * A one-slot cache for ChecinInRound(int): the options built for the last size.
     */
    private static DisplayImageOptions picRoundedRounded_CheckinRound_size = null;
    private static int Round_size_CheckInRound = 0;
    public static DisplayImageOptions ChecinInRound(int size)
    {
        // Rebuilds when the size differs from the one stored by the previous call. A first call
        // always builds because of the null test.
        if (picRoundedRounded_CheckinRound_size == null||size!=Round_size_CheckInRound)
        {
            Round_size_CheckInRound=size;
            // icon_user_checkin covers loading, empty URI and failure, and the loaded picture's
            // corners are rounded by the given size.
            picRoundedRounded_CheckinRound_size = new DisplayImageOptions.Builder()
                      .showStubImage(R.drawable.icon_user_checkin)
                    .showImageForEmptyUri(R.drawable.icon_user_checkin)
                    .showImageOnFail(R.drawable.icon_user_checkin)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .displayer(new RoundedBitmapDisplayer(size))
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        // Returns the options for the most recently requested size.
        return picRoundedRounded_CheckinRound_size;
    }


    /**
     * Filled only by TaskMember().
     */
    private static DisplayImageOptions TaskMember = null;

    public static DisplayImageOptions TaskMember()
    {
        if (TaskMember == null) {
            // Same placeholders as TaskMemberRoundedMe() but with no rounded displayer. The chain
            // is identical to MeetingIndxOpt(), though each getter keeps its own instance.
            TaskMember = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.icon_me_userpic)
                    .showImageForEmptyUri(R.drawable.icon_me_userpic)
                    .showImageOnFail(R.drawable.icon_me_userpic)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return TaskMember;
    }


    /**
     * Overwritten on every call, so it only ever holds the options from the latest call.
     */
    private static DisplayImageOptions PicNormal_BaiduMap = null;

    /**
     * W and H are final because the anonymous processor below captures them.
     */
    public static DisplayImageOptions PicNormal_BaiduMap(final int W,final int  H)
    {

            // There is no null test: every call builds new options, because each one carries a
            // preprocessor tied to that call's W and H.
            PicNormal_BaiduMap = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.oa_selecter_media_pic_item)
                    .showImageForEmptyUri(R.drawable.oa_selecter_media_pic_item)
                    .showImageOnFail(R.drawable.oa_selecter_media_pic_item)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .preProcessor(new BitmapProcessor()
                    {

                        // The preprocessor runs on each decoded bitmap before it is cached in
                        // memory, so the memory cache holds the processed result.
                        @Override
                        public Bitmap process(Bitmap bitmap) {
                            // A new PictureCompressHelper is made for each bitmap processed, using
                            // the W and H captured from the call, and its result replaces the
                            // decoded bitmap.
                            return new PictureCompressHelper(W,H).compressBitmap(bitmap);
                        }
                    })
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

        // Returns the options just built; earlier callers keep the objects they were given.
        return PicNormal_BaiduMap;
    }
    /**
     * Filled only by PicNormal().
     */
    private static DisplayImageOptions PicNormal = null;

    public static DisplayImageOptions PicNormal()
    {
        // PicNormal_UserIcon() keeps its own field, so each keeps its own placeholder.
        if (PicNormal == null) {
            // oa_selecter_media_pic_item covers loading, empty URI and failure, and no displayer
            // is set, so the picture is not rounded.
            PicNormal = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.oa_selecter_media_pic_item)
                    .showImageForEmptyUri(R.drawable.oa_selecter_media_pic_item)
                    .showImageOnFail(R.drawable.oa_selecter_media_pic_item)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        // Returns the one cached instance.
        return PicNormal;
    }

    /**
     * 配置 点击图片的下载
     * @param UrlRId 利用图片路径信息的id值返回默认图片
     */
    public static DisplayImageOptions PicNormal_UrlRId(int UrlRId)
    {
        // Not cached: each call builds and returns a new object, because the placeholder depends
        // on the argument. UrlRId is used for all three states, so passing 0 leaves no placeholder
        // set.
        DisplayImageOptions PicNormal_url = new DisplayImageOptions.Builder()
                .showStubImage(UrlRId)
                .showImageForEmptyUri(UrlRId)
                .showImageOnFail(UrlRId)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The object is returned only to this caller and is stored nowhere.
        return PicNormal_url;
    }

    /**
     * Filled only by PicNormal_CCC().
     */
    private static DisplayImageOptions PicNormal_CCC = null;

    /**
     * 灰色
     */
    public static DisplayImageOptions PicNormal_CCC()
    {
        // Built once on the first call.
        if (PicNormal_CCC == null) {
            // A color resource id is passed where a drawable id is expected. Android resolves a
            // color resource as a drawable filled with that color, so a flat fill shows for
            // loading, empty URI and failure.
            PicNormal_CCC = new DisplayImageOptions.Builder()
                    .showStubImage(R.color.c_E6E6E6)
                    .showImageForEmptyUri(R.color.c_E6E6E6)
                    .showImageOnFail(R.color.c_E6E6E6)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        // Returns the shared cached instance.
        return PicNormal_CCC;
    }


    /**
     * Filled only by PicNormal_Colleargule_top().
     */
    private static DisplayImageOptions PicNormal_Colleargule_top = null;
    public static DisplayImageOptions PicNormal_Colleargule_top()
    {
        // Built once on the first call.
        if (PicNormal_Colleargule_top == null)
        {
            // No placeholder is set for loading, empty URI or failure, and no displayer, so only
            // caching and decoding are configured.
            PicNormal_Colleargule_top = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        // Returns the same instance on every call after the first.
        return PicNormal_Colleargule_top;
    }

    private static DisplayImageOptions PicNormal_CCC_Round = null;
    /**
     * Starts at 0; the null test still forces a build on the first call, whatever the size.
     */
    private static int Round_size_CCC = 0;
    public static DisplayImageOptions PicNormal_CCC_Round(int size)
    {
        // The options are rebuilt when the size differs from the last call, as in TaskRound(int).
        if (PicNormal_CCC_Round == null||size!=Round_size_CCC)
        {
            // The size is stored before building, so the next call with the same size reuses these
            // options.
            Round_size_CCC=size;
            // The fill color covers all three placeholder states, and the loaded picture's corners
            // are rounded by the given size.
            PicNormal_CCC_Round = new DisplayImageOptions.Builder()
                    .showStubImage(R.color.c_E6E6E6)
                    .showImageForEmptyUri(R.color.c_E6E6E6)
                    .showImageOnFail(R.color.c_E6E6E6)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .displayer(new RoundedBitmapDisplayer(size))//设置显示图片为圆角
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        // Returns the options for the most recent size.
        return PicNormal_CCC_Round;
    }


    /**
     * Filled only by PicNormal_UserIcon().
     */
    private static DisplayImageOptions PicNormal_UserIcon = null;
    public static DisplayImageOptions PicNormal_UserIcon()
    {
        // This has its own field, apart from PicNormal(), so me_workmateicon is always used.
        if (PicNormal_UserIcon == null) {
            // initContactOptions() also uses me_workmateicon for all three states but keeps a
            // separate instance and sets SimpleBitmapDisplayer explicitly.
            PicNormal_UserIcon = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.me_workmateicon)
                    .showImageForEmptyUri(R.drawable.me_workmateicon)
                    .showImageOnFail(R.drawable.me_workmateicon)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        // Returns the one cached instance.
        return PicNormal_UserIcon;
    }

    /**
     * Filled only by PicNormalNoLoadingPic().
     */
    private static DisplayImageOptions PicNormalNoLoadingPic = null;
    public static DisplayImageOptions PicNormalNoLoadingPic() {

        if (PicNormalNoLoadingPic == null) {
            // No stub image, so the media placeholder covers only an empty URI or a failure. The
            // chain matches MeetingCommentPic() exactly, though each getter keeps its own
            // instance.
            PicNormalNoLoadingPic = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.oa_selecter_media_pic_item)
                    .showImageOnFail(R.drawable.oa_selecter_media_pic_item)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        // Returns the same instance on every call after the first.
        return PicNormalNoLoadingPic;
    }

    /**
     * Filled only by msg().
     */
    private static DisplayImageOptions msg = null;

    public static DisplayImageOptions msg() {

        if (msg == null) {
            // oa_task_header_notice_icon covers loading, empty URI and failure, and no rounding is
            // applied.
            msg = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.oa_task_header_notice_icon)
                    .showImageForEmptyUri(R.drawable.oa_task_header_notice_icon)
                    .showImageOnFail(R.drawable.oa_task_header_notice_icon)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        // Returns the shared cached instance.
        return msg;
    }

    /**
     * Declared together, but each field is filled only by its own getter below.
     */
    private static DisplayImageOptions mainOptions = null, assisOptions = null;

    public static DisplayImageOptions initDeptAssisOptions() {
        if (assisOptions == null) {
            // depart_assistant_icon covers all three states, and the loaded picture gets 10-pixel
            // rounded corners.
            assisOptions = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.depart_assistant_icon)
                    .showImageForEmptyUri(R.drawable.depart_assistant_icon)
                    .showImageOnFail(R.drawable.depart_assistant_icon)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .displayer(new RoundedBitmapDisplayer(10))
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        // Returns the cached assistant options.
        return assisOptions;
    }

    public static DisplayImageOptions initDeptMainOptions() {
        if (mainOptions == null) {
            // Same chain as initDeptAssisOptions(), with depart_main_icon as the placeholder.
            mainOptions = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.depart_main_icon)
                    .showImageForEmptyUri(R.drawable.depart_main_icon)
                    .showImageOnFail(R.drawable.depart_main_icon)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)

                    .displayer(new RoundedBitmapDisplayer(10))
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        // Returns the cached main options.
        return mainOptions;
    }

    /**
     * Declared together; DeptOptions is filled by initDeptOptions() and ContactOptions by
     * initContactOptions().
     */
    private static DisplayImageOptions DeptOptions = null, ContactOptions = null;

    /**
     * 初始化 当前部门的下面的成员
     */
    public static DisplayImageOptions initDeptOptions() {
        if (DeptOptions == null) {
            // SimpleBitmapDisplayer draws the bitmap unchanged, so the corners stay square.
            // depart_member_icon covers all three states.
            DeptOptions = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.depart_member_icon)
                    .showImageForEmptyUri(R.drawable.depart_member_icon)
                    .showImageOnFail(R.drawable.depart_member_icon)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)

                    .displayer(new SimpleBitmapDisplayer())
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        // Returns the cached options.
        return DeptOptions;
    }

    public static DisplayImageOptions initContactOptions() {
        if (ContactOptions == null) {
            // Same chain as initDeptOptions(), with me_workmateicon as the placeholder.
            ContactOptions = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.me_workmateicon)
                    .showImageForEmptyUri(R.drawable.me_workmateicon)
                    .showImageOnFail(R.drawable.me_workmateicon)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .displayer(new SimpleBitmapDisplayer())
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        // Returns the cached options.
        return ContactOptions;
    }

    /**
     * Filled only by MeetingIndxOpt().
     */
    private static DisplayImageOptions MeetingIndxOpt = null;

    /**
     * 会议助手头像图片的操作
     */
    public static DisplayImageOptions MeetingIndxOpt() {
        if (MeetingIndxOpt == null) {
            // icon_me_userpic covers all three states with no rounding.
            MeetingIndxOpt = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.icon_me_userpic)
                    .showImageForEmptyUri(R.drawable.icon_me_userpic)
                    .showImageOnFail(R.drawable.icon_me_userpic)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        // Returns the same instance on every call after the first.
        return MeetingIndxOpt;
    }


    /**
     * Filled only by MeetingUserRounded().
     */
    private static DisplayImageOptions MeetingUserRounded = null;

    public static DisplayImageOptions MeetingUserRounded() {
        if (MeetingUserRounded == null) {
            // A radius of 100 turns a square bitmap up to 200 pixels wide into a full circle.
            // resetViewBeforeLoading(false) keeps the view's previous image in place while
            // loading, since no stub is set.
            MeetingUserRounded = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.c_touxiang3)
                    .resetViewBeforeLoading(false)
                    .showImageOnFail(R.drawable.c_touxiang3)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .displayer(new RoundedBitmapDisplayer(100))
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        // Returns the cached options.
        return MeetingUserRounded;
    }


    /**
     * Filled only by MeetingCallingUserRounded().
     */
    private static DisplayImageOptions MeetingCalingUserRounded = null;
    /**
     * 来电头像显示
     */
    public static DisplayImageOptions MeetingCallingUserRounded() {
        if (MeetingCalingUserRounded == null) {
            // Memory caching is off here, so each display reads the picture from the disk cache,
            // or fetches it again, instead of reusing a decoded bitmap. Disk caching stays on.
            MeetingCalingUserRounded = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.telmeeting_zhujiaorenicn1_press)
                    .resetViewBeforeLoading(false)
                    .showImageOnFail(R.drawable.telmeeting_zhujiaorenicn1_press)
                    .cacheInMemory(false)//不缓存到内存
                    .cacheOnDisc(true)
                    .displayer(new RoundedBitmapDisplayer(100))
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        // Returns the cached options.
        return MeetingCalingUserRounded;
    }


    /**
     * Filled only by MeetingImageRoundedOptions().
     */
    private static DisplayImageOptions MeetingImageOptions = null;

    /**
     * 获取文件类型的图标
     */
    public static DisplayImageOptions MeetingImageRoundedOptions() {
        // fileImageOptions(), which sets no rounded displayer, keeps its own field.
        if (MeetingImageOptions == null) {
            // icon_jpg covers loading, empty URI and failure, and the loaded picture gets 10-pixel
            // rounded corners.
            MeetingImageOptions = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.icon_jpg)
                    .showImageForEmptyUri(R.drawable.icon_jpg)
                    .showImageOnFail(R.drawable.icon_jpg)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .displayer(new RoundedBitmapDisplayer(10))
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        // Returns the same instance on every call after the first.
        return MeetingImageOptions;
    }
    /**
     * Filled only by fileImageOptions().
     */
    private static DisplayImageOptions fileImageOptions = null;
    /**
     * 获取文件类型的图标
     */
    public static DisplayImageOptions fileImageOptions() {
        // This has its own field, apart from MeetingImageRoundedOptions(), so no rounded displayer
        // is used here.
        if (fileImageOptions == null) {
            // Same placeholders as MeetingImageRoundedOptions(), decoded and cached the same way.
            fileImageOptions = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.icon_jpg)
                    .showImageForEmptyUri(R.drawable.icon_jpg)
                    .showImageOnFail(R.drawable.icon_jpg)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        // Returns the cached options.
        return fileImageOptions;
    }


    /**
     * Filled only by MeetingCommentPic().
     */
    private static DisplayImageOptions MeetingCommentPic = null;

    /**
     * 图片的下载
     */
    public static DisplayImageOptions MeetingCommentPic()
    {
        // Built once on the first call.
        if (MeetingCommentPic == null) {
            // No stub image, so oa_selecter_media_pic_item shows only for an empty URI or a failed
            // load.
            MeetingCommentPic = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.oa_selecter_media_pic_item)
                    .showImageOnFail(R.drawable.oa_selecter_media_pic_item)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        // Returns the shared cached instance.
        return MeetingCommentPic;
    }


}
