/*
 * Converts between an int bit mask of process steps and a list of DealSetItem choices, and back
 * again into a mask or a comma-joined label string. getList decodes a mask into eleven items, one
 * per flag, in a fixed order. After the user toggles them, getIntForChoose re-encodes the choices
 * and getStringForChoose names them for display.
 */
package com.melrito.palerp.ui.gzhsetting.util;

import com.melrito.palerp.util.doman.gzhset.DealSetItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DealSetUtils implements Serializable {
    /**
     * Each flag is a distinct power of two from 1 to 1024, so any set of steps fits in one int and
     * no two steps share a bit.
     */
    public static int SendCutNumMsg = 0x01;//1:切割
    public static int SendEdgingNumMsg = 0x02;//2:磨边
    public static int SendCoatNumMsg = 0x04;//4:镀膜
    public static int SendTemperedNumMsg = 0x08;//8:钢化
    public static int SendInterlayerNumMsg = 0x10;//16:夹层
    public static int SendInterlayerForEdgingNumMsg = 0x20;//32:夹层后磨边
    public static int SendMaterialNumMsg = 0x40;//64:来料
    public static int SendOutsourceNumMsg = 0x80;//128:外协
    public static int SendPackNumMsg = 0x100;//256:中空
    public static int SendInNumMsg = 0x200;//512:入库
    public static int SendSendNumMsg = 0x400;//1024:发货


    /**
     * An item is chosen when its flag's bit is set in NumMsg, and bits above 0x400 are ignored.
     * For example, NumMsg 5 (1 | 4) marks only the cut and coat items, while 0 yields eleven
     * unchosen items.
     */
    public static List<DealSetItem> getList(int NumMsg) {
        List<DealSetItem> models = new ArrayList<>();
        models.add(new DealSetItem(SendCutNumMsg, "切割", (SendCutNumMsg & NumMsg) == SendCutNumMsg));
        models.add(new DealSetItem(SendEdgingNumMsg, "磨边", (SendEdgingNumMsg & NumMsg) == SendEdgingNumMsg));
        models.add(new DealSetItem(SendCoatNumMsg, "镀膜", (SendCoatNumMsg & NumMsg) == SendCoatNumMsg));
        models.add(new DealSetItem(SendTemperedNumMsg, "钢化", (SendTemperedNumMsg & NumMsg) == SendTemperedNumMsg));

        models.add(new DealSetItem(SendInterlayerNumMsg, "夹层", (SendInterlayerNumMsg & NumMsg) == SendInterlayerNumMsg));
        models.add(new DealSetItem(SendInterlayerForEdgingNumMsg, "夹层后磨边", (SendInterlayerForEdgingNumMsg & NumMsg) == SendInterlayerForEdgingNumMsg));
        models.add(new DealSetItem(SendMaterialNumMsg, "来料", (SendMaterialNumMsg & NumMsg) == SendMaterialNumMsg));
        models.add(new DealSetItem(SendOutsourceNumMsg, "外协", (SendOutsourceNumMsg & NumMsg) == SendOutsourceNumMsg));

        models.add(new DealSetItem(SendPackNumMsg, "中空", (SendPackNumMsg & NumMsg) == SendPackNumMsg));
        models.add(new DealSetItem(SendInNumMsg, "入库", (SendInNumMsg & NumMsg) == SendInNumMsg));
        models.add(new DealSetItem(SendSendNumMsg, "发货", (SendSendNumMsg & NumMsg) == SendSendNumMsg));
        return models;
    }

    /**
     * Chosen names are joined in list order, with commas only between them; num counts the names
     * already written, so the first name gets no comma. A null or empty list, or one with nothing
     * chosen, gives an empty string.
     */
    public static String getStringForChoose(List<DealSetItem> list) {
        StringBuffer chooseName = new StringBuffer("");
        if (list != null) {
            int num = 0;//用于控制逗号用处
            for (int i = 0; i < list.size(); i++) {
                DealSetItem model = list.get(i);
                boolean isChoose = model.isChoose();
                if (isChoose) {
                    chooseName.append((num == 0 ? "" : ",") + model.getShowName());
                    num++;
                }
            }
        }
        return chooseName.toString();
    }

    /**
     * Adds up the ids of the chosen items. When every id is one of the distinct flags above, this
     * sum equals their bitwise OR; for example, two chosen items with ids 1 and 4 give 5. A null
     * list gives 0.
     */
    public static int getIntForChoose(List<DealSetItem> list) {
        int chooseValue = 0;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                DealSetItem model = list.get(i);
                boolean isChoose = model.isChoose();
                if (isChoose) {
                    int value = model.getItemId();
                    chooseValue += value;
                }
            }
        }
        return chooseValue;
    }
}
