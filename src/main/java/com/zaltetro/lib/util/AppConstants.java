/*
 * Holds the SDK's shared constant strings, the domain names built from the server host for the
 * conference, workgroup, robot and other services, and helpers that build intents aimed at
 * KFMainService. The domain fields are computed once, from KefuApi.host, when the class
 * initializes. The send and receive helpers hand their intent straight to
 * KFMainService.handleIntent instead of going through the system.
 */
package com.zaltetro.lib.util;

import android.content.Context;
import android.content.Intent;

import com.zaltetro.lib.c.KefuApi;
import com.zaltetro.lib.service.KFMainService;

public class AppConstants {
	public static String sdkName="android_kefu_sdk";
	public static String sdkPackage="android_kefu_sdk";
	public static String appTag="zaltetro";
	
	public static String systemInfoPrefix="system_info:";
	
	/**
	 * XML namespace URIs for the protocol extensions; each pairs with a service domain of the same
	 * kind further down.
	 */
	public static String nsWorkgroup="http://jabber.org/protocol/workgroup";
	public static String nsValidate="http://jabber.org/protocol/validate";
	public static String nsFaq="http://jabber.org/protocol/faq";
	public static String nsMenu="http://jabber.org/protocol/menu";
	public static String nsTag="http://jabber.org/protocol/tag";
	public static String nsRobot = "http://jabber.org/protocol/robot";

	public static String serverDomain = KefuApi.host;
	public static String serverAtDomain = "@" + serverDomain;
	
	public static int serverPort = KefuApi.port;
	
	public static Boolean sendEnabled = true;
	
	public static String conferenceDomain="conference."+serverDomain;
	public static String conferenceSuffix="@conference."+serverDomain;
	
	public static String workgroupDomain = "workgroup."+serverDomain;
	public static String workgroupSuffix = "@workgroup."+serverDomain;
	
	public static String validateDomain = "validate."+serverDomain;
	public static String faqDomain = "faq."+serverDomain;
	public static String menuDomain = "menu."+serverDomain;
	public static String tagDomain = "tag."+serverDomain;
	
	public static String robotDomain = "robot."+serverDomain;
	public static String robotSuffix = "@robot."+serverDomain;

	
	/**
	 * Builds an explicit intent for KFMainService. The "message" and "to" extras are added only
	 * when non-null, so a receiver sees them as absent rather than as null values.
	 */
	public static Intent createServiceIntent(Context context, String action, String message, String to)
	{	
		Intent ret = new Intent(action, null, context, KFMainService.class);		
		if (message != null) {ret.putExtra("message", message);}
		if (to != null) {ret.putExtra("to", to);}
		
		return ret;
	}


	public static void startService(Context context, String service)
	{
		context.startService(createServiceIntent(context, service, null, null));
	}



    /**
     * Builds the intent but never starts the service: handleIntent is called directly on the
     * caller's thread.
     */
    public static void sendWorkgroupMessage(String workgroupName, String message, String agentName, String msgPacketId, Context context)
    {
        Intent intent = new Intent("com.zaltetro.lib.action.SEND_WORKGROUP_MESSAGE");
        
        intent.setClass(context, KFMainService.class);
        
        intent.putExtra("workgroupname", workgroupName);
        intent.putExtra("body", message);
        intent.putExtra("agentname", agentName);
        intent.putExtra("msgpacketid", msgPacketId);
        
        KFMainService.handleIntent(intent);
    }


	//转发消息
    public static void broadcastMessageReceived(Context context, String message, String messageFrom, String packetId)
    {
    	Intent i = new Intent("com.zaltetro.lib.action.XMPP.MESSAGE_RECEIVED", null, context, KFMainService.class);

    	i.putExtra("message", message);
    	i.putExtra("from",messageFrom);    	
    	
    	// The packet id travels under the "type" extra key.
    	i.putExtra("type", packetId);
        
    	KFMainService.handleIntent(i);
      
    }
}
