/*
 * Read-only holder pairing the HTTP status code with the JSON body parsed by sendRequest after the
 * response signature has been verified.
 */
package com.galbera.client;

import org.json.JSONObject;

public class PlatformResponse
{
	private int _httpCode;
	private JSONObject _jsonData = null;
	
	public int getHttpCode()
	{
		return _httpCode;
	}

	public JSONObject getJSONData()
	{
		return _jsonData;
	}

	public PlatformResponse(int httpCode, JSONObject data)
	{
		_httpCode = httpCode;
		_jsonData = data;
	}
}
