/*
 * Static entry points that a host app calls to run customer-service chat. Most methods build an
 * Intent whose action string names the request and whose extras carry its arguments, then hand it
 * to KFMainService. The login, registration, OpenUDID login and logout calls start the service
 * through the context, while the other requests go through KFMainService.sendToService. The
 * openChatActivity overloads launch KFChatActivity instead, and also leave the callback and some
 * display values on the AppSettings instance. A few queries read state directly from AppSettings,
 * XmppSession or SessionManager. Login state is the stored username: logout blanks it, setUsername
 * replaces it, and isLoggedIn and getLoginName read it.
 */
package com.zaltetro.lib.c;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.zaltetro.lib.db.MessageManager;
import com.zaltetro.lib.util.AppSettings;
import com.zaltetro.lib.service.KFMainService;
import com.zaltetro.lib.ui.activity.KFChatActivity;
import com.zaltetro.lib.ui.entity.UserInfo;
import com.zaltetro.lib.xmpp.SessionManager;
import com.zaltetro.lib.xmpp.XmppSession;

/**
 * SDK（客服聊天）开放接口类
 * @category Api类
 *
 */
public class KefuApi {

    /**
     * These four statics are public and non-final, so any caller can reassign them at runtime; no
     * method in this class reads them.
     */
    public static String host = "chat-server.example"; // xmpp服务器地址
    public static int port = 5222; // xmpp服务器端口 
    public static boolean debug = false; // 调试模式 
    public static String version = "2.9.8"; // SDK版本
    
    /////////////////////////////////////////////////////////////////////////////
  /// 以下是开放API接口
    /////////////////////////////////////////////////////////////////////////////
    
    /**
     * 判断当前聊天窗口是否连接正常
     * 
     * @return true=连接正常
     */
    public static Boolean isConnected() {

        // Reads the connection state straight from XmppSession, without sending any request to
        // KFMainService.
        return XmppSession.isConnected();
    }

    /**
     * 判断当前用户是否已经登录
     * 
     * @param context
     *            程序上下文
     * @return true=已经登录，false=没有登录
     */
    public static Boolean isLoggedIn(Context context) {

        // The stored name is trimmed first, so a name made only of spaces is treated as empty.
        String strUserName = AppSettings.getInstance(context).getUsername()
                .trim();

        // Only a trimmed name of two or more characters counts as logged in. The empty name that
        // logout stores gives false, and so does a one-character name.
        if (strUserName != null && strUserName.length() > 1) {
            return true;
        } else {
            return false;
        }
    }

    public static void setNotifyEnabled(Context context, Boolean isNotifyEnabled) {

    }

    /**
     * 打开客服聊天窗口
     * 
     * @param context
     *            程序上下文
     * @param workgroupName
     *            客服工作组名称
     * @param userName
     *            聊天窗口标题
     * @param product
     *            产品信息
     * @param useButton
     *            是否显示菜单
     * @param buttonBgResId
     *            计数值
     * @param kefuavatarBitmap
     *            客服头像
     * @param useravaterBitmap
     *            用户头像
     * @param isNotifyMsg
     *            是否使用机器人
     * @param chatCallback
     *            聊天回调
     */
    public static void openChatActivity(Context context,
            String workgroupName, String userName, String product,
            Boolean useButton, int buttonBgResId, Bitmap kefuavatarBitmap,
            Bitmap useravaterBitmap, Boolean isNotifyMsg, ChatCallback chatCallback) {

        // 1，添加客服聊天窗口的activity
        Intent i_setmessageactivity = new Intent(context,
                KFChatActivity.class);
        // Each argument reaches KFChatActivity under its own extra key: userName becomes "title",
        // useButton "menu", buttonBgResId "count" and isNotifyMsg "robot". The activity has to
        // read these exact keys.
        i_setmessageactivity.putExtra("workgroup", workgroupName);
        i_setmessageactivity.putExtra("title", userName);
        i_setmessageactivity.putExtra("product", product);
        // useButton and isNotifyMsg are Boolean objects, so Java picks the Serializable overload
        // of putExtra rather than unboxing them. A null flag is therefore stored as null instead
        // of throwing here.
        i_setmessageactivity.putExtra("menu", useButton);
        i_setmessageactivity.putExtra("count", buttonBgResId);
        i_setmessageactivity.putExtra("robot", isNotifyMsg);
        
        
        // Both avatars go into one nested Bundle under "bitmapbundle". Bitmap is Parcelable, and a
        // null avatar is stored as a null entry rather than rejected.
        Bundle bundle = new Bundle();
        bundle.putParcelable("kefuavatarbitmap", kefuavatarBitmap); 
        bundle.putParcelable("useravatarbitmap", useravaterBitmap);
        
        i_setmessageactivity.putExtra("bitmapbundle", bundle);
        
        // The launch request is sent first; the AppSettings fields below are written after it.
        context.startActivity(i_setmessageactivity);

        // The callback, title, count and menu flag are also kept on the object that
        // AppSettings.getInstance returns, outside the Intent, and a later open call replaces
        // them.
        AppSettings.getInstance(context).connectionManager = chatCallback;
        AppSettings.getInstance(context).lastMessage = userName;
        AppSettings.getInstance(context).counter = buttonBgResId;
        AppSettings.getInstance(context).initialized = useButton;
    }
    
