/*
 * Wraps the SDK's private SharedPreferences file in a process-wide singleton and caches username,
 * password, nickname and debug mode in fields. Each setter commits synchronously, flags a backup
 * and returns the value it wrote, so the cached field can be assigned in the same step. A change
 * listener calls reload on any key change, which keeps the cached fields in step with the file
 * even when it is edited through edit().
 */
package com.zaltetro.lib.util;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.zaltetro.lib.c.ChatCallback;

public class AppSettings {
	public static boolean isDebug = false;
	private SharedPreferences prefs;
	/**
	 * Held in a field because SharedPreferences keeps its listeners only weakly; without this
	 * reference the listener could be collected and reload would stop firing.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener prefsListener;
	private Context appContext;
	private static AppSettings instance = null;
	
    private String username;
    private String password;
    private String nickname;
    
    private Boolean debugMode;
    
    public ChatCallback connectionManager=null;
    public Boolean initialized=false;
    
    public String lastMessage="";
    
    public int counter=0;
    
    private AppSettings(Context context){
    	prefsListener = new SettingsChangeListener(this);
    	// Uses the application context so the singleton does not keep an activity alive.
    	appContext=context.getApplicationContext();
    	prefs = appContext.getSharedPreferences(AppConstants.sdkName, Context.MODE_PRIVATE);
    	
    	prefs.registerOnSharedPreferenceChangeListener(prefsListener);
    	
    	reload();
    	
    }
    
    /**
     * Later calls ignore their context argument and return the instance built by the first call.
     */
    public static AppSettings getInstance(Context context){
    	if(instance==null)
    		instance=new AppSettings(context);
    	return instance;
    }
    
    final void reload()
    {
    	username=getString("username", "");
    	password=getString("password","");
        nickname=getString("nickname","");
        debugMode=getBoolean("develper_debug_mode", false);
    }

	/**
	 * Every typed getter returns def and logs the key when the stored value has another type,
	 * instead of throwing ClassCastException.
	 */
	public float getFloat(String key, float def)
	{
		try {
			return prefs.getFloat(key, def);
		} catch (ClassCastException ex)
		{
			LogUtil.log("Failed to retrive setting "+key);
			return def;
		}
	}
	
	public int getInt(String key, int def)
	{
		try {
			return prefs.getInt(key, def);
		} catch (ClassCastException ex)
		{
			LogUtil.log("Failed to retrive setting "+key);
			return def;
		}
	}
	
	public Boolean getDebugMode()
	{
		return this.debugMode;
	}
	
	/**
	 * Writes with commit, which blocks until the file is written, then flags a backup; the
	 * argument is returned unchanged.
	 */
	public Boolean setBoolean(String key,Boolean def){
		prefs.edit().putBoolean(key, def).commit();
		backupChanged(key);
		return def;
	}
	
	public Float setFloat(String key,Float def){
		prefs.edit().putFloat(key, def).commit();
		backupChanged(key);
		return def;
	}
	
	public Integer setInt(String key,Integer def){
		prefs.edit().putInt(key, def).commit();
		backupChanged(key);
		return def;
	}
	
	public void setDebugMode(Boolean def)
	{
		this.debugMode=this.setBoolean("develper_debug_mode", def);
	}
	
	public void setUsername(String _username)
	{
		this.username=this.setString("username", _username);
	}
	
	/**
	 * Agent name and session id are stored per workgroup, under the workgroup name plus a suffix;
	 * for example, "sales" gives the key "sales_agentname".
	 */
	public void setAgentName(String workgroupName, String agentName)
	{
		this.setString(workgroupName+"_agentname", agentName);
	}
	
	public void setPassword(String _password)
	{
		this.password = this.setString("password", _password);
	}
	
	public void setNickname(String _nickname) 
	{
	    this.nickname = this.setString("nickname", _nickname);
	}

	public void setSessionId(String workgroupName, String _sessionId)
	{
		this.setString(workgroupName+"_sessionid", _sessionId);
	}
	
	public boolean getBoolean(String key, boolean def)
	{
		try {
			return prefs.getBoolean(key, def);
		} catch (ClassCastException ex)
		{
			LogUtil.log("Failed to retrive setting "+key);
			return def;
		}
	}
    
	public String getUsername()
    {
    	return this.username;
    }
	
	public String getPassword()
    {
    	return this.password;
    }
	
	public String setString(String key,String def){
		prefs.edit().putString(key, def).commit();
		backupChanged(key);
		return def;
	}

	public String getNickname() 
	{
		return this.nickname;
	}
	
	/**
	 * Defaults to "visitor" when no agent name has been saved for that workgroup.
	 */
	public String getAgentName(String workgroupName)
    {
    	return this.getString(workgroupName+"_agentname","visitor");
    }
	
	public String getString(String key, String def)
	{
		try {
			return prefs.getString(key, def);
		} catch (ClassCastException ex)
		{
			LogUtil.log("Failed to retrive setting "+key);
			return def;
		}
	}
	
	public SharedPreferences.Editor edit()
	{
		return prefs.edit();
	}
	
	/**
	 * The timestamp default is not written back, so until setSessionId runs, each call may return
	 * a different id.
	 */
	public String getSessionId(String workroupName)
	{
		return this.getString(workroupName+"_sessionid", ChatUtils.getTimestampForId());
	}
	
	public boolean contains(String key)
	{
		return prefs.contains(key);
	}
	
	public void backupChanged(String key)
	{
		// BackupManager is available from API level 8 (FROYO); dataChanged only schedules a backup
		// and does not run one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
		{
			//Backup
			BackupManager bm = new BackupManager(appContext);
			bm.dataChanged();
		}
	}
}
