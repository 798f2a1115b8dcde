package com.melrito.palerp.ui.chat.util;

/**
 * Action codes. Per the notes, 1–7 are general menu entries and 20–28 are chat-page entries. Keep
 * every value unique.
 */
public interface MenuType {


    int TYPE_PHOTOGRAPH = 1;//拍摄

    int TYPE_PIC = 2;//相册

    int TYPE_FILE = 3;//文件

    int TYPE_TASK = 4;//任务

    int TYPE_APPROVE = 5;//审批

    int TYPE_CHECKIN = 6;//签到

    int TYPE_VOICE = 7;//语音

    int TYPE_LINK_PHOTOGRAPH = 20;//聊天页拍摄

    int TYPE_LINK_PIC = 21;//聊天页相册

    int TYPE_LINK_VOICE = 22;//聊天页语音

    int TYPE_LINK_CHECKIN = 23;//聊天页签到

    int TYPE_LINK_APPROVE = 24;//聊天页审批

    int TYPE_LINK_TASK = 25;//聊天页任务

    int TYPE_LINK_CUSTOMER = 26;//聊天页客户

    int TYPE_LINK_CONTACT = 27;//通讯录分享

    int TYPE_LINK_DOC = 28;//文档分享
}
