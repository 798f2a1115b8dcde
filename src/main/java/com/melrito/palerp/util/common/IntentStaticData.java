/*
 * Public static lists of picture models that one screen fills and another reads; they live for the
 * whole process and every caller shares the same list instances.
 */
package com.melrito.palerp.util.common;

import com.melrito.palerp.ui.picshow.ShowPicModel;
import com.melrito.palerp.util.doman.FileModels;

import java.util.ArrayList;
import java.util.List;

public class IntentStaticData {
    public static List<ShowPicModel> CCUserDeatailToCCShowPicList = new ArrayList<ShowPicModel>();

    public static List<ShowPicModel> CCShowBackGroupToCCShowPicForWebList = new ArrayList<ShowPicModel>();

    /**
     * 显示图片界面
     */
    public static List<ShowPicModel> DefalutToShowPiList = new ArrayList<ShowPicModel>();

    /**
     * 显示本地图片界面
     */
    public static List<FileModels> DefalutLocalToShowPicLocalList = new ArrayList<FileModels>();
}