    /**
     * 打开客服聊天窗口，并显示商品信息
     * 
     * @param context
     *            程序上下文
     * @param workgroupName
     *            客服工作组名称
     * @param userName
     *            聊天窗口标题
     * @param product
     *            产品信息
     * @param useButton
     *            是否显示菜单
     * @param buttonBgResId
     *            计数值
     * @param kefuavatarBitmap
     *            客服头像
     * @param useravaterBitmap
     *            用户头像
     * @param isNotifyMsg
     *            是否使用机器人
     * @param showgoodslayout
     *            是否显示商品信息
     * @param goodsimageviewurl
     *            商品图片地址
     * @param goodstitledetail
     *            商品标题
     * @param goodsprice
     *            商品价格
     * @param chatCallback
     *            聊天回调
     */
    public static void openChatActivity(Context context,
            String workgroupName, String userName, String product,
            Boolean useButton, int buttonBgResId, Bitmap kefuavatarBitmap,
            Bitmap useravaterBitmap, Boolean isNotifyMsg, 
            Boolean showgoodslayout,
            String goodsimageviewurl,
            String goodstitledetail,
            String goodsprice,
            ChatCallback chatCallback) {

        // 1，添加客服聊天窗口的activity
        Intent i_setmessageactivity = new Intent(context,
                KFChatActivity.class);
        // Uses the same six extras as the shorter overload, plus the four goods fields below.
        i_setmessageactivity.putExtra("workgroup", workgroupName);
        i_setmessageactivity.putExtra("title", userName);
        i_setmessageactivity.putExtra("product", product);
        i_setmessageactivity.putExtra("menu", useButton);
        i_setmessageactivity.putExtra("count", buttonBgResId);
        i_setmessageactivity.putExtra("robot", isNotifyMsg);
        
        // showgoodslayout is a Boolean object, so it too is stored as a Serializable extra. The
        // image URL, title and price are plain strings and may be null.
        i_setmessageactivity.putExtra("showgoodslayout", showgoodslayout);
        i_setmessageactivity.putExtra("goodsimageviewurl", goodsimageviewurl);
        i_setmessageactivity.putExtra("goodstitledetail", goodstitledetail);
        i_setmessageactivity.putExtra("goodsprice", goodsprice);
        
        
        Bundle bundle = new Bundle();
        bundle.putParcelable("kefuavatarbitmap", kefuavatarBitmap); 
        bundle.putParcelable("useravatarbitmap", useravaterBitmap);
        
        i_setmessageactivity.putExtra("bitmapbundle", bundle);
        
        context.startActivity(i_setmessageactivity);

        // These are the same AppSettings writes as in the other overloads, so the callback is kept
        // the same way whichever overload opens the window.
        AppSettings.getInstance(context).connectionManager = chatCallback;
        AppSettings.getInstance(context).lastMessage = userName;
        AppSettings.getInstance(context).counter = buttonBgResId;
        AppSettings.getInstance(context).initialized = useButton;
    }

