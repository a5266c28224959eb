package com.selrivio.activity;

import com.selrivio.net.StringUtils;
import com.selrivio.callback.ResponseHandler;

import org.json.JSONObject;

class ArchivesMessageHandler extends ResponseHandler{
	final ArchivesCallback owner;
	ArchivesMessageHandler(ArchivesCallback owner){
		this.owner = owner;
	}

    /**
     * Shows the "message" field, through StringUtils.formatMessage, as a toast. Bad JSON or a missing field prints the stack
     * trace and shows no toast.
     */
    @Override
    public void deal(String result)
    {
        try
        {
            JSONObject jsonStrObj = new JSONObject(result);
            String message = jsonStrObj.getString("message");
            message = StringUtils.formatMessage(message);
            owner.owner.showToast(message);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
