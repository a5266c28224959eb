/*
 * Uploads a recorded voice file on a background thread, then records and sends the chat message on
 * the main thread. uploadVoice posts the file at params[0] as one multipart form field and returns
 * the first line of the server reply, or "" if anything throws. onVoiceUploaded counts a reply as
 * success when its text after the first character starts with "http". On success it saves a voice
 * entry built from filePath and sendTime, sends the trimmed reply as the workgroup message, may
 * ask the robot, and shows a success or failure notification.
 */
package com.zaltetro.lib.util;

import android.content.Context;
import android.os.AsyncTask;

import com.selrivio.net.BitmapUtils;
import com.zaltetro.lib.c.KefuApi;
import com.zaltetro.lib.db.MessageManager;
import com.zaltetro.lib.service.KFMainService;
import com.zaltetro.lib.ui.widgets.EmojiRegistry;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class VoiceUploadTask extends AsyncTask<Object, Integer, Object> {
	
	final SendCallback callback;
	private String workgroupName;
	private String agentName;
	private String packetId;
	private Boolean notifyEnabled;
	/**
	 * sendTime and filePath come from the constructor and are used only when saving the message;
	 * the uploaded file is the path passed to execute.
	 */
	private String sendTime;
	private String filePath;
	private Context context;
	
	public VoiceUploadTask(SendCallback callback, String _workgroupName, String _agentName, String sendTime, String filePath, String packetId, Boolean notifyEnabled, Context context) {
		this.callback = callback;
		this.workgroupName = _workgroupName;
		this.agentName = _agentName;
		this.packetId = packetId;
		this.notifyEnabled = notifyEnabled;
		this.sendTime = sendTime;
    	this.filePath = filePath;
		this.context = context;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// params[0] must be the local voice file path.
		return uploadVoice((String[]) params);
	}
	
    @Override
    protected void onPostExecute(Object result) {
    	onVoiceUploaded((String)result);
    }
	
    protected String uploadVoice(String... params) {
        String end = "\r\n";
        String twoHyphens = "--";
        String boundary = "******";
        String pathUrl = "https://www.support-chat.example/SupportChat/uploadoss/uploadAndroidVoice.php";
        URL url;
        // Unlike the image task, the file is sent as it is, with no thumbnail step.
        final String imageFilePath = params[0];
        
        String result = "";
        HttpURLConnection con = null;
        DataOutputStream output = null;
        FileInputStream fStream = null;
        InputStream is = null;
        
        try {
	        url = new URL(pathUrl);
	        con = (HttpURLConnection) url.openConnection();
	        // Chunked streaming avoids buffering the whole recording in memory just to compute a
	        // length.
	        con.setChunkedStreamingMode(128 * 1024);// 128K
	        con.setDoInput(true);
	        con.setDoOutput(true);
	        con.setUseCaches(false);
	        con.setRequestMethod("POST");
	        con.setRequestProperty("Connection", "Keep-Alive");
	        con.setRequestProperty("Charset", "UTF-8");
	        con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
	
	        output = new DataOutputStream(con.getOutputStream());
	        output.writeBytes(twoHyphens + boundary + end);
	        // The part header carries only the last path segment, so "rec/1.amr" gives "1.amr".
	        output.writeBytes("Content-Disposition: form-data; name=\"uploadedfile\"; filename=\"" + imageFilePath.substring(imageFilePath.lastIndexOf("/") + 1) + "\"" + end);
	        output.writeBytes(end);
	
	        fStream = new FileInputStream(imageFilePath);
	        int bufferSize = 8 * 1024;
	        byte[] buffer = new byte[bufferSize];
	        int length = -1;
	        while ((length = fStream.read(buffer)) != -1) {
	            output.write(buffer, 0, length);
	        }
	        fStream.close();
	        
	        output.writeBytes(end);
	        output.writeBytes(twoHyphens + boundary + twoHyphens + end);
	        output.flush();
	
	        is = con.getInputStream();
	        InputStreamReader isr = new InputStreamReader(is ,"utf-8");
	        BufferedReader br = new BufferedReader(isr);
	        // Only the first response line is kept; an empty body yields null, which is treated as
	        // failure.
	        result = br.readLine();
	
	        output.close();
	        is.close();
            
        } catch (Exception e) {
            // Exceptions are logged and swallowed; result stays "" unless the line was already
            // read.
            e.printStackTrace();
        } finally {
            // Runs on both the normal and the exception paths, releasing the streams and the
            // connection.
            BitmapUtils.closeQuietly(fStream);
            BitmapUtils.closeQuietly(output);
            BitmapUtils.closeQuietly(is);
            if (con != null) {
                con.disconnect();
            }
        }
        
        return result;
    }
    
    protected void onVoiceUploaded(String result) {
    	// A null reply, or one of four characters or fewer, counts as a failed send.
    	if (result != null && result.length() > 4) {
    		
    		if (result != null && result.substring(1).startsWith("http")) {
    			
                //SAVE MESSAGE TO LOCAL DB
                MessageManager.getInstance(context).saveVoiceMessage(this.workgroupName, FileUtils.getFileName(filePath), sendTime, 1, this.packetId);
    			
    			// The trimmed reply is what the agent receives as the message body.
    			AppConstants.sendWorkgroupMessage(this.workgroupName, result.trim(), this.agentName, packetId, context);
    			
    			if (notifyEnabled) {
    				KefuApi.queryRobotAnswerByMsg(this.workgroupName, result.trim(), this.context);
    			}
    			
    			// 显示发送语音消息通知
                KFMainService.showNotification(context.getString(EmojiRegistry
                		.getInstance(context).getResourceId("zaltetro_notification_send_voice_succeed")), null, false);
                
    		} else {
    			// 显示发送语音失败消息通知
        		KFMainService.showNotification(context.getString(EmojiRegistry
                      		.getInstance(context).getResourceId("zaltetro_notification_send_voice_failed")), null, false);
    		}
    		
    	} else {
    		if (result != null) {
    			LogUtil.log(result);
    		}
    		KFMainService.showNotification(context.getString(EmojiRegistry
    				.getInstance(context).getResourceId("zaltetro_notification_send_voice_failed")), null, false);
    	}
    }
}