    /**
     * 打开客服聊天窗口（不设置头像）
     * 
     * @param context
     *            程序上下文
     * @param workgroupName
     *            客服工作组名称
     * @param userName
     *            聊天窗口标题
     * @param product
     *            产品信息
     * @param useButton
     *            是否显示菜单
     * @param buttonBgResId
     *            计数值
     * @param isNotifyMsg
     *            是否使用机器人
     * @param chatCallback
     *            聊天回调
     */
    public static void openChatActivity(Context context,
            String workgroupName, String userName, String product,
            Boolean useButton, int buttonBgResId,
            Boolean isNotifyMsg, ChatCallback chatCallback) {

        // 1，添加客服聊天窗口的activity
        Intent i_setmessageactivity = new Intent(context,
                KFChatActivity.class);
        // Same extras as the other overloads, but with no "bitmapbundle". The activity gets no
        // avatar bundle when it is opened this way.
        i_setmessageactivity.putExtra("workgroup", workgroupName);
        i_setmessageactivity.putExtra("title", userName);
        i_setmessageactivity.putExtra("product", product);
        i_setmessageactivity.putExtra("menu", useButton);
        i_setmessageactivity.putExtra("count", buttonBgResId);
        i_setmessageactivity.putExtra("robot", isNotifyMsg);
        
        // Only the Intent built above is sent, so the screen depends on the six extras alone.
        context.startActivity(i_setmessageactivity);

        // Stores the same four values as the overloads that take avatars.
        AppSettings.getInstance(context).connectionManager = chatCallback;
        AppSettings.getInstance(context).lastMessage = userName;
        AppSettings.getInstance(context).counter = buttonBgResId;
        AppSettings.getInstance(context).initialized = useButton;
    }

    /**
     * 开放api接口，使用用户ID登录
     * @param strUserName 用户名
     * @param context 程序上下文
     */
    public static void loginWithUserId(String strUserName, Context context) {
        // The constructor sets both the action and the KFMainService target. The action string is
        // what tells the service which request it is.
        Intent i = new Intent(
                "com.zaltetro.lib.action.kefu.LOGIN_WITH_USERID",
                null, context, KFMainService.class);
        // The user id travels under the "username" key, the same key the password login and
        // registration use.
        i.putExtra("username", strUserName);
        i.setClass(context, KFMainService.class);
        // 启动服务
        context.startService(i);
    }

    /**
     * 开放api接口，登录接口
     * @param strUserName 用户名
     * @param strPassword 密码
     * @param context 程序上下文
     */
    public static void loginWithPassword(String strUserName, String strPassword,
            Context context) {
        
        // Another startService request. This method only sends it and returns before the service
        // acts, so no login result comes back here.
        Intent i = new Intent(
                "com.zaltetro.lib.action.LOGIN_WITH_USERNAME_AND_PASSWORD",
                null, context, KFMainService.class);
        // Username and password are passed as plain string extras.
        i.putExtra("username", strUserName);
        i.putExtra("password", strPassword);
        i.setClass(context, KFMainService.class);

        // 启动服务
        context.startService(i);
        
    }

    /**
     * 开放api接口，注册用户
     * @param strUserName 用户名
     * @param strPassword 密码
     * @param context 程序上下文
     */
    public static void registerUser(String strUserName, String strPassword,
            Context context) {

        // Sends the same two extras as loginWithPassword; only the action string asks for
        // registration instead of login.
        Intent i = new Intent(
                "com.zaltetro.lib.action.kefu.REGISTER_WITH_USERNAME_AND_PASSWORD",
                null, context, KFMainService.class);
        i.putExtra("username", strUserName);
        i.putExtra("password", strPassword);
        i.setClass(context, KFMainService.class);
        // 启动服务
        context.startService(i);
    }

    /**
     * 开放api接口，发送机器人FAQ常见问题评价
     * @param strWorkgroupName 客服工作组名字
     * @param strQuestionId 问题ID
     * @param strRate 评价值
     * @param context 程序上下文
     */
    public static void sendRobotRate(String strWorkgroupName,
            String strQuestionId, String strRate, Context context) {
        // Unlike the login calls, this request goes through KFMainService.sendToService. The
        // context argument is used only to build the Intent.
        Intent i = new Intent("com.zaltetro.lib.action.KEFU_ROBOT_RATE_ANSWER",
                null, context, KFMainService.class);
        i.putExtra("workgroupname", strWorkgroupName);
        i.putExtra("questionid", strQuestionId);
        // The rating is a String and is passed on as given, so its format is up to the caller.
        i.putExtra("rate", strRate);
        KFMainService.sendToService(i);
    }

    /**
     * 开放api接口，发送人工客服评价
     * @param strWorkgroupName 客服工作组名字
     * @param strAgentName 客服名字
     * @param rate 评价值
     * @param strComment 评价内容
     * @param context 程序上下文
     */
    public static void rateAgent(String strWorkgroupName, String strAgentName,
            String rate, String strComment, Context context) {
        // Sends four string extras (workgroup, agent, rating and comment), each under its
        // lower-case key.
        Intent i = new Intent("com.zaltetro.lib.action.KEFU_RATE_AGENT", null,
                context, KFMainService.class);
        i.putExtra("workgroupname", strWorkgroupName);
        i.putExtra("agentname", strAgentName);
        i.putExtra("rate", rate);
        i.putExtra("comment", strComment);
        KFMainService.sendToService(i);
    }

    /**
     * 开放api接口，获取登录用户名
     * @param context 程序上下文
     * @return xmpp登录用户名
     */
    public static String getLoginName(Context context) {
        // Returns the trimmed stored name, the same value isLoggedIn tests.
        String strUserName = AppSettings.getInstance(context).getUsername()
                .trim();
        return strUserName;
    }

    /**
     * 开放api接口，空实现
     */
    public static void reset() {

    }

    /**
     * 开放api接口，切换用户（更改用户名）
     * @param strUserName 用户名
     * @param context 程序上下文
     */
    public static void setUsername(String strUserName, Context context) {

        // 删除用户旧的聊天记录
        MessageManager.getInstance(context).deleteChatHistory(strUserName);
        // deleteChatHistory is called with the incoming name, not the one stored before, and it
        // runs before that name is saved.
        AppSettings.getInstance(context).setUsername(strUserName);

    }

    /**
     * 开放api接口，断开连接并停止服务
     */
    public static void logout(Context context) {
        // 1，清除用户名和密码
        AppSettings.getInstance(context).setUsername("");
        // Both credentials are blanked before the disconnect request is sent, so isLoggedIn
        // reports false before the service handles DISCONNECT.
        AppSettings.getInstance(context).setPassword("");

        // 2，注销XMPP服务器
        Intent i = new Intent("com.zaltetro.lib.action.DISCONNECT", null,
                context, KFMainService.class);
        i.setClass(context, KFMainService.class);
        // Sent through startService like the login calls, not through sendToService.
        context.startService(i);
    }

    /**
     * 开放api接口，查询robot常见问题
     * @param strWorkgroupName 客服工作组名字
     * @param context 程序上下文
     */
    public static void queryFaq(String strWorkgroupName, Context context) {
        // Asks for a workgroup's FAQ sections. The method returns nothing, so any answer must
        // arrive another way.
        Intent i = new Intent("com.zaltetro.lib.action.kefu.QUERY_FAQ", null,
                context, KFMainService.class);
        i.putExtra("workgroupname", strWorkgroupName);
        KFMainService.sendToService(i);
    }

    /**
     * 开放api接口，查询robot常见问题
     * @param strFaqSectionId 常见问题编号
     * @param context 程序上下文
     */
    public static void queryFaqItems(String strFaqSectionId, Context context) {
        Intent i = new Intent("com.zaltetro.lib.action.kefu.QUERY_FAQ_ITEMS",
                null, context, KFMainService.class);
        // Only the section id is sent; no workgroup name goes with it.
        i.putExtra("sectionid", strFaqSectionId);
        KFMainService.sendToService(i);
    }

    /**
     * 开放api接口，查询robot答案
     * @param strWorkgroupName 客服工作组名字
     * @param strQuestionId 问题编号
     * @param context 程序上下文
     */
    public static void queryRobotAnswer(String strWorkgroupName,
            String strQuestionId, Context context) {
        // Asks the robot using a known question id; queryRobotAnswerByMsg asks with free text
        // under a different action.
        Intent i = new Intent(
                "com.zaltetro.lib.action.KEFU_ROBOT_QUERY_ANSWER", null,
                context, KFMainService.class);
        i.putExtra("workgroupname", strWorkgroupName);
        i.putExtra("questionid", strQuestionId);
        KFMainService.sendToService(i);
    }

    /**
     * 开放api接口，查询robot答案（通过发送用户问题）
     * @param strWorkgroupName 客服工作组名字
     * @param strMsg 用户问题
     * @param context 程序上下文
     */
    public static void queryRobotAnswerByMsg(String strWorkgroupName,
            String strMsg, Context context) {
        Intent i = new Intent(
                "com.zaltetro.lib.action.KEFU_ROBOT_QUERY_ANSWER_BYMSG", null,
                context, KFMainService.class);
        i.putExtra("workgroupname", strWorkgroupName);
        // The user's question text travels under the "msg" key.
        i.putExtra("msg", strMsg);
        KFMainService.sendToService(i);
    }

    /**
     * 开放api接口，查询工作组菜单信息
     * @param strWorkgroupName 客服工作组名字
     * @param context 程序上下文
     */
    public static void queryMenu(String strWorkgroupName, Context context) {
        Intent i = new Intent("com.zaltetro.lib.action.KEFU_QUERY_MENU", null,
                context, KFMainService.class);
        // Only the workgroup name is sent to request its menu.
        i.putExtra("workgroupname", strWorkgroupName);
        KFMainService.sendToService(i);
    }

    /**
     * 设置用户属性性别
     * @param strGender  用户性别
     * @param context 程序上下文
     */
    public static void setUserTagSex(String strGender, Context context) {
        // All six setUserTag methods work the same way: one string extra named after the tag, sent
        // under an action for that tag.
        Intent i = new Intent("com.zaltetro.lib.action.SET_USER_TAG_SEX", null,
                context, KFMainService.class);
        i.putExtra("sex", strGender);
        KFMainService.sendToService(i);
    }

    /**
     * 设置用户属性名称
     * @param strNickname 用户名字
     * @param context 程序上下文
     */
    public static void setUserTagNickname(String strNickname, Context context) {
        Intent i = new Intent("com.zaltetro.lib.action.SET_USER_TAG_NICKNAME",
                null, context, KFMainService.class);
        // Same "nickname" key that joinChatSession uses, but under a different action.
        i.putExtra("nickname", strNickname);
        KFMainService.sendToService(i);
    }

    /**
     * 设置用户属性国家
     * @param strCountry 国家名
     * @param context 程序上下文
     */
    public static void setUserTagCountry(String strCountry, Context context) {
        Intent i = new Intent("com.zaltetro.lib.action.SET_USER_TAG_COUNTRY",
                null, context, KFMainService.class);
        i.putExtra("country", strCountry);
        KFMainService.sendToService(i);
    }

    /**
     * 设置用户属性省份
     * @param strProvince 省份名
     * @param context 程序上下文
     */
    public static void setUserTagProvince(String strProvince, Context context) {
        Intent i = new Intent("com.zaltetro.lib.action.SET_USER_TAG_PROVINCE",
                null, context, KFMainService.class);
        i.putExtra("province", strProvince);
        KFMainService.sendToService(i);
    }

    /**
     * 设置用户属性城市
     * @param strCity 城市名
     * @param context 程序上下文
     */
    public static void setUserTagCity(String strCity, Context context) {
        Intent i = new Intent("com.zaltetro.lib.action.SET_USER_TAG_CITY",
                null, context, KFMainService.class);
        i.putExtra("city", strCity);
        KFMainService.sendToService(i);
    }

    /**
     * 设置用户属性语言
     * @param strLanguage 语言
     * @param context 程序上下文
     */
    public static void setUserTagLanguage(String strLanguage, Context context) {
        Intent i = new Intent("com.zaltetro.lib.action.SET_USER_TAG_LANGUAGE",
                null, context, KFMainService.class);
        i.putExtra("language", strLanguage);
        KFMainService.sendToService(i);
    }

    /**
     * 设置用户属性其他信息
     * @param strOther 其他信息，如QQ等
     * @param context 程序上下文
     */
    public static void setUserTagOther(String strOther, Context context) {
        Intent i = new Intent("com.zaltetro.lib.action.SET_USER_TAG_OTHER",
                null, context, KFMainService.class);
        // Free-form text; no format is enforced here.
        i.putExtra("other", strOther);
        KFMainService.sendToService(i);
    }

    /**
     * 开放api接口，加入机器人客服聊天会话
     * @param strWorkgroupName 客服工作组名字
     * @param context 程序上下文
     */
    public static void joinRobotChat(String strWorkgroupName, Context context) {
        // Only the workgroup name is sent; unlike joinChatSession, no nickname goes with it.
        Intent i = new Intent("com.zaltetro.lib.action.KEFU_ROBOT_JOIN_CHAT",
                null, context, KFMainService.class);
        i.putExtra("workgroupname", strWorkgroupName);
        KFMainService.sendToService(i);
    }

    /**
     * 开放api接口，加入客服聊天会话，开始对话
     * @param strWorkgroupName 客服工作组名字
     * @param userName  用户名
     * @param context 程序上下文
     */
    public static void joinChatSession(String strWorkgroupName,
            String userName, Context context) {
        Intent i = new Intent("com.zaltetro.lib.action.KEFU_JOIN_CHAT_SESSION",
                null, context, KFMainService.class);
        i.putExtra("workgroupname", strWorkgroupName);
        // userName travels under the "nickname" key.
        i.putExtra("nickname", userName);
        KFMainService.sendToService(i);
    }

    /**
     * 开放api接口，离开客服聊天会话,结束对话
     * @param strWorkgroupName 客服工作组名字
     * @param userName 用户名
     * @param thread 用户对话代码
     * @param context 程序上下文
     */
    public static void leaveChatSession(String strWorkgroupName,
            String userName, String thread, Context context) {
        Intent i = new Intent(
                "com.zaltetro.lib.action.KEFU_LEAVE_CHAT_SESSION", null,
                context, KFMainService.class);
        i.putExtra("workgroupname", strWorkgroupName);
        i.putExtra("nickname", userName);
        // thread identifies the conversation. Leave and close send the same three extras and
        // differ only in their action.
        i.putExtra("thread", thread);
        KFMainService.sendToService(i);
    }

    /**
     * 开放api接口，关闭客服聊天会话
     * @param strWorkgroupName 客服工作组名字
     * @param userName 用户名
     * @param thread 用户对话代码
     * @param context 程序上下文
     */
    public static void closeChatSession(String strWorkgroupName,
            String userName, String thread, Context context) {
        Intent i = new Intent(
                "com.zaltetro.lib.action.KEFU_CLOSE_CHAT_SESSION", null,
                context, KFMainService.class);
        i.putExtra("workgroupname", strWorkgroupName);
        i.putExtra("nickname", userName);
        // Same thread extra as leaveChatSession; the action string alone makes this a close
        // request.
        i.putExtra("thread", thread);
        KFMainService.sendToService(i);
    }

    /**
     * 开放api接口，告知得到消息，ACK通知
     * @param strWorkgroupName 客服工作组名字
     * @param agentName 客服名字
     * @param msgpacketid 消息编号
     * @param context 程序上下文
     */
    public static void ackMessageReceived(String strWorkgroupName,
            String agentName, String msgpacketid, Context context) {
        Intent i = new Intent("com.zaltetro.lib.action.ACK_MESSAGE_RECEIVED",
                null, context, KFMainService.class);
        i.putExtra("workgroupname", strWorkgroupName);
        i.putExtra("agentname", agentName);
        // Passes the message's packet id together with the workgroup and agent names.
        i.putExtra("msgpacketid", msgpacketid);
        KFMainService.sendToService(i);
    }

    /**
     * 开放api接口，使用OpenUDID进行登录
     * @param context 程序上下文
     */
    public static void loginWithOpenUdid(Context context) {
        // Carries no extras: no username or password goes with this request, and the action alone
        // selects OpenUDID login.
        Intent i = new Intent("com.zaltetro.lib.action.kefu.LOGIN_WITH_OPENUDID",
                null, context, KFMainService.class);
        i.setClass(context, KFMainService.class);
        // 启动服务
        context.startService(i);
    }

    /**
     * 开放api接口，检查在线
     * @param strKefuShopId 客服账号
     * @param context 程序上下文
     */
    public static void checkOnline(String strKefuShopId, Context context) {
        Intent i = new Intent("com.zaltetro.lib.action.kefu.CHECK_ONLINE",
                null, context, KFMainService.class);
        // The shop id argument is sent under the "kefuname" key.
        i.putExtra("kefuname", strKefuShopId);
        KFMainService.sendToService(i);
    }

    /**
     * 开放api接口，获取用户信息
     * @param context 程序上下文
     */
    public static UserInfo getUserInfo(Context context) {

        // Reads the user details from SessionManager directly; no Intent is sent.
        return SessionManager.getInstance(context).getUserInfo();
    }

}
